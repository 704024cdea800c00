/*
 * The bar position gives the target delay, (progress - 100) * 50 ms. This class passes
 * adjustAudioSync the difference between that target and activity.audioDelayMs, not the target
 * itself.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import com.belsatec.player.CustomPlayerUI.PlayerActivity;

/** The audio sync bar: 0..200 in 50 ms steps, 100 meaning no delay. */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final PlayerActivity activity;
    public final TextView valueView;
    public final int kind;

    public SeekBarListener(PlayerActivity activity, TextView valueView, int kind) {
        this.activity = activity;
        this.valueView = valueView;
        this.kind = kind;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made in code through setProgress are ignored, so setting the bar to show the
        // current delay does not apply it again.
        if (fromUser) {
            // For example, progress 104 with a current delay of 100 ms gives a target of 200 ms,
            // so the delay is adjusted by +100. Progress 100 with a delay of 0 gives 0.
            activity.adjustAudioSync((progress - 100) * 50L - activity.audioDelayMs);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
