/*
 * Declares getters for the next episode's title and body, both as Strings.
 */
package com.calvivio.mnetapp.home.detail.dataprovider;

public interface INextEpisodeSectionDataProvider {
    String getNextEpisodeTitle();

    String getNextEpisodeBody();
}
