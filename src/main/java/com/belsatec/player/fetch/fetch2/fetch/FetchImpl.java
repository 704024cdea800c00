/*
 * The client side of the download engine. Each Fetch method posts a runnable to the engine thread
 * and returns this at once, so calls can be chained and run in call order. Results travel back in
 * two hops: the engine computes them on its own thread, then posts a task or lambda to the
 * main-thread handler, where the callback runs. The constructor posts the engine's start before
 * anything else, so the saved downloads are loaded before any action posted later runs.
 */
package com.belsatec.player.fetch.fetch2.fetch;

import com.belsatec.player.fetch.fetch2.Fetch;
import com.belsatec.player.fetch.fetch2.FetchConfiguration;
import com.belsatec.player.fetch.fetch2.FetchListener;

import java.util.List;

import unnamed.Download;
import unnamed.DownloadError;
import unnamed.DownloadRequest;
import unnamed.FetchGroup;
import unnamed.FetchImpl2;
import unnamed.FetchTask;
import unnamed.ServerResponse;

/**
 * The download client: each call is posted to the engine's thread (FetchHandlerImpl), and its
 * result goes back to the caller's callback on the main thread through the Fetch*Task runnables.
 */
public final class FetchImpl implements Fetch {
    /**
     * The only link to the engine; all download state lives there.
     */
    public final FetchHandlerImpl handler;

    public FetchImpl(FetchConfiguration configuration) {
        this.handler = new FetchHandlerImpl(configuration);
        this.handler.post(() -> g(this));
    }

    @Override
    public Fetch enqueue(DownloadRequest request, FetchImpl2 func, FetchImpl2 func2) {
        // The enqueue itself runs on the engine thread; f only routes its list result to the right
        // callback.
        this.handler.post(() -> f(this, func, func2, this.handler.enqueue(request)));
        return this;
    }

    @Override
    public Fetch getDownloads(FetchImpl2 func) {
        // The list is taken on the engine thread between two actions, and the callback receives it
        // on the main thread inside the task.
        this.handler.post(() -> this.handler.ui.post(new FetchListActionTask(7, this.handler.getDownloads(), func)));
        return this;
    }

    @Override
    public Fetch addListener(FetchListener listener) {
        // Because listener changes are queued with the other actions, a listener added before an
        // enqueue call is already in the set when that enqueue notifies.
        this.handler.post(() -> this.handler.listeners.add(listener));
        return this;
    }

    @Override
    public Fetch removeListener(FetchListener listener) {
        this.handler.post(() -> this.handler.listeners.remove(listener));
        return this;
    }

    @Override
    public Fetch pause(int id) {
        this.handler.post(() -> this.handler.pause(id));
        return this;
    }

    @Override
    public Fetch resume(int id) {
        this.handler.post(() -> this.handler.resume(id));
        return this;
    }

    @Override
    public Fetch retry(int id) {
        this.handler.post(() -> this.handler.retry(id));
        return this;
    }

    @Override
    public Fetch cancel(int id) {
        this.handler.post(() -> this.handler.cancel(id));
        return this;
    }

    @Override
    public Fetch delete(int id) {
        this.handler.post(() -> this.handler.delete(id));
        return this;
    }

    /**
     * The engine's start: loads the saved downloads and starts the queue.
     */
    public static void g(FetchImpl fetch) {
        fetch.handler.init();
    }

    /**
     * Runs the task on the calling thread, not on the transfer pool.
     */
    public static void e(FetchTask task) {
        task.run();
    }

    /**
     * Hands the outcome of a single enqueue to its callbacks: the queued request to func, or
     * ENQUEUE_NOT_SUCCESSFUL to func2 when nothing was queued.
     */
    public static void f(FetchImpl fetch, FetchImpl2 func, FetchImpl2 func2, List requests) {
        // Only the first element is used, since the engine's enqueue returns either one request or
        // none.
        if (!requests.isEmpty()) {
            fetch.handler.ui.post(new FetchRequestActionTask(func, (DownloadRequest) requests.get(0), 1));
        } else if (func2 != null) {
            // The failure is also posted to the main thread, so both outcomes reach callbacks on
            // that thread.
            fetch.handler.ui.post(() -> func2.onResult(DownloadError.ENQUEUE_NOT_SUCCESSFUL));
        }
    }

    // a, b, d, h, j, k and l turn the list result of an action on one id into that one download
    // for func, or REQUEST_DOES_NOT_EXIST for func2 when the id matched nothing.
    public static void a(FetchImpl2 func, FetchImpl2 func2, List downloads) {
        first(func, func2, downloads);
    }

    public static void b(FetchImpl2 func, FetchImpl2 func2, List downloads) {
        first(func, func2, downloads);
    }

    public static void d(FetchImpl2 func, FetchImpl2 func2, List downloads) {
        first(func, func2, downloads);
    }

    public static void h(FetchImpl2 func, FetchImpl2 func2, List downloads) {
        first(func, func2, downloads);
    }

    public static void j(FetchImpl2 func, FetchImpl2 func2, List downloads) {
        first(func, func2, downloads);
    }

