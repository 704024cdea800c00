/*
 * Sizes, positions and shows the drop-down list of an AppCompatSpinner. showPopup first runs
 * updatePopupLayout, which derives the content width and horizontal offset from the popup
 * background's padding, the spinner's padding and width, and the spinner's field k. It then shows
 * the popup and marks the spinner's current selection. On a first show it also registers a global
 * layout listener on the spinner and a dismiss listener that holds the same listener. setAdapter
 * keeps the adapter for the width calculation.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 *
 * <p>Drop-down popup shown by an {@link AppCompatSpinner}.
 * </p>
 */
public final class SpinnerDropdownPopup extends DropdownHolder implements PopupDelegate {

    /**
     * The adapter to bind items to views.
     */
    public SpinnerDropDownAdapter spinnerAdapter;

    /**
     * The hint of the spinner popup.
     */
    public CharSequence hintText;

    /**
     * The horizontal offset of the popup from this spinner.
     */
    public int horizontalOffset;

    /**
     * A reference of the spinner we are attached to.
     */
    public final AppCompatSpinner spinner;

    /**
     * A reference to a temporary rect object.
     */
    public final Rect tempRect = new Rect();

    public SpinnerDropdownPopup(AppCompatSpinner spinner, Context context, AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.spinner = spinner;

        anchorView = spinner;
        modal = true;

        popup.setFocusable(true);
        itemClickListener =new PopupItemClickListener(0, this);
    }

    /**
     * Gets the text to be displayed in prompt for this spinner.
     *
     * @return The text to display for prompt
     * @see #setHint(CharSequence)
     */
    @Override
    public CharSequence getHint() {
        return hintText;
    }

    /**
     * Sets the text to be displayed when the prompt dialog is displayed.
     *
     * @param hintText the text to display
     * @see #getHint()
     */
    @Override
    public void setHint(CharSequence hintText) {
        this.hintText = hintText;
    }

    @Override
    public void setDropDownHorizontalOffset(int offset) {
        horizontalOffset = offset;
    }


    @Override
    public void showPopup(int textDirection, int textAlignment) {
        // Read before show(), so a call while the popup is already open redoes layout and
        // selection but skips listener registration at the end.
        final boolean wasShowing = popup.isShowing();

        updatePopupLayout();

        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        show();

        PopupListView listView = this.dropDownList;
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setTextDirection(textDirection);
        listView.setTextAlignment(textAlignment);

        int selectedPosition = spinner.getSelectedItemPosition();
        PopupListView list = this.dropDownList;
        // Selection is restored only when the popup actually opened and its list exists.
        if (popup.isShowing() && list != null) {
            list.setListSelectionHidden(false);
            list.setSelection(selectedPosition);
            if (list.getChoiceMode() != ListView.CHOICE_MODE_NONE) {
                list.setItemChecked(selectedPosition, true);
            }
        }

        if (wasShowing) {
            return;
        }

        // Watch the spinner's layout while the popup shows; the dismiss listener gets the same listener.
        ViewTreeObserver vto = spinner.getViewTreeObserver();
        if (vto != null) {
            final LayoutChangeListener layoutListener =new LayoutChangeListener(2, this);
            vto.addOnGlobalLayoutListener(layoutListener);
            PopupDismissListener onDismissListener =new PopupDismissListener(this, layoutListener);
            popup.setOnDismissListener(onDismissListener);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // super.setAdapter runs first, so an adapter of another type is already stored by the base
        // class when this cast throws ClassCastException.
        spinnerAdapter = (SpinnerDropDownAdapter) adapter;
    }

    public final void updatePopupLayout() {
        final Drawable background = popup.getBackground();
        int hOffset = 0;
        if (background != null) {
            background.getPadding(spinner.l);

            final boolean isRtl = spinner.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            // RTL shifts by the right padding; LTR shifts left by the left padding, so a left
            // padding of 8 gives hOffset -8.
            hOffset = isRtl ? spinner.l.right : -spinner.l.left;
        } else {
            // Without a background both paddings are zeroed, so the width limit below subtracts
            // nothing.
            spinner.l.right = spinner.l.left = 0;
        }

        final int spinnerPaddingLeft = spinner.getPaddingLeft();
        final int spinnerPaddingRight = spinner.getPaddingRight();
        final int spinnerWidth = spinner.getWidth();
        if (spinner.k == ViewGroup.LayoutParams.WRAP_CONTENT) {
            final int contentWidth = spinner.a(
                    spinnerAdapter, popup.getBackground());
            final int contentWidthLimit = spinner.getContext().getResources()
                    .getDisplayMetrics().widthPixels - spinner.l.left
                    - spinner.l.right;
            // Example: a screen 1080 wide with background paddings of 8 each gives a limit of
            // 1064, so content 1200 is clamped to 1064, while content 500 on a spinner 400 wide
            // with paddings of 20 each gives max(500, 360) = 500.
            if (contentWidth > contentWidthLimit) {
                setContentWidth(Math.max(contentWidthLimit, spinnerWidth - spinnerPaddingLeft
                        - spinnerPaddingRight));
            } else {
                setContentWidth(Math.max(contentWidth, spinnerWidth - spinnerPaddingLeft
                        - spinnerPaddingRight));
            }
        } else if (spinner.k == ViewGroup.LayoutParams.MATCH_PARENT) {
            setContentWidth(spinnerWidth - spinnerPaddingLeft - spinnerPaddingRight);
        } else {
            // Any other value of k is used directly as the content width.
            setContentWidth(spinner.k);
        }

        final boolean isRtl = spinner.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        if (isRtl) {
            // Aligns the list to the right inside the right padding; width 400, right padding 10,
            // drop-down width 300, horizontalOffset 0 and hOffset 8 give 98.
            dropDownHorizontalOffset = spinnerWidth - spinnerPaddingRight - dropDownWidth
                    - horizontalOffset + hOffset;
        } else {
            // LTR example: left padding 10, horizontalOffset 0 and hOffset -8 give 2.
            dropDownHorizontalOffset = spinnerPaddingLeft + horizontalOffset + hOffset;
        }
    }
}
