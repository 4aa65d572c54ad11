/*
 * Coordinates loading the TV guide for a country and a selected day. Channels are loaded first
 * through cmsSpiceManager: the controller attaches to a pending request, otherwise reads the
 * one-day cache, otherwise uses the network. After a Success, guide entries for the selected date
 * are loaded through a per-day TVGuideEntryDownloader on epgSpiceManager. The state enum tracks
 * the phase and survives configuration changes through onSaveInstanceState and the constructor's
 * Bundle. resume starts all work: it resets everything when the country changes, and skips loading
 * when the selected date was downloaded recently. Outcomes reach subscribers as EventBus events.
 */
package com.calvivio.mnetapp.tvguide.network;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.calvivio.mnetapp.network.NetworkCenter;
import com.calvivio.mnetapp.network.parsing.ParsingResult;
import com.calvivio.mnetapp.tvguide.model.TVGuideChannel;
import com.calvivio.mnetapp.tvguide.model.TVGuideDate;
import com.calvivio.mnetapp.tvguide.parsing.TVGuideChannelParsingCompletedEvent;
import com.calvivio.mnetapp.util.FormattingUtils;
import com.calvivio.mnetapp.util.Preferences;
import com.calvivio.mnetapp.util.TimeUtils;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.PendingRequestListener;
import com.octo.android.robospice.request.listener.RequestListener;

import de.greenrobot.event.EventBus;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Arrays;
import java.util.HashMap;

import org.joda.time.DateTime;

public class TVGuideController {
    //region Constants

    public static final String TV_GUIDE_CONTROLLER_COUNTRY_CODE                 = "TVGuideControllerCountryCode";
    public static final String TV_GUIDE_CONTROLLER_STATE                        = "TVGuideControllerState";
    public static final String TV_GUIDE_CONTROLLER_ENTRY_CONTROLLERS            = "TVGuideControllerEntryControllers";
    public static final String TV_GUIDE_CONTROLLER_FIRST_LAUNCH                 = "TVGuideControllerFirstLaunch";
    public static final String TV_GUIDE_CONTROLLER_CHANNELS_CACHE_KEY           = "TVGuideControllerChannelsCacheKey";
    /**
     * Maximum age of the cached channel result accepted by the cache lookup.
     */
    public static final long   TV_GUIDE_CONTROLLER_CHANNELS_CACHE_DURATION      = DateUtils.DAY_IN_MILLIS;

    //endregion

    //region Inner Classes

    private class TVGuideChannelsRequestListener implements PendingRequestListener<ParsingResult> {
        //region Listener

        @Override
        public void onRequestNotFound() {
            // No request is in flight under the channel key, so the cache is tried next, accepting
            // results up to one day old.
            cmsSpiceManager.getFromCache(ParsingResult.class, TV_GUIDE_CONTROLLER_CHANNELS_CACHE_KEY, TV_GUIDE_CONTROLLER_CHANNELS_CACHE_DURATION, new TVGuideChannelsCacheRequestListener());
        }

        @Override
        public void onRequestFailure(SpiceException e) {
            // Resetting to Default makes isUpdatingData report false before subscribers receive
            // the Failure event.
            state = TVGuideControllerState.Default;
            EventBus.getDefault().post(new TVGuideChannelParsingCompletedEvent(ParsingResult.Failure));
        }

        @Override
        public void onRequestSuccess(ParsingResult parsingResult) {
            onChannelsLoaded(parsingResult);
        }

        //endregion
    }

    private class TVGuideChannelsCacheRequestListener implements RequestListener<ParsingResult> {
        //region Listener

        @Override
        public void onRequestFailure(SpiceException exception) {
            exception.printStackTrace();

            // Cache lookup failed, request the channels from the network
            cmsSpiceManager.execute(new TVGuideChannelRetrofitSpiceRequest(context.getApplicationContext(), countryCode), TV_GUIDE_CONTROLLER_CHANNELS_CACHE_KEY, -1L,
                    new TVGuideChannelsRequestListener());
        }

