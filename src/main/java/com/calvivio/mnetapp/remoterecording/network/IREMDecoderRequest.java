/*
 * Retrofit interface for the remote-recording service: listing a country's decoders, validating a
 * smart card number and scheduling a recording. Path values fill the semicolon-separated matrix
 * parameters in each URL, and every call sends the session token in the Session-Id header.
 */
package com.calvivio.mnetapp.remoterecording.network;

import com.calvivio.mnetapp.remoterecording.Explora;
import com.calvivio.mnetapp.remoterecording.RecordingResult;
import com.calvivio.mnetapp.remoterecording.ValidationResult;

import java.util.Collection;

import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Path;

public interface IREMDecoderRequest {

    /**
     * Returns the decoders for a country code, each parsed into an Explora.
     */
    @GET("/remoterecord/getSmartcardList;country={countryCode}")
    Collection<Explora> getDecoders(@Path("countryCode") String countryCode, @Header("Session-Id") String authToken);

    /**
     * The int card number and the country are both substituted into the URL before the service is
     * asked whether that card can record remotely.
     */
    @GET("/remoterecord/validate;smartCardNumber={number};country={countryCode}")
    ValidationResult validateDecoder(@Path("number") int number, @Path("countryCode") String countryCode,
                                         @Header("Session-Id") String authToken);

    /**
     * Schedules the event whose schedule id is eventId on the given smart card, returning the
     * service's RecordingResult.
     */
    @GET("/remoterecord/record;smartCardNumber={number};scheduleId={eventId}")
    RecordingResult setRecording(@Path("number") int number, @Path("eventId") String eventId,
                                     @Header("Session-Id") String authToken);

}
