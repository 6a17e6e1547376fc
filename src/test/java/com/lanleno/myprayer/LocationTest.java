/*
 * Robolectric tests of the location search screen, opened from drawer item 4. They filter the
 * country list by typed text, tap a country, and read the city choice from the dialog that opens.
 * With a faked device position, the dialog offers only the cities near that position; without one,
 * it offers every city of the country. Choosing a city must save it through PreferencesManager and
 * finish the screen.
 */
package com.lanleno.myprayer;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanleno.myprayer.dialogs.SearchLocationActivity;
import com.lanleno.myprayer.utils.PreferencesManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static com.lanleno.myprayer.UiHelper.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    /**
     * The default locale is captured before any test runs and restored after each one, because
     * filterUsesTheLocaleNames changes the JVM-wide default and the change would otherwise leak
     * into later tests.
     */
    private final Locale deviceLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(deviceLocale);
    }

    private static SearchLocationActivity openLocation() throws Exception {
        MainActivity activity = UiHelper.start();
        UiHelper.tapDrawerItem(activity, 4);
        return UiHelper.startNext(activity, SearchLocationActivity.class);
    }

    /** the country names that the list shows */
    private static List<String> shown(SearchLocationActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.list_country);
        // Laid out 4000 pixels tall so that every row gets a child view. Without this,
        // getChildCount would miss rows that are not laid out.
        list.layout(0, 0, 480, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return names;
    }

    private static List<String> search(SearchLocationActivity activity, String query) {
        ((EditText) activity.findViewById(R.id.search_country)).setText(query);
        idle();
        return shown(activity);
    }

    /** Taps the country row and returns the city choice that opens. */
    private static AlertDialog chooseCountry(SearchLocationActivity activity, String country) {
        ListView list = (ListView) activity.findViewById(R.id.list_country);
        // The index returned by shown() is a child index, which matches because the layout above
        // attaches every row.
        list.getChildAt(shown(activity).indexOf(country)).performClick();
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Search, then a country offers the cities near the device, and the chosen one is saved. */
    @Test
    public void searchChooseCountryAndSaveNearbyCity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted and a last known position of 34.05, -6.78 is set on an enabled
        // network provider, so the app can read a position.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location position = new Location(LocationManager.NETWORK_PROVIDER);
        position.setLatitude(34.05);
        position.setLongitude(-6.78);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, position);

        SearchLocationActivity activity = openLocation();
        assertEquals(9, shown(activity).size());
        // The match is on a substring and ignores case: "an" keeps France and Pakistan, and "a"
        // keeps Algeria even though its A is upper case.
        assertEquals("[France, Pakistan]", search(activity, "an").toString());
        assertEquals("[Algeria, France, Indonesia, Pakistan, Saudi Arabia]", search(activity, "a").toString());
        // Clearing the query brings back all nine rows, so the Morocco row can be found and
        // tapped.
        search(activity, "");

        AlertDialog cities = chooseCountry(activity, "Morocco");
        ListView cityList = cities.getListView();
        // Near the faked position only two cities are offered, against six in
        // noPositionOffersAllCities.
        assertEquals(2, cityList.getAdapter().getCount());
        assertEquals("Rabat", cityList.getAdapter().getItem(0));
        assertEquals("Salé", cityList.getAdapter().getItem(1));
        // Position 1 is Salé. The view argument can be null because the choice depends only on the
        // position.
        cityList.performItemClick(null, 1, 1);
        idle();

        PreferencesManager preferencesManager = new PreferencesManager(app);
        assertEquals("Salé", preferencesManager.getCityName());
        assertEquals("MA", preferencesManager.getCountryCode());
        // The tolerance covers the float precision of the stored coordinates.
        assertEquals(34.0331, preferencesManager.getLatitude(), 1e-4);
        assertTrue(activity.isFinishing());
    }

    /** Without a device position every city of the country is offered. */
    @Test
    public void noPositionOffersAllCities() throws Exception {
        SearchLocationActivity activity = openLocation();
        assertEquals(6, chooseCountry(activity, "Morocco").getListView().getAdapter().getCount());
    }

    /** The filter matches the French names in French and the Arabic names in Arabic. */
    @Test
    public void filterUsesTheLocaleNames() throws Exception {
        Locale.setDefault(Locale.FRENCH);
        SearchLocationActivity activity = openLocation();
        // The filter matches French names under the French locale: "ro" keeps Maroc, and also
        // Royaume-Uni despite its upper-case R.
        assertEquals("[Maroc, Royaume-Uni]", search(activity, "ro").toString());
        // The first screen is finished before the Arabic locale is set, so the second openLocation
        // starts a new instance.
        activity.finish();

        Locale.setDefault(new Locale("ar"));
        activity = openLocation();
        assertEquals("[مصر]", search(activity, "مصر").toString());
    }
}
