/*
 * Declares one accessor that returns the excerpt text as a String.
 */
package com.calvivio.mnetapp.home.detail.dataprovider;

public interface IExcerptSectionDataProvider {
    String getExcerpt();
}
