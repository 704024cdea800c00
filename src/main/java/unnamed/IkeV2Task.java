/*
 * Runs one of three IKEv2 VPN steps for IKEv2ConnectionActivity, chosen by mode. Mode 0 starts the
 * connection and, on success, posts a mode-2 task to the UI thread. The mode-2 task records the
 * connected state, clears the saved state of the other connection types and the VPN cache, stores
 * the profile name and refreshes the screen. Mode 1 fetches the device's public IP address and
 * posts it to the UI thread. Mode 0 posts a failure to the UI thread with its exception; mode 1
 * only prints its failures.
 */
package unnamed;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.belsatec.player.R;
import com.belsatec.player.vpnFiles.IKEv2ConnectionActivity;
import com.belsatec.player.vpnFiles.VpnDatabase;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public final class IkeV2Task implements Runnable {
    public final int mode;
    public final IKEv2ConnectionActivity activity;

    public IkeV2Task(IKEv2ConnectionActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        IKEv2ConnectionActivity activity = this.activity;
        switch (this.mode) {
            case 0: { // Connect the selected profile
                int flags = IKEv2ConnectionActivity.DEFAULT_VALUE;

                try {
                    // Start connecting the selected IKEv2 profile
                    activity.ikev2Manager.connectIkev2(activity.profile);
                    // Reached only when connectIkev2 returned without throwing; the follow-up runs
                    // on the UI thread because it updates views.
                    activity.runOnUiThread(new IkeV2Task(activity, 2));
                } catch (Exception e) {
                    // The exception is handed to a MultiTaskRunnable on the UI thread instead of
                    // being handled here.
                    activity.runOnUiThread(new MultiTaskRunnable(18, activity, e));
                }

                return;
            }
            case 1: { // Public IP lookup
                int flags = IKEv2ConnectionActivity.DEFAULT_VALUE;

                try {
                    // Fetch the public IP address
                    HttpURLConnection urlConnection = (HttpURLConnection)(new URL("https://api.ipify.org")).openConnection();
                    // Both timeouts are 5000 ms, so an unreachable service fails after about five
                    // seconds per phase instead of blocking this thread indefinitely.
                    urlConnection.setConnectTimeout(5000);
                    urlConnection.setReadTimeout(5000);

                    BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    // Only the first line of the response is read and used as the address.
                    String ip = reader.readLine();
                    reader.close();
                    urlConnection.disconnect();

                    // A missing or empty line posts nothing, so the UI stays unchanged.
                    if(ip != null && !ip.isEmpty()) {
                        activity.runOnUiThread(new MultiTaskRunnable(17, activity, ip));
                    }
                } catch (Exception e) {
                    // Network and parsing errors are only printed; the UI is not notified.
                    e.printStackTrace();
                }

                return;
            }
            default: { // Connection established
                // Any mode other than 0 and 1 lands here; mode 0 posts it after a successful
                // connect, and it has to run on the UI thread because it changes views.
                int flags = IKEv2ConnectionActivity.DEFAULT_VALUE;

                // Ignore the callback if activity is finished or destroyed
                if(!activity.isFinishing() && !activity.isDestroyed()) {
                    // Mark as connected
                    activity.connected = true;

                    // Reset previously connected VPN profile name
                    SharedPreferences.Editor editor = activity.getSharedPreferences("VPNPreference", 0).edit();
                    editor.remove("connected_server_name");
                    // commit() writes synchronously, so the removal is stored before the next
                    // preference file is edited.
                    editor.commit();

                    // Reset previously connected WireGuard profile name
                    SharedPreferences.Editor editor2 = activity.getSharedPreferences("WireGuardPreference", 0).edit();
                    editor2.remove("wg_connected_profile_name");
                    editor2.commit();

                    // Reset proxy active state
                    SharedPreferences.Editor editor3 = activity.getSharedPreferences("ProxyPreference", 0).edit();
                    editor3.putBoolean("proxy_is_active", false);
                    editor3.remove("proxy_active_profile_name");
                    editor3.commit();

                    // Clear VPN cache
                    VpnDatabase db = VpnDatabaseProvider.INSTANCE.get(activity).database;
                    db.serverCacheDao().deleteAll();
                    db.profileCacheDao().deleteAll();

                    // Put currently connected IKEv2 profile name
                    Ikev2ProfileStore prefs = activity.prefsHolder;
                    String currentName = activity.profile.getProfileName();
                    SharedPreferences.Editor prefsEditor = prefs.editor;
                    prefsEditor.putString("ikev2_connected_profile_name", currentName);
                    prefsEditor.commit();
                    // The name is recorded both in the IKEv2 preferences and through ikev2Dao in
                    // the database.
                    db.ikev2Dao().save(currentName);

                    // Update status & Toast vpn connection success
                    activity.statusText.setText(activity.getString(R.string.ikev2_connected));
                    activity.connectButton.setText(activity.getString(R.string.ikev2_disconnect));
                    activity.isConnecting = false;
                    activity.updateUi();
                    activity.updateConnectionInfo();
                    Toast.makeText(activity, activity.getString(R.string.vpn_connected), Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }

    }
}
