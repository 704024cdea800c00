/*
 * Selection listener whose behaviour depends on kind. Kind 0 treats owner as a DropdownHolder and
 * unhides its dropdown list's selection. Any other kind treats owner as a SearchView and passes
 * the position to its q method.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.SearchView;

public final class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final Object owner;

    private final void dropdownNothingSelected(AdapterView adapterView) {}

    private final void searchNothingSelected(AdapterView adapterView) {}

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
        // Neither kind reacts to a cleared selection.
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long j) {
        switch (this.kind) {
            case 0:
                // -1 is AdapterView.INVALID_POSITION, so only a real selection unhides the list,
                // and a null dropdownList is skipped.
                if (position != -1) {
                    DropdownListView list = ((DropdownHolder) this.owner).dropdownList;
                    if (list != null) {
                        list.setListSelectionHidden(false);
                    }
                }
                return;
            default:
                ((SearchView) this.owner).q(position);
                return;
        }
    }

    public ItemSelectedListener(int i, Object owner) {
        this.kind = i;
        this.owner = owner;
    }
}
