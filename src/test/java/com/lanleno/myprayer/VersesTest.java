/*
 * Reads the Quran through the app as a user does: the surah header and verse rows, the arrows
 * between surahs, the settings round trip for the translation language, the first-reading prompt
 * and the interstitial counter. Preferences are committed before a load, because the app reads
 * them when a surah loads; each test starts a fresh app, so flags and counters begin at their
 * defaults.
 */
package com.lanleno.myprayer;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanleno.myprayer.settings.PreferencesQuran;
import com.lanleno.myprayer.utils.Functions;
import com.lanleno.myprayer.utils.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static com.lanleno.myprayer.UiHelper.idle;
import static com.lanleno.myprayer.UiHelper.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VersesTest {

    private static SharedPreferences preferences() {
        // The preferences file that both the surah screen and its settings screen read and write.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Starts the app and taps the surah at position in the list. */
    private static MainActivity openSurah(int position) throws Exception {
        MainActivity activity = UiHelper.start();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_surah);
        // tapItem needs a laid-out view holder, and idle() runs the layout pass that makes one.
        list.scrollToPosition(position);
        idle();
        UiHelper.tapItem(list, position);
        return activity;
    }

    private static View verseRow(MainActivity activity, int position) {
        RecyclerView verses = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // Only rows on screen have a view holder; one off screen gives NullPointerException.
        return verses.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Header, verses with the French translation, and the arrow up to the last surah. */
    @Test
    public void readsSurahWithTranslationAndStepsToTheNext() throws Exception {
        // commit writes at once, so the first load already has the translation on and set to
        // French.
        preferences().edit().putBoolean("quran_translation", true)
                .putString("quran_translation_language", "fr").commit();
        // Positions start at 0, so 112 is the 113th surah, whose five verses are checked below.
        MainActivity activity = openSurah(112);

        assertEquals("الفلق", text(activity.findViewById(R.id.container), R.id.textview_nameOfSura));
        assertEquals("Al-Falaq", text(activity.findViewById(R.id.container), R.id.textview_nameOfSura_ar));
        RecyclerView verses = (RecyclerView) activity.findViewById(R.id.recyclerView);
        assertEquals(5, verses.getAdapter().getItemCount());
        assertEquals("1", text(verseRow(activity, 0), R.id.verse_number));
        assertEquals("Dis: «Je cherche protection auprès du Seigneur de l'aube naissante",
                text(verseRow(activity, 0), R.id.translated_content));

        View right = activity.findViewById(R.id.surah_info_right_arrow);
        // From the 113th to the 114th, the last surah: the list kept above now counts six verses,
        // the right arrow hides and the left one shows.
        right.performClick();
        idle();
        assertEquals("An-Nas", text(activity.findViewById(R.id.container), R.id.textview_nameOfSura_ar));
        assertEquals(6, verses.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, right.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.surah_info_left_arrow).getVisibility());
    }

    /** The menu opens the settings; a new translation language shows after coming back. */
    @Test
    public void settingsChangeTheTranslationShown() throws Exception {
        // Clears the first-reading flag so no prompt covers the screen; with no translation
        // preference written, rows show English.
        new PreferencesManager(RuntimeEnvironment.getApplication()).setFirstReadQuran(false);
        MainActivity activity = openSurah(0);
        assertEquals("In the name of Allah, the Entirely Merciful, the Especially Merciful",
                text(verseRow(activity, 0), R.id.translated_content));

        shadowOf(activity).clickMenuItem(R.id.action_setting);
        // peek leaves the intent queued; the same intent goes to receiveResult below to answer
        // that request.
        Intent intent = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(PreferencesQuran.class.getName(), intent.getComponent().getClassName());
        PreferencesQuran settings = Robolectric.buildActivity(PreferencesQuran.class, intent).setup().get();
        ListPreference language = (ListPreference) settings.findPreference("quran_translation_language");
        assertEquals(Arrays.asList("en", "fr", "tr", "ur", "in", "sv"), Arrays.asList(language.getEntryValues()));
        // A ListPreference persists its value, so this stores tr where the surah screen reads it.
        language.setValue("tr");

        // RESULT_OK with no data; idle() lets the reload finish so the Turkish rows appear.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        idle();
        assertEquals("Rahman ve Rahim olan Allah'ın adıyla", text(verseRow(activity, 0), R.id.translated_content));
    }

    /** The first-reading prompt: shown once outside Arabic; yes opens the settings. */
    @Test
    public void firstReadPromptShowsOnceAndNotInArabic() throws Exception {
        // Nothing clears the first-read flag here, so opening a surah shows the prompt.
        MainActivity activity = openSurah(0);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(PreferencesQuran.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertFalse(new PreferencesManager(activity).isFirstReadQuran());

        // Forgets the dialog already seen, so null below means no new dialog.
        ShadowDialog.reset();
        // Selects a surah directly, without the list; the flag is now false, so no prompt.
        activity.onSurahSelected(2);
        idle();
        assertNull(ShadowDialog.getLatestDialog());

        new PreferencesManager(activity).setFirstReadQuran(true);
        // The flag is true again, but the app language is Arabic, which alone keeps the prompt
        // away.
        preferences().edit().putString("default_language", "ar").commit();
        activity.onSurahSelected(3);
        idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** One surah load in five shows an interstitial. */
    @Test
    public void interstitialOnEveryFifthSurahLoad() {
        // The counter starts fresh in each test: calls 1 to 4 give false, the 5th true, 6 to 9
        // false, the 10th true.
        boolean[] shown = new boolean[10];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = Functions.isShowAdsInterstitial(RuntimeEnvironment.getApplication());
        }
        assertEquals("[false, false, false, false, true, false, false, false, false, true]", Arrays.toString(shown));
    }
}
