/*
 * Builds one shared instance on the application context. Creating it configures the image loader
 * with memory and disk caching if that is not yet done, and registers a connectivity receiver that
 * posts CONNECTED or DISCONNECTED on the EventBus. Static helpers report connectivity, the
 * country's platform and saved file text without the instance. Trailer links are fetched through
 * the caller's SpiceActivity and return as events, not values. Push subscriptions are rebuilt from
 * preferences and Realm only while the changed flag is set.
 */
package com.calvivio.mnetapp.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;

import com.calvivio.mnetapp.home.model.Reminder;
import com.calvivio.mnetapp.home.model.ShowFavourite;
import com.calvivio.mnetapp.home.network.VideoRetrofitSpiceRequest;
import com.calvivio.mnetapp.home.network.VideoURLRequestCompletedEvent;
import com.calvivio.mnetapp.util.Database;
import com.calvivio.mnetapp.util.Preferences;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.octo.android.robospice.persistence.DurationInMillis;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import de.greenrobot.event.EventBus;
import io.realm.Realm;
import pushservice.PushService;

/**
 * The app's single point for connectivity, images, trailer links and push subscriptions. Posts
 * ConnectionEvent whenever the connectivity changes.
 */
public class NetworkCenter {
    public enum ConnectionEvent {
        CONNECTED,
        DISCONNECTED
    }

    public enum NetworkResult {
        Success,
        NoConnection,
        Failure
    }

    public static class NetworkRequestCompletedEvent {
        private NetworkResult result;

        public NetworkRequestCompletedEvent(NetworkResult result) {
            this.result = result;
        }

        public NetworkResult getResult() {
            return result;
        }
    }

    /**
     * Prefix of each trailer request's cache key. Appending the id lets stopLoadingVideoURL cancel
     * the request started for that same id.
     */
    private static final String VIDEO_CACHE_KEY = "NetworkCenterVideo";
    private static NetworkCenter instance;
    private final Context context;

    private NetworkCenter(Context context) {
        this.context = context;
        // The ImageLoader is global, so a configuration already set up elsewhere is left as it is.
        if (!ImageLoader.getInstance().isInited()) {
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
            ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(options).build());
        }
        // Registered on the application context that getInstance passes in, so it keeps receiving
        // for the life of that context rather than one screen.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                // Each broadcast reads the active network again, so the event reflects the state
                // when the broadcast arrives.
                EventBus.getDefault().post(isOnline(receiverContext) ? ConnectionEvent.CONNECTED : ConnectionEvent.DISCONNECTED);
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static synchronized NetworkCenter getInstance(Context context) {
        if (instance == null) {
            // Only the application context is kept, so the singleton holds no reference to the
            // calling activity.
            instance = new NetworkCenter(context.getApplicationContext());
        }
        return instance;
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return info != null && info.isConnected();
    }

    /**
     * The content platform of the chosen country: South Africa has its own, the other countries
     * share one.
     */
    public static String platform(Context context) {
        // The constant is on the left, so a null or unset country code is simply not ZA and yields
        // rest-of-africa.
        return "ZA".equals(Preferences.getCountryCode(context)) ? "south-africa" : "rest-of-africa";
    }

    /**
     * The text of a file saved in the app's files folder, or null when there is none.
     */
    public static String loadFromDisk(Context context, String fileName) {
        try {
            // Reads the file under getFilesDir whole and decodes it as UTF-8. Any read error,
            // including a missing file, returns null, so callers cannot tell absent from
            // unreadable.
            return new String(Files.readAllBytes(new File(context.getFilesDir(), fileName).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public void loadImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    public void loadImage(String url, ImageView imageView, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(url, imageView, listener);
    }

    /**
     * Looks up the trailer link of a movie or show and posts VideoURLRequestCompletedEvent, with a
     * null URL when there is none or the lookup failed.
     */
    public void loadVideoURL(int id, SpiceActivity activity) {
        // ALWAYS_EXPIRED skips any cached result and fetches every time. The cache key still names
        // the request so it can be cancelled.
        activity.getNetworkSpiceManager().execute(new VideoRetrofitSpiceRequest(id), VIDEO_CACHE_KEY + id,
                DurationInMillis.ALWAYS_EXPIRED, new RequestListener<String>() {
                    @Override
                    public void onRequestFailure(SpiceException spiceException) {
                        // Failure posts the same event type with a null URL, so one subscriber
                        // method handles both outcomes.
                        EventBus.getDefault().post(new VideoURLRequestCompletedEvent(null));
                    }

                    @Override
                    public void onRequestSuccess(String videoURL) {
                        EventBus.getDefault().post(new VideoURLRequestCompletedEvent(videoURL));
                    }
                });
    }

    public void stopLoadingVideoURL(int id, SpiceActivity activity) {
        // Cancels by result type and the same id-based key built in loadVideoURL, through the
        // given activity's manager. Pass the activity that started the request.
        activity.getNetworkSpiceManager().cancel(String.class, VIDEO_CACHE_KEY + id);
    }

    /**
     * When the subscriptions changed, sends the push service the whole set: the chosen built-in
     * channels, the favourites and the reminders.
     */
    public void syncNotificationSubscriptions() {
        // Nothing is sent while the flag is unset, so repeated calls do not resend unchanged
        // subscriptions.
        if (!Preferences.getNotificationSubscriptionsChanged(context)) {
            return;
        }
        // A set, so two reminder rows with the same id, episode and lead time add a single
        // channel.
        Set<String> channels = new HashSet<>();
        if (Preferences.getSundayNightMovieNotification(context))
            channels.add(Preferences.NotificationBuiltInChannelNames.TheSundayNightMovie.toString());
        if (Preferences.getMovieFestivalsNotification(context))
            channels.add(Preferences.NotificationBuiltInChannelNames.MovieFestivals.toString());
        if (Preferences.getShowPremieresNotification(context))
            channels.add(Preferences.NotificationBuiltInChannelNames.ShowPremieres.toString());
        if (Preferences.getBingeWeekendsNotification(context))
            channels.add(Preferences.NotificationBuiltInChannelNames.BingeWeekends.toString());
        // The exclusive-information setting maps to the FavouritesNotifications channel name.
        if (Preferences.getExclusiveInformationNotification(context))
            channels.add(Preferences.NotificationBuiltInChannelNames.FavouritesNotifications.toString());
        Realm realm = Database.getInstance(context);
        // The Realm is closed in finally, so a failing query still releases the instance.
        try {
            for (ShowFavourite favourite : realm.where(ShowFavourite.class).findAll()) {
                channels.add("favourite-" + favourite.getFavouriteTerm());
            }
            for (Reminder reminder : realm.where(Reminder.class).findAll()) {
                // For example, id 42, episode 1 and 30 minutes before give reminder-42-1-30.
                channels.add("reminder-" + reminder.getId() + "-" + reminder.getEpisodeNumber() + "-" + reminder.getMinutesBefore());
            }
        } finally {
            realm.close();
        }
        PushService.setSubscriptions(channels);
        // The flag is cleared only after setSubscriptions returns. If that call throws, the flag
        // stays set and the next call tries again.
        Preferences.clearNotificationSubscriptionsChanged(context);
    }
}
