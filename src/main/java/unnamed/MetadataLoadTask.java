package unnamed;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsatec.player.R;

/**
 * Background task — loads a video's duration or thumbnail without blocking the UI thread.
 *
 * <h2>Mode 0 (metadata)</h2>
 * Retrieves the video duration via {@link MediaMetadataRetriever} and shows it formatted.
 *
 * <h2>Mode 1 (thumbnail)</h2>
 * Generates a video-frame thumbnail via {@link ThumbnailUtils}.
 *
 * <h2>Race condition guard</h2>
 * The tag check in {@link #onPostExecute} is evaluated at apply-time, so a result
 * for a view that has since been rebound to another path is discarded.
 */
public final class MetadataLoadTask extends AsyncTask<Void, Void, Object> {

    /**
     * Set only by the constructor; it picks the branch in both doInBackground and onPostExecute.
     */
    public final int    mode;
    public final View   view;
    public final String path;
    public final String tag;

    // Metadata constructor (TextView → duration)
    public MetadataLoadTask(TextView view, String path) {
        super();
        mode       = MODE_METADATA;
        this.view  = view;
        this.path  = path;
        this.tag   = path;
        // Tagging before the task runs lets a later task on the same view replace the tag, so this
        // task's result is then dropped. Duration and thumbnail use separate tag keys and do not
        // clash.
        view.setTag(R.id.tv_duration, path);
    }

    // Thumbnail constructor (ImageView → frame preview)
    public MetadataLoadTask(ImageView view, String path) {
        super();
        mode       = MODE_THUMBNAIL;
        this.view  = view;
        this.path  = path;
        this.tag   = path;
        view.setTag(R.id.tv_logo, path);
    }

    @Override
    public final Object doInBackground(Void... unused) {
        switch (mode) {
            case MODE_METADATA: {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                try {
                    mmr.setDataSource(path);
                    String raw = mmr.extractMetadata(
                            MediaMetadataRetriever.METADATA_KEY_DURATION);
                    // The duration is in milliseconds. A missing value, a parse failure or any
                    // retriever error all yield -1.
                    return raw != null ? Long.parseLong(raw) : -1L;
                } catch (Exception ignored) {
                    return -1L;
                } finally {
                    // Release failures are swallowed so they cannot replace the result being
                    // returned.
                    try { mmr.release(); } catch (Exception ignored) { }
                }
            }
            case MODE_THUMBNAIL: {
                Bitmap bitmap = null;
                try {
                    // MICRO_KIND: small 96×96 thumbnail.
                    bitmap = ThumbnailUtils.createVideoThumbnail(
                            path,
                            MediaStore.Video.Thumbnails.MICRO_KIND);
                } catch (Exception ignored) { }
                // null on failure, and onPostExecute then leaves the current image.
                return bitmap;
            }
            default:
                return null;
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (mode) {
            case MODE_METADATA: {
                Long duration = (Long) result;
                TextView tv = (TextView) view;
                Object current = tv.getTag(R.id.tv_duration);
                if (current == null || !current.equals(tag)) return;
                // Zero and -1 both show a dash.
                if (duration == null || duration <= 0L) {
                    tv.setText("—");
                } else {
                    tv.setText(UsersHolder.formatDuration(duration));
                }
                break;
            }
            case MODE_THUMBNAIL: {
                Bitmap bitmap = (Bitmap) result;
                ImageView iv = (ImageView) view;
                Object current = iv.getTag(R.id.tv_logo);
                if (current == null || !current.equals(tag)) return;
                if (bitmap != null) iv.setImageBitmap(bitmap);
                break;
            }
        }
    }

    private static final int MODE_METADATA  = 0;
    private static final int MODE_THUMBNAIL = 1;
}
