/*
 * Delivers one stored analytics event to each listener it is invoked with. The event time, payload
 * and kind are fixed at construction, and kind selects the AnalyticsCollector method that receives
 * them. The payload is cast to the type for that kind: video size, media metadata, list, metadata,
 * playback parameters, playback exception, or audio attributes.
 */
package unnamed;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.List;

public final class EventInvoker implements ListenerSet.Event {
    /**
     * Event data whose runtime type must match the kind; a mismatch throws ClassCastException when
     * the event is invoked.
     */
    public final Object payload;
    // Selects which analytics event is forwarded.
    public final int kind;
    public final AnalyticsListener.EventTime eventTime;

    public EventInvoker(final AnalyticsListener.EventTime eventTime, final Object payload, final int kind) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.payload = payload;
    }

    /**
     * Called once for each registered listener, which is why the same stored values are passed
     * every time.
     */
    @Override
    public final void invoke(final Object o) {
        int kind = this.kind;
        final AnalyticsListener.EventTime eventTime = this.eventTime;
        final Object payload = this.payload;
        // The set holds AnalyticsListener objects, so each one is cast before the call.
        final AnalyticsListener analyticsListener = (AnalyticsListener)o;
        switch (kind) {
            case 0: {
                AnalyticsCollector.h(eventTime, (VideoSize)payload, analyticsListener);
                return;
            }
            case 1: {
                AnalyticsCollector.c(eventTime, (MediaMetadata)payload, analyticsListener);
                return;
            }
            case 2: {
                AnalyticsCollector.R(eventTime, (List)payload, analyticsListener);
                return;
            }
            case 3: {
                AnalyticsCollector.V(eventTime, (Metadata)payload, analyticsListener);
                return;
            }
            case 4: {
                AnalyticsCollector.L(eventTime, (PlaybackParameters)payload, analyticsListener);
                return;
            }
            case 5: {
                AnalyticsCollector.H(eventTime, (ExoPlaybackException)payload, analyticsListener);
                return;
            }
            // Any kind above 5 treats the payload as AudioAttributes.
            default: {
                AnalyticsCollector.F(eventTime, (AudioAttributes)payload, analyticsListener);
                return;
            }
        }
    }
}
