/*
 * Robolectric tests of the tasbih counter, opened from drawer item 1. Taps on the progress bar
 * count up to the phrase's maximum, at which point the device vibrates and the count goes back to
 * 0. Next and before step through the phrases with wrap-around, and reset goes back to the first
 * phrase. shown() reads the phrase, the maximum and the count as one string.
 */
package com.lanleno.myprayer;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.lanleno.myprayer.UiHelper.idle;
import static com.lanleno.myprayer.UiHelper.tapDrawerItem;
import static com.lanleno.myprayer.UiHelper.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TasbihTest {

    private static MainActivity openTasbih() throws Exception {
        MainActivity activity = UiHelper.start();
        tapDrawerItem(activity, 1);
        return activity;
    }

    private static void click(MainActivity activity, int id, int times) {
        for (int i = 0; i < times; i++) {
            // All clicks are made first and idle() runs once afterwards.
            activity.findViewById(id).performClick();
        }
        idle();
    }

    private static String shown(MainActivity activity) {
        View screen = activity.findViewById(R.id.container);
        // The result has the form "phrase max count", for example "Glory be to Allah 33 0".
        return text(screen, R.id.tasbihTextNormal) + " " + ((ProgressBar) screen.findViewById(R.id.progress_bar)).getMax()
                + " " + text(screen, R.id.count);
    }

    /** Taps count, the phrase's end vibrates and starts over, next changes phrase, and a pause keeps them. */
    @Test
    public void countsWrapsAndKeepsPhraseAcrossPause() throws Exception {
        MainActivity activity = openTasbih();
        assertEquals("Glory be to Allah 33 0", shown(activity));
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);

        click(activity, R.id.progress_bar, 32);
        assertEquals("Glory be to Allah 33 32", shown(activity));
        assertEquals(0, shadowOf(vibrator).getMilliseconds());
        // The 33rd tap reaches the maximum of 33: the count wraps to 0 and the device vibrates for
        // 500 ms, while 32 taps gave no vibration.
        click(activity, R.id.progress_bar, 1);
        assertEquals("Glory be to Allah 33 0", shown(activity));
        assertEquals(500, shadowOf(vibrator).getMilliseconds());

        // Two steps forward reach a phrase whose maximum is 34, and its count starts at 0.
        click(activity, R.id.next, 2);
        assertEquals("Allah is the Greatest 34 0", shown(activity));
        click(activity, R.id.progress_bar, 3);

        // Switching to another screen and back rebuilds the fragment, so the phrase and count of 3
        // must come from stored state.
        tapDrawerItem(activity, 0);
        tapDrawerItem(activity, 1);
        assertEquals("Allah is the Greatest 34 3", shown(activity));
    }

    /** Before from the first phrase goes to the last; reset goes back to the first at 0. */
    @Test
    public void beforeWrapsToLastAndResetStartsOver() throws Exception {
        MainActivity activity = openTasbih();
        // Before on the first phrase wraps to the last one, whose maximum is 100.
        click(activity, R.id.before, 1);
        assertEquals("I seek forgiveness from Allah 100 0", shown(activity));
        click(activity, R.id.progress_bar, 5);

        // Reset returns to the first phrase at 0 even after five taps on the last one.
        click(activity, R.id.resetTasbih, 1);
        assertEquals("Glory be to Allah 33 0", shown(activity));
    }
}
