/*
 * Settings screen for the Quran options, built from the preferences_quran XML resource. The
 * framework stores each change under the keys that PreferencesManager reads. Every time the screen
 * comes to the foreground, it sends an analytics screen view.
 */
package com.lanleno.myprayer.settings;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lanleno.myprayer.AppController;
import com.lanleno.myprayer.R;

/**
 * Quran settings: translation on/off, translation language and app language, kept in the default
 * SharedPreferences that PreferencesManager reads.
 */
public class PreferencesQuran extends PreferenceActivity {

    /**
     * Name that each screen-view hit carries for this screen.
     */
    private static final String screenName = "Quran Settings Screen";
    /** Tracker to track current screen */
    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences_quran);
        // The tracker is fetched here and not in onResume. The lifecycle always runs onCreate
        // before onResume, so mTracker is set before its first use.
        mTracker = ((AppController) getApplication()).getDefaultTracker();
    }

    /** {@inheritDoc} */
    @Override
    protected void onResume() {
        super.onResume();
        mTracker.setScreenName(screenName);
        // This runs on every resume and not only on the first start, so returning to the screen
        // counts as a new view.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
