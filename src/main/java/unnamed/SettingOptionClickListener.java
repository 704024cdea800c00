/*
 * Handles clicks on setting rows, and kind picks which chooser opens for the row whose current
 * value tvCurrent shows. Kinds 0 and 1 open the decoder dialog with a different flag, and 2 and 3
 * build two-option dialogs for clock format and loading style. Any other kind opens the player
 * engine chooser. In the two-option dialogs a check mark and the initial focus mark the activity's
 * current value, and each option gets a SettingChoiceListener carrying a code from 0 to 3.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.karumi.dexter.R;
import com.belsatec.player.Activities.SettingActivity;

public final class SettingOptionClickListener implements View.OnClickListener {
	/**
	 * Selects the branch in onClick; values outside 0–3 fall to the engine chooser.
	 */
	public final int kind;
	public final SettingActivity activity;
	public final TextView tvCurrent;

	public SettingOptionClickListener(final SettingActivity settingActivity, final TextView tvCurrent, final int kind) {
		this.kind = kind;
		this.activity = settingActivity;
		this.tvCurrent = tvCurrent;
	}

	@Override
	public final void onClick(final View view) {
		final int kind = this.kind;
		final TextView tvCurrent = this.tvCurrent;
		final SettingActivity settingActivity = this.activity;
		switch (kind) {
			case 0: {
				SettingActivity.showDecoderDialog(settingActivity, tvCurrent, false);
				return;
			}
			case 1: {
				SettingActivity.showDecoderDialog(settingActivity, tvCurrent, true);
				return;
			}
			case 2: {
				final SettingActivity settingActivity2 = this.activity;
				final Dialog dialog = new Dialog(settingActivity2, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
				dialog.setContentView(com.belsatec.player.R.layout.selector_time_format);
				// The dialog is 95% of the screen width, so 1080 px gives 1026; the -2 height
				// below is WRAP_CONTENT.
				final int n = (int)(settingActivity2.getResources().getDisplayMetrics().widthPixels * 0.95);
				// Replaces the default dialog window background with a transparent one.
				dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				dialog.getWindow().setLayout(n, -2);
				final View viewById = dialog.findViewById(com.belsatec.player.R.id.item_24h);
				final View viewById2 = dialog.findViewById(com.belsatec.player.R.id.item_12h);
				final View viewById3 = dialog.findViewById(com.belsatec.player.R.id.item_24h_check);
				final View viewById4 = dialog.findViewById(com.belsatec.player.R.id.item_12h_check);
				// The match ignores case; any other value, including null, is treated as 24-hour.
				final boolean equalsIgnoreCase = "12h".equalsIgnoreCase(settingActivity2.clockFormat);
				int visibility;
				// 8 is GONE and 0 is VISIBLE, so exactly one of the two check marks shows.
				if (equalsIgnoreCase) {
					visibility = 8;
				} else {
					visibility = 0;
				}
				viewById3.setVisibility(visibility);
				int visibility2;
				if (equalsIgnoreCase) {
					visibility2 = 0;
				} else {
					visibility2 = 8;
				}
				viewById4.setVisibility(visibility2);
				// The background view gets a DialogCancelListener for this dialog.
				dialog.findViewById(com.belsatec.player.R.id.bgView).setOnClickListener(new DialogCancelListener(dialog, 13));
				// Codes 0 and 1 tell SettingChoiceListener which clock option was picked; the same
				// dialog and tvCurrent go along.
				viewById.setOnClickListener(new SettingChoiceListener(settingActivity2, tvCurrent, dialog, 0));
				viewById2.setOnClickListener(new SettingChoiceListener(settingActivity2, tvCurrent, dialog, 1));
				View requestFocus;
				// Focus starts on the option that is currently selected.
				if (equalsIgnoreCase) {
					requestFocus = viewById2;
				}
				else {
					requestFocus = viewById;
				}
				requestFocus.requestFocus();
				dialog.show();
				return;
			}
			case 3: {
				final SettingActivity settingActivity3 = this.activity;
				final Dialog dialog2 = new Dialog(settingActivity3, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
				dialog2.setContentView(com.belsatec.player.R.layout.selector_loading_style);
				final int n2 = (int)(settingActivity3.getResources().getDisplayMetrics().widthPixels * 0.95);
				dialog2.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				dialog2.getWindow().setLayout(n2, -2);
				final View viewById5 = dialog2.findViewById(com.belsatec.player.R.id.item_detailed);
				final View viewById6 = dialog2.findViewById(com.belsatec.player.R.id.item_spinner);
				final View viewById7 = dialog2.findViewById(com.belsatec.player.R.id.item_detailed_check);
				final View viewById8 = dialog2.findViewById(com.belsatec.player.R.id.item_spinner_check);
				// Any value other than "spinner", including null, counts as the detailed style.
				final boolean equalsIgnoreCase2 = "spinner".equalsIgnoreCase(settingActivity3.loadingStyle);
				int visibility3;
				if (equalsIgnoreCase2) {
					visibility3 = 8;
				} else {
					visibility3 = 0;
				}
				viewById7.setVisibility(visibility3);
				int visibility4;
				if (equalsIgnoreCase2) {
					visibility4 = 0;
				} else {
					visibility4 = 8;
				}
				viewById8.setVisibility(visibility4);
				dialog2.findViewById(com.belsatec.player.R.id.bgView).setOnClickListener(new DialogCancelListener(dialog2, 14));
				// Codes 2 and 3 continue the numbering after the clock format codes.
				viewById5.setOnClickListener(new SettingChoiceListener(settingActivity3, tvCurrent, dialog2, 2));
				viewById6.setOnClickListener(new SettingChoiceListener(settingActivity3, tvCurrent, dialog2, 3));
				View requestFocus2;
				if (equalsIgnoreCase2) {
					requestFocus2 = viewById6;
				}
				else {
					requestFocus2 = viewById5;
				}
				requestFocus2.requestFocus();
				dialog2.show();
				return;
			}
			default: {
				final SettingActivity settingActivity4 = this.activity;
				// The engine chooser gets playerEngineDefault as the current value and a
				// SettingRow with code 12 wrapping this listener and tvCurrent.
				SettingActivity.showEngineChooser(settingActivity4, false, settingActivity4.playerEngineDefault, new SettingRow(12, this, tvCurrent));
				return;
			}
		}
	}
}
