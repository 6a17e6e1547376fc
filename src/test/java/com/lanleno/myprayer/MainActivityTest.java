/*
 * Robolectric tests of the main screen. One test checks that the app starts on the surah list and
 * logs a screen view, then walks the six drawer items. Items 0 to 3 swap the fragment in the
 * container, while items 4 and 5 start activities. The other test reads the surah list from the
 * bundled database and opens the verses of a tapped surah.
 */
package com.lanleno.myprayer;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanleno.myprayer.dialogs.AdhanListDialogActivity;
import com.lanleno.myprayer.dialogs.SearchLocationActivity;
import com.lanleno.myprayer.fragments.DouaeCategoryFragment;
import com.lanleno.myprayer.fragments.MosqueFragment;
import com.lanleno.myprayer.fragments.SurahFragment;
import com.lanleno.myprayer.fragments.TasbihFragment;
import com.lanleno.myprayer.fragments.VersesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static com.lanleno.myprayer.UiHelper.current;
import static com.lanleno.myprayer.UiHelper.tapDrawerItem;
import static com.lanleno.myprayer.UiHelper.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The app starts on the surah list and logs its screen view; each drawer item opens its screen. */
    @Test
    public void startsOnSurahListAndDrawerOpensEveryScreen() throws Exception {
        MainActivity activity = UiHelper.start();
        assertTrue(current(activity) instanceof SurahFragment);
        // The first log under the Analytics tag must be the surah screen's view, which shows that
        // the screen view is sent as soon as the app starts.
        assertTrue(ShadowLog.getLogsForTag("Analytics").get(0).msg.startsWith("Quran surah Screen"));

        RecyclerView drawerList = (RecyclerView) activity.findViewById(R.id.drawer_list);
        // The other tests call tapDrawerItem with fixed indexes, so they rely on this order.
        String[] titles = {"Quran", "Tasbih", "Douae", "Mosques", "Location", "Adhan"};
        assertEquals(titles.length, drawerList.getAdapter().getItemCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], text(drawerList.findViewHolderForAdapterPosition(i).itemView, R.id.drawer_item_tv));
        }

        tapDrawerItem(activity, 1);
        assertTrue(current(activity) instanceof TasbihFragment);
        tapDrawerItem(activity, 2);
        assertTrue(current(activity) instanceof DouaeCategoryFragment);
        tapDrawerItem(activity, 3);
        assertTrue(current(activity) instanceof MosqueFragment);
        tapDrawerItem(activity, 4);
        // Items 4 and 5 start an activity instead of swapping the fragment, so startNext checks
        // which activity was started.
        UiHelper.startNext(activity, SearchLocationActivity.class);
        tapDrawerItem(activity, 5);
        UiHelper.startNext(activity, AdhanListDialogActivity.class);
        // Going back to item 0 must put the surah list back in the container.
        tapDrawerItem(activity, 0);
        assertTrue(current(activity) instanceof SurahFragment);
    }

    /** All 114 surahs from Quran.db; a tap opens the verses of that surah. */
    @Test
    public void surahListShowsEverySurahAndOpensTheTappedOne() throws Exception {
        MainActivity activity = UiHelper.start();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_surah);
        assertEquals(114, list.getAdapter().getItemCount());

        // Position 1 is the second surah. The row shows its number, its verse count and its info
        // line.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Al-Baqarah", text(row, R.id.surah_name));
        assertEquals("البقرة", text(row, R.id.surah_name_ar));
        assertEquals("2", text(row, R.id.surah_number));
        assertEquals("286 verses", text(row, R.id.surah_verses_count));
        assertEquals("The Cow - Medinan", text(row, R.id.surah_info));

        UiHelper.tapItem(list, 1);
        VersesFragment verses = (VersesFragment) current(activity);
        // The fragment receives the surah number as the "selectedID" argument: tapping position 1
        // passes 2, one more than the position.
        assertEquals(2, verses.getArguments().getInt("selectedID"));
    }
}
