/*
 * Shows the details of one TV guide event, looked up in realm by the event ID passed in the
 * intent, as a list of sections built by a DetailAdapter. The activity supplies the data for every
 * section itself through the provider interfaces it implements, reading fields of the loaded guide
 * entry and of the channel that shares its guideTag. A REMController created in onCreate handles
 * remote recording. The activity's start, stop, resume and save-state callbacks are forwarded to
 * it, and its events move the record button through its states, which the record section then
 * redraws.
 */
package com.calvivio.mnetapp.tvguide.detail;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.detail.DetailActivity;
import com.calvivio.mnetapp.detail.adapter.DetailAdapter;
import com.calvivio.mnetapp.detail.adapter.MainSectionAdapter;
import com.calvivio.mnetapp.detail.adapter.MetaSectionAdapter;
import com.calvivio.mnetapp.detail.adapter.SynopsisSectionAdapter;
import com.calvivio.mnetapp.detail.dataprovider.IMetaSectionDataProvider;
import com.calvivio.mnetapp.detail.dataprovider.ISynopsisSectionDataProvider;
import com.calvivio.mnetapp.remoterecording.REMController;
import com.calvivio.mnetapp.sso.SSOController;
import com.calvivio.mnetapp.tvguide.detail.adapter.OnNowMainSectionAdapter;
import com.calvivio.mnetapp.tvguide.detail.adapter.RecordSectionAdapter;
import com.calvivio.mnetapp.tvguide.model.TVGuideChannel;
import com.calvivio.mnetapp.tvguide.model.TVGuideEntry;
import com.calvivio.mnetapp.util.FormattingUtils;
import com.calvivio.mnetapp.util.Preferences;

import java.util.Date;

import org.joda.time.DateTime;

