/*
 * Start time and title that SortingUtils reads to order a list.
 */
package com.calvivio.mnetapp.util;

import java.util.Date;

public interface IStartDateAndTitleComparable {
    Date getStartDateTime();
    String getTitle();
}
