/*
 * Reads the four content checkboxes, saves them as booleans under the content_load_ keys, then
 * closes the dialog and starts loading with the same four choices.
 */
package unnamed;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import com.belsatec.player.Activities.SplashActivity;

/** Load button of the content-selection dialog: saves the chosen sections and loads them. */
public final class LoadButtonListener implements View.OnClickListener {
    public final SplashActivity activity;
    public final CheckBox liveBox;
    public final CheckBox moviesBox;
    public final CheckBox seriesBox;
    public final CheckBox epgBox;
    public final SharedPreferences prefs;
    public final Dialog dialog;
    public final int kind;

    public LoadButtonListener(SplashActivity activity, CheckBox liveBox, CheckBox moviesBox, CheckBox seriesBox,
                              CheckBox epgBox, SharedPreferences prefs, Dialog dialog, int kind) {
        this.activity = activity;
        this.liveBox = liveBox;
        this.moviesBox = moviesBox;
        this.seriesBox = seriesBox;
        this.epgBox = epgBox;
        this.prefs = prefs;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        boolean live = liveBox.isChecked();
        boolean movies = moviesBox.isChecked();
        boolean series = seriesBox.isChecked();
        boolean epg = epgBox.isChecked();
        // apply writes in the background; the load below uses the local booleans, not the stored
        // values, so it does not depend on the save having finished.
        prefs.edit().putBoolean("content_load_live", live).putBoolean("content_load_movies", movies)
                .putBoolean("content_load_series", series).putBoolean("content_load_epg", epg).apply();
        // The dialog closes before loading starts.
        dialog.dismiss();
        activity.loadSelectedContent(live, movies, series, epg);
    }
}
