/*
 * Lists movie festivals that have not yet ended and contain at least one movie, sorted by start
 * date, then end date, then title, in an event grid. Tapping a festival opens the festival detail
 * screen with only its id. The query, list and adapter are rebuilt each time updateData runs, and
 * a no-content layout is shown when nothing qualifies.
 */
package com.calvivio.mnetapp.home.pages;

import android.content.Intent;
import android.view.View;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.custom.SectionableGridAdapter;
import com.calvivio.mnetapp.home.adapter.event.HomeEventGridAdapter;
import com.calvivio.mnetapp.home.detail.HomeFestivalDetailActivity;
import com.calvivio.mnetapp.home.model.MovieFestival;
import com.calvivio.mnetapp.util.SortingUtils;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;

public class FestivalsFragment extends HomeFragment<MovieFestival> {

    @Override
    protected void updateData(final int columns) {
        // Updates the Realm to its latest version before querying.
        realm.refresh();

        // get festivals that haven't ended yet
        RealmResults<MovieFestival> festivalRealmResults = realm.where(MovieFestival.class)
                                                                .greaterThanOrEqualTo("endDateTime", new Date())
                                                                .findAll();


        ArrayList<MovieFestival> movieFestivalArrayList = new ArrayList<>();

        for (MovieFestival festival : festivalRealmResults) {

            // Festivals with an empty movie list are left out.
            if (!festival.getMovies().isEmpty()) {
                movieFestivalArrayList.add(festival);
            }
        }

        if (movieFestivalArrayList.isEmpty()) {
            configureNoContent(R.layout.hud_home_no_content_festivals_error);
        }
        else {
            configureNoContent(-1);

            // Festivals with the same start are ordered by end, then by title.
            SortingUtils.sortByStartDateThenEndDateThenTitle(movieFestivalArrayList);

            HomeEventGridAdapter<MovieFestival> adapter = new HomeEventGridAdapter<>(getActivity(), movieFestivalArrayList, columns);
            mListView.setAdapter(adapter);

            adapter.setSectionGridItemClickListener(new SectionableGridAdapter.ISectionGridItemClickListener<MovieFestival>() {
                @Override
                public void onGridItemClicked(MovieFestival festival, View view) {
                    showDetailView(festival);
                }
            });
        }
    }

    @Override
    protected void onShowDetailView(MovieFestival festival) {
        // Exceptions from building or starting the intent are swallowed, so the tap does nothing.
        try {
            Intent detailIntent = new Intent(getActivity(), HomeFestivalDetailActivity.class);
            detailIntent.putExtra(HomeFestivalDetailActivity.ID, festival.getFestivalID());
            getActivity().startActivity(detailIntent);
        }
        catch (Exception e) { }
    }
}
