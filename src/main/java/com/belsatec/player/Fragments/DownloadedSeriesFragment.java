/*
 * Browses downloaded series stored as <download root>/<app
 * name>/Series/<category>/<series>/<season folder>/<episode files>. onViewCreated walks these
 * levels once. It turns each folder into a SeriesPath with a depth of 0, 1 or 2 and an id found by
 * name in AppUtils2.allData, or -1 when no name matches, and counts episode files for the total.
 * Only the category list goes to the path adapter at first; filterByParentId returns the entries
 * of seriesPaths or seasonPaths whose parent id matches. Rename, delete and play follow the movie
 * fragment, but pass the value 1 and read the "seriesValue" preference.
 */
package com.belsatec.player.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.CustomPlayerUI.PlayerActivity;
import com.belsatec.player.GetterSetter.AppInfo;
import com.belsatec.player.GetterSetter.DownloadedVideo;
import com.belsatec.player.GetterSetter.SeriesCategoryGetterSetter;
import com.belsatec.player.GetterSetter.SeriesPath;
import com.belsatec.player.GetterSetter.SeriesStreamsGetterSetter;
import com.belsatec.player.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils2;
import unnamed.ChoosePathClickListener;
import unnamed.ClickActionListener;
import unnamed.DatabaseHelper2;
import unnamed.DialogCancelListener;
import unnamed.DialogKeyListener4;
import unnamed.DownloadedVideoListener;
import unnamed.ReasonsAdapter;
import unnamed.RenameSubmitListener;
import unnamed.SeriesFragmentClickListener;
import unnamed.SharedPrefsProvider;

public class DownloadedSeriesFragment extends Fragment implements DownloadedVideoListener {
    public TextView noDownloadedText, totalDownloadText;
    public TextView allText, categoryText, seriesText, seasonText;
    public LinearLayout pathLayout;
    public CardView totalDownloadLayout;
    public LinearLayout categoryLayout, seriesLayout, seasonLayout;
    public RecyclerView seriesPathRecycler, episodesRecycler;
    public ReasonsAdapter pathAdapter;
    public ReasonsAdapter episodeAdapter;
    public Dialog d;
    /**
     * Replaced by a new list on each scan, while the series and season lists below are final and
     * cleared instead.
     */
    public ArrayList<SeriesPath> categoryPaths = new ArrayList<>();
    /**
     * Hold every series and season from all categories together; parent ids link each one back to
     * its category or series.
     */
    public final ArrayList<SeriesPath> seriesPaths = new ArrayList<>();
    public final ArrayList<SeriesPath> seasonPaths = new ArrayList<>();
    public ArrayList selectedPaths = new ArrayList<>();


