/*
 * Carries the tapped picker row: 0 for one episode, 1 for all episodes.
 */
package com.calvivio.mnetapp.reminders;

public class ReminderEpisodeSelectedEvent {

    private int selectedPosition;

    public ReminderEpisodeSelectedEvent(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
