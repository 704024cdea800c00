/*
 * Plain record tying a series episode's category, stream, season and episode ids to a path string.
 * It can be created empty and filled through setters, or filled in one step with the five-argument
 * constructor.
 */
package com.belsatec.player.GetterSetter;

public class DownloadedSeries {
    /**
     * Package-private. With the no-arg constructor the ids start at 0 and path at null until their
     * setters run.
     */
    int category_id;
    int stream_id;
    int season_id;
    int episode_id;
    String path;

    public DownloadedSeries() {
    }

    public int getCategory_id() {
        return category_id;
    }

    public int getEpisode_id() {
        return episode_id;
    }

    public String getPath() {
        return path;
    }

    public int getSeason_id() {
        return season_id;
    }

    public int getStream_id() {
        return stream_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public void setEpisode_id(int episode_id) {
        this.episode_id = episode_id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSeason_id(int season_id) {
        this.season_id = season_id;
    }

    public void setStream_id(int stream_id) {
        this.stream_id = stream_id;
    }

    /**
     * The argument order is category, stream, season, episode, path. The four ints are easy to
     * swap because nothing checks them.
     */
    public DownloadedSeries(int category_id, int stream_id, int season_id, int episode_id, String path) {
        this.category_id = category_id;
        this.stream_id = stream_id;
        this.season_id = season_id;
        this.episode_id = episode_id;
        this.path = path;
    }
}
