package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Scrolls a card's title when the card keeps focus for a moment and stops it when focus leaves.
 * The pending start is kept in a one-slot array so that it can be cancelled.
 */
public final class FocusMarqueeListener implements View.OnFocusChangeListener, Runnable {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final long START_DELAY_MS = 800L;
    public final Runnable[] pending;
    public final TextView title;
    public final String name;

    public FocusMarqueeListener(Runnable[] pending, TextView title, String name) {
        this.pending = pending;
        this.title = title;
        this.name = name;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Any pending start is cancelled first, so at most one start is queued in the shared slot.
        if (pending[0] != null) {
            handler.removeCallbacks(pending[0]);
            pending[0] = null;
        }
        if (hasFocus) {
            pending[0] = this;
            // The title starts to scroll only if focus stays for 800 ms.
            handler.postDelayed(this, START_DELAY_MS);
        } else {
            title.setSelected(false);
            title.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    @Override
    public final void run() {
        // The slot is cleared first, so a later focus change does not try to remove a run that is
        // already done.
        pending[0] = null;
        // A recycled card that now shows another title is left alone.
        if (name.equals(title.getText().toString())) {
            title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // -1 makes the marquee repeat without end.
            title.setMarqueeRepeatLimit(-1);
            title.setSelected(true);
        }
    }
}
