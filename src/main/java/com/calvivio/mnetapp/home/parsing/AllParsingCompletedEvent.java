/*
 * Event without data; subscribers react to its type alone.
 */
package com.calvivio.mnetapp.home.parsing;

public class AllParsingCompletedEvent {
    public AllParsingCompletedEvent() {
    }
}
