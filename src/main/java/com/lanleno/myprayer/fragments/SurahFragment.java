/*
 * Shows every surah in a vertical list and tells the hosting activity which surah was tapped.
 * onAttach takes the activity as the OnSurahSelectedListener. onCreate applies the saved language
 * and gets the analytics tracker. onCreateView builds the list, opens a QuranHelper and starts a
 * LoadAllSurah task; it tries the SD-card database first when Functions.checkSdCard is true, and
 * the built-in one otherwise or on failure. The task reads all surahs into surahArrayList off the
 * main thread, then hides the progress bar and binds the list through showSurahList. The task is
 * cancelled whenever the view or the fragment is destroyed.
 */
package com.lanleno.myprayer.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lanleno.myprayer.AppController;
import com.lanleno.myprayer.R;
import com.lanleno.myprayer.adapters.SurahAdapter;
import com.lanleno.myprayer.models.quran.Surah;
import com.lanleno.myprayer.utils.Functions;
import com.lanleno.myprayer.utils.PreferencesManager;
import com.lanleno.myprayer.utils.helper.QuranHelper;

import java.util.ArrayList;
import java.util.Locale;

public class SurahFragment extends Fragment {

    /**
     * Name sent with every screen-view hit in onResume.
     */
    private static final String screenName = "Quran surah Screen";
    /**
     * Assigned in onAttach, which runs before any view exists, so the tap handler can call it
     * without a null check.
     */
    OnSurahSelectedListener mCallback;
    /** Tracker to track current fragment */
    private Tracker mTracker;
    RecyclerView recyclerView;
    /** Progress bar */
    ProgressBar progressBar;
    /** background task to load surah */
    private LoadAllSurah loadAllSurah;
    /** quran helper to get surah details from db */
    QuranHelper quranHelper;
    /** preferences manager to store and retrieve values from SharedPreferences */
    private PreferencesManager preferencesManager;
    /** ArrayList to store surah */
    ArrayList<Surah> surahArrayList = new ArrayList<>();


    /** {@inheritDoc} */
    @Override
    public void onResume() {
        // mTracker is assigned in onCreate, which always runs before onResume. A hit is sent on
        // every resume, so coming back from another screen counts as a new view.
        super.onResume();
        // Set screen name.
        mTracker.setScreenName(screenName);
        // Send a screen view.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be created before setLocale, which reads the default language from it.
        preferencesManager = new PreferencesManager(getActivity());
        setLocale();
        // Obtain the shared Tracker instance.
        mTracker = ((AppController) getActivity().getApplication()).getDefaultTracker();
    }

