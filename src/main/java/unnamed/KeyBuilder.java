package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import java.util.Iterator;

/**
 * Builds ExoPlayer media sources for a stream URI and small key and message strings.
 */
public abstract class KeyBuilder {

    public static BaseMediaSource createProgressiveSource(DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory, Uri uri) {
        return new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(MediaItem.fromUri(uri));
    }

    public static BaseMediaSource createDashSource(DataSource.Factory dataSourceFactory, Uri uri) {
        return new DashMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
    }

    public static BaseMediaSource createHlsSource(DataSource.Factory dataSourceFactory, Uri uri) {
        return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
    }

    public static String appendInt(int value, String prefix) {
        return prefix + value;
    }

    public static String build(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    public static IllegalArgumentException unexpectedElement(Iterator<?> iterator) {
        return new IllegalArgumentException("Expected no elements, found: " + iterator.next());
    }
}
