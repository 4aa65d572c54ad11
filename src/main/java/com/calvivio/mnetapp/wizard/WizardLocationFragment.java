package com.calvivio.mnetapp.wizard;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.myprofile.settings.CountryPickerDialogFragment;
import com.calvivio.mnetapp.myprofile.settings.SelectedCountry;
import com.calvivio.mnetapp.network.model.Country;
import com.calvivio.mnetapp.util.Database;
import com.calvivio.mnetapp.util.Preferences;

import de.greenrobot.event.EventBus;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Locale;

/**
 * {@link Fragment} subclass.
 * Use the {@link WizardLocationFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class WizardLocationFragment
    extends Fragment
    implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener
{

  SelectedCountry selectedCountry = new SelectedCountry();
  String location = null;
  ArrayList<Country> country = null;
  private Realm realm = null;

  public static WizardLocationFragment newInstance() {
    return new WizardLocationFragment();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    realm = Database.getInstance(getActivity());
    // Auto refresh is off, so the query results below are a snapshot.
    realm.setAutoRefresh(false);

    // Must run before the query so location holds the telephony or locale country used to pick the
    // default.
    getLocation();

    RealmResults<Country>
        countries =
        realm.where(Country.class)
        .findAllSorted("name", true);
    this.country = new ArrayList<>(countries);
    if (Preferences.getCountryCode(getActivity()) == null) {
      // Stores a default country only when none is saved yet.
      Preferences.setCountryCode(getActivity(),
                                 this.country.get(selectedCountry.getCountryPosition(this.location, getActivity()))
                                     .getIsoCode());
    }

    View view = getView();
    RelativeLayout button = (RelativeLayout) getActivity().findViewById(R.id.locationSelector);
    TextView textViewCountry = (TextView) button.findViewById(R.id.user_country);
    textViewCountry.setText(selectedCountry.getCountryName(getActivity()));

    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        final RelativeLayout select = (RelativeLayout) v.findViewById(R.id.locationSelector);
        // Disabled for one second to stop a double tap opening two picker dialogs.
        select.setEnabled(false);
        showDialog(v);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
          public void run() {
            select.setEnabled(true);
          }
        }, 1000);

      }
    });
    view.setFocusableInTouchMode(true);
    view.requestFocus();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    if (realm != null) realm.close();
    if (mGoogleApiClient != null) mGoogleApiClient.disconnect();
  }

  /**
   * Gets the location of the user: starts google play services for a location lookup
   * and reads the country from the phone, falling back to the system locale.
   */
  private void getLocation() {
    //Start google play services to get the location
    mGoogleApiClient = new GoogleApiClient.Builder(getActivity()).addApi(LocationServices.API)
        .addConnectionCallbacks(this)
        .addOnConnectionFailedListener(this)
        .build();
    // Connects asynchronously; onConnected runs later, after the country default has already been
    // stored.
    mGoogleApiClient.connect();

    //Check the local telephone manager to get the location.
    setLocation(getLocationViaTelephonyManager());
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_get_location, container, false);
  }

  /**
   * Static, so it outlives the fragment and holds only the most recently shown dialog.
   */
  static DialogFragment df;

  public void showDialog(final View v) {
    v.setClickable(false);
    df = CountryPickerDialogFragment.newInstance();
    df.show(getActivity().getSupportFragmentManager(), "dialog");
    v.postDelayed(new Runnable() {
      @Override public void run() {
        v.setClickable(true);
      }
    }, 500);
  }

  private void setLocation(String addressISOCode) {
    this.location = addressISOCode;
  }

  /**
   * Gets a user's location from the TelephonyManager
   *
   * @return network country code if a usable sim is present, else the country of the device locale
   */
  private String getLocationViaTelephonyManager() {
    TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
    String networkCountryIso;
    int simState = telephonyManager.getSimState();
    // This method checks if it has a sim card. If not then it gets the current setting of the device.
    if (simState == TelephonyManager.SIM_STATE_UNKNOWN || simState == TelephonyManager.SIM_STATE_ABSENT
        || simState == TelephonyManager.SIM_STATE_PIN_REQUIRED
        || simState == TelephonyManager.SIM_STATE_PUK_REQUIRED) {
      networkCountryIso = Locale.getDefault().getCountry();
    } else {
      //Gets the network country code via telephonyManager
      networkCountryIso = telephonyManager.getNetworkCountryIso();
    }
    // Upper-cased so it matches ISO codes compared case-insensitively in onEvent.
    return networkCountryIso.toUpperCase();
  }

  private GoogleApiClient mGoogleApiClient;
  Location mLastLocation;
  String mLatitudeText;
  String mLongitudeText = null;

  @Override public void onConnected(Bundle connectionHint) {
    // Provides a simple way of getting a device's location and is well suited for
    // applications that do not require a fine-grained location and that do not need location
    // updates. Gets the best and most recent location currently available, which may be null
    // in rare cases when a location is not available.
    mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

    // The last known location can be null, in which case no address lookup runs.
    if (mLastLocation != null) {
      mLatitudeText = String.valueOf(mLastLocation.getLatitude());
      mLongitudeText = String.valueOf(mLastLocation.getLongitude());
      if (Geocoder.isPresent()) {
        new GetAddressTask(getActivity()).execute(mLastLocation);
      }
    }
  }

  @Override public void onConnectionSuspended(int cause) {
  }

  @Override public void onConnectionFailed(ConnectionResult result) {

  }


  @Override public void onLocationChanged(Location location) {

  }

  @Override public void onStatusChanged(String provider, int status, Bundle extras) {

  }

  @Override public void onProviderEnabled(String provider) {

  }

  @Override public void onProviderDisabled(String provider) {

  }

  public void onEvent(SetLocationEvent setLocationEvent){
    location = setLocationEvent.getLocation();
    RelativeLayout button = (RelativeLayout) getActivity().findViewById(R.id.locationSelector);
    TextView textViewCountry = (TextView) button.findViewById(R.id.user_country);
    int currentCountry = -1;
    // The last match wins; with no match the shown country and saved code stay unchanged.
    for (int i = 0; i < country.size();i++){
      if(country.get(i).getIsoCode().toUpperCase().equals(this.location.toUpperCase())){
        currentCountry = i;
      }
    }
    if(currentCountry != -1){
      textViewCountry.setText(country.get(currentCountry).getName());
      Preferences.setCountryCode(getActivity(), country.get(currentCountry).getIsoCode());
    }

  }

  @Override
  public void onStart() {
    super.onStart();
    // Receives SetLocationEvent only while started; unregistered in onStop.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);
  }
}
