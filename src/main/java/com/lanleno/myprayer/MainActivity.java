/*
 * Hosts the app's screens under a navigation drawer. The drawer rows are built from two
 * index-paired resource arrays. A tap on a row goes through SurahFragment.RecyclerTouchListener to
 * openScreen. Positions 0 to 3 swap a fragment into R.id.container and clear the back stack, while
 * positions 4 and 5 start separate activities. A surah chosen in SurahFragment arrives through
 * onSurahSelected, which pushes a VersesFragment onto the back stack so that Back returns to the
 * list.
 */
package com.lanleno.myprayer;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.lanleno.myprayer.adapters.NavigationDrawerAdapter;
import com.lanleno.myprayer.dialogs.AdhanListDialogActivity;
import com.lanleno.myprayer.dialogs.SearchLocationActivity;
import com.lanleno.myprayer.fragments.DouaeCategoryFragment;
import com.lanleno.myprayer.fragments.MosqueFragment;
import com.lanleno.myprayer.fragments.SurahFragment;
import com.lanleno.myprayer.fragments.TasbihFragment;
import com.lanleno.myprayer.fragments.VersesFragment;
import com.lanleno.myprayer.models.NavDrawerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start: shows the surah list, and the navigation drawer opens the other screens.
 */
public class MainActivity extends AppCompatActivity implements SurahFragment.OnSurahSelectedListener {

    /**
     * Kept as a field because openScreen closes it after every drawer choice.
     */
    private DrawerLayout drawerLayout;
    /**
     * Links the action bar's home button to the drawer; it is used again in onPostCreate and
     * onOptionsItemSelected.
     */
    private ActionBarDrawerToggle drawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle is registered as a drawer listener so its indicator follows the drawer as it
        // opens and closes.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RecyclerView drawerList = (RecyclerView) findViewById(R.id.drawer_list);
        drawerList.setLayoutManager(new LinearLayoutManager(this));
        drawerList.setAdapter(new NavigationDrawerAdapter(this, getDrawerItems()));
        // RecyclerView has no click callback of its own, so this touch listener turns a tap into
        // the adapter position of the row that was touched.
        drawerList.addOnItemTouchListener(new SurahFragment.RecyclerTouchListener(this, drawerList, new SurahFragment.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                openScreen(position);
            }

            @Override
            public void onLongClick(View view, int position) {
                //Dont do anything on long click
            }
        }));

        // This runs only on a fresh start. After the activity is recreated, the fragment manager
        // restores the screen that was showing, and calling openScreen(0) here would replace it
        // with the surah list.
        if (savedInstanceState == null) {
            openScreen(0);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing after restore makes the indicator match whether the drawer is open or closed.
        drawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes a tap on the home button and opens or closes the drawer; any other
        // item falls through to the default handling.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    /** drawer items, titles and icons from resources, in the order openScreen reads them */
    private List<NavDrawerItem> getDrawerItems() {
        // The i-th title pairs with the i-th icon, so both arrays must list the rows in the same
        // order.
        String[] titles = getResources().getStringArray(R.array.nav_drawer_titles);
        TypedArray icons = getResources().obtainTypedArray(R.array.nav_drawer_icons);
        List<NavDrawerItem> items = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            items.add(new NavDrawerItem(titles[i], icons.getResourceId(i, 0)));
        }
        // recycle hands the TypedArray back for reuse, so it must not be read after this line.
        icons.recycle();
        return items;
    }

    /** Opens the screen of the drawer item at position and closes the drawer. */
    final void openScreen(int position) {
        // Positions follow the order of nav_drawer_titles. For example, a tap on the fifth row
        // gives position 4 and opens SearchLocationActivity. A position with no case only closes
        // the drawer.
        switch (position) {
            case 0:
                showFragment(new SurahFragment());
                break;
            case 1:
                showFragment(new TasbihFragment());
                break;
            case 2:
                showFragment(new DouaeCategoryFragment());
                break;
            case 3:
                showFragment(new MosqueFragment());
                break;
            case 4:
                startActivity(new Intent(this, SearchLocationActivity.class));
                break;
            case 5:
                startActivity(new Intent(this, AdhanListDialogActivity.class));
                break;
        }
        // The drawer closes in every case, including when another activity is started.
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    /** Shows fragment in the content area in place of the current screen and its back stack. */
    private void showFragment(Fragment fragment) {
        // Popping everything, inclusive, empties the back stack. As a result, Back from a drawer
        // screen leaves the activity instead of returning to an earlier verses page.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /** {@inheritDoc} */
    @Override
    public void onSurahSelected(int position) {
        // The list position is passed as it is under the key "selectedID". The first row of the
        // list gives 0.
        VersesFragment versesFragment = new VersesFragment();
        Bundle args = new Bundle();
        args.putInt("selectedID", position);
        versesFragment.setArguments(args);
        // Because of addToBackStack, Back removes the verses page and shows the surah list again.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, versesFragment)
                .addToBackStack(null)
                .commit();
    }
}
