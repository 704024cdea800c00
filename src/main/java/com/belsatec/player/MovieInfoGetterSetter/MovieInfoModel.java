/*
 * Gson model that pairs an Info object from the "info" key with a MovieData object from
 * "movie_data". Either stays null when its key is missing.
 */
package com.belsatec.player.MovieInfoGetterSetter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MovieInfoModel {

    @SerializedName("info")
    @Expose
    private Info info;
    @SerializedName("movie_data")
    @Expose
    private MovieData movieData;

    /**
     * No-argument constructor lets Gson create the instance before filling both fields.
     */
    public MovieInfoModel() {}

    public Info getInfo() {
        return info;
    }

    public MovieData getMovieData() {
        return movieData;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    public void setMovieData(MovieData movieData) {
        this.movieData = movieData;
    }

    public MovieInfoModel(Info info, MovieData movieData) {
        this.info = info;
        this.movieData = movieData;
    }
}
