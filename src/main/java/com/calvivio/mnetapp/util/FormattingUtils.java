/*
 * Turns Joda DateTime values and channel fields into the display strings used across the app:
 * durations, relative airing days, event date ranges and time-plus-channel labels. The formatters
 * are shared public static fields, and the helper methods build larger strings from one another;
 * for example, timeAndChannelString joins startTimeString with channelString. Several methods
 * compare against DateTime.now() by calendar date only, so their output changes at midnight.
 */
package com.calvivio.mnetapp.util;

import android.content.Context;
import android.text.TextUtils;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.tvguide.model.TVGuideChannel;

import org.joda.time.DateTime;
import org.joda.time.DateTimeComparator;
import org.joda.time.Period;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class FormattingUtils {
    public static DateTimeFormatter HHmmFormatter = DateTimeFormat.forPattern("HH:mm");
    public static DateTimeFormatter airingDateFormatter = DateTimeFormat.forPattern("EEEE");
    public static DateTimeFormatter farAiringDateFormatter = DateTimeFormat.forPattern("dd MMMM YYYY");
    public static DateTimeFormatter eventShortDateFormatter = DateTimeFormat.forPattern("dd");
    public static DateTimeFormatter eventLongDateFormatter = DateTimeFormat.forPattern("dd MMMM");
    public static DateTimeFormatter dayOfWeekLongDateFormatter = DateTimeFormat.forPattern("EEEE, dd MMMM");
    public static DateTimeFormatter dayOfMonthFormatter = DateTimeFormat.forPattern("dd");
    public static DateTimeFormatter yearMonthDayFormatter = DateTimeFormat.forPattern("YYYY-MM-dd");
    public static DateTimeFormatter minutesSecondsFormatter = DateTimeFormat.forPattern("mm:ss");
    /**
     * Measured from DateTime.now(); an end 90 minutes ahead gives 1 Hour 30 Minutes Remaining.
     */
    public static String timeRemainingString(DateTime end) {
        return durationString(DateTime.now(), end) + " Remaining";
    }

    public static String durationString(DateTime start, DateTime end) {
        Period period = new Period(start, end);
        String durationString;

        // A period with zero hours and zero minutes, such as 40 seconds, is shown as 1 Minute.
        if (period.getHours() == 0 && period.getMinutes() == 0) {
            durationString = "1 Minute";
        } else {
            // Hours and minutes take singular or plural suffixes, and the space separator appears
            // only between two printed fields, giving strings such as 2 Hours 5 Minutes or 1 Hour
            // 1 Minute.
            PeriodFormatter formatter = new PeriodFormatterBuilder()
                    .appendHours().appendSuffix(" Hour", " Hours")
                    .appendSeparator(" ")
                    .appendMinutes().appendSuffix(" Minute", " Minutes")
                    .toFormatter();

            durationString = formatter.print(period);
        }

        return durationString;
    }

    public static String shortDurationString(DateTime start, DateTime end) {
        PeriodFormatter formatter = new PeriodFormatterBuilder()
                .appendMinutes().appendSuffix(" min")
                .toFormatter();

        Period period = new Period(start, end);
        // toStandardMinutes folds the whole period into minutes, so 1 hour 30 minutes prints as 90
        // min.
        return formatter.print(period.toStandardMinutes());
    }

    public static String airingDateString(Context context, DateTime date) {
        return airingDateString(context, date, 6);
    }

    /**
     * Checks in order: the same calendar day as now gives the today text, the next day gives the
     * tomorrow text, any day up to maxDays ahead gives the weekday name, and anything else, past
     * days included, gives the full date. With maxDays 6, a date three days ahead prints its
     * weekday and one ten days ahead prints dd MMMM YYYY.
     */
    public static String airingDateString(Context context, DateTime date, int maxDays) {
        DateTime now = DateTime.now();
        String dateString;

        if (DateTimeComparator.getDateOnlyInstance().compare(date, now) == 0) {
            dateString = context.getResources().getString(R.string.home_today_text);
        } else if (DateTimeComparator.getDateOnlyInstance().compare(date, now.plusDays(1)) == 0) {
            dateString = context.getResources().getString(R.string.home_tomorrow_text);
        } else if (DateTimeComparator.getDateOnlyInstance().compare(date, now.plusDays(maxDays)) <= 0 &&
                DateTimeComparator.getDateOnlyInstance().compare(date, now) >= 0) {
            dateString = airingDateFormatter.print(date);
        } else {
            dateString = farAiringDateFormatter.print(date);
        }

        return dateString;
    }

    public static String dayOfWeekString(DateTime date) {
        DateTime now = DateTime.now();
        String dateString;

        // Today and tomorrow get the weekday before the day and month; other dates get only the
        // day and month.
        if (DateTimeComparator.getDateOnlyInstance().compare(date, now) == 0 ||
                DateTimeComparator.getDateOnlyInstance().compare(date, now.plusDays(1)) == 0) {
            dateString = dayOfWeekLongDateFormatter.print(date);
        } else {
            dateString = eventLongDateFormatter.print(date);
        }

        return dateString;
    }

    public static String weekDayString(Context context, DateTime date, int maxDays) {
        String dateString;

        // Tablets get the relative text from airingDateString; phones show just the first letter
        // of the weekday name.
        if (UIUtils.isTablet(context))
            dateString = airingDateString(context, date, maxDays);
        else
            dateString = airingDateFormatter.print(date).substring(0, 1);

        return dateString;
    }

    public static String startTimeString(DateTime start) {
            return HHmmFormatter.print(start);
    }



    public static String eventDateString(DateTime start, DateTime end) {
        String dateString;

        // A single day prints one date. When start and end share a month number, the start day
        // alone comes before the full end date, e.g. 03 - 09 followed by the month name; otherwise
        // both dates are printed in full.
        if (DateTimeComparator.getDateOnlyInstance().compare(start, end) == 0) {
            dateString = eventLongDateString(start);
        } else if (start.getMonthOfYear() == end.getMonthOfYear()) {
            dateString = eventShortDateString(start).concat(" - ").concat(eventLongDateString(end));
        } else {
            dateString = eventLongDateString(start).concat(" - ").concat(eventLongDateString(end));
        }

        return dateString;
    }

    public static String eventShortDateString(DateTime start) {
        return eventShortDateFormatter.print(start);
    }

    public static String eventLongDateString(DateTime start) {
        return eventLongDateFormatter.print(start);
    }

    public static String dayOfMonthString(DateTime date) {
        return dayOfMonthFormatter.print(date);
    }

    /**
     * Returns an empty string when either part is null or empty, so a label never shows half a
     * channel.
     */
    public static String channelString(String name, String channelNumber) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(channelNumber))
            return "";

        return name.concat(" | ").concat(channelNumber);
    }

    public static String channelString(TVGuideChannel channel) {
        return channelString(channel.getName(), channel.getNumber());
    }

    public static String timeAndChannelString(DateTime start, String channelName, String channelNumber) {
        // Gives, for example, 21:30 Name | 101; when channelString returns empty, only the time
        // and a trailing space remain.
        return startTimeString(start).concat(" ").concat(channelString(channelName, channelNumber));
    }

    public static String timeAndChannelString(DateTime start, TVGuideChannel channel) {
        return timeAndChannelString(start, channel.getName(), channel.getNumber());
    }
}
