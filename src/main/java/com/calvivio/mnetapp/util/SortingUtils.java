/*
 * Sorts lists of dated items in place with Collections.sort, which is stable, so items that
 * compare equal keep their input order. Titles are compared after lower-casing, so title ties are
 * broken case-insensitively.
 */
package com.calvivio.mnetapp.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.joda.time.DateTimeComparator;

public class SortingUtils {
    public static void sortByStartDateThenTitle(ArrayList<? extends IStartDateAndTitleComparable> list) {
        Collections.sort(list, new Comparator<IStartDateAndTitleComparable>() {
            @Override
            public int compare(IStartDateAndTitleComparable lhs, IStartDateAndTitleComparable rhs) {
                // Compares full timestamps, so items starting a minute apart are ordered by time
                // before titles are looked at.
                int result = lhs.getStartDateTime().compareTo(rhs.getStartDateTime());
                if (result == 0)
                    result = lhs.getTitle().toLowerCase().compareTo(rhs.getTitle().toLowerCase());
                return result;
            }
        });
    }

    public static void sortByStartDateThenEndDateThenTitle(ArrayList<? extends IStartDateEndDateAndTitleComparable> list) {
        Collections.sort(list, new Comparator<IStartDateEndDateAndTitleComparable>() {
            @Override
            public int compare(IStartDateEndDateAndTitleComparable lhs, IStartDateEndDateAndTitleComparable rhs) {
                // The date-only comparator ignores time of day: events starting at 09:00 and at
                // 20:00 on the same day tie here and fall through to end date, then title.
                int result = DateTimeComparator.getDateOnlyInstance().compare(lhs.getStartDateTime(), rhs.getStartDateTime());

                if (result == 0) {
                    result = DateTimeComparator.getDateOnlyInstance().compare(lhs.getEndDateTime(), rhs.getEndDateTime());

                    if (result == 0)
                        result = lhs.getTitle().toLowerCase().compareTo(rhs.getTitle().toLowerCase());
                }

                return result;
            }
        });
    }

    /**
     * sorts the list by Events ending soonest first, then by title
     */
    public static void sortByEndDateThenTitle(ArrayList<? extends IStartDateEndDateAndTitleComparable> list) {
        Collections.sort(list, new Comparator<IStartDateEndDateAndTitleComparable>() {
            @Override
            public int compare(IStartDateEndDateAndTitleComparable lhs, IStartDateEndDateAndTitleComparable rhs) {
                // When end times differ, the earlier end time comes first.
                // Equal end times fall back to title in ascending order.
                int result = lhs.getEndDateTime().equals(rhs.getEndDateTime()) ? lhs.getTitle().toLowerCase().compareTo(rhs.getTitle().toLowerCase())
                        : lhs.getEndDateTime().compareTo(rhs.getEndDateTime());
                return result;
            }
        });
    }

}
