/*
 * Shows a parental-control screen where four category fragments (live, movies, series, radio) sit
 * in tabs above a hide-adult-categories switch. The switch's starting state comes from the app
 * config when the "checkApiConfig" preference is true and from the saved "hideCats" preference
 * otherwise. On devices where the loading flag is set, Enter and D-pad center turn into clicks on
 * the focused view, and onResume repeats the same one-time download client and theme setup as the
 * other screens.
 */
package com.belsatec.player.Activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belsatec.player.Fragments.LiveCatFragment;
import com.belsatec.player.Fragments.MoviesCatFragment;
import com.belsatec.player.Fragments.RadioCatFragment;
import com.belsatec.player.Fragments.SeriesCatFragment;
import com.belsatec.player.R;
import com.belsatec.player.fetch.fetch2.Fetch;
import com.belsatec.player.fetch.fetch2.FetchConfiguration;
import com.belsatec.player.utility.BaseActivity;

import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.AppUtils2;
import unnamed.BackClickListener;
import unnamed.CategoryPagerAdapter;
import unnamed.ColorUtils;
import unnamed.HideCatsClickListener;
import unnamed.ImageLoader;
import unnamed.LayoutHelper;
import unnamed.StringUtils;
import unnamed.ThemeManager;

public class ParentalControlActivity extends BaseActivity {

    public RelativeLayout mainLayout;
    public View backButton;
    public ImageView rootBgImage;
    public ViewPager pager;
    public LinearLayout hideAdultContainer;
    public SwitchCompat hideAdultSwitch;
    public Dialog progressDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_parental_control_activitity);
        mainLayout = findViewById(R.id.main_layout);
        LayoutHelper.applyBackground(mainLayout);

        backButton = findViewById(R.id.backButton);
        rootBgImage = findViewById(R.id.rootBgImage);
        AppConfig config = AppConfig.provider.get(getApplicationContext());
        if (!config.getBackgroundUrl().isEmpty()) ImageLoader.instance.with(this).load(config.getBackgroundUrl()).into(rootBgImage);

        // BackClickListener is given code 21 and this activity.
        backButton.setOnClickListener(new BackClickListener(21, this));

        // The two lists are parallel: the title at index i labels the fragment at index i, so both
        // must be filled in the same order.
        ArrayList<Fragment> fragList = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();

        fragList.add(new LiveCatFragment());
        fragList.add(new MoviesCatFragment());
        fragList.add(new SeriesCatFragment());
        fragList.add(new RadioCatFragment());

        titleList.add(getString(R.string.parental_live_categories));
        titleList.add(getString(R.string.parental_movies_categories));
        titleList.add(getString(R.string.parental_series_categories));
        titleList.add(getString(R.string.parental_radio_categories));


        hideAdultSwitch = findViewById(R.id.hideAudltCatsSwitch);
        hideAdultContainer = findViewById(R.id.hideAudltCats);
        pager = findViewById(R.id.pager);

        CategoryPagerAdapter adapter = new CategoryPagerAdapter(getSupportFragmentManager(), fragList, titleList);
        pager.setAdapter(adapter);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout_invoices);
        // The tabs are built from the pager's adapter, which is why the adapter is set on the
        // pager first.
        tabLayout.setupWithViewPager(pager);

        // The default of true means a device that never saved "checkApiConfig" takes the switch
        // state from the config.
        boolean isProvider = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getBoolean("checkApiConfig", true);
        boolean oldAdult = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getBoolean("hideCats", false);

        // Example: with "checkApiConfig" false and "hideCats" true, the switch starts checked
        // whatever the config says.
        if (isProvider) hideAdultSwitch.setChecked(AppConfig.provider.get(this).isHideAdult());
        else hideAdultSwitch.setChecked(oldAdult);

        // The whole row is the click target; a click saves the user's own choice, which the
        // screens then read instead of the config's.
        hideAdultContainer.setOnClickListener(new HideCatsClickListener(this, isProvider, 2));


        Window window = this.getWindow();

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(ColorUtils.getColor(this, R.color.colorPrimaryDark));
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {

        // Only applies while the loading flag is set; otherwise every key goes to the default
        // dispatch.
        if (AppUtils2.loading) {

            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                int keyCode = event.getKeyCode();

                if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

                    View focusView = getCurrentFocus();

                    // Text fields are excluded so Enter keeps its normal input behaviour there;
                    // any other focused view is clicked and the key is consumed.
                    if (focusView != null && !(focusView instanceof EditText)) {
                        focusView.performClick();
                        return true;
                    }

                }

            }
        }

        return super.dispatchKeyEvent(event);

    }

    @Override
    public final void onResume() {
        super.onResume();

        // Runs only while the static download client is null: sets the loading flag, builds the
        // client with at most 3 concurrent downloads, and picks night mode and the background key
        // from the theme mode.
        if (AppUtils2.fetch == null) {
            AppUtils2.loading = AppUtils2.isTvDevice(this);
            FetchConfiguration fetchConfiguration = StringUtils.withTimeout(new FetchConfiguration.Builder(this).enableLogging(true).setDownloadConcurrentLimit(3), 1000L);
            AppUtils2.fetch = Fetch.Impl.getInstance(fetchConfiguration);
            AppConfig config = AppConfig.provider.get(this);
            if (config.getThemeMode() == 1) {
                ThemeManager.setNightMode(2);
                AppUtils2.selectedCategory = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getString("darkImage", "default");
            } else {
                ThemeManager.setNightMode(1);
                AppUtils2.selectedCategory = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getString("lightImage", "default");
            }
            LayoutHelper.applyBackground(mainLayout);
        }

        // Sticky immersive mode when the loading flag is set, plain immersive mode otherwise,
        // applied on every resume.
        int uiOptions = View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        if (AppUtils2.loading) {
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE;
        }

        mainLayout.setSystemUiVisibility(uiOptions);

    }
}
