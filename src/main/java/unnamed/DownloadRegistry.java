/*
 * Receives download notifications. Each call checks its arguments and stores the full list of
 * downloads it was given. For any reason code other than 14, it then gives MainThread.handler a
 * new runnable carrying this registry, the list, the reason and the changed download. An
 * insertion-ordered set of listeners is created empty at construction.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public final class DownloadRegistry implements DownloadObserver {
    /**
     * Replaced on every notification; volatile, so a read on another thread sees the list last
     * stored by notifyDownloads.
     */
    public volatile List downloads;
    /**
     * As a LinkedHashSet it keeps listeners in insertion order and holds each one at most once.
     */
    public final LinkedHashSet listeners;

    public DownloadRegistry(String namespace) {
        ParameterChecks.checkNotNull(namespace, "namespace");
        this.listeners = new LinkedHashSet();
    }

    public final void notifyDownloads(List downloads, Download download, int reason) {
        ParameterChecks.checkNotNull(downloads, "downloads");
        EnumChecks.checkNotNull(reason, "reason");
        // Stored before the post below, so the field already holds this list when the runnable is
        // queued.
        this.downloads = downloads;
        Iterable iterable = (Iterable) downloads;

        ArrayList queued = new ArrayList();
        for (Object element : iterable) {
            if (((Download) element).getStatus() == DownloadStatus.QUEUED) {
                queued.add(element);
            }
        }

        ArrayList added = new ArrayList();
        for (Object element : iterable) {
            if (((Download) element).getStatus() == DownloadStatus.ADDED) {
                added.add(element);
            }
        }

        ArrayList paused = new ArrayList();
        for (Object element : iterable) {
            if (((Download) element).getStatus() == DownloadStatus.PAUSED) {
                paused.add(element);
            }
        }

        ArrayList downloading = new ArrayList();
        for (Object element : iterable) {
            if (((Download) element).getStatus() == DownloadStatus.DOWNLOADING) {
                downloading.add(element);
            }
        }

        ArrayList completed = new ArrayList();
        for (Object element : iterable) {
            if (((Download) element).getStatus() == DownloadStatus.COMPLETED) {
                completed.add(element);
            }
        }

        ArrayList cancelled = new ArrayList();
        for (Object element : iterable) {
            if (((Download) element).getStatus() == DownloadStatus.CANCELLED) {
                cancelled.add(element);
            }
        }

        ArrayList failed = new ArrayList();
        for (Object element : iterable) {
            if (((Download) element).getStatus() == DownloadStatus.FAILED) {
                failed.add(element);
            }
        }

        ArrayList deleted = new ArrayList();
        for (Object element : iterable) {
            if (((Download) element).getStatus() == DownloadStatus.DELETED) {
                deleted.add(element);
            }
        }

        ArrayList removed = new ArrayList();
        for (Object element : iterable) {
            if (((Download) element).getStatus() == DownloadStatus.REMOVED) {
                removed.add(element);
            }
        }

        // Reason 14 stops here with the list stored but nothing posted; every other value posts.
        if (reason != 14) {
            MainThread.handler.post(new KillAppRunnable(this, downloads, reason, download));
        }
    }

}
