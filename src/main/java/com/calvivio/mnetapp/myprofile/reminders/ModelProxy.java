/*
 * Wraps one reminder-bearing model row for the reminders list and holds at most one
 * ReminderController at a time. When the reminder is changed or editing is cancelled, the proxy
 * closes its controller before passing the event to the delegate. In the subclasses shown, the
 * getters read values that cacheValues copies in first.
 */
package com.calvivio.mnetapp.myprofile.reminders;

import android.content.Context;

import com.calvivio.mnetapp.reminders.ReminderController;

import org.joda.time.DateTime;

public abstract class ModelProxy implements ReminderController.IReminderControllerDataProvider {
    /**
     * Held only so it can be closed later; null while no controller is attached.
     */
    private ReminderController reminderController;
    protected IModelProxyDelegate delegate;
    protected Context context;

    public abstract String getReminderSetID();

    public abstract boolean hasMultipleEpisodes();

    public abstract String getTitle();

    public abstract String getSubtitle();

    public abstract String getDate();

    public abstract DateTime getStartDateTime();

    public abstract void showDetailView();

    /**
     * Returns whether the display values were copied. The list builder drops any proxy that
     * returns false.
     */
    public abstract boolean cacheValues();

    @Override
    public void onReminderChanged() {
        closeReminderController();
        delegate.onReminderChanged();
    }

    @Override
    public void onReminderEditingCancelled() {
        closeReminderController();
        delegate.onReminderEditingCancelled();
    }

    ModelProxy(Context context, IModelProxyDelegate delegate) {
        this.context = context;
        this.delegate = delegate;
    }

    /**
     * Closes any earlier controller before storing the new one, so the proxy never leaves a
     * previous controller open.
     */
    public void setReminderController(ReminderController reminderController) {
        closeReminderController();
        this.reminderController = reminderController;
    }

    /**
     * Clearing the field after closing means a second call does nothing.
     */
    private void closeReminderController() {
        if (reminderController != null) {
            reminderController.close();
            reminderController = null;
        }
    }

    public interface IModelProxyDelegate {
        void onReminderChanged();
        void onReminderEditingCancelled();
    }

}
