/*
 * Defers one decoder-counter event for a ListenerSet. The constructor stores the event time, a
 * type code and the counters. Then invoke, called once for each listener, casts that listener to
 * AnalyticsListener and hands all three values to one of four static AnalyticsCollector methods
 * chosen by the code.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsEventInvoker implements ListenerSet.Event {


    public final int eventType;
    public final AnalyticsListener.EventTime eventTime;
    public final DecoderCounters decoderCounters;

    public AnalyticsEventInvoker(AnalyticsListener.EventTime eventTime, int eventType, DecoderCounters decoderCounters) {
        this.eventType = eventType;
        this.eventTime = eventTime;
        this.decoderCounters = decoderCounters;
    }

    @Override
    public final void invoke(Object target) {
        DecoderCounters decoderCounters = this.decoderCounters;
        AnalyticsListener eventListener = (AnalyticsListener) target;
        // Codes 0, 1 and 2 each pick their own method; every other code, negative ones included,
        // goes to the default branch.
        switch (eventType) {
            case 0:
                AnalyticsCollector.f(eventTime, decoderCounters, eventListener);
                break;
            case 1:
                AnalyticsCollector.U(eventTime, decoderCounters, eventListener);
                break;
            case 2:
                AnalyticsCollector.x(eventTime, decoderCounters, eventListener);
                break;
            default:
                AnalyticsCollector.a0(eventTime, decoderCounters, eventListener);
                break;
        }
    }
}
