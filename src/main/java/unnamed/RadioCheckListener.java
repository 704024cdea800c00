/*
 * When a radio button becomes checked, maps its option index to a string and writes it into a
 * one-element array that it shares with the save listener.
 */
package unnamed;

import android.widget.CompoundButton;

/**
 * Keeps the checked option of a settings radio group in selected[0].
 */
public final class RadioCheckListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * option indexes this table, so valid options are 0 to 4.
     */
    public static final String[] VALUES = {"native", ".ts", ".m3u8", "WithEPG", "AllChannels"};
    public final String[] selected;
    public final int option;

    public RadioCheckListener(String[] selected, int option) {
        this.selected = selected;
        this.option = option;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Unchecking is ignored, so only the newly checked button writes.
        if (isChecked) {
            selected[0] = VALUES[option];
        }
    }
}
