/*
 * Holds one video URL string, set at construction and read back through its getter.
 */
package com.calvivio.mnetapp.home.network;

public class VideoURLRequestCompletedEvent {

    private String videoURL;

    public VideoURLRequestCompletedEvent(String videoURL) {
        this.videoURL = videoURL;
    }

    public String getVideoURL() {
        return videoURL;
    }

}
