/*
 * Checks the utility rules the screens use: duration, date and channel formatting in
 * FormattingUtils, date validity and day counting in TimeUtils, the three orderings in
 * SortingUtils, and AnalyticsController's init requirement. Robolectric provides the application
 * Context that airing dates and analytics need. Item places every entry on one day at whole hours,
 * so only the hour and the title decide the sort order.
 */
package com.calvivio.mnetapp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The formatting, time, sorting and analytics rules that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {
    /**
     * Start and end fall on the same day, built from whole hours.
     */
    private static class Item implements IStartDateEndDateAndTitleComparable {
        final Date start;
        final Date end;
        final String title;

        Item(int startHour, int endHour, String title) {
            this.start = new DateTime(2026, 12, 12, startHour, 0).toDate();
            this.end = new DateTime(2026, 12, 12, endHour, 0).toDate();
            this.title = title;
        }

        public Date getStartDateTime() { return start; }
        public Date getEndDateTime() { return end; }
        public String getTitle() { return title; }
    }

    /**
     * Joins the titles with single spaces; trim removes the trailing space.
     */
    private static String titles(List<Item> items) {
        StringBuilder titles = new StringBuilder();
        for (Item item : items) titles.append(item.title).append(' ');
        return titles.toString().trim();
    }

    @Test
    public void durationsPrintHoursAndMinutesAndNeverNothing() {
        DateTime start = new DateTime(2026, 12, 12, 20, 0);
        // 125 minutes gives "2 Hours 5 Minutes"; one unit takes the singular; 30 seconds still
        // prints "1 Minute" rather than an empty string.
        assertEquals("2 Hours 5 Minutes", FormattingUtils.durationString(start, start.plusMinutes(125)));
        assertEquals("1 Hour", FormattingUtils.durationString(start, start.plusHours(1)));
        assertEquals("1 Minute", FormattingUtils.durationString(start, start.plusSeconds(30)));
        // The short form counts in minutes only, so 90 minutes stays "90 min".
        assertEquals("90 min", FormattingUtils.shortDurationString(start, start.plusMinutes(90)));
    }

    @Test
    public void eventDatesAndChannelsAreWrittenShortWherePossible() {
        DateTime start = new DateTime(2026, 6, 5, 18, 0);
        // A range within one day shows that day; a range within one month shows the month once, as
        // "05 - 12 June"; a range across months names both.
        assertEquals("05 June", FormattingUtils.eventDateString(start, start.plusHours(3)));
        assertEquals("05 - 12 June", FormattingUtils.eventDateString(start, start.plusDays(7)));
        assertEquals("05 June - 02 July", FormattingUtils.eventDateString(start, start.plusDays(27)));
        assertEquals("M-Net | 101", FormattingUtils.channelString("M-Net", "101"));
        // A null channel number gives an empty string, not the name alone.
        assertEquals("", FormattingUtils.channelString("M-Net", null));
        // With an empty channel name, only the time and a trailing space remain.
        assertEquals("18:00 ", FormattingUtils.timeAndChannelString(start, "", "101"));
    }

    @Test
    public void airingDatesNameTodayTomorrowTheWeekAndLaterDates() {
        Context context = RuntimeEnvironment.getApplication();
        DateTime now = DateTime.now();
        // Today and tomorrow are named; 3 days ahead uses airingDateFormatter and 9 days ahead
        // uses farAiringDateFormatter.
        assertEquals("Today", FormattingUtils.airingDateString(context, now));
        assertEquals("Tomorrow", FormattingUtils.airingDateString(context, now.plusDays(1)));
        assertEquals(FormattingUtils.airingDateFormatter.print(now.plusDays(3)), FormattingUtils.airingDateString(context, now.plusDays(3)));
        assertEquals(FormattingUtils.farAiringDateFormatter.print(now.plusDays(9)), FormattingUtils.airingDateString(context, now.plusDays(9)));
    }

    @Test
    public void datesMustFitThirtyTwoBitSecondsAndDaysCountCalendarDates() {
        assertTrue(TimeUtils.validateDate(new DateTime(2026, 12, 12, 0, 0)));
        // A date too far ahead for 32-bit seconds is rejected, and so is null.
        assertFalse(TimeUtils.validateDate(new DateTime(2040, 1, 1, 0, 0)));
        assertFalse(TimeUtils.validateDate(null));
        DateTime late = new DateTime(2026, 12, 12, 23, 30);
        // 23:30 plus one hour is 00:30 on the next calendar date, so one day is counted for a gap
        // of one hour.
        assertEquals(1, TimeUtils.daysBetween(late.plusHours(1), late));
        assertTrue(TimeUtils.isSameDate(late, late.withHourOfDay(1)));
        // The time left in the day is above 0 and at most 25 hours in milliseconds (90,000,000),
        // which allows for a day lengthened by a clock change.
        assertTrue(TimeUtils.timeLeftInDay() > 0 && TimeUtils.timeLeftInDay() <= 25 * 3600 * 1000L);
    }

    @Test
    public void listsSortByStartThenTitleAndOnNowBySoonestEnd() {
        // b runs 20–23, z 18–22 and A 20–21.
        ArrayList<Item> items = new ArrayList<>(Arrays.asList(new Item(20, 23, "b"), new Item(18, 22, "z"), new Item(20, 21, "A")));
        // z starts first; A and b start together and are ordered by title.
        SortingUtils.sortByStartDateThenTitle(items);
        assertEquals("z A b", titles(items));
        SortingUtils.sortByStartDateThenEndDateThenTitle(items);
        assertEquals("A b z", titles(items));
        // Reversing first means the next result cannot come from the order the list was already
        // in.
        Collections.reverse(items);
        // By end time: A at 21, z at 22, b at 23.
        SortingUtils.sortByEndDateThenTitle(items);
        assertEquals("A z b", titles(items));
    }

    @Test
    public void analyticsRefusesEventsUntilInitialisedAndThenReachesEveryWrapper() {
        AnalyticsController controller = new AnalyticsController(
                Arrays.<AnalyticsController.IAnalyticsWrapper>asList(new AnalyticsController.FlurryAnalyticsWrapper()));
        // Logging before init must throw IllegalStateException.
        try {
            controller.logApplicationStartEvent();
            fail("logged before init");
        } catch (IllegalStateException expected) {
        }
        controller.init(RuntimeEnvironment.getApplication());
        // The count is taken first, so only the event logged by this call is checked.
        int before = FlurryAgent.loggedEvents().size();
        controller.logCountryPickedEvent("ZA");
        assertEquals("Country Picked {Country Code=ZA}", FlurryAgent.loggedEvents().get(before));
    }
}
