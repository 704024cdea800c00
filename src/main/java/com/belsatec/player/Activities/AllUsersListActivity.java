/*
 * Shows the saved user accounts in a vertical list and sends the chosen account to the
 * username/password login screen. onCreate finds the views, loads optional background and logo
 * images from AppConfig, creates the user store and the adapter, and then calls refreshUsers.
 * onResume either finishes the activity when a username is already stored in preferences, or
 * re-hides the system bars and reloads the list. refreshUsers copies the store's users into the
 * adapter's own list and switches between the list and the empty-state view. loginUser passes the
 * chosen account's details to the login screen as intent extras.
 */
package com.belsatec.player.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.R;
import com.belsatec.player.utility.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.AppUtils2;
import unnamed.ColorUtils;
import unnamed.DatabaseHelper2;
import unnamed.ImageLoader;
import unnamed.PrefsHolder;
import unnamed.RunnableDispatcher;
import unnamed.UsersHolder;
import unnamed.ViewClickListener;

/**
 * AllUsersListActivity
 *
 * Lists every user saved in [DatabaseHelper2], with an "Add User" button.
 * Picking an account opens LoginUsernamePasswordActivity prefilled with
 * that account's details.
 */
public class AllUsersListActivity extends BaseActivity {

    public static final int classInitMarker = 0;

    public DatabaseHelper2 userStore;
    /**
     * Holds the list that refreshUsers clears and refills in place; it starts as an empty
     * ArrayList.
     */
    public UsersHolder adapter;

    public RecyclerView usersRecycler;
    public View emptyState;
    public View addUserButton;
    public ProgressBar loadingView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_all_users_list);

        // opaque status bar in the primary dark colour
        final Window w = getWindow();
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(ColorUtils.getColor(this, R.color.colorPrimaryDark));

        usersRecycler = findViewById(R.id.usersRecycler);
        emptyState    = findViewById(R.id.emptyState);
        addUserButton = findViewById(R.id.btnAddUser);
        loadingView   = findViewById(R.id.progressBar);

        // Any failure while reading the config or loading the images is swallowed, so the screen
        // still opens with the layout's own look. Each image loads only when its view exists and
        // its URL is non-empty.
        try {
            final AppConfig appConfig = AppConfig.provider.get(getApplicationContext());
            final android.widget.ImageView rootBgImage = (android.widget.ImageView) findViewById(R.id.rootBgImage);
            final android.widget.ImageView ivLogo = (android.widget.ImageView) findViewById(R.id.iv_logo);
            final String bgUrl = appConfig.getBackgroundUrl();
            final String logoUrl = appConfig.getLogoUrl();
            if (rootBgImage != null && !android.text.TextUtils.isEmpty(bgUrl)) {
                ImageLoader.instance.with(getApplicationContext()).load(bgUrl).into(rootBgImage);
            }
            if (ivLogo != null && !android.text.TextUtils.isEmpty(logoUrl)) {
                ImageLoader.instance.with(getApplicationContext()).load(logoUrl).into(ivLogo);
            }
        } catch (Throwable ignored) {}

        userStore = new DatabaseHelper2(this);

        // The adapter has to be attached before refreshUsers runs below, because that method
        // writes straight into adapter.items.
        adapter = new UsersHolder(this, new ArrayList<>(), this);
        usersRecycler.setLayoutManager(new LinearLayoutManager(this));
        usersRecycler.setAdapter(adapter);

        addUserButton.setOnClickListener(new ViewClickListener(1, this));

        // onResume follows onCreate and calls refreshUsers again, so on a normal launch the list
        // is read twice.
        refreshUsers();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // if already logged, don't show the user list
        final PrefsHolder prefs = PrefsHolder.getInstance(this);
        final String loggedInUsername =  prefs.prefs.getString("username", "");
        // finish() does not return from this method, so this flag is what stops the bar flags and
        // the list reload from running on an activity that is closing.
        boolean alreadyLoggedIn = false;
        // Any non-empty stored username counts as logged in; a missing key falls back to the
        // default "" and the list is shown.
        if(!loggedInUsername.equals("")){
            finish();
            alreadyLoggedIn = true;
        }

        if(!alreadyLoggedIn){
            // hide system bars - sticky immersive on tv, plain immersive elsewhere
            final int uiFlags = AppUtils2.loading
                    ? (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    |View.SYSTEM_UI_FLAG_FULLSCREEN
                    |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    |View.SYSTEM_UI_FLAG_LOW_PROFILE
                    |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                    : (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    |View.SYSTEM_UI_FLAG_FULLSCREEN
                    |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    |View.SYSTEM_UI_FLAG_LOW_PROFILE
                    |View.SYSTEM_UI_FLAG_IMMERSIVE);
            findViewById(R.id.main_layout).setSystemUiVisibility(uiFlags);

            // The progress bar is hidden here each time the list is shown again.
            loadingView.setVisibility(View.GONE);
            refreshUsers();
        }

    }

    // ---------------------------------------------------------------------
    // data load
    // ---------------------------------------------------------------------

    public final void refreshUsers() {
        ArrayList list;
        // A failing read is treated as having no users, which shows the empty state instead of
        // crashing.
        try { list = userStore.getUsers(); }
        catch (Exception e) { list = new ArrayList<>(); }

        final List items = adapter.items;
        // The adapter's own list object is changed rather than replaced. notifyDataSetChanged then
        // rebinds every row.
        items.clear();
        items.addAll(list);
        adapter.notifyDataSetChanged();

        final boolean empty = list.isEmpty();
        emptyState.setVisibility(empty ? View.VISIBLE : View.GONE);
        usersRecycler.setVisibility(empty ? View.GONE : View.VISIBLE);

        // With no rows, focus goes to the add button. Otherwise the runnable is posted to the
        // recycler, so it runs after the current pass rather than before the new rows are laid
        // out.
        if (empty) {
            addUserButton.requestFocus();
        } else {
            usersRecycler.post(new RunnableDispatcher(2, this));
        }
    }

    // ---------------------------------------------------------------------
    // navigation helpers
    // ---------------------------------------------------------------------

    public final void loginUser(String profileName, String username, boolean autoSubmit,String password) {
        final Intent i = new Intent(this, LoginUsernamePasswordActivity.class);
        // Username and password extras are added independently, and auto_submit travels only with
        // a password. For example, loginUser("Home", "", true, "pw") sends only prefill_password
        // and auto_submit=true, with no username or profile name.
        if (!TextUtils.isEmpty(username)) {
            i.putExtra("prefill_username", username);
            i.putExtra("prefill_profile_name", profileName);
        }
        if (!TextUtils.isEmpty(password)) {
            i.putExtra("prefill_password", password);
            i.putExtra("auto_submit", autoSubmit);
        }
        startActivity(i);
        // keep this activity in the stack so back returns to the user list
    }

}
