/*
 * Lists the installed apps that can open a video stream and shows them in a four-column grid.
 * onCreate asks the PackageManager for every activity that answers a VIEW intent with a video MIME
 * type. It keeps one entry per package, skips this app, and gives the same list to the apps field
 * and to a UsersHolder adapter. An empty result shows the no-apps text, and back always returns to
 * AddedExternalPlayerActivity.
 */
package com.belsatec.player.Activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.GetterSetter.AppInfo;
import com.belsatec.player.R;
import com.belsatec.player.utility.BaseActivity;

import java.util.ArrayList;
import java.util.HashSet;

import unnamed.AppUtils2;
import unnamed.LayoutHelper;
import unnamed.UsersHolder;

/**
 * The installed apps that play video; picking one adds it to the external players.
 */
public class ExternalPlayerActivity extends BaseActivity {
    /**
     * After onCreate this is the same list object the adapter displays.
     */
    public ArrayList apps = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_external_player);
        LayoutHelper.applyBackground(findViewById(R.id.main_layout));
        findViewById(R.id.backButton).setOnClickListener(v -> onBackPressed());

        ArrayList<AppInfo> installed = new ArrayList<>();
        PackageManager pm = getPackageManager();
        Intent view = new Intent(Intent.ACTION_VIEW);
        // The URI and MIME type only shape the query; nothing is ever opened with them.
        view.setDataAndType(Uri.parse("http://localhost/video.m3u8"), "video/*");
        HashSet<String> seen = new HashSet<>();
        for (ResolveInfo info : pm.queryIntentActivities(view, 0)) {
            String pkg = info.activityInfo.packageName;
            // seen.add returns false for a package already listed, so an app with several matching
            // activities appears once, under the label of the first activity the query returned.
            if (!pkg.equals(getPackageName()) && seen.add(pkg)) {
                installed.add(new AppInfo(String.valueOf(info.loadLabel(pm)), pkg));
            }
        }
        apps = installed;

        UsersHolder adapter = new UsersHolder(5);
        adapter.context = this;
        adapter.activity = this;
        adapter.items = installed;
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new GridLayoutManager(this, 4));
        list.setAdapter(adapter);
        findViewById(R.id.tv_no_apps).setVisibility(installed.isEmpty() ? View.VISIBLE : View.GONE);
        // The grid takes focus only when AppUtils2.loading is set.
        if (AppUtils2.loading) {
            list.requestFocus();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishing after starting the next screen keeps this one off the back stack.
        startActivity(new Intent(this, AddedExternalPlayerActivity.class));
        finish();
    }
}
