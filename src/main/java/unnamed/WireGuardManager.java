/*
 * Process-wide singleton that runs at most one WireGuard tunnel for this app. connect tears down
 * any earlier tunnel and rewrites the config so only this package is routed. It then brings the
 * tunnel up and polls DNS for up to 5 seconds before reporting connected. Every state change goes
 * through broadcastState, which stores the state for isConnected and sends it as a local
 * "wgConnectionState" broadcast.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.wireguard.android.backend.Backend;
import com.wireguard.android.backend.GoBackend;
import com.wireguard.android.backend.StandInBackend;
import com.wireguard.android.backend.Tunnel;
import com.wireguard.config.Config;

import java.io.ByteArrayInputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

public final class WireGuardManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    public static volatile WireGuardManager instance;
    public final Backend backend;
    public final Context context;
    /**
     * Holds one of DISCONNECTED, CONNECTING, CONNECTED, ERROR or DISCONNECTING, and changes only
     * through broadcastState.
     */
    public String state = "DISCONNECTED";
    /**
     * Set by connect and cleared by disconnect, by a failed connect, or when the next connect
     * replaces it.
     */
    public WireGuardTunnel tunnel;

    public WireGuardManager(Context callerContext) {
        // The application context is kept so the long-lived singleton does not hold the caller's
        // context.
        this.context = callerContext.getApplicationContext();
        Backend goBackend;
        try {
            goBackend = new GoBackend(this.context);
        } catch (Throwable e) {
            // Without the wg-go native library the tunnel device is the stand-in.
            Log.e("WireGuardManager", "Failed to initialize GoBackend: " + e.getMessage());
            // Catching Throwable also covers errors such as a failed native library load, not only
            // exceptions.
            goBackend = new StandInBackend();
        }
        this.backend = goBackend;
    }

    /**
     * Only the first caller's context is used, and later contexts are ignored.
     */
    public static WireGuardManager getInstance(Context callerContext) {
        if (instance == null) {
            synchronized (WireGuardManager.class) {
                if (instance == null) {
                    instance = new WireGuardManager(callerContext);
                }
            }
        }
        return instance;
    }

    /**
     * Returns false if no instance has been created yet.
     */
    public static boolean isConnected() {
        WireGuardManager wireGuardManager = instance;
        return wireGuardManager != null && "CONNECTED".equals(wireGuardManager.state);
    }

    /**
     * Blocks the calling thread, since it sleeps and resolves hostnames for up to about 5 seconds
     * after the tunnel is up.
     */
    public final void connect(String tunnelName, String configText) throws Exception {
        if (Build.VERSION.SDK_INT < 24) {
            throw new Exception("WireGuard requires Android 7.0 (API 24) or newer");
        } else if (this.backend != null) {
            // The earlier tunnel is brought down first, and a failure there is only logged, so
            // only one tunnel is ever tracked.
            WireGuardTunnel previousTunnel = this.tunnel;
            if (previousTunnel != null) {
                try {
                    this.backend.setState(previousTunnel, Tunnel.State.DOWN, (Config) null);
                } catch (Exception e) {
                    Log.w("WireGuardManager", "Failed to tear down previous tunnel: " + e.getMessage());
                }
                this.tunnel = null;
            }
            // Characters other than letters, digits and _ = + . - are stripped, so "My VPN #1"
            // becomes "MyVPN1". An empty result becomes "wgtunnel", and the name is cut to 15
            // characters, the Linux interface-name limit.
            String replaceAll = tunnelName.replaceAll("[^a-zA-Z0-9_=+.\\-]", "");
            if (replaceAll.isEmpty()) {
                replaceAll = "wgtunnel";
            }
            if (replaceAll.length() > 15) {
                replaceAll = replaceAll.substring(0, 15);
            }
            String packageName = this.context.getPackageName();
            StringBuilder sb = new StringBuilder();
            boolean ruleAdded = false;
            // Restrict the tunnel to this app, replacing any per-app rules from the config
            for (String line : configText.split("\n")) {
                String trim = line.trim();
                // Lines starting with IncludedApplications or ExcludedApplications, in any case,
                // are dropped. The other lines are copied with a newline.
                if (!trim.toLowerCase().startsWith("includedapplications") && !trim.toLowerCase().startsWith("excludedapplications")) {
                    sb.append(line);
                    sb.append("\n");
                    // The rule is inserted once, after the first [Interface] header. For example,
                    // "[Interface]\nPrivateKey = k\nExcludedApplications = x" becomes
                    // "[Interface]\nIncludedApplications = pkg\nPrivateKey = k\n". Without that
                    // header, no rule is added.
                    if (!ruleAdded && trim.equalsIgnoreCase("[Interface]")) {
                        sb.append("IncludedApplications = ");
                        sb.append(packageName);
                        sb.append("\n");
                        ruleAdded = true;
                    }
                }
            }
            // A parse failure throws before the tunnel is assigned or CONNECTING is sent. The
            // earlier tunnel is already down at that point, and state keeps its last value.
            Config parse = Config.parse(new ByteArrayInputStream(sb.toString().getBytes(StandardCharsets.UTF_8)));
            this.tunnel = new WireGuardTunnel(replaceAll);
            broadcastState("CONNECTING");
            try {
                // If the backend reports any state other than UP, the result is ERROR, with no
                // exception and the tunnel still assigned.
                if (this.backend.setState(this.tunnel, Tunnel.State.UP, parse) == Tunnel.State.UP) {
                    boolean networkReady = false;
                    long currentTimeMillis = System.currentTimeMillis();
                    while (true) {
                        // With 200 ms pauses the loop makes at most about 25 lookups, fewer if
                        // lookups themselves are slow.
                        if (System.currentTimeMillis() - currentTimeMillis >= 5000) {
                            Log.w("WireGuardManager", "Network readiness check timed out after 5000ms");
                            break;
                        }
                        try {
                            // A lookup exception is swallowed so the loop retries after the pause.
                            if (InetAddress.getByName("dns.google") != null) {
                                System.currentTimeMillis();
                                networkReady = true;
                                break;
                            }
                        } catch (Exception unused2) {
                        }
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException unused3) {
                            // Interruption restores the flag and ends polling, and CONNECTED is
                            // still reported.
                            Thread.currentThread().interrupt();
                            break;
                        }
                    }
                    // Both outcomes report CONNECTED, and only the log message differs.
                    if (networkReady) {
                        broadcastState("CONNECTED");
                    } else {
                        Log.w("WireGuardManager", "Tunnel UP but network not reachable, proceeding anyway");
                        broadcastState("CONNECTED");
                    }
                } else {
                    broadcastState("ERROR");
                }
            } catch (Exception e) {
                // A failing setState reports ERROR, clears the tunnel and rethrows to the caller.
                Log.e("WireGuardManager", "Failed to connect: " + e.getMessage());
                broadcastState("ERROR");
                this.tunnel = null;
                throw e;
            }
        } else {
            throw new Exception("WireGuard backend not initialized");
        }
    }

    public final void disconnect() {
        // With no tunnel to stop, listeners still receive DISCONNECTED.
        if (this.backend == null || this.tunnel == null) {
            broadcastState("DISCONNECTED");
            return;
        }
        broadcastState("DISCONNECTING");
        try {
            this.backend.setState(this.tunnel, Tunnel.State.DOWN, (Config) null);
        } catch (Exception e) {
            Log.e("WireGuardManager", "Failed to disconnect: " + e.getMessage());
        } finally {
            // finally clears the tunnel and reports DISCONNECTED even when bringing it down
            // throws.
            this.tunnel = null;
            broadcastState("DISCONNECTED");
        }
    }

    public final void broadcastState(String newState) {
        // The field is set before sending, so receivers that call isConnected see the new state.
        // LocalBroadcastManager delivers only within this process.
        this.state = newState;
        Intent intent = new Intent("wgConnectionState");
        intent.putExtra("state", newState);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }
}
