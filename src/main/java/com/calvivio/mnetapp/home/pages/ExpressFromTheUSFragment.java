/*
 * Collects shows with the "express-from-the-us" category slug and shows the next episode of each
 * one that has a still-valid next episode, sorted by start date then title, in a card grid.
 * Tapping a card opens the show detail screen with the home parent marker, the show's id and the
 * episode number. The query, list and adapter are rebuilt each time updateData runs.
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

public class ExpressFromTheUSFragment extends HomeFragment<ShowEpisode> {

    @Override
    protected void updateData(int columns) {
        // Updates the Realm to its latest version before querying.
        realm.refresh();

        // fetch shows
        RealmResults<Show> realmResults = realm.where(Show.class)
                                               .equalTo("categories.slug", "express-from-the-us")
                                               .findAll();

        ArrayList<ShowEpisode> episodes = new ArrayList<>();

        for (Show show : realmResults) {

            // use the show's next episode, if it has a valid one
            ShowEpisode episode = show.getNextEpisode();
            // A show with no next episode, or one deleted from Realm, is left out, so each show
            // gives at most one card.
            if (episode != null && episode.isValid()) {
                episodes.add(episode);
            }
        }

        // If no show has a usable episode, the no-content layout replaces the grid.
        if (episodes.isEmpty()) {
            configureNoContent(R.layout.hud_home_no_show_expressfromus_error);
        }
        else {
            configureNoContent(-1);

            // Sorted after collection because the episodes come from separate shows, not one
            // ordered query.
            SortingUtils.sortByStartDateThenTitle(episodes);

            HomeCardGridAdapter<ShowEpisode> adapter = new HomeCardGridAdapter<>(getActivity(), episodes, columns);
            mListView.setAdapter(adapter);

            adapter.setSectionGridItemClickListener(new SectionableGridAdapter.ISectionGridItemClickListener<ShowEpisode>() {
                @Override
                public void onGridItemClicked(ShowEpisode episode, View view) {
                    showDetailView(episode);
                }
            });
        }
    }

    @Override
    protected void onShowDetailView(ShowEpisode episode) {
        // Exceptions from building or starting the intent are swallowed, so the tap does nothing.
        try {
            Intent detailIntent = new Intent(getActivity(), HomeShowDetailActivity.class);
            detailIntent.putExtra(HomeShowDetailActivity.PARENT, HomeShowDetailActivity.PARENT_HOME);
            // The detail screen is keyed by the show's id, and the episode number picks the
            // episode within it.
            detailIntent.putExtra(HomeShowDetailActivity.ID, episode.getShow().getId());
            detailIntent.putExtra(HomeShowDetailActivity.EPISODE_NUMBER, episode.getEpisodeNumber());
            getActivity().startActivity(detailIntent);
        }
        catch (Exception e) { }
    }
}
