package com.belsatec.player.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.GetterSetter.LockCat;
import com.belsatec.player.GetterSetter.SeriesCategoryGetterSetter;
import com.belsatec.player.R;

import java.util.ArrayList;

import unnamed.AppUtils2;
import unnamed.LockCatAdapter;

/**
 * Shows every series category with its locked state; it follows the same pattern as the live and
 * movie lists.
 */
public class SeriesCatFragment extends Fragment {
    public RecyclerView seriesCategoryRecycler;
    public LockCatAdapter seriesCategoryAdapter;
    public ArrayList seriesCategories = new ArrayList();
    public final ArrayList seriesLockCats = new ArrayList();

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_series_cat, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        seriesCategoryRecycler = view.findViewById(R.id.catRecycler);

        // Reads the h-prefixed series categories from the shared AllData instance; the cast
        // assumes an ArrayList is stored there.
        seriesCategories = (ArrayList) AppUtils2.allData.getHSeriesCategoryGetterSetters(requireContext());
        seriesLockCats.clear();
        if (seriesCategories.size() > 0) {
            for (int i = 0; i < seriesCategories.size(); i++) {
                // The series category id, as a string, keys its lock flag in the shared preference
                // file.
                String key = String.valueOf(((SeriesCategoryGetterSetter) seriesCategories.get(i)).getCategory_id());
                SharedPreferences sharedPreferences = requireActivity().getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE);
                // If nothing is stored for this id, the category counts as unlocked.
                boolean state = sharedPreferences.getBoolean(key, false);
                String name = ((SeriesCategoryGetterSetter) seriesCategories.get(i)).getCategory_name();
                seriesLockCats.add(new LockCat(key, name, state));
            }
        }

        // No categories leaves the recycler without an adapter.
        if (!seriesLockCats.isEmpty()) {
            seriesCategoryAdapter = new LockCatAdapter(requireContext(), seriesLockCats);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(requireContext());
            seriesCategoryRecycler.setLayoutManager(layoutManager);
            seriesCategoryRecycler.setAdapter(seriesCategoryAdapter);
        }

    }
}
