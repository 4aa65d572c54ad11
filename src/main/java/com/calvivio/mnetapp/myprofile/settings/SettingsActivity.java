/*
 * Settings screen inside the navigation drawer that shows the saved country and opens either the
 * country picker dialog or the notification settings screen. The country name is resolved through
 * SelectedCountry before the layout is built, and the picker dialog later rewrites the same
 * user_country label when a country is chosen.
 */
package com.calvivio.mnetapp.myprofile.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calvivio.mnetapp.NavigationDrawerActivity;
import com.calvivio.mnetapp.R;

public class SettingsActivity extends NavigationDrawerActivity {

    static DialogFragment df;

    SelectedCountry selectedCountry = new SelectedCountry();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String countryName = selectedCountry.getCountryName(this);

        FrameLayout contentFrame = (FrameLayout) findViewById(R.id.activity_content_frame);
        // Inflated without attaching so the label and buttons are set up before the view is added
        // to the frame at the end of onCreate.
        View content = getLayoutInflater().inflate(R.layout.activity_settings, contentFrame, false);

       TextView textView = (TextView) content.findViewById(R.id.user_country);
        textView.setText(countryName);

        content.findViewById(R.id.settings_country_picker_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                displayCountryPicker(v);
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                }, 500);
            }


        });

        content.findViewById(R.id.settings_notifications_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(v.getContext(), SettingsNotificationsActivity.class);
                // Reorder to front brings an existing notifications screen forward instead of
                // stacking another copy of it.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });


        contentFrame.addView(content);
    }

    @Override
    protected int getNavigationPosition() {
        return 4;
    }

    @Override
    protected CharSequence getScreenTitle() {
        return getResources().getString(R.string.activity_settings_name);
    }

    public void displayCountryPicker(final View v) {
        // The button is disabled for 500 ms so that quick repeated taps cannot show several picker
        // dialogs on top of each other.
        v.setClickable(false);
        df = CountryPickerDialogFragment.newInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();
        df.show(fragmentManager, "dialog");
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setClickable(true);
            }
        }, 500);

    }
}
