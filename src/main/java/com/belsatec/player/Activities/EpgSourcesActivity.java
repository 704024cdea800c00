/*
 * Manages the list of EPG sources. It loads them from EpgSourceManager into a horizontal
 * RecyclerView, switches to an empty state when there are none, and opens add or edit dialogs
 * whose save button is handled by EpgSaveListener. A menu offers adding from a URL or from a file;
 * results from the OpenDocument launcher registered in onCreate go to TaskDispatcher. A
 * non-cancelable connection dialog built in onCreate is updated through updateConnectionDialog,
 * and a connectivity-change receiver is registered in onCreate and released in onDestroy.
 * updateScrollbar sizes and moves a custom scrollbar thumb. onResume reloads the list every time.
 */
package com.belsatec.player.Activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.GetterSetter.EpgChannelItem;
import com.belsatec.player.GetterSetter.EpgSource;
import com.belsatec.player.R;
import com.belsatec.player.fetch.fetch2.Fetch;
import com.belsatec.player.fetch.fetch2.FetchConfiguration;

import eightbitlab.com.blurview.BlurView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import unnamed.AppConfig;
import unnamed.AppUtils2;
import unnamed.ColorUtils;
import unnamed.DialogClickListener;
import unnamed.EpgSaveListener;
import unnamed.EpgSourceManager;
import unnamed.EpgSourcesAdapter;
import unnamed.ImageLoader;
import unnamed.LayoutHelper;
import unnamed.ListRunnable;
import unnamed.NetworkEventReceiver;
import unnamed.SourceTypeListener;
import unnamed.StringUtils;
import unnamed.TaskDispatcher;
import unnamed.ThemeManager;

public class EpgSourcesActivity extends FragmentActivity {
    public RelativeLayout mainLayout;
    public ImageView rootBgImage;
    public View backButton;
    public static final int DEFAULT_INDEX = 0;
    public RecyclerView sourcesList;
    public FrameLayout scrollbarContainer;
    public View scrollbarThumb;
    /**
     * -1 means no thumb has been laid out yet. A computed thumb width is always at least 60, so it
     * never matches -1, and the first real pass in updateScrollbar always applies.
     */
    public int lastThumbWidth = -1;
    /**
     * Stored together with lastThumbWidth; a pass is skipped only when both values are unchanged.
     */
    public int lastThumbOffset = -1;
    public LinearLayout emptyStateLayout;
    public RelativeLayout listContainer;
    public Dialog editDialog;
    public EpgSourceManager sourceRepository;
    public CardView addButton;
    public CardView addSecondButton;
    /**
     * Replaced wholesale by refreshSources on every reload.
     */
    public ArrayList<EpgSource> sources = new ArrayList<>();
    public EpgSourcesAdapter sourcesAdapter;

    /**
     * Opens the system document picker with an array of MIME types; the picked document goes to
     * TaskDispatcher.
     */
    public ActivityResultLauncher<String[]> activityResultLauncher;
    public String pendingText;
    public Dialog connectionDialog = null;
    public TextView messageText = null;
    public ProgressBar progressBar = null;
    public ImageView iconView = null;
    /**
     * Read once in onCreate. updateConnectionDialog compares incoming messages with this text
     * using equals to decide whether to show the icon.
     */
    public String checkConnectionText;
    /**
     * Also cached in onCreate; a message equal to this text switches the dialog to its spinner.
     */
    public String connectingText;

    /**
     * Created with the activity, registered for connectivity changes in onCreate, and unregistered
     * in onDestroy.
     */
    public final NetworkEventReceiver connectivityReceiver = new NetworkEventReceiver(4, this);

    public EpgSourcesActivity() {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyyMMddHHmmss Z");
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy ".concat(AppUtils2.getTimeFormat(this)));
        lastThumbWidth = -1;
        lastThumbOffset = -1;
    }

