/*
 * Shows one channel's TV guide for one day in a ListView, reading channels and entries from a
 * Realm whose auto-refresh is off, so each query path calls refresh() first. The channel comes
 * from the last-selected guide tag in Preferences, falling back to the lowest-numbered channel;
 * picking a channel in the child picker dialog writes that tag back and reruns updateData.
 * updateData looks up the program on air now (only when the day is today) plus the day's remaining
 * entries, then hands them to a single adapter that is reused across calls. The scroll position is
 * saved on pause and on state save, and restored on resume. onActivityCreated must run before
 * updateData, because updateData uses the realm and list view set there.
 */
package com.calvivio.mnetapp.tvguide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.home.ShowingDetailViewEvent;
import com.calvivio.mnetapp.network.NetworkCenter;
import com.calvivio.mnetapp.tvguide.adapter.TVGuideByChannelAdapter;
import com.calvivio.mnetapp.tvguide.detail.TVGuideDetailActivity;
import com.calvivio.mnetapp.tvguide.model.TVGuideChannel;
import com.calvivio.mnetapp.tvguide.model.TVGuideEntry;
import com.calvivio.mnetapp.util.Database;
import com.calvivio.mnetapp.util.Preferences;
import com.calvivio.mnetapp.util.SortingUtils;
import com.calvivio.mnetapp.util.TimeUtils;

import de.greenrobot.event.EventBus;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;

import org.joda.time.DateTime;

public class TVGuideByChannelFragment extends TVGuideState implements TVGuideChannelPickerDialogFragment.IChannelPickerListener {
    /**
     * Argument key for the selected day as epoch millis; newInstance writes it and
     * onActivityCreated reads it back.
     */
    private static final String BY_CHANNEL_SELECTED_DATE = "ByChannelSelectedDate";
    // used to store the list view scroll position
    private static final String BY_CHANNEL_SCROLL_INDEX_KEY = "ByChannelScrollIndexKey";
    /**
     * Bundle keys for the first visible row index and that row's pixel offset from the top of the
     * list.
     */
    private static final String BY_CHANNEL_SCROLL_POSITION_KEY = "ByChannelScrollPositionKey";
    // the display channel to show guide list for
    private TVGuideChannel selectedChannel;
    /**
     * Opened in onActivityCreated and closed in onDestroy; with auto-refresh off, queries see new
     * data only after an explicit refresh().
     */
    private Realm realm = null;
    /**
     * Read from the arguments in onActivityCreated only when a channel exists, and replaced on
     * every updateData call.
     */
    private DateTime selectedDate;
    // list view to show the TVGuides
    private ListView listView;
    // adapter used to show the TVGuides
    private TVGuideByChannelAdapter adapter;
    // buttons and labels
    private View channelPickerButton;
    private TextView channelPickerButtonText;
    private ImageView channelPickerButtonLogo;
    // used to store the list view scroll position
    private int listViewIndex = 0;
    /**
     * The first visible row and its top offset in pixels; saveListViewScrollPosition fills them
     * and onResume applies them.
     */
    private int listViewScrollPosition = 0;

