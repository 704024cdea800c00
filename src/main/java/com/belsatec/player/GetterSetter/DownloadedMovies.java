/*
 * Plain record tying a movie's category id and stream id to a path string. It can be built empty
 * and filled through setters, or built in one step with the three-argument constructor.
 */
package com.belsatec.player.GetterSetter;

public class DownloadedMovies {
    /**
     * Package-private, so other GetterSetter classes can read these directly. With the no-arg
     * constructor they stay 0, 0 and null until set.
     */
    int category_id;
    int stream_id;
    String path;

    public DownloadedMovies() {
    }

    public int getCategory_id() {
        return category_id;
    }

    public String getPath() {
        return path;
    }

    public int getStream_id() {
        return stream_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setStream_id(int stream_id) {
        this.stream_id = stream_id;
    }

    public DownloadedMovies(int category_id, int stream_id, String path) {
        this.category_id = category_id;
        this.stream_id = stream_id;
        this.path = path;
    }
}
