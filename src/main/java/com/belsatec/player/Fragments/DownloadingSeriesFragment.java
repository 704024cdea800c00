/*
 * Lists the series downloads of the shared AppUtils2.fetch client and passes pause, resume, retry
 * and confirmed delete requests for a download id straight to that client. It follows the same
 * steps as the movies downloads screen but uses its own layout and an adapter flag of false. It
 * also uses callback code 26 and listener code 1. onViewCreated creates the client if it is still
 * null, loads the download list and registers downloadListener, and onDestroyView unregisters that
 * listener.
 */
package com.belsatec.player.Fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.R;
import com.belsatec.player.fetch.fetch2.Fetch;
import com.belsatec.player.fetch.fetch2.FetchConfiguration;

import unnamed.AppUtils2;
import unnamed.ChannelFragmentHolder;
import unnamed.DatabaseHolder;
import unnamed.DownloadStateListener;
import unnamed.IdCallback;
import unnamed.ImportCallback;
import unnamed.StringUtils;

public class DownloadingSeriesFragment extends Fragment implements IdCallback {
    public ChannelFragmentHolder adapter;
    /**
     * Looked up in onViewCreated but not written here; being public, they can be reached through
     * this fragment by the adapter, callback and listener that receive it.
     */
    public TextView noDownloadingText,totalDownloadingText;
    public CardView totalDownloadingLayout;

    public DownloadingSeriesFragment() {
    }


    @Override
    public void showDeleteDialog(int id) {

        Dialog delete_alert_box = new Dialog(requireContext(), R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        delete_alert_box.setContentView(R.layout.playera_add_alert_box);
        // 95% of each screen dimension, cast down to whole pixels, so a 720 by 1280 screen gives a
        // 684 by 1216 dialog.
        int deviceWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);
        int deviceHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.95);

        delete_alert_box.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        delete_alert_box.getWindow().setLayout(deviceWidth, deviceHeight);
        // The dialog can't be cancelled, so it stays until yes or no is pressed.
        delete_alert_box.setCancelable(false);

        TextView description = delete_alert_box.findViewById(R.id.tv_description);
        description.setText(getResources().getString(R.string.delete_query));
        Button yesBtn = delete_alert_box.findViewById(R.id.btn_yes);
        Button noBtn = delete_alert_box.findViewById(R.id.btn_no);
        delete_alert_box.show();

        yesBtn.setOnClickListener(view -> {
            // The id is recorded in AppUtils2.deletePositions first, then the delete is requested,
            // then the dialog closes and a toast confirms the request.
            AppUtils2.deletePositions.add(id);
            AppUtils2.fetch.delete(id);
            delete_alert_box.dismiss();
            Toast.makeText(requireContext(), "Delete Request Performed", Toast.LENGTH_SHORT).show();
        });
        noBtn.setOnClickListener(v -> {
            delete_alert_box.dismiss();
        });
    }

    @Override
    public void pause(int id) {
        // Forwards the id to the shared client; these forwarding methods assume onViewCreated has
        // already made AppUtils2.fetch non-null.
        AppUtils2.fetch.pause(id);
    }

    @Override
    public void resume(int id) {
        AppUtils2.fetch.resume(id);
    }

    @Override
    public void retry(int id) {
        AppUtils2.fetch.retry(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_downloading_series, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The false flag sets this adapter apart from the movies screen's, which passes true.
        adapter = new ChannelFragmentHolder(this, requireContext(), false);
        recyclerView.setAdapter(adapter);
        noDownloadingText = view.findViewById(R.id.txtNoDownloading);
        totalDownloadingText = view.findViewById(R.id.txtTotalDownloading);
        totalDownloadingLayout = view.findViewById(R.id.totalDownloadingLayout);
        Fetch fetch = AppUtils2.fetch;
        // The screen that finds no shared client builds it with logging, a limit of 3 concurrent
        // downloads and 1000L passed to StringUtils.withTimeout, and sets dialogManager and
        // loading as well.
        if (fetch == null) {
            AppUtils2.dialogManager = requireActivity().getSupportFragmentManager();
            AppUtils2.loading = AppUtils2.isTvDevice(requireActivity());
            FetchConfiguration fetchConfiguration = StringUtils.withTimeout(new FetchConfiguration.Builder(requireContext())
                    .enableLogging(true)
                    .setDownloadConcurrentLimit(3), 1000L);
            AppUtils2.fetch = Fetch.Impl.getInstance(fetchConfiguration);
            // The callback code differs from the movies fragment's (26 here against 25 there).
            AppUtils2.fetch.getDownloads(new ImportCallback(26, this)).addListener(downloadListener);

        } else {
            fetch.getDownloads(new ImportCallback(26, this)).addListener(downloadListener);
        }
    }

    @Override
    public void onDestroyView() {
        // Detaching here pairs with the addListener call in onViewCreated; otherwise the
        // long-lived client would keep a reference to this fragment through the listener.
        AppUtils2.fetch.removeListener(downloadListener);
        super.onDestroyView();
    }

    /**
     * Built with this fragment and code 1 (0 on the movies screen); being final, the same object
     * is added and removed.
     */
    public final DownloadStateListener downloadListener = new DownloadStateListener(this, 1);
}
