package unnamed;

/**
 * One entry of the downloading list: the download, its id, and the remaining time and speed last reported for it.
 */
public final class ViewHolder {
    public int downloadId;
    public Download download;
    /**
     * Only the latest report is held; each new one overwrites it.
     */
    public long eta;
    public long speed;
}
