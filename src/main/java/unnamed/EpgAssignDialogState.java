package unnamed;

import android.app.Dialog;
import android.content.SharedPreferences;

import com.belsatec.player.GetterSetter.EpgSource;

/**
 * What a row of the EPG assign dialog needs to save its channel for a stream
 * (ClickHandler2 kind 7).
 */
public final class EpgAssignDialogState {
    public final DialogHost host;
    public final SharedPreferences prefs;
    public final int streamId;
    public final EpgSource source;
    public final Dialog dialog;

    /**
     * All fields are final, so the state is fixed when the dialog row is set up.
     */
    public EpgAssignDialogState(DialogHost host, SharedPreferences prefs, int streamId, EpgSource source, Dialog dialog) {
        this.host = host;
        this.prefs = prefs;
        this.streamId = streamId;
        this.source = source;
        this.dialog = dialog;
    }
}
