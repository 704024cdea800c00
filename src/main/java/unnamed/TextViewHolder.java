/*
 * A RecyclerView holder that keeps a TextView reference alongside the item view given to the
 * superclass.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextViewHolder extends RecyclerView.ViewHolder {
    public final TextView textView;

    public TextViewHolder(TextView textView, View view) {
        super(view);
        this.textView = textView;
    }
}
