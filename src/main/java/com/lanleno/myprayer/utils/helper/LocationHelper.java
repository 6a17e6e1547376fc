/*
 * Reads countries, cities and mosques from the Locations.db asset database that SQLiteAssetHelper
 * opens, and turns each row into a Country, City or Mosque model. Every query method follows the
 * same path: it fetches the database into the shared db field, runs one rawQuery, walks the cursor
 * from moveToFirst, reads columns by the names held in GlobalVariables, and closes both the cursor
 * and the database before returning a new list. Because each call closes db, the field does not
 * stay usable between calls, so every method reopens it first. The two city lookups join each city
 * to its country, and the GPS and mosque lookups measure distances in metres from a given
 * position.
 */
package com.lanleno.myprayer.utils.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.util.Log;

import com.lanleno.myprayer.models.City;
import com.lanleno.myprayer.models.Country;
import com.lanleno.myprayer.models.Mosque;
import com.lanleno.myprayer.utils.GlobalVariables;
import com.lanleno.myprayer.utils.PreferencesManager;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * One instance keeps a single db field that every method overwrites and closes, and no method is
 * synchronized, so concurrent calls on one instance share that same handle.
 */
public class LocationHelper extends SQLiteAssetHelper {

    //--config database
    private static final String DATABASE_NAME   = "Locations.db";
    private static final int    DATABASE_VERSION    = 1;

    private PreferencesManager preferenceManager;
    //instance variable
    private SQLiteDatabase db;

