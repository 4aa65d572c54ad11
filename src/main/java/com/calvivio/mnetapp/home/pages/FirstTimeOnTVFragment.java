/*
 * Lists movies with the "first-time-on-tv" category slug whose start time is now or later, sorted
 * by start date then title, in a card grid. Tapping a card opens the movie detail screen with the
 * home parent marker and the movie's id. The query, list and adapter are rebuilt each time
 * updateData runs, and a no-content layout is shown when nothing matches.
 */
package com.calvivio.mnetapp.home.pages;

import android.content.Intent;
import android.view.View;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.custom.SectionableGridAdapter;
import com.calvivio.mnetapp.home.adapter.homecard.HomeCardGridAdapter;
import com.calvivio.mnetapp.home.detail.HomeMovieDetailActivity;
import com.calvivio.mnetapp.home.model.Movie;
import com.calvivio.mnetapp.util.SortingUtils;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;

public class FirstTimeOnTVFragment extends HomeFragment<Movie> {

    @Override
    protected void updateData(int columns) {
        // Updates the Realm to its latest version before querying.
        realm.refresh();

        // fetch movies
        RealmResults<Movie> realmResults = realm.where(Movie.class)
                                                .equalTo("categories.slug", "first-time-on-tv")
                                                .greaterThanOrEqualTo("startDateTime", new Date())
                                                .findAll();

        if (realmResults.isEmpty()) {
            configureNoContent(R.layout.hud_home_no_content_firsttimeontv_error);
        }
        else {
            configureNoContent(-1);

            // Copied into a plain list so it can be sorted in place without touching the Realm
            // results.
            ArrayList<Movie> movies = new ArrayList<>(realmResults);

            SortingUtils.sortByStartDateThenTitle(movies);

            HomeCardGridAdapter<Movie> adapter = new HomeCardGridAdapter<>(getActivity(), movies, columns);
            mListView.setAdapter(adapter);

            adapter.setSectionGridItemClickListener(new SectionableGridAdapter.ISectionGridItemClickListener<Movie>() {
                @Override
                public void onGridItemClicked(Movie movie, View view) {
                    showDetailView(movie);
                }
            });
        }
    }

    @Override
    protected void onShowDetailView(Movie movie) {
        // Exceptions from building or starting the intent are swallowed, so the tap does nothing.
        try {
            Intent detailIntent = new Intent(getActivity(), HomeMovieDetailActivity.class);
            detailIntent.putExtra(HomeMovieDetailActivity.PARENT, HomeMovieDetailActivity.PARENT_HOME);
            // Only the movie's id identifies it here; no episode number is passed.
            detailIntent.putExtra(HomeMovieDetailActivity.ID, movie.getId());
            getActivity().startActivity(detailIntent);
        }
        catch (Exception e) { }
    }
}
