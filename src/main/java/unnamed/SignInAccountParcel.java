/*
 * Carries a version code, an Account, a result code and a sign-in account, and writes them into a
 * Parcel as four numbered fields inside one object header. writeToParcel opens the header, writes
 * each field id with its value, then closes the header at the start position it got back.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class SignInAccountParcel extends SafeParcelableBase {
    public static final Parcelable.Creator<SignInAccountParcel> CREATOR = new IndexedParcelCreator(9);

    public final int versionCode;
    public final Account account;
    public final int resultCode;
    public final GoogleSignInAccount signInAccount;

    public SignInAccountParcel(int versionCode, Account account, int resultCode, GoogleSignInAccount signInAccount) {
        this.versionCode = versionCode;
        this.account = account;
        this.resultCode = resultCode;
        this.signInAccount = signInAccount;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, parcel);
        // Int fields get an explicit header with size 4 before the raw writeInt, while
        // writeParcelable writes its own header for fields 2 and 4.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.versionCode);
        ParcelWriter.writeParcelable(parcel, 2, this.account, flags);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.resultCode);
        ParcelWriter.writeParcelable(parcel, 4, signInAccount, flags);
        // The start value returned by beginObjectHeader must be passed back here to close the same
        // object.
        ParcelWriter.finishObjectHeader(start, parcel);
    }
}
