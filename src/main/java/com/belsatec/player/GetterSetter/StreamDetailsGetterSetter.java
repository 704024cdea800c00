/*
 * Holds one guide or catch-up programme as a fixed value: the constructor takes all eight fields
 * in order, and only getters follow, so a record cannot change after it is built.
 */
package com.belsatec.player.GetterSetter;

/**
 * A programme of a channel's guide or catch-up list; start is the timeshift start key.
 */
public class StreamDetailsGetterSetter {
    private int stream_id;
    private String title;
    private String description;
    private String date;
    private String time;
    private String nowPlaying;
    private String duration;
    private String start;

    /**
     * The arguments are positional, and seven Strings run in a row from title to start. Swapping
     * two of them still compiles, but the values then come back from the wrong getters.
     */
    public StreamDetailsGetterSetter(int stream_id, String title, String description, String date, String time, String nowPlaying, String duration, String start) {
        this.stream_id = stream_id;
        this.title = title;
        this.description = description;
        this.date = date;
        this.time = time;
        this.nowPlaying = nowPlaying;
        this.duration = duration;
        this.start = start;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getDuration() {
        return duration;
    }

    public String getNowPlaying() {
        return nowPlaying;
    }

    public String getStart() {
        return start;
    }

    public int getStream_id() {
        return stream_id;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }
}
