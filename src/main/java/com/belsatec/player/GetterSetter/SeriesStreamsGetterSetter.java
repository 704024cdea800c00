/*
 * Holds one series' catalogue fields as passed to the constructor; everything is read-only except
 * apiOrder and fave. These two are not constructor arguments, so they start at 0 and false until
 * setApiOrder or setFave runs. All text fields are returned exactly as stored, with no parsing or
 * defaulting.
 */
package com.belsatec.player.GetterSetter;

import java.io.Serializable;

/**
 * A series from get_series or a saved favourite. backdrop_path keeps a JSON array as its text.
 * Serializable for the catalogue cache file.
 */
public class SeriesStreamsGetterSetter implements Serializable {
    /**
     * A fixed serialVersionUID keeps cache files written earlier readable after compatible changes
     * to the class; changing it makes those files fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private int num;
    private String name;
    private int series_id;
    private String cover;
    private String plot;
    private String cast;
    private String director;
    private String genre;
    /**
     * Stored as given; no date parsing happens here, so the format is whatever the source
     * supplied.
     */
    private String releaseDate;
    private String last_modified;
    private String rating;
    private String rating_5based;
    /**
     * Stored as raw text; callers must parse the JSON array themselves, and a null or malformed
     * value passes through unchanged.
     */
    private String backdrop_path;
    private String youtube_trailer;
    /**
     * Kept as text, not a number, so callers must convert it before doing any arithmetic.
     */
    private String episode_run_time;
    private int category_id;
    /**
     * Reads 0 until setApiOrder is called, so a newly built series has no order yet.
     */
    private int apiOrder;
    /**
     * False on every new object until setFave is called.
     */
    private boolean fave;

    public SeriesStreamsGetterSetter(int num, String name, int series_id, String cover, String plot, String cast, String director, String genre, String releaseDate, String last_modified, String rating, String rating_5based, String backdrop_path, String youtube_trailer, String episode_run_time, int category_id) {
        this.num = num;
        this.name = name;
        this.series_id = series_id;
        this.cover = cover;
        this.plot = plot;
        this.cast = cast;
        this.director = director;
        this.genre = genre;
        this.releaseDate = releaseDate;
        this.last_modified = last_modified;
        this.rating = rating;
        this.rating_5based = rating_5based;
        this.backdrop_path = backdrop_path;
        this.youtube_trailer = youtube_trailer;
        this.episode_run_time = episode_run_time;
        this.category_id = category_id;
    }

    public int getApiOrder() {
        return apiOrder;
    }

    /**
     * Returns the stored JSON text as is; each caller decodes it.
     */
    public String getBackdrop_path() {
        return backdrop_path;
    }

    public String getCast() {
        return cast;
    }

    public int getCategory_id() {
        return category_id;
    }

    public String getCover() {
        return cover;
    }

    public String getDirector() {
        return director;
    }

    public String getEpisode_run_time() {
        return episode_run_time;
    }

    public String getGenre() {
        return genre;
    }

    public String getLast_modified() {
        return last_modified;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public String getPlot() {
        return plot;
    }

    public String getRating() {
        return rating;
    }

    public String getRating_5based() {
        return rating_5based;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public int getSeries_id() {
        return series_id;
    }

    public String getYoutube_trailer() {
        return youtube_trailer;
    }

    public boolean isFave() {
        return fave;
    }

    public void setApiOrder(int apiOrder) {
        this.apiOrder = apiOrder;
    }

    public void setFave(boolean fave) {
        this.fave = fave;
    }
}
