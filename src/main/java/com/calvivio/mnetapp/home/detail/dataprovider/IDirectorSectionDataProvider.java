/*
 * Declares a single accessor that returns the director text as a String.
 */
package com.calvivio.mnetapp.home.detail.dataprovider;

public interface IDirectorSectionDataProvider {
    String getDirector();
}
