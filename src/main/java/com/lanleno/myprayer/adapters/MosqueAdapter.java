/*
 * Lists mosques by name and distance, showing the distance in kilometres when above 1000 and in
 * metres otherwise, with the text built from the supplied activity's string resources.
 */
package com.lanleno.myprayer.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanleno.myprayer.R;
import com.lanleno.myprayer.models.Mosque;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MosqueAdapter extends BaseAdapter {

    private final ArrayList<Mosque> mosqueArrayList;
    private Activity activity;
    TextView txtMosqueName;
    TextView txtMosqueDistance;
    /** the inflater of this adapter's own activity */
    private LayoutInflater layoutInflater = null;

    public MosqueAdapter(Activity c, ArrayList<Mosque> mosqueArrayList) {

        activity = c;
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mosqueArrayList = mosqueArrayList;
    }

    @Override
    public int getCount() {

        return mosqueArrayList.size();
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
        if (convertView == null) {

            vi = layoutInflater.inflate(R.layout.mosque_list, null);
        }

        // These fields are rewritten for each row bound, so they point at the last bound row.
        txtMosqueName = (TextView) vi.findViewById(R.id.mosque_item_name);
        txtMosqueDistance = (TextView) vi.findViewById(R.id.mosque_item_distance);

        Mosque mosque = mosqueArrayList.get(position);
        txtMosqueName.setText(mosque.getName());

        // The pattern always prints two decimals and no leading zero for values below one, so 0.5
        // prints as ".50".
        DecimalFormat formatter = new DecimalFormat("######.00");

        // The test is strict, so exactly 1000 takes the metre branch and shows "1000.00", while
        // 3000 takes the kilometre branch and is divided down to "3.00".
        if (mosqueArrayList.get(position).getDistance() > 1000) {

            txtMosqueDistance.setText(
                    activity.getResources().getString(R.string.mosque_distance_km,
                            formatter.format(mosqueArrayList.get(position).getDistance() / 1000)));
        } else {

            txtMosqueDistance.setText(
                    activity.getResources().getString(R.string.mosque_distance_m,
                            formatter.format(mosqueArrayList.get(position).getDistance())));
        }
        return vi;
    }
}
