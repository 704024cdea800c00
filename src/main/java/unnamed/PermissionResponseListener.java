/*
 * Handles the result of the multiple-permission request made for recording on the live channel
 * screen. When any permission is refused, a toast says storage permission is needed. When a
 * rationale would be due, the request simply continues.
 */
package unnamed;

import android.widget.Toast;

import com.belsatec.player.Activities.ChannelLiveActivity;
import com.belsatec.player.R;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

/**
 * The storage permissions asked when the recording dialog opens; a refusal is told, as the
 * recording cannot be written then.
 */
public final class PermissionResponseListener implements MultiplePermissionsListener {
    public final ChannelLiveActivity activity;
    public final int kind;

    public PermissionResponseListener(ChannelLiveActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onPermissionsChecked(MultiplePermissionsReport report) {
        // Only a partial or full refusal is reported, and a full grant shows nothing.
        if (!report.areAllPermissionsGranted()) {
            Toast.makeText(activity, activity.getString(R.string.live_storage_permission_needed), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
        // No explanation is shown first. The token is told to go on, so the system prompt still
        // appears.
        token.continuePermissionRequest();
    }
}
