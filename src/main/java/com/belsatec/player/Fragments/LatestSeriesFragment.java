/*
 * Shows the latest series from AppUtils2.allData as a snapping list, with a horizontal carousel
 * holding one entry per series and a page-count label. onViewCreated wires the carousel and
 * SeriesAdapter and fills the list from allData. When that list is empty, it either schedules a
 * delayed retry or shows a zero-records label. setFavorite keeps a series' favourite flag in step
 * between this list and allData. onResume redraws the adapter's rows each time the fragment
 * returns.
 */
package com.belsatec.player.Fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.belsatec.player.Activities.NewDashboardActivity;
import com.belsatec.player.GetterSetter.SeriesStreamsGetterSetter;
import com.belsatec.player.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.AppUtils2;
import unnamed.CarouselTransformer;
import unnamed.DelayedRunnable;
import unnamed.LayoutHelper;
import unnamed.NullChecks;
import unnamed.PageAdapter;
import unnamed.PageScrollListener;
import unnamed.PivotFactory;
import unnamed.PivotPoint;
import unnamed.PrefsHolder;
import unnamed.SeriesAdapter;

public class LatestSeriesFragment extends Fragment {

    public TextView pageCountText;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public DiscreteScrollView picker;
    public PageAdapter carouselAdapter;

    public SharedPreferences prefs;
    public int position = 0;

    /**
     * Carousel data, replaced by refreshPageCount with one entry per series.
     */
    public ArrayList<Integer> pageItems = new ArrayList<>();
    public SeriesAdapter seriesAdapter;
    public ArrayList<SeriesStreamsGetterSetter> seriesList = new ArrayList<>();
    /**
     * Only created when the list starts empty on a provider that is not large, and cleared in
     * onDestroyView.
     */
    public Handler handler;

    public LatestSeriesFragment() {}

    public void refreshPageCount() {
        // Unlike the movies screen's zeros, entries here are the indices themselves, so 3 series
        // give [0, 1, 2]; the new list reaches the carousel only through updateData.
        pageItems = new ArrayList<>();
        for (int i = 0; i < seriesList.size(); i++) {
            pageItems.add(i);
        }
        pageCountText.setText(getString(R.string.dashboard_records_format,1,seriesList.size()));
        if (pageItems.size() == seriesList.size()){
            carouselAdapter.updateData(pageItems);
        }
        pageCountText.setVisibility(View.VISIBLE);
    }

    /**
     * position1 must index seriesList, and AppUtils2.allData must be non-null.
     */
    public void setFavorite(int position1, boolean allmatches){
        seriesList.get(position1).setFave(allmatches);
        int seriesId = seriesList.get(position1).getSeries_id();
        // Finds the first allData entry with the same series id and sets its flag too; if none
        // matches, only the local entry changes.
        List<SeriesStreamsGetterSetter> streams = AppUtils2.allData.getLatestSeriesStreamsGetterSetters();
        NullChecks.checkNotNull(streams, "streams");
        SeriesStreamsGetterSetter favp = null;
        for (SeriesStreamsGetterSetter s : streams) {
            if (s.getSeries_id() == seriesId) {
                favp = s;
                break;
            }
        }
        if (favp!=null){favp.setFave(allmatches);}
        // Redraws all rows, since the row showing this series isn't tracked.
        seriesAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_latest_series, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until onViewCreated runs, so a resume without a view skips the
        // redraw.
        if (seriesAdapter != null) {
            seriesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        prefs = PrefsHolder.getInstance(requireContext()).prefs;
        prefs.getString("username", "");
        prefs.getString("password", "");

        pageCountText = view.findViewById(R.id.txtPageCount);
        recyclerView = view.findViewById(R.id.lsRecycler);
        progressBar = view.findViewById(R.id.progressBar);

        androidx.constraintlayout.widget.ConstraintLayout mainLayout = view.findViewById(R.id.main_layout);
        LayoutHelper.applyBackground(mainLayout);

        picker = view.findViewById(R.id.picker);
        NewDashboardActivity.seriesFocusView = picker;
        picker.setOrientation(DSVOrientation.HORIZONTAL);
        picker.setSlideOnFling(true);
        picker.setSlideOnFlingThreshold(1000);
        picker.setItemTransitionTimeMillis(150);
        // Scale transformer for the carousel items
        CarouselTransformer transformer = new CarouselTransformer();
        // The later assignments take effect: pivotY ends as PivotFactory.create(3), and scaleRange
        // as 1.0 minus 0.6, about 0.4.
        transformer.pivotX = new PivotPoint(0, -1);
        transformer.pivotY = PivotFactory.createDefault(2);
        transformer.scaleRange = 0.2f;
        transformer.minScale = 0.6f;
        transformer.pivotY = PivotFactory.create(3);
        transformer.scaleRange = 1.0f - transformer.minScale;
        picker.setItemTransformer(transformer);

        carouselAdapter = new PageAdapter(requireContext(), pageItems);
        picker.setAdapter(carouselAdapter);

        // Built with the initial empty list, so the data picked below reaches the adapter through
        // updateData.
        seriesAdapter = new SeriesAdapter(requireContext(), seriesList, this);
        recyclerView.setAdapter(seriesAdapter);
        recyclerView.setItemViewCacheSize(4);
        new PagerSnapHelper().attachToRecyclerView(recyclerView);

        // PageScrollListener gets code 7 here (6 on the movies screen) and this fragment.
        recyclerView.addOnScrollListener(new PageScrollListener(7, this));

        // Unlike the movies screen, there is no null check or try block: allData and its latest
        // series list must both be non-null here, or this line throws.
        if (AppUtils2.allData.getLatestSeriesStreamsGetterSetters().isEmpty()) {
            seriesList = new ArrayList<>();
        } else {
            // The cast keeps allData's own list object, so changes to one are seen through the
            // other.
            seriesList = (ArrayList<SeriesStreamsGetterSetter>) AppUtils2.allData.getLatestSeriesStreamsGetterSetters();
        }

        seriesAdapter.updateData(seriesList);
        progressBar.setVisibility(View.GONE);

        // Series present shows the count and selects row 0; an empty list on a provider that is
        // not large shows the spinner and retries after 500 ms; otherwise the zero-records text is
        // shown.
        if (seriesList.size() > 0) {
            refreshPageCount();
            seriesAdapter.selectPosition(0);
        } else if (!AppConfig.provider.get(requireContext()).isLargeProvider()) {
            progressBar.setVisibility(View.VISIBLE);
            pageCountText.setVisibility(View.GONE);
            handler = new Handler(Looper.getMainLooper());
            // DelayedRunnable gets code 3 and this fragment and runs on the main thread;
            // onDestroyView removes it if it is still pending.
            handler.postDelayed(new DelayedRunnable(3, this), 500);
        } else {
            pageCountText.setText(getString(R.string.records_zero));
            pageCountText.setVisibility(View.VISIBLE);
        }

    }
}
