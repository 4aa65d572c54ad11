/*
 * A wizard screen where the user picks a country and switches four notification settings on or
 * off, each stored in Preferences. Each tap on a setting reads the stored flag, flips it, saves it
 * and redraws that row's check icon, so Preferences stays the single source of state. The picker
 * button opens a country dialog. A CountryCodeChangedEvent from EventBus makes the next button
 * choose again between its "next" and "finish" labels, depending on whether the stored country
 * code passes REMController.isValidREMCountry. The fragment is registered with EventBus from
 * onCreate to onDestroy.
 */
package com.calvivio.mnetapp.wizard;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.myprofile.settings.CountryPickerDialogFragment;
import com.calvivio.mnetapp.myprofile.settings.SelectedCountry;
import com.calvivio.mnetapp.remoterecording.REMController;
import com.calvivio.mnetapp.util.CountryCodeChangedEvent;
import com.calvivio.mnetapp.util.Preferences;

import de.greenrobot.event.EventBus;

public class WizardNotificationsFragment extends Fragment {

    /**
     * Resolves the country name shown in the header; it is read once, when the view is built.
     */
    private SelectedCountry selectedCountry = new SelectedCountry();
    /**
     * Static, so it holds the most recently shown picker dialog across all instances of this
     * fragment.
     */
    static DialogFragment df;

    /**
     * Assigned in onCreateView and read by setNextButtonText whenever the label has to be
     * recomputed.
     */
    private Button nextButton;

    public static WizardNotificationsFragment newInstance() {
        return new WizardNotificationsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here rather than in onStart keeps country-change events arriving for the
        // whole lifetime of the fragment, until onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View content = getLayoutInflater(savedInstanceState).inflate(R.layout.fragment_notifications_screen, container, false);
        // Only the button text reacts to later country changes; this label is set only here.
        final String countryName = selectedCountry.getCountryName(getActivity());
        ((TextView)content.findViewById(R.id.user_country)).setText(countryName);

        content.findViewById(R.id.picker_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                displayCountryPicker(v);
            }
        });

        nextButton = (Button) content.findViewById(R.id.wizard_next_button);

        return content;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The toggles and the button live in the view, so nothing is wired if onCreateView
        // returned no view.
        if (getView() == null) return;

        final View view = getView();

        // Lets the root view take focus in touch mode, so it holds focus when the screen opens.
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        final TextView sundayNightMovie = (TextView) view.findViewById(R.id.sunday_night_movie);
        final TextView movieFestivals = (TextView) view.findViewById(R.id.movie_festivals);
        final TextView showPremieres = (TextView) view.findViewById(R.id.show_premiere);
        final TextView bingeWeekendShows = (TextView) view.findViewById(R.id.binge_weekend);

        // The initial icons mirror the stored flags, so the screen matches Preferences before any
        // tap.
        setChecked(sundayNightMovie, Preferences.getSundayNightMovieNotification(getActivity()));
        setChecked(movieFestivals, Preferences.getMovieFestivalsNotification(getActivity()));
        setChecked(showPremieres, Preferences.getShowPremieresNotification(getActivity()));
        setChecked(bingeWeekendShows, Preferences.getBingeWeekendsNotification(getActivity()));

        sundayNightMovie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new value comes from the stored flag, not the icon: a stored false is saved
                // as true and then drawn filled.
                boolean isSundayNightMovieSettingEnabled = !Preferences.getSundayNightMovieNotification(getActivity());
                Preferences.setSundayNightMovieNotification(getActivity(), isSundayNightMovieSettingEnabled);
                setChecked(sundayNightMovie, isSundayNightMovieSettingEnabled);
            }
        });

        movieFestivals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isMovieFestivalsSettingEnabled = !Preferences.getMovieFestivalsNotification(getActivity());
                Preferences.setMovieFestivalsNotification(getActivity(), isMovieFestivalsSettingEnabled);
                setChecked(movieFestivals, isMovieFestivalsSettingEnabled);
            }
        });

        showPremieres.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isShowPremiersSettingEnabled = !Preferences.getShowPremieresNotification(getActivity());
                Preferences.setShowPremieresNotification(getActivity(), isShowPremiersSettingEnabled);
                setChecked(showPremieres, isShowPremiersSettingEnabled);
            }
        });

        bingeWeekendShows.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isBingeWeekendsSettingEnabled = !Preferences.getBingeWeekendsNotification(getActivity());
                Preferences.setBingeWeekendsNotification(getActivity(), isBingeWeekendsSettingEnabled);
                setChecked(bingeWeekendShows, isBingeWeekendsSettingEnabled);
            }
        });

        // Runs after the view is wired, so nextButton is set when the label is first chosen.
        setNextButtonText();
    }

    /**
     * EventBus finds this handler by its onEvent name and the event type of its parameter.
     */
    public void onEvent(CountryCodeChangedEvent evt) {
        setNextButtonText();
    }

    /**
     * Loads the filled or unfilled check icon and casts it to BitmapDrawable, so both icons must
     * be bitmap resources. It scales the bitmap to a square of checkbox_size pixels and sets it as
     * the right-hand compound drawable.
     */
    private void setChecked(TextView view, boolean checked) {
        Drawable d;
        Bitmap b;
        Bitmap resizedBitmap;
        // Used directly as a pixel size for both sides: a value of 48 gives a 48x48 bitmap
        // whatever the screen density.
        int checkBoxSize = view.getResources().getInteger(R.integer.checkbox_size);
        if (checked) {
            Drawable dr = ResourcesCompat.getDrawable(view.getResources(), R.drawable.icn_check_filled, view.getContext().getTheme());
            b = ((BitmapDrawable) dr).getBitmap();
            resizedBitmap = Bitmap.createScaledBitmap(b, checkBoxSize, checkBoxSize, true);
            d = new BitmapDrawable(view.getResources(), resizedBitmap);

            // Passing null for left, top and bottom leaves the check icon as the only compound
            // drawable.
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
        } else {
            Drawable dr = ResourcesCompat.getDrawable(view.getResources(), R.drawable.icn_check_unfilled, view.getContext().getTheme());
            b = ((BitmapDrawable) dr).getBitmap();
            resizedBitmap = Bitmap.createScaledBitmap(b, checkBoxSize, checkBoxSize, true);
            d = new BitmapDrawable(view.getResources(), resizedBitmap);

            view.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
        }
    }

    /**
     * A stored code that passes the REM check gets the "next" label, and any other code gets
     * "finish". That includes a null code, if isValidREMCountry accepts null.
     */
    private void setNextButtonText() {
        String countryCode = Preferences.getCountryCode(getActivity());
        if (REMController.isValidREMCountry(countryCode)) {
            nextButton.setText(getActivity().getResources().getString(R.string.wizard_next_button_text));
        } else {
            nextButton.setText(getActivity().getResources().getString(R.string.wizard_finish_button_text));
        }
    }

    /**
     * Opens the country picker and disables the tapped view for half a second, so a quick second
     * tap cannot show a second dialog.
     */
    private void displayCountryPicker(final View v) {

        // Prevent double taps
        v.setClickable(false);

        df = CountryPickerDialogFragment.newInstance();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // The dialog goes on the activity's fragment manager under the tag "dialog", not on this
        // fragment's child manager.
        df.show(fragmentManager, "dialog");

        // After 500ms allow taps again
        v.postDelayed(new Runnable() {
            // Runs on the view's message queue after 500 ms and makes the view clickable again,
            // even if the dialog is still showing.
            public void run() {
                v.setClickable(true);
            }
        }, 500);
    }
}
