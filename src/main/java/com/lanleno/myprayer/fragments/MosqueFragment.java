/*
 * Shows mosques for the location saved in PreferencesManager. When no city name is saved, it only
 * shows a prompt to choose one and starts no task. Otherwise it puts the city's name in the header
 * and starts LoadMosques. That task passes the saved latitude, longitude and country code to
 * LocationHelper.findMosques on a worker thread and then fills the list. A screen view is sent on
 * every resume.
 */
package com.lanleno.myprayer.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lanleno.myprayer.AppController;
import com.lanleno.myprayer.R;
import com.lanleno.myprayer.adapters.MosqueAdapter;
import com.lanleno.myprayer.models.Mosque;
import com.lanleno.myprayer.utils.PreferencesManager;
import com.lanleno.myprayer.utils.helper.LocationHelper;

import java.util.ArrayList;

/**
 * Mosques nearest the saved location first; without a saved location, asks the user to choose
 * one.
 */
public class MosqueFragment extends Fragment {

    private static final String screenName = "Mosques Screen";
    /** Tracker to track current fragment */
    private Tracker mTracker;
    /**
     * The list stays empty when no location is saved.
     */
    ListView listView;
    /** preferences manager to read the saved location */
    PreferencesManager preferencesManager;
    /** ArrayList to store mosques */
    ArrayList<Mosque> mosqueArrayList = new ArrayList<>();
    /** background task to load mosques */
    private LoadMosques loadMosques;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferencesManager = new PreferencesManager(getActivity());
        mTracker = ((AppController) getActivity().getApplication()).getDefaultTracker();
    }

    /** {@inheritDoc} */
    @Override
    public void onResume() {
        super.onResume();
        mTracker.setScreenName(screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /** {@inheritDoc} */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mosque, container, false);
        listView = (ListView) view.findViewById(R.id.list_mosque);
        TextView messageView = (TextView) view.findViewById(R.id.mosque_message);
        // An empty city name is taken to mean no location has been chosen.
        if (preferencesManager.getCityName().isEmpty()) {
            messageView.setText(R.string.choose_location_first);
        } else {
            // The city name is formatted into the mosques_near string as its argument.
            messageView.setText(getString(R.string.mosques_near, preferencesManager.getCityName()));
            loadMosques = new LoadMosques(this);
            loadMosques.execute();
        }
        return view;
    }

    /** {@inheritDoc} */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers views created without a saved location, where no task was started.
        if (loadMosques != null) {
            loadMosques.cancel(true);
        }
    }

    /**
     * Background Async Task to load the mosques of the saved location's country
     **/
    static class LoadMosques extends AsyncTask<String, String, String> {

        final MosqueFragment fragment;
        final LocationHelper locationHelper;

        LoadMosques(MosqueFragment fragment) {
            this.fragment = fragment;
            locationHelper = new LocationHelper(fragment.getActivity());
        }

        @Override
        protected String doInBackground(String... args) {
            // The saved location is read when the task runs, not when it was created.
            PreferencesManager preferencesManager = fragment.preferencesManager;
            fragment.mosqueArrayList = locationHelper.findMosques(preferencesManager.getLatitude(),
                    preferencesManager.getLongitude(), preferencesManager.getCountryCode());
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // This runs on the main thread with the list built in doInBackground.
            fragment.listView.setAdapter(new MosqueAdapter(fragment.getActivity(), fragment.mosqueArrayList));
        }
    }
}
