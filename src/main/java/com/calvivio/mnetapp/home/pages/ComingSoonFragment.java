/*
 * Lists upcoming premieres: first episodes that start now or later, of shows with a "premiere"
 * category slug, sorted by start date then title in a card grid. Tapping a card opens the show
 * detail screen with the home parent marker, the show's id and the episode number. The query, list
 * and adapter are rebuilt each time updateData runs.
 */
package com.calvivio.mnetapp.home.pages;

import android.content.Intent;
import android.view.View;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.custom.SectionableGridAdapter;
import com.calvivio.mnetapp.home.adapter.homecard.HomeCardGridAdapter;
import com.calvivio.mnetapp.home.detail.HomeShowDetailActivity;
import com.calvivio.mnetapp.home.model.ShowEpisode;
import com.calvivio.mnetapp.util.SortingUtils;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;

public class ComingSoonFragment extends HomeFragment<ShowEpisode> {

    @Override
    protected void updateData(int columns) {
        // get episode results
        realm.refresh();
        // The slug filter follows the episode's show link into its categories list and matches if
        // any category has the slug. For example, episode 1 of such a show airing tomorrow is
        // included, but its episode 2, or an episode 1 that has already started, is not.
        RealmResults<ShowEpisode> realmResults = realm.where(ShowEpisode.class)
                                                      .greaterThanOrEqualTo("startDateTime", new Date())
                                                      .equalTo("episodeNumber", 1)
                                                      .equalTo("show.categories.slug", "premiere")
                                                      .findAll();

        if (realmResults.isEmpty()) {
            configureNoContent(R.layout.hud_home_show_no_coming_soon_error);
        }
        else {
            configureNoContent(-1);

            // Copies into a plain list so it can be sorted in place without touching the Realm
            // results.
            ArrayList<ShowEpisode> episodes = new ArrayList<>(realmResults);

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
