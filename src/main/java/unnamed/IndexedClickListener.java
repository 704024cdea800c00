package unnamed;

import android.view.View;

/**
 * Close button of a category password dialog: closes the dialog of the live (11), movie (16) or series (other kinds) category list.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final int kind;
    public final Object adapter;

    public IndexedClickListener(int kind, Object adapter) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 11:
                ((CategoryAdapter2) this.adapter).loadingDialog.dismiss();
                break;
            case 16:
                ((CategoryAdapter) this.adapter).passwordDialog.dismiss();
                break;
            default:
                ((SeriesCategoryFragment) this.adapter).passwordDialog.dismiss();
                break;
        }
    }
}
