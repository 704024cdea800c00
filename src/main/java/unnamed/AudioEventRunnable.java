/*
 * Wraps an event dispatcher and an exception so they can be posted as a Runnable; when run, it
 * hands both to one of two static dispatcher methods, chosen by the task type.
 */
package unnamed;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;

public final class AudioEventRunnable implements Runnable {
    public final int taskType;
    public final AudioRendererEventListener.EventDispatcher t1;
    public final Exception t2;

    /**
     * The int type is the last constructor argument, although it is the first field.
     */
    public AudioEventRunnable(AudioRendererEventListener.EventDispatcher eventDispatcher, Exception exc, int i) {
        this.taskType = i;
        this.t1 = eventDispatcher;
        this.t2 = exc;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.taskType;
        AudioRendererEventListener.EventDispatcher eventDispatcher = this.t1;
        Exception exc = this.t2;
        // Only type 0 goes to b; every other value, not just 1, falls through to h.
        switch (i) {
            case 0:
                AudioRendererEventListener.EventDispatcher.b(eventDispatcher, exc);
                return;
            default:
                AudioRendererEventListener.EventDispatcher.h(eventDispatcher, exc);
                return;
        }
    }
}
