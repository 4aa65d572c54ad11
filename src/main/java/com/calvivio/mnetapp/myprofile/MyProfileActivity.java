/*
 * Shows the profile screen inside the navigation drawer's content frame as a sectioned list. The
 * list has an optional sign-in row, customer care, reminders and the user's saved favourites.
 * Favourites are read from Realm into plain FavouriteCache objects and handed to MyProfileAdapter,
 * and item clicks are routed by asking the adapter which section a position falls in.
 * SSOController is created in onCreate, resumed in onResume before the list is rebuilt, saved with
 * the instance state and closed in onDestroy. EventBus is registered only between onStart and
 * onStop, so logout and navigation events are handled only while the screen is started.
 */
package com.calvivio.mnetapp.myprofile;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.calvivio.mnetapp.NavigationDrawerActivity;
import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.home.detail.HomeShowDetailActivity;
import com.calvivio.mnetapp.home.model.Show;
import com.calvivio.mnetapp.home.model.ShowFavourite;
import com.calvivio.mnetapp.home.model.ShowFavouriteHelper;
import com.calvivio.mnetapp.myprofile.adapter.MyProfileAdapter;
import com.calvivio.mnetapp.myprofile.reminders.RemindersActivity;
import com.calvivio.mnetapp.sso.SSOController;
import com.calvivio.mnetapp.util.Database;

