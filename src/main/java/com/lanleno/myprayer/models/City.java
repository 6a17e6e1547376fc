/*
 * Extends Country, so each city carries its country's code, names and method alongside its own
 * name, Arabic name, coordinates, altitude and time zone. All of these are filled through setters
 * after no-argument construction.
 */
package com.lanleno.myprayer.models;

/**
 * A city of Locations.db, with the names and calculation method of its country.
 */
public class City extends Country {

    private String name;
    private String nameAr;
    private double latitude;
    private double longitude;
    private double altitude;
    /**
     * A double holds offsets that are not whole numbers, such as 5.5.
     */
    private double timeZone;

    public String getName() {

        return name;
    }

    public void setName(String name) {

        this.name = name;
    }

    public void setNameAr(String nameAr) {

        this.nameAr = nameAr;
    }

    public double getLatitude() {

        return latitude;
    }

    public void setLatitude(double latitude) {

        this.latitude = latitude;
    }

    public double getLongitude() {

        return longitude;
    }

    public void setLongitude(double longitude) {

        this.longitude = longitude;
    }

    public void setAltitude(double altitude) {

        this.altitude = altitude;
    }

    public void setTimeZone(double timeZone) {

        this.timeZone = timeZone;
    }
}