    /**
     * The day is stored in the arguments Bundle, so a copy the framework recreates from saved
     * state still knows which day to show.
     */
    public static TVGuideByChannelFragment newInstance(DateTime selectedDate) {
        TVGuideByChannelFragment fragment = new TVGuideByChannelFragment();
        // set the arguments so to restore if needed
        Bundle arguments = new Bundle();
        arguments.putLong(BY_CHANNEL_SELECTED_DATE, selectedDate.getMillis());
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onChannelPicked(TVGuideChannel tvGuideChannel) {
        // Callback from the picker dialog; it persists the choice and reloads the list.
        changeSelectedChannel(tvGuideChannel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tv_guide_by_channel, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // When onCreateView produced no view, all setup is skipped and the realm and the views
        // stay null.
        if (getView() != null) {
            this.listView = (ListView) getView().findViewById(R.id.tv_guide_by_channel_listview);
            this.channelPickerButton = getView().findViewById(R.id.tv_guide_channel_picker_button);
            this.channelPickerButtonText = (TextView) this.channelPickerButton.findViewById(R.id.tv_guide_channel_picker_button_text);
            this.channelPickerButtonLogo = (ImageView) this.channelPickerButton.findViewById(R.id.tv_guide_channel_picker_button_logo);

            this.channelPickerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showChannelPicker();
                }
            });

            // The realm is opened before setSelectedChannel because that method queries it
            // straight away.
            realm = Database.getInstance(getActivity());
            realm.setAutoRefresh(false);

            // This must follow the view lookups, because it shows or hides the picker button and
            // fills in its text and logo.
            setSelectedChannel();

            if (selectedChannel != null) {
                if(savedInstanceState != null) {
                    // see if we have a dialog still visible
                    Fragment pickerFragment = getChildFragmentManager().findFragmentByTag("TVGuideChannelPickerDialogFragment");
                    // The dialog is found under the same tag that showChannelPicker uses, and this
                    // fragment is set as its listener again.
                    if (pickerFragment != null) {
                        ((TVGuideChannelPickerDialogFragment) pickerFragment).setChannelPickerListener(this);
                    }
                    // restore the previous scroll position
                    restoreListViewScrollPosition(savedInstanceState.getInt(BY_CHANNEL_SCROLL_INDEX_KEY, 0), savedInstanceState.getInt(BY_CHANNEL_SCROLL_POSITION_KEY, 0));
                }
                // When no channel exists, selectedDate stays null until updateData assigns it.
                selectedDate = new DateTime(getArguments().getLong(BY_CHANNEL_SELECTED_DATE));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The realm is only opened when a view existed, so it can still be null here.
        if(realm != null) {
            realm.close();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // set the scroll position as we come back
        restoreListViewScrollPosition(listViewIndex, listViewScrollPosition);
    }

    @Override
    public void onPause() {
        super.onPause();
        // save the scroll position as we leave
        saveListViewScrollPosition();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // save the scroll position
        saveListViewScrollPosition();
        // save the scroll position
        outState.putInt(BY_CHANNEL_SCROLL_INDEX_KEY, listViewIndex);
        outState.putInt(BY_CHANNEL_SCROLL_POSITION_KEY, listViewScrollPosition);
    }

    @Override
    public boolean updateData(final DateTime selectedDate) {
        boolean hasData = false;
        if(this.getActivity() != null) {
            this.selectedDate = selectedDate;

            DateTime dtNow = DateTime.now();
            // Decides two things: whether the on-air program is looked up, and whether the entry
            // window starts now or at midnight.
            boolean today = TimeUtils.isSameDate(dtNow, selectedDate);
            realm.refresh();

            Date now = dtNow.toDate();
            TVGuideEntry currentProgram = null;
            ArrayList<TVGuideEntry> guideEntries = null;

            // The channel is resolved again on each call, so a tag saved in Preferences since the
            // last call takes effect.
            setSelectedChannel();
            if(selectedChannel != null) {
                // Example window: for today at 14:30, entries start between 14:30 and 23:59:59;
                // for any other day, between 00:00:00 and 23:59:59 of that day. Both bounds are
                // inclusive.
                if (today) {
                    // get the currently broadcasting program
                    currentProgram = realm.where(TVGuideEntry.class).equalTo("guideTag", selectedChannel.getGuideTag()).lessThanOrEqualTo("startDateTime", now)
                            .greaterThanOrEqualTo("endDateTime", now).findFirst();
                }
                // get the programs for the rest of the day

                RealmResults<TVGuideEntry> entries = realm.where(TVGuideEntry.class).equalTo("guideTag", selectedChannel.getGuideTag())
                        .greaterThanOrEqualTo("startDateTime", today ? now : selectedDate.withTimeAtStartOfDay().toDate())
                        .lessThanOrEqualTo("startDateTime", selectedDate.plusDays(1).withTimeAtStartOfDay().minusSeconds(1).toDate()).findAll();

                // cast to an array
                guideEntries = new ArrayList<>(entries);
                // The results are copied into an ArrayList so SortingUtils can reorder them; an
                // empty list skips the sort.
                if (!guideEntries.isEmpty()) {
                    // sort guideEntries to make sure we show them as expected
                    SortingUtils.sortByStartDateThenTitle(guideEntries);
                }
            }

            // The adapter is built once and later calls push data through setData. currentProgram
            // and guideEntries are both null when there is no channel.
            if (adapter == null) {
                adapter = new TVGuideByChannelAdapter(getActivity(), realm, currentProgram, guideEntries, today, TimeUtils.daysBetween(this.selectedDate, dtNow));
                listView.setAdapter(adapter);
            } else {
                adapter.setData(currentProgram, guideEntries, today, TimeUtils.daysBetween(this.selectedDate, dtNow));
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

            // show the detail view as they click on an item
            this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // an item without data opens the 14 day guide instead of the detail view
                    if(adapter.getItem(position) != null) {
                        showDetailView((TVGuideEntry) adapter.getItem(position));
                    } else {
                        show14DayGuide();
                    }
                }
            });
            // && binds tighter than ||, so this is true when a current program exists or the entry
            // list is non-null and non-empty.
            hasData = (currentProgram != null || guideEntries != null && !guideEntries.isEmpty());
        }
        return hasData;
    }