        @Override
        public void onRequestSuccess(ParsingResult parsingResult) {
            // A null cached result is discarded and the channels are requested again
            if (parsingResult == null) {
                cmsSpiceManager.removeDataFromCache(ParsingResult.class, TV_GUIDE_CONTROLLER_CHANNELS_CACHE_KEY);
                cmsSpiceManager.execute(new TVGuideChannelRetrofitSpiceRequest(context.getApplicationContext(), countryCode), TV_GUIDE_CONTROLLER_CHANNELS_CACHE_KEY, -1L,
                        new TVGuideChannelsRequestListener());
            } else {
                // Any cached result, including a non-Success one such as EmptyJSON, is handed on
                // and is reused until it expires.
                onChannelsLoaded(parsingResult);
            }
        }

        //endregion
    }

    //endregion

    //region Types

    public static enum TVGuideControllerState {
        NoConnection,
        Default,
        /**
         * Set only by the constructor when the restored state was Default, so the next resume
         * returns to Default without loading unless the country changed.
         */
        Rotated,
        LoadingChannels,
        LoadingGuideEntries,
    }

    //endregion

    //region Variables

    private Context     context;
    private SpiceManager cmsSpiceManager; // Used for downloading channels
    private SpiceManager epgSpiceManager; // Used for downloading guide entries
    /**
     * Realm instance used for TVGuideDate lookups, deleting dates and reading channel tags;
     * transactions on it are opened here.
     */
    private Realm       realm;

    private String      countryCode;
    private DateTime    selectedDate;
    /**
     * Minimum age in seconds a same-day download must reach before downloadCompleted allows a
     * reload.
     */
    private int         reloadIntervalInSeconds;

    private TVGuideControllerState          state                   = TVGuideControllerState.Default;
    /**
     * One downloader per day, keyed by getIdFromDate, so a repeated load for the same day
     * reattaches to its pending request.
     */
    private HashMap<String, TVGuideEntryDownloader>  entryDownloaders       = new HashMap<>();
    /**
     * Saved in the Bundle, so a restored controller does not clear the guide entry cache a second
     * time.
     */
    private boolean                         firstLaunch             = true;

    //endregion

    //region Constructor

    public static  String getIdFromDate(DateTime date) {
        // Day id shared by the downloader map keys and TVGuideDate ids, so all three must use the
        // same formatter.
        return date.toString(FormattingUtils.yearMonthDayFormatter);
    }

    public TVGuideController(Bundle savedInstanceState, Context context, Realm realm, SpiceManager cmsSpiceManager, SpiceManager epgSpiceManager, int reloadIntervalInSeconds, DateTime selectedDate) {
        this.context                    = context;
        this.realm                      = realm;
        this.cmsSpiceManager            = cmsSpiceManager;
        this.epgSpiceManager            = epgSpiceManager;
        this.reloadIntervalInSeconds    = reloadIntervalInSeconds;
        this.selectedDate               = selectedDate;

        if (savedInstanceState != null) {
            // Reads the keys written by onSaveInstanceState; the downloader array is dereferenced
            // directly, so it must be present.
            state = (TVGuideControllerState)savedInstanceState.getSerializable(TV_GUIDE_CONTROLLER_STATE);
            countryCode = savedInstanceState.getString(TV_GUIDE_CONTROLLER_COUNTRY_CODE);
            firstLaunch = savedInstanceState.getBoolean(TV_GUIDE_CONTROLLER_FIRST_LAUNCH);

            // An unparcelled array is a plain Parcelable array, so its items are copied into a
            // downloader array.
            Parcelable[] savedDownloaders = savedInstanceState.getParcelableArray(TV_GUIDE_CONTROLLER_ENTRY_CONTROLLERS);
            TVGuideEntryDownloader[] entryDownloaders = Arrays.copyOf(savedDownloaders, savedDownloaders.length, TVGuideEntryDownloader[].class);
            for (TVGuideEntryDownloader entryDownloader : entryDownloaders) {
                // Unparcelled downloaders have no context or SpiceManager, so these are attached
                // before any load.
                entryDownloader.set(context.getApplicationContext(), epgSpiceManager);
                this.entryDownloaders.put(entryDownloader.getDate().toString(FormattingUtils.yearMonthDayFormatter), entryDownloader);
            }

            if (state == TVGuideControllerState.Default) {
                state = TVGuideControllerState.Rotated;
            }
        }
    }

