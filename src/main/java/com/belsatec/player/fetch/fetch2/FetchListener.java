package com.belsatec.player.fetch.fetch2;

import unnamed.Download;

/**
 * Told on the main thread about every download the engine queues or changes.
 */
public interface FetchListener {
    /**
     * A download was queued, new or again.
     */
    void onAdded(Download download);

    /**
     * A download changed status or progressed; eta is in milliseconds (-1 unknown), speed in
     * bytes per second (0 unknown).
     */
    void onUpdate(Download download, long eta, long speed);
}
