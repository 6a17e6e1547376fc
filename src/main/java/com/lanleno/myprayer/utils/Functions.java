/*
 * Static helpers with no state of their own. One reports whether external storage is mounted.
 * Another paces interstitials with a load counter that is kept in the preferences, so the count
 * survives restarts.
 */
package com.lanleno.myprayer.utils;

import android.content.Context;
import android.os.Environment;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Helpers shared by the screens.
 */
public class Functions {

    /** true when the external storage is mounted */
    public static boolean checkSdCard() {

        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Counts this surah load and tells whether it shows an interstitial: one load in
     * GlobalVariables.ads_interstitial_frequency does.
     */
    public static boolean isShowAdsInterstitial(Context context) {

        PreferencesManager preferencesManager = new PreferencesManager(context);
        // Adds one before the test. With a frequency of 5, a stored count of 4 becomes 5 and the
        // method returns true, while 5 becomes 6 and it returns false. Every call counts as a
        // load, whether or not an ad follows.
        int surahLoadCount = preferencesManager.getSurahLoadCount() + 1;
        preferencesManager.setSurahLoadCount(surahLoadCount);
        return surahLoadCount % GlobalVariables.ads_interstitial_frequency == 0;
    }

    public static void showInterstitialAd(Context context) {

        new InterstitialAd(context).loadAd();
    }
}
