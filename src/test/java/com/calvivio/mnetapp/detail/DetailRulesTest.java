/*
 * Checks a show's next and last episodes, read from the Realm after AppHost.download fetches
 * content while a content server runs. It also checks DetailAdapter and MetaSectionAdapter
 * directly with the local Section and Meta classes, with no server involved. Section appends its
 * name to a list that the test shares, which shows whose configureFooter the adapter called. Meta
 * lets the test change the rating between two configureView calls on the same row.
 */
package com.calvivio.mnetapp.detail;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calvivio.mnetapp.AppHost;
import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.detail.adapter.DetailAdapter;
import com.calvivio.mnetapp.detail.adapter.IDetailSectionAdapter;
import com.calvivio.mnetapp.detail.adapter.MetaSectionAdapter;
import com.calvivio.mnetapp.detail.dataprovider.IHeaderImageDataProvider;
import com.calvivio.mnetapp.detail.dataprovider.IMetaSectionDataProvider;
import com.calvivio.mnetapp.home.model.Show;
import com.calvivio.mnetapp.util.Database;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import contentserver.ContentServer;
import io.realm.Realm;

/** The next episode of a show, and the detail list's sections and rows. */
@RunWith(RobolectricTestRunner.class)
public class DetailRulesTest {
    @Test
    public void theNextEpisodeIsTheEarliestThatHasNotStarted() throws Exception {
        // The server is started before the app and stopped in finally, so a failed assertion does
        // not leave it running.
        ContentServer server = AppHost.server();
        try {
            android.app.Application app = AppHost.start();
            com.calvivio.mnetapp.util.Preferences.setCountryCode(app, "ZA");
            AppHost.download(app);
            Realm realm = Database.getInstance(app);
            Show show = realm.where(Show.class).equalTo("id", 301).findFirst();
            // Of show 301's downloaded episodes, 5 is expected as the next one and 6 as the last.
            assertEquals(5, show.getNextEpisode().getEpisodeNumber());
            assertEquals(6, show.getLastEpisode().getEpisodeNumber());
            realm.close();
        } finally {
            server.stop();
        }
    }

    /**
     * Each row item is the name plus the row index, so section "last" row 0 gives "last0"; the
     * footers list is shared by both sections.
     */
    private static class Section implements IDetailSectionAdapter<String> {
        final List<String> footers;
        final String name;

        Section(String name, List<String> footers) {
            this.name = name;
            this.footers = footers;
        }

        /**
         * Every configure method inflates the given layout id anew and ignores convertView, so
         * each call yields a new view.
         */
        public View configureHeader(LayoutInflater inflater, View convertView, ViewGroup parent, Integer viewIdentifier) {
            return inflater.inflate(viewIdentifier, parent, false);
        }

        public View configureFooter(LayoutInflater inflater, View convertView, ViewGroup parent, Integer viewIdentifier) {
            footers.add(name);
            return inflater.inflate(viewIdentifier, parent, false);
        }

        public View configureView(LayoutInflater inflater, View convertView, ViewGroup parent, int row, Integer viewIdentifier) {
            return inflater.inflate(viewIdentifier, parent, false);
        }

        public String getItemAt(int row) { return name + row; }

        public boolean isEnabled() { return true; }
    }

    @Test
    public void everySectionsFooterReachesItsOwnAdapter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The header image provider gives no URLs and uses a section header layout as the image
        // resource, so the adapter's header row needs no network.
        DetailAdapter<String> adapter = new DetailAdapter<>(activity, new IHeaderImageDataProvider() {
            public String getHeaderImageURL() { return null; }
            public String getPlaceholderImageURL() { return null; }
            public int getHeaderImageResource() { return R.layout.detail_section_header; }
        });
        List<String> footers = new ArrayList<>();
        // Both sections are added with identical arguments and one row each, so they differ only
        // in their Section's name.
        adapter.addSection(null, R.layout.default_footer, R.layout.detail_section_excerpt, 1, new Section("first", footers));
        adapter.addSection(null, R.layout.default_footer, R.layout.detail_section_excerpt, 1, new Section("last", footers));
        FrameLayout parent = new FrameLayout(activity);
        // Every position is rendered once with no convertView, so each header, row and footer the
        // adapter holds is configured.
        for (int position = 0; position < adapter.getCount(); position++) {
            adapter.getView(position, null, parent);
        }
        // Footers must arrive in section order, each at its own Section, exactly once each.
        assertEquals("[first, last]", footers.toString());
        // Position 3 is expected to map to the second section's row 0, whose item is "last" + 0.
        assertEquals("last0", adapter.getItem(3));
    }

    /**
     * Only the rating can change; the year is fixed and duration and genre are always null.
     */
    private static class Meta implements IMetaSectionDataProvider {
        String rating;

        public String getYear() { return "2015"; }
        public String getDuration() { return null; }
        public String getGenre() { return null; }
        public String getRating() { return rating; }
    }

    @Test
    public void aReusedMetaRowShowsTheValuesThatItsEarlierDataLacked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Meta meta = new Meta();
        MetaSectionAdapter adapter = new MetaSectionAdapter(meta);
        LayoutInflater inflater = LayoutInflater.from(activity);
        FrameLayout parent = new FrameLayout(activity);
        // The first configure, with no convertView and a null rating, is expected to hide the
        // rating's title.
        View row = adapter.configureView(inflater, null, parent, 0, R.layout.detail_section_meta);
        assertEquals(View.GONE, row.findViewById(R.id.detail_section_meta_rating_title).getVisibility());
        meta.rating = "PG13";
        // Passing the same row back as convertView tests reuse: once a rating exists, its value
        // and its title must both become visible again.
        adapter.configureView(inflater, row, parent, 0, R.layout.detail_section_meta);
        assertEquals(View.VISIBLE, row.findViewById(R.id.detail_section_meta_rating).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.detail_section_meta_rating_title).getVisibility());
    }
}