public class TVGuideDetailActivity extends DetailActivity implements IOnNowMainSectionDataProvider,
        ISynopsisSectionDataProvider,
        IMetaSectionDataProvider,
        IRecordSectionDataProvider {

    /**
     * Intent extra key whose string value is matched against the eventID of stored TVGuideEntry
     * objects.
     */
    public static final String EVENT_ID = "EventID";

    /**
     * Stays null when no entry matches the event ID; sections are only added when it is found, and
     * the data getters read it without a null check.
     */
    private TVGuideEntry entry = null;
    /**
     * Current record button state, changed only through setButtonState and read by the record
     * section via getButtonState.
     */
    private ButtonState buttonState = ButtonState.DefaultButtonState;
    /**
     * Built in onCreate after setupAdapter; onStart, onStop, onResume and onSaveInstanceState call
     * it without a null check, so they rely on onCreate having set it.
     */
    private REMController remController;
    /**
     * Only set when the stored country code is a valid remote recording country, so it may remain
     * null.
     */
    private RecordSectionAdapter recordSectionAdapter;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean success;
        switch (item.getItemId()) {
            // The action bar home item navigates to the parent activity; every other item is left
            // to the superclass.
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                success = true;
                break;
            default:
                success = super.onOptionsItemSelected(item);
                break;
        }
        return success;
    }

    @Override
    public void onBackPressed() {
        // Cancels the controller's pending recording work before the activity leaves.
        if (remController != null) {
            remController.cancel();
        }
        super.onBackPressed();
    }

    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        // A press that lands outside the bounds of the window's decor view cancels recording work;
        // the event is passed to the superclass in every case.
        if (evt.getAction() == MotionEvent.ACTION_DOWN) {

            int x = (int) evt.getX();
            int y = (int) evt.getY();

            Rect touchRect = new Rect();
            // getHitRect fills the rectangle with the decor view's bounds in its parent's
            // coordinates, which the truncated touch coordinates are tested against.
            getWindow().getDecorView().getHitRect(touchRect);

            if (!touchRect.contains(x, y)) {
                if (remController != null) {
                    remController.cancel();
                }
            }
        }
        return super.onTouchEvent(evt);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupAdapter must run before the REMController is built, because getContentTitle reads
        // the entry it loads; an event no longer in the guide has no entry and no title.
        setupAdapter();
        // The title is passed only when an entry was found; the SSOController and the
        // REMController both receive the saved state bundle.
        remController = new REMController(savedInstanceState, getIntent().getStringExtra(EVENT_ID), entry != null ? getContentTitle() : null, this, new SSOController(savedInstanceState, this), Preferences.getInstance(this));
        listView.setBackgroundColor(getResources().getColor(android.R.color.white));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The inherited realm instance, used for every lookup in this activity, is closed once the
        // activity is destroyed.
        if (realm != null) {
            realm.close();
        }
        if (remController != null) {
            remController.close();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        remController.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        remController.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        remController.resume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The controller writes its own state into the same bundle that onCreate later receives.
        remController.onSaveInstanceState(outState);
    }

    @Override
    public String getHeaderImageURL() {
        return entry.getImageURL();
    }

    @Override
    public String getPlaceholderImageURL() {
        // Refreshing first lets the query see the most recently committed realm data.
        realm.refresh();
        // The entry's channel is the first one with the same guideTag; with no match there is no
        // placeholder image URL.
        TVGuideChannel channel = realm.where(TVGuideChannel.class)
                .equalTo("guideTag", entry.getGuideTag())
                .findFirst();
        return channel == null ? null : channel.getChannelImageURL();
    }

    @Override
    public int getHeaderImageResource() {
        return R.layout.tv_guide_detail_section_header;
    }

    // *** IMainSectionDataProvider ***********************************

    @Override
    public String getContentTitle() {
        return entry.getTitle();
    }

    @Override
    public String getSubtitle() {
        realm.refresh();
        TVGuideChannel channel = realm.where(TVGuideChannel.class)
                .equalTo("guideTag", entry.getGuideTag())
                .findFirst();

        // With no matching channel no subtitle is given; otherwise the entry's start time and the
        // channel are formatted into one string.
        return channel == null ? null : FormattingUtils.timeAndChannelString(new DateTime(entry.getStartDateTime()), channel);
    }

    // *** IOnNowMainSectionDataProvider ***********************************

    @Override
    public String getTimeRemaining() {
        // Remaining time is measured up to the entry's end time, wrapped in a Joda DateTime.
        return FormattingUtils.timeRemainingString(new DateTime(entry.getEndDateTime()));
    }

    @Override
    public String getSynopsisTitle() {
        // Series get the series synopsis heading; anything else gets the movie heading.
        return entry.isSeries() ?
                getResources().getString(R.string.detail_series_synopsis_title) :
                getResources().getString(R.string.detail_movie_synopsis_title);
    }

    @Override
    public String getSynopsis() {
        return entry.getSynopsis();
    }

    @Override
    public String getRating() { return entry.getRating(); }

    // *** IMetaSectionDataProvider ***********************************

    @Override
    public String getGenre() {
        return entry.getGenre();
    }

    @Override
    public String getYear() {
        // Guide entries give no year, and getDuration below gives no duration, so only rating and
        // genre reach the meta section.
        return null;
    }

    @Override
    public String getDuration() {
        return null;
    }

    // *** IRecordSectionDataProvider ***********************************

    @Override
    public ButtonState getButtonState() {
        return buttonState;
    }

    // ***************************************************************
    // *** Events ****************************************************
    // ***************************************************************

    @SuppressWarnings("unused")
    public void onEvent(REMController.LoadingDecodersEvent evt) {
        setButtonState(ButtonState.LoadingDecodersButtonState);
    }

    @SuppressWarnings("unused")
    public void onEvent(REMController.SettingRecordingEvent evt) {
        setButtonState(ButtonState.SettingRecordingButtonState);
    }

    @SuppressWarnings("unused")
    public void onEvent(REMController.RecordingCompletedEvent evt) {
        setButtonState(ButtonState.DefaultButtonState);
    }

    // ***************************************************************
    // *** OnClick Handlers ******************************************
    // ***************************************************************

    @SuppressWarnings("unused")
    public void onClickRecordButton(View view) {
        // The click is handed to the REMController.
        remController.onClickRecordButton();
    }

    // ***************************************************************
    // *** Private Methods *******************************************
    // ***************************************************************

    private void setupAdapter() {
        DetailAdapter<Object> detailAdapter = new DetailAdapter<>(this, this);

        realm.refresh();
        // findFirst returns null when no entry has this eventID; then no sections are added and no
        // adapter is set on the list.
        entry = realm.where(TVGuideEntry.class)
                .equalTo("eventID", getIntent().getStringExtra(EVENT_ID))
                .findFirst();

        if (entry != null) {

            // A start time later than now means the event is upcoming and gets the plain main
            // section; a start time now or earlier means it is on air and gets the section that
            // also shows time remaining.
            if (entry.getStartDateTime().compareTo(new Date()) > 0) {
                detailAdapter.addSection(null, null,
                        R.layout.detail_section_main,
                        1,
                        new MainSectionAdapter<>(this));
            }
            else {
                detailAdapter.addSection(null, null,
                        R.layout.tv_guide_detail_section_main,
                        1,
                        new OnNowMainSectionAdapter(this));
            }

            // The record section is only added for countries that the REMController accepts.
            if (REMController.isValidREMCountry(Preferences.getCountryCode(this))) {
                recordSectionAdapter = new RecordSectionAdapter(this);
                detailAdapter.addSection(null, null,
                        R.layout.tv_guide_detail_section_record,
                        1,
                        recordSectionAdapter);
            }

            // The synopsis section is skipped when the synopsis is null or empty.
            if (!TextUtils.isEmpty(getSynopsis())) {
                detailAdapter.addSection(null, null,
                        R.layout.detail_section_synopsis,
                        1,
                        new SynopsisSectionAdapter(this));
            }

            // The meta section appears when either rating or genre is non-empty.
            if (!TextUtils.isEmpty(getRating()) || !TextUtils.isEmpty(getGenre())) {
                detailAdapter.addSection(null, null,
                        R.layout.detail_section_meta,
                        1,
                        new MetaSectionAdapter(this));
            }

            listView.setAdapter(detailAdapter);
        }
    }

    private void setButtonState(ButtonState state) {
        // The field is stored first because updateButtonState reads it back through
        // getButtonState; with no record section only the field changes.
        this.buttonState = state;
        if(recordSectionAdapter != null) {
            recordSectionAdapter.updateButtonState(this);
        }
    }
}
