/*
 * Binds navigation drawer entries, each a title and an icon resource, to RecyclerView rows whose
 * views are looked up once per holder.
 */
package com.lanleno.myprayer.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.lanleno.myprayer.R;
import com.lanleno.myprayer.models.NavDrawerItem;

import java.util.Collections;
import java.util.List;

public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.MyViewHolder> {

    /**
     * The empty default is overwritten in the constructor, so the list passed in must not be null.
     */
    List<NavDrawerItem> data = Collections.emptyList();
    private LayoutInflater inflater;

    public NavigationDrawerAdapter(Context context, List<NavDrawerItem> data) {

        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.nav_drawer_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        final NavDrawerItem selectedItem = data.get(position);

        holder.title.setText(selectedItem.getTitle());
        // An OutOfMemoryError while decoding the icon is reported to Crashlytics instead of ending
        // the app; the row then keeps its title and whatever image the recycled view last had.
        try {
            holder.icon.setImageResource(selectedItem.getIcon());
        } catch (OutOfMemoryError e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public int getItemCount() {

        return data.size();
    }

    /**
     * Caches the title and icon views so each bind avoids findViewById.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        ImageView icon;

        public MyViewHolder(View itemView) {

            super(itemView);
            title = (TextView) itemView.findViewById(R.id.drawer_item_tv);
            icon = (ImageView) itemView.findViewById(R.id.drawer_item_icon);
        }
    }
}
