/*
 * Builds the list of radio categories for a lock screen in two passes. The first pass collects the
 * category ids of every catalogue stream whose type is radio_streams. The second keeps the live
 * categories whose id is in that set. Each match becomes a LockCat keyed by its id as text, with
 * its locked flag read from the app's shared preferences under that key, false when absent. The
 * adapter is attached only when at least one category matched.
 */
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

import com.belsatec.player.GetterSetter.LiveCategoryGetterSetter;
import com.belsatec.player.GetterSetter.LiveStreamGetterSetter;
import com.belsatec.player.GetterSetter.LockCat;
import com.belsatec.player.R;

import java.util.ArrayList;
import java.util.HashSet;

import unnamed.AppUtils2;
import unnamed.LockCatAdapter;

/**
 * Shows the live categories that hold radio streams with their locked state, keyed like the live
 * list.
 */
public class RadioCatFragment extends Fragment {
    public RecyclerView radioCategoryRecycler;
    public LockCatAdapter radioCategoryAdapter;
    /**
     * Filled in onViewCreated and cleared there first, so a recreated view does not append
     * duplicate rows.
     */
    public final ArrayList radioLockCats = new ArrayList();

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_cat, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        radioCategoryRecycler = view.findViewById(R.id.catRecycler);
        // A set, so many streams in one category add its id once and the later membership checks
        // stay cheap.
        HashSet<Integer> radioCategories = new HashSet<>();
        for (LiveStreamGetterSetter stream : AppUtils2.allData.getLiveStreamGetterSetters()) {
            if ("radio_streams".equals(stream.getStream_type())) {
                radioCategories.add(stream.getCategory_id());
            }
        }
        SharedPreferences prefs = requireActivity().getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE);
        radioLockCats.clear();
        for (LiveCategoryGetterSetter category : AppUtils2.allData.getHLiveCategoryGetterSetters(requireContext())) {
            if (radioCategories.contains(category.getCategory_id())) {
                // The same text key is used to read the flag and is stored in the LockCat, so a
                // flag written under catId is read back on the next visit.
                String key = String.valueOf(category.getCategory_id());
                radioLockCats.add(new LockCat(key, category.getCategory_name(), prefs.getBoolean(key, false)));
            }
        }
        // With no radio categories the recycler gets neither adapter nor layout manager and shows
        // nothing.
        if (!radioLockCats.isEmpty()) {
            radioCategoryAdapter = new LockCatAdapter(requireContext(), radioLockCats);
            radioCategoryRecycler.setLayoutManager(new LinearLayoutManager(requireContext()));
            radioCategoryRecycler.setAdapter(radioCategoryAdapter);
        }
    }
}
