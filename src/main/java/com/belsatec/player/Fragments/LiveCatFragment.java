/*
 * Shows the live-TV categories as a vertical list with one LockCat row per category. When the view
 * is created, it reads the category list held by the shared AllData instance. For each category it
 * looks up a boolean in the "LPTV_PREF" preferences, using the category id as the key. It then
 * wraps the id, name and flag in a LockCat and hands the rows to a LockCatAdapter on the
 * catRecycler view. When there are no categories, the RecyclerView gets neither an adapter nor a
 * layout manager.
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
import com.belsatec.player.GetterSetter.LockCat;
import com.belsatec.player.R;

import java.util.ArrayList;

import unnamed.AppUtils2;
import unnamed.LockCatAdapter;

public class LiveCatFragment extends Fragment {
    public RecyclerView liveCategoryRecycler;
    public LockCatAdapter liveCategoryAdapter;
    /**
     * Replaced on every onViewCreated by the list that AllData returns. The raw cast requires that
     * list to be an ArrayList at runtime. AllData's constructor creates one, but its setter can
     * store any List.
     */
    public ArrayList liveCategories = new ArrayList();
    /**
     * Final and reused across view recreations, which is why onViewCreated clears it before
     * rebuilding.
     */
    public final ArrayList liveLockCats = new ArrayList();

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_cat, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        liveCategoryRecycler = view.findViewById(R.id.catRecycler);

        // getHLiveCategoryGetterSetters ignores the Context and never reloads, so an empty list
        // here means no rows are shown.
        liveCategories = (ArrayList) AppUtils2.allData.getHLiveCategoryGetterSetters(requireContext());
        // Without this clear, recreating the view would append a second copy of every row.
        liveLockCats.clear();
        if (liveCategories.size() > 0) {
            for (int i = 0; i < liveCategories.size(); i++) {
                String key = String.valueOf(((LiveCategoryGetterSetter) liveCategories.get(i)).getCategory_id());
                // The key is the category id as a string, and the flag defaults to false when
                // nothing was stored. For example, category id 12 reads the boolean at key "12".
                SharedPreferences sharedPreferences = requireActivity().getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE);
                boolean state = sharedPreferences.getBoolean(key, false);
                String name = ((LiveCategoryGetterSetter) liveCategories.get(i)).getCategory_name();
                liveLockCats.add(new LockCat(key, name, state));
            }
        }

        // The adapter and layout manager are attached only when at least one row exists.
        if (!liveLockCats.isEmpty()) {
            liveCategoryAdapter = new LockCatAdapter(requireContext(), liveLockCats);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(requireContext());
            liveCategoryRecycler.setLayoutManager(layoutManager);
            liveCategoryRecycler.setAdapter(liveCategoryAdapter);
        }


    }
}
