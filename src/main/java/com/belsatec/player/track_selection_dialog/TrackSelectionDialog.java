/*
 * Builds a scrollable dialog with one TrackSelectionView per video, audio or text renderer that
 * has track groups, each set from the selector's current parameters. Pressing OK writes the choice
 * back. onCreateDialog fills renderers and views in step, so index k in both refers to the same
 * renderer, and apply walks them together. Cancel changes nothing; any dismissal calls the dismiss
 * listener.
 */
package com.belsatec.player.track_selection_dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.ui.TrackSelectionView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Video, audio and text track choice of a player, one list per renderer that has tracks; OK applies the choice. */
public final class TrackSelectionDialog extends DialogFragment {
    /**
     * Set only by create and not saved to a bundle, so a fragment recreated by the system has it
     * null and closes itself empty.
     */
    public DefaultTrackSelector trackSelector;
    public DialogInterface.OnDismissListener onDismissListener;
    public final ArrayList<Integer> renderers = new ArrayList<>();
    public final ArrayList<TrackSelectionView> views = new ArrayList<>();

    public static TrackSelectionDialog create(DefaultTrackSelector trackSelector, DialogInterface.OnDismissListener onDismissListener) {
        TrackSelectionDialog dialog = new TrackSelectionDialog();
        dialog.trackSelector = trackSelector;
        dialog.onDismissListener = onDismissListener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        MappingTrackSelector.MappedTrackInfo info = trackSelector == null ? null : trackSelector.getCurrentMappedTrackInfo();
        // With no selector or no mapped tracks yet, the dialog dismisses itself and returns an
        // empty Dialog, because onCreateDialog must return one.
        if (info == null) {
            dismissAllowingStateLoss();
            return new Dialog(context);
        }
        DefaultTrackSelector.Parameters parameters = trackSelector.getParameters();
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels; at density 2.0 that is 32 px. The bottom gets no padding.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        column.setPadding(padding, padding, padding, 0);
        for (int i = 0; i < info.getRendererCount(); i++) {
            int type = info.getRendererType(i);
            // Other renderer types and renderers without track groups get no section, so the
            // column can end up empty and the dialog show only its buttons.
            if ((type != C.TRACK_TYPE_VIDEO && type != C.TRACK_TYPE_AUDIO && type != C.TRACK_TYPE_TEXT)
                    || info.getTrackGroups(i).length == 0) {
                continue;
            }
            TextView title = new TextView(context);
            title.setText(type == C.TRACK_TYPE_VIDEO ? com.google.android.exoplayer2.ui.R.string.exo_track_selection_title_video
                    : type == C.TRACK_TYPE_AUDIO ? com.google.android.exoplayer2.ui.R.string.exo_track_selection_title_audio
                    : com.google.android.exoplayer2.ui.R.string.exo_track_selection_title_text);
            TrackSelectionView view = new TrackSelectionView(context);
            // The override stored for this renderer's current track groups, or null. The view
            // receives it as a one-element list or an empty one, together with the renderer's
            // disabled flag.
            DefaultTrackSelector.SelectionOverride override = parameters.getSelectionOverride(i, info.getTrackGroups(i));
            view.init(info, i, parameters.getRendererDisabled(i),
                    override == null ? Collections.emptyList() : Collections.singletonList(override), null, null);
            column.addView(title);
            column.addView(view);
            renderers.add(i);
            views.add(view);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(column);
        return new AlertDialog.Builder(context).setView(scroll)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> apply(info))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private void apply(MappingTrackSelector.MappedTrackInfo info) {
        // Starting from the current parameters means renderers not shown here keep their settings.
        DefaultTrackSelector.ParametersBuilder builder = trackSelector.buildUponParameters();
        for (int k = 0; k < renderers.size(); k++) {
            int renderer = renderers.get(k);
            TrackSelectionView view = views.get(k);
            builder.setRendererDisabled(renderer, view.getIsDisabled());
            // Clearing first means a view with no override removes any earlier one, so the default
            // selection can be chosen again.
            builder.clearSelectionOverrides(renderer);
            List<DefaultTrackSelector.SelectionOverride> overrides = view.getOverrides();
            if (!overrides.isEmpty()) {
                // Only the first override in the view's list is applied.
                builder.setSelectionOverride(renderer, info.getTrackGroups(renderer), overrides.get(0));
            }
        }
        // A single setParameters call applies every renderer's choice together.
        trackSelector.setParameters(builder);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for every dismissal, whether by OK, Cancel or any other way.
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
