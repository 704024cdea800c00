/*
 * Lists the downloaded movie files found in the direct subfolders of <download root>/<app
 * name>/Movies and handles the rename, delete and play requests that come back through
 * DownloadedVideoListener. onViewCreated scans the folders and turns each kept file into a
 * DownloadedVideo. It then publishes the list through the static ReasonsAdapter.downloadedVideos
 * and shows either the count or the empty message. playVideo reads the "movieValue" preference to
 * choose between the app's PlayerActivity and an external player stored in DatabaseHelper2. The
 * rename and delete dialogs hand the work to listener objects, passing this fragment, the list
 * position and the file.
 */
package com.belsatec.player.Fragments;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.CustomPlayerUI.PlayerActivity;
import com.belsatec.player.GetterSetter.AppInfo;
import com.belsatec.player.GetterSetter.DownloadedVideo;
import com.belsatec.player.GetterSetter.MovieStreamsGetterSetter;
import com.belsatec.player.R;

import java.io.File;
import java.util.ArrayList;

import unnamed.AppUtils2;
import unnamed.AppUtils4;
import unnamed.BackClickListener;
import unnamed.ChoosePathClickListener;
import unnamed.ClickActionListener;
import unnamed.DatabaseHelper;
import unnamed.DatabaseHelper2;
import unnamed.DialogCancelListener;
import unnamed.DialogKeyListener4;
import unnamed.DownloadedVideoListener;
import unnamed.ReasonsAdapter;
import unnamed.RenameSubmitListener;
import unnamed.SharedPrefsProvider;

public class DownloadedMoviesFragment extends Fragment implements DownloadedVideoListener {
    public TextView noDownloadedText, totalDownloadText;
    public CardView totalDownloadLayout;
    public RecyclerView moviesRecycler;
    /**
     * The adapter is created with this first list; onViewCreated then builds a new list and hands
     * it over through ReasonsAdapter.downloadedVideos, not through the adapter's constructor.
     */
    public ArrayList<DownloadedVideo> videos=new ArrayList<>();
    /**
     * Overwritten by each call to playVideo that takes the external-player branch.
     */
    public ArrayList<AppInfo> appList = new ArrayList<>();
    /**
     * The rename dialog is kept in this field, while the delete dialog stays local; the rename key
     * and close listeners receive this fragment rather than the dialog.
     */
    public Dialog d;
    public ReasonsAdapter adapter;


