package com.belsatec.player.GetterSetter;

/**
 * A folder of the downloaded series tree; type 0 is a category, 1 a series, 2 a season.
 */
public class SeriesPath {
    private int myId;
    /**
     * myId of the folder one level up. type tells which level this folder is: 0 category, 1
     * series, 2 season.
     */
    private int parentId;
    private String myPath;
    private String name;
    private int type;

    /**
     * myPath is the folder on disk; name is only what is shown.
     */
    public SeriesPath(int myId, int parentId, String myPath, String name, int type) {
        this.myId = myId;
        this.parentId = parentId;
        this.myPath = myPath;
        this.name = name;
        this.type = type;
    }

    public int getMyId() {
        return myId;
    }

    public String getMyPath() {
        return myPath;
    }

    public String getName() {
        return name;
    }

    public int getParentId() {
        return parentId;
    }

    public int getType() {
        return type;
    }
}
