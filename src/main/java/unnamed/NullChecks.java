/*
 * Static helpers. Four null checks throw NullPointerException, each with its own message format.
 * fromList wraps a list in a Task that is already complete. applyWindowInsets keeps an activity's
 * content clear of the system bars.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

/**
 * Null checks in the manner of Kotlin's intrinsics, plus a few small shared helpers.
 */
public abstract class NullChecks {

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * Example: parameterName "url" gives "Parameter specified as non-null is null: parameter url".
     */
    public static void checkParameterNotNull(Object value, String parameterName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + parameterName);
        }
    }

    /**
     * Example: expression "view" gives "view must not be null".
     */
    public static void checkNotNullExpression(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    /**
     * Same check, but the exception carries no message.
     */
    public static void init(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static <T> Task<List<T>> fromList(List<T> list) {
        // Tasks.forResult returns a Task that has already succeeded, with this list as its result.
        return Tasks.forResult(list);
    }

    /**
     * Pads the activity's content view by the system bar insets, so no content lies under them.
     */
    public static void applyWindowInsets(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        // The insets replace the content view's padding rather than adding to it, so any padding
        // set there before is lost. The insets are returned unconsumed, so child views still
        // receive them.
        ViewCompat.setOnApplyWindowInsetsListener(content, (view, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return insets;
        });
    }
}
