/*
 * Static date helpers built on Joda-Time: milliseconds left until the next local midnight, a range
 * check on epoch seconds, calendar-day equality, and an unsigned count of whole days between two
 * instants.
 */
package com.calvivio.mnetapp.util;

import org.joda.time.DateTime;
import org.joda.time.DateTimeComparator;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public class TimeUtils {
    public static long timeLeftInDay() {
        DateTime now = DateTime.now();
        LocalDate tomorrow = now.toLocalDate().plusDays(1);
        // Midnight is taken in the same time zone as now, so the period follows that zone's real
        // start of the next day.
        DateTime startOfTomorrow = tomorrow.toDateTimeAtStartOfDay(now.getZone());
        return  new Period(now, startOfTomorrow, PeriodType.millis()).getMillis();
    }

    public static boolean validateDate(DateTime date)
    {
        boolean valid = false;
        if (date != null) {
            // Milliseconds become whole seconds; a date is valid only if those seconds fall
            // strictly inside the int range, so each int bound itself fails.
            long timeStamp = date.getMillis()/1000;
            if (timeStamp < Integer.MAX_VALUE && timeStamp > Integer.MIN_VALUE) {
                valid = true;
            }
        }
        return valid;
    }

    public static boolean isSameDate(DateTime date1, DateTime date2)
    {
        // The date-only comparator ignores the time of day, so 09:00 and 23:59 on the same day
        // compare equal.
        DateTimeComparator comparator = DateTimeComparator.getDateOnlyInstance();
        return comparator.compare(date1, date2) == 0;
    }

    public static int daysBetween(DateTime date1, DateTime date2)
    {
        // The earlier date always goes first, so the result is never negative: 5 March and 2 March
        // give 3 in either order.
        if (date1.isAfter(date2))
        {
            return Days.daysBetween(date2.toLocalDate(), date1.toLocalDate()).getDays();
        }
        else
        {
            return Days.daysBetween(date1.toLocalDate(), date2.toLocalDate()).getDays();
        }
    }
}
