/*
 * Packs one media-source load event, with its dispatcher, listener, load info and media data, into
 * a Runnable so it can be executed later. All fields are final and set once by the constructor.
 * run only reads them and picks the static EventDispatcher call by eventType.
 */
package unnamed;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.MediaSourceEventListener.EventDispatcher;

public final class LoadEventRunnable implements Runnable{
    public final int eventType;
    public final MediaSourceEventListener.EventDispatcher dispatcher;
    public final MediaSourceEventListener listener;
    public final LoadEventInfo loadEventInfo;
    public final MediaLoadData mediaLoadData;

    public LoadEventRunnable(EventDispatcher dispatcher,
                             MediaSourceEventListener listener, LoadEventInfo loadEventInfo,
                             MediaLoadData mediaLoadData, int eventType){
        this.eventType = eventType;
        this.dispatcher = dispatcher;
        this.listener = listener;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
    }

    @Override
    public void run(){
        // eventType selects which dispatcher callback is invoked
        switch(eventType) {
            case 0:
                // Each branch ends the method, so exactly one dispatcher call happens per run.
                EventDispatcher.f(this.dispatcher, this.listener, this.loadEventInfo, this.mediaLoadData);
                return;
            case 1:
                EventDispatcher.c(this.dispatcher, this.listener, this.loadEventInfo, this.mediaLoadData);
                return;
            // Any eventType other than 0 or 1, negatives included, reaches this call.
            default:
                EventDispatcher.a(this.dispatcher, this.listener, this.loadEventInfo, this.mediaLoadData);
        }
    }
}
