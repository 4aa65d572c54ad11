/*
 * Declares one accessor that returns the actors as a single String.
 */
package com.calvivio.mnetapp.home.detail.dataprovider;

public interface IStarringSectionDataProvider {
    String getActors();
}
