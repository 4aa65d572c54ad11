/*
 * Lists binge weekends from the local Realm store that hold at least one show, sorted by start
 * date, then end date, then title, in an event grid. Tapping an item opens the binge weekend
 * detail screen. Each call to updateData rebuilds both the list and the adapter, and shows a
 * no-content layout when no weekend qualifies. Grid clicks go through the inherited showDetailView
 * to onShowDetailView here, which passes only the binge weekend's id to the detail screen.
 */
package com.calvivio.mnetapp.home.pages;

import android.content.Intent;
import android.view.View;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.custom.SectionableGridAdapter;
import com.calvivio.mnetapp.home.adapter.event.HomeEventGridAdapter;
import com.calvivio.mnetapp.home.detail.HomeBingeWeekendDetailActivity;
import com.calvivio.mnetapp.home.model.Show;
import com.calvivio.mnetapp.home.model.ShowBingeWeekend;
import com.calvivio.mnetapp.home.model.ShowEpisode;
import com.calvivio.mnetapp.util.SortingUtils;

import io.realm.RealmResults;

import java.util.ArrayList;

public class BingeWeekendFragment extends HomeFragment<ShowBingeWeekend> {

    @Override
    protected void updateData(int columns) {
        // Brings the Realm up to its latest version so the query sees writes committed elsewhere
        // since the last read.
        realm.refresh();

        // get binge weekends
        RealmResults<ShowBingeWeekend> bingeWeekendRealmResults = realm.where(ShowBingeWeekend.class).findAll();

        ArrayList<ShowBingeWeekend> bingeWeekends = new ArrayList<>();

        for (ShowBingeWeekend bingeWeekend : bingeWeekendRealmResults) {

            //Check if bingeweekend has any shows
            if (!bingeWeekend.getShows().isEmpty()) {
                bingeWeekends.add(bingeWeekend);
            }
        }

        if (bingeWeekends.isEmpty()) {
            configureNoContent(R.layout.hud_home_no_show_binge_weekend_error);
        }
        else {
            // -1 is passed in place of a layout id when there is content to show.
            configureNoContent(-1);

            SortingUtils.sortByStartDateThenEndDateThenTitle(bingeWeekends);

            HomeEventGridAdapter<ShowBingeWeekend> adapter = new HomeEventGridAdapter<>(getActivity(), bingeWeekends, columns);
            mListView.setAdapter(adapter);

            adapter.setSectionGridItemClickListener(new SectionableGridAdapter.ISectionGridItemClickListener<ShowBingeWeekend>() {
                @Override
                public void onGridItemClicked(ShowBingeWeekend bingeWeekend, View view) {
                    showDetailView(bingeWeekend);
                }
            });
        }
    }

    @Override
    protected void onShowDetailView(ShowBingeWeekend bingeWeekend) {
        // Stops here if the object was deleted from Realm after the grid was built.
        if (!bingeWeekend.isValid()) return;

        Show show = bingeWeekend.getShows().first();
        ShowEpisode episode = show.getNextEpisode();

        // A next episode that exists but is no longer valid in Realm stops the navigation; a null
        // next episode does not.
        if (episode != null && !episode.isValid()) return;

        // Any exception while starting the activity is swallowed, so a failed launch leaves the
        // user on this page.
        try {
            Intent detailIntent = new Intent(getActivity(), HomeBingeWeekendDetailActivity.class);
            detailIntent.putExtra(HomeBingeWeekendDetailActivity.ID, bingeWeekend.getBingeWeekendID());
            getActivity().startActivity(detailIntent);
        }
        catch (Exception e) { }
    }
}
