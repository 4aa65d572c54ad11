/*
 * Shows a detail screen for one binge-weekend record, loaded from Realm by the ID intent extra,
 * and lists the next episode of each of its shows. onCreate calls setupAdapter, which loads the
 * record, fills the string cache through cacheValues, and builds a DetailAdapter whose event
 * section reads its header through the IEventSectionDataProvider getters below. Those getters
 * return only what the latest cacheValues call stored, so they give null before setup or after a
 * failed cache. Tapping an episode row opens HomeShowDetailActivity for that episode.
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
import com.calvivio.mnetapp.home.model.Show;
import com.calvivio.mnetapp.home.model.ShowBingeWeekend;
import com.calvivio.mnetapp.home.model.ShowEpisode;
import com.calvivio.mnetapp.util.FormattingUtils;
import com.calvivio.mnetapp.util.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.joda.time.DateTime;

public class HomeBingeWeekendDetailActivity extends DetailActivity implements IEventSectionDataProvider {

    /**
     * Intent extra key holding the bingeWeekendID to look up; a missing extra reads as 0.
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
        // A fixed badge drawable, so every binge-weekend header shows the same badge whatever
        // record is loaded.
        return R.drawable.binge_weekend_badge;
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
    protected boolean cacheValues(ShowBingeWeekend item) {

        // Ensure empty
        cache.clear();

        // Attempt to cache values
        try {

            // Any exception here or in the lines below leaves the cache partly filled and makes
            // the method return false.
            cache.put(HEADER_IMAGE_URL,getHeader(item));
            // Formats the start and end into one date string, after wrapping each value in a Joda
            // DateTime.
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
    protected String getHeader(ShowBingeWeekend item) {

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
     * Builds the list only when the record exists, is still valid and caches without error;
     * otherwise the list gets no adapter and stays empty.
     */
    private void setupAdapter(){

        // Create our adapter
        final DetailAdapter<ShowEpisode> adapter = new DetailAdapter<>(this,this);

        // Retrieve the latest data
        realm.refresh();

        // findFirst yields null when no row has this ID, which the check below handles.
        ShowBingeWeekend bingeWeekend = realm
                .where(ShowBingeWeekend.class)
                .equalTo("bingeWeekendID",getIntent().getIntExtra(ID,0)).findFirst();

        // Ensure we have valid data
        if (bingeWeekend != null && bingeWeekend.isValid()){

            // Attempt to cache values
            if (cacheValues(bingeWeekend)) {

                ArrayList<ShowEpisode> episodes = new ArrayList<>();

                // Keeps at most one row per show: the show's next episode, skipping shows with
                // none or with an invalid episode.
                for (Show s: bingeWeekend.getShows()){

                    ShowEpisode episode = s.getNextEpisode();

                    if (episode != null && episode.isValid()) {

                        episodes.add(episode);
                    }
                }

                // Special case
                if (episodes.isEmpty()){

                    // With no episodes the section is still added, with zero rows and no footer or
                    // row layouts, so only the event header appears and no click listener is set.
                    EventSectionAdapter<ShowEpisode> sectionAdapter = new EventSectionAdapter<>(this, this, episodes);
                    adapter.addSection(R.layout.detail_section_event, null, null, episodes.size(), sectionAdapter);
                    listView.setAdapter(adapter);

                }else {

                    // Sort the rows
                    Collections.sort(episodes, new Comparator<ShowEpisode>() {
                        @Override
                        public int compare(ShowEpisode lhs, ShowEpisode rhs) {

                            // Orders rows by ascending start time, so the earliest next episode
                            // comes first.
                            return lhs.getStartDateTime().compareTo(rhs.getStartDateTime());
                        }
                    });

                    // Add the event section
                    EventSectionAdapter<ShowEpisode> sectionAdapter = new EventSectionAdapter<>(this, this, episodes);
                    // Header, footer and row layouts plus the row count let DetailAdapter lay out
                    // the event header, one card per episode and a closing footer.
                    adapter.addSection(R.layout.detail_section_event, R.layout.home_card_footer, R.layout.home_card, episodes.size(), sectionAdapter);

                    // Adjust line separators
                    listView.setDivider(null);
                    listView.setDividerHeight(0);

                    // Setup on click listeners
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            // The listener keeps the final adapter so it can map the clicked
                            // position back to its episode.
                            ShowEpisode episode = (ShowEpisode) adapter.getItem(position);
                            showInnerDetailView(episode);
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
    private void showInnerDetailView(ShowEpisode item){

        try {

            Intent intent = new Intent(this, HomeShowDetailActivity.class);
            // Tells the target activity it was opened from this screen.
            intent.putExtra(HomeShowDetailActivity.PARENT, HomeShowDetailActivity.PARENT_BINGE_WEEKEND);
            // Passes the parent show's ID plus the episode number, so the target can open the
            // specific episode.
            intent.putExtra(HomeShowDetailActivity.ID,item.getShow().getId());
            intent.putExtra(HomeShowDetailActivity.EPISODE_NUMBER,item.getEpisodeNumber());

            startActivity(intent);

        }catch (Exception e){

        }
    }
}
