package com.calvivio.mnetapp.myprofile.settings;

import android.content.Context;

import com.calvivio.mnetapp.network.model.Country;
import com.calvivio.mnetapp.util.Database;
import com.calvivio.mnetapp.util.Preferences;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

/**
 * Works out which country in the name-sorted list the user has, falling back through the saved
 * code, "ZA" and the first entry.
 */
public class SelectedCountry {

    private Realm realm = null;
    private ArrayList<Country> country = null;

        /**
         * Returns the saved country's name; it never fails on an unknown code because the position
         * falls back to 0, but an empty country table would throw.
         */
        public String getCountryName(Context context){


                getListOfCountries(context);
                String location = Preferences.getCountryCode(context);
                        int positionOfCountry = getCountryPosition(location, context);
                return country.get(positionOfCountry).getName();
        }

    public void getListOfCountries(Context context) {
        if (realm == null) {
            realm = Database.getInstance(context);
            realm.setAutoRefresh(false);
        }

        realm.refresh();

        RealmResults<Country> countries = realm.where(Country.class).findAllSorted("name", true);
        country = new ArrayList<Country>(countries);

    }


    /**
     * Always returns a valid index into the sorted list when it is not empty, 0 as a last resort;
     * the saved preference wins over givenLocation when both match.
     */
    public int getCountryPosition(String givenLocation, Context context) {
        int currentCountry = -1;
        if (this.country == null) {
            getListOfCountries(context);
        }

        String isoCode = Preferences.getCountryCode(context);

        //Retrieve the user's preference or else, retrieve given location.
        if (isoCode != null) {
            // givenLocation is only tried here when a preference exists; the later loop on the
            // saved code overrides it if that code also matches.
            if (givenLocation != null)
                for (int i = 0; i < country.size(); i++) {
                    if (country.get(i).getIsoCode().toUpperCase().equals(givenLocation.toUpperCase())) {
                        currentCountry = i;
                    }
                }

            for (int i = 0; i < country.size(); i++) {
                if (country.get(i).getIsoCode().toUpperCase().equals(isoCode.toUpperCase())) {
                    currentCountry = i;
                }
            }
        }

        // If none of the above succeeded, or resulted in the discovery of an unsupported ISO Code, then we continue from below
        boolean noPreferences = false;
        // A missing preference or one naming a country not in the list both fall back to "ZA".
        if (isoCode == null || currentCountry == -1) {
            noPreferences = true;
            isoCode = "ZA";
        }

        // Look up the position of the resolved ISO code
        for (int i = 0; i < country.size(); i++) {
            if (country.get(i).getIsoCode().toUpperCase().equals(isoCode.toUpperCase())) {
                currentCountry = i;
            }
        }

        // Situation where they had selected an unsupported country and the default wasn't found either
        if (noPreferences && currentCountry == -1 && givenLocation != null) {
            for (int i = 0; i < country.size(); i++) {
                if (country.get(i).getIsoCode().toUpperCase().equals(givenLocation.toUpperCase())) {
                    currentCountry = i;
                }
            }
        }

        // Situation where they had an unsupported country and we had no location
        // Select the default, zero-index which is the first country by name
        if (currentCountry == -1) {
            currentCountry = 0;
        }
        return currentCountry;
    }
}
