package unnamed;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiActivity;
import com.belsatec.player.Activities.SplashActivity;

import java.io.File;

import net.rdrei.android.dirchooser.DirectoryChooserFragment;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object payload;
    public final Object target;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                dialogInterface.dismiss();
                String folderName = ((EditText) this.payload).getText().toString();
                DirectoryChooserFragment directoryChooserFragment = (DirectoryChooserFragment) this.target;
                directoryChooserFragment.c = folderName;
                int messageId = DirChooserStrings.create_folder_error;
                if (directoryChooserFragment.c != null && directoryChooserFragment.p != null && directoryChooserFragment.p.canWrite()) {
                    File file = new File(directoryChooserFragment.p, directoryChooserFragment.c);
                    if (file.exists()) {
                        messageId = DirChooserStrings.create_folder_error_already_exists;
                    } else if (file.mkdir()) {
                        messageId = DirChooserStrings.create_folder_success;
                    } else {
                        messageId = DirChooserStrings.create_folder_error;
                    }
                } else if (directoryChooserFragment.p != null && !directoryChooserFragment.p.canWrite()) {
                    messageId = DirChooserStrings.create_folder_error_no_write_access;
                }
                Toast.makeText(directoryChooserFragment.getActivity(), messageId, 0).show();
                return;
            case 1:
                ((SplashActivity) this.target).updateRequired = false;
                FocusRouter.getInstance((SplashActivity) this.target).startUpdate((SplashActivity) this.target, (String) this.payload, new CallbackAdapter(13, this));
                return;
            default:
                try {
                    Intent intent = (Intent) this.payload;
                    if (intent != null) {
                        ((GoogleApiActivity) this.target).startActivityForResult(intent, 2);
                    }
                } catch (ActivityNotFoundException e) {
                    Log.e("DialogRedirect", "Failed to start resolution intent", e);
                    return;
                } finally {
                    dialogInterface.dismiss();
                }
                return;
        }
    }

    public DialogClickHandler(DirectoryChooserFragment directoryChooserFragment, EditText editText) {
        this.kind = 0;
        this.target = directoryChooserFragment;
        this.payload = editText;
    }

    public DialogClickHandler(SplashActivity splashActivity, String str, String str2) {
        this.kind = 1;
        this.target = splashActivity;
        this.payload = str;
    }

    public DialogClickHandler(Intent intent, GoogleApiActivity googleApiActivity) {
        this.kind = 2;
        this.payload = intent;
        this.target = googleApiActivity;
    }
}
