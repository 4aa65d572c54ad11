/*
 * Supplies a synopsis heading and its body text for a detail view.
 */
package com.calvivio.mnetapp.detail.dataprovider;

public interface ISynopsisSectionDataProvider {

    String getSynopsisTitle();

    String getSynopsis();
}
