/*
 * Lists the movie categories the same way the live-category screen does. On view creation, it
 * takes AllData's movie category list and reads each category's boolean from "LPTV_PREF", keyed by
 * the category id. Each category becomes a LockCat that a LockCatAdapter displays in catRecycler.
 * The live screen uses the same preference file and the same raw-id keys. So a live category and a
 * movie category that share an id read and show the same flag.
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

import com.belsatec.player.GetterSetter.LockCat;
import com.belsatec.player.GetterSetter.MovieCategoryGetterSetter;
import com.belsatec.player.R;

import java.util.ArrayList;

import unnamed.AppUtils2;
import unnamed.LockCatAdapter;

public class MoviesCatFragment extends Fragment {
    public RecyclerView movieCategoryRecycler;
    public LockCatAdapter movieCategoryAdapter;
    /**
     * Overwritten from AllData on each onViewCreated. The unchecked cast needs the stored list to
     * be an ArrayList.
     */
    public ArrayList movieCategories = new ArrayList();
    /**
     * Final and cleared before each rebuild so that repeated view creation does not duplicate
     * rows.
     */
    public final ArrayList movieLockCats = new ArrayList();

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_movies_cat, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        movieCategoryRecycler = view.findViewById(R.id.catRecycler);

        // The Context argument is unused by this getter, and no reload happens when the list is
        // empty.
        movieCategories = (ArrayList) AppUtils2.allData.getHMovieCategoryGetterSetters(requireContext());
        movieLockCats.clear();
        if (movieCategories.size() > 0) {
            for (int i = 0; i < movieCategories.size(); i++) {
                String key = String.valueOf(((MovieCategoryGetterSetter) movieCategories.get(i)).getCategory_id());
                // A missing key gives false. For example, category id 7 with nothing stored yields
                // LockCat("7", name, false).
                SharedPreferences sharedPreferences = requireActivity().getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE);
                boolean state = sharedPreferences.getBoolean(key, false);
                String name = ((MovieCategoryGetterSetter) movieCategories.get(i)).getCategory_name();
                movieLockCats.add(new LockCat(key, name, state));
            }
        }

        // With zero categories the RecyclerView is left without an adapter, so it draws nothing.
        if (!movieLockCats.isEmpty()) {
            movieCategoryAdapter = new LockCatAdapter(requireContext(), movieLockCats);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(requireContext());
            movieCategoryRecycler.setLayoutManager(layoutManager);
            movieCategoryRecycler.setAdapter(movieCategoryAdapter);
        }

    }
}
