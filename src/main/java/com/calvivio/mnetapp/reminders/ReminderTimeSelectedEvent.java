/*
 * Carries the chosen time row index: 0 to 3 are lead times, 4 removes.
 */
package com.calvivio.mnetapp.reminders;

public class ReminderTimeSelectedEvent {

    private int selectedPosition;

    public ReminderTimeSelectedEvent(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
