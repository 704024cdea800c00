/*
 * Shows a short toast saying whether the tested proxy answered, unless the activity is finishing.
 */
package unnamed;

import android.widget.Toast;

import com.belsatec.player.R;
import android.app.Activity;

/**
 * Shows on the UI thread whether the tested proxy answered.
 */
public final class ResultUiTask implements Runnable {
    public final int kind;
    public final Activity activity;
    public final boolean ok;

    public ResultUiTask(int kind, Activity activity, boolean ok) {
        this.kind = kind;
        this.activity = activity;
        this.ok = ok;
    }

    @Override
    public final void run() {
        // A finishing activity gets no toast, since its window is going away.
        if (this.activity.isFinishing()) {
            return;
        }
        Toast.makeText(this.activity, this.activity.getString(this.ok ? R.string.proxy_test_ok : R.string.proxy_test_failed), Toast.LENGTH_SHORT).show();
    }
}
