/*
 * Robolectric test of the douae screens. It opens drawer item 2, checks the category list, taps
 * one category, and reads the douae pager. The helper works out which pager child is the visible
 * page from the scroll position, because ViewPager keeps its neighbouring pages attached as
 * children too.
 */
package com.lanleno.myprayer;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.lanleno.myprayer.UiHelper.idle;
import static com.lanleno.myprayer.UiHelper.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DouaeTest {

    /** the text of the page that the pager shows */
    private static String page(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The visible page is the child whose left edge equals the pager's horizontal scroll.
            // For example, with a scroll of 0 it is the page at left 0.
            if (page.getLeft() == pager.getScrollX()) {
                return text(page, R.id.title) + " | " + text(page, R.id.content) + " | " + text(page, R.id.description);
            }
        }
        // Returns null if no child lines up with the scroll offset, which makes the assertion that
        // follows fail.
        return null;
    }

    /** Categories listed; a tap shows that category's douae as pages. */
    @Test
    public void categoryOpensItsDouaeAsPages() throws Exception {
        MainActivity activity = UiHelper.start();
        UiHelper.tapDrawerItem(activity, 2);
        RecyclerView categories = (RecyclerView) activity.findViewById(R.id.recycler_category);
        assertEquals(4, categories.getAdapter().getItemCount());
        // Position 1 is the second category. Tapping it below must open that category's three
        // douae.
        assertEquals("Food", text(categories.findViewHolderForAdapterPosition(1).itemView, R.id.category_name));

        UiHelper.tapItem(categories, 1);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.douae_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Before eating | بِسْمِ اللَّهِ | In the name of Allah: said before the first bite.", page(pager));

        // false makes the jump without a smooth scroll, so after idle() the scroll offset already
        // equals page 1's left edge. The split pattern escapes the bar because String.split takes
        // a regex.
        pager.setCurrentItem(1, false);
        idle();
        assertEquals("After eating", page(pager).split(" \\| ")[0]);
    }
}
