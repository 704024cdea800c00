package com.belsatec.player.GetterSetter;

/**
 * A category row of the parental-control lists; catId is the preference key of its lock flag.
 */
public class LockCat {
    private String catId;
    private String name;
    private boolean locked;

    public LockCat(String catId, String name, boolean locked) {
        this.catId = catId;
        this.name = name;
        this.locked = locked;
    }

    public String getCatId() {
        return catId;
    }

    public String getName() {
        return name;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
