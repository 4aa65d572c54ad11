/*
 * Stores the app's user settings and flags in one private SharedPreferences file. Two access
 * styles share that file: a lazily created singleton with instance getters and setters, and static
 * helpers that fetch the preferences through get(context) on every call. Writes go through
 * apply(), so later reads in the process see the new value at once while the disk write happens in
 * the background. Some setters do more than store: setCountryCode posts a CountryCodeChangedEvent
 * when the value changes, and each notification setter also raises the subscriptions-changed flag.
 */
package com.calvivio.mnetapp.util;

import android.content.Context;
import android.content.SharedPreferences;

import de.greenrobot.event.EventBus;

import org.joda.time.DateTime;

public class Preferences {
    /**
     * The string values, not the constant names, are the stored keys, so changing a value loses
     * what users already saved. Two values differ from their constant names: the Sunday night
     * movie key and the show premieres key.
     */
    public final static String CurrentVersionCodePreferencesKey = "CurrentVersionCodePreferencesKey";
    public final static String HasRunWelcomeWizardPreferencesKey = "HasRunWelcomeWizardPreferencesKey";
    public final static String CountryIsoCodePreferencesKey = "CountryIsoCodePreferencesKey";
    public final static String ShouldNotShowSettingRecordingDialogPreferencesKey = "ShouldNotShowSettingRecordingDialogPreferencesKey";
    public final static String TVGuideLastSelectedChannelPreferencesKey = "TVGuideLastSelectedChannelPreferencesKey";
    public final static String TVGuideLastCountryCodePreferencesKey = "TVGuideLastCountryCodePreferencesKey";
    public final static String HomeLastDownloadDatePreferencesKey = "HomeLastDownloadDatePreferencesKey";
    public final static String HomeLastPlatformPreferencesKey = "HomeLastPlatformPreferencesKey";
    public final static String SundayNightMovieNotificationPreferencesKey = "SundayNightMoviePreferencesKey";
    public final static String MovieFestivalsNotificationPreferencesKey = "MovieFestivalsNotificationPreferencesKey";
    public final static String ShowPremieresNotificationPreferencesKey = "ShowPremiersNotificationPreferencesKey";
    public final static String BingeWeekendsNotificationPreferencesKey = "BingeWeekendsNotificationPreferencesKey";
    public final static String ExclusiveInformationNotificationPreferencesKey = "ExclusiveInformationNotificationPreferencesKey";
    public final static String NotificationSubscriptionsChangedPreferencesKey = "NotificationSubscriptionsChangedPreferencesKey";
    public final static String ShowDetailHasShownFavouritesInformation = "ShowDetailHasShownFavouritesInformation";
    /**
     * Set once Database has stamped or migrated the Realm file to its schema version.
     */
    public final static String RealmVersionSet = "RealmVersionSet";

    /**
     * toString returns the text given to each constant, which equals its name; AnalyticsController
     * sends it as the Name parameter.
     */
    public enum NotificationBuiltInChannelNames {
        TheSundayNightMovie("TheSundayNightMovie"),
        MovieFestivals("MovieFestivals"),
        ShowPremieres("ShowPremieres"),
        BingeWeekends("BingeWeekends"),
        FavouritesNotifications("FavouritesNotifications");

        private final String text;

