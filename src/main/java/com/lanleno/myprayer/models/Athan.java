/*
 * Holds one adhan entry. isPlayed starts false and changes only through setIsPlayed.
 */
package com.lanleno.myprayer.models;

/**
 * An adhan sound: its title, its raw resource and whether it is playing.
 */
public class Athan {

    private String title;
    /** raw resource id of the sound */
    private int value;
    private boolean isPlayed;

    public Athan(String title, int value) {

        this.title = title;
        this.value = value;
    }

    public String getTitle() {

        return title;
    }

    public int getValue() {

        return value;
    }

    public boolean isPlayed() {

        return isPlayed;
    }

    public void setIsPlayed(boolean isPlayed) {

        this.isPlayed = isPlayed;
    }

    @Override
    public String toString() {

        // Code that renders an object with toString, such as ArrayAdapter, shows the title.
        return title;
    }
}
