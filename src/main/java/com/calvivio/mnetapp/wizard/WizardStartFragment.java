/*
 * A first wizard screen that, as it is created, picks a default country when none is stored yet.
 * It reads an ISO region code from the SIM network or the default locale, loads the Country rows
 * from Realm sorted by name, and stores the matching country's ISO code. It also connects a Google
 * API client and, once connected, hands the last known location to GetAddressTask when a geocoder
 * backend exists. While the fragment is started, a SetLocationEvent from EventBus overwrites the
 * stored code with any listed country that matches. The view itself is only the inflated layout.
 */
package com.calvivio.mnetapp.wizard;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.network.model.Country;
import com.calvivio.mnetapp.util.Database;
import com.calvivio.mnetapp.util.Preferences;

import de.greenrobot.event.EventBus;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Locale;

public class WizardStartFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    Location mLastLocation;
    /**
     * Auto-refresh is switched off, so queries see new data only after an explicit refresh().
     */
    private Realm realm = null;
    /**
     * Countries sorted by name; the positions getCountryPosition returns are indexes into this
     * list.
     */
    ArrayList<Country> country = null;

    // Google client to interact with Google API
    private GoogleApiClient mGoogleApiClient;

    /**
     * Upper-case ISO region code from the telephony lookup, later replaced by the code carried by
     * a SetLocationEvent.
     */
    String location = null;
    /**
     * Text forms of the last known coordinates, filled in onConnected.
     */
    String mLatitudeText;
    String mLongitudeText = null;

    public static WizardStartFragment newInstance() {
        return new WizardStartFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        realm = Database.getInstance(getActivity());
        realm.setAutoRefresh(false);

        // The order matters: getLocation sets location synchronously, and getListOfCountries fills
        // country, and getCountryPosition below needs both.
        getLocation();
        getListOfCountries();

        // The stored code is null in this branch, so getCountryPosition only tries the telephony
        // or locale code.
        if (Preferences.getCountryCode(getActivity()) == null) {
            int locStart = getCountryPosition(location);
            if (locStart != -1) {
                Preferences.setCountryCode(getActivity(), country.get(locStart).getIsoCode());
            }

        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_wizard_start, container, false);

        view.setFocusableInTouchMode(true);
        view.requestFocus();

        return view;
    }

    public void getListOfCountries() {
        // Needed because auto-refresh is off; otherwise this Realm could return stale rows.
        realm.refresh();
        RealmResults<Country> resultSet = realm.where(Country.class).findAllSorted("name", true);
        // Held as an ArrayList so the later lookups can address countries by index.
        country = new ArrayList<>(resultSet);
    }

    private void getLocation(){
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        // connect() returns at once; onConnected or onConnectionFailed is called later.
        mGoogleApiClient.connect();
        // The telephony result is available right away, so location is set before onCreate goes
        // on.
        setLocation(getLocationViaTelephonyManager());
    }

    private void setLocation(String addressISOCode) {
        location = addressISOCode;
    }

    /**
     * With no usable SIM (unknown, absent, or locked by PIN or PUK) the region comes from the
     * default locale; otherwise it comes from the network operator's country ISO. The result is
     * upper-cased: "za" becomes "ZA".
     */
    private String getLocationViaTelephonyManager() {
        TelephonyManager tMgr = (TelephonyManager)getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        int simState = tMgr.getSimState();
        String region = "";
        switch (simState) {
            case TelephonyManager.SIM_STATE_UNKNOWN:
            case TelephonyManager.SIM_STATE_ABSENT:
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                region = Locale.getDefault().getCountry();
                break;
            default:
                region = tMgr.getNetworkCountryIso();
        }
        return region.toUpperCase();
    }

    @Override
    public void onConnected(Bundle bundle) {

        // This is null when no fix is known, and then nothing further happens.
        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (mLastLocation != null) {
            mLatitudeText = String.valueOf(mLastLocation.getLatitude());
            mLongitudeText = String.valueOf(mLastLocation.getLongitude());
            // Geocoder.isPresent reports whether the device has a geocoding backend; without one
            // the address lookup is skipped.
            if (Geocoder.isPresent()) {
                GetAddressTask task = new GetAddressTask(getActivity());
                task.execute(mLastLocation);
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onLocationChanged(Location location) {

    }
    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
    }
    @Override
    public void onProviderEnabled(String s) {
    }
    @Override
    public void onProviderDisabled(String s) {
    }
    /**
     * Nothing is done on failure, so location keeps the telephony or locale code.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Matches the event's code against the list without regard to case; the last match wins. If
     * one is found, its ISO code is stored as listed, even if a code was already stored, unlike in
     * onCreate.
     */
    public void onEvent(SetLocationEvent setLocationEvent){
        location = setLocationEvent.getLocation();
        int locStart = -1;
        for (int i = 0 ; i < country.size() ; i++){
            if (country.get(i).getIsoCode().toUpperCase().equals(location.toUpperCase())){
                locStart = i;
            }
        }
        if (locStart != -1) {
            Preferences.setCountryCode(getActivity(), country.get(locStart).getIsoCode());
        }
    }

    /**
     * With a stored code, the first loop finds the address match and the second lets a match on
     * the stored code replace it. For example, stored "ZA" and address "KE" with both listed gives
     * the index of ZA, while a stored "XX" that is not listed keeps the index of KE. With no
     * stored code, or no match so far, the last loop looks for the address code. The method
     * returns -1 if nothing matches.
     */
    private int getCountryPosition(String addressISOCode) {
        String selectedCountryISOCode = Preferences.getCountryCode(getActivity());
        int locStartCurrent = -1;
        if (selectedCountryISOCode != null) {
            for (int i = 0; i < country.size(); i++) {
                if (country.get(i).getIsoCode().toUpperCase().equals(addressISOCode.toUpperCase())) {
                    locStartCurrent = i;
                }
            }
            for (int i = 0; i < country.size(); i++) {
                if (country.get(i).getIsoCode().toUpperCase().equals(selectedCountryISOCode.toUpperCase())) {
                    locStartCurrent = i;
                }
            }
        }
        if (locStartCurrent == -1) {
            for (int i = 0; i < country.size(); i++) {
                if (country.get(i).getIsoCode().toUpperCase().equals(addressISOCode.toUpperCase())) {
                    locStartCurrent = i;
                }
            }
        }

        return locStartCurrent;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are delivered only between onStart and onStop; a SetLocationEvent posted while
        // the fragment is stopped is not received here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
