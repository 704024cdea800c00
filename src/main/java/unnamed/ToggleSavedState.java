/*
 * Saved view state that adds one checked flag after the parent's state. The flag is written as a
 * single byte after the parent data, and the Parcel constructor reads it back in the same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class ToggleSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<ToggleSavedState> CREATOR = new SavedStateCreator(2);
    public boolean checked;

    public ToggleSavedState(Parcelable superState) {
        super(superState);
    }

    public ToggleSavedState(Parcel in) {
        super(in);
        // Any non-zero byte reads back as true; written values are only 0 or 1.
        checked = in.readByte() != 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeByte((byte) (checked ? 1 : 0));
    }
}
