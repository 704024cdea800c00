/*
 * Backs a RecyclerView in one of two modes fixed by the constructor. Mode 0 lists downloads with
 * their name, progress, size, speed, ETA, status and action buttons. Mode 1 flattens a navigation
 * presenter's menu into header, spacer, subheader and item rows. Every overridden adapter method
 * switches on mode, so the shared items list holds per-download ViewHolder records in mode 0 and
 * EventListener2 rows in mode 1. In mode 0, addOrUpdate and updateProgress edit records by
 * download id and post the matching notify call so only the touched row rebinds, while in mode 1
 * prepareMenuItems rebuilds the list and setCheckedItem tracks the checked item.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.internal.NavigationMenuItemView;
import com.belsatec.player.GetterSetter.MovieStreamsGetterSetter;
import com.belsatec.player.R;

import java.util.ArrayList;

public final class ChannelFragmentHolder extends RecyclerView.Adapter
{
    // Download mode: show titles looked up by id. Menu mode: set while the item list is being rebuilt.
    public boolean showTitles;
    /**
     * Row model in adapter order: ViewHolder records in mode 0, SpacerItem, EmptyEventListener and
     * MenuItemWrapper rows in mode 1; positions reported to RecyclerView are indexes into this
     * list.
     */
    public final ArrayList items;
    // The fragment in download mode, the presenter in menu mode.
    public final Object host;
    // The Context in download mode, the checked menu item in menu mode.
    public Object context;
    /**
     * 0 selects download rows, 1 selects navigation menu rows; it never changes after
     * construction, so every switch below takes the same branch for the adapter's lifetime.
     */
    public final int mode;

    /**
     * Download-mode constructor; the fragment argument must also be a Fragment or the cast throws,
     * and downloadClicked ends up as the final showTitles value.
     */
    public ChannelFragmentHolder(IdCallback fragment, final Context mCtx, boolean downloadClicked) {
        this.mode = 0;
        this.showTitles = false;
        this.items = new ArrayList();
        this.host = (Fragment) fragment;
        this.context = mCtx;
        this.showTitles = downloadClicked;
        // Constructed for its side effects; the instance is not kept.
        new DatabaseHelper2(mCtx);
    }

    /**
     * Menu-mode constructor; showTitles and context start at their defaults (false and null), so
     * the first prepareMenuItems call runs and the first checked item found is accepted without
     * unchecking anything.
     */
    public ChannelFragmentHolder(final NavigationMenuPresenter context) {
        this.mode = 1;
        this.host = context;
        this.items = new ArrayList();
        this.prepareMenuItems();
    }


    /**
     * Linear search by download id, so cost grows with list size and duplicate ids cannot arise
     * through this path; the first match wins.
     */
    public void addOrUpdate(final Download download) {
        int pos = -1;
        ViewHolder holder = null;
        for (int i = 0; i < this.items.size(); ++i) {
            final ViewHolder vh = (ViewHolder) this.items.get(i);
            if (vh.downloadId == download.getId()) {
                pos = i;
                holder = vh;
                break;
            }
        }
        if (pos == -1) {
            ViewHolder holder2 = new ViewHolder();
            // eta of -1 makes onBindViewHolder leave the ETA text empty, and speed 0 leaves the
            // speed text empty, until updateProgress supplies real figures.
            holder2.eta = -1L;
            holder2.speed = 0L;
            holder2.downloadId = download.getId();
            holder2.download = download;
            this.items.add(holder2);
            // The new record is always appended, so the inserted position is the last index.
            this.notifyItemInserted(this.items.size() - 1);
        }
        else {
            holder.download = download;
            this.notifyItemChanged(pos);
        }
    }

    /**
     * showTitles doubles as a re-entry guard here: it is true for the duration of the rebuild, so
     * a nested call made while checking items returns at once instead of clearing the list midway.
     */
    public void prepareMenuItems() {
        if (this.showTitles) {
            return;
        }
        this.showTitles = true;
        this.items.clear();
        // A header placeholder always occupies position 0, so every menu row sits one index later
        // than its position among visible items.
        this.items.add(new EmptyEventListener());
        // currentGroupId -1 forces the first non-submenu item to open a new group;
        // itemIconInsertionIndex is 1 once any item in the current group has an icon.
        int currentGroupId = -1;
        int currentGroupStart = 0;
        int itemIconInsertionIndex = 0;
        final NavigationMenuPresenter presenter = (NavigationMenuPresenter)this.host;
        for (int i = 0, totalSize = presenter.menu.getVisibleItems().size(); i < totalSize; ++i) {
            final MenuItemImpl item = presenter.menu.getVisibleItems().get(i);
            if (item.isChecked()) {
                this.setCheckedItem(item);
            }
            if (item.isCheckable()) {
                item.setExclusiveCheckable(false);
            }
            if (item.hasSubMenu()) {
                final MenuBuilder subMenu = (MenuBuilder) item.getSubMenu();
                if (subMenu.hasVisibleItems()) {
                    if (i != 0) {
                        // Spacer before a subheader has separator padding on top only; it is
                        // skipped for the first visible item so the list does not open with a gap.
                        this.items.add(new SpacerItem(presenter.paddingSeparator, 0));
                    }
                    this.items.add(new MenuItemWrapper(item));
                    boolean subMenuHasIcon = false;
                    // Index of the first child row, used below to back-fill needsEmptyIcon across
                    // every child of this submenu.
                    final int subMenuStart = this.items.size();
                    for (int size = subMenu.size(), j = 0; j < size; ++j) {
                        final MenuItemImpl subMenuItem = (MenuItemImpl)subMenu.getItem(j);
                        if (subMenuItem.isVisible()) {
                            if (!subMenuHasIcon && subMenuItem.getIcon() != null) {
                                subMenuHasIcon = true;
                            }
                            if (subMenuItem.isCheckable()) {
                                subMenuItem.setExclusiveCheckable(false);
                            }
                            if (subMenuItem.isChecked()) {
                                this.setCheckedItem(subMenuItem);
                            }
                            this.items.add(new MenuItemWrapper(subMenuItem));
                        }
                    }
                    // If any visible child has an icon, all children get needsEmptyIcon so their
                    // text lines up, including children added before the first icon.
                    if (subMenuHasIcon) {
                        int k = subMenuStart;
                        for (int last = this.items.size(); k < last; ++k) {
                            final MenuItemWrapper menuItemWrapper = (MenuItemWrapper)this.items.get(k);
                            menuItemWrapper.needsEmptyIcon = true;
                        }
                    }
                }
            }
            else {
                final int groupId = item.getGroupId();
                if (groupId != currentGroupId) {
                    // Group start is taken before the spacer is added, hence the increment below.
                    // Example: with only the header present, a second group gets size 3 after two
                    // rows, then 4 after the spacer lands at index 3, and its first item sits at
                    // 4.
                    currentGroupStart = this.items.size();
                    itemIconInsertionIndex = ((item.getIcon() != null) ? 1 : 0);
                    if (i != 0) {
                        ++currentGroupStart;
                        this.items.add(new SpacerItem(presenter.paddingSeparator, presenter.paddingSeparator));
                    }
                }
                else if (itemIconInsertionIndex == 0 && item.getIcon() != null) {
                    itemIconInsertionIndex = 1;
                    // Every index from the group start up to the current size is a
                    // MenuItemWrapper, since spacers are only added before currentGroupStart.
                    for (int k = currentGroupStart, last2 = this.items.size(); k < last2; ++k) {
                        final MenuItemWrapper menuItemWrapper2 = (MenuItemWrapper)this.items.get(k);
                        menuItemWrapper2.needsEmptyIcon = true;
                    }
                }
                final MenuItemWrapper wrapper = new MenuItemWrapper(item);
                wrapper.needsEmptyIcon = (itemIconInsertionIndex != 0);
                this.items.add(wrapper);
                currentGroupId = groupId;
            }
        }
        // Releases the re-entry guard only after the list is complete.
        this.showTitles = false;
    }

    /**
     * Keeps at most one checked item through this adapter: the previous one stored in context is
     * unchecked before the new one is checked. Passing the current item again, or an item that is
     * not checkable, changes nothing.
     */
    public void setCheckedItem(final MenuItemImpl currentCheckedItem) {
        if ((MenuItemImpl)this.context == currentCheckedItem || !currentCheckedItem.isCheckable()) {
            return;
        }
        final MenuItemImpl getCheckedItem = (MenuItemImpl)this.context;
        if (getCheckedItem != null) {
            getCheckedItem.setChecked(false);
        }
        this.context = currentCheckedItem;
        currentCheckedItem.setChecked(true);
    }

    /**
     * Only the first record with a matching id is touched; an unknown id is ignored silently.
     */
    public void updateProgress(Download download, long eta, long speed) {

        for (int i = 0; i < this.items.size(); ++i) {
            final ViewHolder vh = (ViewHolder) this.items.get(i);
            if (vh.downloadId == download.getId()) {

                // status ordinals 4, 7 and 8 take the entry off the list
                switch (download.getStatus().ordinal()) {
                    case 4:
                    case 7:
                    case 8:

                        // Removing shifts later rows down by one; the loop exits right after, so
                        // the shifted index is never read.
                        this.items.remove(i);
                        this.notifyItemRemoved(i);
                        break;

                    default:
                        // For every other status the record keeps the latest Download plus the eta
                        // in milliseconds and speed in bytes per second that onBindViewHolder
                        // formats.
                        vh.download = download;
                        vh.eta = eta;
                        vh.speed = speed;
                        this.notifyItemChanged(i);
                        break;



                }

                break;
            }
        }
    }


    @Override
    public final int getItemCount() {
        // Both branches return the list size; in menu mode that includes the header placeholder
        // and spacers.
        switch (this.mode) {
            default: {
                return this.items.size();
            }
            case 0: {
                return this.items.size();
            }
        }
    }

    @Override
    public long getItemId(final int position) {
        switch (this.mode) {
            default: {
                return super.getItemId(position);
            }
            case 1: {
                // In menu mode the id is the row position, so ids shift whenever prepareMenuItems
                // adds or removes rows before a given item.
                return position;
            }
        }
    }

    @Override
    public int getItemViewType(final int position) {
        switch (this.mode) {
            default: {
                // Download mode uses the single default view type, so onCreateViewHolder there
                // ignores viewType.
                return super.getItemViewType(position);
            }
            case 1: {
                final EventListener2 item = (EventListener2) this.items.get(position);
                if (item instanceof SpacerItem) {
                    return 2;
                }
                if (item instanceof EmptyEventListener) {
                    return 3;
                }
                if (item instanceof MenuItemWrapper) {
                    // A wrapper whose item has a submenu renders as a subheader (type 1); plain
                    // items are type 0. Types 2 and 3 match the spacer and header branches of
                    // onCreateViewHolder.
                    return ((MenuItemWrapper)item).menuItem.hasSubMenu() ? 1 : 0;
                }
                throw new RuntimeException("Unknown item type.");
            }
        }
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        switch (this.mode) {
            default: {
                final BaseViewHolder baseViewHolder = (BaseViewHolder)holder;
                final int itemViewType = this.getItemViewType(position);
                final NavigationMenuPresenter presenter = (NavigationMenuPresenter)this.host;
                // Type 3, the header, has no case because its view comes ready-made from the
                // presenter and carries no per-position data.
                switch (itemViewType) {
                    case 0: {
                        final NavigationMenuItemView navigationMenuItemView = (NavigationMenuItemView)baseViewHolder.itemView;
                        final int textAppearance = presenter.textAppearance;
                        if (textAppearance != 0) {
                            navigationMenuItemView.setTextAppearance(textAppearance);
                        }
                        final ColorStateList textColor = presenter.textColor;
                        if (textColor != null) {
                            navigationMenuItemView.setTextColor(textColor);
                        }
                        final Drawable background = presenter.itemBackground;
                        Drawable background2 = null;
                        if (background != null) {
                            // newDrawable gives each row its own drawable instance, so pressed and
                            // ripple state drawn on one row does not show on others sharing the
                            // presenter's drawable.
                            background2 = background.getConstantState().newDrawable();
                        }
                        navigationMenuItemView.setBackground(background2);
                        final RippleDrawable q = presenter.itemForeground;
                        if (q != null) {
                            navigationMenuItemView.setForeground(q.getConstantState().newDrawable());
                        }
                        final MenuItemWrapper menuItemWrapper = (MenuItemWrapper) this.items.get(position);
                        navigationMenuItemView.setNeedsEmptyIcon(menuItemWrapper.needsEmptyIcon);
                        navigationMenuItemView.setPadding(presenter.itemHorizontalPadding, presenter.itemVerticalPadding, presenter.itemHorizontalPadding, presenter.itemVerticalPadding);
                        navigationMenuItemView.setIconPadding(presenter.itemIconPadding);
                        // Icon size is applied only when the presenter marks it as custom, leaving
                        // the view's own default otherwise.
                        if (presenter.hasCustomItemIconSize) {
                            navigationMenuItemView.setIconSize(presenter.itemIconSize);
                        }
                        navigationMenuItemView.setMaxLines(presenter.itemMaxLines);
                        navigationMenuItemView.initialize(menuItemWrapper.menuItem, 0);
                        break;
                    }
                    case 1: {
                        final TextView textView = (TextView)baseViewHolder.itemView;
                        textView.setText(((MenuItemWrapper)this.items.get(position)).menuItem.getTitle());
                        final int textAppearance2 = presenter.subheaderTextAppearance;
                        if (textAppearance2 != 0) {
                            TextViewCompat.setTextAppearance(textView, textAppearance2);
                        }
                        // Only start and end padding are overridden; the top and bottom padding
                        // from the inflated subheader layout are kept.
                        textView.setPadding(presenter.subheaderInsetStart, textView.getPaddingTop(), 0, textView.getPaddingBottom());
                        final ColorStateList textColor2 = presenter.subheaderColor;
                        if (textColor2 != null) {
                            textView.setTextColor(textColor2);
                            break;
                        }
                        break;
                    }
                    case 2: {
                        final SpacerItem spacerItem = (SpacerItem)this.items.get(position);
                        // Horizontal insets come from the presenter, vertical ones from the
                        // spacer, so a subheader spacer has bottom padding 0 while a group spacer
                        // is padded on both sides.
                        baseViewHolder.itemView.setPadding(presenter.dividerInsetStart, spacerItem.paddingTop, presenter.dividerInsetEnd, spacerItem.paddingBottom);
                        break;
                    }
                }
                break;
            }
            case 0: {
                final DownloadViewHolder downloadViewHolder = (DownloadViewHolder)holder;
                final ViewHolder vh = (ViewHolder) this.items.get(position);
                Download download = vh.download;
                final Uri url = Uri.parse(download != null ? download.getUrl() : "");
                DownloadStatus status = vh.download.getStatus();
                final Context context = (Context)this.context;
                // When showTitles is set, the name is derived from the last path segment of the
                // download URL; otherwise it is the file path's part after the last slash.
                if (this.showTitles) {
                    String fileName = url.getLastPathSegment();
                    // 46 is the character code of '.', so the extension is whatever follows the
                    // last dot; without a dot the extension is empty and the shown name ends with
                    // a bare dot.
                    int dotIndex = fileName.lastIndexOf(46);
                    String nameWithoutExt = dotIndex >= 0 ? fileName.substring(0, dotIndex) : fileName;
                    String extension = dotIndex >= 0 ? fileName.substring(dotIndex + 1) : "";

                    // Names of three or more digits are treated as movie ids. Example: 12345.mp4
                    // looks up id 12345 and shows the movie's name plus .mp4, or 12345.mp4 if no
                    // movie matches; 12.mp4 is too short and is shown unchanged.
                    if (nameWithoutExt.matches("[0-9]+") && nameWithoutExt.length() > 2) {
                        int id;
                        try {
                            id = Integer.parseInt(nameWithoutExt);
                        } catch (NumberFormatException e) {
                            // Reached when the digit string exceeds the int range; the row then
                            // shows the raw digits.
                            id = -1;
                        }
                        MovieStreamsGetterSetter item = id >= 0 ? DatabaseHelper.getInstance(context).getMovieById(id) : null;
                        if (item != null) {
                            downloadViewHolder.contentName.setText(item.getName() + "." + extension);
                        } else {
                            downloadViewHolder.contentName.setText((id >= 0 ? String.valueOf(id) : nameWithoutExt) + "." + extension);
                        }
                    } else if (nameWithoutExt.contains(":")) {
                        nameWithoutExt = nameWithoutExt.replace(":", "-");
                        downloadViewHolder.contentName.setText(nameWithoutExt + "." + extension);
                    } else {
                        downloadViewHolder.contentName.setText(nameWithoutExt + "." + extension);
                    }
                } else {
                    String filePath = vh.download.getFile();
                    String fileName2 = filePath.substring(filePath.lastIndexOf("/") + 1);
                    downloadViewHolder.contentName.setText(fileName2);
                }

                int progress = vh.download.getProgress();
                // A progress of -1 is shown as 0% rather than as a negative value.
                if (progress == -1) {
                    progress = 0;
                }
                downloadViewHolder.downloadProgress.setProgress(progress);
                downloadViewHolder.progressText.setText(progress + "%");

                long downloaded = vh.download.getDownloaded();
                long total = vh.download.getTotal();
                TextView sizeText = downloadViewHolder.downloadSize;
                // With a known total the text is downloaded / total; with only a downloaded count
                // it shows that alone; with neither it is cleared so a reused row keeps no old
                // text.
                if (total > 0) {
                    sizeText.setText(AppUtils4.formatSize(downloaded) + " / " + AppUtils4.formatSize(total));
                } else if (downloaded > 0) {
                    sizeText.setText(AppUtils4.formatSize(downloaded));
                } else {
                    sizeText.setText("");
                }

                if (vh.speed == 0) {
                    downloadViewHolder.downloadSpeed.setText("");
                } else {
                    downloadViewHolder.downloadSpeed.setText(AppUtils4.formatSize(vh.speed) + "/s");
                }
                long eta = vh.eta;
                String etaText = "";
                // eta is in milliseconds and negative means unknown. Example: 125000 gives 125 s,
                // shown as 2 min 5 s; 7500000 gives 7500 s, shown as 2 h and (7500 % 3600) / 60 =
                // 5 min.
                if (eta >= 0) {
                    long seconds = eta / 1000;
                    if (seconds < 60) {
                        etaText = context.getString(R.string.download_eta_seconds, seconds);
                    } else if (seconds < 3600) {
                        etaText = context.getString(R.string.download_eta_minutes, seconds / 60, seconds % 60);
                    } else {
                        etaText = context.getString(R.string.download_eta_hours, seconds / 3600, (seconds % 3600) / 60);
                    }
                }
                downloadViewHolder.downloadEta.setText(etaText);

                // status ordinals: 1 and 9 queued, 2 downloading, 3 paused, 6 failed
                int textColor;
                // The chosen colour tints both the status text and the progress bar, so both
                // always match.
                switch (status.ordinal()) {
                    case 1:
                    case 9:
                        textColor = 0xFF78909C;
                        downloadViewHolder.downloadStatus.setText(context.getString(R.string.download_status_queued));
                        break;
                    case 2:
                        textColor = 0xFF4DB6AC;
                        downloadViewHolder.downloadStatus.setText(context.getString(R.string.download_status_downloading));
                        break;
                    case 3:
                        textColor = 0xFFFFB74D;
                        downloadViewHolder.downloadStatus.setText(context.getString(R.string.download_status_paused));
                        break;
                    case 6:
                        textColor = 0xFFEF5350;
                        downloadViewHolder.downloadStatus.setText(context.getString(R.string.download_status_failed));
                        break;
                    default:
                        textColor = 0xFF4DB6AC;
                        downloadViewHolder.downloadStatus.setText("");
                }
                downloadViewHolder.downloadStatus.setTextColor(textColor);
                downloadViewHolder.downloadProgress.setProgressTintList(ColorStateList.valueOf(textColor));

                View pauseButton = downloadViewHolder.pauseButton;
                View resumeButton = downloadViewHolder.resumeButton;
                View retryButton = downloadViewHolder.retryButton;

                // Every branch sets all three buttons' visibility, since RecyclerView reuses
                // holders and a button left visible by a previous binding would otherwise remain.
                switch (status.ordinal()) {
                    case 1:
                    case 2:
                        pauseButton.setVisibility(View.VISIBLE);
                        retryButton.setVisibility(View.GONE);
                        resumeButton.setVisibility(View.GONE);

                        // Listeners are created on each bind so they capture the record now shown
                        // in this holder, replacing whatever the holder held before.
                        pauseButton.setOnClickListener(new DownloadButtonClickListener(this, downloadViewHolder, vh, 2));
                        break;

                    case 3:
                    case 9:
                        resumeButton.setVisibility(View.VISIBLE);
                        retryButton.setVisibility(View.GONE);
                        pauseButton.setVisibility(View.GONE);

                        resumeButton.setOnClickListener(new DownloadButtonClickListener(this, downloadViewHolder, vh, 1));
                        break;

                    case 6:
                        retryButton.setVisibility(View.VISIBLE);
                        pauseButton.setVisibility(View.GONE);
                        resumeButton.setVisibility(View.GONE);

                        retryButton.setOnClickListener(new DownloadButtonClickListener(this, downloadViewHolder, vh, 0));
                        break;

                    default:
                        pauseButton.setVisibility(View.GONE);
                        resumeButton.setVisibility(View.GONE);
                        retryButton.setVisibility(View.GONE);
                        break;
                }
                // The action button gets a new listener on every bind, whatever the status.
                ClickHandler2 cb = new ClickHandler2(4, this, vh);
                downloadViewHolder.actionButton.setOnClickListener(cb);
                break;
            }

        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        switch (this.mode) {
            // Download rows all share one layout; the holder's views are looked up in
            // DownloadViewHolder.
            case 0: {
                final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.download_item, parent, false);
                return new DownloadViewHolder(v);
            }
            default: {
                final NavigationMenuPresenter presenter = (NavigationMenuPresenter)this.host;
                switch (viewType) {
                    default: {
                        // Any type other than 0 to 3 yields null, which RecyclerView does not
                        // accept; getItemViewType never produces such a type in menu mode.
                        return null;
                    }
                    case 3: {
                        // The header reuses the presenter's own view instead of inflating a new
                        // one, so this adapter expects only one header row at a time.
                        return new PlainViewHolder(presenter.headerLayout);
                    }
                    case 2: {
                        return new PlainViewHolder(presenter.layoutInflater.inflate(com.google.android.material.R.layout.design_navigation_item_separator, parent, false));
                    }
                    case 0: {
                        final ItemViewHolder3 itemViewHolder = new ItemViewHolder3(presenter.layoutInflater.inflate(com.google.android.material.R.layout.design_navigation_item, parent, false));
                        // Only plain item rows get the presenter's click listener, set once at
                        // creation; rebinding does not replace it.
                        itemViewHolder.itemView.setOnClickListener(presenter.onClickListener);
                        return itemViewHolder;
                    }
                    case 1: {
                        return new PlainViewHolder(presenter.layoutInflater.inflate(com.google.android.material.R.layout.design_navigation_item_subheader, parent, false));
                    }
                }
            }
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        switch (this.mode) {
            default: {
                super.onViewRecycled(holder);
                return;
            }
            case 1: {
                final BaseViewHolder baseViewHolder = (BaseViewHolder)holder;
                // Only plain item rows hold a NavigationMenuItemView, so recycle is called for
                // those alone; other menu row types need no cleanup.
                if (baseViewHolder instanceof ItemViewHolder3) {
                    final NavigationMenuItemView navigationMenuItemView = (NavigationMenuItemView)baseViewHolder.itemView;
                    navigationMenuItemView.recycle();
                    return;
                }
                return;
            }
        }
    }
}