import de.greenrobot.event.EventBus;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class MyProfileActivity extends NavigationDrawerActivity {

    private ListView listView;
    private MyProfileAdapter adapter;

    private SSOController ssoController;

    /**
     * Owned by this activity and closed in onDestroy.
     */
    protected Realm mRealm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Add view necessary for this module
        FrameLayout contentFrame = (FrameLayout) findViewById(R.id.activity_content_frame);
        View content = getLayoutInflater().inflate(R.layout.activity_my_profile, contentFrame, false);
        contentFrame.addView(content);

        mRealm = Database.getInstance(this);
        // With auto-refresh off, this instance only sees newly committed data when refresh() is
        // called, as getData and displayShowDetailActivity do before querying.
        mRealm.setAutoRefresh(false);

        // Passing the saved bundle lets the controller restore whatever it wrote in
        // onSaveInstanceState when the activity is recreated.
        ssoController = new SSOController(savedInstanceState, this);

        // Set up List
        listView = (ListView) findViewById(R.id.my_profile_listview);
        // The adapter is only created in onResume, after this listener is set, and a ListView has
        // no rows to click until an adapter is attached.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Checks run in order, and any position not matched is treated as a favourite row,
                // whose item is its favourite term (see MyProfileAdapter.getItemAt).
                if (adapter.isConnectSection(position)) {
                    // connect cell pressed
                    ssoController.onClickLoginButton();
                } else if (adapter.isRemindersSection(position)) {
                    // reminders cell pressed
                    displayRemindersActivity();
                } else if (adapter.isCustomerCareSection(position)) {
                    // customer care cell pressed
                    sendEmail();
                } else { // favourite
                    // favourite display show detail activity
                    String favouriteTerm = (String) adapter.getItem(position);
                    displayShowDetailActivity(favouriteTerm);
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRealm != null) {
            mRealm.close();
        }
        if (ssoController != null) {
            ssoController.close();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Paired with the unregister in onStop, so the onEvent methods below only fire while the
        // activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        ssoController.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The controller is resumed before updateData so the rebound Connect row and footer read
        // its current login state.
        ssoController.resume();
        updateData();
    }

    @Override
    protected int getNavigationPosition() {
        // This screen's index in the navigation drawer, also compared against the previous screen
        // in the TopLevelNavigationEvent handler.
        return 2;
    }

    @Override
    protected CharSequence getScreenTitle() {
        return getResources().getString(R.string.activity_my_profile_name);
    }

    /**
     * Event Bus Subscriptions
     */

    public void onEvent(SSOController.LogoutEvent evt) {
        // Rebuilds the list so the Connect row and footer switch to their logged-out text.
        updateData();
    }

    public void onEvent(SSOController.LoggingOutEvent evt) {
        // Only changes the bound Connect row in place; the list itself is rebuilt later, on
        // LogoutEvent.
        adapter.onLoggingOut();
    }

    public void onEvent(NavigationDrawerActivity.TopLevelNavigationEvent evt) {
        // Leaving this screen through the drawer cancels the controller's pending work.
        if (evt.getPreviousScreen() == getNavigationPosition()) {
            ssoController.cancel();
        }
    }

    /**
     * Implementation
     */

    private ArrayList<MyProfileAdapter.FavouriteCache> getData() {

        // Needed because auto-refresh is off; without it the query would return favourites as of
        // the last refresh.
        mRealm.refresh();

        // fetch favourite terms from Realm
        RealmResults<ShowFavourite> favourites = ShowFavouriteHelper.findAllShowFavourites(mRealm);
        ArrayList<MyProfileAdapter.FavouriteCache> cachedFavourites = new ArrayList<MyProfileAdapter.FavouriteCache>();

        for (ShowFavourite favourite : favourites) {

            // Invalid objects are skipped, and name and term are copied out so the adapter holds
            // plain strings rather than Realm objects.
            if (favourite.isValid()) {
                // copy values into our cache
                cachedFavourites.add(new MyProfileAdapter.FavouriteCache(favourite.getName(), favourite.getFavouriteTerm()));
            }

        }

        return cachedFavourites;
    }

    private void updateData() {
        ArrayList<MyProfileAdapter.FavouriteCache> data = getData();
        // With favourites, the list's own footer divider is turned off and the overscroll footer
        // made transparent; with none, the divider is enabled and the overscroll footer cleared.
        if (!data.isEmpty()) {
            // disable divider under footer
            listView.setFooterDividersEnabled(false);
            listView.setOverscrollFooter(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        } else {
            // enable divider under footer
            listView.setFooterDividersEnabled(true);
            listView.setOverscrollFooter(null);
        }

        // The first call creates and attaches the adapter; later calls reuse it with fresh data.
        if (adapter == null) {
            adapter = new MyProfileAdapter(this, ssoController, getData());
            listView.setAdapter(adapter);
        } else {
            adapter.setData(getData());

            // Reattaching the adapter resets the scroll, so the first visible index and its pixel
            // offset are saved and restored afterwards, e.g. index 5 with its top at -12px comes
            // back to index 5 at -12px.
            int listViewIndex = listView.getFirstVisiblePosition();
            int topOffset = 0;

            View child = listView.getChildAt(0);

            if (child != null) {
                topOffset = child.getTop();
            }

            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            listView.setSelectionFromTop(listViewIndex, topOffset);
        }
    }

    private void displayRemindersActivity() {
		Intent intent = new Intent(this, RemindersActivity.class);
		startActivity(intent);
	}

    private void sendEmail() {
        // Subject and chooser title come from string resources, and the chooser asks the user to
        // pick an app each time.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getResources().getString(R.string.my_profile_customer_care_email_address))); // only email apps should handle this
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.my_profile_customer_care_email_subject));
        startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.my_profile_customer_care_email_chooser_title)));
    }

    protected void displayShowDetailActivity(String favouriteTerm) {
        // Any exception here is caught and ignored, for instance a NullPointerException when
        // getNextEpisode() returns null, so the tap does nothing.
        try {
            mRealm.refresh();
            // fetch the highest season number
            RealmResults<Show> shows = mRealm.where(Show.class).equalTo("favouriteTerm", favouriteTerm).findAllSorted("seasonNumber", false);
            // Because of the descending sort, first() is the latest season of the show with this
            // favourite term.
            Show show = shows.first();

            Intent intent = new Intent(this, HomeShowDetailActivity.class);
            intent.putExtra(HomeShowDetailActivity.PARENT, HomeShowDetailActivity.PARENT_MY_PROFILE);
            intent.putExtra(HomeShowDetailActivity.ID, show.getId());
            // The detail screen opens on that season's next episode.
            intent.putExtra(HomeShowDetailActivity.EPISODE_NUMBER, show.getNextEpisode().getEpisodeNumber());
            startActivity(intent);
        } catch (Exception e) {}
    }
}
