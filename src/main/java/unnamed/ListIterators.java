/*
 * Builds ExoPlayer media sources for a stream URI, each by wrapping the URI in a MediaItem and
 * passing it to the matching factory: progressive with the given extractors, DASH or HLS. A small
 * three-part string join sits alongside.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

/**
 * Small builders: the media source for a stream URL by its kind, and string joining.
 */
public final class ListIterators {
    /**
     * For plain files; the extractors factory decides which container formats can be parsed.
     */
    public static BaseMediaSource buildProgressiveSource(DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory, Uri uri) {
        return new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(MediaItem.fromUri(uri));
    }

    public static BaseMediaSource buildDashSource(DataSource.Factory dataSourceFactory, Uri uri) {
        return new DashMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
    }

    public static BaseMediaSource buildHlsSource(DataSource.Factory dataSourceFactory, Uri uri) {
        return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
    }

    /**
     * Plain concatenation, so a null part shows up as the text "null".
     */
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
