package com.belsatec.player.GetterSetter;

/**
 * A genre or cast name offered as a filter, with how many titles carry it.
 */
public class FilterItem {
    private String name;
    /**
     * Kept as text, as it is shown, not as a number.
     */
    private String count;

    public FilterItem(String name, String count) {
        this.name = name;
        this.count = count;
    }

    public String getName() {
        return name;
    }
}
