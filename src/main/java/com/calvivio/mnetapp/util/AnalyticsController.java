/*
 * Sends app usage events to every analytics backend passed in, so callers record each event once
 * and each IAnalyticsWrapper forwards it to its own service. The controller holds the wrapper list
 * and an initialised flag. init(Context) must run first: it initialises every wrapper in list
 * order and then sets the flag, and each log method checks that flag before fanning out. Each log
 * method builds a fixed event name and a string-to-string parameter map from its arguments, then
 * hands the same map instance to every wrapper in turn. FlurryAnalyticsWrapper is the bundled
 * wrapper, backed by the Flurry SDK.
 */
package com.calvivio.mnetapp.util;

import android.content.Context;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalyticsController {
    /**
     * Walked in order by init and by every log method. With an empty list, init still sets the
     * flag and every log call does nothing.
     */
    private List<IAnalyticsWrapper> analyticsWrappers;
    /**
     * Stays false if any wrapper's init throws, because the assignment comes after the loop; the
     * log methods then throw IllegalStateException.
     */
    private boolean initialised = false;

    /**
     * Contract for one analytics backend; the controller calls init before any logEvent call.
     */
    public interface IAnalyticsWrapper {
        void init(Context context);
        void logEvent(String eventType, Map<String, String> parameters);
        void logEvent(String eventType);
    }

    public static class FlurryAnalyticsWrapper implements IAnalyticsWrapper {
        @Override
        public void init(Context context) {
            // Turns off the SDK's own log output before starting the agent with the app key.
            FlurryAgent.setLogEnabled(false);
            FlurryAgent.init(context, "YOUR_FLURRY_API_KEY");
        }

        @Override
        public void logEvent(String eventType, Map<String, String> parameters) {
            FlurryAgent.logEvent(eventType, parameters);
        }

        @Override
        public void logEvent(String eventType) {
            FlurryAgent.logEvent(eventType);
        }
    }

    public AnalyticsController(List<IAnalyticsWrapper> analyticsWrappers) {
        this.analyticsWrappers = analyticsWrappers;
    }

    public void init(Context context) {
        for (IAnalyticsWrapper analyticsWrapper : analyticsWrappers)
            analyticsWrapper.init(context);
        initialised = true;
    }

    public void logApplicationStartEvent() {
        if (!initialised)
            throw new IllegalStateException("init() must be called before logging any events");

        for (IAnalyticsWrapper analyticsWrapper : analyticsWrappers)
            analyticsWrapper.logEvent("Start Application");
    }

    public void logNotificationSubscriptionEvent(Preferences.NotificationBuiltInChannelNames channelName, boolean subscribed) {
        if (!initialised)
            throw new IllegalStateException("init() must be called before logging any events");

        // For example, ShowPremieres with subscribed false gives {Name=ShowPremieres,
        // Event=Unsubscribed}; Name is the enum's toString, which returns its text.
        Map<String, String> parameters = new HashMap<>();
        parameters.put("Name", channelName.toString());
        parameters.put("Event", subscribed ? "Subscribed" : "Unsubscribed");

        for (IAnalyticsWrapper analyticsWrapper : analyticsWrappers)
            analyticsWrapper.logEvent("Notification Subscription", parameters);
    }

    /**
     * Season arrives here already as text, while logShowReminderEvent takes an int and converts
     * it.
     */
    public void logFavouriteEvent(boolean setFavourite, String showTitle, String showSeasonNumber) {
        if (!initialised)
            throw new IllegalStateException("init() must be called before logging any events");

        Map<String, String> parameters = new HashMap<>();
        parameters.put("Title", showTitle);
        parameters.put("Season", showSeasonNumber);

        for (IAnalyticsWrapper analyticsWrapper : analyticsWrappers)
            analyticsWrapper.logEvent(setFavourite ? "Show Favourite Set" : "Show Favourite Removed", parameters);
    }

    public void logCountryPickedEvent(String countryCode) {
        if (!initialised)
            throw new IllegalStateException("init() must be called before logging any events");

        Map<String, String> parameters = new HashMap<>();
        parameters.put("Country Code", countryCode);

        for (IAnalyticsWrapper analyticsWrapper : analyticsWrappers)
            analyticsWrapper.logEvent("Country Picked", parameters);
    }

    /**
     * Title, Season and Episode are sent for both outcomes; only a set reminder adds Minutes
     * Before, so minutesBefore is ignored on delete. For example, true, 15, season 2, allEpisodes
     * false sends Show Reminder Set with Season=2, Episode=Next episode only and Minutes
     * Before=15.
     */
    public void logShowReminderEvent(boolean setReminder, int minutesBefore, String showTitle, int showSeasonNumber, boolean allEpisodes) {
        if (!initialised)
            throw new IllegalStateException("init() must be called before logging any events");

        Map<String, String> parameters = new HashMap<>();
        parameters.put("Title", showTitle);
        parameters.put("Season", Integer.toString(showSeasonNumber));
        parameters.put("Episode", allEpisodes ? "All episodes" : "Next episode only");

        if (setReminder) {
            parameters.put("Minutes Before", Integer.toString(minutesBefore));

            for (IAnalyticsWrapper analyticsWrapper : analyticsWrappers)
                analyticsWrapper.logEvent("Show Reminder Set", parameters);
        } else {
            for (IAnalyticsWrapper analyticsWrapper : analyticsWrappers)
                analyticsWrapper.logEvent("Show Reminder Delete", parameters);
        }
    }

    /**
     * Same pattern as the show reminder but without season or episode: Title is always sent, and
     * Minutes Before only when setting.
     */
    public void logMovieReminderEvent(boolean setReminder, int minutesBefore, String movieTitle) {
        if (!initialised)
            throw new IllegalStateException("init() must be called before logging any events");

        Map<String, String> parameters = new HashMap<>();
        parameters.put("Title", movieTitle);

        if (setReminder) {
            parameters.put("Minutes Before", Integer.toString(minutesBefore));

            for (IAnalyticsWrapper analyticsWrapper : analyticsWrappers)
                analyticsWrapper.logEvent("Movie Reminder Set", parameters);
        } else {
            for (IAnalyticsWrapper analyticsWrapper : analyticsWrappers)
                analyticsWrapper.logEvent("Movie Reminder Delete", parameters);
        }
    }
}
