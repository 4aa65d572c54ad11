package com.calvivio.mnetapp.home.model;

import com.calvivio.mnetapp.home.detail.adapter.MediaCategorySectionListAdapter;

/**
 * A collection of media shown on a show's detail screen; type 0 is a collection of videos.
 */
public class DetailMediaCollection implements MediaCategorySectionListAdapter.IMediaCategorySectionListItem {
    private String title;
    private String imageURL;
    /**
     * Read through getType by the detail screen; it is not part of the list item interface.
     */
    private int type;

    public DetailMediaCollection(String title, String imageURL, int type) {
        this.title = title;
        this.imageURL = imageURL;
        this.type = type;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getImageURL() {
        return imageURL;
    }

    public int getType() {
        return type;
    }
}
