/*
 * Keeps the engine's whole state and applies each change to it. An action finds the download by
 * id, checks its current status, updates it, saves it through storage, and posts a Download built
 * from it to the listeners on the main thread. After any change that can free a slot or queue a
 * download, it runs the processor, which calls start for queued downloads. Transfer threads report
 * only through progress and finished, which post back to the engine thread. init must run first,
 * because storage is null until then.
 */
package com.belsatec.player.fetch.fetch2.fetch;

import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.belsatec.player.fetch.fetch2.FetchConfiguration;
import com.belsatec.player.fetch.fetch2.FetchListener;
import com.belsatec.player.fetch.fetch2.helper.PriorityListProcessorImpl;
import com.tonyodev.fetch2.database.DownloadInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.Download;
import unnamed.DownloadError;
import unnamed.DownloadRequest;
import unnamed.DownloadStatus;
import unnamed.DownloadStorage;
import unnamed.FetchTask;
import unnamed.HttpDownloader;

/**
 * The engine's state: the downloads, the running transfers and the listeners. Every method that
 * changes it runs on the engine's single thread (post); transfers run on their own threads and
 * post their progress and their end back to it.
 */
public final class FetchHandlerImpl {
    public final FetchConfiguration configuration;
    public final HttpDownloader downloader;
    public final long progressInterval;
    public final Handler ui = new Handler(Looper.getMainLooper());
    /**
     * A single thread, so posted actions run one at a time in posting order. The list and map
     * below need no locks because only this thread touches them.
     */
    public final ExecutorService engine = Executors.newSingleThreadExecutor(runnable -> thread(runnable, "fetch-engine"));
    /**
     * The cached pool grows a thread per running transfer; the processor's limit, not the pool,
     * bounds how many run at once.
     */
    public final ExecutorService transfers = Executors.newCachedThreadPool(runnable -> thread(runnable, "fetch-download"));
    /**
     * Kept in insertion order, loaded records first and then new ones. The processor scans in this
     * order, so earlier entries start first.
     */
    public final ArrayList<DownloadInfo> downloads = new ArrayList<>();
    /**
     * Maps a download id to its running task. An entry stays until finished sees that same task,
     * so a paused or cancelled download holds its slot until its thread ends.
     */
    public final HashMap<Integer, FetchTask> active = new HashMap<>();
    /**
     * Copy-on-write, because the engine thread adds and removes listeners while the main thread
     * iterates them.
     */
    public final CopyOnWriteArraySet<FetchListener> listeners = new CopyOnWriteArraySet<>();
    public final PriorityListProcessorImpl processor;
    /**
     * Null until init runs, and every save goes through it.
     */
    public DownloadStorage storage;

    public FetchHandlerImpl(FetchConfiguration configuration) {
        this.configuration = configuration;
        this.downloader = configuration.httpDownloader;
        this.progressInterval = configuration.progressReportingIntervalMillis;
        this.processor = new PriorityListProcessorImpl(this, configuration.concurrentLimit);
    }