    public static void k(FetchImpl2 func, FetchImpl2 func2, List downloads) {
        first(func, func2, downloads);
    }

    public static void l(FetchImpl2 func, FetchImpl2 func2, List downloads) {
        first(func, func2, downloads);
    }

    /**
     * An empty list means the id matched nothing. Only the first element goes to the success
     * callback, and either callback may be null.
     */
    private static void first(FetchImpl2 func, FetchImpl2 func2, List downloads) {
        if (!downloads.isEmpty()) {
            if (func != null) {
                func.onResult(downloads.get(0));
            }
        } else if (func2 != null) {
            func2.onResult(DownloadError.REQUEST_DOES_NOT_EXIST);
        }
    }

    /**
     * Hands a result to a callback on the main thread; the Fetch*Task runnables dispatch through
     * the FetchImpl$...$1$1 classes below, named after the action whose result they carry. A null
     * callback takes nothing.
     */
    static class Delivery {
        /**
         * Carries no result, so the callback receives null.
         */
        static void dispatch(FetchImpl2 func) {
            deliver(func, null);
        }

        static void dispatchList(FetchImpl2 func, List list) {
            deliver(func, list);
        }

        static void dispatchOtherList(FetchImpl2 func, List list) {
            deliver(func, list);
        }

        static void dispatchRequest(FetchImpl2 func, DownloadRequest request) {
            deliver(func, request);
        }

        static void dispatchDownload(FetchImpl2 func, Download download) {
            deliver(func, download);
        }

        static void dispatchDownload(Download download) {
            // FetchDownloadActionTask carries no callback, so no one takes the download.
        }

        static void dispatchGroup(FetchImpl2 func, FetchGroup group) {
            deliver(func, group);
        }

        static void dispatchResponse(FetchImpl2 func, ServerResponse response) {
            deliver(func, response);
        }

        private static void deliver(FetchImpl2 func, Object result) {
            if (func != null) {
                func.onResult(result);
            }
        }
    }
}

/**
 * None of these subclasses adds a member of its own, so each behaves exactly like Delivery under
 * the action's name.
 */
final class FetchImpl$addCompletedDownloads$1$1 extends FetchImpl.Delivery {
}

final class FetchImpl$enqueueRequest$1$1 extends FetchImpl.Delivery {
}

final class FetchImpl$executeCancelAction$1$1 extends FetchImpl.Delivery {
}

final class FetchImpl$executeDeleteAction$1$1 extends FetchImpl.Delivery {
}

final class FetchImpl$executeRemoveAction$1$1 extends FetchImpl.Delivery {
}

final class FetchImpl$freeze$1$1 extends FetchImpl.Delivery {
}

final class FetchImpl$getAllGroupIds$1$1 extends FetchImpl.Delivery {
}

final class FetchImpl$getContentLengthForRequest$1$1 extends FetchImpl.Delivery {
}

final class FetchImpl$getContentLengthForRequests$1$1 extends FetchImpl.Delivery {
}

final class FetchImpl$getDownload$1$1 extends FetchImpl.Delivery {
}

final class FetchImpl$getDownloadBlocks$1$1 extends FetchImpl.Delivery {
}

final class FetchImpl$getDownloads$1$1 extends FetchImpl.Delivery {
}

final class FetchImpl$getDownloads$2$1 extends FetchImpl.Delivery {
}

final class FetchImpl$getDownloadsByRequestIdentifier$1$1 extends FetchImpl.Delivery {
}

final class FetchImpl$getDownloadsByTag$1$1 extends FetchImpl.Delivery {
}

final class FetchImpl$getDownloadsInGroup$1$1 extends FetchImpl.Delivery {
}

final class FetchImpl$getDownloadsInGroupWithStatus$1$1 extends FetchImpl.Delivery {
}

final class FetchImpl$getDownloadsWithStatus$1$1 extends FetchImpl.Delivery {
}

final class FetchImpl$getDownloadsWithStatus$2$1 extends FetchImpl.Delivery {
}

final class FetchImpl$getFetchFileServerCatalog$1$1 extends FetchImpl.Delivery {
}

final class FetchImpl$getFetchGroup$1$1 extends FetchImpl.Delivery {
}

final class FetchImpl$getServerResponse$1$1 extends FetchImpl.Delivery {
}

final class FetchImpl$pauseDownloads$1$1 extends FetchImpl.Delivery {
}

final class FetchImpl$renameCompletedDownloadFile$1$1 extends FetchImpl.Delivery {
}

final class FetchImpl$replaceExtras$1$1 extends FetchImpl.Delivery {
}

final class FetchImpl$resetAutoRetryAttempts$1$1 extends FetchImpl.Delivery {
}

final class FetchImpl$resumeDownloads$1$1 extends FetchImpl.Delivery {
}

final class FetchImpl$retry$1$1 extends FetchImpl.Delivery {
}

final class FetchImpl$unfreeze$1$1 extends FetchImpl.Delivery {
}

final class FetchImpl$updateRequest$1$1 extends FetchImpl.Delivery {
}
