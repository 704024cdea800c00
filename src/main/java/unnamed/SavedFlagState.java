/*
 * Saved view state that adds one boolean flag to its parent state. writeToParcel writes the parent
 * data, then the flag as 1 or 0; the parcel constructor reads both back in the same order, with
 * any value but 1 meaning false.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedFlagState extends SavedStateBase {
    public static final Parcelable.Creator<SavedFlagState> CREATOR = new SavedStateCreator(8);
    public boolean enabled;

    public SavedFlagState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        if (classLoader == null) {
            SavedFlagState.class.getClassLoader();
        }
        this.enabled = parcel.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.enabled ? 1 : 0);
    }

    public SavedFlagState(Parcelable superState) {
        super(superState);
    }
}
