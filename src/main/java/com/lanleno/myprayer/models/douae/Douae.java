/*
 * An immutable title, text and description of one douae, set once in the constructor.
 * DouaePagesFragment loads a list of them per category.
 */
package com.lanleno.myprayer.models.douae;

/**
 * A douae: its title, its Arabic text and a description of its meaning.
 */
public class Douae {

    private String title;
    private String text;
    private String description;

    public Douae(String title, String text, String description) {

        this.title = title;
        this.text = text;
        this.description = description;
    }

    public String getTitle() {

        return title;
    }

    public String getText() {

        return text;
    }

    public String getDescription() {

        return description;
    }
}
