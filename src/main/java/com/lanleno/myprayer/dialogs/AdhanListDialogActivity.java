/*
 * Shows the adhan sounds listed in two index-paired resource arrays and plays at most one of them
 * at a time. The public playAdhan and stopAdhan methods both go through releasePlayer, so a new
 * sound always stops the old one. Both then refresh the adapter so each row can redraw its play
 * state. The player is released whenever the screen pauses, and a screen view is sent to the
 * shared tracker on every resume.
 */
package com.lanleno.myprayer.dialogs;

import android.content.res.TypedArray;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lanleno.myprayer.AppController;
import com.lanleno.myprayer.R;
import com.lanleno.myprayer.adapters.AthanAdapter;
import com.lanleno.myprayer.models.Athan;

import java.util.ArrayList;

/**
 * Lists the adhan sounds and plays one at a time.
 */
public class AdhanListDialogActivity extends AppCompatActivity {

    private static final String screenName = "Adhan List Screen";
    /** Tracker to track current screen */
    private Tracker mTracker;
    private AthanAdapter athanAdapter;
    /** player of the sound playing, null when none is */
    private MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adhan_list);
        // This is the single tracker shared by every screen, held by AppController.
        mTracker = ((AppController) getApplication()).getDefaultTracker();

        String[] titles = getResources().getStringArray(R.array.adhan_titles);
        TypedArray sounds = getResources().obtainTypedArray(R.array.adhan_sounds);
        ArrayList<Athan> athanArrayList = new ArrayList<>();
        // The i-th title pairs with the i-th sound, so both arrays must list the sounds in the
        // same order.
        for (int i = 0; i < titles.length; i++) {
            athanArrayList.add(new Athan(titles[i], sounds.getResourceId(i, 0)));
        }
        sounds.recycle();

        athanAdapter = new AthanAdapter(this, athanArrayList);
        ((ListView) findViewById(R.id.list_adhan)).setAdapter(athanAdapter);
    }

    /** {@inheritDoc} */
    @Override
    protected void onResume() {
        super.onResume();
        mTracker.setScreenName(screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /** Stops any sound playing, plays the raw resource value and redraws the play icons. */
    public void playAdhan(int value) {
        // Releasing first keeps only one player alive, so starting a second sound stops the first.
        releasePlayer();
        mediaPlayer = MediaPlayer.create(this, value);
        // MediaPlayer.create returns null when the resource cannot be prepared. In that case
        // nothing plays, but the rows are still refreshed.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
        // The rows are redrawn so their play icons reflect the current state.
        athanAdapter.notifyDataSetChanged();
    }

    /** Stops the sound playing and redraws the play icons. */
    public void stopAdhan() {
        releasePlayer();
        athanAdapter.notifyDataSetChanged();
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            // stop is called before release. Setting the field to null marks that nothing is
            // playing, which makes further calls no-ops.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /** Leaving the screen stops the sound. */
    @Override
    protected void onPause() {
        super.onPause();
        // onPause already stopped the sound, so coming back to the screen does not resume it.
        releasePlayer();
    }
}
