/*
 * Downloads one day's schedule for a set of channel tags through the Retrofit interface
 * ITVGuideRequest and rewrites the local Realm store with it, reporting the outcome as a
 * TVGuideEntryParsingResult. loadDataFromNetwork first prunes old rows with clearData in its own
 * transaction. It then parses each returned EntryPropertyBag through TVGuideEntryParsingHelper and
 * copies the non-null results in a second transaction. Before that transaction commits,
 * setLastDownloadDate stamps the day's TVGuideDate record. The context, channel tags and date
 * given to the constructor are used by all three methods.
 */
package com.calvivio.mnetapp.tvguide.network;

import android.content.Context;
import android.support.annotation.NonNull;

import com.calvivio.mnetapp.tvguide.model.TVGuideDate;
import com.calvivio.mnetapp.tvguide.model.TVGuideEntry;
import com.calvivio.mnetapp.tvguide.parsing.TVGuideEntryParsingHelper;
import com.calvivio.mnetapp.util.Database;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import io.realm.Realm;

import java.util.Collection;

import org.joda.time.DateTime;

import retrofit.http.GET;
import retrofit.http.Path;

public class TVGuideRetrofitSpiceRequest extends RetrofitSpiceRequest<TVGuideRetrofitSpiceRequest.TVGuideEntryParsingResult, TVGuideRetrofitSpiceRequest.ITVGuideRequest> {

    private Context context;
    private String channelTags;
    /**
     * The requested day. Its id from TVGuideController.getIdFromDate is both the URL path value
     * and the TVGuideDate key, and its calendar day bounds the entries clearData deletes.
     */
    private DateTime date;

    public TVGuideRetrofitSpiceRequest(final Context pContext, final String pChannelTags, final DateTime pDate) {
        super(TVGuideEntryParsingResult.class, ITVGuideRequest.class);

        context = pContext;
        channelTags = pChannelTags;
        date = pDate;
    }

    @NonNull
    @Override
    public TVGuideEntryParsingResult loadDataFromNetwork() throws Exception {

        // This call runs before the try, so a network or conversion exception reaches the caller
        // instead of becoming RealmError.
        TVGuidePropertyBag propertyBag = getService().getTVGuide(channelTags, TVGuideController.getIdFromDate(date));

        TVGuideEntryParsingResult result = null;

        Realm database = null;

        try {
            database = Database.getInstance(context);
            database.beginTransaction();
            clearData(database);
            // This deletion is committed before the response is examined, so a null or empty
            // response still leaves the requested day with no entries.
            database.commitTransaction();

            if(propertyBag == null) {
                result = TVGuideEntryParsingResult.InvalidJSON;
            } else if(propertyBag.items == null || propertyBag.items.isEmpty()) {
                result = TVGuideEntryParsingResult.EmptyJSON;
            } else {

                database.refresh();
                database.beginTransaction();

                boolean atLeastOneSuccess = false;

                for(TVGuideEntryParsingHelper.EntryPropertyBag entryPropertyBag : propertyBag.items) {

                    // Cancellation is checked before each item. On cancel the open transaction is
                    // rolled back, so none of this batch is kept, though clearData's deletions
                    // already stand.
                    if(isCancelled()) {
                        database.cancelTransaction();
                        result = TVGuideEntryParsingResult.Cancelled;
                        break;
                    } else {
                        TVGuideEntry entry = TVGuideEntryParsingHelper.parse(entryPropertyBag);

                        if(entry != null) {
                            atLeastOneSuccess = true;
                            database.copyToRealm(entry);
                        }
                    }
                }

                // When not cancelled: if 3 of 5 items parse, those 3 are committed and the result
                // is Success. If none parse, nothing is written and the result is InvalidJSON.
                if(result != TVGuideEntryParsingResult.Cancelled) {
                    if(atLeastOneSuccess) {
                        setLastDownloadDate(database);
                        database.commitTransaction();
                        result = TVGuideEntryParsingResult.Success;
                    } else {
                        database.cancelTransaction();
                        result = TVGuideEntryParsingResult.InvalidJSON;
                    }
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
            result = TVGuideEntryParsingResult.RealmError;
        } finally {
            if(database != null) {
                database.close();
            }
        }

        return result;
    }

    /**
     * Runs three deletions: entries that have already ended, TVGuideDate stamps older than ten
     * minutes, and every entry starting from the requested day's midnight up to the next midnight,
     * which the new download then replaces.
     */
    private void clearData(final Realm pRealm) {
        final DateTime now = DateTime.now();

        pRealm.where(TVGuideEntry.class).lessThan("endDateTime", now.toDate()).findAll().clear();
        pRealm.where(TVGuideDate.class).lessThan("lastDownloadDate", now.minusMinutes(10).toDate()).findAll().clear();
        pRealm.where(TVGuideEntry.class).greaterThanOrEqualTo("startDateTime", date.withTimeAtStartOfDay().toDate()).lessThan("startDateTime", date.plusDays(1).withTimeAtStartOfDay().toDate()).findAll().clear();
    }

    /**
     * Must be called inside the open transaction, which createObject and the setter need. It finds
     * this day's TVGuideDate by id or creates one, then stamps it with the current time.
     */
    private void setLastDownloadDate(final Realm pRealm) {
        final String id = TVGuideController.getIdFromDate(date);

        TVGuideDate guideDate = pRealm.where(TVGuideDate.class).equalTo("id", id).findFirst();

        if(guideDate == null) {
            guideDate = pRealm.createObject(TVGuideDate.class);
            guideDate.setId(id);
        }

        guideDate.setLastDownloadDate(DateTime.now().toDate());
    }

    public enum TVGuideEntryParsingResult {
        Failure,
        EmptyJSON,
        InvalidJSON,
        Success,
        Cancelled,
        RealmError
    }

    public interface ITVGuideRequest {
        @GET("/schedule/schedulesByTag;channelTags={channelTags};date={date};view=Compact")
        public TVGuidePropertyBag getTVGuide(@Path("channelTags") String pChannelTags, @Path("date") String pDate);
    }

    public static class TVGuidePropertyBag {
        public Collection<TVGuideEntryParsingHelper.EntryPropertyBag> items;
    }
}