    private static Thread thread(Runnable runnable, String name) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        return thread;
    }

    public void post(Runnable runnable) {
        this.engine.execute(runnable);
    }

    /**
     * Saves one download's record.
     */
    public static void t(DownloadInfo info, DownloadStorage storage) {
        storage.save(info);
    }

    /**
     * Loads the saved downloads; those that were running when the app stopped are queued again.
     */
    public void init() {
        this.storage = new DownloadStorage(this.configuration.appContext);
        for (DownloadInfo info : this.storage.load()) {
            // A download stored as running has no task after a restart, so it is put back in the
            // queue and saved that way; other statuses load as they were saved.
            if (info.status == DownloadStatus.DOWNLOADING) {
                info.status = DownloadStatus.QUEUED;
                t(info, this.storage);
            }
            this.downloads.add(info);
        }
        // Starts as many loaded, queued downloads as the concurrent limit allows.
        PriorityListProcessorImpl.t(this.processor);
    }

    public List<Download> getDownloads() {
        ArrayList<Download> copies = new ArrayList<>();
        for (DownloadInfo info : this.downloads) {
            copies.add(new Download(info));
        }
        return copies;
    }

    /**
     * Queues the request and returns it, or returns nothing when it could not be saved. A request
     * for a download the engine already has queues that download again unless it is running.
     */
    public List<DownloadRequest> enqueue(DownloadRequest request) {
        DownloadInfo info = find(request.id);
        try {
            if (info == null) {
                info = new DownloadInfo();
                info.id = request.id;
                info.url = request.url;
                info.file = request.file;
                info.created = System.currentTimeMillis();
                info.status = DownloadStatus.QUEUED;
                t(info, this.storage);
                this.downloads.add(info);
            } else if (info.status != DownloadStatus.DOWNLOADING) {
                info.status = DownloadStatus.QUEUED;
                info.error = DownloadError.NONE;
                t(info, this.storage);
            }
        } catch (SQLiteException e) {
            log("enqueue " + request.url + " not saved: " + e.getMessage());
            return Collections.emptyList();
        }
        log("queued " + info.id + " " + info.url + " -> " + info.file);
        // The Download is built here on the engine thread, so the main-thread runnable does not
        // read info itself.
        Download copy = new Download(info);
        this.ui.post(() -> {
            for (FetchListener listener : this.listeners) {
                listener.onAdded(copy);
            }
        });
        PriorityListProcessorImpl.t(this.processor);
        return Collections.singletonList(request);
    }

    public void pause(int id) {
        DownloadInfo info = find(id);
        // Only queued or running downloads pause. A queued one simply stops being eligible; a
        // running one has its task interrupted but keeps its entry in active until finished runs.
        if (info != null && (info.status == DownloadStatus.QUEUED || info.status == DownloadStatus.DOWNLOADING)) {
            interrupt(id);
            changed(info, DownloadStatus.PAUSED);
        }
    }

    public void resume(int id) {
        DownloadInfo info = find(id);
        // A resumed download is queued, not started, so it waits for a free slot.
        if (info != null && info.status == DownloadStatus.PAUSED) {
            changed(info, DownloadStatus.QUEUED);
            PriorityListProcessorImpl.t(this.processor);
        }
    }

    public void retry(int id) {
        DownloadInfo info = find(id);
        // Retry accepts only failed or cancelled downloads; a paused one goes through resume.
        if (info != null && (info.status == DownloadStatus.FAILED || info.status == DownloadStatus.CANCELLED)) {
            info.error = DownloadError.NONE;
            changed(info, DownloadStatus.QUEUED);
            PriorityListProcessorImpl.t(this.processor);
        }
    }

    public void cancel(int id) {
        DownloadInfo info = find(id);
        // Any status except completed or cancelled can be cancelled, including paused and failed.
        if (info != null && info.status != DownloadStatus.COMPLETED && info.status != DownloadStatus.CANCELLED) {
            interrupt(id);
            changed(info, DownloadStatus.CANCELLED);
        }
    }

    public void delete(int id) {
        DownloadInfo info = find(id);
        if (info == null) {
            return;
        }
        interrupt(id);
        // The record leaves the list and storage, and its file is deleted, even while its task may
        // still be closing. When finished runs later, it finds no record and only frees the slot.
        this.downloads.remove(info);
        this.storage.delete(id);
        new File(info.file).delete();
        // The status is set on a record that is no longer listed or stored, so listeners learn of
        // the deletion without anything being saved.
        info.status = DownloadStatus.DELETED;
        log("deleted " + id);
        notifyUpdate(info, -1L, 0L);
    }

    /**
     * Runs a queued download; called by the processor.
     */
    public void start(DownloadInfo info) {
        // Registering in active before submitting means the same processor pass counts this slot
        // at once. With a limit of 2 and three downloads queued, the third sees size 2 and waits.
        FetchTask task = new FetchTask(this, info);
        this.active.put(info.id, task);
        changed(info, DownloadStatus.DOWNLOADING);
        this.transfers.execute(task);
    }

    /**
     * Called on a download thread.
     */
    public void progress(FetchTask task, long downloaded, long total, long eta, long speed) {
        post(() -> {
            DownloadInfo info = find(task.id);
            // Drops reports from a task that is no longer the active one for this id, and reports
            // for a download that was paused, cancelled or deleted, so a late report cannot
            // overwrite newer state.
            if (info != null && this.active.get(task.id) == task && info.status == DownloadStatus.DOWNLOADING) {
                info.downloaded = downloaded;
                info.total = total;
                t(info, this.storage);
                notifyUpdate(info, eta, speed);
            }
        });
    }

    /**
     * Called on a download thread when its task ends, whether done, failed or interrupted. A
     * download that was paused or cancelled meanwhile keeps that status.
     */
    public void finished(FetchTask task, long downloaded, long total, DownloadError error) {
        post(() -> {
            // The identity check keeps a report from one task from removing an entry that another
            // task holds.
            if (this.active.get(task.id) == task) {
                this.active.remove(task.id);
            }
            DownloadInfo info = find(task.id);
            if (info != null) {
                info.downloaded = downloaded;
                info.total = total;
                // A download still marked running ends as completed when error is NONE and as
                // failed otherwise, keeping that error for a later retry.
                if (info.status == DownloadStatus.DOWNLOADING) {
                    info.error = error;
                    changed(info, error == DownloadError.NONE ? DownloadStatus.COMPLETED : DownloadStatus.FAILED);
                } else {
                    // A paused or cancelled download keeps its status, but its final byte counts
                    // are still saved and reported.
                    changed(info, info.status);
                }
            }
            // The slot freed above lets the next queued download start.
            PriorityListProcessorImpl.t(this.processor);
        });
    }

    /**
     * A linear scan where the first match wins; null means the id is unknown.
     */
    private DownloadInfo find(int id) {
        for (DownloadInfo info : this.downloads) {
            if (info.id == id) {
                return info;
            }
        }
        return null;
    }

    /**
     * Only signals the task. Its entry and slot remain until finished is posted for it.
     */
    private void interrupt(int id) {
        FetchTask task = this.active.get(id);
        if (task != null) {
            task.interrupt();
        }
    }

    /**
     * Each status change is saved before listeners hear of it. The update carries eta -1 and speed
     * 0, which are the listener's "unknown" values.
     */
    private void changed(DownloadInfo info, DownloadStatus status) {
        info.status = status;
        t(info, this.storage);
        log(info.id + " " + status + " " + info.downloaded + "/" + info.total
                + (info.error != DownloadError.NONE ? " " + info.error : ""));
        notifyUpdate(info, -1L, 0L);
    }

    private void notifyUpdate(DownloadInfo info, long eta, long speed) {
        Download copy = new Download(info);
        this.ui.post(() -> {
            for (FetchListener listener : this.listeners) {
                listener.onUpdate(copy, eta, speed);
            }
        });
    }

    private void log(String message) {
        if (this.configuration.loggingEnabled) {
            Log.d("Fetch", message);
        }
    }
}
