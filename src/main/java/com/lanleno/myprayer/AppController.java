/*
 * Hands out one analytics Tracker that every screen shares. It is created lazily on the first
 * getDefaultTracker call, and later calls return that same instance.
 */
package com.lanleno.myprayer;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;

/**
 * The application: hands out the analytics tracker shared by every screen.
 */
public class AppController extends Application {

    private Tracker mTracker;

    /** Gets the default tracker, created on first use. */
    public synchronized Tracker getDefaultTracker() {

        // Because the method is synchronized, two first calls made at the same moment still create
        // only one tracker.
        if (mTracker == null) {
            mTracker = new Tracker();
        }
        return mTracker;
    }
}
