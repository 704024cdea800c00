/*
 * View holder for a cast group row: the icon and name views are looked up once in the constructor
 * so binding can reuse them, and the owner passed in is kept alongside.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CastGroupViewHolder extends RecyclerView.ViewHolder {
    public final androidx.mediarouter.app.c owner;
    public final ImageView groupIcon;
    public final TextView groupName;

    public CastGroupViewHolder(androidx.mediarouter.app.c cc, View view) {
        super(view);
        this.owner = cc;
        this.groupIcon = (ImageView) view.findViewById(IdResources.mr_cast_group_icon);
        this.groupName = (TextView) view.findViewById(IdResources.mr_cast_group_name);
    }
}
