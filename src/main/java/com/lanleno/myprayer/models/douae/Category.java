/*
 * An immutable id and name. DouaeCategoryFragment passes the id to DouaePagesFragment to choose
 * which douae to load.
 */
package com.lanleno.myprayer.models.douae;

/**
 * A douae category.
 */
public class Category {

    private int id;
    private String name;

    public Category(int id, String name) {

        this.id = id;
        this.name = name;
    }

    public int getId() {

        return id;
    }

    public String getName() {

        return name;
    }
}
