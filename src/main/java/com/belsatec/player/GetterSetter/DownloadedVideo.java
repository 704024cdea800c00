package com.belsatec.player.GetterSetter;

/**
 * A downloaded video file: shown name, file path, extension and formatted size.
 */
public class DownloadedVideo {
    private String name;
    private String path;
    private String ext;
    private String size;

    /**
     * size is preformatted text, so it cannot be summed or compared as a number.
     */
    public DownloadedVideo(String name, String path, String ext, String size) {
        this.name = name;
        this.path = path;
        this.ext = ext;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
