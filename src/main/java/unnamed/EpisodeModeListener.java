/*
 * When a button becomes checked, stores a sort label in the activity's searchQuery and unchecks
 * both stored buttons. The mode fixed at construction picks the label: 0 gives "Normal", 1 gives
 * "A-Z", and any other value gives "Z-A". An unchecked event does nothing, so the unchecking calls
 * made here cause no further changes in this listener.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.belsatec.player.Activities.EpisodeActivity;

/**
 * Keeps a group of episode option buttons exclusive.
 */
public final class EpisodeModeListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final EpisodeActivity activity;
    public final RadioButton firstButton;
    public final RadioButton secondButton;

    public EpisodeModeListener(EpisodeActivity activity, RadioButton firstButton, RadioButton secondButton, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Example: a listener built with mode 5 takes the default branch and sets "Z-A".
        switch (this.mode) {
            case 0:
                if (isChecked) {
                    this.activity.searchQuery = "Normal";
                    // Both stored buttons are cleared whichever button fired, so only the watched
                    // option stays checked.
                    this.firstButton.setChecked(false);
                    this.secondButton.setChecked(false);
                }
                break;
            case 1:
                if (isChecked) {
                    this.activity.searchQuery = "A-Z";
                    this.firstButton.setChecked(false);
                    this.secondButton.setChecked(false);
                }
                break;
            default:
                if (isChecked) {
                    this.activity.searchQuery = "Z-A";
                    this.firstButton.setChecked(false);
                    this.secondButton.setChecked(false);
                }
                break;
        }
    }
}
