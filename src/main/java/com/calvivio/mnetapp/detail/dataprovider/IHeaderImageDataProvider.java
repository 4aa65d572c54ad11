/*
 * Supplies a header image as a remote URL, a placeholder URL or a resource id.
 */
package com.calvivio.mnetapp.detail.dataprovider;

public interface IHeaderImageDataProvider {

  String getHeaderImageURL();

  String getPlaceholderImageURL();

  int getHeaderImageResource();
}
