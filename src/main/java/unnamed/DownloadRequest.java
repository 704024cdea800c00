package unnamed;

/**
 * Asks the engine to download url into file. The id names the download afterwards (pause, resume,
 * retry, cancel, delete); the same url and file always give the same id.
 */
public final class DownloadRequest {
    public final int id;
    public final String url;
    public final String file;

    public DownloadRequest(String url, String file) {
        this.url = url;
        this.file = file;
        // The id is the String hash of url followed by file, so rebuilding the request gives it
        // back.
        this.id = (url + file).hashCode();
    }
}
