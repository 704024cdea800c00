/*
 * A RecyclerView adapter that shows a list of ServerFile rows, each with a logo image and a
 * country name. A tap on a row passes its file to the listener's onFileClick. A long press opens
 * an Edit/Delete popup, and the chosen item id goes to onMenuClick together with the file. The
 * options icon, when the layout has one, gets a ServerFileClickListener built from this adapter,
 * the row's file and the number 2.
 */
package com.belsatec.player.vpnFiles;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belsatec.player.R;

import unnamed.ServerFileClickListener;

import java.util.List;

public class VpnFilesAdapter extends RecyclerView.Adapter< VpnFilesAdapter.DataHolder >{

    /**
     * Both getItemCount and onBindViewHolder read this list by position. The list is kept as
     * passed in, so changes to it appear only after the adapter is notified.
     */
    public List<ServerFile> infoList;
    public final Context context;
    OnVpnFileClick mListener;


    public VpnFilesAdapter( Context mContext, List<ServerFile> list, OnVpnFileClick Listener ) {
        this.context = mContext;
        this.infoList = list;
        this.mListener = Listener;

    }

    @NonNull
    @Override
    public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false applies the layout params of
        // item_vpnfiles and leaves attaching the view to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_vpnfiles, parent, false);
        return new DataHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DataHolder dataHolder, final int position) {
        ServerFile  serverFile = infoList.get(position);
        // getLogo must not return null, because isEmpty is called on it. An empty logo skips Glide
        // and sets the file icon directly, and a pending or failed load shows the same icon.
        if (!serverFile.getLogo().isEmpty()) {
            Glide.with(context)
                    .load(serverFile.getLogo())
                    .placeholder(R.drawable.outline_file_open_24)
                    .error(R.drawable.outline_file_open_24)
                    .into(dataHolder.img);
        } else {
            dataHolder.img.setImageResource(R.drawable.outline_file_open_24);
        }
        dataHolder.countryName.setText(serverFile.getCountryName());

        // The listeners are set again on every bind, because a recycled holder would otherwise
        // keep the file of the position it showed before.
        dataHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onFileClick(serverFile);
            }
        });

        // findViewById returns null when item_vpnfiles has no optionsMenu view, so the listener is
        // attached only if the view exists.
        if (dataHolder.optionsMenu != null) {
            dataHolder.optionsMenu.setOnClickListener(new ServerFileClickListener(this, serverFile, 2));
        }

        dataHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onServerItemClick(VpnFilesAdapter.this, v, serverFile);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    /**
     * The Edit/Delete menu of a row, at the given view. Item id 1 means Edit and 2 means Delete in
     * onMenuClick.
     */
    public static void onServerItemClick(VpnFilesAdapter adapter, View anchor, ServerFile serverFile) {
        // The themed wrapper gives the popup the MenuItems style instead of the theme of the
        // adapter's context.
        ContextThemeWrapper ctw = new ContextThemeWrapper(adapter.context, R.style.MenuItems);
        PopupMenu popup = new PopupMenu(ctw, anchor);
        // The order values 0 and 1 place Edit above Delete.
        popup.getMenu().add(0, 1, 0, "Edit");
        popup.getMenu().add(0, 2, 1, "Delete");
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                adapter.mListener.onMenuClick(item.getItemId(), serverFile);
                return true;
            }
        });
        popup.show();
    }

    @Override
    public int getItemCount() {
        return infoList.size();
    }

    /**
     * The adapter calls mListener without a null check, so a listener must be supplied to the
     * constructor.
     */
    public interface OnVpnFileClick{
        void onFileClick(ServerFile serverFile);

        void onMenuClick(int id,ServerFile serverFile);
    }

    public class DataHolder extends RecyclerView.ViewHolder{

        TextView countryName;
        ImageView img,optionsMenu;

        public DataHolder(@NonNull final View itemView) {
            super(itemView);
            countryName = itemView.findViewById(R.id.countryName);
            img = itemView.findViewById(R.id.img);
            optionsMenu = itemView.findViewById(R.id.optionsMenu);
        }
    }
}
