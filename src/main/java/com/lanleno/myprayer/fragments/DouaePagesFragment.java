/*
 * Shows one category's douae in a ViewPager. The category id comes from the fragment's arguments
 * under ARG_CATEGORY_ID. Each new view starts a LoadDouae task, which reads that category's douae
 * through DouaeHelper on a worker thread and then sets the pager's adapter on the main thread. The
 * task is cancelled when the view is destroyed, and a screen view is sent on every resume.
 */
package com.lanleno.myprayer.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lanleno.myprayer.AppController;
import com.lanleno.myprayer.R;
import com.lanleno.myprayer.adapters.DouaePagesAdapter;
import com.lanleno.myprayer.models.douae.Douae;
import com.lanleno.myprayer.utils.helper.DouaeHelper;

import java.util.ArrayList;

/**
 * The douae of one category as swipeable pages.
 */
public class DouaePagesFragment extends Fragment {

    /** argument: id of the category to show */
    public static final String ARG_CATEGORY_ID = "categoryId";
    private static final String screenName = "Douae Screen";
    /** Tracker to track current fragment */
    private Tracker mTracker;
    ViewPager viewPager;
    /** ArrayList to store the category's douae */
    ArrayList<Douae> douaeArrayList = new ArrayList<>();
    /** background task to load douae */
    private LoadDouae loadDouae;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        View view = inflater.inflate(R.layout.fragment_douae_pages, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.douae_pager);
        // getArguments() is null for a fragment created without setArguments, so callers must set
        // it as DouaeCategoryFragment.openDouaePages does. If the key is missing, getInt gives 0.
        loadDouae = new LoadDouae(this, getArguments().getInt(ARG_CATEGORY_ID));
        loadDouae.execute();
        return view;
    }

    /** {@inheritDoc} */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once cancelled, the task calls onCancelled instead of onPostExecute, so the pager of a
        // destroyed view is not touched.
        loadDouae.cancel(true);
    }

    /**
     * Background Async Task to load the category's douae from database
     **/
    static class LoadDouae extends AsyncTask<String, String, String> {

        final DouaePagesFragment fragment;
        final DouaeHelper douaeHelper;
        /**
         * The id is copied when the task is built, so the worker thread never reads the arguments.
         */
        final int categoryId;

        LoadDouae(DouaePagesFragment fragment, int categoryId) {
            this.fragment = fragment;
            this.categoryId = categoryId;
            douaeHelper = new DouaeHelper(fragment.getActivity());
        }

        @Override
        protected String doInBackground(String... args) {
            // This only assigns the list, on a worker thread.
            fragment.douaeArrayList = douaeHelper.getDouaeByCategory(categoryId);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The pager has no adapter, and so shows nothing, until this runs on the main thread.
            fragment.viewPager.setAdapter(new DouaePagesAdapter(fragment.douaeArrayList));
        }
    }
}
