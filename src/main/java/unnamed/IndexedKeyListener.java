package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back key on a category password dialog: closes the dialog of the live (3), movie (4) or series (other kinds) category list.
 */
public final class IndexedKeyListener implements DialogInterface.OnKeyListener {
    public final int kind;
    public final Object adapter;

    public IndexedKeyListener(int kind, Object adapter) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        switch (this.kind) {
            case 3:
                ((CategoryAdapter2) this.adapter).loadingDialog.dismiss();
                break;
            case 4:
                ((CategoryAdapter) this.adapter).passwordDialog.dismiss();
                break;
            default:
                ((SeriesCategoryFragment) this.adapter).passwordDialog.dismiss();
                break;
        }
        return true;
    }
}
