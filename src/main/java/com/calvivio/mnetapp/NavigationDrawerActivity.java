/*
 * Builds the drawer shell shared by top-level screens. onCreate inflates
 * activity_navigation_drawer, titles the screen with getScreenTitle, fills the drawer from
 * navigation_drawer_items and checks the subclass's own position. Tapping another row posts
 * TopLevelNavigationEvent with the leaving screen's position, then brings the chosen screen
 * forward. The ActionBarDrawerToggle links the home button to the drawer, and Back closes an open
 * drawer before leaving the screen.
 */
package com.calvivio.mnetapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calvivio.mnetapp.network.SpiceActivity;
import com.calvivio.mnetapp.util.UIUtils;

import de.greenrobot.event.EventBus;

/**
 * Base of the five top-level screens: a drawer that lists them, with the current one checked,
 * around the screen's content, which each screen adds to activity_content_frame.
 */
public abstract class NavigationDrawerActivity extends SpiceActivity {

    /**
     * Posted when the user leaves a screen through the drawer, with that screen's position.
     */
    public static class TopLevelNavigationEvent {
        /**
         * Drawer position of the screen being left, as its getNavigationPosition gave it.
         */
        private int previousScreen;

        public TopLevelNavigationEvent(int previousScreen) {
            this.previousScreen = previousScreen;
        }

        public int getPreviousScreen() {
            return previousScreen;
        }
    }

    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private ActionBarDrawerToggle drawerToggle;

    /**
     * Row of this screen in navigation_drawer_items. It is read on create, on every tap and on
     * resume, so it must stay constant for an instance.
     */
    protected abstract int getNavigationPosition();

    protected abstract CharSequence getScreenTitle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_drawer);
        setTitle(getScreenTitle());

        drawerLayout = (DrawerLayout) findViewById(R.id.navigation_drawer_layout);
        drawerList = (ListView) findViewById(R.id.navigation_drawer_list);
        // simple_list_item_activated_1 draws the checked row as activated, so with single choice
        // mode it highlights the current screen.
        drawerList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_activated_1,
                getResources().getStringArray(R.array.navigation_drawer_items)));
        drawerList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        drawerList.setItemChecked(getNavigationPosition(), true);
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                drawerLayout.closeDrawer(GravityCompat.START);
                // A tap on the current screen's own row only closes the drawer. No event is posted
                // and no activity is started.
                if (position != getNavigationPosition()) {
                    EventBus.getDefault().post(new TopLevelNavigationEvent(getNavigationPosition()));
                    Intent intent = new Intent(NavigationDrawerActivity.this, screenClass(position));
                    // REORDER_TO_FRONT brings an instance of the target already in the task to the
                    // top instead of stacking a new copy, so moving between screens need not grow
                    // the back stack.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
            }
        });

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Positions 0 to 3 pick home, TV guide, profile and the apps screen. Every other position,
     * including 4, falls through to settings. Each class is looked up through UIUtils.
     */
    private Class screenClass(int position) {
        switch (position) {
            case 0: return UIUtils.getHomeActivityClass(this);
            case 1: return UIUtils.getTVGuideActivityClass(this);
            case 2: return UIUtils.getMyProfileActivityClass(this);
            case 3: return UIUtils.getDStvAppsActivityClass(this);
            default: return UIUtils.getSettingsActivityClass(this);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the activity state is restored, so the toggle icon matches whether the drawer
        // is open.
        drawerToggle.syncState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks this screen's row again, because single choice mode left the tapped row checked
        // when the user navigated away and this instance may return through REORDER_TO_FRONT.
        drawerList.setItemChecked(getNavigationPosition(), true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle takes the home-button tap to open or close the drawer. Any other item falls
        // through to the superclass.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
