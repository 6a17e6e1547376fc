/*
 * Lists the douae categories loaded on a worker thread through DouaeHelper. A tap on a row uses
 * its position to look up the category's id and replaces this fragment with a DouaePagesFragment
 * for that id, on the back stack. Each new view starts its own load task, and onDestroyView
 * cancels it. A screen view is sent to the shared tracker on every resume.
 */
package com.lanleno.myprayer.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lanleno.myprayer.AppController;
import com.lanleno.myprayer.R;
import com.lanleno.myprayer.adapters.DouaeCategoryAdapter;
import com.lanleno.myprayer.models.douae.Category;
import com.lanleno.myprayer.utils.helper.DouaeHelper;

import java.util.ArrayList;

/**
 * Lists the douae categories; a tap opens that category's douae as pages.
 */
public class DouaeCategoryFragment extends Fragment {

    private static final String screenName = "Douae Category Screen";
    /** Tracker to track current fragment */
    private Tracker mTracker;
    RecyclerView recyclerView;
    /** ArrayList to store categories */
    ArrayList<Category> categoryArrayList = new ArrayList<>();
    /** background task to load categories */
    private LoadAllCategory loadAllCategory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tracker is fetched in onCreate because the fragment's activity, and so its
        // application, is available by then.
        mTracker = ((AppController) getActivity().getApplication()).getDefaultTracker();
    }

    /** {@inheritDoc} */
    @Override
    public void onResume() {
        super.onResume();
        mTracker.setScreenName(screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /** {@inheritDoc} */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_douae_category, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_category);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The touch listener turns a tap into an adapter position. That position indexes
        // categoryArrayList, the same list the adapter was built from.
        recyclerView.addOnItemTouchListener(new SurahFragment.RecyclerTouchListener(getActivity(), recyclerView, new SurahFragment.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // A position is not an id. A tap on the third row reads
                // categoryArrayList.get(2).getId(), which can be any stored id.
                openDouaePages(categoryArrayList.get(position).getId());
            }

            @Override
            public void onLongClick(View view, int position) {
                //Dont do anything on long click
            }
        }));

        // Going back from the pages recreates this view, so the categories are loaded again.
        loadAllCategory = new LoadAllCategory(this);
        loadAllCategory.execute();
        return view;
    }

    /** Shows the douae of the category in this fragment's place, on the back stack. */
    final void openDouaePages(int categoryId) {
        Bundle args = new Bundle();
        args.putInt(DouaePagesFragment.ARG_CATEGORY_ID, categoryId);
        DouaePagesFragment douaePagesFragment = new DouaePagesFragment();
        douaePagesFragment.setArguments(args);
        // getId() is the id of the container this fragment sits in, so the pages take its place.
        // addToBackStack lets Back restore the category list.
        getFragmentManager().beginTransaction()
                .replace(getId(), douaePagesFragment)
                .addToBackStack(null)
                .commit();
    }

    /** {@inheritDoc} */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This cancels the task started in onCreateView; the task then skips onPostExecute.
        loadAllCategory.cancel(true);
    }

    /**
     * Background Async Task to load all categories from database
     **/
    static class LoadAllCategory extends AsyncTask<String, String, String> {

        final DouaeCategoryFragment fragment;
        final DouaeHelper douaeHelper;

        LoadAllCategory(DouaeCategoryFragment fragment) {
            this.fragment = fragment;
            // The helper is built on the main thread from the fragment's activity when the task is
            // created.
            douaeHelper = new DouaeHelper(fragment.getActivity());
        }

        @Override
        protected String doInBackground(String... args) {
            // This only assigns the list, on a worker thread.
            fragment.categoryArrayList = douaeHelper.getAllCategory();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // This runs on the main thread; the list shows nothing until it has run.
            fragment.recyclerView.setAdapter(new DouaeCategoryAdapter(fragment.getActivity(), fragment.categoryArrayList));
        }
    }
}
