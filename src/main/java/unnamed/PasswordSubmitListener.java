/*
 * Checks the text typed into a locked category's password dialog against the configured password.
 * On a match, the dialog closes, the row's selection layout is shown, the adapter's selected
 * position is updated and redrawn, and the owning screen loads the category. The type code decides
 * both which object holds the dialog and which screen loads.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.R;

/**
 * Save button of a locked category's password dialog: with the parental password the category row
 * is selected and the category opens in the live (type 0), movie (type 1) or series (type 2) screen.
 */
public final class PasswordSubmitListener implements View.OnClickListener {
    public final RecyclerView.Adapter adapter;
    public final View selectedLayout;
    public final int position;
    public final int categoryId;
    public final String categoryName;
    public final int type;

    /**
     * This short form is for series: type 2 with no category name.
     */
    public PasswordSubmitListener(RecyclerView.Adapter adapter, View selectedLayout, int position, int categoryId) {
        this(adapter, selectedLayout, position, categoryId, null, 2);
    }

    public PasswordSubmitListener(RecyclerView.Adapter adapter, View selectedLayout, int position, int categoryId, String categoryName, int type) {
        this.adapter = adapter;
        this.selectedLayout = selectedLayout;
        this.position = position;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog;
        // The dialog field differs per type: loadingDialog for live and passwordDialog for movies
        // and series. The adapter must be the matching class or the cast fails.
        switch (this.type) {
            case 0:
                dialog = ((CategoryAdapter2) this.adapter).loadingDialog;
                break;
            case 1:
                dialog = ((CategoryAdapter) this.adapter).passwordDialog;
                break;
            default:
                dialog = ((SeriesCategoryFragment) this.adapter).passwordDialog;
                break;
        }
        String entered = ((EditText) dialog.findViewById(R.id.et_password)).getText().toString();
        // An empty entry is reported separately from a wrong one, and the dialog stays open in
        // both cases so the user can retry.
        if (entered.isEmpty()) {
            Toast.makeText(dialog.getContext(), dialog.getContext().getString(R.string.error_validation_enter_password), Toast.LENGTH_SHORT).show();
            return;
        }
        // The comparison is an exact, case-sensitive match against the password read from
        // AppConfig for this context.
        if (!entered.equals(AppConfig.provider.get(dialog.getContext()).getPassword())) {
            Toast.makeText(dialog.getContext(), dialog.getContext().getString(R.string.error_validation_incorrect_password), Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is dismissed before the category loads, and the selection marker is shown
        // only after a correct password.
        dialog.dismiss();
        this.selectedLayout.setVisibility(View.VISIBLE);
        switch (this.type) {
            case 0: {
                CategoryAdapter2 live = (CategoryAdapter2) this.adapter;
                live.selectedPosition = this.position;
                live.notifyDataSetChanged();
                // The live screen gets both the row position and the category id, while the movie
                // and series screens get only the id.
                live.liveActivity.loadLiveCategory(this.position, this.categoryId);
                break;
            }
            case 1: {
                CategoryAdapter movies = (CategoryAdapter) this.adapter;
                movies.selectedPosition = this.position;
                movies.notifyDataSetChanged();
                movies.movieActivity.loadMovieCategory(this.categoryId);
                break;
            }
            default: {
                SeriesCategoryFragment series = (SeriesCategoryFragment) this.adapter;
                series.selectedPosition = this.position;
                series.notifyDataSetChanged();
                series.seriesActivity.loadSeriesCategory(this.categoryId);
                break;
            }
        }
    }
}
