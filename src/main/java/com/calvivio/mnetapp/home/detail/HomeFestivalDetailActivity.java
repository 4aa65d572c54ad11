/*
 * Shows a detail screen for one movie festival, loaded from Realm by the ID intent extra, and
 * lists its movies that have not started yet. onCreate calls setupAdapter, which loads the
 * festival, fills the string cache through cacheValues, and builds a DetailAdapter whose event
 * section reads its header through the IEventSectionDataProvider getters. Those getters return
 * only what the latest cacheValues call stored, so they give null before setup or after a failed
 * cache. Tapping a movie row opens HomeMovieDetailActivity for that movie.
 */
package com.calvivio.mnetapp.home.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.detail.DetailActivity;
import com.calvivio.mnetapp.detail.adapter.DetailAdapter;
import com.calvivio.mnetapp.home.detail.adapter.EventSectionAdapter;
import com.calvivio.mnetapp.home.detail.dataprovider.IEventSectionDataProvider;
import com.calvivio.mnetapp.home.model.Movie;
import com.calvivio.mnetapp.home.model.MovieFestival;
import com.calvivio.mnetapp.util.FormattingUtils;
import com.calvivio.mnetapp.util.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.joda.time.DateTime;

public class HomeFestivalDetailActivity extends DetailActivity implements IEventSectionDataProvider {

    /**
     * Intent extra key holding the festivalID to look up; a missing extra reads as 0.
     */
    public static final String ID = "ID";

    protected static final String HEADER_IMAGE_URL = "headerImageURL";
    protected static final String EVENT_DATE = "eventDate";
    protected static final String EVENT_DESCRIPTION = "eventDescription";
    protected static final String EVENT_TITLE = "eventTitle";

    /**
     * Holds the header strings keyed by the constants above; cacheValues clears and refills it,
     * and the provider getters only read it.
     */
    protected HashMap<String,String> cache = new HashMap<>();

    @Override
    public String getHeaderImageURL() {

        // Retrieve from cache
        return cache.get(HEADER_IMAGE_URL);
    }

    @Override
    public String getEventDate() {

        // Retrieve from cache
        return cache.get(EVENT_DATE);
    }

    @Override
    public String getEventDescription() {

        // Retrieve from cache
        return cache.get(EVENT_DESCRIPTION);
    }

    @Override
    public String getEventTitle() {

        // Retrieve from cache
        return cache.get(EVENT_TITLE);
    }

    @Override
    public Integer getEventBadgeId() {
        // No badge drawable is supplied for festivals.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class must run first, since setupAdapter uses the inherited realm and listView.
        super.onCreate(savedInstanceState);

        // Setup
        setupAdapter();
    }

    /**
     * Caches important information
     *
     * @param item
     */
    protected boolean cacheValues(MovieFestival item) {

        // Ensure empty
        cache.clear();

        // Attempt to cache values
        try {

            // Any exception here or in the lines below leaves the cache partly filled and makes
            // the method return false.
            cache.put(HEADER_IMAGE_URL,getHeader(item));
            cache.put(EVENT_DATE,
                    FormattingUtils.eventDateString(
                            new DateTime(item.getStartDateTime()),
                            new DateTime(item.getEndDateTime())));

            cache.put(EVENT_DESCRIPTION,item.getDescription());
            cache.put(EVENT_TITLE,item.getTitle());


            // Success
            return true;

        // Something went wrong
        }catch (Exception e){

        }

        // Failure
        return false;
    }

    /**
     * Picks one of three image URLs by device form: the phone image, or on a tablet the landscape
     * or portrait image for the current orientation.
     */
    protected String getHeader(MovieFestival item) {

        String headerImageURL = null;

        // Check if the device is a tablet
        boolean isTablet = UIUtils.isTablet(this);

        // Phone
        if (!isTablet){

            headerImageURL = item.getDetailPhoneImageURL();

            // Tablet
        }else{

            // Landscape
            if (UIUtils.isTabletLandscape(this)){
                headerImageURL = item.getDetailTabletLandscapeImageURL();

                // Portrait
            }else{
                headerImageURL = item.getDetailTabletPortraitImageURL();
            }
        }

        // Return the results
        return headerImageURL;
    }


    /**
     * Builds the list only when the festival exists and caches without error; otherwise the list
     * gets no adapter and stays empty.
     */
    private void setupAdapter(){

        // Create our adapter
        final DetailAdapter<Movie> adapter = new DetailAdapter<>(this,this);

        // Retrieve the latest data
        realm.refresh();

        MovieFestival festival = realm
                .where(MovieFestival.class)
                .equalTo("festivalID",getIntent().getIntExtra(ID,0)).findFirst();

        // Ensure we have data
        if (festival != null){

            // Attempt to cache values
            if (cacheValues(festival)) {

                ArrayList<Movie> movies = new ArrayList<>();

                // Retrieve movies that haven't started yet
                for (Movie m: festival.getMovies()){

                    DateTime startDateTime = new DateTime(m.getStartDateTime());

                    // A movie whose start equals the current instant counts as upcoming, since the
                    // test is >= 0.
                    if (startDateTime.compareTo(DateTime.now()) >= 0) {

                        movies.add(m);

                    }
                }

                // Only show the section when there are movies
                if (! movies.isEmpty()){

                    // Sort the rows
                    Collections.sort(movies, new Comparator<Movie>() {
                        @Override
                        public int compare(Movie lhs, Movie rhs) {

                            // Orders rows by ascending start time, so the next movie to start
                            // comes first.
                            return lhs.getStartDateTime().compareTo(rhs.getStartDateTime());
                        }
                    });

                    // Add the event section
                    EventSectionAdapter<Movie> sectionAdapter = new EventSectionAdapter<>(this, this, movies);
                    // Header, footer and row layouts plus the row count let DetailAdapter lay out
                    // the event header, one card per movie and a closing footer.
                    adapter.addSection(R.layout.detail_section_event, R.layout.home_card_footer, R.layout.home_card, movies.size(), sectionAdapter);

                    // Adjust line separators
                    listView.setDivider(null);
                    listView.setDividerHeight(0);

                    // Setup on click listeners
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            // The listener keeps the final adapter so it can map the clicked
                            // position back to its movie.
                            Movie m = (Movie) adapter.getItem(position);
                            showInnerDetailView(m);

                        }
                    });

                    listView.setAdapter(adapter);
                }
            }
        }
    }

    /**
     * Any exception while building the intent or starting the activity is caught and dropped, so
     * the tap then does nothing.
     */
    private void showInnerDetailView(Movie item){

        try {

            Intent intent = new Intent(this, HomeMovieDetailActivity.class);
            // Marks the festival screen as the parent, and the next line passes the movie's own ID
            // to look up.
            intent.putExtra(HomeMovieDetailActivity.PARENT, HomeMovieDetailActivity.PARENT_FESTIVAL);
            intent.putExtra(HomeMovieDetailActivity.ID,item.getId());

            startActivity(intent);

        }catch (Exception e){

        }
    }
}
