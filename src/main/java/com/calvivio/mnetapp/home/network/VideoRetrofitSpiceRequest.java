/*
 * Fetches one video's JSON by id and returns its video_url string as the request result.
 */
package com.calvivio.mnetapp.home.network;

import com.google.gson.JsonElement;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class VideoRetrofitSpiceRequest extends RetrofitSpiceRequest<String, IVideoRequest> {

    private int id;

    public VideoRetrofitSpiceRequest(int id) {
        super(String.class, IVideoRequest.class);
        this.id = id;
    }

    @Override
    public String loadDataFromNetwork() throws Exception {
        JsonElement element = getService().getVideo(id);
        if (element.isJsonObject()) {
            JsonElement jsonElement = element.getAsJsonObject().get("video_url");
            // Returns null for a non-object response, a missing or non-primitive video_url, or the
            // value false; e.g. {"video_url": false} reads as the string false and yields null.
            if (jsonElement != null && jsonElement.isJsonPrimitive() && !jsonElement.getAsString().equals("false")) {
                return jsonElement.getAsString();
            }
        }
        return null;
    }
}
