/*
 * Backs a ViewPager with one page per Douae, each filled with the entry's title, text and
 * description. instantiateItem inflates a new page, adds it to the pager and returns the view
 * itself as the page key. isViewFromObject compares that key by identity and destroyItem removes
 * the same view, so pages are rebuilt rather than reused.
 */
package com.lanleno.myprayer.adapters;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanleno.myprayer.R;
import com.lanleno.myprayer.models.douae.Douae;

import java.util.ArrayList;

public class DouaePagesAdapter extends PagerAdapter {

    ArrayList<Douae> douaeArrayList;
    ViewPager vp;

    public DouaePagesAdapter(ArrayList<Douae> douaeArrayList) {

        this.douaeArrayList = douaeArrayList;
    }

    @Override
    public int getCount() {

        return douaeArrayList.size();
    }

    /**
     * The container must be a ViewPager; it is cast to one both when the page is added and when it
     * is removed.
     */
    @Override
    public Object instantiateItem(final ViewGroup container, int position) {

        LayoutInflater inflater = (LayoutInflater) container.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the page gets default layout params until the pager adds
        // it.
        View view = inflater.inflate(R.layout.pager_item, null);

        Douae douae = douaeArrayList.get(position);

        // setup title text
        TextView titleTextView = (TextView) view.findViewById(R.id.title);
        titleTextView.setText(douae.getTitle());

        // setup content text
        TextView contentTextView = (TextView) view.findViewById(R.id.content);
        contentTextView.setText(douae.getText());

        // setup description text
        TextView descriptionTextView = (TextView) view.findViewById(R.id.description);
        descriptionTextView.setText(douae.getDescription());

        // Add the page to the ViewPager
        ((ViewPager) container).addView(view, 0);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        ((ViewPager) container).removeView((View) object);
    }
}
