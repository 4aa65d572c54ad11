package com.calvivio.mnetapp.wizard;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Finds the ISO code of the country a location lies in and posts it as a SetLocationEvent; posts
 * nothing when it can't be found.
 */
public class GetAddressTask extends AsyncTask<Location, Void, String> {
    private Context context;

    public GetAddressTask(Context context) {
        // Only the application context is held, so a running lookup does not keep a screen alive.
        this.context = context.getApplicationContext();
    }

    @Override
    protected String doInBackground(Location... locations) {
        try {
            // Only the first location is used, and only one address is requested.
            List<Address> addresses = new Geocoder(context).getFromLocation(locations[0].getLatitude(), locations[0].getLongitude(), 1);
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0).getCountryCode();
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String isoCode) {
        if (isoCode != null) {
            EventBus.getDefault().post(new SetLocationEvent(isoCode));
        }
    }
}
