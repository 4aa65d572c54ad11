package com.calvivio.mnetapp.tvguide;

import org.joda.time.DateTime;

/**
 * Provides methods for a given state of the {@link TVGuideActivity}.
 */
public interface ITVGuideState {

    /**
     * Notifies the state if the {@link TVGuideController} has completed updating
     * Note: If the controller is still updating for any reason it is still passed in this method.
     *
     * @param date The {@link DateTime} that will be used as a filter for the data presented on the {@link TVGuideActivity}.
     * @return <code>true</code> if the update succeeded, <code>false</code> otherwise.
     */
    boolean updateData(DateTime date);
}
