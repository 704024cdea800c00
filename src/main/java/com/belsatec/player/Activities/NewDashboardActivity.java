/*
 * Hosts the main dashboard: a ViewPager2 of pages with a dot indicator, plus hand-written D-pad
 * focus rules that move focus between pages, a record picker and each card's play and download
 * buttons. onCreate checks the app label and package name against strings decrypted at runtime,
 * then builds the window, the pager and the indicator. onResume sets up the shared download client
 * and theme once per process and reapplies immersive mode. The three static focus views and the
 * static mainLayout are shared state: dispatchKeyEvent falls back to the focus views when focus is
 * lost, and onResume reapplies the background to mainLayout.
 */
package com.belsatec.player.Activities;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.belsatec.player.R;
import com.belsatec.player.fetch.fetch2.Fetch;
import com.belsatec.player.fetch.fetch2.FetchConfiguration;
import com.belsatec.player.utility.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;

import me.relex.circleindicator.CircleIndicator3;

import unnamed.AppConfig;
import unnamed.AppUtils2;
import unnamed.DeviceUtils;
import unnamed.AppUtils4;
import unnamed.ColorUtils;
import unnamed.DashboardHost;
import unnamed.DashboardPagerAdapter;
import unnamed.DatabaseHelper2;
import unnamed.DelayedRunnable;
import unnamed.FocusRunnable;
import unnamed.ImageLoader;
import unnamed.LayoutHelper;
import unnamed.PageAdapter;
import unnamed.PageChangeListener;
import unnamed.PointerUtils;
import unnamed.ScrollRunnable;
import unnamed.StringUtils;
import unnamed.TabClickListener;
import unnamed.TextCipher;
import unnamed.ThemeManager;

public class NewDashboardActivity extends BaseActivity implements DashboardHost {

    /**
     * Compared in onCreate and onResume with a decrypted string, so changing this literal changes
     * the outcome of both checks.
     */
    public final String packageName = "com.belsatec.player";

    /**
     * Static, so it holds the layout of whichever dashboard instance ran onCreate most recently.
     */
    public static ConstraintLayout mainLayout;
    public ImageView rootBgImage;

    public ProgressBar progressBar;

    public ViewPager2 viewPager;
    public CircleIndicator3 dotIndicator;
    public LinearLayout toolbarLayout;

    public Dialog progressDialog;

    /**
     * Focus targets for pages 0, 1 and 2, used by dispatchKeyEvent when nothing useful is focused;
     * while one is null, key handling for that page falls through to the default dispatch.
     */
    public static DiscreteScrollView moviesFocusView, seriesFocusView;
    public static View liveFocusView;
    /**
     * Set on the first back press on page 0; a second press while it is still true exits the app.
     */
    public boolean exitPending = false;
    public SharedPreferences.Editor prefsEditor = null;

    /**
     * Creates the editor on first use and caches it on the activity, so every later call returns
     * the same editor and pending edits accumulate in one object until applied.
     */
    public static SharedPreferences.Editor getPrefsEditor(NewDashboardActivity activity) {
        SharedPreferences.Editor editor = activity.prefsEditor;
        if (editor == null) {
            editor = activity.getSharedPreferences("LPTV_PREF", MODE_PRIVATE).edit();
            activity.prefsEditor = editor;
        }
        return editor;
    }

