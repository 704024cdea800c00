package unnamed;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.R;

import java.io.File;
import java.io.InputStream;
import java.util.Locale;

/** View and media helpers shared by the list and player screens. */
public class AnimationBase {

    /** Scrolls the category list to the selected row and fades the refreshed stream list in from the top. */
    public static void animateSelection(RecyclerView categories, RecyclerView streams, int position) {
        // A negative position means no selection, and the category list is left where it is.
        if (categories != null && position >= 0) {
            categories.smoothScrollToPosition(position);
        }
        if (streams != null) {
            // The jump comes first so the fade starts at the top of the new list, not at the old
            // scroll position.
            streams.scrollToPosition(0);
            streams.setAlpha(0f);
            streams.animate().alpha(1f).setDuration(200L).start();
        }
    }

    /** Enables or disables a player button; a disabled one is dimmed to the player's disabled opacity. */
    public static void setButtonState(Activity activity, View button, boolean enabled) {
        if (button == null) {
            return;
        }
        button.setEnabled(enabled);
        // The resource holds a percentage; dividing by 100f gives the 0..1 alpha, so a stored 40
        // would give 0.4.
        button.setAlpha(activity.getResources().getInteger(enabled
                ? R.integer.exo_media_button_opacity_percentage_enabled
                : R.integer.exo_media_button_opacity_percentage_disabled) / 100.0f);
    }

    /** True when the file or content behind the uri can be opened. */
    public static boolean canAccessUri(Context context, Uri uri) {
        // File uris are checked on disk without opening them; a null path counts as not
        // accessible.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath() != null && new File(uri.getPath()).exists();
        }
        // Other schemes are probed by opening a stream; a null stream or any exception gives
        // false.
        try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
            return stream != null;
        } catch (Exception e) {
            return false;
        }
    }

    /** The display name of the uri (content name or last path segment) without its extension. */
    public static String getDisplayName(Context context, Uri uri) {
        String name = null;
        if ("content".equals(uri.getScheme())) {
            // Only content uris have a display name column; a failed query falls through to the
            // path.
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_display_name"}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int column = cursor.getColumnIndex("_display_name");
                    if (column > -1) {
                        name = cursor.getString(column);
                    }
                }
            } catch (Exception ignored) {
            }
        }
        // Fallback to the last path segment: "/a/b/movie.mkv" gives "movie.mkv".
        if (name == null) {
            name = uri.getPath();
            if (name == null) {
                return null;
            }
            name = name.substring(name.lastIndexOf('/') + 1);
        }
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name that starts with a dot whole: ".hidden" stays as it is, "movie.mkv"
        // becomes "movie".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** "h:mm:ss", or "mm:ss" under an hour, of the absolute value of millis. */
    public static String formatTime(long millis) {
        // The sign is dropped here and formatSeekDelta adds it back. Example: 3,725,000 ms is 3725
        // s, shown as 1:02:05.
        long totalSeconds = Math.abs(millis) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        // Under an hour the hour field is left out: 65,000 ms gives 01:05.
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /** A seek offset as "+mm:ss" or "-mm:ss". */
    public static String formatSeekDelta(long deltaMillis) {
        // The sign is taken from deltaMillis because formatTime drops it; zero shows as +00:00.
        return (deltaMillis < 0 ? "-" : "+") + formatTime(deltaMillis);
    }
}