    //endregion

    //region Public Methods

    public void resume(String countryCode) {
        if (firstLaunch) {
            firstLaunch = false;

            // Clear cached guide entries on first launch only, not after a state restore
            epgSpiceManager.removeDataFromCache(TVGuideRetrofitSpiceRequest.TVGuideEntryParsingResult.class);
        }

        // The preference is written only after a successful channel parse. When it is missing, the
        // code falls back to the last code passed to resume or restored. On first launch both are
        // null, which counts as a change and forces a full reset.
        String lastCountryCode = Preferences.getTVGuideLastCountryCode(context);
        if (lastCountryCode == null) {
            lastCountryCode = this.countryCode; // Fall back to the last known country code
        }
        this.countryCode = countryCode;
        boolean countryCodeChanged = lastCountryCode == null || !lastCountryCode.equals(countryCode);
        if (countryCodeChanged) {
            // Cleared so that, if the new country's load fails, the next resume compares against
            // this.countryCode instead of the old country.
            Preferences.setTVGuideLastCountryCode(context, null);

            // Cancel requests, clear downloaders, cached channels and download dates, and reset the state
            cancel();
            entryDownloaders.clear();
            cmsSpiceManager.removeDataFromCache(ParsingResult.class, TV_GUIDE_CONTROLLER_CHANNELS_CACHE_KEY);
            // Deleting every TVGuideDate makes downloadCompleted false for all days of the new
            // country.
            realm.beginTransaction();
            RealmResults<TVGuideDate> dates = realm.where(TVGuideDate.class).findAll();
            dates.clear();
            realm.commitTransaction();
            state = TVGuideControllerState.Default;
        }

        // Skip loading if the selected date was already downloaded recently
        if (!countryCodeChanged && downloadCompleted()) {
            state = TVGuideControllerState.Default;
        } else {
            // LoadingGuideEntries resumes only the entries, since channels are already stored.
            // Rotated goes back to Default without loading. Every other state, including
            // NoConnection and LoadingChannels, restarts from the channels.
            switch (state) {
                case LoadingGuideEntries:
                    loadGuideEntries();
                    break;

                case Rotated:
                    state = TVGuideControllerState.Default;
                    break;

                default:
                    loadChannels();
                    break;
            }
        }
    }

    public void setSelectedDate(DateTime selectedDate) {
        this.selectedDate = selectedDate;
    }

    public void cancel() {
        // Only the channel request under its key is cancelled, while every guide entry request on
        // epgSpiceManager is cancelled.
        cmsSpiceManager.cancel(ParsingResult.class, TV_GUIDE_CONTROLLER_CHANNELS_CACHE_KEY);
        epgSpiceManager.cancelAllRequests();
        state = TVGuideControllerState.Default;
    }

    public boolean isUpdatingData() {
        return state == TVGuideControllerState.LoadingChannels || state == TVGuideControllerState.LoadingGuideEntries;
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(TV_GUIDE_CONTROLLER_STATE, state);
        outState.putString(TV_GUIDE_CONTROLLER_COUNTRY_CODE, countryCode);
        outState.putBoolean(TV_GUIDE_CONTROLLER_FIRST_LAUNCH, firstLaunch);

        TVGuideEntryDownloader[] downloaders = new TVGuideEntryDownloader[entryDownloaders.size()];
        // Only date, tags and state of each downloader are parcelled; the constructor reattaches
        // context and SpiceManager.
        outState.putParcelableArray(TV_GUIDE_CONTROLLER_ENTRY_CONTROLLERS, entryDownloaders.values().toArray(downloaders));
    }

