/*
 * Day page for movies that gives DayFragment the query for one day, the detail action and the
 * no-content layout. It returns the movies whose startDateTime lies between startOfDay and
 * endOfDay, read after refreshing the Realm. A tap opens the movie detail screen with the movie's
 * ID.
 */
package com.calvivio.mnetapp.home.pages;

import android.content.Intent;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.home.detail.HomeMovieDetailActivity;
import com.calvivio.mnetapp.home.model.Movie;

import io.realm.Realm;
import io.realm.RealmResults;

import org.joda.time.DateTime;

public class MoviesDayFragment extends DayFragment<Movie> {

    @Override
    protected RealmResults<Movie> getRealmResults(DateTime startOfDay, DateTime endOfDay, Realm realm) {
        realm.refresh();

        // Both bounds are inclusive, so a movie starting exactly at endOfDay is listed too.
        return realm.where(Movie.class).greaterThanOrEqualTo("startDateTime", startOfDay.toDate()).lessThanOrEqualTo("startDateTime", endOfDay.toDate()).findAll();
    }

    @Override
    protected void onShowDetailView(Movie movie) {

        try {
            Intent intent = new Intent(getActivity(), HomeMovieDetailActivity.class);
            intent.putExtra(HomeMovieDetailActivity.PARENT, HomeMovieDetailActivity.PARENT_HOME);
            intent.putExtra(HomeMovieDetailActivity.ID, movie.getId());
            getActivity().startActivity(intent);
        }
        catch (Exception e) {
        }
    }

    @Override
    protected int getNoContentMessageViewResourceId() {
        return R.layout.hud_home_no_content_day_error;
    }
}