    /**
     * Does nothing when no dialog has been created or when it is already hidden.
     */
    public static void dismissProgressDialog(NewDashboardActivity activity) {
        Dialog dialog = activity.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Returning here skips setContentView, so none of the views or listeners below are set up
        // for this instance.
        if (ColorUtils.isTampered(this)) {
            return;
        }

        setContentView(R.layout.activity_dashboared);


        String packageNameFound;
        try {

            // Label lookup: a resource id of 0 means the label is a plain string in
            // nonLocalizedLabel; any exception, such as that string being null, sets the fallback
            // "abc", which then takes part in the comparison below.
            ApplicationInfo stub = this.getApplicationInfo();
            int stringId = stub.labelRes;
            if (stringId == 0) packageNameFound = stub.nonLocalizedLabel.toString();
            else packageNameFound = this.getString(stringId);
        } catch (Exception e) {
            packageNameFound = "abc";
        }

        // Both strings are decrypted at runtime by AppUtils4.decryptGcm; the first is compared
        // with the resolved label and the second with packageName, and a match on either one is
        // enough to skip the flag.
        String key = AppUtils4.decryptGcm("m1CYXxMejFcTHjhI+RgBIQLnIE0WNxKO99Y=");

        String actualPN;
        actualPN = AppUtils4.decryptGcm("okanHkkqm1wXGuDPbL4gfA2bMs8M9hdnpwT+hpbN6qhqwmq6");

        // Flag the install when neither the package name nor the app label match
        if (actualPN.equals(packageName) || key.equals(packageNameFound)) {
        } else getSharedPreferences("LPTV_PREF", MODE_PRIVATE).edit().putString("RR", "1").apply();

        ProgressBar bar = findViewById(R.id.progressBar);
        mainLayout = (ConstraintLayout) findViewById(R.id.main_layout);
        LayoutHelper.applyBackground(mainLayout);

        rootBgImage = findViewById(R.id.rootBgImage);
        AppConfig config = AppConfig.provider.get(getApplicationContext());
        // The background image is loaded only when the config gives a non-empty URL; otherwise
        // whatever the layout defines stays.
        if (!config.getBackgroundUrl().isEmpty()) ImageLoader.instance.with(this).load(config.getBackgroundUrl()).into(rootBgImage);

        int uiOptions = View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        // AppUtils2.loading picks sticky immersive mode, where swiped-in bars hide again by
        // themselves, over plain immersive mode. onResume assigns this flag only when the download
        // client is still null, and it runs after onCreate, so on the first launch onCreate sees
        // the flag's earlier value.
        if (AppUtils2.loading) {
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE;
        }
        mainLayout.setSystemUiVisibility(uiOptions);
        // Custom pointer icons need API 24, so older devices keep the default pointer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            mainLayout.setPointerIcon(PointerUtils.getPointerIcon(this));

        Window window = this.getWindow();

        // The status bar colour only takes effect once the translucent flag is cleared and the
        // window draws the system bar backgrounds itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(ColorUtils.getColor(this, R.color.colorPrimaryDark));

        // Posting to the decor view runs FocusRunnable after the view hierarchy is attached;
        // tablets pass 0 and other devices 1.
        if (DeviceUtils.isTablet(this)) {
            this.getWindow().getDecorView().post(new FocusRunnable(this, 0));
        } else {
            this.getWindow().getDecorView().post(new FocusRunnable(this, 1));
        }
        boolean isFromLogin = false;
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("isFromLogin")) {
                isFromLogin = getIntent().getExtras().getBoolean("isFromLogin");
            }
        }
        SharedPreferences preferences = AppConfig.provider.get(getApplicationContext()).prefs;
        // This preference is read once here: it goes to the pager adapter and also decides whether
        // the fourth indicator dot gets a click listener.
        boolean is_match_schedules = preferences.getBoolean("match_shadules_enabled", false);

        dotIndicator = (CircleIndicator3) findViewById(R.id.dotIndicator);
        viewPager = findViewById(R.id.viewpager);
        viewPager.registerOnPageChangeCallback(new PageChangeListener());
        viewPager.setAdapter(new DashboardPagerAdapter(getSupportFragmentManager(), getLifecycle(), is_match_schedules));
        viewPager.setUserInputEnabled(true);


        // Makes every direct child of the pager non-focusable, so D-pad focus goes to page content
        // and not to the pager's own container.
        for (int lp = 0; lp < viewPager.getChildCount(); lp++) {
            viewPager.getChildAt(lp).setFocusable(false);
        }

        // The indicator takes its dots from the pager, so this call must come after setAdapter;
        // the getChildAt calls below index those dots, and index 3 assumes a fourth dot exists
        // whenever match schedules are enabled.
        dotIndicator.setViewPager(viewPager);

        // Tap handlers on the dots are attached only when the loading flag is false; the codes 2
        // to 5 passed to TabClickListener tell the dots apart.
        if (!AppUtils2.loading) {
            if (is_match_schedules) dotIndicator.getChildAt(3).setOnClickListener(new TabClickListener(this, 2));
            dotIndicator.getChildAt(0).setOnClickListener(new TabClickListener(this, 3));
            dotIndicator.getChildAt(1).setOnClickListener(new TabClickListener(this, 4));
            dotIndicator.getChildAt(2).setOnClickListener(new TabClickListener(this, 5));
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent ke) {
        // Only key-down events of the five D-pad keys are handled here; every other event goes to
        // the default dispatch.
        if (ke.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = ke.getKeyCode();
            View focused = getCurrentFocus();

            // DPAD Navigation Keys
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

                // Nothing focused, or a list other than the picker: move focus to the current page's view
                if (focused == null || (focused instanceof androidx.recyclerview.widget.RecyclerView && focused.getId() != R.id.picker)) {
                    // With no adapter-backed pager the page index counts as 0. Example: focus is
                    // lost on page 1, DPAD_DOWN arrives and moviesFocusView is set, so it takes
                    // focus and the key is consumed.
                    int pageIndex = (viewPager != null) ? viewPager.getCurrentItem() : 0;
                    View fallbackView = null;

                    if (pageIndex == 0) {
                        if (liveFocusView != null) {
                            fallbackView = liveFocusView;
                        }
                    } else if (pageIndex == 1) {
                        if (moviesFocusView != null) {
                            fallbackView = moviesFocusView;
                        }
                    } else if (pageIndex == 2) {
                        if (seriesFocusView != null) {
                            fallbackView = seriesFocusView;
                        }
                    }

                    if (fallbackView != null) {
                        fallbackView.requestFocus();
                        return true;
                    }

                    return super.dispatchKeyEvent(ke);
                }

                ViewPager2 vp = viewPager;
                if (vp == null) return super.dispatchKeyEvent(ke);

                int currentPage = vp.getCurrentItem();
                // A missing adapter counts as zero pages, which disables the page-0 jump below.
                int itemCount = vp.getAdapter() != null ? vp.getAdapter().getItemCount() : 0;
                int currentId = focused.getId();

                // First page: go to the next page when focus cannot move further down or right
                if (currentPage == 0) {
                    if (itemCount > 1) {
                        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && currentId != View.NO_ID) {
                            if (focused.getNextFocusDownId() == currentId) {
                                setPage(1);
                                return true;
                            }
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && currentId != View.NO_ID) {
                            if (focused.getNextFocusRightId() == currentId) {
                                setPage(1);
                                return true;
                            }
                        }
                    }
                    return super.dispatchKeyEvent(ke);
                }

                // Later pages: picker and play/download buttons
                if (currentId == R.id.picker) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        moveRecord(focused, false);
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        moveRecord(focused, true);
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        if (currentPage < itemCount - 1) {
                            setPage(currentPage + 1);
                        }
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                        // The records list is looked up among the picker's siblings, trying
                        // lmRecycler first and then lsRecycler.
                        ViewGroup root = (ViewGroup) focused.getParent();
                        RecyclerView listToCheck = root.findViewById(R.id.lmRecycler);
                        if (listToCheck == null) listToCheck = root.findViewById(R.id.lsRecycler);

                        if (listToCheck != null && listToCheck.getLayoutManager() != null) {
                            LinearLayoutManager lm = (LinearLayoutManager) listToCheck.getLayoutManager();
                            int visiblePos = lm.findFirstCompletelyVisibleItemPosition();
                            if (visiblePos == androidx.recyclerview.widget.RecyclerView.NO_POSITION)
                                visiblePos = lm.findFirstVisibleItemPosition();
                            if (visiblePos != androidx.recyclerview.widget.RecyclerView.NO_POSITION) {
                                View visibleCard = lm.findViewByPosition(visiblePos);
                                if (visibleCard != null) {
                                    View playBtn = visibleCard.findViewById(R.id.tv_play);
                                    if (playBtn != null) playBtn.requestFocus();
                                }
                            }
                        }
                        return true;
                    }
                }

                // Only pages after 0 reach this point, so currentPage - 1 is never negative.
                if (currentId == R.id.tv_play || currentId == R.id.tv_download) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        setPage(currentPage - 1);
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        View current = focused;
                        // Climbs from the button to the card view, the ancestor whose parent is a
                        // RecyclerView; without such an ancestor the loop stops at the root, its
                        // parent is null and picker stays null.
                        while (current.getParent() != null && !(current.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
                            current = (View) current.getParent();
                        }

                        View picker = null;
                        // The picker is searched in the parent of the card's RecyclerView, the
                        // same container where moveRecord finds the list next to the picker.
                        if (current.getParent() != null && ((View) current.getParent()).getParent() instanceof ViewGroup) {
                            picker = ((ViewGroup) ((View) current.getParent()).getParent()).findViewById(R.id.picker);
                        }
                        if (picker != null) {
                            picker.requestFocus();
                        }
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        // Left only moves from download to play within the same card; on the play
                        // button the key is consumed and nothing happens.
                        if (currentId == R.id.tv_download) {
                            View current = focused;
                            while (current.getParent() != null && !(current.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
                                current = (View) current.getParent();
                            }
                            View playBtn = current.findViewById(R.id.tv_play);
                            if (playBtn != null) playBtn.requestFocus();
                        }
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        if (currentId == R.id.tv_play) {
                            View current = focused;
                            while (current.getParent() != null && !(current.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
                                current = (View) current.getParent();
                            }
                            View dwnBtn = current.findViewById(R.id.tv_download);
                            // Right goes to the download button only while it is visible, so a
                            // hidden download button leaves focus on play.
                            if (dwnBtn != null && dwnBtn.getVisibility() == View.VISIBLE) {
                                dwnBtn.requestFocus();
                            }
                        }
                        return true;
                    }
                }
            }
        }
        return super.dispatchKeyEvent(ke);
    }

    @Override
    public final void onBackPressed() {
        // Back on page 0 needs two presses to exit, pages 1 and 2 return to page 0, and on any
        // other page the press does nothing because the switch has no default branch.
        int currentPage = viewPager.getCurrentItem();
        switch (currentPage) {
            case 0:
                if (exitPending) {
                    super.onBackPressed();
                    finishAffinity();
                } else {
                    exitPending = true;
                    Toast.makeText(this, getString(R.string.msg_press_again_to_exit), Toast.LENGTH_SHORT).show();
                    // DelayedRunnable is posted with code 9 and this activity to run 2000 ms after
                    // the first press.
                    new Handler(Looper.getMainLooper()).postDelayed(new DelayedRunnable(9, this), 2000);
                }
                break;
            case 1:
            case 2:
                viewPager.setCurrentItem(0);
                break;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The download client is static, so this block runs only while it is still null: it sets
        // the loading flag from the TV-device check, builds the client with logging on, at most 3
        // concurrent downloads and 1000L passed through StringUtils.withTimeout, then chooses the
        // night mode and background key from the theme mode.
        if (AppUtils2.fetch == null) {
            AppUtils2.loading = AppUtils2.isTvDevice(this);
            FetchConfiguration fetchConfiguration = StringUtils.withTimeout(new FetchConfiguration.Builder(this).enableLogging(true).setDownloadConcurrentLimit(3), 1000L);
            AppUtils2.fetch = Fetch.Impl.getInstance(fetchConfiguration);
            AppConfig config = AppConfig.provider.get(this);
            // Theme mode 1 uses night mode 2 and the saved "darkImage" key; every other value uses
            // night mode 1 and "lightImage", and both keys default to "default".
            if (config.getThemeMode() == 1) {
                ThemeManager.setNightMode(2);
                AppUtils2.selectedCategory = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getString("darkImage", "default");
            } else {
                ThemeManager.setNightMode(1);
                AppUtils2.selectedCategory = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getString("lightImage", "default");
            }
            LayoutHelper.applyBackground(mainLayout);
        }

        int uiOptions = View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        if (AppUtils2.loading) {
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE;
        }
        ((ConstraintLayout) findViewById(R.id.main_layout)).setSystemUiVisibility(uiOptions);

        // On this branch the live page's focus view is made focusable in touch mode first, so
        // requestFocus can succeed even when the device is in touch mode.
        if (AppUtils2.loading && liveFocusView != null) {
            liveFocusView.setFocusableInTouchMode(true);
            liveFocusView.requestFocus();
        }

        String packageNameFound;
        try {
            ApplicationInfo stub = this.getApplicationInfo();
            int stringId = stub.labelRes;
            if (stringId == 0) packageNameFound = stub.nonLocalizedLabel.toString();
            else packageNameFound = this.getString(stringId);
        } catch (Exception e) {
            packageNameFound = "abc";
        }

        // Repeats the onCreate comparison with TextCipher.decrypt in place of
        // AppUtils4.decryptGcm.
        String key = TextCipher.decrypt("m1CYXxMejFcTHjhI+RgBIQLnIE0WNxKO99Y=");

        String actualPN;
        actualPN = TextCipher.decrypt("okanHkkqm1wXGuDPbL4gfA2bMs8M9hdnpwT+hpbN6qhqwmq6");
        if (actualPN.equals(packageName) || key.equals(packageNameFound)) {
        } else {
            long dataTimeStamp = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getLong("dataTimestamp", 0);
            Calendar time = Calendar.getInstance();
            long dataTime = time.getTimeInMillis();
            // A stored timestamp of 0 never triggers this block, and nothing here writes a first
            // value. Example: stored 10:00 and resumed at 11:00, the new stamp becomes 13:00, so
            // later resumes before 13:00 skip the block.
            if (dataTime > dataTimeStamp && dataTimeStamp != 0) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.HOUR_OF_DAY, 2);
                SharedPreferences.Editor prefsEditor2 = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).edit();
                prefsEditor2.putLong("dataTimestamp", calendar.getTimeInMillis()).apply();
                DatabaseHelper2 helper2 = new DatabaseHelper2(this);
                // Opening a DatabaseHelper2 here serves only to copy its database name into the
                // static DatabaseHelper2.dbName.
                DatabaseHelper2.dbName = helper2.getDatabaseName();
            }
        }
    }

    /**
     * Moves the records list next to the picker one item forward or back and updates the page counter.
     */
    public final void moveRecord(View focused, boolean isForward) {
        // Takes its position from the list, not from the picker: the first fully visible item, or
        // the first partly visible one when none is fully visible, and it returns early when
        // neither exists. Example: 5 records with item 2 showing, forward goes to 3 and the
        // counter gets 4 and 5; forward from item 4 is out of range and changes nothing.
        ViewGroup root = (ViewGroup) focused.getParent();
        RecyclerView listToCheck = root.findViewById(R.id.lmRecycler);
        if (listToCheck == null) listToCheck = root.findViewById(R.id.lsRecycler);

        if (listToCheck != null && listToCheck.getLayoutManager() != null && listToCheck.getAdapter() != null) {
            LinearLayoutManager lm = (LinearLayoutManager) listToCheck.getLayoutManager();
            int currentItem = lm.findFirstCompletelyVisibleItemPosition();
            if (currentItem == RecyclerView.NO_POSITION) currentItem = lm.findFirstVisibleItemPosition();
            if (currentItem == RecyclerView.NO_POSITION) return;

            int nextItem = isForward ? currentItem + 1 : currentItem - 1;

            if (nextItem >= 0 && nextItem < listToCheck.getAdapter().getItemCount()) {
                // scrollToPosition jumps without animation, so the next lookup of the first
                // visible item already sees the new position.
                listToCheck.scrollToPosition(nextItem);

                if (focused instanceof RecyclerView) {
                    ((RecyclerView) focused).smoothScrollToPosition(nextItem);
                    // Setting selectedPosition and calling notifyDataSetChanged rebinds every
                    // picker row so the row drawn as selected follows the list.
                    if (((RecyclerView) focused).getAdapter() instanceof PageAdapter) {
                        PageAdapter adapter = (PageAdapter) ((RecyclerView) focused).getAdapter();
                        adapter.selectedPosition = nextItem;
                        adapter.notifyDataSetChanged();
                    }
                }
                TextView txt = root.findViewById(R.id.txtPageCount);
                if (txt != null)
                    txt.setText(getString(R.string.dashboard_records_format, nextItem + 1, listToCheck.getAdapter().getItemCount()));
            }
        }
    }

    /**
     * Posting ScrollRunnable defers it until after the pager has handled setCurrentItem.
     */
    public final void setPage(int index) {
        viewPager.setCurrentItem(index);
        viewPager.post(new ScrollRunnable(index));
    }
}
