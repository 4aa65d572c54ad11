/*
 * Adds an end time so SortingUtils can also order items by when they end.
 */
package com.calvivio.mnetapp.util;

import java.util.Date;

public interface IStartDateEndDateAndTitleComparable extends IStartDateAndTitleComparable {
    Date getEndDateTime();
}
