/*
 * Empty marker posted when a reminder dialog's negative button is pressed.
 */
package com.calvivio.mnetapp.reminders;

public class ReminderDialogCancelledEvent {
}
