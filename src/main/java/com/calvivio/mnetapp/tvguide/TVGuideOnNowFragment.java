/*
 * Lists every guide entry on air at this moment across all channels, reading from a Realm that the
 * first updateData call opens with auto-refresh off. updateData copies the matching entries into a
 * list and measures the widest time-remaining text in pixels. It hands both to one adapter that is
 * reused across calls, and wires row clicks to the detail screen. The scroll position is saved on
 * pause and on state save, and restored on resume. onActivityCreated must run before updateData,
 * because it looks up the list view.
 */
package com.calvivio.mnetapp.tvguide;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.home.ShowingDetailViewEvent;
import com.calvivio.mnetapp.tvguide.adapter.TVGuideOnNowAdapter;
import com.calvivio.mnetapp.tvguide.detail.TVGuideDetailActivity;
import com.calvivio.mnetapp.tvguide.model.TVGuideEntry;
import com.calvivio.mnetapp.tvguide.viewholders.OnNowViewHolder;
import com.calvivio.mnetapp.tvguide.viewholders.TabletOnNowViewHolder;
import com.calvivio.mnetapp.util.Database;
import com.calvivio.mnetapp.util.FormattingUtils;
import com.calvivio.mnetapp.util.SortingUtils;
import com.calvivio.mnetapp.util.UIUtils;

import de.greenrobot.event.EventBus;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;

import org.joda.time.DateTime;

public class TVGuideOnNowFragment extends TVGuideState {
    // used to store the list view scroll position
    private static final String ON_NOW_SCROLL_INDEX_KEY = "ON_NOW_SCROLL_INDEX_KEY";
    private static final String ON_NOW_SCROLL_POSITION_KEY = "ON_NOW_SCROLL_POSITION_KEY";
    // local realm instance
    private Realm realm = null;
    // list view to show the TVGuides
    private ListView mListView;
    // adapter used to show the TVGuides
    private TVGuideOnNowAdapter adapter;
    // used to store the list view scroll position
    private int listViewIndex = 0;
    private int listViewScrollPosition = 0;

    public static TVGuideOnNowFragment newInstance() {
        return new TVGuideOnNowFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tv_guide_on_now, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getView() != null) {
            this.mListView = (ListView) this.getView().findViewById(R.id.tv_guide_on_now_listview);

            if(savedInstanceState != null) {
                // restore the previous scroll position
                restoreListViewScrollPosition(savedInstanceState.getInt(ON_NOW_SCROLL_INDEX_KEY, 0), savedInstanceState.getInt(ON_NOW_SCROLL_POSITION_KEY, 0));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
        outState.putInt(ON_NOW_SCROLL_INDEX_KEY, listViewIndex);
        outState.putInt(ON_NOW_SCROLL_POSITION_KEY, listViewScrollPosition);
    }

    protected void showDetailView(final TVGuideEntry tvGuideEntry) {
        // post a message to the event bus
        EventBus.getDefault().post(new ShowingDetailViewEvent());

        // show the detail of the selected program
        Intent guideDetailIntent = new Intent(getActivity(), TVGuideDetailActivity.class);
        guideDetailIntent.putExtra(TVGuideDetailActivity.EVENT_ID, tvGuideEntry.getEventID());
        getActivity().startActivity(guideDetailIntent);
    }

    @Override
    public boolean updateData(DateTime dateTime) {
        boolean hasEntries = false;
        if(this.getActivity() != null) {
            // The realm is opened lazily, so this fragment needs no database until data is first
            // requested.
            if(realm == null) {
                realm = Database.getInstance(getActivity());
                realm.setAutoRefresh(false);
            }

            // show the guide entries that are currently broadcasting
            realm.refresh();
            RealmResults<TVGuideEntry> entries = realm.where(TVGuideEntry.class).greaterThanOrEqualTo("endDateTime", new Date())
                    .lessThanOrEqualTo("startDateTime", new Date()).findAll();
            ArrayList<TVGuideEntry> guideEntries = new ArrayList<>(entries);

            if (adapter == null) {
                adapter = new TVGuideOnNowAdapter(this.getActivity(), guideEntries, findLongestTimeRemainingString(guideEntries), realm);
                mListView.setAdapter(adapter);
            } else {
                adapter.setData(guideEntries, findLongestTimeRemainingString(guideEntries));
                mListView.setAdapter(adapter);
            }

            // show the detail view as they click on an item
            if(!guideEntries.isEmpty()) {
                this.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        showDetailView((TVGuideEntry) adapter.getItem(position));
                    }
                });
                // sort the list of guide entries by end date time which will always give us the soonest end time at the top of the collection
                SortingUtils.sortByEndDateThenTitle(guideEntries);
            }
            hasEntries = !guideEntries.isEmpty();
        }
        return hasEntries;
    }

    /**
     * Inflates a throwaway row with the tablet or phone holder to get the label's Paint, then
     * measures each entry's formatted time-remaining text. Example: widths of 80 and 95 px give
     * 95. Returns 0 for a null or empty list or a detached fragment.
     */
    private int findLongestTimeRemainingString(ArrayList<TVGuideEntry> entries) {
        int maxWidth = 0;

        if(entries != null && !entries.isEmpty() && getActivity() != null) {
            OnNowViewHolder viewHolder;

            if(UIUtils.isTablet(getActivity())) {
                viewHolder = new TabletOnNowViewHolder(getActivity(), getActivity().getLayoutInflater().inflate(R.layout.tv_guide_on_now_item, mListView, false));
            } else {
                viewHolder = new OnNowViewHolder(getActivity().getLayoutInflater().inflate(R.layout.tv_guide_on_now_item, mListView, false));
            }

            Rect bounds = new Rect();
            for (TVGuideEntry entry : entries) {
                String timeRemainingString = FormattingUtils.timeRemainingString(new DateTime(entry.getEndDateTime()));
                viewHolder.timeRemainingLabel.getPaint().getTextBounds(timeRemainingString, 0, timeRemainingString.length(), bounds);
                if (bounds.width() > maxWidth) {
                    maxWidth = bounds.width();
                }
            }
        }

        return maxWidth;
    }

    private void saveListViewScrollPosition() {
        listViewIndex = this.mListView.getFirstVisiblePosition();
        View v = this.mListView.getChildAt(0);
        listViewScrollPosition = (v == null) ? 0 : v.getTop();
    }

    private void restoreListViewScrollPosition(int index, int scrollPosition) {
        this.mListView.setSelectionFromTop(index, scrollPosition);
    }
}
