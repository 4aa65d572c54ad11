/*
 * Shows a searchable list of countries in a dialog and saves the one the user taps as the country
 * code preference. onCreateDialog loads every country from the Realm database into a full list and
 * a working copy, ticks the currently resolved country and scrolls to it. Typing in the search
 * field refills the working copy with the countries whose names start with the typed text and
 * swaps in a new adapter over it. A tap stores the ISO code, logs it, closes the dialog and
 * updates the host activity's country label if it has one, and the Realm instance is closed in
 * onDestroy.
 */
package com.calvivio.mnetapp.myprofile.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.ServiceLocator;
import com.calvivio.mnetapp.network.model.Country;
import com.calvivio.mnetapp.util.Database;
import com.calvivio.mnetapp.util.Preferences;
import com.calvivio.mnetapp.wizard.CountryListAdapter;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class CountryPickerDialogFragment extends DialogFragment {

    /**
     * Length of the search text as typed, including spaces that the prefix match later trims away.
     */
    private int textLength = 0;

    /**
     * Stays null in this class, so the preselected position comes from the saved preference and
     * the fallbacks in SelectedCountry.
     */
    private String location = null;
    private Realm realm = null;
    private ArrayList<Country> country = null;
    private ArrayList<Country> filteredCountries;
    private SelectedCountry selectedCountry = new SelectedCountry();



    public static CountryPickerDialogFragment newInstance() {
        CountryPickerDialogFragment frag = new CountryPickerDialogFragment();
        // Carries no arguments, since the dialog reads what it needs from the database and
        // preferences.
        Bundle args = new Bundle();
        frag.setArguments(args);
        return frag;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Must run first: the adapter below and the filter rely on country and filteredCountries
        // being filled.
        getListOfCountries();
        LayoutInflater inflater = getActivity().getLayoutInflater();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Inflate and set the layout for the dialog
        final LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.country_picker, null);
        final EditText editText = (EditText) linearLayout.findViewById(R.id.country_search);
        final ListView listView = (ListView) linearLayout.findViewById(R.id.country_list);
        final CountryListAdapter countryListAdapter = new CountryListAdapter(getActivity(), country, 0, listView);
        // SelectedCountry loads its own copy of the countries, also sorted by name ascending, so
        // the index it returns matches positions in country.
        int currentCountry = selectedCountry.getCountryPosition(location, getActivity());
        countryListAdapter.setChosen(currentCountry);
        listView.setAdapter(countryListAdapter);
        // Scrolls so the preselected country is visible when the dialog opens.
        listView.setSelection(currentCountry);
        listView.requestFocus();

        builder.setView(linearLayout);
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the adapter from the list rather than using countryListAdapter, because
                // after a search the list holds a newer adapter built over the filtered countries.
                final CountryListAdapter currentCountryListAdapter = (CountryListAdapter) listView.getAdapter();
                String isoCode = currentCountryListAdapter.getISOcode(position);
                String countryName = currentCountryListAdapter.getCountryName(position);

                currentCountryListAdapter.setChosen(position);

                // Stores the code that SelectedCountry reads back through
                // Preferences.getCountryCode to decide the current country.
                Preferences.setCountryCode(view.getContext(), isoCode);

                ServiceLocator.getAnalyticsController().logCountryPickedEvent(isoCode);

                dismiss();

                TextView textView = (TextView) getActivity().findViewById(R.id.user_country);
                if (textView != null) {
                    // The clicked position belongs to the filtered list, so the country is looked
                    // up again by its ISO code in the full, unfiltered list.
                    textView.setText(country.get(selectedCountry.getCountryPosition(isoCode, getActivity())).getName());
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                textLength = editText.getText().length();
                filteredCountries.clear();
                // Case-insensitive prefix match on the trimmed text, with names shorter than the
                // typed text skipped first; an empty field keeps every country. For example,
                // typing "ca" keeps Canada and Cameroon but not Jamaica, whose name only contains
                // the text.
                for (int i = 0; i < country.size(); i++) {
                    if (textLength <= country.get(i).getName().length()) {
                        if (country.get(i).getName().toLowerCase().startsWith(
                                editText.getText().toString().toLowerCase().trim())) {
                            filteredCountries.add(country.get(i));
                        }
                    }
                }
                // The list view is detached and attached again around the adapter swap, while
                // countryListAdapter keeps the reference to the country chosen when the dialog
                // opened.
                linearLayout.removeView(listView);
                // The new adapter ticks the chosen country's row in the filtered list, so the
                // highlight carries over while filtering.
                int chosen = countryListAdapter.chosen == -1 ? -1 : filteredCountries.indexOf(country.get(countryListAdapter.chosen));
                // When the chosen country does not match the text, indexOf yields -1 and the new
                // adapter ticks no row.
                CountryListAdapter countryAdapter = new CountryListAdapter(builder.getContext(), filteredCountries, chosen, listView);
                listView.setAdapter(countryAdapter);
                linearLayout.addView(listView);
                builder.setView(linearLayout);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        return builder.create();
    }

    /**
     * Loads all countries sorted by name into two copies: country stays complete, filteredCountries
     * is cleared and refilled by the filter.
     */
    public void getListOfCountries() {
        // Opened once and reused; auto-refresh is off, so refresh() is called to see the current
        // data before querying.
        if (realm == null) {
            realm = Database.getInstance(getActivity());
            realm.setAutoRefresh(false);
        }

        realm.refresh();

        RealmResults<Country> countries = realm.where(Country.class).findAllSorted("name", true);
        // Copies the results into plain lists so the filter can clear and refill filteredCountries
        // without touching the query results.
        country = new ArrayList<Country>(countries);
        filteredCountries = new ArrayList<Country>(countries); //Filtered list backing the search field

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the Realm opened by getListOfCountries; it stays null if the dialog was never
        // created.
        if (realm != null) {
            realm.close();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

}
