/*
 * Drives the reminder flow for one reminder set. It picks which dialog to show, listens on the
 * default EventBus for the dialogs' events, and writes Reminder rows in Realm keyed by
 * reminderSetID and episode number. showReminderDialog starts the flow. With multipleEpisodes the
 * episode picker comes first, and its answer, kept in editingAllEpisodes, decides whether the
 * later time choice applies to the next episode or to every episode the data provider lists. Each
 * completed write flags subscriptions as changed, triggers a sync and logs analytics. The
 * constructor registers with EventBus, so close must be called to unregister.
 */
package com.calvivio.mnetapp.reminders;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.ServiceLocator;
import com.calvivio.mnetapp.home.model.Movie;
import com.calvivio.mnetapp.home.model.Reminder;
import com.calvivio.mnetapp.home.model.Show;
import com.calvivio.mnetapp.network.NetworkCenter;
import com.calvivio.mnetapp.util.Preferences;

import de.greenrobot.event.EventBus;

import io.realm.Realm;

import java.util.ArrayList;

public class ReminderController {

    private Context context;
    private FragmentManager fragmentManager;
    /**
     * Shared by every Reminder row of this set. Each row covers one episode and is told apart by
     * episodeNumber.
     */
    private String reminderSetID;
    private Realm realm;
    private boolean multipleEpisodes = false;
    /**
     * Set by the episode-picker answer and read by the following time event. showReminderDialog
     * resets it, so single-episode handling is the default.
     */
    private boolean editingAllEpisodes = false;
    private IReminderControllerDataProvider dataProvider;

    public ReminderController(Context context, FragmentManager fragmentManager, String reminderSetID, Realm realm, boolean multipleEpisodes, IReminderControllerDataProvider dataProvider) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.reminderSetID = reminderSetID;
        this.realm = realm;
        this.multipleEpisodes = multipleEpisodes;
        this.dataProvider = dataProvider;