    /** {@inheritDoc} */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_surah, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_surah);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        ((LinearLayoutManager) mLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // Tells the RecyclerView that adapter changes never change its own size, so it can skip
        // re-measuring itself.
        recyclerView.setHasFixedSize(true);

        // RecyclerTouchListener turns a tap into an adapter position, and that position indexes
        // the same surahArrayList the adapter was built from.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The callback receives the surah's own number from the model, not its position in
                // the list.
                Surah obj = surahArrayList.get(position);
                mCallback.onSurahSelected(obj.getNumber());
            }

            @Override
            public void onLongClick(View view, int position) {
              //Dont do anything on long click
            }
        }));

        // With an SD card present, the SD-card database (QuranHelper with true) is tried first. A
        // SQLiteException there falls back to the built-in database. If that also fails, a toast
        // is shown and the activity is closed.
        if (Functions.checkSdCard()) {
            // check if database available in sdcard
            try {
                quranHelper = new QuranHelper(getActivity(), true);
                startLoadAllSurah();
            } catch (SQLiteException e) {
                // catch thrown exception when sdcard db doesn't exists
                try {
                    quranHelper = new QuranHelper(getActivity());
                    startLoadAllSurah();
                } catch (SQLiteException x) {
                    // catch thrown exception when in-build db doesn't exists
                    // show message to activity , just in case
                    Toast.makeText(getActivity(), getString(R.string.
                                    corrupt_installation),
                            Toast.LENGTH_LONG).show();
                    // close activity.
                    getActivity().finish();
                }
            }
        } else {
            // Without an SD card only the built-in database is tried, and a failure closes the
            // activity in the same way.
            try {
                quranHelper = new QuranHelper(getActivity());
                startLoadAllSurah();
            } catch (SQLiteException e) {
                // catch thrown exception when in-build db doesn't exists
                // show message to activity , just in case
                Toast.makeText(getActivity(),
                        getString(R.string.corrupt_installation),
                        Toast.LENGTH_LONG).show();
                // close activity.
                getActivity().finish();
            }
        }

        // Returned while the load may still be running; the rows appear only when onPostExecute
        // calls showSurahList.
        return view;
    }

    /** Show loaded surah on UI */
    final void showSurahList() {
        // A new adapter is built over the current list on each call, so the latest list loaded by
        // the task is what gets shown.
        SurahAdapter sAdapter = new SurahAdapter(getActivity(),surahArrayList);
        recyclerView.setAdapter(sAdapter);
    }

    /** Display surah with selected language */
    private void setLocale() {
        // An empty preference means no language was chosen, so the device default locale is
        // applied instead. For example, a stored "ar" becomes new Locale("ar"). The change is
        // written into the Resources the fragment gets from its activity, so later string lookups
        // there use this locale.
        String defaultLanguage = preferencesManager.getDefaultLanguage();
        if (!defaultLanguage.isEmpty()) {
            Locale myLocale = new Locale(defaultLanguage);
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = myLocale;
            res.updateConfiguration(conf, dm);
        } else {
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = Locale.getDefault();
            res.updateConfiguration(conf, dm);
        }
    }

    /**
     * If the cast fails, a new ClassCastException naming the activity is thrown, so a host that
     * does not implement the listener fails at attach time rather than on the first tap.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            mCallback = (OnSurahSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    /**
     * Start loading surah
     */
    private void startLoadAllSurah() {
        // Any earlier unfinished task is cancelled first, so at most one load writes
        // surahArrayList at a time, for example when the view is recreated.
        stopLoadAllSurah();
        loadAllSurah = new LoadAllSurah(this);
        loadAllSurah.execute();
    }

    /**
     * Stop loading surah
     */
    private void stopLoadAllSurah() {
        // A null task (none started yet) or a finished one needs no cancelling.
        if (loadAllSurah != null && loadAllSurah.getStatus() != AsyncTask.Status.FINISHED) {
            loadAllSurah.cancel(true);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelled tasks get onCancelled instead of onPostExecute, so a late result never touches
        // views of a destroyed fragment.
        stopLoadAllSurah();
    }

    /** {@inheritDoc} */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The same cancel is needed here because the view can be destroyed while the fragment
        // lives on. Otherwise onPostExecute would set an adapter on a detached RecyclerView.
        stopLoadAllSurah();
    }

    /**
     * Called by RecyclerTouchListener with the child view under the touch and that child's adapter
     * position.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Implemented by the host activity; the int it receives is the value of Surah.getNumber from
     * the tap handler.
     */
    public interface OnSurahSelectedListener {
        void onSurahSelected(int position);
    }

    /**
     * Background Async Task to Load all surah from database
     **/
    static class LoadAllSurah extends AsyncTask<String, String, String> {

        /**
         * The nested class is static, so the fragment is reached only through this field. The task
         * reads its quranHelper and replaces its surahArrayList.
         */
        final SurahFragment fragment;

        LoadAllSurah(SurahFragment fragment) {
            this.fragment = fragment;
        }

        /** {@inheritDoc} */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the spinner is visible for the
            // whole load.
            fragment.progressBar.setVisibility(View.VISIBLE);

        }

        /**
         * getting All surah from quranHelper and save in surahArrayList
         */
        @Override
        protected String doInBackground(String... args) {
            // Get All Sura from sqlite
            fragment.surahArrayList = fragment.quranHelper.getAllSurah();

            // The result is unused; the list reaches the UI through the fragment's surahArrayList
            // field.
            return null;
        }


        /**
         * After completing background task hide the progress bar
         **/
        @Override
        protected void onPostExecute(String sz_Data) {
            // Hide ProgressBar
            fragment.progressBar.setVisibility(View.INVISIBLE);
            // show all surah
            fragment.showSurahList();
        }
    }

    /**
     * Turns raw touches on a RecyclerView into click and long-click callbacks using a
     * GestureDetector, without ever consuming the events.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            // Returning true from onSingleTapUp is what makes gestureDetector.onTouchEvent report
            // a finished tap to onInterceptTouchEvent.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // The detector callback gets no RecyclerView, so the child under the press
                    // point is looked up from the captured recyclerView.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // Because of short-circuiting, events are fed to the detector only when they land on a
            // child and a listener exists. The detector returns true only for the up event of a
            // single tap, so onClick fires once per tap.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Returning false never intercepts, so scrolling still works and this listener's
            // onTouchEvent is never called.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }

    }
}
