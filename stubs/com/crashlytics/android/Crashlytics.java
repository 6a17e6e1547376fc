/*
 * Stand-in for the crash-report service, which is not served: it logs the error.
 */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    public static void logException(Throwable throwable) {

        // Only a Logcat line; unlike Crashlytics, no non-fatal report is recorded for upload.
        Log.e("Crashlytics", "caught error", throwable);
    }
}
