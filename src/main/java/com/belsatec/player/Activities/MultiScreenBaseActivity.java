/*
 * Runs up to four live players side by side and routes the sound to the selected one. onCreate
 * collects the screen views in order and gives each one a click handler, which selects it and
 * opens the channel dialog, and a focus handler, which only selects it. This class never assigns
 * the player fields; it reads them through players(), whose index i lines up with SCREEN_NAMES[i]
 * and screens[i]. The channel dialog snapshots the players before it opens; on dismiss it releases
 * any that were replaced and reapplies the volumes. The lifecycle methods pause, resume and
 * release whichever players exist.
 */
package com.belsatec.player.Activities;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.GetterSetter.LiveStreamGetterSetter;
import com.belsatec.player.R;
import com.belsatec.player.utility.BaseActivity;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.AppUtils2;
import unnamed.DialogKeyListener4;
import unnamed.PlayerAdapter;
import unnamed.PrefsHolder;
import unnamed.SharedPrefsProvider;
import unnamed.StreamDialogHolder;
import unnamed.TaskDispatcher;

/**
 * The shape the multi-screen layouts share: up to four views, each playing the live channel picked
 * for it; the selected view plays with sound, the others are muted. A click on a view picks its
 * channel, moving the focus onto a view selects it.
 */
public abstract class MultiScreenBaseActivity extends BaseActivity {
    /**
     * Index order one to four matches SCREEN_NAMES and screens. A field stays null until a player
     * is assigned for that view, and every loop here skips nulls.
     */
    public SimpleExoPlayer playerOne, playerTwo, playerThree, playerFour;
    public PlayerView playerViewOne, playerViewTwo, playerViewThree, playerViewFour;
    public View placeholderOne, placeholderTwo, placeholderThree, placeholderFour;
    /**
     * Written by onPause. A view without a player keeps its previous value, because the array in
     * onPause starts from these fields.
     */
    public long positionOne, positionTwo, positionThree, positionFour;
    public String selectedScreen = "one";
    public String serverUrl, username, password, streamFormat, streamType, streamUrl;
    public Dialog dialog;
    /**
     * Holds only the views found in onCreate, so its length is the number of views the layout has.
     * selectScreen loops over it, not over all four players.
     */
    public View[] screens;

    public static final String[] SCREEN_NAMES = {"one", "two", "three", "four"};

    /** The layout with the views. */
    public abstract int layoutId();

    /** The TaskDispatcher kind that starts playback in this layout's views. */
    public abstract int dispatcherKind();

