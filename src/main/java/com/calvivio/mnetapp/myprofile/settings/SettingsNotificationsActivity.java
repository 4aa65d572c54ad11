/*
 * Lets the user switch five notification channels on and off, each shown as a text row with a
 * check icon. The icons start from the stored preferences; a tap reads the stored value, inverts
 * it, saves it, redraws the icon and logs the new subscription state for analytics. Only local
 * preferences change while the screen is open, and onPause asks NetworkCenter to sync the
 * subscriptions whenever the screen is left or covered.
 */
package com.calvivio.mnetapp.myprofile.settings;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.ServiceLocator;
import com.calvivio.mnetapp.network.NetworkCenter;
import com.calvivio.mnetapp.util.Preferences;
import com.calvivio.mnetapp.util.UIUtils;

public class SettingsNotificationsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Phones are held in portrait while tablets keep any orientation; the request is made
        // before super.onCreate and before the layout is set.
        if (!UIUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Shows the home icon as an up button, which onOptionsItemSelected handles.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP);
        }

        setContentView(R.layout.activity_notifications_settings);

        final TextView sundayNightMovie = (TextView) findViewById(R.id.the_sunday_night_movie);
        final TextView movieFestivals = (TextView) findViewById(R.id.movie_festivals);
        final TextView showPremieres = (TextView) findViewById(R.id.show_premiere);
        final TextView bingeWeekendShows = (TextView) findViewById(R.id.binge_weekend_shows);
        final TextView exclusiveInformation = (TextView) findViewById(R.id.exclusive_information);

        // The initial check icons mirror the stored preferences.
        setChecked(sundayNightMovie, Preferences.getSundayNightMovieNotification(this));
        setChecked(movieFestivals, Preferences.getMovieFestivalsNotification(this));
        setChecked(showPremieres, Preferences.getShowPremieresNotification(this));
        setChecked(bingeWeekendShows, Preferences.getBingeWeekendsNotification(this));
        setChecked(exclusiveInformation, Preferences.getExclusiveInformationNotification(this));

        sundayNightMovie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored value rather than the icon state, so the icon always follows
                // what was saved, even if the preference changed elsewhere.
                boolean newValue = !Preferences.getSundayNightMovieNotification(v.getContext());
                Preferences.setSundayNightMovieNotification(v.getContext(), newValue);
                setChecked(sundayNightMovie, newValue);

                ServiceLocator.getAnalyticsController().logNotificationSubscriptionEvent(Preferences.NotificationBuiltInChannelNames.TheSundayNightMovie, newValue);
            }
        });

        movieFestivals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean newValue = !Preferences.getMovieFestivalsNotification(v.getContext());
                Preferences.setMovieFestivalsNotification(v.getContext(), newValue);
                setChecked(movieFestivals, newValue);

                ServiceLocator.getAnalyticsController().logNotificationSubscriptionEvent(Preferences.NotificationBuiltInChannelNames.MovieFestivals, newValue);
            }
        });

        showPremieres.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean newValue = !Preferences.getShowPremieresNotification(v.getContext());
                Preferences.setShowPremieresNotification(v.getContext(), newValue);
                setChecked(showPremieres, newValue);

                ServiceLocator.getAnalyticsController().logNotificationSubscriptionEvent(Preferences.NotificationBuiltInChannelNames.ShowPremieres, newValue);
            }
        });

        bingeWeekendShows.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean newValue = !Preferences.getBingeWeekendsNotification(v.getContext());
                Preferences.setBingeWeekendsNotification(v.getContext(), newValue);
                setChecked(bingeWeekendShows, newValue);

                ServiceLocator.getAnalyticsController().logNotificationSubscriptionEvent(Preferences.NotificationBuiltInChannelNames.BingeWeekends, newValue);
            }
        });

        exclusiveInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean newValue = !Preferences.getExclusiveInformationNotification(v.getContext());
                Preferences.setExclusiveInformationNotification(v.getContext(), newValue);
                setChecked(exclusiveInformation, newValue);

                ServiceLocator.getAnalyticsController().logNotificationSubscriptionEvent(Preferences.NotificationBuiltInChannelNames.FavouritesNotifications, newValue);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // Up returns to the parent activity declared for this one, within the same task.
                NavUtils.navigateUpFromSameTask(this);
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Runs on every pause, so all toggles made on this screen are synced together rather than
        // with one call per tap.
        NetworkCenter.getInstance(this).syncNotificationSubscriptions();
    }

    private void setChecked(TextView view, boolean checked) {

        if (checked) {
            // The check icon sits at the right of the text, filled when subscribed and unfilled
            // when not.
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icn_check_filled, 0);
        } else {
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icn_check_unfilled, 0);
        }
    }
}
