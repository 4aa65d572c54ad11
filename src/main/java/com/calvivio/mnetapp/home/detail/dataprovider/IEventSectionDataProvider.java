/*
 * Declares getters for event description, title and date text, plus a nullable Integer badge id.
 */
package com.calvivio.mnetapp.home.detail.dataprovider;

public interface IEventSectionDataProvider {
    String getEventDescription();

    String getEventTitle();

    Integer getEventBadgeId();

    String getEventDate();
}
