/*
 * Callback that receives a BasePendingResult through its single onResult method.
 */
package unnamed;

import com.google.android.gms.common.api.internal.BasePendingResult;

public interface PendingResultCallback {
    void onResult(BasePendingResult basePendingResult);
}
