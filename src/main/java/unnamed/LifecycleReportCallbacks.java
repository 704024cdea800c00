/*
 * Activity lifecycle callback that, on each activity creation, rejects a null activity and injects
 * the AndroidX ReportFragment so lifecycle events get dispatched.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.ReportFragment;

public final class LifecycleReportCallbacks extends ActivityCallbackBase {

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        NullChecks.checkNotNull(activity, "activity");
        ReportFragment.injectIfNeededIn(activity);
    }
}
