package unnamed;

/**
 * One download as the engine reports it: the url, the file it is written to, its status and how
 * many bytes of how many are on disk. Listeners and callbacks get copies.
 */
public class Download {
    public int id;
    public String url;
    public String file;
    public DownloadStatus status = DownloadStatus.NONE;
    public DownloadError error = DownloadError.NONE;
    public long downloaded;
    // -1 while the server has not told the size.
    public long total = -1L;
    public long created;

    public Download() {
    }

    /**
     * Field-by-field copy; a field added to the class must be added here too, or copies lose it.
     */
    public Download(Download other) {
        this.id = other.id;
        this.url = other.url;
        this.file = other.file;
        this.status = other.status;
        this.error = other.error;
        this.downloaded = other.downloaded;
        this.total = other.total;
        this.created = other.created;
    }

    public int getId() {
        return this.id;
    }

    public String getUrl() {
        return this.url;
    }

    public String getFile() {
        return this.file;
    }

    public DownloadStatus getStatus() {
        return this.status;
    }

    public long getDownloaded() {
        return this.downloaded;
    }

    public long getTotal() {
        return this.total;
    }

    /**
     * Percent done, or -1 while the total size is unknown.
     */
    public int getProgress() {
        // Any total of 0 or below gives -1, which also keeps the division from dividing by zero.
        if (this.total <= 0L) {
            return -1;
        }
        // Multiplied in long before dividing, then truncated: 50 of 200 bytes gives 25, 199 of 200
        // gives 99.
        return (int) (this.downloaded * 100L / this.total);
    }
}
