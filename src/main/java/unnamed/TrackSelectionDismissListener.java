package unnamed;

import android.content.DialogInterface;

/**
 * Closing the live screen's track dialog gives the focus back to the view remembered before it
 * opened.
 */
public final class TrackSelectionDismissListener implements DialogInterface.OnDismissListener {

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Focus comes back only while AppUtils2.loading is set and a view was remembered; making
        // the view focusable in touch mode lets requestFocus work in touch mode.
        if (AppUtils2.loading && DialogHost.focusView != null) {
            DialogHost.focusView.setFocusableInTouchMode(true);
            DialogHost.focusView.requestFocus();
        }
    }
}
