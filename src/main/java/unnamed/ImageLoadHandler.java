/*
 * Handler whose behavior is chosen by kind, which is fixed at construction. Kind 0 handles
 * image-loading messages: 3 cancels one task, 8 delivers a batch of finished actions, and 13
 * resolves a batch of tasks from the memory cache. Kind 2 re-sends itself an empty message every
 * second. Any other kind, including 1 from the no-argument constructor, falls through to
 * Handler.handleMessage.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

public class ImageLoadHandler extends Handler {
    // Selects which message handling this instance performs.
    public final int kind;

    /**
     * Handler() binds to the calling thread's looper.
     */
    public ImageLoadHandler() {
        super();
        this.kind = 1;
    }

    public ImageLoadHandler(Looper looper, Handler.Callback callback, int kind) {
        // Handler.dispatchMessage tries the callback first, and a callback that returns true keeps
        // the message from reaching handleMessage.
        super(looper, callback);
        this.kind = kind;
    }

    public ImageLoadHandler(Looper looper, int kind) {
        super(looper);
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (this.kind) {
            case 0:
                switch (msg.what) {
                    case 3:
                        // msg.obj must be an ImageTask here; any other type throws
                        // ClassCastException.
                        ImageTask task = (ImageTask) msg.obj;
                        Object target = task.getTarget();
                        task.dispatcher.cancelRequest(target);
                        break;
                    case 8:
                        List<ImageAction> batch = (List) msg.obj;
                        for (int i = 0, n = batch.size(); i < n; i++) {
                            ImageAction action = batch.get(i);
                            ImageDispatcher dispatcher2 = action.dispatcher;
                            ImageTask complete = action.task;
                            List<ImageTask> joined = action.tasks;
                            // An action with neither a task nor joined tasks is skipped entirely,
                            // including its failure report.
                            boolean hasMultiple = joined != null && !joined.isEmpty();
                            if (complete != null || hasMultiple) {
                                Uri uri = action.request.uri;
                                Exception exception = action.exception;
                                Bitmap result2 = action.bitmap;
                                LoadSource loadFrom = action.loadSource;
                                if (complete != null) {
                                    // The same bitmap and source go first to the main task, then
                                    // to each joined task in list order.
                                    dispatcher2.deliverBitmap(result2, loadFrom, complete);
                                }
                                if (hasMultiple) {
                                    for (int j = 0, m = joined.size(); j < m; j++) {
                                        ImageTask singleJoined = (ImageTask) joined.get(j);
                                        dispatcher2.deliverBitmap(result2, loadFrom, singleJoined);
                                    }
                                }
                                ImageLoadListener listener = dispatcher2.listener;
                                // A failure is reported once per action, after the deliveries,
                                // with the request's uri.
                                if (exception != null) {
                                    listener.onImageLoadFailed(dispatcher2, uri, exception);
                                }
                            }
                        }
                        break;
                    case 13:
                        List<ImageTask> batch2 = (List) msg.obj;
                        for (int i2 = 0, n2 = batch2.size(); i2 < n2; i2++) {
                            ImageTask ImageTask = (ImageTask) batch2.get(i2);
                            ImageDispatcher dispatcher3 = ImageTask.dispatcher;
                            Bitmap result3 = dispatcher3.memoryCache.get(ImageTask.key);
                            LoadStats stats = dispatcher3.stats;
                            // 0 counts a cache hit, 1 a cache miss
                            if (result3 != null) {
                                stats.handler.sendEmptyMessage(0);
                            } else {
                                stats.handler.sendEmptyMessage(1);
                            }
                            // A hit is delivered with LoadSource.MEMORY, while a miss goes to
                            // deliverFailure instead of starting a load.
                            if (result3 != null) {
                                dispatcher3.deliverBitmap(result3, LoadSource.MEMORY, ImageTask);
                            } else {
                                dispatcher3.deliverFailure(ImageTask);
                            }
                        }
                        break;
                    default:
                        // On kind 0 an unknown what value throws instead of being ignored.
                        throw new AssertionError("Unknown handler message received: " + msg.what);
                }
                break;
            case 2:
                // Each handled message queues a new empty message 1000 ms later, so one sent
                // message starts a cycle that repeats every second until it is removed from the
                // queue.
                sendMessageDelayed(obtainMessage(), 1000L);
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }
}
