/*
 * Loads the guide entries for one day through a SpiceManager. It first attaches to a pending
 * request under that day's cache key, and otherwise executes a new TVGuideRetrofitSpiceRequest
 * under the same key. Both outcomes are posted as a TVGuideEntryParsingCompletedEvent carrying the
 * date, so subscribers can tell which day finished. The object is Parcelable so the controller can
 * keep it across configuration changes. A parcel carries only the date, tags and state, so set
 * must supply a context and SpiceManager before load is called.
 */
package com.calvivio.mnetapp.tvguide.network;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.calvivio.mnetapp.tvguide.parsing.TVGuideEntryParsingCompletedEvent;
import com.calvivio.mnetapp.util.FormattingUtils;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.PendingRequestListener;

import de.greenrobot.event.EventBus;

import org.joda.time.DateTime;

public class TVGuideEntryDownloader implements Parcelable {
    //region Constants

    public static final String TV_GUIDE_ENTRIES_NETWORKING_CONTROLLER_GUIDE_ENTRIES_CACHE_KEY = "TVGuideEntriesNetworkingControllerGuideEntriesCacheKey";

    //endregion

    //region Types

    public enum State {
        Default,
        NoConnection,
        Loading,
    }

    //endregion

    //region Inner Classes

    private class TVGuideEntryRequestListener implements PendingRequestListener<TVGuideRetrofitSpiceRequest.TVGuideEntryParsingResult> {
        //region Overridable

        @Override
        public void onRequestNotFound() {
            // Executing under the same per-day key lets a later load, for example from a recreated
            // controller, attach to this request while it runs.
            spiceManager.execute(new TVGuideRetrofitSpiceRequest(context, channelTags, date), getCacheKey(), -1L, new TVGuideEntryRequestListener());
        }

        @Override
        public void onRequestFailure(SpiceException e) {
            // Failure and success both return to Default, and each event carries the date so
            // subscribers can match it to a day.
            state = State.Default;
            EventBus.getDefault().post(new TVGuideEntryParsingCompletedEvent(TVGuideRetrofitSpiceRequest.TVGuideEntryParsingResult.Failure, date));
        }

        @Override
        public void onRequestSuccess(TVGuideRetrofitSpiceRequest.TVGuideEntryParsingResult tvGuideEntryParsingResult) {
            state = State.Default;
            EventBus.getDefault().post(new TVGuideEntryParsingCompletedEvent(tvGuideEntryParsingResult, date));
        }

        //endregion
    }

    //endregion

    //region Variables

    private Context     context;
    private DateTime    date;
    private String      channelTags;
    private SpiceManager spiceManager;

    /**
     * Loading while a listener is attached and Default once a result arrives; null until load runs
     * or a parcel supplies it.
     */
    private State       state;

    //endregion

    //region Constructors

    public TVGuideEntryDownloader(Context context, SpiceManager spiceManager, DateTime date, String channelTags) {
        this.date           = date;
        this.channelTags    = channelTags;

        set(context, spiceManager);
    }

    //endregion

    //region Initializers

    public void set(Context context, SpiceManager spiceManager) {
        // Called by the constructor and again after unparcelling, because neither field is written
        // to the parcel.
        this.context        = context;
        this.spiceManager   = spiceManager;
    }

    //endregion

    //region Network Delegation

    public void load() {
        state = State.Loading;
        // If no request is pending under this day's key, the listener's onRequestNotFound starts
        // one.
        spiceManager.addListenerIfPending(TVGuideRetrofitSpiceRequest.TVGuideEntryParsingResult.class, getCacheKey(), new TVGuideEntryRequestListener());
    }

    //endregion

    //region Parcelable

    public TVGuideEntryDownloader(Parcel in) {
        // Left null here; calling load before set would fail on the null SpiceManager.
        spiceManager = null;
        context = null;

        // Reads in the same order writeToParcel writes: millis, tags, state. The DateTime is
        // rebuilt from millis in the default time zone.
        date = new DateTime(in.readLong());
        channelTags = in.readString();
        state = (State)in.readSerializable();
    }

    public static final Creator<TVGuideEntryDownloader> CREATOR = new Creator<TVGuideEntryDownloader>() {
        public TVGuideEntryDownloader createFromParcel(Parcel in) {
            return new TVGuideEntryDownloader(in);
        }

        public TVGuideEntryDownloader[] newArray(int size) {
            return new TVGuideEntryDownloader[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(date.getMillis());
        dest.writeString(channelTags);
        dest.writeSerializable(state);
    }

    //endregion

    public DateTime getDate() {
        return date;
    }

    //region Convenience Methods

    private String getCacheKey() {
        // Appends the day id to a constant prefix, giving one cache entry per day in the same
        // format as the controller's map keys.
        return TV_GUIDE_ENTRIES_NETWORKING_CONTROLLER_GUIDE_ENTRIES_CACHE_KEY + date.toString(FormattingUtils.yearMonthDayFormatter);
    }

    //endregion
}
