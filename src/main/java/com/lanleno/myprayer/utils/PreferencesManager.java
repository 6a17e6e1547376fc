/*
 * Wraps the default SharedPreferences with typed getters and setters, one key constant per value.
 * Each getter falls back to a fixed default when its key is absent. Each setter writes with
 * apply(), so reads in this process see the new value at once, while the disk write happens in the
 * background. An instance keeps nothing but the preferences handle, so several instances can exist
 * side by side and all of them see the same values.
 */
package com.lanleno.myprayer.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lanleno.myprayer.models.City;

/**
 * Reads and writes the app's settings in the default SharedPreferences, the same file that the
 * settings screen writes.
 */
public class PreferencesManager {

    /** keys also used by res/xml/preferences_quran.xml */
    private static final String KEY_DEFAULT_LANGUAGE = "default_language";
    private static final String KEY_QURAN_TRANSLATION = "quran_translation";
    private static final String KEY_QURAN_TRANSLATION_LANGUAGE = "quran_translation_language";

    /**
     * The keys below are used only by this class, not by any XML screen.
     */
    private static final String KEY_FIRST_READ_QURAN = "first_read_quran";
    private static final String KEY_CURRENT_TASBIH = "current_tasbih";
    private static final String KEY_CURRENT_TASBIH_COUNT = "current_tasbih_count";
    private static final String KEY_SURAH_LOAD_COUNT = "surah_load_count";
    private static final String KEY_CITY_NAME = "city_name";
    private static final String KEY_COUNTRY_CODE = "country_code";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";

    private SharedPreferences sharedPreferences;

    public PreferencesManager(Context context) {

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** app language; empty means the device's */
    public String getDefaultLanguage() {

        return sharedPreferences.getString(KEY_DEFAULT_LANGUAGE, "");
    }

    public boolean isQuranTranslation() {

        // Defaults to true, so translations are shown until the user turns them off.
        return sharedPreferences.getBoolean(KEY_QURAN_TRANSLATION, true);
    }

    public String getSelectedQuranTranslation() {

        // Returns "en" until a language has been chosen on the settings screen.
        return sharedPreferences.getString(KEY_QURAN_TRANSLATION_LANGUAGE, "en");
    }

    public boolean isFirstReadQuran() {

        // Stays true until setFirstReadQuran(false) is stored, which lets a caller do something
        // only on the first read.
        return sharedPreferences.getBoolean(KEY_FIRST_READ_QURAN, true);
    }

    public void setFirstReadQuran(boolean firstReadQuran) {

        sharedPreferences.edit().putBoolean(KEY_FIRST_READ_QURAN, firstReadQuran).apply();
    }

    public int getCurrentTasbih() {

        // Index of the chosen tasbih phrase. It is 0 when nothing is stored, the same as a fresh
        // start.
        return sharedPreferences.getInt(KEY_CURRENT_TASBIH, 0);
    }

    public void setCurrentTasbih(int currentTasbih) {

        sharedPreferences.edit().putInt(KEY_CURRENT_TASBIH, currentTasbih).apply();
    }

    public int getCurrentTasbihCount() {

        return sharedPreferences.getInt(KEY_CURRENT_TASBIH_COUNT, 0);
    }

    public void setCurrentTasbihCount(int currentTasbihCount) {

        sharedPreferences.edit().putInt(KEY_CURRENT_TASBIH_COUNT, currentTasbihCount).apply();
    }

    /** surah loads since install, for the interstitial decision */
    public int getSurahLoadCount() {

        return sharedPreferences.getInt(KEY_SURAH_LOAD_COUNT, 0);
    }

    public void setSurahLoadCount(int surahLoadCount) {

        // The increment happens in Functions, not here. This setter stores whatever value it is
        // given.
        sharedPreferences.edit().putInt(KEY_SURAH_LOAD_COUNT, surahLoadCount).apply();
    }

    /** save the city chosen as the user's location */
    public void setLocation(City city) {

        // All four values go through one editor and one apply(), so they are committed together.
        // The coordinates are narrowed to float: for example, a latitude of 34.0331 reads back
        // from getLatitude within about 2e-6 of that value.
        sharedPreferences.edit()
                .putString(KEY_CITY_NAME, city.getName())
                .putString(KEY_COUNTRY_CODE, city.getCountryCode())
                .putFloat(KEY_LATITUDE, (float) city.getLatitude())
                .putFloat(KEY_LONGITUDE, (float) city.getLongitude())
                .apply();
    }

    /** name of the saved city; empty when no location was chosen */
    public String getCityName() {

        return sharedPreferences.getString(KEY_CITY_NAME, "");
    }

    public String getCountryCode() {

        return sharedPreferences.getString(KEY_COUNTRY_CODE, "");
    }

    public double getLatitude() {

        // The stored float is widened to double, so the result has float precision only. It is 0
        // when nothing was saved.
        return sharedPreferences.getFloat(KEY_LATITUDE, 0);
    }

    public double getLongitude() {

        return sharedPreferences.getFloat(KEY_LONGITUDE, 0);
    }
}
