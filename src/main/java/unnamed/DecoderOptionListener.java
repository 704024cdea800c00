/*
 * Handles a click on one decoder choice in a settings dialog. It stores the chosen mode string on
 * the SettingActivity, shows that mode's label from decoderLabel in the given TextView and then
 * closes the dialog. The forVideo flag picks which activity field receives the mode, and the
 * decoder number picks the mode.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.belsatec.player.Activities.SettingActivity;

public final class DecoderOptionListener implements View.OnClickListener {
    /**
     * 0 selects auto, 1 hardware, and every other value falls to the software branch.
     */
    public final int decoder;
    public final SettingActivity activity;
    /**
     * True writes decoderModeHardware, false writes decoderMode; the label and dialog are handled
     * the same way in both cases.
     */
    public final boolean forVideo;
    public final TextView label;
    public final Dialog dialog;

    public DecoderOptionListener(SettingActivity activity, boolean forVideo, TextView label,
            Dialog dialog, int decoder) {
        this.decoder = decoder;
        this.activity = activity;
        this.forVideo = forVideo;
        this.label = label;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.decoder) {
            case 0: { // Auto decoder
                if (this.forVideo) {
                    this.activity.decoderModeHardware = "auto";
                } else {
                    this.activity.decoderMode = "auto";
                }

                // The label text comes from the activity's own mapping of the mode string, so the
                // shown wording is whatever decoderLabel returns for that mode.
                String decoderLabel = this.activity.decoderLabel("auto");
                this.label.setText(decoderLabel);
                this.dialog.dismiss();
                break;
            }
            case 1: { // Hardware decoder
                if (this.forVideo) {
                    this.activity.decoderModeHardware = "hardware";
                } else {
                    this.activity.decoderMode = "hardware";
                }

                String decoderLabel = this.activity.decoderLabel("hardware");
                this.label.setText(decoderLabel);
                this.dialog.dismiss();
                break;
            }
            default: { // Software decoder
                if (this.forVideo) {
                    this.activity.decoderModeHardware = "software";
                } else {
                    this.activity.decoderMode = "software";
                }
                String decoderLabel = this.activity.decoderLabel("software");
                this.label.setText(decoderLabel);
                this.dialog.dismiss();
                break;
            }
        }

    }
}
