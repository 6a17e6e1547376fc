/*
 * Shows the verses of one surah in a scrolling list and its names in a header, reading both from a
 * QuranHelper database that onCreate opens. The surah number comes from the "selectedID" argument.
 * LoadAllVerses and LoadSurahInfo run in the background, write their results into the fragment's
 * fields, and then call showVersesList and showSurahInfo on the UI thread. The arrow buttons step
 * numSurah between 1 and countSurah and restart both tasks, cancelling any run still in progress.
 * A first-read dialog and the options menu open the translation settings screen, and returning
 * from that screen rebinds the list.
 */
package com.lanleno.myprayer.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lanleno.myprayer.AppController;
import com.lanleno.myprayer.R;
import com.lanleno.myprayer.adapters.VersesAdapter;
import com.lanleno.myprayer.models.quran.Surah;
import com.lanleno.myprayer.models.quran.Verses;
import com.lanleno.myprayer.settings.PreferencesQuran;
import com.lanleno.myprayer.utils.Functions;
import com.lanleno.myprayer.utils.GlobalVariables;
import com.lanleno.myprayer.utils.PreferencesManager;
import com.lanleno.myprayer.utils.helper.QuranHelper;

import java.util.ArrayList;
import java.util.Locale;

public class VersesFragment extends Fragment {

    /**
     * Screen name reported to the analytics tracker each time the fragment resumes.
     */
    private static final String screenName = "Quran Verses Screen";

    private Tracker mTracker;

    private RecyclerView recyclerView;
    QuranHelper quranHelper;
    /**
     * LoadAllVerses replaces this reference on its worker thread, and showVersesList wraps
     * whichever list is current at the moment it runs.
     */
    ArrayList<Verses> versesArrayList = new ArrayList<>();
    /**
     * Stays null until LoadSurahInfo has run, and showSurahInfo dereferences it without a check.
     */
    Surah currentSurah;
    private LoadAllVerses loadAllVerses;
    private LoadSurahInfo loadSurahInfo;
    private TextView surahArabicNameView, surahNameView;
    ImageView leftImageView, rightImageView;
    ProgressBar progressBar;
    /**
     * numSurah is the surah on screen, numbered from 1, with 0 meaning none was passed in;
     * countSurah is the highest value the right arrow can reach.
     */
    int numSurah = 0, countSurah = 114;
    PreferencesManager preferencesManager;