    /** The DialogKeyListener4 kind that closes this layout's channel dialog. */
    public abstract int dialogKeyKind();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(layoutId());
        SharedPreferences prefs = PrefsHolder.getInstance(this).prefs;
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        serverUrl = AppConfig.provider.get(this).getBaseUrl();
        streamFormat = SharedPrefsProvider.getInstance(this).prefs.getString("StreamFormat", "");
        int[] screenIds = {R.id.screenOne, R.id.screenTwo, R.id.screenThree, R.id.screenFour};
        ArrayList<View> found = new ArrayList<>();
        // Stops at the first id the layout lacks. A layout with only screenOne and screenTwo gives
        // screens a length of 2; a gap such as a missing screenTwo drops screenThree and
        // screenFour too.
        for (int i = 0; i < screenIds.length; i++) {
            View screen = findViewById(screenIds[i]);
            if (screen == null) {
                break;
            }
            // A fresh local on each pass, so every listener keeps its own name.
            String name = SCREEN_NAMES[i];
            // Selecting first makes the channel picked in the dialog land in this view.
            screen.setOnClickListener(v -> {
                selectScreen(name);
                showChannelDialog();
            });
            screen.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    selectScreen(name);
                }
            });
            found.add(screen);
        }
        screens = found.toArray(new View[0]);
        // findViewById returns null for ids the layout lacks, so in the smaller layouts some of
        // these stay null.
        playerViewOne = findViewById(R.id.playerViewOne);
        playerViewTwo = findViewById(R.id.playerViewTwo);
        playerViewThree = findViewById(R.id.playerViewThree);
        playerViewFour = findViewById(R.id.playerViewFour);
        placeholderOne = findViewById(R.id.placeholderOne);
        placeholderTwo = findViewById(R.id.placeholderTwo);
        placeholderThree = findViewById(R.id.placeholderThree);
        placeholderFour = findViewById(R.id.placeholderFour);
        // Needs screenOne in the layout; focus and selection both start on the first view.
        screens[0].requestFocus();
        selectScreen("one");
    }

    /**
     * Builds a new array on each call, so the result is a snapshot: assigning a field later leaves
     * an array already taken unchanged. That is what lets the dialog compare before and after.
     */
    public final SimpleExoPlayer[] players() {
        return new SimpleExoPlayer[]{playerOne, playerTwo, playerThree, playerFour};
    }

    /** Makes the named view the selected one: it alone plays with sound. */
    public final void selectScreen(String name) {
        selectedScreen = name;
        SimpleExoPlayer[] players = players();
        for (int i = 0; i < screens.length; i++) {
            // Example: selectScreen("two") marks screens[1] as selected and sets player two to
            // volume 1, and every other existing player to 0.
            boolean selected = SCREEN_NAMES[i].equals(name);
            screens[i].setSelected(selected);
            if (players[i] != null) {
                players[i].setVolume(selected ? 1f : 0f);
            }
        }
    }

    /** The live channels; the one picked plays in the selected view. */
    public final void showChannelDialog() {
        List<LiveStreamGetterSetter> channels = AppUtils2.allData.getLiveStreamGetterSetters();
        // A null or empty channel list gives a toast and no dialog.
        if (channels == null || channels.isEmpty()) {
            Toast.makeText(this, R.string.multiscreen_no_channels, Toast.LENGTH_SHORT).show();
            return;
        }
        // Taken before the dialog opens, so the dismiss handler can tell which fields were
        // reassigned while it was up.
        SimpleExoPlayer[] before = players();
        dialog = new Dialog(this, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        dialog.setContentView(R.layout.dialog_multiscreen_channels);
        // The adapter gets a copy of the channel list, not the shared one.
        PlayerAdapter adapter = new PlayerAdapter(this, new ArrayList<>(channels), null);
        adapter.dialogHolder = new StreamDialogHolder(new TaskDispatcher(dispatcherKind(), this), dialog);
        ((RecyclerView) dialog.findViewById(R.id.rvChannels)).setAdapter(adapter);
        dialog.setOnKeyListener(new DialogKeyListener4(dialogKeyKind(), this));
        dialog.setOnDismissListener(d -> {
            SimpleExoPlayer[] after = players();
            for (int i = 0; i < after.length; i++) {
                // Releases only players that existed before and were then replaced. If playerTwo
                // was A before and is B after, A is released; a player that is unchanged, or that
                // was null, is left alone.
                if (before[i] != null && before[i] != after[i]) {
                    before[i].release();
                }
            }
            // Reapplied so a newly assigned player gets its volume: muted unless its view is the
            // selected one.
            selectScreen(selectedScreen);
        });
        dialog.show();
    }

    @Override
    protected void onPause() {
        SimpleExoPlayer[] players = players();
        // Seeded with the stored positions so that slots without a player keep theirs.
        long[] positions = {positionOne, positionTwo, positionThree, positionFour};
        for (int i = 0; i < players.length; i++) {
            if (players[i] != null) {
                // Each position is read before that player is paused, then all four are written
                // back to the fields.
                positions[i] = players[i].getCurrentPosition();
                players[i].setPlayWhenReady(false);
            }
        }
        positionOne = positions[0];
        positionTwo = positions[1];
        positionThree = positions[2];
        positionFour = positions[3];
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (SimpleExoPlayer player : players()) {
            if (player != null) {
                player.setPlayWhenReady(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Every existing player is released before the activity is torn down.
        for (SimpleExoPlayer player : players()) {
            if (player != null) {
                player.release();
            }
        }
        super.onDestroy();
    }
}
