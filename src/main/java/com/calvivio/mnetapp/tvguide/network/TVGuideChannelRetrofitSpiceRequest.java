/*
 * Fetches the channel list for one country, replaces every stored TVGuideChannel in Realm with the
 * parsed entries, and reports the outcome as a ParsingResult. Retrofit returns raw JSON, Gson maps
 * it to ChannelListPropertyBag, and TVGuideChannelParsingHelper turns each entry into a Realm
 * object. Stored channels are deleted in their own committed transaction before the response is
 * validated. After that, an invalid, empty or cancelled response leaves no channels stored. The
 * country code is saved to preferences only on Success, and TVGuideController.resume uses it to
 * detect a country change.
 */
package com.calvivio.mnetapp.tvguide.network;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.calvivio.mnetapp.network.parsing.ParsingResult;
import com.calvivio.mnetapp.tvguide.model.TVGuideChannel;
import com.calvivio.mnetapp.tvguide.parsing.TVGuideChannelParsingHelper;
import com.calvivio.mnetapp.util.Database;
import com.calvivio.mnetapp.util.Preferences;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Collection;

import retrofit.http.GET;
import retrofit.http.Query;

public class TVGuideChannelRetrofitSpiceRequest extends RetrofitSpiceRequest<ParsingResult, TVGuideChannelRetrofitSpiceRequest.ITVGuideChannelRequest> {
    //region Variables

    private Context     context;
    private String      countryCode;

    //endregion

    //region Constructors

    public TVGuideChannelRetrofitSpiceRequest(final Context context, final String countryCode) {
        super(ParsingResult.class, ITVGuideChannelRequest.class);

        this.context = context;
        this.countryCode = countryCode;
    }

    //endregion

    //region Overridable

    @NonNull
    @Override
    public ParsingResult loadDataFromNetwork() throws Exception {
        JsonElement json = getService().getChannels(countryCode);
        // A top-level array is reported as EmptyJSON before Realm is opened, so the stored
        // channels are kept in that one case.
        if (json.isJsonArray()) {
            return ParsingResult.EmptyJSON;
        }

        // Network fetch successful, parse response
        Gson gson = new Gson();
        ChannelListPropertyBag channelListPropertyBag = gson.fromJson(json, ChannelListPropertyBag.class);

        Realm realm = null;
        boolean successParsingAtLeastOneEntry = false;
        try {
            realm = Database.getInstance(context);
            realm.beginTransaction();
            // Committed on its own, so the InvalidJSON and EmptyJSON returns below still leave the
            // channel table empty.
            clearData(realm);
            realm.commitTransaction();

            if (channelListPropertyBag == null) {
                return ParsingResult.InvalidJSON;
            }

            // Convert channel json objects to Realm channel objects
            if (channelListPropertyBag.channels == null || channelListPropertyBag.channels.isEmpty()) {
                return ParsingResult.EmptyJSON;
            }

            realm.refresh();
            realm.beginTransaction();
            for (TVGuideChannelParsingHelper.ChannelPropertyBag channelPropertyBag: channelListPropertyBag.channels) {
                // Checked before each entry; cancelling discards the channels copied so far, but
                // the earlier deletion stays committed.
                if (this.isCancelled()) {
                    realm.cancelTransaction();
                    return ParsingResult.Cancelled;
                }

                // Parse channel object
                TVGuideChannel channel = TVGuideChannelParsingHelper.parse(channelPropertyBag);
                // The helper returns null for an entry it cannot parse; that entry is skipped
                // without failing the batch.
                if (channel == null) {
                    continue;
                }

                // Add entry to Realm if channel parsed successfully
                successParsingAtLeastOneEntry = true;
                realm.copyToRealm(channel);
            }

            // Return correct parsing result
            if (successParsingAtLeastOneEntry) {
                realm.commitTransaction();
                Preferences.setTVGuideLastCountryCode(context, countryCode);
                return ParsingResult.Success;
            } else {
                realm.cancelTransaction();
                return ParsingResult.InvalidJSON;
            }
        } catch (Exception e) {
            // Any exception, including Realm errors, becomes RealmError; the finally block then
            // closes the Realm instance on every path.
            e.printStackTrace();
            return ParsingResult.RealmError;
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    //endregion

    private void clearData(Realm realm) {
        // Deletes through the query results, so it must run inside an open write transaction.
        RealmResults<TVGuideChannel> channels = realm.where(TVGuideChannel.class).findAll();
        channels.clear();
    }

    //region Internal Interface

    public interface ITVGuideChannelRequest {
        /**
         * Returns a raw JsonElement so the response shape can be checked before Gson maps it.
         */
        @GET("/channels")
        JsonElement getChannels(@Query("filter[country]") String countryCode);
    }

    //endregion

    //region Internal Classes

    public static class ChannelListPropertyBag {
        //region Variables

        public Collection<TVGuideChannelParsingHelper.ChannelPropertyBag> channels;

        //endregion
    }

    //endregion
}
