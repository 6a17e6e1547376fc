/*
 * Loads douae categories, and the douae of one category, from a SQLite database shipped in the
 * app's assets. SQLiteAssetHelper copies that database into place on first open. Each query opens
 * a readable database into the shared db field, maps every row to a model object in _id order,
 * then closes the cursor and the database. Calls do not depend on each other and can come in any
 * order.
 */
package com.lanleno.myprayer.utils.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanleno.myprayer.models.douae.Category;
import com.lanleno.myprayer.models.douae.Douae;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;

/**
 * Read access to the bundled Douae.db. Every method opens the database and closes it again before
 * returning.
 */
public class DouaeHelper extends SQLiteAssetHelper {

    //--config database
    private static final String DATABASE_NAME = "Douae.db";
    private static final int DATABASE_VERSION = 1;

    //instance variable
    private SQLiteDatabase db;

    public DouaeHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public ArrayList<Category> getAllCategory() {

        ArrayList<Category> listCategory = new ArrayList<>();

        db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT _id, name FROM category order by _id", new String[]{});

        // moveToFirst is false on an empty result, so an empty table gives an empty list, never
        // null.
        if (cursor.moveToFirst()) {
            do {
                listCategory.add(new Category(cursor.getInt(0), cursor.getString(1)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return listCategory;
    }

    public ArrayList<Douae> getDouaeByCategory(int categoryId) {

        ArrayList<Douae> listDouae = new ArrayList<>();

        db = getReadableDatabase();
        String s = "SELECT title, text, description FROM douae where category_id = ? order by _id";
        // The category id is passed as a bound argument, not spliced into the SQL string.
        String selectedArgs[] = new String[]{String.valueOf(categoryId)};
        Cursor cursor = db.rawQuery(s, selectedArgs);

        if (cursor.moveToFirst()) {
            do {
                // The column order in the SELECT fixes the constructor arguments: title, then
                // text, then description.
                listDouae.add(new Douae(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return listDouae;
    }
}