    /**
     * Same rename dialog as for movies, but the key listener gets code 2, RenameSubmitListener
     * gets 1 and the close button uses SeriesFragmentClickListener with code 0.
     */
    @Override
    public void showRenameDialog(DownloadedVideo download, int pos) {

        d = new Dialog(requireContext(), R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        d.setContentView(R.layout.dialog_rename_file);
        int width = (int) (getResources().getDisplayMetrics().widthPixels * .99);
        int height = (int) (getResources().getDisplayMetrics().heightPixels * .99);
        d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        d.getWindow().setLayout(width, height);
        EditText edtFileName = d.findViewById(R.id.edtFileName);
        edtFileName.setText(download.getName());
        d.setOnKeyListener(new DialogKeyListener4(2,this));
        if (AppUtils2.loading) {
            d.findViewById(R.id.edtFileName).setFocusableInTouchMode(true);
            d.findViewById(R.id.edtFileName).requestFocus();
        }
        (d.findViewById(R.id.btnSubmit)).setOnClickListener(new RenameSubmitListener(this, download, pos,1));
        (d.findViewById(R.id.bt_close)).setOnClickListener(new SeriesFragmentClickListener(this,0));

        d.show();
    }

    /**
     * The delete confirmation cannot be dismissed by a back press or an outside touch; the yes
     * listener gets the value 1 and the no listener code 4, where the movie fragment uses 0 and 1.
     */
    @Override
    public void showDeleteDialog(int pos, String filePath) {

        Dialog d_delete = new Dialog(requireContext(), R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        d_delete.setContentView(R.layout.playera_add_alert_box);
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.95);
        d_delete.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        d_delete.getWindow().setLayout(width, height);
        d_delete.setCancelable(false);
        TextView desc = d_delete.findViewById(R.id.tv_description);
        desc.setText(getResources().getString(R.string.delete_query));
        Button btn_yes = d_delete.findViewById(R.id.btn_yes);
        Button btn_no = d_delete.findViewById(R.id.btn_no);
        d_delete.show();
        btn_yes.setOnClickListener(new ClickActionListener(pos, 1, this, filePath, d_delete));

        btn_no.setOnClickListener(new DialogCancelListener(d_delete, 4));
    }

    /**
     * Uses the "seriesValue" preference. Empty or "Build-In Player" in any letter case opens
     * PlayerActivity with the path in "name"; otherwise each external player whose stored name
     * equals the value is launched with a content URI.
     */
    @Override
    public void playVideo(String filePath) {
        if (SharedPrefsProvider.getInstance(requireContext()).prefs.getString("seriesValue", "")!=null) {
            if (SharedPrefsProvider.getInstance(requireContext()).prefs.getString("seriesValue", "").equalsIgnoreCase("Build-In Player") || SharedPrefsProvider.getInstance(requireContext()).prefs.getString("seriesValue", "").equals("")) {
                Intent i = new Intent("closeNoInternetActivity");
                requireContext().sendBroadcast(i);
                Intent intent = new Intent(requireContext(), PlayerActivity.class);
                intent.putExtra("id", 0);
                intent.putExtra("name", filePath);
                intent.putExtra("position", 0);
                intent.putExtra("isLive", false);
                intent.putExtra("LiveCheck", "Nothing");
                intent.putExtra("type", "downloaded");
                startActivity(intent);
            } else {
                DatabaseHelper2 mDbHelper = new DatabaseHelper2(requireContext());
                // Unlike the movie fragment, the player list here is local and no field keeps it.
                ArrayList<AppInfo> appList = mDbHelper.getExternalPlayers();
                for (int i = 0; i < appList.size(); i++) {
                    if (appList.get(i).getAppName().equals(SharedPrefsProvider.getInstance(requireContext()).prefs.getString("seriesValue", ""))) {
                        Uri uri = FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".fileprovider", new File(filePath));
                        requireContext().grantUriPermission(appList.get(i).getPkgName(), uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setPackage(appList.get(i).getPkgName());
                        intent.setDataAndType(uri, "video/*");
                        // setFlags replaces the grant flags added above, so the external player's
                        // access comes from the grantUriPermission call.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_downloaded_series, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = requireContext();

        DatabaseHelper2 mDbHelper = new DatabaseHelper2(context);
        noDownloadedText = view.findViewById(R.id.txtNoDownloaded);
        totalDownloadText = view.findViewById(R.id.txtTotalDownloaded);
        pathLayout = view.findViewById(R.id.pathLayout);
        totalDownloadLayout = view.findViewById(R.id.totalDownloadLayout);
        allText = view.findViewById(R.id.txtAll);
        categoryText = view.findViewById(R.id.txtCategory);
        seriesText = view.findViewById(R.id.txtSeries);
        seasonText = view.findViewById(R.id.txtSeason);
        categoryLayout = view.findViewById(R.id.categoryTextLayout);
        seriesLayout = view.findViewById(R.id.seriesTextLayout);
        seasonLayout = view.findViewById(R.id.seasonTextLayout);
        seriesPathRecycler = view.findViewById(R.id.seriesPathRecycler);
        episodesRecycler = view.findViewById(R.id.episodesRecycler);
        // Built with the no-argument constructor, then given its context and owner directly;
        // ReasonsAdapter.paths is static, so it is reset to an empty list before the adapter is
        // attached.
        pathAdapter = new ReasonsAdapter();
        pathAdapter.context = requireContext();
        ReasonsAdapter.paths = new ArrayList<>();
        pathAdapter.owner = this;
        seriesPathRecycler.setAdapter(pathAdapter);
        // Starts with an empty list; this method loads no episodes into it.
        episodeAdapter = new ReasonsAdapter(requireContext(), new ArrayList<>(), this);
        episodesRecycler.setAdapter(episodeAdapter);

        // Counts episode entries across every season folder whose name parses. Unlike the movie
        // list, no size check is made, and entries in skipped season folders are not counted.
        int totalDownload = 0;
        File file = new File(ChoosePathClickListener.downloadRoot(requireContext()) + "/" + getString(R.string.app_name) + "/Series");
        if (file.exists()) {

            File[] filesList = file.listFiles();
            if (filesList != null && filesList.length > 0) {
                // Reset before the walk so that a repeated onViewCreated does not duplicate
                // entries.
                categoryPaths = new ArrayList<>();
                seriesPaths.clear();
                seasonPaths.clear();
                for (File value : filesList) {
                    String catName = value.getName();
                    // Stays -1 when the folder name matches no category; the first matching
                    // category wins, and the category list is fetched again for every folder.
                    int catId = -1;
                    List<SeriesCategoryGetterSetter> seriesCategoryGetterSet = AppUtils2.allData.getSeriesCategoryGetterSetters(requireContext());

                    for (SeriesCategoryGetterSetter category : seriesCategoryGetterSet) {
                        if (catName.equals(category.getCategory_name())) {
                            catId = category.getCategory_id();
                            break;
                        }
                    }
                    // Every entry of the Series folder becomes a category entry, even a plain
                    // file. The second argument is 0 here, catId for series and seriId for
                    // seasons, and the last one is the depth 0, 1 or 2.
                    categoryPaths.add(new SeriesPath(catId, 0, value.getPath(), value.getName(), 0));

                    // listFiles returns null for a plain file, so nothing below such an entry is
                    // walked.
                    File[] categories = value.listFiles();
                    if (categories != null && categories.length > 0) {
                        for (File file1 : categories) {
                            String seriName = file1.getName();
                            // Series are matched by name against all series regardless of
                            // category, so a name found in two categories gets the same id;
                            // unmatched series all get -1, and their seasons then share parent id
                            // -1.
                            int seriId = -1;
                            List<SeriesStreamsGetterSetter> seriesDataGetterSet = AppUtils2.allData.getSeriesStreamsGetterSetters();
                            for (SeriesStreamsGetterSetter series : seriesDataGetterSet) {
                                if (seriName.equals(series.getName())) {
                                    seriId = series.getSeries_id();
                                    break;
                                }
                            }
                            seriesPaths.add(new SeriesPath(seriId, catId, file1.getPath(), file1.getName(), 1));

                            File[] seri = file1.listFiles();
                            if (seri != null && seri.length > 0) {
                                for (File file2 : seri) {
                                    // A folder such as "S02" becomes " 02" and then 2. Any name
                                    // that is not a number after removing S is skipped.
                                    String seasonId;
                                    try {
                                        // The parsed number is turned back into a string and
                                        // parsed again below. "S02" is stored as 2, while "Season
                                        // 2" becomes "eason 2", fails and is skipped; the folder's
                                        // original name is kept for display.
                                        seasonId = Integer.parseInt(file2.getName().replace("S", " ").trim()) + "";
                                    } catch (NumberFormatException e) {
                                        continue;
                                    }
                                    seasonPaths.add(new SeriesPath(Integer.parseInt(seasonId), seriId, file2.getPath(), file2.getName(), 2));

                                    File[] season = file2.listFiles();
                                    if (season != null && season.length > 0) {
                                        for (File file3 : season) {
                                            // An entry whose name contains "download" is left out
                                            // of the total; every other entry at this level, file
                                            // or folder, adds one.
                                            if (!file3.getName().contains("download")) {
                                                totalDownload++;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Only categories reach the adapter here; series and seasons stay in their lists
                // for filterByParentId.
                pathAdapter.updatePaths(categoryPaths);
                // A non-empty Series listing always adds at least one category, so this branch
                // shows the list and the total whenever the folder has entries.
                if (categoryPaths.size() > 0) {
                    allText.setVisibility(View.VISIBLE);
                    noDownloadedText.setVisibility(View.GONE);
                    totalDownloadLayout.setVisibility(View.VISIBLE);
                    pathLayout.setVisibility(View.VISIBLE);

                }
            } else {
                // The Series folder exists, but its listing is empty or null.
                allText.setVisibility(View.GONE);
                noDownloadedText.setVisibility(View.VISIBLE);
                totalDownloadLayout.setVisibility(View.GONE);
                pathLayout.setVisibility(View.GONE);

            }

        } else {
            allText.setVisibility(View.GONE);
            noDownloadedText.setVisibility(View.VISIBLE);
            totalDownloadLayout.setVisibility(View.GONE);
            pathLayout.setVisibility(View.GONE);
        }

        // Set on every path, so an empty or missing folder shows 0 even though its card is hidden.
        totalDownloadText.setText(String.valueOf(totalDownload));

        // The all, category and series breadcrumb texts get codes 1, 2 and 3; seasonText gets no
        // click listener.
        allText.setOnClickListener(new SeriesFragmentClickListener(this,1));
        categoryText.setOnClickListener(new SeriesFragmentClickListener(this,2));
        seriesText.setOnClickListener(new SeriesFragmentClickListener(this,3));


    }


    // filter paths according to series id and category id
    public ArrayList<SeriesPath> filterByParentId(ArrayList<SeriesPath> seriesPaths, int parentId) {
        // Returns a new list of the entries whose parent id equals parentId, in their original
        // order, e.g. series with parent ids 7, 7 and 3 filtered by 7 give two entries. It also
        // shows the empty message when nothing matches and hides it otherwise. The parameter hides
        // the field of the same name.
        ArrayList<SeriesPath> result = new ArrayList<>();
        for (SeriesPath seriesPath : seriesPaths) {
            if (seriesPath.getParentId() == parentId) {
                result.add(seriesPath);
            }
        }
        if (result.isEmpty()) {
            noDownloadedText.setVisibility(View.VISIBLE);
        } else {
            noDownloadedText.setVisibility(View.GONE);
        }
        return result;
    }


}
