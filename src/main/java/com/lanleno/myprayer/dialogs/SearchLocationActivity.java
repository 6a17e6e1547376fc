/*
 * Lets the user pick a city as their saved location. All countries load on a worker thread into a
 * list, and the search box filters that list once it has arrived. For a given country,
 * getSelectedCountry asks LocationHelper for cities near the device's last known position, or for
 * every city of the country when that gives nothing. It offers the results in a dialog. The chosen
 * City goes to PreferencesManager and the screen finishes.
 */
package com.lanleno.myprayer.dialogs;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lanleno.myprayer.AppController;
import com.lanleno.myprayer.R;
import com.lanleno.myprayer.adapters.CountryAdapter;
import com.lanleno.myprayer.models.City;
import com.lanleno.myprayer.models.Country;
import com.lanleno.myprayer.utils.GlobalVariables;
import com.lanleno.myprayer.utils.PreferencesManager;
import com.lanleno.myprayer.utils.helper.LocationHelper;

import java.util.ArrayList;

/**
 * Country search, then the choice of a city, saved as the user's location.
 */
public class SearchLocationActivity extends AppCompatActivity {

    private static final String screenName = "Search Location Screen";
    /** Tracker to track current screen */
    private Tracker mTracker;
    ListView listView;
    /**
     * This stays null until LoadAllCountry's onPostExecute sets it; the text watcher checks for
     * that.
     */
    CountryAdapter countryAdapter;
    /** location helper to get countries and cities from db */
    LocationHelper locationHelper;
    /** preferences manager to save the chosen city */
    private PreferencesManager preferencesManager;
    /** ArrayList to store countries */
    ArrayList<Country> countryArrayList = new ArrayList<>();
    /** background task to load countries */
    private LoadAllCountry loadAllCountry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_location);
        preferencesManager = new PreferencesManager(this);
        locationHelper = new LocationHelper(this);
        mTracker = ((AppController) getApplication()).getDefaultTracker();
        listView = (ListView) findViewById(R.id.list_country);

        EditText searchView = (EditText) findViewById(R.id.search_country);
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The filter runs on the adapter built from the loaded countries.
                if (countryAdapter != null) {
                    countryAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The last known position narrows the cities offered; without the permission all of the
        // country's cities are.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Coarse and fine location are both requested. The country load below starts without
            // waiting for the answer, and getLastKnownPosition checks the permission again when a
            // country is chosen.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION}, GlobalVariables.request_code_location);
        }

        loadAllCountry = new LoadAllCountry(this);
        // execute runs doInBackground on a worker thread and onPostExecute back on the main
        // thread.
        loadAllCountry.execute();
    }

    /** {@inheritDoc} */
    @Override
    protected void onResume() {
        super.onResume();
        mTracker.setScreenName(screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Offers the country's cities within 15 km of the device's last known position, or all of
     * them when there are none.
     */
    public void getSelectedCountry(Country country) {
        ArrayList<City> cityArrayList = new ArrayList<>();
        Location position = getLastKnownPosition();
        if (position != null) {
            cityArrayList = locationHelper.findCityGps(position.getLatitude(), position.getLongitude(),
                    country.getCountryCode());
        }
        // The list is empty here when there is no position or when the nearby search found
        // nothing. Either way, every city of the country is offered instead.
        if (cityArrayList.isEmpty()) {
            cityArrayList = locationHelper.findCityByCountry(country.getCountryCode());
        }

        // A final copy is needed so the anonymous click listener can read it.
        final ArrayList<City> cities = cityArrayList;
        // The names array follows the city list's order, so the tapped index maps straight back.
        // For example, which = 2 saves cities.get(2).
        String[] cityNames = new String[cities.size()];
        for (int i = 0; i < cityNames.length; i++) {
            cityNames[i] = cities.get(i).getName();
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.choose_city)
                .setItems(cityNames, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        preferencesManager.setLocation(cities.get(which));
                        // The chosen city is saved before the screen closes.
                        finish();
                    }
                })
                .create().show();
    }

    /** the device's last known position, or null without the permission or a position */
    private Location getLastKnownPosition() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Only enabled providers are asked. The first one that has a cached fix wins. That fix can
        // be old, because no new one is requested.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                return location;
            }
        }
        return null;
    }

    /** {@inheritDoc} */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so no adapter is set
        // after the activity is gone.
        loadAllCountry.cancel(true);
    }

    /**
     * Background Async Task to load all countries from database
     **/
    static class LoadAllCountry extends AsyncTask<String, String, String> {

        /**
         * The task reaches the activity's fields directly through this reference.
         */
        final SearchLocationActivity activity;

        LoadAllCountry(SearchLocationActivity activity) {
            this.activity = activity;
        }

        @Override
        protected String doInBackground(String... args) {
            // Only the list is assigned here, off the main thread. Views are touched only in
            // onPostExecute.
            activity.countryArrayList = activity.locationHelper.getAllCountry();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The adapter created here is the one the search box filters.
            activity.countryAdapter = new CountryAdapter(activity, activity.countryArrayList);
            activity.listView.setAdapter(activity.countryAdapter);
        }
    }
}
