/*
 * Holds one profile row's child views, looked up once by id in the constructor so a RecyclerView
 * adapter can rebind the row without searching the view tree again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.R;

public final class ProfileViewHolder extends RecyclerView.ViewHolder {
    public final TextView avatarText;
    public final ImageButton deleteButton;
    public final ImageButton editButton;
    public final ImageButton loginButton;
    public final TextView profileNameText;
    public final View rootRow;
    public final TextView subtitleText;

    public ProfileViewHolder(View row) {
        super(row);
        // findViewById returns null for an id absent from the row's layout, so each field may be
        // null if the inflated layout lacks that view.
        this.rootRow = row.findViewById(R.id.rootRow);
        this.avatarText = row.findViewById(R.id.txtAvatar);
        this.profileNameText = row.findViewById(R.id.txtProfileName);
        this.subtitleText = row.findViewById(R.id.txtSubtitle);
        this.loginButton = row.findViewById(R.id.btnLogin);
        this.editButton = row.findViewById(R.id.btnEdit);
        this.deleteButton = row.findViewById(R.id.btnDelete);
    }
}
