package unnamed;

/**
 * State of one download. The download list adapter reads the ordinals: 1 and 9 queued, 2
 * downloading, 3 paused, 6 failed; 4, 7 and 8 leave the list.
 */
public enum DownloadStatus {
    /**
     * The ordinals are stored in the downloads table and read by the adapter, so reordering the
     * constants changes what saved rows mean.
     */
    NONE,
    QUEUED,
    DOWNLOADING,
    PAUSED,
    COMPLETED,
    CANCELLED,
    FAILED,
    REMOVED,
    DELETED,
    ADDED
}
