/*
 * Retrofit contract fetching one video's raw JSON by numeric id in the path.
 */
package com.calvivio.mnetapp.home.network;

import com.google.gson.JsonElement;

import retrofit.http.GET;
import retrofit.http.Path;

public interface IVideoRequest {

    @GET("/videos/{id}")
    JsonElement getVideo(@Path("id") int id);
}