    @Override
    public void onActivityCreated(Bundle inState) {
        super.onActivityCreated(inState);
        // Without this call onCreateOptionsMenu is never invoked, and the settings item would not
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the settings screen uses this request code. A new adapter is bound over the verses
        // already in memory, so the rows are redrawn without querying the database again.
        if (requestCode == GlobalVariables.request_code_quran) {
            showVersesList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // mTracker is assigned in onCreate, which the lifecycle always runs before onResume.
        mTracker.setScreenName(screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferencesManager = new PreferencesManager(getActivity());
        // Runs before any getString call, so even the database error toast below uses the chosen
        // language.
        setLocale();
        // A missing key yields 0, and then onCreateView starts no load at all.
        numSurah = getArguments().getInt("selectedID", 0);

        // Tries the SD-card database first and falls back to the internal one. If both fail, the
        // activity is finished, but the rest of onCreate still runs with quranHelper left null,
        // and the loads then start nothing.
        if (Functions.checkSdCard()) {
            try {
                quranHelper = new QuranHelper(getActivity(), true);
            } catch (SQLiteException e) {
                try {
                    quranHelper = new QuranHelper(getActivity());
                } catch (SQLiteException ex) {
                    Toast.makeText(getActivity(), getString(R.string.database_not_exist), Toast.LENGTH_LONG).show();
                    getActivity().finish();
                }
            }
        } else {
            try {
                quranHelper = new QuranHelper(getActivity());
            } catch (SQLiteException ex) {
                Toast.makeText(getActivity(), getString(R.string.database_not_exist), Toast.LENGTH_LONG).show();
                getActivity().finish();
            }
        }

        // Obtain the shared Tracker instance.
        AppController application = (AppController) getActivity().getApplication();
        mTracker = application.getDefaultTracker();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_verses, container, false);

        surahArabicNameView = (TextView) rootView.findViewById(R.id.textview_nameOfSura);
        surahNameView = (TextView) rootView.findViewById(R.id.textview_nameOfSura_ar);
        rightImageView = (ImageView) rootView.findViewById(R.id.surah_info_right_arrow);
        leftImageView = (ImageView) rootView.findViewById(R.id.surah_info_left_arrow);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        // vertical orientation
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Loads run only for a real surah number; both start together and finish independently of
        // each other.
        if (numSurah > 0) {
            startLoadAllVerses();
            startLoadSurahInfo();
        }

        rightImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps forward only while below the last surah, then fixes the arrow visibility.
                // For example, from 113 a click moves to 114 and loads it, hides the right arrow,
                // and shows the left one.
                if (numSurah < countSurah) {
                    numSurah++;
                    startLoadAllVerses();
                    startLoadSurahInfo();
                }
                if (numSurah == countSurah) {
                    rightImageView.setVisibility(View.INVISIBLE);
                }
                if (numSurah > 1) {
                    leftImageView.setVisibility(View.VISIBLE);
                }
            }
        });

        leftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the right arrow. From 2 a click moves to 1 and loads it, hides the left
                // arrow, and shows the right one because 1 is below countSurah.
                if (numSurah > 1) {
                    numSurah--;
                    startLoadAllVerses();
                    startLoadSurahInfo();
                }
                if (numSurah == 1) {
                    leftImageView.setVisibility(View.INVISIBLE);
                }
                if (numSurah < countSurah) {
                    rightImageView.setVisibility(View.VISIBLE);
                }
            }
        });

        // The effective language is the stored preference when it is non-empty, and the device
        // default otherwise. The dialog appears only when that language is not "ar"; for example,
        // an empty preference on an "en" device shows it.
        if (preferencesManager.isFirstReadQuran()) {
            String languageCode = preferencesManager.getDefaultLanguage();
            if (!languageCode.isEmpty()) {
                if (!languageCode.equals("ar")) {
                    openFirstReadDialog();
                }
            } else {
                if (!Locale.getDefault().getLanguage().equals("ar")) {
                    openFirstReadDialog();
                }
            }
        }

        return rootView;
    }

    final void showSurahInfo() {
        surahArabicNameView.setText(currentSurah.getNameAr());
        surahNameView.setText(currentSurah.getName());
        // Uses the same effective-language rule as the first-read check: for Arabic only the
        // Arabic name stays visible.
        String languageCode = preferencesManager.getDefaultLanguage();
        if (!languageCode.isEmpty()) {
            if (languageCode.equals("ar")) {
                surahNameView.setVisibility(View.GONE);
            } else {
                surahNameView.setVisibility(View.VISIBLE);
            }
        } else {
            if (Locale.getDefault().getLanguage().equals("ar")) {
                surahNameView.setVisibility(View.GONE);
            } else {
                surahNameView.setVisibility(View.VISIBLE);
            }
        }
    }

    final void showVersesList() {
        // A fresh adapter is built on each call, so a list reference replaced by LoadAllVerses is
        // picked up.
        VersesAdapter adapter = new VersesAdapter(getActivity(), versesArrayList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Writes the stored language, or the device default when none is stored, into the resources'
     * configuration. Strings loaded afterwards follow that locale.
     */
    private void setLocale() {
        String languageCode = preferencesManager.getDefaultLanguage();
        if (!languageCode.isEmpty()) {
            Locale locale = new Locale(languageCode);
            Resources resources = getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration config = resources.getConfiguration();
            config.locale = locale;
            resources.updateConfiguration(config, dm);
        } else {
            Resources resources = getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration config = resources.getConfiguration();
            config.locale = Locale.getDefault();
            resources.updateConfiguration(config, dm);
        }
    }

    /**
     * Every way out of the dialog clears the first-read flag, so it is offered only once. The
     * dismiss listener also covers back presses and outside taps, which setCancelable(true)
     * allows.
     */
    private void openFirstReadDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
                getActivity());
        dialogBuilder.setTitle(getString(R.string.menu));
        dialogBuilder
                .setMessage(getString(R.string.dialog_message_setting))
                .setCancelable(true)
                .setPositiveButton(getString(R.string.button_yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                openTranslationSettings();
                                preferencesManager.setFirstReadQuran(false);
                            }
                        })
                .setNegativeButton(getString(R.string.button_cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                preferencesManager.setFirstReadQuran(false);
                                dialog.cancel();
                            }
                        });
        dialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                preferencesManager.setFirstReadQuran(false);
            }
        });
        dialogBuilder.create().show();
    }

    final void openTranslationSettings() {
        Intent intent = new Intent(getActivity(), PreferencesQuran.class);
        // The request code is the one onActivityResult checks before rebinding the list.
        startActivityForResult(intent, GlobalVariables.request_code_quran);
    }

    /**
     * Does nothing when no database could be opened. Any earlier run is cancelled first, and a
     * cancelled AsyncTask skips onPostExecute, so a stale run cannot redraw the list.
     */
    final void startLoadAllVerses() {
        if (quranHelper == null)
            return;
        stopLoadAllVerses();
        loadAllVerses = new LoadAllVerses(this);
        loadAllVerses.execute();
    }

    private void stopLoadAllVerses() {
        // A null task was never started; a FINISHED task has nothing left to cancel.
        if (loadAllVerses != null) {
            if (loadAllVerses.getStatus() != AsyncTask.Status.FINISHED)
                loadAllVerses.cancel(true);
        }
    }

    final void startLoadSurahInfo() {
        if (quranHelper == null)
            return;
        stopLoadSurahInfo();
        loadSurahInfo = new LoadSurahInfo(this);
        loadSurahInfo.execute();
    }

    private void stopLoadSurahInfo() {
        if (loadSurahInfo != null) {
            if (loadSurahInfo.getStatus() != AsyncTask.Status.FINISHED)
                loadSurahInfo.cancel(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item opens the same screen as the dialog's yes button, and the result still
        // goes through the superclass.
        switch (item.getItemId()) {
            case R.id.action_setting:
                openTranslationSettings();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_verses, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both onDestroy and onDestroyView stop the tasks. Calling cancel again on a task that is
        // already cancelled has no further effect.
        stopLoadAllVerses();
        stopLoadSurahInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopLoadAllVerses();
        stopLoadSurahInfo();
    }

    /**
     * Callback for taps on list rows, each reported with the row's view and its adapter position.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Fetches the current surah's verses in the background. The result is handed over through the
     * fragment's fields rather than the return value, and the progress bar stays visible until
     * onPostExecute.
     */
    static class LoadAllVerses extends AsyncTask<String, String, String> {

        final VersesFragment fragment;

        LoadAllVerses(VersesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            fragment.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... args) {
            // Runs off the UI thread and reads numSurah when it starts, so the surah fetched is
            // the one current at that moment.
            fragment.versesArrayList = fragment.quranHelper.getAllVersesBySurah(fragment.numSurah);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            fragment.showVersesList();
            fragment.progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fetches the current surah's header record in the background, then shows it and possibly an
     * interstitial ad on the UI thread.
     */
    static class LoadSurahInfo extends AsyncTask<String, String, String> {

        final VersesFragment fragment;

        LoadSurahInfo(VersesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            // The Surah is stored on the fragment, and showSurahInfo reads it in onPostExecute.
            fragment.currentSurah = fragment.quranHelper.getSurahByNum(fragment.numSurah);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            fragment.showSurahInfo();

            // load ads interstitial if show ads
            if(Functions.isShowAdsInterstitial(fragment.getActivity())){
                Functions.showInterstitialAd(fragment.getActivity());
            }
        }
    }

    /**
     * Turns raw touches on the RecyclerView into row click and long-click callbacks with the
     * adapter position, while passing every touch on so scrolling and row views behave normally.
     */
    static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true here makes gestureDetector.onTouchEvent report true on the
                    // finger-up event of a single tap, which onInterceptTouchEvent treats as the
                    // click.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Finds the row under the press point; nothing is reported when the press
                    // lands between rows.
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
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Returning false means the listener never takes over the gesture, so the list still
            // scrolls and rows still receive their touches.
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
