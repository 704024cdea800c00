/*
 * Click listener for a VPN server row. Actions 0 and 1 both hand the server to the hosting
 * VpnActivity, and any other action delegates to the adapter's item-click handler.
 */
package unnamed;

import android.view.View;

import com.belsatec.player.vpnFiles.ServerFile;
import com.belsatec.player.vpnFiles.VpnFilesAdapter;
import com.belsatec.player.vpnFiles.VpnActivity;

public final class ServerFileClickListener implements View.OnClickListener {
    public final int action;
    public final VpnFilesAdapter host;
    public final ServerFile file;

    public ServerFileClickListener(VpnFilesAdapter adapter, ServerFile serverFile, int i) {
        this.action = i;
        this.host = adapter;
        this.file = serverFile;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ((VpnActivity) this.host.context).selectServer(this.file);
                return;
            case 1:
                ((VpnActivity) this.host.context).selectServer(this.file);
                return;
            default:
                VpnFilesAdapter.onServerItemClick(this.host, view, this.file);
                return;
        }
    }
}
