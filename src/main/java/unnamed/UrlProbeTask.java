package unnamed;

import com.belsatec.player.CustomPlayerUI.PlayerActivity;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the stream address for its first byte before the player starts, off the main thread: an
 * HLS or DASH answer switches the media type, so a playlist behind an address without extension
 * still plays; then the player starts on the main thread, whatever the answer.
 */
public final class UrlProbeTask implements Runnable {
    public final PlayerActivity activity;
    public final String url;
    public final int kind;

    public UrlProbeTask(PlayerActivity activity, String url, int kind) {
        this.activity = activity;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public void run() {
        String type = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setInstanceFollowRedirects(true);
            // Each timeout is 8 s, so a slow server holds the start back for up to about 16 s per
            // connection.
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);
            // Asks for byte 0 only, so the probe does not pull the stream.
            connection.setRequestProperty("Range", "bytes=0-0");
            String userAgent = SharedPrefsProvider.getInstance(activity).prefs.getString("userAgent", "");
            if (userAgent != null && !userAgent.trim().isEmpty()) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            // On error codes the type stays null and the media type is left as it was.
            if (connection.getResponseCode() < 400) {
                type = connection.getContentType();
            }
        } catch (Exception e) {
            // Any failure is only logged; the player still starts.
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Lowercased, so "application/vnd.apple.mpegURL" matches "mpegurl".
        final String contentType = type == null ? "" : type.toLowerCase();
        activity.runOnUiThread(() -> {
            // The answer is dropped if the activity is finishing or not started, or its source has
            // changed since the probe began, so a stale probe starts nothing.
            if (activity.isFinishing() || !activity.isStarted || !url.equals(activity.channelState.sourceUri == null ? activity.streamUrl
                    : activity.channelState.sourceUri.toString())) {
                return;
            }
            // Any other type leaves mediaType unchanged.
            if (contentType.contains("mpegurl")) {
                activity.mediaType = "m3u8";
            } else if (contentType.contains("dash+xml")) {
                activity.mediaType = "dash";
            }
            activity.startPlayerFromCurrent();
        });
    }
}