    /**
     * Posts ShowingDetailViewEvent before starting the detail activity, and passes only the
     * entry's event ID.
     */
    private void showDetailView(final TVGuideEntry tvGuideEntry) {
        // post a message to the event bus
        EventBus.getDefault().post(new ShowingDetailViewEvent());

        // show the detail of the selected program
        Intent guideDetailIntent = new Intent(getActivity(), TVGuideDetailActivity.class);
        guideDetailIntent.putExtra(TVGuideDetailActivity.EVENT_ID, tvGuideEntry.getEventID());
        getActivity().startActivity(guideDetailIntent);
    }

    /**
     * Posts the same event as the detail view, then starts the 14-day guide with no extras.
     */
    private void show14DayGuide() {
        EventBus.getDefault().post(new ShowingDetailViewEvent());

        Intent guideDetailIntent = new Intent(getActivity(), TVGuide14DayGuideActivity.class);
        getActivity().startActivity(guideDetailIntent);
    }

    private void showChannelPicker() {
        if (getView() != null) {
            TVGuideChannelPickerDialogFragment pickerDialog = TVGuideChannelPickerDialogFragment.newInstance();
            // Setting the listener after show() still works, because show() commits a fragment
            // transaction that runs later. The tag must match the lookup in onActivityCreated.
            pickerDialog.show(getChildFragmentManager(), "TVGuideChannelPickerDialogFragment");
            pickerDialog.setChannelPickerListener(this);
        }
    }

    /**
     * Persists the channel's guide tag, which setSelectedChannel then reads back, before reloading
     * the list for the current day.
     */
    private void changeSelectedChannel(TVGuideChannel tvGuideChannel) {
        Preferences.get(getActivity())
                .edit()
                .putString(Preferences.TVGuideLastSelectedChannelPreferencesKey, tvGuideChannel.getGuideTag()).apply();

        // now let's reset the selected channel
        setSelectedChannel();
        updateData(selectedDate);
    }

    /**
     * Resolves the channel in order: the saved tag first; if it is missing or matches no channel,
     * the lowest "number"; if there are no channels at all, the picker button is hidden. Example:
     * a saved tag that is no longer in the database falls back to the first channel by number.
     */
    private void setSelectedChannel() {
        realm.refresh();
        selectedChannel = null;
        // try to load an initial selection from local storage
        String lastSelectedChannelTag = Preferences.lastSelectedChannel(getActivity());
        if (lastSelectedChannelTag != null) {
            selectedChannel = realm.where(TVGuideChannel.class).equalTo("guideTag", lastSelectedChannelTag).findFirst();
        }

        if (selectedChannel == null) {
            // get the channels and show the first one
            RealmResults<TVGuideChannel> availableChannels = realm.where(TVGuideChannel.class).findAllSorted("number");
            if (availableChannels != null && !availableChannels.isEmpty()) {
                selectedChannel = availableChannels.first();
            }
        }

        // final check
        if (selectedChannel == null) {
            this.channelPickerButton.setVisibility(View.GONE);
        } else {
            this.channelPickerButton.setVisibility(View.VISIBLE);
            // The label is formatted from a string resource with the channel number, and the logo
            // is loaded from the channel's image URL.
            this.channelPickerButtonText.setText(String.format(getResources().getString(R.string.tv_guide_channel_picker_channel_text), selectedChannel.getNumber()));
            NetworkCenter.getInstance(getActivity()).loadImage(selectedChannel.getChannelImageURL(), this.channelPickerButtonLogo);
        }
    }

    private void saveListViewScrollPosition() {
        listViewIndex = this.listView.getFirstVisiblePosition();
        View v = this.listView.getChildAt(0);
        // getTop() is zero or negative when the first row is partly scrolled off. Example: row 12
        // with 40 px hidden saves 12 and -40, and setSelectionFromTop(12, -40) puts it back. An
        // empty list saves offset 0.
        listViewScrollPosition = (v == null) ? 0 : v.getTop();
    }

    private void restoreListViewScrollPosition(int index, int scrollPosition) {
        this.listView.setSelectionFromTop(index, scrollPosition);
    }
}
