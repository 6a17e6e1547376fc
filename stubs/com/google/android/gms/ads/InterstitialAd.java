/*
 * Stand-in for the interstitial ad service, which is not served: it shows nothing, makes no
 * network call and logs the request.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private final Context context;

    public InterstitialAd(Context context) {

        this.context = context;
    }

    /**
     * Takes no AdRequest, unlike Google Mobile Ads' loadAd(AdRequest), and fetches nothing, so no
     * ad ever becomes loaded.
     */
    public void loadAd() {

        Log.i("Ads", "interstitial requested by " + context.getClass().getSimpleName());
    }
}
