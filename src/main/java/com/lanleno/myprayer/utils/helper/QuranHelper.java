/*
 * Reads surah metadata and per-verse text from the Quran.db asset database that SQLiteAssetHelper
 * opens. Each query method fetches the database into the db field, runs one rawQuery, copies the
 * rows into Surah or Verses models, and closes the cursor and the database before returning, so
 * the next call must fetch it again. Surah rows are read by column position, while verse rows are
 * read through the column-name constants at the end of the class. Both filtering queries also use
 * those constants for the surah_num column.
 */
package com.lanleno.myprayer.utils.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanleno.myprayer.models.quran.Surah;
import com.lanleno.myprayer.models.quran.Verses;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;

public class QuranHelper extends SQLiteAssetHelper {

    //--config database
    private static final String DATABASE_NAME = "Quran.db";
    private static final int DATABASE_VERSION = 1;

    //instance variable
    private SQLiteDatabase db;

    // The flag is not used; behaves like the single-argument constructor
    public QuranHelper(Context context, Boolean forceCopy) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    public QuranHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public ArrayList<Surah> getAllSurah() {

        ArrayList<Surah> listSurah = new ArrayList<>();

        // Neither constructor opens the database, so each method obtains it here.
        db = getReadableDatabase();
        String q = "SELECT * FROM surah";
        Cursor cursor = db.rawQuery(q, new String[]{});

        if (cursor.moveToFirst()) {

            do {
                Surah surah = new Surah();
                // Columns are read by position 0 to 5, so this depends on the column order that
                // SELECT * returns from the surah table; adding or reordering columns in the asset
                // database shifts every field.
                surah.setNumber(cursor.getInt(0));
                surah.setNameAr(cursor.getString(1));
                surah.setName(cursor.getString(2));
                surah.setAyahCount(cursor.getInt(3));
                surah.setInfoAr(cursor.getString(4));
                surah.setInfo(cursor.getString(5));
                listSurah.add(surah);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return listSurah;
    }

    /**
     * Returns a new Surah whose fields keep their defaults when no row matches, so callers cannot
     * detect a missing surah with a null check. Only the first matching row is read.
     */
    public Surah getSurahByNum(int surahNum) {

        Surah surah = new Surah();

        db = getReadableDatabase();
        // Only the column name is concatenated into the SQL; the number itself is bound as an
        // argument, so 2 is passed as the string "2".
        String s = "SELECT * FROM surah where " + surah_num + " = ?";
        String selectedArgs[] = new String[]{String.valueOf(surahNum)};
        Cursor cursor = db.rawQuery(s, selectedArgs);

        if (cursor.moveToFirst()) {

            surah.setNumber(cursor.getInt(0));
            surah.setNameAr(cursor.getString(1));
            surah.setName(cursor.getString(2));
            surah.setAyahCount(cursor.getInt(3));
            surah.setInfoAr(cursor.getString(4));
            surah.setInfo(cursor.getString(5));
        }
        cursor.close();
        db.close();

        return surah;
    }

    public ArrayList<Verses> getAllVersesBySurah(int surahNum) {

        ArrayList<Verses> listVerse = new ArrayList<>();

        db = getReadableDatabase();
        // There is no ORDER BY, so verses come back in whatever order SQLite returns them from
        // surah_content.
        String s = "SELECT * FROM surah_content where " + surah_num + " = ?";
        String selectedArgs[] = new String[]{String.valueOf(surahNum)};
        Cursor cursor = db.rawQuery(s, selectedArgs);

        if (cursor.moveToFirst()) {
            do {
                Verses verse = new Verses();
                // Unlike getAllSurah, these columns are looked up by name, so the column order of
                // surah_content does not matter here.
                verse.setSurahNumber(cursor.getInt(cursor.getColumnIndex(surah_num)));
                verse.setAyahNumber(cursor.getInt(cursor.getColumnIndex(ayah_num)));

                verse.setArabicContent(cursor.getString(cursor.getColumnIndex(arabicContent)));
                verse.setEnglishContent(cursor.getString(cursor.getColumnIndex(englishContent)));

                verse.setFrenchContent(cursor.getString(cursor.getColumnIndex(frenchContent)));
                verse.setTurkishContent(cursor.getString(cursor.getColumnIndex(turkishContent)));
                verse.setUrduContent(cursor.getString(cursor.getColumnIndex(urduContent)));
                // The farsiContent column fills the Persian field.
                verse.setPersianContent(cursor.getString(cursor.getColumnIndex(farsiContent)));
                verse.setMalayContent(cursor.getString(cursor.getColumnIndex(malayContent)));
                verse.setIndonesianContent(cursor.getString(cursor.getColumnIndex(indonesianContent)));
                verse.setDutchContent(cursor.getString(cursor.getColumnIndex(dutchContent)));

                verse.setNorwegianContent(cursor.getString(cursor.getColumnIndex(norwegianContent)));
                verse.setSwedishContent(cursor.getString(cursor.getColumnIndex(swedishContent)));

                listVerse.add(verse);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // The database is closed after every call, just as in the other two methods.
        db.close();

        return listVerse;
    }

    /**
     * These are column names in the asset database. surah_num is also spliced into both WHERE
     * clauses, so changing it changes the SQL as well as the column lookups.
     */
    private static final String surah_num = "surah_num";
    private static final String ayah_num = "ayah_num";

    private static final String arabicContent = "arabicContent";
    private static final String plainContent = "plainContent";
    //translation
    private static final String englishContent = "englishContent";
    private static final String pickthallContent = "pickthallContent";
    private static final String phoneticContent = "phoneticContent";
    private static final String frenchContent = "frenchContent";
    private static final String turkishContent = "turkishContent";
    private static final String urduContent = "urduContent";
    private static final String farsiContent = "farsiContent";
    private static final String malayContent = "malayContent";
    private static final String indonesianContent = "indonesianContent";
    private static final String dutchContent = "dutchContent";
    private static final String norwegianContent = "norwegianContent";
    private static final String swedishContent = "swedishContent";
}