    /**
     * Stamps the current local time, as dd/MM/yyyy HH:mm in 24-hour form, on the first source
     * whose name matches ignoring case. It then saves the whole list back. With no match, the list
     * is saved unchanged; later sources with the same name keep their old time. The method works
     * on a freshly loaded list, so activity.sources and the adapter show the new time only after
     * refreshSources runs.
     */
    public static void markReloaded(EpgSourcesActivity activity, String sourceName) {
        String currentDateTime = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(new Date());

        ArrayList<EpgSource> upgradedSources = activity.sourceRepository.loadSources();
        for (EpgSource source : upgradedSources) {
            if (source.getName().equalsIgnoreCase(sourceName)) {
                source.setLastUpdated(currentDateTime);
                break;
            }
        }
        activity.sourceRepository.saveSources(upgradedSources);

    }

    public final void refreshSources() {
        // A new adapter is built on each call instead of updating the old one, so its selectedItem
        // always starts out null.
        sources = sourceRepository.loadSources();
        EpgSourcesAdapter adapter = new EpgSourcesAdapter(0);
        adapter.selectedItem = null;
        adapter.context = this;
        adapter.items = sources;
        adapter.activity = this;
        sourcesAdapter = adapter;
        sourcesList.setAdapter(adapter);
        // Show/hide empty state and list container based on sources availability
        if (sources.isEmpty()) {
            // With no sources, the list is hidden and focus moves to the empty-state add button,
            // so a remote user can add a source right away.
            emptyStateLayout.setVisibility(View.VISIBLE);
            listContainer.setVisibility(View.GONE);
            addSecondButton.requestFocus();
        } else {
            emptyStateLayout.setVisibility(View.GONE);
            listContainer.setVisibility(View.VISIBLE);
            // Posted to the list's message queue, so it runs after this call has attached the new
            // adapter, not during it.
            sourcesList.post(new ListRunnable(this, 0));
        }
    }

    /**
     * Passing null opens an add dialog with empty fields and a Save button; passing a source opens
     * an edit dialog with its name and URL filled in and an Update button. Each call creates a new
     * Dialog and overwrites editDialog. EpgSaveListener receives the source or null, along with
     * both fields and the progress and content views.
     */
    public final void showSourceDialog(final EpgSource sourceToEdit) {
        editDialog = new Dialog(EpgSourcesActivity.this,androidx.appcompat.R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        editDialog.setContentView(R.layout.dialog_epg_source);

        // Size is 99% of the screen, truncated by the int cast; for example, 1920x1080 gives
        // 1900x1069.
        int dialogWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.99);
        int dialogheigth = (int) (getResources().getDisplayMetrics().heightPixels * 0.99);
        // With a transparent window background, only the dialog layout's own drawing shows.
        editDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        editDialog.getWindow().setLayout(dialogWidth, dialogheigth);

        TextView tvSource = editDialog.findViewById(R.id.tv_epg_source);
        final EditText etSourceName = editDialog.findViewById(R.id.et_source_name);
        final EditText etSourceUrl = editDialog.findViewById(R.id.et_epg_url);
        final Button btUpdate = editDialog.findViewById(R.id.bt_update);
        Button btclose = editDialog.findViewById(R.id.bt_close);
        final ProgressBar progressBar = editDialog.findViewById(R.id.progressBar);
        final View contentLayout = editDialog.findViewById(R.id.contentLayout);


        // Set dialog values based on edit or add
        if (sourceToEdit != null) {
            tvSource.setText(R.string.edit_epg_source);
            etSourceName.setText(sourceToEdit.getName());
            etSourceUrl.setText(sourceToEdit.getUrl());
            btUpdate.setText(R.string.app_update);
        } else {

            tvSource.setText(R.string.add_epg_source);
            btUpdate.setText(R.string.save);
        }

        // The last int and the source or null select how EpgSaveListener handles the save.
        btUpdate.setOnClickListener(new EpgSaveListener(this, etSourceName, etSourceUrl, sourceToEdit, progressBar, contentLayout,1));

        btclose.setOnClickListener(new DialogClickListener(this, DEFAULT_INDEX));

        editDialog.show();
    }


