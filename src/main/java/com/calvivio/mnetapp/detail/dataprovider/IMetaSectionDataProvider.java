/*
 * Supplies year, duration, genre and rating as display strings for detail metadata.
 */
package com.calvivio.mnetapp.detail.dataprovider;

public interface IMetaSectionDataProvider {

  String getYear();

  String getDuration();

  String getGenre();

  String getRating();
}
