package unnamed;

import android.content.Intent;
import android.view.View;

import com.belsatec.player.utility.PlaybackErrorView;
import com.belsatec.player.vpnFiles.IKEv2ConnectionActivity;

/** Buttons of the playback error view: 0 hides it and runs the retry action, 1 opens the VPN screen. */
public final class ErrorClickListener implements View.OnClickListener {
    public final PlaybackErrorView view;
    public final int kind;

    public ErrorClickListener(PlaybackErrorView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onClick(View clicked) {
        if (kind == 0) {
            // Taken before hide() so it runs even if hide() changes the field. A null action just
            // hides the view.
            Runnable retry = view.retryAction;
            view.hide();
            if (retry != null) {
                retry.run();
            }
            return;
        }
        // Every kind other than 0 opens the VPN screen.
        view.getContext().startActivity(new Intent(view.getContext(), IKEv2ConnectionActivity.class));
    }
}
