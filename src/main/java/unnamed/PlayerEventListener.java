/*
 * Callbacks a playback engine raises as it prepares, buffers, resizes video, finishes or fails.
 */
package unnamed;

/**
 * Events of a playback engine.
 */
public interface PlayerEventListener {
    void onPrepared();

    void onBuffering();

    void onLoadingChanged(boolean loading);

    void onSizeChanged(int width, int height);

    void onCompleted();

    void onError(String message);
}
