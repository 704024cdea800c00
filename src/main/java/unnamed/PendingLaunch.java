/*
 * A Parcelable holder of an IntentSender, an Intent, a request code and flags; writeToParcel
 * writes them in that order.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

public final class PendingLaunch implements Parcelable {
    /**
     * The creator must read the fields back in the order that writeToParcel writes them.
     */
    public static final Parcelable.Creator<PendingLaunch> CREATOR = new PendingLaunchCreator(16);
    public final Intent intent;
    public final IntentSender intentSender;
    public final int flags;
    public final int requestCode;

    public PendingLaunch(IntentSender intentSender, Intent intent, int i, int i2) {
        // Only the sender is required; the intent is stored unchecked and may be null.
        NullChecks.checkNotNull(intentSender, "intentSender");
        this.intentSender = intentSender;
        this.intent = intent;
        // The third argument is the request code and the fourth is the flags.
        this.requestCode = i;
        this.flags = i2;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        NullChecks.checkNotNull(parcel, "dest");
        parcel.writeParcelable(this.intentSender, i);
        parcel.writeParcelable(this.intent, i);
        parcel.writeInt(this.requestCode);
        parcel.writeInt(this.flags);
    }
}