    // Method to show a dialog asking user the source type (URL or file)
    public final void showAddSourceMenu() {
        // Show a dialog asking user to select the source type
        CharSequence[] options = new CharSequence[]{getString(R.string.epg_add_from_url), getString(R.string.epg_add_from_file)};

        // Item 0 adds from a URL and item 1 from a file. SourceTypeListener receives the index of
        // the item that was tapped.
        new AlertDialog.Builder(EpgSourcesActivity.this)
                .setTitle(getString(R.string.add_epg_source))
                .setItems(options, new SourceTypeListener(this, 2))
                .show();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_epg_sources);
        sourceRepository = EpgSourceManager.getInstance(this);
        // Registered in onCreate because result launchers must be registered before the activity
        // is started.
        activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.OpenDocument(),
                new TaskDispatcher(7,this)
        );
        checkConnectionText = getString(R.string.check_connection);
        connectingText = getString(R.string.connecting);
        connectionDialog = new Dialog(this,androidx.appcompat.R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        connectionDialog.setContentView(R.layout.no_wifi_dialog);
        // The connection dialog takes 95% of the screen; for example, 1280x720 gives 1216x684.
        int dialogWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);
        int dialogheigth = (int) (getResources().getDisplayMetrics().heightPixels * 0.95);
        connectionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        connectionDialog.getWindow().setLayout(dialogWidth, dialogheigth);
        // Not cancelable, so the back key does not dismiss it; it closes only through code.
        connectionDialog.setCancelable(false);
        // These views are stored in fields so updateConnectionDialog can switch between the
        // message, the icon and the spinner. That method checks them for null first.
        messageText = connectionDialog.findViewById(R.id.txtMessage);
        iconView = connectionDialog.findViewById(R.id.icon);
        progressBar = connectionDialog.findViewById(R.id.progressBar);
        // Balanced by unregisterReceiver in onDestroy; without that call the receiver would stay
        // attached after the activity is gone.
        registerReceiver(connectivityReceiver,
                new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));


        mainLayout = findViewById(R.id.main_layout);
        LayoutHelper.applyBackground(mainLayout);
        BlurView headerBlur = findViewById(R.id.rl_header);
        final HashMap cache = AppUtils2.cache;
        // Initialize views
        rootBgImage = findViewById(R.id.rootBgImage);
        AppConfig config = AppConfig.provider.get(getApplicationContext());
        if (!config.getBackgroundUrl().isEmpty()) {
            ImageLoader.instance.with(this).load(config.getBackgroundUrl()).into(rootBgImage);
        }
        backButton = findViewById(R.id.backButton);
        addButton = findViewById(R.id.btnAddNew);
        addSecondButton = findViewById(R.id.btnAddNew2);
        sourcesList = findViewById(R.id.rvEpgSources);
        listContainer = findViewById(R.id.rvContainer);
        emptyStateLayout = findViewById(R.id.emptyState);

        ProgressBar progressBar = findViewById(R.id.progressBar);

        // Initialize RecyclerView

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // Horizontal layout: updateScrollbar relies on the horizontal scroll range, extent and
        // offset of this list.
        sourcesList.setLayoutManager(layoutManager);

        // Initialize custom scrollbar
        scrollbarContainer = findViewById(R.id.scrollbarContainer);
        scrollbarThumb = findViewById(R.id.scrollbarThumb);

        // Add scroll listener to update custom scrollbar position
        sourcesList.addOnScrollListener(new ListRunnable(this, 1));

        // Initial scrollbar update

        sourcesList.post(new ListRunnable(this, 1));


        // Set up click listeners
        backButton.setOnClickListener(new DialogClickListener(this, 1));

        addButton.setOnClickListener(new DialogClickListener(this, 2));
        addSecondButton.setOnClickListener(new DialogClickListener(this, 3));
        // Set status bar color to colorPrimaryDark
        Window window = getWindow();
        // setStatusBarColor takes effect only when translucent status is off and the window draws
        // the system bar backgrounds, which is why these two flags are changed first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ColorUtils.getColor(this,R.color.colorPrimaryDark)
        );
    }

    @Override
    public final void onDestroy() {
        // Matches the registration in onCreate, so it is released exactly once per activity
        // instance.
        unregisterReceiver(connectivityReceiver);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Ensure fetch and other resources are reinitialized if needed
        if (AppUtils2.fetch == null) {
            // Runs only when the static AppUtils2.fetch is null. The TV flag is reset first
            // because the immersive choice below reads it.
            AppUtils2.loading = AppUtils2.isTvDevice(this);
            // The download client allows 3 concurrent downloads with logging on.
            // StringUtils.withTimeout takes the builder and 1000L and returns the configuration.
            final FetchConfiguration fetchConfiguration = StringUtils.withTimeout(new FetchConfiguration.Builder(this)
                    .enableLogging(true)
                    .setDownloadConcurrentLimit(3), 1000L);
            AppUtils2.fetch = Fetch.Impl.getInstance(fetchConfiguration);

            SharedPreferences prefs = getSharedPreferences("LPTV_PREF", MODE_PRIVATE);
            // Get theme type from preferences
            int themeType = prefs.getInt("themeType", 0);
            // Reads themeType from preferences. A value of 0 sets night mode -1 and leaves
            // selectedCategory unchanged. A value of 1 sets night mode 1 and reads lightImage. Any
            // other value sets night mode 2 and reads darkImage.
            if (themeType == 0) {
                ThemeManager.setNightMode(-1);
            } else if (themeType == 1) {
                ThemeManager.setNightMode(1);
                AppUtils2.selectedCategory = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getString("lightImage","default");
            } else {
                ThemeManager.setNightMode(2);
                AppUtils2.selectedCategory = getSharedPreferences("LPTV_PREF", MODE_PRIVATE).getString("darkImage","default");
            }
            // Re-applied after selectedCategory may have changed.
            LayoutHelper.applyBackground(mainLayout);
        }
        RelativeLayout layout = findViewById(R.id.main_layout);
        // Sticky immersive mode on TV devices auto-hides revealed bars. Plain immersive mode
        // elsewhere clears the hide flags when a swipe reveals the bars.
        layout.setSystemUiVisibility(
                AppUtils2.loading
                        ? (   View.SYSTEM_UI_FLAG_LAYOUT_STABLE                       // keeps layout stable when bars show/hide
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION        // content behind nav bar
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE                   // dim system bars
                        | View.SYSTEM_UI_FLAG_FULLSCREEN                    // hide status bar
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION               // hide navigation bar (initial)
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                        :  (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION // content behind nav bar
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE)
        );
        // Reloads on every resume so that changes saved while the screen was hidden appear, such
        // as timestamps written by markReloaded.
        refreshSources();
    }

    /**
     * Lists the channels of a source, with their programme counts, as read from its stored guide.
     */
    public final void showChannelList(EpgSource source, ArrayList<EpgChannelItem> channels) {
        // An empty channel list produces a toast and no dialog.
        if (channels.isEmpty()) {
            Toast.makeText(this, getString(R.string.epg_assign_no_channels), Toast.LENGTH_SHORT).show();
            return;
        }
        CharSequence[] names = new CharSequence[channels.size()];
        for (int i = 0; i < names.length; i++) {
            EpgChannelItem channel = channels.get(i);
            // Each row is the channel's display text followed by its programme count in
            // parentheses, for example "News (42)".
            names[i] = channel.getDisplayText() + " (" + channel.getProgrammeCount() + ")";
        }
        // No item listener is set, so choosing a row triggers no action from this code.
        new AlertDialog.Builder(this).setTitle(source.getName()).setItems(names, null).show();
    }

    public final void updateConnectionDialog(String message, boolean autoDismiss) {
        // Returns early when connectionDialog is null, the state before onCreate has built it.
        if (connectionDialog == null) {
            return;
        }
        if (messageText != null && iconView != null && progressBar != null) {
            messageText.setText(message);

            // Strings are compared with equals against the cached texts. Any other message changes
            // only the text and leaves the icon and spinner as they were.
            if (message.equals(connectingText)) {
                iconView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            } else if (message.equals(checkConnectionText)) {
                progressBar.setVisibility(View.GONE);
                iconView.setVisibility(View.VISIBLE);
            }
        }

        // Repeated on every call, so a touch outside the dialog never closes it.
        connectionDialog.setCanceledOnTouchOutside(false);

        // With autoDismiss set, ListRunnable is posted after 1000 ms, but only if the dialog is
        // showing. Otherwise the dialog is shown if it is hidden, and a second call does not show
        // it twice.
        if (autoDismiss) {
            if (connectionDialog.isShowing()) {
                // new Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one, such as the main thread.
                new Handler().postDelayed(new ListRunnable(this, 2), 1000);
            }
        } else {
            if (!connectionDialog.isShowing()) {
                connectionDialog.show();
            }
        }
    }


    /**
     * Sizes the thumb in proportion to the visible share of the list and places it in proportion
     * to the scroll position. For example, with a range of 4000, an extent of 1000, an offset of
     * 1500 and a container of 800: the share is 0.25, giving a thumb width of 200; the position is
     * 1500 / 3000 = 0.5, and the maximum offset is 600, giving a thumb offset of 300. With 40000
     * and 1000, the width would be 20, which is raised to the 60 px minimum.
     */
    public final void updateScrollbar() {
        if (scrollbarThumb == null || scrollbarContainer == null || sourcesList == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) sourcesList.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        int itemCount = sourcesList.getAdapter() != null ? sourcesList.getAdapter().getItemCount() : 0;
        // With an empty adapter or no adapter, the bar is hidden.
        if (itemCount == 0) {
            scrollbarContainer.setVisibility(View.GONE);
            return;
        }

        int totalWidth = sourcesList.computeHorizontalScrollRange();
        int visibleWidth = sourcesList.computeHorizontalScrollExtent();
        int offset = sourcesList.computeHorizontalScrollOffset();

        // When all the content fits, the bar is hidden; this check also keeps the later division
        // by totalWidth - visibleWidth away from zero.
        if (totalWidth <= visibleWidth) {
            scrollbarContainer.setVisibility(View.GONE);
            return;
        }

        scrollbarContainer.setVisibility(View.VISIBLE);

        int containerWidth = scrollbarContainer.getWidth();
        // The container has width 0 before its first layout. Returning here without updating the
        // cache lets a later call apply the real size.
        if (containerWidth == 0) {
            return;
        }

        float viewProportion = (float) visibleWidth / totalWidth;
        int thumbWidth = Math.max((int) (containerWidth * viewProportion), 60); // Min width 60px

        float scrollProportion = (float) offset / (totalWidth - visibleWidth);
        int maxOffset = containerWidth - thumbWidth;
        int thumbOffset = (int) (scrollProportion * maxOffset);

        // Skips the update when nothing changed, because setLayoutParams triggers a new layout
        // pass and this method can run on every scroll event.
        if (thumbWidth == lastThumbWidth && thumbOffset == lastThumbOffset) {
            return;
        }

        lastThumbWidth = thumbWidth;
        lastThumbOffset = thumbOffset;

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) scrollbarThumb.getLayoutParams();
        params.width = thumbWidth;
        params.leftMargin = thumbOffset;
        scrollbarThumb.setLayoutParams(params);
    }
}
