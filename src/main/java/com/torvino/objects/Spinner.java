package com.torvino.objects;

/**
 * One choice of a list dialog: its id and the title shown.
 */
public class Spinner {
    public String ID;
    public String title;

    public Spinner(String ID, String title) {
        this.ID = ID;
        this.title = title;
    }
}
