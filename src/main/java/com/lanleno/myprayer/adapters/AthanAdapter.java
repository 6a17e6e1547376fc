/*
 * Builds list rows for a list of Athan entries, each showing its title and an on or off play icon
 * taken from the entry's played flag. Tapping a row's icon inside an AdhanListDialogActivity first
 * clears the played flag of every other entry through resetIcon. It then flips the tapped entry
 * and asks the activity to stop or to play that entry's value, so at most one entry stays marked
 * as played.
 */
package com.lanleno.myprayer.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanleno.myprayer.R;
import com.lanleno.myprayer.dialogs.AdhanListDialogActivity;
import com.lanleno.myprayer.models.Athan;

import java.util.ArrayList;

public class AthanAdapter extends BaseAdapter {

    /**
     * The adapter changes the played flags of the entries in this list in place rather than
     * copying them.
     */
    private final ArrayList<Athan> athanArrayList;
    Context mContext;
    /** the inflater of this adapter's own activity */
    private LayoutInflater layoutInflater = null;
    ImageView playImageView;
    TextView adhanNameView;

    public AthanAdapter(Context mContext, ArrayList<Athan> athanArrayList) {

        this.mContext = mContext;
        layoutInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.athanArrayList = athanArrayList;
    }

    @Override
    public int getCount() {

        return athanArrayList.size();
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        // A recycled row is reused as it is; a new row is inflated only when none is offered.
        if (convertView == null) {

            vi = layoutInflater.inflate(R.layout.adhan_list, null);
        }

        // These view fields are overwritten on every call, so after binding they hold only the
        // most recently bound row's views.
        adhanNameView = (TextView) vi.findViewById(R.id.synthe_item);
        playImageView = (ImageView) vi.findViewById(R.id.play_item);

        // Declared final so the click listener below keeps this row's own entry.
        final Athan athan = athanArrayList.get(position);

        adhanNameView.setText(athan.getTitle());
        if (athan.isPlayed()) {
            playImageView.setImageResource(R.drawable.ic_play_on);
        } else {
            playImageView.setImageResource(R.drawable.ic_play_off);
        }

        playImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // With any other kind of context the tap does nothing.
                if (mContext instanceof AdhanListDialogActivity) {

                    // Clearing the others first leaves the tapped entry's flag untouched, so its
                    // old value still decides whether this tap stops or plays.
                    resetIcon(athan);
                    if (athan.isPlayed()) {

                        athan.setIsPlayed(false);
                        ((AdhanListDialogActivity) mContext).stopAdhan();
                    } else {

                        athan.setIsPlayed(true);
                        ((AdhanListDialogActivity) mContext).playAdhan(athan.getValue());
                    }
                }
            }
        });
        return vi;
    }

    /**
     * Compares by reference, so only the very object passed in keeps its flag and every other
     * entry is set to not played.
     */
    final void resetIcon(Athan selectedAdhan) {

        for (Athan athan : athanArrayList) {
            if (athan != selectedAdhan) {
                athan.setIsPlayed(false);
            } else {
                Log.e("selected", athan.toString());
            }
        }
    }
}
