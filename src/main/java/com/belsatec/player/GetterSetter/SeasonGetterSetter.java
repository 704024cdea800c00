/*
 * Plain mutable record that ties a season number to its own id and a parent series id, plus an
 * episode count. The three-argument constructor leaves episodeCount at 0 until setEpisodeCount is
 * called. The four-argument one sets it at once.
 */
package com.belsatec.player.GetterSetter;

public class SeasonGetterSetter {
    int ID;
    int Season;
    int seriesID;
    int episodeCount;

    public SeasonGetterSetter(int ID, int Season, int seriesID) {
        this.ID = ID;
        this.Season = Season;
        this.seriesID = seriesID;
    }

    public int getEpisodeCount() {
        return episodeCount;
    }

    public int getID() {
        return ID;
    }

    public int getSeason() {
        return Season;
    }

    public int getSeriesID() {
        return seriesID;
    }

    public void setEpisodeCount(int episodeCount) {
        this.episodeCount = episodeCount;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setSeason(int season) {
        Season = season;
    }

    public void setSeriesID(int seriesID) {
        this.seriesID = seriesID;
    }

    /**
     * Same as the three-argument constructor, but also takes the episode count.
     */
    public SeasonGetterSetter(int ID, int Season, int seriesID, int episodeCount) {
        this.ID = ID;
        this.Season = Season;
        this.seriesID = seriesID;
        this.episodeCount = episodeCount;

    }
}
