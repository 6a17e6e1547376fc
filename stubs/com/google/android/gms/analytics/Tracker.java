/*
 * Stand-in for the analytics tracker, which is not served: it keeps the screen name and logs each
 * hit instead of sending it.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private String screenName;

    /** sets the screen name of the hits that follow */
    public void setScreenName(String screenName) {

        this.screenName = screenName;
    }

    /** sends a hit: logs it */
    public void send(Map<String, String> hit) {

        // Only logs; the real Tracker merges its stored parameters, such as the screen name, into
        // the hit and dispatches it to Google Analytics.
        Log.i("Analytics", screenName + " " + hit);
    }
}
