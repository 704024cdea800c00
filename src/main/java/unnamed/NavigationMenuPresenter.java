package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * The menu and the look of a navigation menu list that ChannelFragmentHolder draws in its menu
 * mode: paddings and insets in pixels, text appearances as style ids (0 keeps the view's own).
 */
public final class NavigationMenuPresenter {
    public MenuBuilder menu;
    public View headerLayout;
    public LayoutInflater layoutInflater;
    public View.OnClickListener onClickListener;
    /**
     * A style id; 0 keeps the text appearance the view already has.
     */
    public int textAppearance;
    public ColorStateList textColor;
    public Drawable itemBackground;
    public RippleDrawable itemForeground;
    /**
     * This padding, and the paddings and insets below it, are in pixels.
     */
    public int itemHorizontalPadding;
    public int itemVerticalPadding;
    public int itemIconPadding;
    public boolean hasCustomItemIconSize;
    public int itemIconSize;
    public int itemMaxLines;
    public int paddingSeparator;
    /**
     * Also a style id; 0 keeps the subheader's own appearance.
     */
    public int subheaderTextAppearance;
    public ColorStateList subheaderColor;
    public int subheaderInsetStart;
    public int dividerInsetStart;
    public int dividerInsetEnd;
}
