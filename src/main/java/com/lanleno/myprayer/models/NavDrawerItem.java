/*
 * An immutable pair of a row title and an icon id, built by MainActivity from two index-paired
 * resource arrays.
 */
package com.lanleno.myprayer.models;

/**
 * A drawer row: its title and icon.
 */
public class NavDrawerItem {

    private String title;
    /** drawable resource id */
    private int icon;

    public NavDrawerItem(String title, int icon) {

        this.title = title;
        // The icon is 0 when the icon array held no resource at that index.
        this.icon = icon;
    }

    public String getTitle() {

        return title;
    }

    public int getIcon() {

        return icon;
    }
}
