/*
 * Supplies the title and subtitle strings for a content detail section.
 */
package com.calvivio.mnetapp.detail.dataprovider;

public interface IMainSectionDataProvider {

    String getContentTitle();

    String getSubtitle();
}
