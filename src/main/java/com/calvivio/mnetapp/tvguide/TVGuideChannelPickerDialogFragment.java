/*
 * Builds a channel-picker dialog from every TVGuideChannel stored in Realm, sorted by the number
 * column, and hands the tapped channel to the listener set through setChannelPickerListener. The
 * Realm opened in onCreateDialog stays open while the dialog shows, because the list holds its
 * managed channels, and onDestroy closes it.
 */
package com.calvivio.mnetapp.tvguide;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calvivio.mnetapp.tvguide.adapter.TVGuideChannelPickerAdapter;
import com.calvivio.mnetapp.tvguide.model.TVGuideChannel;
import com.calvivio.mnetapp.util.Database;
import com.calvivio.mnetapp.util.Preferences;

import java.util.ArrayList;

import io.realm.Realm;

/**
 * Lists the channels by number with the last picked one ticked; a tap reports the channel to the
 * listener and closes the dialog.
 */
public class TVGuideChannelPickerDialogFragment extends DialogFragment {

    public interface IChannelPickerListener {
        void onChannelPicked(TVGuideChannel channel);
    }

    /**
     * Optional; when null, a tap still ticks the row and closes the dialog.
     */
    private IChannelPickerListener channelPickerListener;
    private Realm realm;

    public static TVGuideChannelPickerDialogFragment newInstance() {
        return new TVGuideChannelPickerDialogFragment();
    }

    public void setChannelPickerListener(IChannelPickerListener listener) {
        this.channelPickerListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        realm = Database.getInstance(getActivity());
        // Copied into an ArrayList so the adapter and the click handler index one fixed list,
        // whose positions match the list rows.
        final ArrayList<TVGuideChannel> channels = new ArrayList<>(realm.where(TVGuideChannel.class).findAllSorted("number"));
        String lastSelectedChannel = Preferences.lastSelectedChannel(getActivity());
        int selected = -1;
        // Stays -1 when no guide tag matches; if several channels match, the last one wins.
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).getGuideTag().equals(lastSelectedChannel)) {
                selected = i;
            }
        }

        ListView listView = new ListView(getActivity());
        final TVGuideChannelPickerAdapter adapter = new TVGuideChannelPickerAdapter(getActivity(), channels, selected, listView);
        listView.setAdapter(adapter);
        // With no match, this scrolls to the first row instead of passing -1.
        listView.setSelection(Math.max(selected, 0));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelectedChannel(position);
                if (channelPickerListener != null) {
                    // The position indexes this same list because the adapter was built from it in
                    // this order.
                    channelPickerListener.onChannelPicked(channels.get(position));
                }
                dismiss();
            }
        });
        return new AlertDialog.Builder(getActivity()).setView(listView).create();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the dialog was never built.
        if (realm != null) {
            realm.close();
        }
    }
}
