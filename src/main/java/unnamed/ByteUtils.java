package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.belsatec.player.R;

/**
 * The device type chooser (auto, mobile, tablet, tv); a row choice goes to ActionClickListener 0,
 * which updates row when it is given and otherwise saves the profile.
 */
public final class ByteUtils {
    private ByteUtils() {
    }

    public static void showEngineChooser(Activity activity, boolean modal, String current, SettingRow row) {
        Dialog dialog = new Dialog(activity, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        dialog.setContentView(R.layout.selector_device_type);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.95), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(!modal);
        int[] rows = {R.id.row_auto, R.id.row_mobile, R.id.row_tablet, R.id.row_tv};
        int[] checks = {R.id.row_auto_check, R.id.row_mobile_check, R.id.row_tablet_check, R.id.row_tv_check};
        String[] types = {"auto", "mobile", "tablet", "tv"};
        for (int i = 0; i < rows.length; i++) {
            View view = dialog.findViewById(rows[i]);
            view.setOnClickListener(new ActionClickListener(dialog, row, activity, 0));
            dialog.findViewById(checks[i]).setVisibility(types[i].equals(current) ? View.VISIBLE : View.GONE);
            if (types[i].equals(current)) {
                view.requestFocus();
            }
        }
        dialog.show();
    }
}
