/*
 * Holds a version code, context id, data level and an array of scopes, and writes them to a Parcel
 * as numbered fields inside one object header. CREATOR comes from ParcelCreatorFactory, so reading
 * depends on that factory matching the field ids used in writeToParcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

public final class VersionedScopes extends AbstractSafeParcelable {
    public static final Parcelable.Creator<VersionedScopes> CREATOR;
    public final int contextId;
    public final int dataLevel;
    public final Scope[] scopes;
    public final int versionCode;

    static {
        CREATOR = new ParcelCreatorFactory(11);
    }

    public VersionedScopes(final int versionCode, final int contextId, final int dataLevel, final Scope[] scopes) {
        this.versionCode = versionCode;
        this.contextId = contextId;
        this.dataLevel = dataLevel;
        this.scopes = scopes;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        final int versionCode = this.versionCode;
        // The position returned by beginObjectHeader is passed to finishObjectHeader at the end,
        // so every field must be written between these two calls.
        final int headerStart = ParcelHelper.beginObjectHeader(20293, parcel);
        // Each int field is written with its field id and a size of 4 in the header, followed by
        // the value itself.
        ParcelHelper.writeHeader(parcel, 1, 4);
        parcel.writeInt(versionCode);
        final int contextId = this.contextId;
        ParcelHelper.writeHeader(parcel, 2, 4);
        parcel.writeInt(contextId);
        final int dataLevel = this.dataLevel;
        ParcelHelper.writeHeader(parcel, 3, 4);
        parcel.writeInt(dataLevel);
        // Scopes go in as field 4, written as a typed array with the caller's flags.
        ParcelHelper.writeTypedArray(parcel, 4, this.scopes, n);
        ParcelHelper.finishObjectHeader(headerStart, parcel);
    }
}
