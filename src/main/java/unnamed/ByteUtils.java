package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.tracing.Trace;

import com.belsatec.player.R;
import com.google.crypto.tink.subtle.Bytes;

import java.security.GeneralSecurityException;

/**
 * Small static helpers: the options and device-profile dialogs, view labels, byte arrays and tracing.
 */
public final class ByteUtils {

    /**
     * Shows a titled list of options, each with its icon; choosing one closes the dialog and hands
     * its index to the listener.
     */
    public static void showOptionsDialog(Context context, String title, int[] icons, String[] labels, ItemActionListener listener) {
        // icons must have an entry for every label; a shorter array throws when that row is drawn.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, labels) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                // The icon goes on the left only; 0 for the other sides means no drawable.
                row.setCompoundDrawablesWithIntrinsicBounds(icons[position], 0, 0, 0);
                // The gap between icon and text matches the row's left padding.
                row.setCompoundDrawablePadding(row.getPaddingLeft());
                return row;
            }
        };
        // A click on an adapter item closes the dialog and then gives the listener the index.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setAdapter(adapter, (dialog, which) -> listener.onItemAction(which))
                .show();
    }

    /**
     * Lets the user pick the device profile (auto, mobile, tablet or tv); each row's click goes to
     * ActionClickListener mode 0 with the settings row that shows the choice. The row of the current
     * profile takes the focus; a modal chooser cannot be dismissed without a choice.
     */
    public static void showEngineChooser(Activity activity, boolean modal, String current, SettingRow row) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_device_profile);
        // A modal chooser ignores back and outside touches, so the user must pick a profile.
        dialog.setCancelable(!modal);
        // rowIds and types are paired by index and must stay in the same order.
        int[] rowIds = {R.id.row_auto, R.id.row_mobile, R.id.row_tablet, R.id.row_tv};
        String[] types = {"auto", "mobile", "tablet", "tv"};
        for (int i = 0; i < rowIds.length; i++) {
            View view = dialog.findViewById(rowIds[i]);
            view.setOnClickListener(new ActionClickListener(dialog, row, activity, 0));
            if (types[i].equals(current)) {
                // Focus starts on the current profile; if current matches none of them, no row
                // takes focus.
                view.requestFocus();
            }
        }
        dialog.show();
    }

    /** The label is read out for the view by accessibility services. */
    public static void applyLabel(View view, String label) {
        view.setContentDescription(label);
    }

    public static byte[] concat(byte[]... parts) throws GeneralSecurityException {
        // Throws GeneralSecurityException if the combined length overflows an int.
        return Bytes.concat(parts);
    }

    public static byte[] xor(byte[] x, byte[] y) {
        // x and y must be the same length, or Tink's Bytes.xor throws.
        return Bytes.xor(x, y);
    }

    /** len bytes of x from offsetX xor-ed with those of y from offsetY. */
    public static byte[] xorRange(byte[] x, int offsetX, int offsetY, byte[] y, int len) {
        // Throws if either range runs past the end of its array.
        return Bytes.xor(x, offsetX, y, offsetY, len);
    }

    public static boolean isTracingEnabled() {
        return Trace.isEnabled();
    }
}
