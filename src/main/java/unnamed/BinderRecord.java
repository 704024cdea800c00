/*
 * Parcelable record holding a version, a binder, connection info and two flags. writeToParcel
 * frames five numbered fields in a header, and CREATOR, built by ParcelableCreatorFactory(10),
 * reads them back. Equality depends only on extraData and the interfaces obtained from the two
 * binders.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class BinderRecord extends AbstractSafeParcelable {
    public static final Parcelable.Creator<BinderRecord> CREATOR = new ParcelableCreatorFactory(10);
    public final int version;
    public final IBinder binder;
    public final ConnectionInfo extraData;
    public final boolean enabled;
    public final boolean visible;

    public BinderRecord(int i, IBinder iBinder, ConnectionInfo connectionInfo, boolean z, boolean z2) {
        this.version = i;
        this.binder = iBinder;
        this.extraData = connectionInfo;
        this.enabled = z;
        this.visible = z2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BinderRecord)) {
            return false;
        }
        BinderRecord binderRecord = (BinderRecord) obj;
        // version, enabled and visible are not compared, so records that differ only in those
        // fields are equal.
        return this.extraData.equals(binderRecord.extraData) && BinderUtils.asInterface(this.binder).equals(BinderUtils.asInterface(binderRecord.binder));
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // beginHeader returns the start position that finishHeader needs at the end; the two calls
        // must stay paired around all the fields.
        int start = Preconditions.beginHeader(20293, parcel);
        // Fields 1, 4 and 5 each write a header declaring 4 bytes, followed by a raw int; the
        // booleans are stored as 1 or 0.
        Preconditions.writeFieldHeader(parcel, 1, 4);
        parcel.writeInt(this.version);
        Preconditions.writeBinder(parcel, 2, this.binder);
        Preconditions.writeParcelable(parcel, 3, this.extraData, i);
        Preconditions.writeFieldHeader(parcel, 4, 4);
        parcel.writeInt(this.enabled ? 1 : 0);
        Preconditions.writeFieldHeader(parcel, 5, 4);
        parcel.writeInt(this.visible ? 1 : 0);
        Preconditions.finishHeader(start, parcel);
    }
}
