/*
 * Holds one analytics event time, a window index and an elapsed-milliseconds value, and on invoke
 * hands them with the listener to one of two static AnalyticsCollector helpers. The constructor
 * used fixes eventType: the (eventTime, int, long) order gives 0 and the (eventTime, long, int)
 * order gives 1.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsEventInvoker2
        implements ListenerSet.Event {

    public final int eventType;
    public final AnalyticsListener.EventTime eventTime;
    public final int windowIndex;
    public final long elapsedMs;

    public AnalyticsEventInvoker2(AnalyticsListener.EventTime eventTime, int windowIndex, long elapsedMs) {
        this.eventType = 0;
        this.eventTime = eventTime;
        this.windowIndex = windowIndex;
        this.elapsedMs = elapsedMs;
    }

    @Override
    public final void invoke(Object listener) {
        // Type 0 goes to X and any other value to s, each with the same four arguments; the cast
        // throws ClassCastException if the ListenerSet holds anything other than AnalyticsListener
        // instances.
        switch (eventType) {
            case 0: {
                long elapsedMs = this.elapsedMs;
                AnalyticsCollector.X(eventTime, windowIndex, elapsedMs, (AnalyticsListener) listener);
                break;
            }
            default: {
                int windowIndex = this.windowIndex;
                AnalyticsCollector.s(eventTime, windowIndex, elapsedMs, (AnalyticsListener) listener);
                break;
            }
        }
    }

    public AnalyticsEventInvoker2(AnalyticsListener.EventTime eventTime, long elapsedMs, int windowIndex) {
        this.eventType = 1;
        this.eventTime = eventTime;
        this.elapsedMs = elapsedMs;
        this.windowIndex = windowIndex;
    }
}
