/*
 * Holds one live category as the constructor receives it, with getters for its id, name, parent
 * id, count and logo and no setters, so it cannot change once built.
 */
package com.belsatec.player.GetterSetter;

/**
 * A live category; ids below 0 are the screens' own entries (ALL, FAVOURITES, ...).
 */
public class LiveCategoryGetterSetter {
    private int category_id;
    private String category_name;
    private int parent_id;
    private int count;
    private String logo;

    public LiveCategoryGetterSetter(int category_id, String category_name, int parent_id, int count, String logo) {
        this.category_id = category_id;
        this.category_name = category_name;
        this.parent_id = parent_id;
        this.count = count;
        this.logo = logo;
    }

    /**
     * Streams point to their category through the same int, as in the radio filter that matches
     * stream category_id against this value.
     */
    public int getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public int getCount() {
        return count;
    }

    public String getLogo() {
        return logo;
    }

    public int getParent_id() {
        return parent_id;
    }
}
