/*
 * Sets a view's background for the selected category, reusing a cached drawable built for the same
 * category and screen size, and otherwise handing the build to a single background thread. The
 * cache fields are static and read under the class lock.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class LayoutHelper {
    public static BitmapDrawable cachedBackground = null;
    public static String cachedKey = null;
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static int cachedWidth = 0;
    public static int cachedHeight = 0;

    public static void applyBackground(View view) {
        if (view == null) {
            return;
        }
        String category = AppUtils2.selectedCategory;
        // A null, blank or "default" category leaves the background untouched.
        if (category == null || category.trim().isEmpty() || "default".equals(category)) {
            return;
        }
        Context context = view.getContext();
        BitmapDrawable bitmapDrawable = null;
        synchronized (LayoutHelper.class) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // A hit needs the key and both pixel dimensions to match, so a rotation or size change
            // misses.
            if (cachedBackground != null && category.equals(cachedKey) && cachedWidth == displayMetrics.widthPixels && cachedHeight == displayMetrics.heightPixels) {
                bitmapDrawable = cachedBackground;
            }
        }
        if (bitmapDrawable != null) {
            view.setBackground(bitmapDrawable);
        } else {
            // Only a weak reference to the view goes to the task, plus the application context
            // rather than the view's own.
            executor.execute(new TaskDispatcher2(view.getContext().getApplicationContext(), category, 0, new WeakReference(view)));
        }
    }
}
