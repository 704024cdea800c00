/*
 * Hosts the parental-control settings screen. It inflates the layout, reads the stored
 * "parentalPassword" string from "LPTV_PREF", and attaches a PasswordSaveListener to the save
 * button. The listener receives this fragment, the root view, the constant 1 and the stored value.
 */
package com.belsatec.player.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belsatec.player.R;

import unnamed.PasswordSaveListener;

public class ParentalControlSettingsFragment extends Fragment {

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_parental_control_setting, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Falls back to the empty string when no password has been stored. The value is read once,
        // so the listener keeps the value as it stood when the view was created.
        String savedPassword = requireActivity().getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).getString("parentalPassword", "");

        view.findViewById(R.id.bt_save_password).setOnClickListener(new PasswordSaveListener(this, view, 1, savedPassword));
    }
}
