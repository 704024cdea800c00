/*
 * Mutable holder for one series episode: two integer ids, TMDB id, title, artwork strings,
 * container extension, season and parent series id. All values pass in through the ten-argument
 * constructor or the setters, with no validation.
 */
package com.belsatec.player.GetterSetter;

public class EpisodeGetterSetter {
    /**
     * ID and EpisodeID are separate fields set from separate constructor arguments, so callers
     * must not treat them as the same value.
     */
    int ID;
    int EpisodeID;
    /**
     * Never set by the constructor, so it stays 0 until setEpisodeNum is called.
     */
    int episodeNum;
    int tmdb_id;
    /**
     * Also not set by the constructor; it is null until setDuration runs.
     */
    String duration;
    String title;
    String kinopoisk_url;
    String cover_big;
    String movie_image;
    /**
     * Stored as given. Nothing here adds or removes a leading dot.
     */
    String container_extension;
    int season;
    int seriesID;

    /**
     * The argument order mixes types: two ints, two Strings, an int, two Strings, two ints, then a
     * String. tmdb_id and season can be swapped with other ints without any error.
     */
    public EpisodeGetterSetter(int ID, int episodeID, String title, String kinopoisk_url, int tmdb_id, String cover_big, String movie_image, int season, int seriesID, String container_extension) {
        this.ID = ID;
        this.EpisodeID = episodeID;
        this.title = title;
        this.kinopoisk_url = kinopoisk_url;
        this.tmdb_id = tmdb_id;
        this.cover_big = cover_big;
        this.movie_image = movie_image;
        this.season = season;
        this.seriesID = seriesID;
        this.container_extension = container_extension;
    }

    public String getContainer_extension() {
        return container_extension;
    }

    public String getCover_big() {
        return cover_big;
    }

    public String getDuration() {
        return duration;
    }

    public int getEpisodeID() {
        return EpisodeID;
    }

    public int getEpisodeNum() {
        return episodeNum;
    }

    public int getID() {
        return ID;
    }

    public String getKinopoisk_url() {
        return kinopoisk_url;
    }

    public String getMovie_image() {
        return movie_image;
    }

    public int getSeason() {
        return season;
    }

    public int getSeriesID() {
        return seriesID;
    }

    public String getTitle() {
        return title;
    }

    public int getTmdb_id() {
        return tmdb_id;
    }

    public void setContainer_extension(String container_extension) {
        this.container_extension = container_extension;
    }

    public void setCover_big(String cover_big) {
        this.cover_big = cover_big;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEpisodeID(int episodeID) {
        this.EpisodeID = episodeID;
    }

    public void setEpisodeNum(int episodeNum) {
        this.episodeNum = episodeNum;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setKinopoisk_url(String kinopoisk_url) {
        this.kinopoisk_url = kinopoisk_url;
    }

    public void setMovie_image(String movie_image) {
        this.movie_image = movie_image;
    }

    public void setSeason(int season) {
        this.season = season;
    }

    public void setSeriesID(int seriesID) {
        this.seriesID = seriesID;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTmdb_id(int tmdb_id) {
        this.tmdb_id = tmdb_id;
    }
}