    // The flag is not used; behaves like the single-argument constructor
    public LocationHelper(Context context, Boolean forceCopy) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        preferenceManager = new PreferencesManager(context);
        // The first query gets this open handle back from getReadableDatabase and closes it when
        // it finishes.
        db = getReadableDatabase();
    }

    public LocationHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        preferenceManager = new PreferencesManager(context);
        db = getReadableDatabase();
    }

    /* QUERIES */

    public ArrayList<Country> getAllCountry() {

        ArrayList<Country> listCountry = new ArrayList<>();
        // The database is fetched again here because the previous query closed it.
        db = getReadableDatabase();
        // The ORDER BY sorts on country_name in the column's byte order, so the list comes back
        // already ordered by that column.
        String q = "SELECT * FROM  countries order by countries.country_name";
        Cursor cursor = db.rawQuery(q, new String[]{});

        // On an empty table moveToFirst is false, so the method returns an empty list and still
        // closes the cursor and the database.
        if (cursor.moveToFirst()) {

            do {
                Country country = new Country();
                country.setId(cursor.getInt(cursor.getColumnIndex(GlobalVariables.column_Id)));
                country.setCountryCode(cursor.getString(cursor.getColumnIndex(GlobalVariables.column_CountryCode)));

                country.setCountryName(cursor.getString(cursor.getColumnIndex(GlobalVariables.column_CountryName)));
                country.setCountryNameFr(cursor.getString(cursor.getColumnIndex(GlobalVariables.column_CountryNameFr)));
                country.setCountryNameAr(cursor.getString(cursor.getColumnIndex(GlobalVariables.column_CountryNameAr)));
                country.setMethod(cursor.getInt(cursor.getColumnIndex(GlobalVariables.column_MethodCalc)));
                listCountry.add(country);
            } while (cursor.moveToNext());
        }
        Log.e("countries count", listCountry.size() + "");
        cursor.close();
        // After this line the db field holds a closed handle until another method fetches it
        // again.
        db.close();

        return listCountry;
    }

    /**
     * The join copies the country's names and method onto each city row. The city's columns come
     * last, so the shared _id name reads the city's own id. A null code cannot be bound as an
     * argument, so rawQuery throws.
     */
    public ArrayList<City> findCityByCountry(String counCode) {

        ArrayList<City> listCity = new ArrayList<>();

        db = getReadableDatabase();
        String select = "SELECT countries.*, cities.* FROM cities inner join countries on cities.country_code = countries.country_code where countries.country_code = ?";
        String selectedArgs[] = new String[]{counCode};
        Cursor cursor = db.rawQuery(select, selectedArgs);

        // The inner join drops unmatched rows, so an unknown code, or a country with no cities,
        // gives an empty list.
        if (cursor.moveToFirst()) {
            do {

                City city = new City();

                city.setId(cursor.getInt(cursor.getColumnIndex(GlobalVariables.column_Id)));
                city.setName(cursor.getString(cursor.getColumnIndex(GlobalVariables.column_CityName)));
                city.setNameAr(cursor.getString(cursor.getColumnIndex(GlobalVariables.column_CityNameAr)));
                city.setLatitude(cursor.getDouble(cursor.getColumnIndex(GlobalVariables.column_Latitude)));
                city.setLongitude(cursor.getDouble(cursor.getColumnIndex(GlobalVariables.column_Longitude)));
                city.setAltitude(cursor.getDouble(cursor.getColumnIndex(GlobalVariables.column_Altitude)));
                city.setTimeZone(cursor.getDouble(cursor.getColumnIndex(GlobalVariables.column_TimeZone)));
                // country_code exists in both tables, but the join condition makes both hold the
                // same value, so the same code is read whichever column the name resolves to.
                city.setCountryCode(cursor.getString(cursor.getColumnIndex(GlobalVariables.column_CountryCode)));
                city.setCountryName(cursor.getString(cursor.getColumnIndex(GlobalVariables.column_CountryName)));
                city.setCountryNameFr(cursor.getString(cursor.getColumnIndex(GlobalVariables.column_CountryNameFr)));
                city.setCountryNameAr(cursor.getString(cursor.getColumnIndex(GlobalVariables.column_CountryNameAr)));
                city.setMethod(cursor.getInt(cursor.getColumnIndex(GlobalVariables.column_MethodCalc)));

                listCity.add(city);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return listCity;
    }

    /**
     * Runs the same joined query as findCityByCountry, then keeps only cities whose straight-line
     * distance from (latitude, longitude) is under 15 000 m. Location.distanceTo returns metres as
     * a float, and the test is strict, so a city 12 km away is added and one exactly 15 000 m away
     * is not. The country filter runs first in SQL, so a nearby city with a different country code
     * is never considered.
     */
    public ArrayList<City> findCityGps(double latitude, double longitude, String countryCode) {

        // The provider strings only label the Location objects; only latitude and longitude are
        // set and compared.
        Location gpsLoc = new Location("current");

        gpsLoc.setLatitude(latitude);
        gpsLoc.setLongitude(longitude);

        ArrayList<City> listCity = new ArrayList<>();

        db = getReadableDatabase();
        String select = "SELECT countries.*, cities.* FROM cities inner join countries on cities.country_code = countries.country_code where countries.country_code = ?";
        String selectedArgs[] = new String[]{countryCode};
        Cursor cursor = db.rawQuery(select, selectedArgs);


        if (cursor.moveToFirst()) {
            do {

                Location sqlLoc = new Location("sqlLoc");
                sqlLoc.setLatitude(cursor.getDouble(cursor.getColumnIndex(GlobalVariables.column_Latitude)));
                sqlLoc.setLongitude(cursor.getDouble(cursor.getColumnIndex(GlobalVariables.column_Longitude)));
                //keep only cities within 15 km of the given position
                if(gpsLoc.distanceTo(sqlLoc) < 15000.0F) {
                    City city = new City();

                    city.setId(cursor.getInt(cursor.getColumnIndex(GlobalVariables.column_Id)));
                    city.setName(cursor.getString(cursor.getColumnIndex(GlobalVariables.column_CityName)));
                    city.setNameAr(cursor.getString(cursor.getColumnIndex(GlobalVariables.column_CityNameAr)));
                    city.setLatitude(cursor.getDouble(cursor.getColumnIndex(GlobalVariables.column_Latitude)));
                    city.setLongitude(cursor.getDouble(cursor.getColumnIndex(GlobalVariables.column_Longitude)));
                    city.setAltitude(cursor.getDouble(cursor.getColumnIndex(GlobalVariables.column_Altitude)));
                    city.setTimeZone(cursor.getDouble(cursor.getColumnIndex(GlobalVariables.column_TimeZone)));
                    city.setCountryCode(cursor.getString(cursor.getColumnIndex(GlobalVariables.column_CountryCode)));
                    city.setCountryName(cursor.getString(cursor.getColumnIndex(GlobalVariables.column_CountryName)));
                    city.setCountryNameFr(cursor.getString(cursor.getColumnIndex(GlobalVariables.column_CountryNameFr)));
                    city.setCountryNameAr(cursor.getString(cursor.getColumnIndex(GlobalVariables.column_CountryNameAr)));
                    city.setMethod(cursor.getInt(cursor.getColumnIndex(GlobalVariables.column_MethodCalc)));

                    listCity.add(city);
                }

            } while (cursor.moveToNext());
            // This count is logged only when the query returned rows, even if none of them passed
            // the distance test.
            Log.e("listCity gps", listCity.size() + "");
        }
        cursor.close();
        db.close();

        return listCity;
    }

    /**
     * The mosques of the country with their distance from the given position, nearest first.
     */
    public ArrayList<Mosque> findMosques(double latitude, double longitude, String countryCode) {

        Location userLoc = new Location("user");
        userLoc.setLatitude(latitude);
        userLoc.setLongitude(longitude);

        ArrayList<Mosque> listMosque = new ArrayList<>();

        db = getReadableDatabase();
        String select = "SELECT * FROM mosques where country_code = ?";
        // This query has no distance cut-off, so every mosque with this country code is returned.
        Cursor cursor = db.rawQuery(select, new String[]{countryCode});

        if (cursor.moveToFirst()) {
            do {
                Location mosqueLoc = new Location("sqlLoc");
                mosqueLoc.setLatitude(cursor.getDouble(cursor.getColumnIndex(GlobalVariables.column_Latitude)));
                mosqueLoc.setLongitude(cursor.getDouble(cursor.getColumnIndex(GlobalVariables.column_Longitude)));
                // Each Mosque keeps only its name and its distance in metres; the coordinates are
                // dropped after measuring.
                listMosque.add(new Mosque(cursor.getString(cursor.getColumnIndex(GlobalVariables.column_MosqueName)),
                        userLoc.distanceTo(mosqueLoc)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        // Sorting runs on the in-memory list after the database is closed. Float.compare orders
        // ascending, for example 3200.0 before 8000.0, and Collections.sort is stable, so equal
        // distances keep their cursor order.
        Collections.sort(listMosque, new Comparator<Mosque>() {
            @Override
            public int compare(Mosque m1, Mosque m2) {
                return Float.compare(m1.getDistance(), m2.getDistance());
            }
        });
        return listMosque;
    }

}
