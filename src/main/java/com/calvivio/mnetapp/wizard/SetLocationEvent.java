/*
 * Immutable event carrying a single location string to its subscribers.
 */
package com.calvivio.mnetapp.wizard;

public class SetLocationEvent {
    private String location;

    public SetLocationEvent(String location) {
        this.location = location;
    }

    public String getLocation()
    {
        return location;
    }
}
