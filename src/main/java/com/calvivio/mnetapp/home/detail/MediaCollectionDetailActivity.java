/*
 * Shows a titled list of media items through the loading-detail flow of its base activity.
 * onCreate sets the action bar title from the launching intent, and onLoadContent reports
 * completion at once. The list itself is built in setupAdapter from twelve fixed items. Each HUD
 * method inflates a layout and adds it to the detail root through showHUD, which also passes it to
 * setHUD so that getHUD returns it. One view holder class serves both as the factory the adapter
 * calls and, through its private constructor, as the per-row holder that binds an item's image,
 * duration, title and date.
 */
package com.calvivio.mnetapp.home.detail;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.custom.GenericListAdapter;
import com.calvivio.mnetapp.home.LoadingDetailActivity;
import com.calvivio.mnetapp.network.NetworkCenter;
import com.calvivio.mnetapp.util.FormattingUtils;

import java.util.ArrayList;

import org.joda.time.DateTime;

/**
 * Callers pass the title and the loading text through the intent extras named by the two constants
 * below. The title is read once in onCreate; the resource id is read each time the loading HUD is
 * shown.
 */
public class MediaCollectionDetailActivity extends LoadingDetailActivity {

    /**
     * Key of an int extra holding the id of a string resource, shown as the loading HUD's text.
     */
    public static final String LOADING_TEXT_RESOURCE_ID = "CollectionDetailActivityLoadingTextResourceID";
    /**
     * Key of the string extra used as the action bar title.
     */
    public static final String TITLE = "CollectionDetailActivityTitle";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The action bar can be null, and then no title is shown; the intent's TITLE extra is read
        // only here.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(getIntent().getStringExtra(TITLE));
        }
    }

    /**
     * Nothing is fetched, so completion is reported synchronously from within this call.
     */
    @Override
    protected void onLoadContent() {
        /*
         * Perform any loading here. The following onDownloadCompleted() call
         * MUST be made at some point once the loading has completed.
         */
        onDownloadCompleted();
    }

    @Override
    protected void showLoadingHUD() {
        showHUD(R.layout.hud_loading);

        // The text view is looked up on the HUD, not on the activity, because the inflated HUD is
        // what getHUD returns.
        TextView textView = (TextView) getHUD().findViewById(R.id.hud_loading_text);
        // The launching intent must carry LOADING_TEXT_RESOURCE_ID: the default of 0 is never a
        // valid resource id, so getString would throw a Resources.NotFoundException.
        textView.setText(getResources().getString(getIntent().getIntExtra(LOADING_TEXT_RESOURCE_ID, 0)));
    }

    @Override
    protected void showConnectionErrorHUD() {
        showHUD(R.layout.hud_connection_error);
    }

    @Override
    protected void showNetworkErrorHUD() {
        showHUD(R.layout.hud_network_error);
    }

    @Override
    protected boolean haveData() {
        return false;
    }

    /**
     * Builds twelve items in memory and hands them to GenericListAdapter along with the row layout
     * and a factory instance of MediaCollectionItemViewHolder. The adapter uses the factory to
     * make a holder for each row view. Because nothing is fetched, the list is the same on every
     * call.
     */
    @Override
    protected void setupAdapter() {
        // Build data list.
        ArrayList<MediaCollectionItem> data = new ArrayList<>();
        data.add(new MediaCollectionItem("Thandi's brilliant performance that delighted and amazed the masses", new DateTime("2015-09-26T08:14:00+02:00"), 262000, "http://images.example/wp-content/uploads/2015/03/House-of-Cards-640x360.jpg"));
        data.add(new MediaCollectionItem("Marco's performance", new DateTime("2015-03-25T09:21:00+02:00"), 98000, "http://images.example/wp-content/uploads/2015/03/House-of-Cards-640x360.jpg"));
        data.add(new MediaCollectionItem("Lerato's performance", new DateTime("2015-03-23T11:34:00+02:00"), 125000, "http://images.example/wp-content/uploads/2015/03/House-of-Cards-640x360.jpg"));
        data.add(new MediaCollectionItem("Kyle's performance", new DateTime("2015-03-22T14:45:00+02:00"), 221000, "http://images.example/wp-content/uploads/2015/03/House-of-Cards-640x360.jpg"));
        data.add(new MediaCollectionItem("Thandi's brilliant performance that delighted and amazed the masses", new DateTime("2015-03-26T08:14:00+02:00"), 262000, "http://images.example/wp-content/uploads/2015/03/House-of-Cards-640x360.jpg"));
        data.add(new MediaCollectionItem("Thandi's brilliant performance that delighted and amazed the masses", new DateTime("2015-03-26T08:14:00+02:00"), 262000, "http://images.example/wp-content/uploads/2015/03/House-of-Cards-640x360.jpg"));
        data.add(new MediaCollectionItem("Thandi's brilliant performance that delighted and amazed the masses", new DateTime("2015-03-26T08:14:00+02:00"), 262000, "http://images.example/wp-content/uploads/2015/03/House-of-Cards-640x360.jpg"));
        data.add(new MediaCollectionItem("Thandi's brilliant performance that delighted and amazed the masses", new DateTime("2015-03-26T08:14:00+02:00"), 262000, "http://images.example/wp-content/uploads/2015/03/House-of-Cards-640x360.jpg"));
        data.add(new MediaCollectionItem("Thandi's brilliant performance that delighted and amazed the masses", new DateTime("2015-03-26T08:14:00+02:00"), 262000, "http://images.example/wp-content/uploads/2015/03/House-of-Cards-640x360.jpg"));
        data.add(new MediaCollectionItem("Thandi's brilliant performance that delighted and amazed the masses", new DateTime("2015-03-26T08:14:00+02:00"), 262000, "http://images.example/wp-content/uploads/2015/03/House-of-Cards-640x360.jpg"));
        data.add(new MediaCollectionItem("Thandi's brilliant performance that delighted and amazed the masses", new DateTime("2015-03-26T08:14:00+02:00"), 262000, "http://images.example/wp-content/uploads/2015/03/House-of-Cards-640x360.jpg"));
        data.add(new MediaCollectionItem("Thandi's brilliant performance that delighted and amazed the masses", new DateTime("2015-03-26T08:14:00+02:00"), 262000, "http://images.example/wp-content/uploads/2015/03/House-of-Cards-640x360.jpg"));

        // Construct the list adapter.
        GenericListAdapter<MediaCollectionItem> listAdapter = new GenericListAdapter<>(this, data, R.layout.activity_detail_media_collection_item, new MediaCollectionItemViewHolder());

        // Set the list adapter.
        listView.setAdapter(listAdapter);
    }

    /**
     * Inflating against root with attachToRoot false gives the HUD view the LinearLayout's layout
     * params but returns the HUD itself rather than root, so setHUD stores the right view. It is
     * attached to the detail root only afterwards.
     */
    private void showHUD(int layoutResourceID) {
        // The cast requires detail_root in the current layout to be a LinearLayout. The HUD is
        // appended as its last child, so each call adds one more view to it.
        LinearLayout root = (LinearLayout) findViewById(R.id.detail_root);

        View hud = getLayoutInflater().inflate(layoutResourceID, root, false);
        setHUD(hud);

        root.addView(getHUD());
    }

    /**
     * Holds the four values one row shows. They are set only by the constructor and there are no
     * setters, so an item does not change after it is built.
     */
    private static class MediaCollectionItem {

        private String title;
        private DateTime date;
        /**
         * Passed unchanged to minutesSecondsFormatter when the row is bound.
         */
        private int duration;
        private String imageURL;

        public MediaCollectionItem(String title, DateTime date, int duration, String imageURL) {
            this.title = title;
            this.date = date;
            this.duration = duration;
            this.imageURL = imageURL;
        }

        public String getTitle() {
            return title;
        }

        public DateTime getDate() {
            return date;
        }

        public int getDuration() {
            return duration;
        }

        public String getImageURL() {
            return imageURL;
        }

    }

    /**
     * A single type fills both adapter roles. The adapter keeps the factory instance and calls
     * createViewHolder for each row view, and each holder that call returns binds an item in
     * configureWith.
     */
    private static class MediaCollectionItemViewHolder implements GenericListAdapter.IViewHolderFactory<MediaCollectionItem>, GenericListAdapter.IViewHolder<MediaCollectionItem> {

        private ImageView imageView;
        private TextView durationLabel;
        private TextView titleLabel;
        private TextView subtitleLabel;

        @Override
        public GenericListAdapter.IViewHolder<MediaCollectionItem> createViewHolder(View itemView) {
            return new MediaCollectionItemViewHolder(itemView);
        }

        @Override
        public void configureWith(MediaCollectionItem data) {
            // Image loading goes through the NetworkCenter instance for the image view's context,
            // given the item's URL and the target view.
            NetworkCenter.getInstance(imageView.getContext()).loadImage(data.getImageURL(), imageView);
            durationLabel.setText(FormattingUtils.minutesSecondsFormatter.print(data.getDuration()));
            titleLabel.setText(data.getTitle());
            // The subtitle joins two formatted parts of the same DateTime with a comma and a
            // space: the date from farAiringDateFormatter, then the time from HHmmFormatter,
            // giving "<date>, <time>".
            subtitleLabel.setText(FormattingUtils.farAiringDateFormatter.print(data.getDate()).concat(", ").concat(FormattingUtils.HHmmFormatter.print(data.getDate())));
        }

        /**
         * Leaves all four views null, so an instance built this way may only act as the factory.
         * configureWith needs the views that the private constructor looks up.
         */
        public MediaCollectionItemViewHolder() {

        }

        /**
         * Looks up the four row views once per item view, so configureWith can bind data without
         * calling findViewById again.
         */
        private MediaCollectionItemViewHolder(View itemView) {
            imageView = (ImageView) itemView.findViewById(R.id.activity_detail_media_collection_item_image);
            durationLabel = (TextView) itemView.findViewById(R.id.activity_detail_media_collection_item_duration);
            titleLabel = (TextView) itemView.findViewById(R.id.activity_detail_media_collection_item_title);
            subtitleLabel = (TextView) itemView.findViewById(R.id.activity_detail_media_collection_item_subtitle);
        }

    }

}
