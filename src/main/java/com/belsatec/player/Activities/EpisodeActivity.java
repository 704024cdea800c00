/*
 * Loads the episodes of a series by queuing a get_series_info GET request through a shared request
 * queue, with the series id passed to the response listener. The sort dialog stores the chosen
 * mode under "episodeSort" and then recreates the activity, which runs onCreate and the request
 * again. onFeedbackReasonSelected fills in an already created reason dialog from the chosen
 * reason.
 */
package com.belsatec.player.Activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.belsatec.player.GetterSetter.EpisodeGetterSetter;
import com.belsatec.player.GetterSetter.FeedbackReason;
import com.belsatec.player.R;
import com.belsatec.player.utility.BaseActivity;

import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.AppUtils2;
import unnamed.ColorUtils;
import unnamed.DatabaseHolder;
import unnamed.EpisodeCallbacks;
import unnamed.EpisodeClickListener;
import unnamed.EpisodeErrorListener;
import unnamed.EpisodeListResponseListener;
import unnamed.EpisodeModeListener;
import unnamed.FeedbackReasonListener;
import unnamed.PrefsHolder;
import unnamed.SeriesEpisodeAdapter;
import unnamed.SharedPrefsProvider;
import unnamed.Utf8StringRequest;

/**
 * Episode grid of one season of a series (extra "season"; 500 lists every season), read from
 * get_series_info. Extras: seriesID, season, name.
 */
public class EpisodeActivity extends BaseActivity implements EpisodeClickListener, EpisodeCallbacks, FeedbackReasonListener {
    public SeriesEpisodeAdapter adapter;
    public final ArrayList<EpisodeGetterSetter> episodes = new ArrayList<>();
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public Dialog reasonDialog;
    public Dialog sortDialog;
    /**
     * Value of the last chosen feedback reason; "other" also reveals the free-text fields.
     */
    public String reasonValue = "";
    /**
     * Holds the sort mode being chosen in the dialog ("Normal", "A-Z" or "Z-A"), or empty when
     * none is saved.
     */
    public String searchQuery = "";
    public int seasonNumber = 500;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // When this check returns true, onCreate stops before a layout is set, so no view fields
        // are assigned.
        if (ColorUtils.isTampered(this)) {
            return;
        }
        setContentView(R.layout.activity_episode);
        recyclerView = findViewById(R.id.channel_rcv);
        progressBar = findViewById(R.id.pb_loader);
        int seriesId = getIntent().getIntExtra("seriesID", 0);
        seasonNumber = getIntent().getIntExtra("season", 500);
        ((TextView) findViewById(R.id.tv_topbar_title)).setText(getIntent().getStringExtra("name"));
        findViewById(R.id.backButton).setOnClickListener(v -> finish());
        findViewById(R.id.itemSort).setOnClickListener(v -> showSortDialog());

        // User name and password are URL-encoded so that characters such as & or = cannot break
        // the query string.
        String url = AppConfig.provider.get(this).getBaseUrl() + "/player_api.php?username="
                + AppUtils2.urlEncode(PrefsHolder.getInstance(this).prefs.getString("username", "")) + "&password="
                + AppUtils2.urlEncode(PrefsHolder.getInstance(this).prefs.getString("password", ""))
                + "&action=get_series_info&series_id=" + seriesId + AppUtils2.getMacAppParams(this);
        Utf8StringRequest request = new Utf8StringRequest(Request.Method.GET, url,
                new EpisodeListResponseListener(this, seriesId), new EpisodeErrorListener(this));
        // 30-second timeout, with Volley's default retry count and backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        progressBar.setVisibility(View.VISIBLE);
        // The request goes onto the queue held by DatabaseHolder; the listeners built above
        // receive the result.
        DatabaseHolder.getInstance(getApplicationContext()).addRequest(request);
    }

    /** Sort dialog: Normal (episode number), A-Z or Z-A, kept as "episodeSort". */
    public final void showSortDialog() {
        // With no saved mode the value is empty, so no radio button starts checked.
        searchQuery = SharedPrefsProvider.getInstance(this).prefs.getString("episodeSort", "");
        sortDialog = new Dialog(this, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        sortDialog.setContentView(R.layout.sort_layout);
        sortDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The dialog takes 95% of the screen width and height.
        sortDialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.95d),
                (int) (getResources().getDisplayMetrics().heightPixels * 0.95d));
        RadioButton normal = sortDialog.findViewById(R.id.rb_normal);
        RadioButton aToZ = sortDialog.findViewById(R.id.rb_atoz);
        RadioButton zToA = sortDialog.findViewById(R.id.rb_ztoa);
        // Only the three episode modes stay visible.
        sortDialog.findViewById(R.id.rb_lastadded).setVisibility(View.GONE);
        sortDialog.findViewById(R.id.rb_channel_asc).setVisibility(View.GONE);
        sortDialog.findViewById(R.id.rb_channel_desc).setVisibility(View.GONE);
        normal.setChecked(searchQuery.equals("Normal"));
        aToZ.setChecked(searchQuery.equals("A-Z"));
        zToA.setChecked(searchQuery.equals("Z-A"));
        normal.setOnCheckedChangeListener(new EpisodeModeListener(this, aToZ, zToA, 0));
        aToZ.setOnCheckedChangeListener(new EpisodeModeListener(this, normal, zToA, 1));
        zToA.setOnCheckedChangeListener(new EpisodeModeListener(this, aToZ, normal, 2));
        sortDialog.show();
        ((Button) sortDialog.findViewById(R.id.bt_save_password)).setOnClickListener(v -> {
            // Saves only when a mode has been chosen. recreate reruns onCreate, so the series info
            // is requested again.
            if (!searchQuery.isEmpty()) {
                SharedPrefsProvider.getInstance(this).setEpisodeSort(searchQuery);
            }
            sortDialog.dismiss();
            recreate();
        });
        ((Button) sortDialog.findViewById(R.id.bt_close)).setOnClickListener(v -> sortDialog.dismiss());
    }

    @Override
    public final void onFeedbackReasonSelected(FeedbackReason reason) {
        // Expects reasonDialog to be already set with the reason layout; the lookups below use it
        // directly.
        reasonValue = reason.getValue();
        ((TextView) reasonDialog.findViewById(R.id.txtReason)).setText(reason.getTitle());
        // The free-text field and its label appear only for the "other" reason.
        int other = reason.getValue().equals("other") ? View.VISIBLE : View.GONE;
        reasonDialog.findViewById(R.id.edtQuery).setVisibility(other);
        reasonDialog.findViewById(R.id.txtQuery).setVisibility(other);
        ((EditText) reasonDialog.findViewById(R.id.edtQuery)).setText("");
    }
}