    //endregion

    //region Networking

    private void loadChannels() {
        if (!NetworkCenter.isOnline(context)) {
            state = TVGuideControllerState.NoConnection;
            postNoConnectionEvent();
        } else {
            state = TVGuideControllerState.LoadingChannels;
            // Attaches to an in-flight request under the channel key. If there is none, the
            // listener's onRequestNotFound falls through to the cache and then the network.
            cmsSpiceManager.addListenerIfPending(ParsingResult.class, TV_GUIDE_CONTROLLER_CHANNELS_CACHE_KEY, new TVGuideChannelsRequestListener());
        }
    }

    private void loadGuideEntries() {
        if (!NetworkCenter.isOnline(context)) {
            state = TVGuideControllerState.NoConnection;
            postNoConnectionEvent();
        } else {
            state = TVGuideControllerState.LoadingGuideEntries;

            // Reuse the downloader for the selected date, or create one
            TVGuideEntryDownloader entryDownloader = entryDownloaders.get(getIdFromDate(selectedDate));
            if (entryDownloader == null) {
                // Channel tags are captured when the downloader is created; a reused downloader
                // keeps the tags it was built with.
                entryDownloader = new TVGuideEntryDownloader(context, epgSpiceManager, selectedDate, getChannelTags());
                entryDownloaders.put(getIdFromDate(selectedDate), entryDownloader);
            }
            entryDownloader.load();
        }
    }

    //endregion

    //region Convenience Methods

    private String getChannelTags() {
        // Refreshes so that channels committed through another Realm instance by the channel
        // request are visible. For example, tags a, b and c join to "a,b,c", and no channels give
        // an empty string.
        realm.refresh();
        RealmResults<TVGuideChannel> channels = realm.allObjects(TVGuideChannel.class);
        String[] tags = new String[channels.size()];
        int count = 0;
        for (TVGuideChannel channel : channels) {
            tags[count++] = channel.getGuideTag();
        }
        return TextUtils.join(",", tags);
    }

    private void postNoConnectionEvent() {
        EventBus.getDefault().post(new NetworkCenter.NetworkRequestCompletedEvent(NetworkCenter.NetworkResult.NoConnection));
    }

    private boolean downloadCompleted() {
        boolean success = false;

        // Get most recent download date
        TVGuideDate tvGuideDate = realm.where(TVGuideDate.class).equalTo("id", getIdFromDate(selectedDate)).findFirst();
        if (tvGuideDate != null) {
            DateTime lastDownloadDate = new DateTime(tvGuideDate.getLastDownloadDate());
            DateTime currentDate = DateTime.now();
            // Example with a 3600-second interval and a download at 10:00: at 10:30, now minus
            // 3600 is 09:30, which is not after 10:00, so no reload is due. At 11:30 it is 10:30,
            // so a reload is due.
            boolean reloadPassed = currentDate.minusSeconds(reloadIntervalInSeconds).isAfter(lastDownloadDate);
            // Also requires the download to be on today's date as judged by TimeUtils, so a
            // download from late yesterday does not count. The record itself is looked up by the
            // selected date's id.
            boolean sameDay = TimeUtils.isSameDate(currentDate, lastDownloadDate);
            if (sameDay && !reloadPassed) {
                success = true;
            }
        }

        return success;
    }

    //endregion

    //region Networking Events

    private void onChannelsLoaded(ParsingResult parsingResult) {
        state = TVGuideControllerState.Default;
        // Only Success continues to the guide entries; any other result ends the load and is
        // reported to subscribers.
        if (parsingResult != ParsingResult.Success) {
            EventBus.getDefault().post(new TVGuideChannelParsingCompletedEvent(parsingResult));
        } else {
            loadGuideEntries();
        }
    }

    //endregion
}