        NotificationBuiltInChannelNames(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    public static final String PreferencesFileName = "com.calvivio.mnetapp.sharedPreferences";

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static Preferences instance;
    private SharedPreferences sharedPreferences;

    public Preferences(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public static Preferences getInstance(Context context) {
        // Opens the same file and mode as get(context), so the instance accessors and the static
        // accessors read and write the same values.
        if (instance == null)
            instance = new Preferences(context.getApplicationContext().getSharedPreferences(PreferencesFileName, Context.MODE_PRIVATE));
        return instance;
    }

    public int getCurrentVersionCode() {
        // Returns 0 when nothing has been stored yet.
        return sharedPreferences.getInt(CurrentVersionCodePreferencesKey, 0);
    }

    public void setCurrentVersionCode(int versionCode) {
        sharedPreferences.edit().putInt(CurrentVersionCodePreferencesKey, versionCode).apply();
    }

    public boolean hasRunWelcomeWizard() {
        return sharedPreferences.getBoolean(HasRunWelcomeWizardPreferencesKey, false);
    }

    public void setHasRunWelcomeWizard(boolean hasRun) {
        sharedPreferences.edit().putBoolean(HasRunWelcomeWizardPreferencesKey, hasRun).apply();
    }

    public boolean shouldNotShowSettingRecordingDialog() {
        return sharedPreferences.getBoolean(ShouldNotShowSettingRecordingDialogPreferencesKey, false);
    }

    public void setShouldNotShowSettingRecordingDialog(boolean shouldNotShowDialog) {
        sharedPreferences.edit().putBoolean(ShouldNotShowSettingRecordingDialogPreferencesKey, shouldNotShowDialog).apply();
    }

    /**
     * Looked up on each call. Every static accessor below goes through it, using the same file
     * name and mode as the singleton.
     */
    public static SharedPreferences get(Context context) {
        return context.getSharedPreferences(PreferencesFileName, Context.MODE_PRIVATE);
    }

    public static String getCountryCode(Context context) {
        return get(context).getString(CountryIsoCodePreferencesKey, null);
    }

    public static void setCountryCode(Context context, String countryCode) {
        String oldCountryCode = getCountryCode(context);

        // Null-aware change test: both null or equal strings skip the write and the event. Null to
        // ZA, ZA to ZW, or ZA to null all store and post; storing null removes the key.
        if (oldCountryCode == null ? countryCode != null : !oldCountryCode.equals(countryCode)) {
            get(context).edit().putString(CountryIsoCodePreferencesKey, countryCode).apply();
            // Posted after apply, so a subscriber that calls getCountryCode already reads the new
            // code, since apply updates the in-memory copy at once.
            EventBus.getDefault().post(new CountryCodeChangedEvent());
        }
    }

    public static String lastSelectedChannel(Context context) {
        return get(context).getString(TVGuideLastSelectedChannelPreferencesKey, null);
    }

    public static String getTVGuideLastCountryCode(Context context) {
        return get(context).getString(TVGuideLastCountryCodePreferencesKey, null);
    }

    public static void setTVGuideLastCountryCode(Context context, String countryCode) {
        get(context).edit().putString(TVGuideLastCountryCodePreferencesKey, countryCode).apply();
    }

    public static DateTime getHomeLastDownloadDate(Context context) {
        // With nothing stored, the default 0 becomes the Unix epoch, so the never-downloaded state
        // compares as older than any real download time.
        return new DateTime(get(context).getLong(HomeLastDownloadDatePreferencesKey, 0));
    }

    /**
     * Stamps the current time in milliseconds; the overload below stores a millisecond value given
     * by the caller.
     */
    public static void setHomeLastDownloadDate(Context context) {
        get(context).edit().putLong(HomeLastDownloadDatePreferencesKey, DateTime.now().getMillis()).apply();
    }

    public static void setHomeLastDownloadDate(Context context, long date) {
        get(context).edit().putLong(HomeLastDownloadDatePreferencesKey, date).apply();
    }

    public static String getHomeLastPlatform(Context context) {
        return get(context).getString(HomeLastPlatformPreferencesKey, null);
    }

    public static void setHomeLastPlatform(Context context, String platform) {
        get(context).edit().putString(HomeLastPlatformPreferencesKey, platform).apply();
    }

    /**
     * Raised by each notification setter below and reset to false only by
     * clearNotificationSubscriptionsChanged.
     */
    public static boolean getNotificationSubscriptionsChanged(Context context) {
        return get(context).getBoolean(NotificationSubscriptionsChangedPreferencesKey, false);
    }

    public static void setNotificationSubscriptionsChanged(Context context) {
        get(context).edit().putBoolean(NotificationSubscriptionsChangedPreferencesKey, true).apply();
    }

    public static void clearNotificationSubscriptionsChanged(Context context) {
        get(context).edit().putBoolean(NotificationSubscriptionsChangedPreferencesKey, false).apply();
    }

    /**
     * All notification getters default to false, so nothing counts as subscribed until a setter
     * runs.
     */
    public static boolean getSundayNightMovieNotification(Context context) {
        return get(context).getBoolean(SundayNightMovieNotificationPreferencesKey, false);
    }

    /**
     * Stores the choice and then raises the subscriptions-changed flag, even when the value is
     * unchanged; the other four notification setters do the same.
     */
    public static void setSundayNightMovieNotification(Context context, boolean enabled) {
        get(context).edit().putBoolean(SundayNightMovieNotificationPreferencesKey, enabled).apply();
        setNotificationSubscriptionsChanged(context);
    }

    public static boolean getMovieFestivalsNotification(Context context) {
        return get(context).getBoolean(MovieFestivalsNotificationPreferencesKey, false);
    }

    public static void setMovieFestivalsNotification(Context context, boolean enabled) {
        get(context).edit().putBoolean(MovieFestivalsNotificationPreferencesKey, enabled).apply();
        setNotificationSubscriptionsChanged(context);
    }

    public static boolean getShowPremieresNotification(Context context) {
        return get(context).getBoolean(ShowPremieresNotificationPreferencesKey, false);
    }

    public static void setShowPremieresNotification(Context context, boolean enabled) {
        get(context).edit().putBoolean(ShowPremieresNotificationPreferencesKey, enabled).apply();
        setNotificationSubscriptionsChanged(context);
    }

    public static boolean getBingeWeekendsNotification(Context context) {
        return get(context).getBoolean(BingeWeekendsNotificationPreferencesKey, false);
    }

    public static void setBingeWeekendsNotification(Context context, boolean enabled) {
        get(context).edit().putBoolean(BingeWeekendsNotificationPreferencesKey, enabled).apply();
        setNotificationSubscriptionsChanged(context);
    }

    public static boolean getExclusiveInformationNotification(Context context) {
        return get(context).getBoolean(ExclusiveInformationNotificationPreferencesKey, false);
    }

    public static void setExclusiveInformationNotification(Context context, boolean enabled) {
        get(context).edit().putBoolean(ExclusiveInformationNotificationPreferencesKey, enabled).apply();
        setNotificationSubscriptionsChanged(context);
    }

    /**
     * Read by Database.getInstance to decide whether the Realm file still needs its version stamp.
     */
    public static boolean isRealmVersionSet(Context context) {
        return get(context).getBoolean(RealmVersionSet, false);
    }

    public static void setRealmVersionSet(Context context) {
        get(context).edit().putBoolean(RealmVersionSet, true).apply();
    }
}
