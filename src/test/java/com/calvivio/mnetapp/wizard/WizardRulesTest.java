/*
 * Checks where the wizard gets its country and how the country picker behaves when filtered. With
 * nothing known the country is South Africa; the SIM's network country sets it next, then the
 * device location, resolved through DeviceGeocoder, a Robolectric Geocoder shadow that places any
 * point in Nigeria. The picker test filters by typed text, checks which row is ticked, then checks
 * that a click stores the country, updates the label and logs an analytics event.
 */
package com.calvivio.mnetapp.wizard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvivio.mnetapp.AppHost;
import com.calvivio.mnetapp.R;
import com.calvivio.mnetapp.ServiceLocator;
import com.calvivio.mnetapp.myprofile.settings.SelectedCountry;
import com.calvivio.mnetapp.util.Preferences;
import com.flurry.android.FlurryAgent;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Where the wizard's country comes from, and the searchable country picker. */
@RunWith(RobolectricTestRunner.class)
public class WizardRulesTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AppHost.start();
        ServiceLocator.init(app);
    }

    /**
     * Idles the main looper so work posted while the activity was created runs before the test
     * reads results.
     */
    private WizardActivity wizard() {
        WizardActivity wizard = Robolectric.buildActivity(WizardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return wizard;
    }

    /** The device's geocoder, placing every location in Nigeria. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * Ignores the coordinates and maxResults and always returns one Nigerian address.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            address.setCountryCode("NG");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = DeviceGeocoder.class)
    public void theCountryComesFromTheSimThenTheDeviceLocationElseSouthAfrica() throws Exception {
        assertEquals("South Africa", new SelectedCountry().getCountryName(app));

        // The network country is given in lower case and stored in upper case, as "KE".
        shadowOf((TelephonyManager) app.getSystemService(TelephonyManager.class)).setNetworkCountryIso("ke");
        wizard();
        assertEquals("KE", Preferences.getCountryCode(app));

        // The coordinates themselves do not matter, because the shadow geocoder ignores them.
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(6.5);
        location.setLongitude(3.4);
        location.setTime(1);
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
        WizardActivity wizard = wizard();
        // The location's country takes over from the SIM's KE; the check polls instead of
        // asserting at once.
        AppHost.waitFor(() -> "NG".equals(Preferences.getCountryCode(app)));

        // Even with KE stored, a new location fragment ends up labelled Nigeria, the location's
        // country.
        Preferences.setCountryCode(app, "KE");
        wizard.getSupportFragmentManager().beginTransaction().replace(R.id.wizard_content_frame, WizardLocationFragment.newInstance()).commitNow();
        AppHost.waitFor(() -> "Nigeria".equals(((TextView) wizard.findViewById(R.id.user_country)).getText().toString()));
    }

    @Test
    public void whileFilteredThePickerTicksTheChosenCountryAndStoresThePick() throws Exception {
        Preferences.setCountryCode(app, "ZA");
        WizardActivity wizard = wizard();
        wizard.getSupportFragmentManager().beginTransaction().replace(R.id.wizard_content_frame, WizardLocationFragment.newInstance()).commitNow();
        wizard.findViewById(R.id.locationSelector).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is shown in the activity's own fragment manager under the tag "dialog".
        DialogFragment picker = (DialogFragment) wizard.getSupportFragmentManager().findFragmentByTag("dialog");
        ((EditText) picker.getDialog().findViewById(R.id.country_search)).setText("so");
        ListView list = (ListView) picker.getDialog().findViewById(R.id.country_list);
        CountryListAdapter filtered = (CountryListAdapter) list.getAdapter();
        // Typing "so" leaves three countries, and the tick still marks South Africa, the stored
        // choice, within the filtered list.
        assertEquals(3, filtered.getCount());
        assertEquals("South Africa", filtered.getCountryName(filtered.chosen));

        // Row 0 of the filtered list is Somalia; choosing it stores SO, relabels the wizard and
        // logs a Country Picked event as the latest one.
        AppHost.clickItem(list, 0);
        assertEquals("SO", Preferences.getCountryCode(app));
        assertEquals("Somalia", ((TextView) wizard.findViewById(R.id.user_country)).getText().toString());
        assertEquals("Country Picked {Country Code=SO}", FlurryAgent.loggedEvents().get(FlurryAgent.loggedEvents().size() - 1));
    }
}
