/*
 * Marks a home card as an event card without adding methods.
 */
package com.calvivio.mnetapp.home.adapter.event;

import com.calvivio.mnetapp.home.adapter.homecard.IHomeCard;

public interface IHomeEventCard extends IHomeCard {
}
