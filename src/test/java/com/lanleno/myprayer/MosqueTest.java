/*
 * Robolectric tests of the mosque list, opened from drawer item 3. With a city saved through
 * PreferencesManager before the screen opens, the list is sorted by distance from that city. With
 * no saved city, the screen shows a message and no adapter.
 */
package com.lanleno.myprayer;

import android.view.View;
import android.widget.ListView;

import com.lanleno.myprayer.models.City;
import com.lanleno.myprayer.utils.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.lanleno.myprayer.UiHelper.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MosqueTest {

    private static MainActivity openMosques() throws Exception {
        MainActivity activity = UiHelper.start();
        UiHelper.tapDrawerItem(activity, 3);
        return activity;
    }

    /** The mosques nearest the saved location come first, in m or km. */
    @Test
    public void listsMosquesNearestFirst() throws Exception {
        City rabat = new City();
        rabat.setName("Rabat");
        rabat.setCountryCode("MA");
        rabat.setLatitude(34.0209);
        rabat.setLongitude(-6.8416);
        // The location is saved before the screen opens, so the fragment reads it when it is
        // created.
        new PreferencesManager(RuntimeEnvironment.getApplication()).setLocation(rabat);

        MainActivity activity = openMosques();
        assertEquals("Mosques near Rabat", text(activity.findViewById(R.id.container), R.id.mosque_message));
        ListView list = (ListView) activity.findViewById(R.id.list_mosque);
        // Laid out tall enough that the first rows have child views for getChildAt.
        list.layout(0, 0, 480, 4000);
        assertEquals(6, list.getAdapter().getCount());
        // Distances under a kilometre are shown in metres and the others in kilometres, both with
        // two decimals, in ascending order.
        String[] expected = {"As-Sunna Mosque 910.80 m", "Hassan Mosque 1.77 km", "Great Mosque of Salé 2.69 km"};
        for (int i = 0; i < expected.length; i++) {
            View row = list.getChildAt(i);
            assertEquals(expected[i], text(row, R.id.mosque_item_name) + " " + text(row, R.id.mosque_item_distance));
        }
    }

    /** No saved location: the user is told to choose one. */
    @Test
    public void noSavedLocationAsksToChooseOne() throws Exception {
        MainActivity activity = openMosques();
        assertEquals("No location saved: choose your location from the menu first.",
                text(activity.findViewById(R.id.container), R.id.mosque_message));
        // No adapter is set at all when there is no location, not even an empty one.
        assertEquals(null, ((ListView) activity.findViewById(R.id.list_mosque)).getAdapter());
    }
}
