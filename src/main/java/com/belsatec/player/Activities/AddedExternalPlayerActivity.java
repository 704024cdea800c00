/*
 * Shows the external players stored in the local database as a four-column grid, with an extra
 * "add player" tile always placed last. onCreate loads the list through DatabaseHelper2, appends
 * the tile and hands the list and this activity to a UsersHolder adapter. confirmRemovePlayer
 * takes a tapped position: the last position opens ExternalPlayerActivity, and any other shows a
 * confirmation dialog whose buttons go to listener objects. onResume sets up the shared AppUtils2
 * state when its download client is null, then reapplies fullscreen system UI flags.
 */
package com.belsatec.player.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.GetterSetter.AppInfo;
import com.belsatec.player.R;
import com.belsatec.player.fetch.fetch2.Fetch;
import com.belsatec.player.fetch.fetch2.FetchConfiguration;
import com.belsatec.player.utility.BaseActivity;

import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.AppUtils2;
import unnamed.BackClickListener;
import unnamed.ColorUtils;
import unnamed.DatabaseHelper2;
import unnamed.DialogButtonListener;
import unnamed.DialogCancelListener;
import unnamed.ImageLoader;
import unnamed.LayoutHelper;
import unnamed.StringUtils;
import unnamed.ThemeManager;
import unnamed.UsersHolder;

public class AddedExternalPlayerActivity extends BaseActivity {

    public RecyclerView playerList;
    /**
     * After onCreate its last element is the add-player tile; confirmRemovePlayer relies on that
     * position.
     */
    public ArrayList<AppInfo> players = new ArrayList<>();
    public UsersHolder playerAdapter;
    public View backButton;
    public LinearLayout mainLayout, progressContainer;
    public ImageView rootBgImage;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_added_external_player);
        mainLayout = findViewById(R.id.main_layout);
        LayoutHelper.applyBackground(mainLayout);
        rootBgImage = findViewById(R.id.rootBgImage);
        AppConfig uiPrefs = AppConfig.provider.get(getApplicationContext());
        if (!uiPrefs.getBackgroundUrl().isEmpty()) {
            ImageLoader.instance.with(this)
                    .load(uiPrefs.getBackgroundUrl())
                    .into(rootBgImage);
        }
        backButton = findViewById(R.id.backButton);
        playerList = findViewById(R.id.recyclerView);
        progressContainer = findViewById(R.id.ll_progressbar);

        String addPlayer = getString(R.string.add_player);
        // The list is read synchronously on the UI thread and replaces the empty list created with
        // the field.
        players = new DatabaseHelper2(this).getExternalPlayers();
        // The last entry is the "add player" tile
        players.add(new AppInfo(addPlayer, ""));

        // The adapter shares this list by reference, so changes to players are what the grid shows
        // after a notify.
        UsersHolder adapter = new UsersHolder(0);
        adapter.context = this;
        adapter.items = players;
        adapter.activity = this;
        playerAdapter = adapter;
        GridLayoutManager gLayoutManager = new GridLayoutManager(this, 4);
        playerList.setLayoutManager(gLayoutManager);
        playerList.setAdapter(playerAdapter);
        playerList.setNestedScrollingEnabled(false);
        // Off TV the grid itself is not focusable; on TV it is given focus below so D-pad
        // navigation starts in the grid.
        if(!AppUtils2.loading) {
            playerList.setFocusable(false);
        }
        playerAdapter.notifyDataSetChanged();
        // Loading has already finished above, so the progress view is hidden straight away.
        progressContainer.setVisibility(View.GONE);
        if (AppUtils2.loading) {
            playerList.requestFocus();
        }
        backButton.setOnClickListener(new BackClickListener(1, this));
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ColorUtils.getColor(this, R.color.colorPrimaryDark));
    }

    public final void confirmRemovePlayer(final int position, final String playerName) {
        // The last index is the add-player tile, not a stored player: it opens the add screen and
        // finishes this one, so the list is not left behind on the back stack.
        if (position == players.size() - 1) {
            Intent addPlayer = new Intent(this, ExternalPlayerActivity.class);
            startActivity(addPlayer);
            this.finish();
        } else {
            Dialog dialog = new Dialog(this, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
            dialog.setContentView(R.layout.playera_add_alert_box);
            // The dialog is sized to 95% of the screen in each direction; the transparent window
            // background lets the layout draw its own shape.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);
            int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.95);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setLayout(width, height);
            // Not cancelable, so the back key and outside touches do not close it; only its
            // buttons respond.
            dialog.setCancelable(false);
            TextView tvDesc = dialog.findViewById(R.id.tv_description);
            tvDesc.setText(getResources().getString(R.string.are_you_sure_you_want_to_remove_palyer));
            Button yes = dialog.findViewById(R.id.btn_yes);
            yes.setText(getString(R.string.Remove));
            Button no = dialog.findViewById(R.id.btn_no);
            dialog.show();

            // The yes listener receives this activity and the player name; the dialog itself is
            // passed only to the no listener.
            yes.setOnClickListener(new DialogButtonListener(0, this, playerName));

            no.setOnClickListener(new DialogCancelListener(dialog, 0));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Same one-time setup as the other screens: the TV flag, a download client with three
        // concurrent downloads, night mode from theme mode 1, and selectedCategory read from
        // LPTV_PREF.
        if (AppUtils2.fetch == null) {
            AppUtils2.loading = AppUtils2.isTvDevice(this);
            final FetchConfiguration fetchConfiguration = StringUtils.withTimeout(new FetchConfiguration.Builder(this)
                    .enableLogging(true)
                    .setDownloadConcurrentLimit(3), 1000L);
            AppUtils2.fetch = Fetch.Impl.getInstance(fetchConfiguration);
            if (AppConfig.provider.get(this).getThemeMode() == 1) {
                ThemeManager.setNightMode(
                        AppCompatDelegate.MODE_NIGHT_YES);
                AppUtils2.selectedCategory = getSharedPreferences("LPTV_PREF", 0).getString("darkImage", "default");
            } else {
                ThemeManager.setNightMode(
                        AppCompatDelegate.MODE_NIGHT_NO);
                AppUtils2.selectedCategory = getSharedPreferences("LPTV_PREF", 0).getString("lightImage", "default");
            }
            LayoutHelper.applyBackground(mainLayout);
        }

        // Looks up the same root view already held in mainLayout; on TV sticky immersive mode is
        // applied, elsewhere plain immersive mode.
        LinearLayout layout = findViewById(R.id.main_layout);
        if (AppUtils2.loading) {
            layout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            layout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }
}
