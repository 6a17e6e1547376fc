package com.lanleno.myprayer;

import android.app.Application;

import com.google.android.gms.analytics.s;

/**
 * The application: hands out the analytics tracker shared by every screen.
 */
public class AppController extends Application {

    private s mTracker;

    /** Gets the default tracker, created on first use. */
    public synchronized s getDefaultTracker() {

        if (mTracker == null) {
            mTracker = new s();
        }
        return mTracker;
    }
}
