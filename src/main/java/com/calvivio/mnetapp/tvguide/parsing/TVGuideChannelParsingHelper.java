/*
 * Turns a deserialized ChannelPropertyBag into a TVGuideChannel. Empty text fields are left unset,
 * while the numeric ID is always copied.
 */
package com.calvivio.mnetapp.tvguide.parsing;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.calvivio.mnetapp.tvguide.model.TVGuideChannel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

public class TVGuideChannelParsingHelper {

    public static TVGuideChannel parse(final ChannelPropertyBag pPropertyBag) {
        final TVGuideChannel returnValue = new TVGuideChannel();

        if(!TextUtils.isEmpty(pPropertyBag.guideTag)) {
            returnValue.setGuideTag(pPropertyBag.guideTag);
        }

        if(!TextUtils.isEmpty(pPropertyBag.title)) {
            returnValue.setName(pPropertyBag.title);
        }

        returnValue.setChannelID(pPropertyBag.ID);

        if(!TextUtils.isEmpty(pPropertyBag.channelNumber)) {
            returnValue.setNumber(pPropertyBag.channelNumber);
        }

        // Only the first URL under the "mnet-iphone-channel-image3x" key is used, and only if that
        // key holds a non-empty JSON array; otherwise no image URL is set.
        final JsonElement imagePaths = pPropertyBag.images.get("mnet-iphone-channel-image3x");

        if(imagePaths != null && imagePaths.isJsonArray() && imagePaths.getAsJsonArray().size() > 0) {
            // Only a plain http:// address is upgraded; an https one stays as it is.
            String channelImageURL = imagePaths.getAsJsonArray().get(0).getAsString().replace("http://", "https://");
            // Evicting the upgraded URL from both image caches makes the next load fetch the logo
            // again instead of showing a cached copy.
            MemoryCacheUtils.removeFromCache(channelImageURL, ImageLoader.getInstance().getMemoryCache());
            DiskCacheUtils.removeFromCache(channelImageURL, ImageLoader.getInstance().getDiskCache());
            returnValue.setChannelImageURL(channelImageURL);
        }

        return returnValue;
    }

    /**
     * Filled by JSON deserialization. images stays a raw JsonObject because parse reads one of its
     * keys by name.
     */
    public static class ChannelPropertyBag {
        public String guideTag;
        public String title;
        public int ID;
        public String channelNumber;
        public JsonObject images;
    }
}