        EventBus.getDefault().register(this);
    }

    public void showReminderDialog() {
        editingAllEpisodes = false;
        // Refreshes first so the lookup sees writes committed elsewhere, then checks for a
        // reminder on the next episode to choose between set and edit mode.
        realm.refresh();
        Reminder reminder = realm.where(Reminder.class).equalTo("id", reminderSetID).equalTo("episodeNumber", dataProvider.getNextEpisodeNumber()).findFirst();
        int selectedPosition = -1;
        if (reminder == null) {
            if (multipleEpisodes) {
                showEpisodePickerDialog(false);
            } else {
                showRemindMeDialog(selectedPosition, context.getResources().getString(R.string.reminders_remind_me_dialog_header_text));
            }
        } else {
            // A stored minutes value other than 5, 15, 60 or 120 maps to -1, so the dialog opens
            // as a new reminder without a remove row.
            selectedPosition = getSelectedPosition(reminder.getMinutesBefore());
            if (multipleEpisodes) {
                showEpisodePickerDialog(true);
            } else {
                showRemindMeDialog(selectedPosition, context.getResources().getString(R.string.reminders_remind_me_dialog_header_text));
            }
        }
    }

    public void onEvent(ReminderDialogCancelledEvent event) {
        dataProvider.onReminderEditingCancelled();
    }

    public void onEvent(ReminderTimeSelectedEvent event) {
        // Ignores the event when the provider reports its model gone: no write and no callback.
        if (dataProvider.modelStillExists() ) {
            // Positions 0 to 3 are lead times, and 4 is the remove row, which is only shown when
            // editing.
            boolean removeReminder = (event.getSelectedPosition() >= 4);

            if (multipleEpisodes) {
                if (editingAllEpisodes) {
                    // Set / Remove reminders for all Episodes
                    if (removeReminder) {
                        deleteReminders();
                        dataProvider.onReminderChanged();
                        // Returns after its own onReminderChanged call so the call at the end is
                        // not made twice.
                        return;
                    }

                    ArrayList<Integer> episodeNumbers = dataProvider.getEpisodeNumbers();
                    createOrEditReminders(episodeNumbers, event.getSelectedPosition());
                } else {
                    // Set / Remove reminder for the next episode only
                    if (removeReminder) {
                        deleteReminder(dataProvider.getNextEpisodeNumber());
                    } else {
                        createOrEditReminder(dataProvider.getNextEpisodeNumber(), event.getSelectedPosition());
                    }
                }
            } else {
                if (removeReminder) {
                    deleteReminder(dataProvider.getNextEpisodeNumber());
                } else {
                    createOrEditReminder(dataProvider.getNextEpisodeNumber(), event.getSelectedPosition());
                }
            }

            dataProvider.onReminderChanged();
        }
    }

    public void onEvent(ReminderEpisodeSelectedEvent event) {
        // Position 1 is the picker's all-episodes row. Any other position edits only the next
        // episode.
        editingAllEpisodes = (event.getSelectedPosition() == 1);

        realm.refresh();
        Reminder reminder = null;

        if (editingAllEpisodes) {
            // Find a reminder that is not for the next episode
            reminder = realm.where(Reminder.class).equalTo("id", reminderSetID).notEqualTo("episodeNumber", dataProvider.getNextEpisodeNumber()).findFirst();
            // Edge case - if there aren't any reminders that are not for the next episode, just find any reminder at all.
            if (reminder == null) {
                reminder = realm.where(Reminder.class).equalTo("id", reminderSetID).findFirst();
            }
        } else {
            // Find the reminder for the next episode
            reminder = realm.where(Reminder.class).equalTo("id", reminderSetID).equalTo("episodeNumber", dataProvider.getNextEpisodeNumber()).findFirst();
        }

        // Stays -1 when no reminder matches or its minutes value is unknown, which opens the time
        // dialog in new-reminder mode.
        int selectedPosition = -1;
        if (reminder != null) {
            selectedPosition = getSelectedPosition(reminder.getMinutesBefore());
        }
        showRemindMeDialog(selectedPosition, context.getResources().getString(R.string.reminders_remind_me_dialog_header_text));
    }

    /**
     * Without this call EventBus keeps a reference to the controller and keeps delivering dialog
     * events to it.
     */
    public void close() {
        EventBus.getDefault().unregister(this);
    }

    private void showRemindMeDialog(int selected, String title) {
        RemindMeDialogFragment remindMeDialog = RemindMeDialogFragment.newInstance(selected, title);
        remindMeDialog.show(fragmentManager, "RemindMeDialogFragment");
    }

    private void showEpisodePickerDialog(boolean editing) {
        EpisodePickerDialogFragment episodePickerDialogFragment = EpisodePickerDialogFragment.newInstance(editing);
        episodePickerDialogFragment.show(fragmentManager, "EpisodePickerDialogFragment");
    }

    private void deleteReminder(int episodeNumber) {
        realm.refresh();
        Reminder reminder = realm.where(Reminder.class).equalTo("id", reminderSetID).equalTo("episodeNumber", episodeNumber).findFirst();
        // When the episode has no reminder, nothing is written, synced or logged.
        if (reminder != null) {
            realm.beginTransaction();
            reminder.removeFromRealm();
            realm.commitTransaction();
            Preferences.setNotificationSubscriptionsChanged(context);
            NetworkCenter.getInstance(context).syncNotificationSubscriptions();
            logReminderRemovedAnalyticsEvent(false);
        }
    }

    private void deleteReminders() {
        realm.refresh();
        realm.beginTransaction();
        // Clears every reminder of the set in one transaction, including rows for episodes the
        // provider no longer lists.
        realm.where(Reminder.class).equalTo("id", reminderSetID).findAll().clear();
        realm.commitTransaction();
        Preferences.setNotificationSubscriptionsChanged(context);
        NetworkCenter.getInstance(context).syncNotificationSubscriptions();
        logReminderRemovedAnalyticsEvent(true);
    }

    private void createOrEditReminder(int episodeNumber, int position) {
        realm.refresh();
        // Passes true, so the overload opens, commits and syncs by itself. For example, position 2
        // stores and logs 60 minutes.
        createOrEditReminder(episodeNumber, getMinutesBefore(position), true);
        logReminderSetAnalyticsEvent(getMinutesBefore(position), false);
    }

    private void createOrEditReminders(ArrayList<Integer> episodeNumbers, int position) {
        final int MAX_REMINDERS = 50; // Don't create too many reminders at once

        // Caps the batch: with 80 episode numbers, only the first 50 in list order get reminders.
        int maxReminderCount = episodeNumbers.size() <= MAX_REMINDERS ? episodeNumbers.size() : MAX_REMINDERS;
        realm.refresh();
        realm.beginTransaction();
        int minutesBefore = getMinutesBefore(position);
        for (int i = 0; i < maxReminderCount; i++) {
            // All writes share one transaction, so a single failure cancels the whole batch and
            // nothing is synced or logged.
            if (!createOrEditReminder(episodeNumbers.get(i), minutesBefore, false)) {
                realm.cancelTransaction();
                return;
            }
        }
        realm.commitTransaction();
        Preferences.setNotificationSubscriptionsChanged(context);
        NetworkCenter.getInstance(context).syncNotificationSubscriptions();
        logReminderSetAnalyticsEvent(minutesBefore, true);
    }

    /**
     * Updates or creates one Reminder: it reuses the row for this set and episode, or creates one,
     * then writes the id, episode and minutes. With startTransaction false, the caller must
     * already hold a transaction and handles commit, cancel and sync. Returns false only when no
     * row could be found or created.
     */
    private boolean createOrEditReminder(int episodeNumber, int minutesBefore, boolean startTransaction) {
        if(startTransaction) {
            realm.beginTransaction();
        }
        Reminder reminder = null;
        try {
            // A query error is printed and treated as no match, which falls through to creating a
            // row.
            reminder = realm.where(Reminder.class).equalTo("id", reminderSetID).equalTo("episodeNumber", episodeNumber).findFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (reminder == null) {
            try {
                reminder = realm.createObject(Reminder.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (reminder == null) {
            if(startTransaction) {
                realm.cancelTransaction();
            }
            return false;
        }

        // Fields are written even on an existing row; rewriting the id and episode leaves them
        // unchanged.
        reminder.setId(reminderSetID);
        reminder.setEpisodeNumber(episodeNumber);
        reminder.setMinutesBefore(minutesBefore);
        if(startTransaction) {
            realm.commitTransaction();
            Preferences.setNotificationSubscriptionsChanged(context);
            NetworkCenter.getInstance(context).syncNotificationSubscriptions();
        }
        return true;
    }

    /**
     * Maps a row index to lead minutes: 0 gives 5, 1 gives 15, 2 gives 60, and 3 or any other
     * value gives 120.
     */
    private int getMinutesBefore(int position) {
        int minutesBefore;
        switch (position) {
            case 0:
                minutesBefore = 5;
                break;
            case 1:
                minutesBefore = 15;
                break;
            case 2:
                minutesBefore = 60;
                break;
            case 3:
            default:
                minutesBefore = 120;
                break;
        }
        return minutesBefore;
    }

    /**
     * Reverses getMinutesBefore for the four stored values, and returns -1 for anything else.
     */
    private int getSelectedPosition(int minutesBefore) {
        int selectedPosition = -1;
        switch (minutesBefore) {
            case 5:
                selectedPosition = 0;
                break;
            case 15:
                selectedPosition = 1;
                break;
            case 60:
                selectedPosition = 2;
                break;
            case 120:
                selectedPosition = 3;
                break;
        }
        return selectedPosition;
    }

    private void logReminderSetAnalyticsEvent(int minutesBefore, Boolean allEpisodes) {
        realm.refresh();
        // Looks the set up as a Show first and then as a Movie. If neither holds this
        // reminderSetID, nothing is logged.
        Show show = realm.where(Show.class).equalTo("reminderSetID", reminderSetID).findFirst();
        Movie movie = realm.where(Movie.class).equalTo("reminderSetID", reminderSetID).findFirst();

        if (show != null) {
            ServiceLocator.getAnalyticsController().logShowReminderEvent(true, minutesBefore, show.getTitle(), show.getSeasonNumber(), allEpisodes);
        } else if (movie != null) {
            ServiceLocator.getAnalyticsController().logMovieReminderEvent(true, minutesBefore, movie.getTitle());
        }
    }

    private void logReminderRemovedAnalyticsEvent(Boolean allEpisodes) {
        realm.refresh();
        Show show = realm.where(Show.class).equalTo("reminderSetID", reminderSetID).findFirst();
        Movie movie = realm.where(Movie.class).equalTo("reminderSetID", reminderSetID).findFirst();

        if (show != null) {
            // A removal is logged with 0 minutes.
            ServiceLocator.getAnalyticsController().logShowReminderEvent(false, 0, show.getTitle(), show.getSeasonNumber(), allEpisodes);
        } else if (movie != null) {
            ServiceLocator.getAnalyticsController().logMovieReminderEvent(false, 0, movie.getTitle());
        }
    }

    /**
     * Implemented by the owning screen. It answers episode queries and is called back when a
     * change is saved or editing is cancelled.
     */
    public interface IReminderControllerDataProvider {
        /**
         * Checked before any write, so events that arrive after the item is gone are ignored.
         */
        boolean modelStillExists();
        int getNextEpisodeNumber();
        /**
         * Used only on the all-episodes path. Its order decides which episodes fall inside the
         * 50-reminder cap.
         */
        ArrayList<Integer> getEpisodeNumbers();
        void onReminderEditingCancelled();
        void onReminderChanged();
    }
}
