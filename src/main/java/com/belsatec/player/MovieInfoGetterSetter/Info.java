/*
 * Gson model of a movie's descriptive details: titles, images, release date, people, text,
 * ratings, genre, backdrops, duration, and nested Video and Audio objects. Each field is bound to
 * a JSON key by its SerializedName and reached through a plain getter and setter with no
 * validation or defaults. Numeric fields use boxed types, so a key missing from the JSON leaves
 * them null rather than zero, and callers must null-check before unboxing. The no-argument
 * constructor serves reflective creation. The all-argument constructor builds an instance
 * directly.
 */
package com.belsatec.player.MovieInfoGetterSetter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Info {

    /**
     * The Expose marks only take effect when the Gson instance is built to require them. Otherwise
     * every field here is still bound by its SerializedName key.
     */
    @SerializedName("kinopoisk_url")
    @Expose
    private String kinopoiskUrl;
    /**
     * Integer rather than int, so an absent or null JSON value stays null, and unboxing it into an
     * int throws NullPointerException.
     */
    @SerializedName("tmdb_id")
    @Expose
    private Integer tmdbId;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Bound to the o_name key. Its accessors keep the lowercase-o form getoName and setoName.
     */
    @SerializedName("o_name")
    @Expose
    private String oName;

    @SerializedName("cover_big")
    @Expose
    private String coverBig;
    @SerializedName("movie_image")
    @Expose
    private String movieImage;
    /**
     * Kept as the raw string from the JSON; nothing here parses it into a date.
     */
    @SerializedName("releasedate")
    @Expose
    private String releasedate;
    @SerializedName("episode_run_time")
    @Expose
    private Integer episodeRunTime;
    @SerializedName("youtube_trailer")
    @Expose
    private String youtubeTrailer;
    @SerializedName("director")
    @Expose
    private String director;
    /**
     * actors and cast come from separate keys, each as one string, and nothing here merges or
     * splits them.
     */
    @SerializedName("actors")
    @Expose
    private String actors;
    @SerializedName("cast")
    @Expose
    private String cast;
    /**
     * description and plot likewise arrive as two independent strings.
     */
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("plot")
    @Expose
    private String plot;
    @SerializedName("age")
    @Expose
    private String age;
    @SerializedName("mpaa_rating")
    @Expose
    private String mpaaRating;
    /**
     * Boxed count that is null when the key is missing, like the other Integer fields.
     */
    @SerializedName("rating_count_kinopoisk")
    @Expose
    private Integer ratingCountKinopoisk;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("genre")
    @Expose
    private String genre;

    /**
     * Expected as a JSON array of strings. With the explicit null initializer, an absent key
     * leaves it null. A single string where an array belongs makes Gson fail the parse.
     */
    @SerializedName("backdrop_path")
    @Expose
    private List<String> backdropPath = null;
    /**
     * durationSecs and duration are stored independently, and nothing here keeps the two
     * consistent.
     */
    @SerializedName("duration_secs")
    @Expose
    private Integer durationSecs;
    @SerializedName("duration")
    @Expose
    private String duration;
    /**
     * Nested objects filled by their own classes' mappings; each is null when its key is missing.
     */
    @SerializedName("video")
    @Expose
    private Video video;
    @SerializedName("audio")
    @Expose
    private Audio audio;
    @SerializedName("bitrate")
    @Expose
    private Integer bitrate;
    /**
     * Float, so a JSON number with a fractional part is accepted; null when missing.
     */
    @SerializedName("rating")
    @Expose
    private Float rating;

    public String getActors() {
        return actors;
    }

    public String getAge() {
        return age;
    }

    public Audio getAudio() {
        return audio;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show up in this object.
     */
    public List<String> getBackdropPath() {
        return backdropPath;
    }

    public Integer getBitrate() {
        return bitrate;
    }

    public String getCast() {
        return cast;
    }

    public String getCountry() {
        return country;
    }

    public String getCoverBig() {
        return coverBig;
    }

    public String getDescription() {
        return description;
    }

    public String getDirector() {
        return director;
    }

    public String getDuration() {
        return duration;
    }

    public Integer getDurationSecs() {
        return durationSecs;
    }

    public Integer getEpisodeRunTime() {
        return episodeRunTime;
    }

    public String getGenre() {
        return genre;
    }

    public String getKinopoiskUrl() {
        return kinopoiskUrl;
    }

    public String getMovieImage() {
        return movieImage;
    }

    public String getMpaaRating() {
        return mpaaRating;
    }

    public String getName() {
        return name;
    }

    public String getPlot() {
        return plot;
    }

    public Float getRating() {
        return rating;
    }

    public Integer getRatingCountKinopoisk() {
        return ratingCountKinopoisk;
    }

    public String getReleasedate() {
        return releasedate;
    }

    public Integer getTmdbId() {
        return tmdbId;
    }

    public Video getVideo() {
        return video;
    }

    public String getYoutubeTrailer() {
        return youtubeTrailer;
    }

    public String getoName() {
        return oName;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAudio(Audio audio) {
        this.audio = audio;
    }

    public void setBackdropPath(List<String> backdropPath) {
        this.backdropPath = backdropPath;
    }

    public void setBitrate(Integer bitrate) {
        this.bitrate = bitrate;
    }

    public void setCast(String cast) {
        this.cast = cast;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCoverBig(String coverBig) {
        this.coverBig = coverBig;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setDurationSecs(Integer durationSecs) {
        this.durationSecs = durationSecs;
    }

    public void setEpisodeRunTime(Integer episodeRunTime) {
        this.episodeRunTime = episodeRunTime;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setKinopoiskUrl(String kinopoiskUrl) {
        this.kinopoiskUrl = kinopoiskUrl;
    }

    public void setMovieImage(String movieImage) {
        this.movieImage = movieImage;
    }

    public void setMpaaRating(String mpaaRating) {
        this.mpaaRating = mpaaRating;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public void setRating(Float rating) {
        this.rating = rating;
    }

    public void setRatingCountKinopoisk(Integer ratingCountKinopoisk) {
        this.ratingCountKinopoisk = ratingCountKinopoisk;
    }

    public void setReleasedate(String releasedate) {
        this.releasedate = releasedate;
    }

    public void setTmdbId(Integer tmdbId) {
        this.tmdbId = tmdbId;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public void setYoutubeTrailer(String youtubeTrailer) {
        this.youtubeTrailer = youtubeTrailer;
    }

    public void setoName(String oName) {
        this.oName = oName;
    }

    /**
     * Takes all 26 arguments in field declaration order. Many neighbours share the String or
     * Integer type, so swapping two of them still compiles; check the order when editing.
     */
    public Info(String kinopoiskUrl, Integer tmdbId, String name, String oName, String coverBig, String movieImage, String releasedate, Integer episodeRunTime, String youtubeTrailer, String director, String actors, String cast, String description, String plot, String age, String mpaaRating, Integer ratingCountKinopoisk, String country, String genre, List<String> backdropPath, Integer durationSecs, String duration, Video video, Audio audio, Integer bitrate, Float rating) {
        this.kinopoiskUrl = kinopoiskUrl;
        this.tmdbId = tmdbId;
        this.name = name;
        this.oName = oName;
        this.coverBig = coverBig;
        this.movieImage = movieImage;
        this.releasedate = releasedate;
        this.episodeRunTime = episodeRunTime;
        this.youtubeTrailer = youtubeTrailer;
        this.director = director;
        this.actors = actors;
        this.cast = cast;
        this.description = description;
        this.plot = plot;
        this.age = age;
        this.mpaaRating = mpaaRating;
        this.ratingCountKinopoisk = ratingCountKinopoisk;
        this.country = country;
        this.genre = genre;
        // The caller's list is kept by reference, not copied.
        this.backdropPath = backdropPath;
        this.durationSecs = durationSecs;
        this.duration = duration;
        this.video = video;
        this.audio = audio;
        this.bitrate = bitrate;
        this.rating = rating;
    }

    /**
     * Leaves every field null; Gson then fills fields from the JSON after construction.
     */
    public Info() {

    }
}
