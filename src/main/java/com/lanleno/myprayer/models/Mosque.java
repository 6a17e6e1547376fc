/*
 * An immutable pair of a mosque's name and its float distance, both set once in the constructor.
 */
package com.lanleno.myprayer.models;

/**
 * A mosque with its distance in metres from the user's location.
 */
public class Mosque {

    private String name;
    private float distance;

    public Mosque(String name, float distance) {

        this.name = name;
        this.distance = distance;
    }

    public String getName() {

        return name;
    }

    public float getDistance() {

        return distance;
    }
}
