/*
 * Home page listing, for each show in the local-productions category, its next episode as a grid
 * of cards sorted with SortingUtils. When no valid episode is found, a dedicated no-content layout
 * is configured instead of an adapter. A tap on a card goes through showDetailView, which posts
 * the ShowingDetailViewEvent before onShowDetailView opens the show detail screen.
 */
package com.calvivio.mnetapp.home.pages;

import android.content.Intent;
import android.view.View;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.custom.SectionableGridAdapter;
import com.calvivio.mnetapp.home.adapter.homecard.HomeCardGridAdapter;
import com.calvivio.mnetapp.home.detail.HomeShowDetailActivity;
import com.calvivio.mnetapp.home.model.Show;
import com.calvivio.mnetapp.home.model.ShowEpisode;
import com.calvivio.mnetapp.util.SortingUtils;

import io.realm.RealmResults;

import java.util.ArrayList;

public class LocalProductionsFragment extends HomeFragment<ShowEpisode> {

    @Override
    protected void updateData(int columns) {

        // Refreshing first lets the query see data written since this Realm instance last read.
        realm.refresh();

        RealmResults<Show> shows = realm.where(Show.class).equalTo("categories.slug", "local-productions").findAll();
        ArrayList<ShowEpisode> localProductions = new ArrayList<>();

        for (Show show : shows) {
            ShowEpisode episode = show.getNextEpisode();

            // Shows with no next episode, or whose episode object is no longer valid, are left
            // out.
            if (episode != null && episode.isValid()) {
                localProductions.add(episode);
            }
        }

        if (localProductions.isEmpty())
            configureNoContent(R.layout.hud_home_no_show_localproductions_error);
        else {
            configureNoContent(-1);

            SortingUtils.sortByStartDateThenTitle(localProductions);

            // A new adapter is built on every update, using the column count passed in by
            // ListFragment.update.
            HomeCardGridAdapter<ShowEpisode> gridAdapter = new HomeCardGridAdapter<>(getActivity(), localProductions, columns);

            mListView.setAdapter(gridAdapter);

            gridAdapter.setSectionGridItemClickListener(new SectionableGridAdapter.ISectionGridItemClickListener<ShowEpisode>() {
                @Override
                public void onGridItemClicked(ShowEpisode gridItem, View view) {
                    showDetailView(gridItem);
                }
            });
        }
    }

    @Override
    protected void onShowDetailView(ShowEpisode episode) {
        try {
            // The detail screen gets the show's ID and the episode number, plus PARENT_HOME under
            // PARENT.
            Intent intent = new Intent(getActivity(), HomeShowDetailActivity.class);
            intent.putExtra(HomeShowDetailActivity.PARENT, HomeShowDetailActivity.PARENT_HOME);
            intent.putExtra(HomeShowDetailActivity.ID, episode.getShow().getId());
            intent.putExtra(HomeShowDetailActivity.EPISODE_NUMBER, episode.getEpisodeNumber());
            getActivity().startActivity(intent);
        }
        catch (Exception exception) {
        }
    }
}
