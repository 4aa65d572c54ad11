/*
 * Hosts the TV guide screen, switching between an on-now fragment and a by-channel fragment with a
 * segmented radio group. Whichever fragment is shown is held as currentState. updateData points
 * TVGuideController at a date and resumes it, then shows a loading overlay or redraws at once.
 * When loading finishes, EventBus events clear the overlay and call refreshData, which asks
 * currentState to redraw or shows an error or no-content overlay. Events arrive only between
 * onStart and onStop. The detail-view flag, the selected date and the shown fragment survive
 * recreation through the saved bundle.
 */
package com.calvivio.mnetapp.tvguide;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calvivio.mnetapp.MainActivity;
import com.calvivio.mnetapp.NavigationDrawerActivity;
import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.home.ShowingDetailViewEvent;
import com.calvivio.mnetapp.network.EPGSpiceService;
import com.calvivio.mnetapp.network.NetworkCenter;
import com.calvivio.mnetapp.network.parsing.ParsingResult;
import com.calvivio.mnetapp.tvguide.adapter.TVGuideByChannelAdapter;
import com.calvivio.mnetapp.tvguide.network.TVGuideController;
import com.calvivio.mnetapp.tvguide.parsing.TVGuideChannelParsingCompletedEvent;
import com.calvivio.mnetapp.tvguide.parsing.TVGuideEntryParsingCompletedEvent;
import com.calvivio.mnetapp.util.Database;
import com.calvivio.mnetapp.util.Preferences;
import com.octo.android.robospice.SpiceManager;

import de.greenrobot.event.EventBus;

import io.realm.Realm;

import org.joda.time.DateTime;

public class TVGuideActivity extends NavigationDrawerActivity{

    private final static String ON_NOW_FRAGMENT = "OnNowFragment";
    private final static String BY_CHANNEL_FRAGMENT  = "ByChannelFragment";
    public final static String TV_GUIDE_WAS_SHOWING_DETAIL_VIEW = "TVGuideWasShowingDetailView";
    public final static String TV_GUIDE_SELECTED_DATE = "TVGuideSelectedDate";

    /**
     * Opened in onCreate and closed in onDestroy; it is shared with the controller.
     */
    private Realm realm = null;
    private TVGuideOnNowFragment onNowFragment;
    private TVGuideByChannelFragment byChannelFragment;

    /**
     * Set by ShowingDetailViewEvent and cleared by the next onStateResume.
     */
    private boolean wasShowingDetailView = false;
    /**
     * Started in onStart and asked to stop in onStop, matching the EventBus registration.
     */
    private SpiceManager epgSpiceManager = new SpiceManager(EPGSpiceService.class);
    private TVGuideController tvGuideController;

    /**
     * Either the on-now or the by-channel fragment, or null before one is added or restored. It
     * decides which date the controller uses and receives updateData from refreshData.
     */
    private ITVGuideState currentState;

    /**
     * messageView is the single overlay currently shown; setMessageView removes the previous one
     * before tracking a new one.
     */
    private View messageView, segmentedControlContainer;
    /**
     * Only the by-channel view uses this date; the on-now view always loads the current time.
     */
    private DateTime selectedDate = DateTime.now();

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        realm = Database.getInstance(this);
        // With auto refresh off, this Realm instance is not refreshed automatically on this
        // thread's looper.
        realm.setAutoRefresh(false);

        // Receives the saved bundle, which is the same bundle the controller writes into in
        // onSaveInstanceState.
        tvGuideController = new TVGuideController(bundle, getApplicationContext(), realm, getNetworkSpiceManager(), epgSpiceManager, 600, DateTime.now());

        FrameLayout contentFrame = (FrameLayout) findViewById(R.id.activity_content_frame);
        View layoutView = getLayoutInflater().inflate(R.layout.activity_tv_guide,contentFrame,false);
        contentFrame.addView(layoutView);

        segmentedControlContainer = layoutView.findViewById(R.id.tv_guide_segmented_control_container);

        final RadioButton btnOnNow = (RadioButton)segmentedControlContainer.findViewById(R.id.tvguide_button_on_now);

        final RadioGroup group = (RadioGroup)segmentedControlContainer.findViewById(R.id.tvguide_segmented_control);

