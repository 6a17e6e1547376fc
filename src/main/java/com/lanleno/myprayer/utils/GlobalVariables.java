/*
 * Static constants that other code reads instead of repeating literals.
 */
package com.lanleno.myprayer.utils;

/**
 * Constants shared across the app: request codes and the column names of Locations.db.
 */
public class GlobalVariables {

    /** request code of the Quran settings screen */
    public static final int request_code_quran = 100;
    /** request code of the location permission */
    public static final int request_code_location = 101;
    /** one surah load in this many shows an interstitial */
    public static final int ads_interstitial_frequency = 5;

    //--columns of Locations.db
    public static final String column_Id = "_id";
    /**
     * These strings are column names. A change here must match the database schema, or any query
     * built from them names a column that does not exist.
     */
    public static final String column_CountryCode = "country_code";
    public static final String column_CountryName = "country_name";
    public static final String column_CountryNameFr = "country_name_fr";
    public static final String column_CountryNameAr = "country_name_ar";
    public static final String column_MethodCalc = "method";
    public static final String column_CityName = "city_name";
    public static final String column_CityNameAr = "city_name_ar";
    public static final String column_Latitude = "latitude";
    public static final String column_Longitude = "longitude";
    public static final String column_Altitude = "altitude";
    public static final String column_TimeZone = "timezone";
    public static final String column_MosqueName = "mosque_name";
}
