/*
 * Starts the app's launcher activity under Robolectric, runs the paused main looper until loads
 * settle, and sends finger-like touches to RecyclerView rows and drawer items. start must come
 * first, because it routes AsyncTask work through INLINE before any activity exists. Every other
 * helper ends with idle(), so callers read a settled screen. startNext builds the activity the
 * previous one fired, the same way start builds the first.
 */
package com.lanleno.myprayer;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.concurrent.Executor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user does under Robolectric: starts it, lets its loads finish, taps rows.
 */
public final class UiHelper {

    /** runs AsyncTask work at once, so a load is done when the main looper has run */
    private static final Executor INLINE = new Executor() {
        @Override
        public void execute(Runnable command) {
            // Runs on the calling thread, so the work is done before execute returns.
            command.run();
        }
    };

    private UiHelper() {
    }

    /** Starts the manifest's launcher activity and lets its first screen load. */
    public static MainActivity start() throws Exception {
        // Set before the activity is built, since its first loads start during setup; otherwise
        // they would run on AsyncTask's own executor and idle() would not wait for them.
        ShadowPausedAsyncTask.overrideExecutor(INLINE);
        Application app = RuntimeEnvironment.getApplication();
        // Resolves the MAIN/LAUNCHER entry from the manifest; with none this is null and the next
        // line throws NullPointerException.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        idle();
        return (MainActivity) activity;
    }

    /** Runs the main looper, with its delayed tasks and layout passes. */
    public static void idle() {
        // Advances the clock 500 ms and runs everything due by then; a task posted for later stays
        // queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Taps the row at position as a finger does: down and up over it. */
    public static void tapItem(RecyclerView recyclerView, int position) {
        // Null, so NullPointerException, when the row is not laid out, which is why callers scroll
        // to it first.
        View row = recyclerView.findViewHolderForAdapterPosition(position).itemView;
        // Centre of the row in RecyclerView coordinates: a row at y 200 with height 100 gives y
        // 250.
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up 50 ms after down at the same point, so it reads as a tap rather than a scroll or long
        // press.
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Opens the drawer and taps its item at position. */
    public static void tapDrawerItem(MainActivity activity, int position) {
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // Opened without animation, so one idle lays out the drawer list before its row is tapped.
        idle();
        tapItem((RecyclerView) activity.findViewById(R.id.drawer_list), position);
    }

    /** Builds and starts the activity that from started last, checking that it is of type. */
    public static <T extends Activity> T startNext(Activity from, Class<T> type) {
        // Takes the intent off the queue; null if nothing was started, which fails at
        // getComponent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** the fragment shown in the content area */
    public static Fragment current(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
