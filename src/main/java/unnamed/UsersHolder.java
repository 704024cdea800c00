/*
 * Binds one of two row layouts, chosen by the kind fixed at construction. Kind 1 rows show a saved
 * account with login, edit and delete actions. Every other kind shows an app entry, and its row
 * sends clicks to ClickDispatcher with the row's position and kind. The kind-only constructor
 * leaves items null, so that list stays empty until items is assigned. Edit and delete go through
 * this adapter's own onClick, which casts the activity to AllUsersListActivity, so those rows need
 * the three-argument constructor.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.Activities.AllUsersListActivity;
import com.belsatec.player.GetterSetter.AppInfo;
import com.belsatec.player.GetterSetter.RecentUser;
import com.belsatec.player.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Adapter of the small lists: kind 0 the chosen external players (the last tile adds one), kind 5
 * the installed apps to pick a player from, kind 1 the saved accounts.
 */
public final class UsersHolder extends RecyclerView.Adapter<ProfileViewHolder> implements View.OnClickListener {
    /**
     * Picks both the layout and the binding branch, and never changes after construction.
     */
    public final int kind;
    public Context context;
    /**
     * A raw list: RecentUser entries for kind 1 and AppInfo entries otherwise; the casts in
     * onBindViewHolder fail on any other element type.
     */
    public ArrayList items;
    /**
     * Must be an AllUsersListActivity by the time edit or delete is clicked, because onClick casts
     * it.
     */
    public Activity activity;

    /**
     * Leaves items null, so getItemCount reports 0 until a list is assigned.
     */
    public UsersHolder(int kind) {
        this.kind = kind;
    }

    public UsersHolder(Context context, ArrayList items, AllUsersListActivity activity) {
        // This constructor always builds the saved-accounts adapter, kind 1.
        this(1);
        this.context = context;
        this.items = items;
        this.activity = activity;
    }

    /** Milliseconds as h:mm:ss, or mm:ss under an hour. */
    public static String formatDuration(long millis) {
        // Whole seconds only, so the remainder is dropped: 3,725,400 ms gives 3725 s, which is 1
        // hour, 3725/60%60 = 2 minutes and 3725%60 = 5 seconds, printed as 1:02:05, while 65,000
        // ms prints as 01:05.
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty, for example after the kind-only constructor.
        return items == null ? 0 : items.size();
    }

    @Override
    public final ProfileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kind 1 gets the saved-user row; kinds 0 and 5 and any other kind share the
        // external-player row.
        int layout = kind == 1 ? R.layout.item_saved_user : R.layout.item_external_player;
        return new ProfileViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public final void onBindViewHolder(ProfileViewHolder holder, int position) {
        if (kind == 1) {
            RecentUser user = (RecentUser) items.get(position);
            holder.avatarText.setText(user.avatarInitials());
            holder.profileNameText.setText(user.displayName());
            holder.subtitleText.setText(user.displaySubtitle());
            // The subtitle line is hidden when it is empty, so the name stands alone.
            holder.subtitleText.setVisibility(user.displaySubtitle().isEmpty() ? View.GONE : View.VISIBLE);
            // One ClickHandler2 of kind 12 serves both the whole row and the login button, so both
            // start the same action for this user.
            ClickHandler2 login = new ClickHandler2(12, this, user);
            holder.rootRow.setOnClickListener(login);
            holder.loginButton.setOnClickListener(login);
            // Edit and delete carry the user as their tag, and onClick below reads it back from
            // the clicked view.
            holder.editButton.setTag(user);
            holder.editButton.setOnClickListener(this);
            holder.deleteButton.setTag(user);
            holder.deleteButton.setOnClickListener(this);
        } else {
            AppInfo app = (AppInfo) items.get(position);
            // A null app name is treated as empty, so the initial-letter logic below cannot fail
            // on null.
            String name = app.getAppName() == null ? "" : app.getAppName();
            // The add tile has no package.
            boolean addTile = app.getPkgName() == null || app.getPkgName().isEmpty();
            // The add tile shows "+", a named app shows its first letter in upper case, and an
            // unnamed app shows "?".
            holder.avatarText.setText(addTile ? "+" : name.isEmpty() ? "?" : name.substring(0, 1).toUpperCase(Locale.ROOT));
            holder.profileNameText.setText(name);
            holder.rootRow.setOnClickListener(new ClickDispatcher(position, kind, this));
        }
    }

    /** Edit and delete of a saved account. */
    @Override
    public final void onClick(View view) {
        AllUsersListActivity activity = (AllUsersListActivity) this.activity;
        RecentUser user = (RecentUser) view.getTag();
        // Any view other than btnEdit is treated as delete, because only the edit and delete
        // buttons register this listener.
        if (view.getId() == R.id.btnEdit) {
            activity.loginUser(user.getProfileName(), user.getUsername(), false, user.getPassword());
        } else {
            // Removes the account by username, then refreshes the shown list so the deleted row
            // disappears.
            activity.userStore.removeUser(user.getUsername());
            activity.refreshUsers();
        }
    }
}
