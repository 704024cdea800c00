/*
 * Handles the remove item of a player tile's popup menu. It reads the holder and position from the
 * dispatcher, looks up the player at that position, and asks the owning activity to confirm its
 * removal by package name.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.belsatec.player.Activities.AddedExternalPlayerActivity;
import com.belsatec.player.GetterSetter.AppInfo;

/**
 * "Remove" in a player tile's popup menu: asks to remove the player at the tile's position.
 */
public final class RemovePlayerMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final ClickDispatcher dispatcher;

    public RemovePlayerMenuListener(ClickDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // The dispatcher's target must be a UsersHolder whose activity is an
        // AddedExternalPlayerActivity, or the casts throw.
        UsersHolder holder = (UsersHolder) this.dispatcher.target;
        int position = this.dispatcher.position;
        AppInfo player = (AppInfo) (holder.items).get(position);
        ((AddedExternalPlayerActivity) holder.activity).confirmRemovePlayer(position, player.getPkgName());
        // Returning true marks the menu click as consumed.
        return true;
    }
}