        // Posting delays attaching the listener until after onCreate returns. So
        // btnOnNow.setChecked(true) below does not fire it, and addFragment supplies the first
        // fragment instead.
        segmentedControlContainer.post(new Runnable() {
            @Override
            public void run() {
                group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {

                        // Both references are cleared so that onSaveInstanceState saves only the
                        // fragment now shown.
                        onNowFragment = null;
                        byChannelFragment = null;

                        // Each switch builds a new fragment with replace. The by-channel fragment
                        // starts from the currently selected date.
                        if (group.getCheckedRadioButtonId() == R.id.tvguide_button_on_now) {
                            onNowFragment = TVGuideOnNowFragment.newInstance();
                            onNowFragment.setTVGuideActivity(TVGuideActivity.this);
                            getSupportFragmentManager().beginTransaction().replace(R.id.tvguide_fragment_container, onNowFragment).commit();
                            addDropShadow(true);
                            currentState = onNowFragment;
                        } else {
                            byChannelFragment = TVGuideByChannelFragment.newInstance(selectedDate);
                            byChannelFragment.setTVGuideActivity(TVGuideActivity.this);
                            getSupportFragmentManager().beginTransaction().replace(R.id.tvguide_fragment_container, byChannelFragment).commit();
                            addDropShadow(false);
                            currentState = byChannelFragment;
                        }
                    }
                });
            }
        });

        // A fresh start adds the on-now fragment. On recreation only the flag and date are read
        // here, and the fragments come back in onRestoreInstanceState.
        if(bundle == null){
            addFragment();
            btnOnNow.setChecked(true);
        }
        else {
            wasShowingDetailView = bundle.getBoolean(TV_GUIDE_WAS_SHOWING_DETAIL_VIEW, false);
            selectedDate = new DateTime(bundle.getLong(TV_GUIDE_SELECTED_DATE));
        }

        // Covers recreation, where the group's restored checked state decides the shadow without
        // the listener firing.
        if (group.getCheckedRadioButtonId() == R.id.tvguide_button_on_now) {
            addDropShadow(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(realm != null)
            realm.close();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only logs; the new intent is neither stored nor acted on.
        Log.d("Meh","onNewIntent");
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Registration is tied to onStart and onStop, so no event handler runs while the activity
        // is stopped.
        EventBus.getDefault().register(this);
        epgSpiceManager.start(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
        epgSpiceManager.shouldStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * After returning from a detail view, it redraws from stored data without resuming the
     * controller. Otherwise it runs a full update.
     */
    public void onStateResume () {

        if(wasShowingDetailView) {
            wasShowingDetailView = false;
            refreshData();
        }
        else {
            updateData();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        // Only a non-null fragment is saved, so after a switch only the visible fragment is
        // written.
        if (onNowFragment != null) {
            getSupportFragmentManager().putFragment(bundle, ON_NOW_FRAGMENT, onNowFragment);
        }

        if (byChannelFragment != null) {
            getSupportFragmentManager().putFragment(bundle, BY_CHANNEL_FRAGMENT, byChannelFragment);
        }

        bundle.putBoolean(TV_GUIDE_WAS_SHOWING_DETAIL_VIEW,wasShowingDetailView);
        bundle.putLong(TV_GUIDE_SELECTED_DATE, selectedDate.getMillis());

        tvGuideController.onSaveInstanceState(bundle);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // If both fragments come back, the by-channel one becomes currentState because it is
        // assigned last.
        Fragment onNowFrag = getSupportFragmentManager().getFragment(savedInstanceState, ON_NOW_FRAGMENT);

        if (onNowFrag != null) {
            onNowFragment = (TVGuideOnNowFragment) onNowFrag;
            onNowFragment.setTVGuideActivity(this);
            currentState = onNowFragment;
        }

        Fragment byChannelFrag = getSupportFragmentManager().getFragment(savedInstanceState, BY_CHANNEL_FRAGMENT);

        if (byChannelFrag != null) {
            byChannelFragment = (TVGuideByChannelFragment) byChannelFrag;
            byChannelFragment.setTVGuideActivity(this);
            currentState = byChannelFragment;
        }
    }

    @Override
    protected int getNavigationPosition() {
        return 1;
    }

    @Override
    protected CharSequence getScreenTitle() {
        return getResources().getString(R.string.activity_tv_guide_name);
    }

    /**
     * Uses add rather than replace because it runs only when the container is empty on a fresh
     * start.
     */
    protected void addFragment() {
        onNowFragment = TVGuideOnNowFragment.newInstance();
        onNowFragment.setTVGuideActivity(this);
        getSupportFragmentManager().beginTransaction().add(R.id.tvguide_fragment_container, onNowFragment).commit();
        currentState = onNowFragment;
    }

    /**
     * For example, with the by-channel view on selectedDate = now + 2 days, the controller resumes
     * for that day. If it is still fetching, the loading overlay stays until a parsing or request
     * event arrives. Otherwise the fragment redraws immediately.
     */
    private void updateData() {

        if(currentState instanceof TVGuideOnNowFragment) {
            tvGuideController.setSelectedDate(DateTime.now());
        }
        else {
            tvGuideController.setSelectedDate(selectedDate);
        }

        tvGuideController.resume(Preferences.getCountryCode(this));

        if(tvGuideController.isUpdatingData()) {
            showLoadingMessage();
        }
        else {
            refreshData();
        }
    }

    private void refreshData() {

        // The checks run in order: a successful redraw clears the overlay, then being offline
        // shows the connection error, then the on-now view gets the no-content overlay. A
        // by-channel failure while online leaves the current overlay as it is.
        if(currentState != null && currentState.updateData(selectedDate)) {
            setMessageView(null);
        }
        else if(!NetworkCenter.isOnline(this)) {
            showConnectionErrorMessage();
        }
        else if(currentState instanceof TVGuideOnNowFragment){
            showNoContentMessage();
        }
    }

    /**
     * Added to the whole content frame, so it covers the segmented control as well.
     */
    private void showLoadingMessage() {

        FrameLayout container = (FrameLayout) findViewById(R.id.activity_content_frame);

        setMessageView(getLayoutInflater().inflate(R.layout.hud_loading, container, false));
        TextView loadingTextView = (TextView) messageView.findViewById(R.id.hud_loading_text);
        loadingTextView.setText(getResources().getString(R.string.tv_guide_hud_loading_text));

        container.addView(messageView);
    }

    /**
     * Added inside the fragment container rather than the content frame, so the segmented control
     * stays usable.
     */
    private void showNoContentMessage() {

        FrameLayout container = (FrameLayout)findViewById(R.id.tvguide_fragment_container);

        setMessageView(getLayoutInflater().inflate(R.layout.hud_tv_guide_error, container, false));
        TextView subtextTV = (TextView) messageView.findViewById(R.id.hud_tv_guide_error_subtext);
        subtextTV.setText(currentState == onNowFragment ?
                getResources().getString(R.string.hud_on_now_error_default_subtext) :
                    getResources().getString(R.string.hud_by_channel_error_default_subtext));

        container.addView(messageView);
    }

    /**
     * Covers the whole content frame, like the loading overlay.
     */
    private void showConnectionErrorMessage() {

        FrameLayout container = (FrameLayout)findViewById(R.id.activity_content_frame);

        setMessageView(getLayoutInflater().inflate(R.layout.hud_connection_error, container, false));

        container.addView(messageView);
    }

    private void showNetworkErrorMessage() {

        FrameLayout container = (FrameLayout)findViewById(R.id.activity_content_frame);

        setMessageView(getLayoutInflater().inflate(R.layout.hud_network_error, container, false));

        container.addView(messageView);
    }

    public void onEvent(MainActivity.ApplicationClosedEvent applicationClosedEvent) {
        // Stops any work the controller has in progress when the application reports closing.
        tvGuideController.cancel();
    }

    public void onEvent(NetworkCenter.ConnectionEvent connectionEvent) {

        // Reconnecting triggers a full reload. Losing the connection only redraws, which shows
        // stored data or the connection error.
        if(connectionEvent == NetworkCenter.ConnectionEvent.CONNECTED) {
            updateData();
        }
        else {
            refreshData();
        }
    }

    public void onEvent(NetworkCenter.NetworkRequestCompletedEvent completedEvent) {

        // Success removes any overlay, NoConnection shows the connection error, and every other
        // result shows the network error.
        switch (completedEvent.getResult()) {
            case Success:
                setMessageView(null);
                break;
            case NoConnection:
                showConnectionErrorMessage();
                break;
            default:
                showNetworkErrorMessage();
        }
    }

    public void onEvent(TVGuideEntryParsingCompletedEvent entryParsingCompletedEvent) {

        // The overlay is cleared first, normally the loading one. EmptyJSON is treated like
        // Success, so refreshData decides between data and the no-content message.
        setMessageView(null);

        switch (entryParsingCompletedEvent.getResult()) {
            case EmptyJSON:
            case Success:
                refreshData();
                break;
            default:
                showNetworkErrorMessage();
        }
    }

    /**
     * Posted only when the channels could not be loaded; an empty list leaves nothing to show.
     */
    public void onEvent(TVGuideChannelParsingCompletedEvent channelParsingCompletedEvent) {

        // Only EmptyJSON leads to a redraw; every other result, Success included, shows the
        // network-error overlay.
        setMessageView(null);

        if (channelParsingCompletedEvent.getResult() == ParsingResult.EmptyJSON) {
            refreshData();
        }
        else {
            showNetworkErrorMessage();
        }
    }

    public void onEvent(ShowingDetailViewEvent detailViewEvent) {
        // Makes the next onStateResume redraw instead of reloading.
        wasShowingDetailView = true;
    }

    public void onEvent(TVGuideByChannelAdapter.CalendarItemSelectedEvent calendarItemSelectedEvent) {
        // The item index is a day offset from the current time, so index 0 is now and index 3 is
        // three days later at the same clock time.
        selectedDate = DateTime.now().plusDays(calendarItemSelectedEvent.getItemIndex());
        updateData();
    }

    /**
     * Used as the click handler of the retry button in the error overlays; it repeats the full
     * update.
     */
    public void onClickReload(View retryButton) {
        updateData();
    }

    /**
     * Passing null just clears the overlay. The old view must still have a parent, which holds
     * because each show method adds its view right after setting it.
     */
    private void setMessageView(View view) {

        if(messageView != null) {
            ((ViewGroup)messageView.getParent()).removeView(messageView);
        }

        messageView = view;
    }

    /**
     * The on-now view gets the drop-shadow drawable, and the by-channel view gets a flat
     * navigation-bar colour.
     */
    @SuppressWarnings("deprecation")
    private void addDropShadow(boolean shouldShowDropShadow) {

        if(shouldShowDropShadow) {
            segmentedControlContainer.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.navigation_bg_dropshadow, getTheme()));
        }
        else {
            segmentedControlContainer.setBackgroundColor(getResources().getColor(R.color.navbar_colour));
        }
    }
}
