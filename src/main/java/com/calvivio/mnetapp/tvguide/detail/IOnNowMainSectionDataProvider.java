package com.calvivio.mnetapp.tvguide.detail;

import com.calvivio.mnetapp.detail.dataprovider.IMainSectionDataProvider;

/**
 * Provides data in order for the MainSectionAdapter to populate the UI elements.
 */
public interface IOnNowMainSectionDataProvider extends IMainSectionDataProvider {

    /**
     * @return String with remaining broadcast time of the content.
     */
    String getTimeRemaining();
}
