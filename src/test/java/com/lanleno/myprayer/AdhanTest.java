/*
 * Robolectric test of the adhan list screen. It registers a 60-second length for each bundled
 * sound so that the shadow player can prepare it, and it records every ShadowMediaPlayer that gets
 * created. It then opens the screen from drawer item 5 and drives the play buttons. The assertions
 * rely on each tap that starts a sound creating exactly one new player, so players.get(n) is the
 * player made by the nth such tap.
 */
package com.lanleno.myprayer;

import android.app.Instrumentation;
import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.ListView;

import com.lanleno.myprayer.dialogs.AdhanListDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import static com.lanleno.myprayer.UiHelper.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdhanTest {

    /** every player the app creates, in order */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    private static ImageView playButton(AdhanListDialogActivity activity, int row) {
        // getChildAt counts laid-out children, so row equals the adapter position only while the
        // list is unscrolled and all three rows are attached.
        return (ImageView) ((ListView) activity.findViewById(R.id.list_adhan)).getChildAt(row).findViewById(R.id.play_item);
    }

    private static int icon(AdhanListDialogActivity activity, int row) {
        // Compares the resource id the drawable was created from, because Drawable objects cannot
        // be compared by the image they show.
        return shadowOf(playButton(activity, row).getDrawable()).getCreatedFromResId();
    }

    private static void tapPlay(AdhanListDialogActivity activity, int row) {
        playButton(activity, row).performClick();
        // Every tap is followed by idle(), so the checks after it see the state once the click has
        // been handled.
        idle();
    }

    /** Play toggles one sound at a time, icons follow, and leaving the screen stops it. */
    @Test
    public void playsOneSoundAtATimeAndStopsOnLeave() throws Exception {
        // The device's part: the length of each sound that MediaPlayer opens.
        for (int sound : new int[]{R.raw.adhan_makkah, R.raw.adhan_madinah, R.raw.adhan_aqsa}) {
            // The shadow player knows the length only of sources registered here, so this URI has
            // to be the exact one the app opens for each sound.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.lanleno.myprayer/" + sound),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                // Appends in creation order, which is what gives each player its index in the
                // assertions.
                players.add(shadow);
            }
        });
        MainActivity main = UiHelper.start();
        UiHelper.tapDrawerItem(main, 5);
        AdhanListDialogActivity activity = UiHelper.startNext(main, AdhanListDialogActivity.class);
        assertEquals(3, ((ListView) activity.findViewById(R.id.list_adhan)).getAdapter().getCount());
        assertEquals(R.drawable.ic_play_off, icon(activity, 0));

        tapPlay(activity, 0);
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertEquals(R.drawable.ic_play_on, icon(activity, 0));

        tapPlay(activity, 1);
        // Starting row 1 ends row 0's player and puts its icon back to off, so only one sound
        // plays at a time.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
        assertEquals(R.drawable.ic_play_off, icon(activity, 0));
        assertEquals(R.drawable.ic_play_on, icon(activity, 1));

        // A second tap on the row that is playing stops it, and that tap does not create a new
        // player.
        tapPlay(activity, 1);
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
        assertEquals(R.drawable.ic_play_off, icon(activity, 1));

        tapPlay(activity, 2);
        // Pausing while row 2 plays must end that player, so no sound continues after the screen
        // is left.
        new Instrumentation().callActivityOnPause(activity);
        assertEquals(ShadowMediaPlayer.State.END, players.get(2).getState());
    }
}