    /**
     * Opens a rename dialog prefilled with the file's current name; submitting passes the
     * download, its list position and the value 0 to RenameSubmitListener, where the series
     * fragment passes 1.
     */
    @Override
    public void showRenameDialog(DownloadedVideo download, int pos) {

        // Sized to 99% of the screen with a transparent window background, so the layout's own
        // shape shows instead of the default dialog frame.
        d = new Dialog(requireContext(), R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        d.setContentView(R.layout.dialog_rename_file);
        int width = (int) (getResources().getDisplayMetrics().widthPixels * .99);
        int height = (int) (getResources().getDisplayMetrics().heightPixels * .99);
        d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        d.getWindow().setLayout(width, height);
        EditText edtFileName = d.findViewById(R.id.edtFileName);
        edtFileName.setText(download.getName());
        d.setOnKeyListener(new DialogKeyListener4(1,this));
        // When AppUtils2.loading is set, the name field is made focusable in touch mode and gets
        // focus as soon as the dialog opens.
        if (AppUtils2.loading) {
            d.findViewById(R.id.edtFileName).setFocusableInTouchMode(true);
            d.findViewById(R.id.edtFileName).requestFocus();
        }
        (d.findViewById(R.id.btnSubmit)).setOnClickListener(new RenameSubmitListener(this, download, pos,0));
        (d.findViewById(R.id.bt_close)).setOnClickListener(new BackClickListener(7, this));

        d.show();
    }

    /**
     * Asks for confirmation before a delete; ClickActionListener gets the position, the value 0,
     * this fragment, the path and the dialog itself.
     */
    @Override
    public void showDeleteDialog(int pos, String filePath) {

        Dialog d_delete = new Dialog(requireContext(), R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        d_delete.setContentView(R.layout.playera_add_alert_box);
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.95);
        d_delete.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        d_delete.getWindow().setLayout(width, height);
        // With setCancelable(false), a back press or a touch outside the window leaves the dialog
        // open.
        d_delete.setCancelable(false);
        TextView desc = d_delete.findViewById(R.id.tv_description);
        desc.setText(getResources().getString(R.string.delete_query));
        Button btn_yes = d_delete.findViewById(R.id.btn_yes);
        Button btn_no = d_delete.findViewById(R.id.btn_no);
        d_delete.show();
        // Listeners are attached after show(); this still works because clicks can only arrive
        // once the dialog is on screen and this method has returned.
        btn_yes.setOnClickListener(new ClickActionListener(pos, 0, this, filePath, d_delete));

        btn_no.setOnClickListener(new DialogCancelListener(d_delete, 1));
    }

    /**
     * Chooses the player from the "movieValue" preference. An empty value or "Build-In Player"
     * (any letter case) opens PlayerActivity. Any other value is matched against the app names
     * from DatabaseHelper2.getExternalPlayers().
     */
    @Override
    public void playVideo(String filePath) {

        if (SharedPrefsProvider.getInstance(requireContext()).prefs.getString("movieValue", "")!=null) {
            if (SharedPrefsProvider.getInstance(requireContext()).prefs.getString("movieValue", "").equalsIgnoreCase("Build-In Player") || SharedPrefsProvider.getInstance(requireContext()).prefs.getString("movieValue", "").equals("")) {
                // A "closeNoInternetActivity" broadcast is sent before the built-in player starts.
                Intent i = new Intent("closeNoInternetActivity");
                requireContext().sendBroadcast(i);
                Intent intent = new Intent(requireContext(), PlayerActivity.class);
                // The file path goes in the "name" extra and "type" is "downloaded"; id and
                // position are 0 and isLive is false.
                intent.putExtra("id", 0);
                intent.putExtra("name", filePath);
                intent.putExtra("position", 0);
                intent.putExtra("isLive", false);
                intent.putExtra("LiveCheck", "Nothing");
                intent.putExtra("type", "downloaded");
                startActivity(intent);
            } else {
                DatabaseHelper2 mDbHelper = new DatabaseHelper2(requireContext());
                appList = mDbHelper.getExternalPlayers();
                // Every stored app whose name equals the preference gets its own launch, so no
                // match opens nothing and duplicate names open the file several times.
                for (int i = 0; i < appList.size(); i++) {
                    if (appList.get(i).getAppName().equals(SharedPrefsProvider.getInstance(requireContext()).prefs.getString("movieValue", ""))) {
                        // The file is shared as a content URI under the authority <package
                        // name>.fileprovider; if the path lies outside the roots configured for
                        // that provider, getUriForFile throws IllegalArgumentException.
                        Uri uri = FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".fileprovider", new File(filePath));
                        // Access is granted to the target package directly through the context,
                        // separately from any flags carried by the intent.
                        requireContext().grantUriPermission(appList.get(i).getPkgName(), uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setPackage(appList.get(i).getPkgName());
                        intent.setDataAndType(uri, "video/*");

                        // setFlags overwrites the two grant flags added above, leaving only
                        // FLAG_ACTIVITY_NO_HISTORY, which keeps the external player out of the
                        // back stack.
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
        return inflater.inflate(R.layout.fragment_downloaded_movies, container, false);
    }

    /**
     * Scans the movie folder each time the view is created and fills the list once per scan.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DatabaseHelper2 databaseHelper2 = new DatabaseHelper2(getContext());
        noDownloadedText = view.findViewById(R.id.txtNoDownloaded);
        totalDownloadText = view.findViewById(R.id.txtTotalDownloaded);
        totalDownloadLayout = view.findViewById(R.id.totalDownloadLayout);
        moviesRecycler = view.findViewById(R.id.moviesRecycler);
        adapter = new ReasonsAdapter(getContext(), videos, this);
        moviesRecycler.setAdapter(adapter);

        File file = new File(ChoosePathClickListener.downloadRoot(requireContext()) + "/" + getString(R.string.app_name) + "/Movies");
        // A missing Movies folder, or one whose listing is null or empty, shows the empty message
        // and hides the total card.
        if (file.exists()) {
            File[] filesList = file.listFiles();
            if (filesList != null && filesList.length > 0) {
                // A fresh list replaces the one the adapter was built with; the adapter receives
                // it through the static field that is set after the loop.
                videos = new ArrayList<>();
                for (File value : filesList) {
                    // listFiles returns null for a plain file, so only files inside direct
                    // subfolders of Movies are read.
                    File[] filesInsideList = value.listFiles();
                    if (filesInsideList != null && filesInsideList.length > 0) {
                        for (File file1 : filesInsideList) {
                            // Files within the size limit (15 MB or less), and partial files
                            // whose name contains "download", are left out of the list and the count.
                            if(!AppUtils4.isWithinSizeLimit(file1.length()) && !file1.getName().contains("download")) {
                                String size = AppUtils4.formatSize(file1.length());
                                // The part before the last dot becomes the title and the part
                                // after it becomes the extension, e.g. "12345.mp4" gives "12345"
                                // and "mp4"; a name with no dot makes lastIndexOf return -1 and
                                // substring(0, -1) throw.
                                String name = file1.getName().substring(0, file1.getName().lastIndexOf('.'));
                                String ext = file1.getName().substring(file1.getName().lastIndexOf(".") + 1);
                                // A purely numeric name of three or more digits is read as a movie
                                // id and replaced by that movie's name from DatabaseHelper, or
                                // kept as the number if no movie matches. "12" stays plain text
                                // because it has only two digits, and more digits than an int can
                                // hold make parseInt throw.
                                if (name.matches("[0-9]+") && name.length() > 2) {
                                    int movieId = Integer.parseInt(name);
                                    MovieStreamsGetterSetter movieStreamsGetterSetter = DatabaseHelper.getInstance(requireContext()).getMovieById(movieId);
                                    if (movieStreamsGetterSetter != null) {
                                        name = movieStreamsGetterSetter.getName();
                                    } else {
                                        name = String.valueOf(movieId);
                                    }
                                    videos.add(new DownloadedVideo(name, file1.getPath(), ext, size));
                                } else if (name.contains(":")) {
                                    name = name.replace(":", "-");
                                    videos.add(new DownloadedVideo(name, file1.getPath(), ext, size));
                                } else {
                                    videos.add(new DownloadedVideo(name, file1.getPath(), ext, size));
                                }
                            }
                        }
                    }
                }
                // Published through the static field, then the adapter is told to redraw; the
                // total counts only the files that passed the filter.
                ReasonsAdapter.downloadedVideos = videos;
                adapter.notifyDataSetChanged();
                totalDownloadText.setText(String.valueOf(videos.size()));
                // The folders can exist yet hold only filtered-out files, which still ends in the
                // empty message.
                if (videos.size() == 0) {
                    noDownloadedText.setVisibility(View.VISIBLE);
                    totalDownloadLayout.setVisibility(View.GONE);
                } else {
                    noDownloadedText.setVisibility(View.GONE);
                    totalDownloadLayout.setVisibility(View.VISIBLE);
                }

            } else {
                noDownloadedText.setVisibility(View.VISIBLE);
                totalDownloadLayout.setVisibility(View.GONE);
            }
        } else {
            noDownloadedText.setVisibility(View.VISIBLE);
            totalDownloadLayout.setVisibility(View.GONE);
        }
    }
}
