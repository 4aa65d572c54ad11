/*
 * Shows a two-row dialog that asks whether a reminder applies to one episode or to all episodes,
 * and reports the answer over the default EventBus. The editing flag given to newInstance travels
 * in the arguments bundle and changes only the header text and the first row's label. Row
 * positions stay 0 and 1 either way. Tapping a row dismisses the dialog and posts a
 * ReminderEpisodeSelectedEvent with that position, and the negative button posts a
 * ReminderDialogCancelledEvent. Cancelling by back press or by touching outside posts nothing.
 */
package com.calvivio.mnetapp.reminders;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calvivio.mnetapp.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class EpisodePickerDialogFragment extends DialogFragment {

    public static final String ARG_EDITING = "editing";


    /**
     * Keeps the flag in the arguments bundle rather than in a field, so it is still there when the
     * system recreates the fragment.
     */
    public static EpisodePickerDialogFragment newInstance(boolean editing) {
        EpisodePickerDialogFragment fragment = new EpisodePickerDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_EDITING, editing);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());

        View view = getActivity().getLayoutInflater().inflate(R.layout.reminders_remind_me_dialog, null);
        alertBuilder.setView(view);

        // Falls back to false when the key is absent, which selects the set wording for both the
        // header and the first row.
        final boolean editing = getArguments().getBoolean(ARG_EDITING, false);
        Resources resources = getActivity().getResources();

        TextView headerLabel = (TextView) view.findViewById(R.id.reminders_remind_me_dialog_header);
        headerLabel.setText(editing ?
                resources.getString(R.string.reminders_episode_picker_edit_header_text) :
                resources.getString(R.string.reminders_episode_picker_set_header_text));
        ListView listview = (ListView) view.findViewById(R.id.reminders_remind_me_dialog_listview);
        ArrayList<String> titles = new ArrayList<>();

        // Row 0 names this episode or the next episode, depending on the flag. Row 1 is always all
        // episodes, and the receiver depends on that order.
        titles.add(editing ?
                resources.getString(R.string.reminders_episode_picker_this_episode_text) :
                resources.getString(R.string.reminders_episode_picker_next_episode_text));
        titles.add(resources.getString(R.string.reminders_episode_picker_all_episodes_text));

        // The adapter fills the title view inside each list item layout from the two strings, in
        // list order.
        listview.setAdapter(new ArrayAdapter(getActivity(), R.layout.reminders_episode_picker_list_item, R.id.reminders_episode_picker_title, titles));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                getDialog().dismiss();
                // The posted position is the row index: 0 for the single episode and 1 for all
                // episodes, which ReminderController reads as the all-episodes choice.
                EventBus.getDefault().post(new ReminderEpisodeSelectedEvent(position));
            }
        });

        alertBuilder.setNegativeButton(R.string.reminders_remind_me_dialog_negative_button_text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                // Dismisses first, then tells the subscriber that the flow ended without a choice.
                EventBus.getDefault().post(new ReminderDialogCancelledEvent());
            }
        });

        alertBuilder.setCancelable(true);
        AlertDialog dialog = alertBuilder.create();
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }
}
