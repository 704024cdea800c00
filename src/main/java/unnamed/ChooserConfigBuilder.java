/*
 * Holds three untyped slots whose meaning is set by the constructor used, so one class serves
 * several roles: a reflective method lookup on SSL sockets, an EPG reload callback, an AES key
 * size holder and a process-wide proxy manager. The proxy role is reached through getInstance. Its
 * constructor restores a saved profile, and enableProxy sets the JVM proxy properties and default
 * Authenticator, clears the other tunnel records, saves the profile and broadcasts ACTIVE.
 * clearProxy undoes this and broadcasts DISABLED. Each method casts the slots to the types its own
 * constructor stores, so calling it on an object built another way fails with a
 * ClassCastException.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belsatec.player.Activities.EpgCategoryActivity;
import com.belsatec.player.GetterSetter.EpgSource;
import com.belsatec.player.R;
import com.belsatec.player.vpnFiles.ProxyProfile;
import com.belsatec.player.vpnFiles.VpnDatabase;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Authenticator;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayDeque;
import java.util.BitSet;
import java.util.HashMap;

import javax.net.ssl.SSLSocket;

public final class ChooserConfigBuilder implements EpgSourceCallback {

    /**
     * The proxy manager singleton built by getInstance. It is volatile so the double-checked lock
     * there publishes a fully constructed object. isProxyActive reads it without creating one.
     */
    public static volatile ChooserConfigBuilder instance;
    public static ChooserConfigBuilder sharedInstance;

    /**
     * For the proxy manager these three slots are the application context, the state string
     * ("DISABLED", "ACTIVE" or "ERROR") and the active profile name.
     */
    public Object primary;
    public Object secondary;
    public Object tertiary;


    public ChooserConfigBuilder() {
    }

    /**
     * Describes a method for getPublicMethod. A null returnType accepts any return type, and
     * paramTypes is passed to getMethod as its Class[] argument.
     */
    public ChooserConfigBuilder(Class returnType, String methodName, Class... paramTypes) {
        this.tertiary = returnType;
        this.secondary = methodName;
        this.primary = paramTypes;
    }

    /**
     * showEpgReloadError casts context to EpgCategoryActivity, so the object passed must be that
     * activity. loadEpg needs an EpgSourceManager and a ProgressDialog in the other two slots.
     */
    public ChooserConfigBuilder(Context context, Object sourceManager, Object progressDialog) {
        this.primary = context;
        this.secondary = sourceManager;
        this.tertiary = progressDialog;
    }

    /**
     * Mode 1 is the factory registry: secondary maps builders and tertiary caches built factories.
     * Any other value makes the proxy manager, which starts DISABLED and restores a saved active
     * proxy.
     */
    public ChooserConfigBuilder(Context context, int mode) {
        switch (mode) {
            case 1:
                this.secondary = new HashMap();
                this.tertiary = new HashMap();
                this.primary = context.getApplicationContext();
                return;
            default:
                // The state starts as DISABLED with no profile name, and stays that way unless a
                // valid saved profile is restored below.
                this.secondary = "DISABLED";
                this.tertiary = "";
                Context applicationContext = context.getApplicationContext();
                this.primary = applicationContext;
                try {
                    SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("ProxyPreference", 0);
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    if (sharedPreferences.getBoolean("proxy_is_active", false)) {
                        // Missing keys fall back to defaults. For example, a missing port gives 0,
                        // which the check below rejects.
                        ProxyProfile proxyProfile = new ProxyProfile(sharedPreferences.getInt("proxy_selected_profile_id", 0), sharedPreferences.getString("proxy_selected_profile_name", ""), sharedPreferences.getString("proxy_selected_proxy_type", "http"), sharedPreferences.getString("proxy_selected_host", ""), sharedPreferences.getInt("proxy_selected_port", 0), sharedPreferences.getString("proxy_selected_username", ""), sharedPreferences.getString("proxy_selected_password", ""), sharedPreferences.getString("proxy_selected_source", "local"), sharedPreferences.getString("proxy_selected_country", ""), sharedPreferences.getString("proxy_selected_logo", ""), false, 0L);
                        // A saved host of "" or a port of 0 only clears the saved active flag.
                        // Nothing is broadcast, and the state stays DISABLED.
                        if (proxyProfile.getHost() == null || proxyProfile.getHost().isEmpty() || proxyProfile.getPort() <= 0) {
                            edit.putBoolean("proxy_is_active", false);
                            edit.remove("proxy_active_profile_name");
                            edit.commit();
                        } else {
                            // This runs inside the constructor, so the ACTIVE broadcast is sent
                            // before getInstance has assigned the new object to instance.
                            enableProxy(proxyProfile);
                            proxyProfile.getHost();
                            proxyProfile.getPort();
                        }
                    }
                    return;
                } catch (Exception e) {
                    Log.w("ProxyManager", "Failed to restore proxy: " + e.getMessage());
                    return;
                }
        }
    }

    /**
     * Mode 6 is the call dispatcher: primary holds running calls, tertiary waiting calls, and
     * secondary the executor, created lazily. Any other value tracks required builder properties
     * as bits.
     */
    public ChooserConfigBuilder(int mode) {
        switch (mode) {
            case 6:
                this.tertiary = new ArrayDeque();
                this.primary = new ArrayDeque();
                new ArrayDeque();
                return;
            default:
                this.primary = new BitSet();
                return;
        }
    }

    /**
     * The context is used only by the call that creates the manager. Later calls ignore it and
     * return the same object.
     */
    public static ChooserConfigBuilder getInstance(Context context) {
        if (instance == null) {
            synchronized (ChooserConfigBuilder.class) {
                if (instance == null) {
                    instance = new ChooserConfigBuilder(context, 0);
                }
            }
        }
        return instance;
    }

    /**
     * Takes off any proxy left from an earlier run; the application calls it at start, after it
     * cleared the saved active flag.
     */
    public static void reset(Context context) {
        getInstance(context).clearProxy();
    }

    public static boolean isProxyActive() {
        ChooserConfigBuilder current = instance;
        // This is false until some caller has created the manager. It also reflects the last state
        // broadcast, so "ERROR" counts as inactive.
        return current != null && "ACTIVE".equals((String) current.secondary);
    }

    public static String maskAddress(String address) {
        if (address == null || address.isEmpty()) return address;
        String portSuffix = "";
        int lastIndexOf = address.lastIndexOf(':');
        // The check only strips a suffix when the colon is past the first character. A suffix that
        // is not an integer, as in "host:abc", leaves the whole string as the address.
        if (lastIndexOf > 0) {
            try {
                String port = address.substring(lastIndexOf + 1);
                // The parse only validates the suffix; the value itself is discarded.
                Integer.parseInt(port);
                address = address.substring(0, lastIndexOf);
                portSuffix = ":" + port;
            } catch (NumberFormatException e) {
            }
        }
        // For six characters or fewer, the first three plus the last three would show the whole
        // host, so it is hidden entirely. For example, "abc:80" becomes "***:80".
        if (address.length() <= 6) return "***" + portSuffix;
        String[] split = address.split("\\.");
        if (split.length == 4) {
            boolean isIpv4 = true;
            try {
                for (String part : split) {
                    int parseInt = Integer.parseInt(part);
                    if (parseInt < 0 || parseInt > 255) {
                        isIpv4 = false;
                        break;
                    }
                }
            } catch (NumberFormatException e) {
                isIpv4 = false;
            }
            if (isIpv4) {
                return split[0] + ".***.***." + split[3] + portSuffix;
            }
        }
        return address.substring(0, 3) + "***" + address.substring(address.length() - 3) + portSuffix;
    }

    @Override
    public void showEpgReloadError(String message) {
        Object[] args = {message};
        ProgressDialog progressDialog = (ProgressDialog) this.tertiary;
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Object activity = this.primary;
        Toast.makeText((EpgCategoryActivity) activity, ((EpgCategoryActivity) activity).getString(R.string.player_epg_reload_error, args), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loadEpg(EpgSource epgSource) {
        // Hands the reload to EpgSourceManager as a TaskRunnable carrying this callback, the
        // manager, the source and the dialog, so errors can come back through showEpgReloadError.
        EpgSourceManager.execute(new TaskRunnable(this, (EpgSourceManager) this.secondary, epgSource, (ProgressDialog) this.tertiary, 3));
    }

    // Returns the named public method, or null if it is missing or has an incompatible return type.
    public Method getPublicMethod(Class cls) {
        Method method;
        try {
            method = cls.getMethod((String) this.secondary, (Class[]) this.primary);
            // Bit 1 is Modifier.PUBLIC; a method without it is treated as missing.
            if ((method.getModifiers() & 1) == 0) {
                method = null;
            }
        } catch (NoSuchMethodException e) {
            method = null;
        }
        if (method != null) {
            // The method is rejected when the declared return type cannot be assigned to the
            // required type. For example, an int result fails a String requirement.
            Class returnType = (Class) this.tertiary;
            if (returnType != null) {
                if (!returnType.isAssignableFrom(method.getReturnType())) {
                    return null;
                }
            }
        }
        return method;
    }

    /**
     * A missing method or an access failure becomes an AssertionError. An exception thrown by the
     * called method is rethrown unwrapped, even a checked one.
     */
    public Object invokeMethod(SSLSocket socket, Object... args) {
        try {
            Method method = getPublicMethod(socket.getClass());
            String name = (String) this.secondary;
            if (method == null) {
                throw new AssertionError("Method " + name + " not supported for object " + socket);
            }
            try {
                return method.invoke(socket, args);
            } catch (IllegalAccessException e) {
                AssertionError error = new AssertionError("Unexpectedly could not call: " + method);
                error.initCause(e);
                throw error;
            }
        } catch (InvocationTargetException e) {
            throw rethrow(e);
        }
    }

    /**
     * Unlike invokeMethod, a missing method does nothing here, and an access failure is ignored.
     * Runtime exceptions from the target pass through, while checked ones are wrapped in an
     * AssertionError.
     */
    public void invokeVoidMethod(SSLSocket socket, Object... args) {
        Method method = getPublicMethod(socket.getClass());
        if (method == null) {
            return;
        }
        try {
            method.invoke(socket, args);
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
            Throwable targetException = e.getTargetException();
            if (targetException instanceof RuntimeException) {
                throw ((RuntimeException) targetException);
            }
            AssertionError error = new AssertionError("Unexpected exception");
            error.initCause(targetException);
            throw error;
        }
    }

    /**
     * The size is in bytes. 16 and 32 are accepted; 24 is rejected, and the message reports 192
     * bits.
     */
    public void setKeySize(int keySize) throws InvalidAlgorithmParameterException {
        if (keySize != 16 && keySize != 32) {
            throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 128-bit and 256-bit AES keys are supported", Integer.valueOf(keySize * 8)));
        }
        this.secondary = Integer.valueOf(keySize);
    }

    public void broadcastState(String state) {
        // The state is stored before the broadcast, so a receiver that calls isProxyActive sees
        // the new value.
        this.secondary = state;
        Intent intent = new Intent("proxyConnectionState");
        intent.putExtra("state", state);
        LocalBroadcastManager.getInstance((Context) this.primary).sendBroadcast(intent);
    }

    public void clearProxy() {
        // System properties and the default Authenticator are shared by the whole process, so
        // clearing them affects every later connection that reads them.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        Authenticator.setDefault(null);
        this.tertiary = "";
        SharedPreferences.Editor edit = ((Context) this.primary).getSharedPreferences("ProxyPreference", 0).edit();
        edit.putBoolean("proxy_is_active", false);
        edit.remove("proxy_active_profile_name");
        // commit writes synchronously, so the flag is cleared before DISABLED is broadcast.
        edit.commit();
        broadcastState("DISABLED");
    }

    public void enableProxy(ProxyProfile proxyProfile) {
        Context context = (Context) this.primary;
        // Steps completed before an exception are not undone. The catch only logs and sets the
        // state to ERROR, so the properties set at the start may remain.
        try {
            String host = proxyProfile.getHost();
            String port = String.valueOf(proxyProfile.getPort());
            System.setProperty("http.proxyHost", host);
            System.setProperty("http.proxyPort", port);
            System.setProperty("https.proxyHost", host);
            System.setProperty("https.proxyPort", port);
            String username = proxyProfile.getUsername();
            String password = proxyProfile.getPassword();
            // Credentials are installed only when both the username and the password are
            // non-empty. Otherwise the default is reset, so a previous profile's authenticator
            // does not carry over.
            if (username != null && !username.isEmpty() && password != null && !password.isEmpty()) {
                Authenticator.setDefault(new ProxyAuthenticator(username, password));
            } else {
                Authenticator.setDefault(null);
            }
            this.tertiary = proxyProfile.getProfileName();
            // Enabling the proxy clears the connected names of the other tunnel types and the
            // OpenVPN connection record.
            SharedPreferences.Editor vpnEdit = context.getSharedPreferences("VPNPreference", 0).edit();
            vpnEdit.remove("connected_server_name");
            vpnEdit.commit();
            SharedPreferences.Editor edit = context.getSharedPreferences("WireGuardPreference", 0).edit();
            edit.remove("wg_connected_profile_name");
            edit.commit();
            SharedPreferences.Editor ikev2Edit = context.getSharedPreferences("Ikev2Preference", 0).edit();
            ikev2Edit.remove("ikev2_connected_profile_name");
            ikev2Edit.commit();
            // Every row of both the profile and the connection tables is deleted, not only the
            // current entry.
            VpnDatabase vpnDatabase = VpnDatabaseProvider.INSTANCE.get(context).database;
            vpnDatabase.profileDao().deleteAll();
            vpnDatabase.connectionDao().deleteAll();
            MultiCallback multiCallback = new MultiCallback(context);
            multiCallback.saveProxyProfile(proxyProfile);
            String profileName = proxyProfile.getProfileName();
            // The target of MultiCallback is used here as a SharedPreferences editor, and the
            // active flag and profile name are committed through it before the ACTIVE broadcast.
            SharedPreferences.Editor proxyEdit = (SharedPreferences.Editor) multiCallback.target;
            proxyEdit.putBoolean("proxy_is_active", true);
            proxyEdit.putString("proxy_active_profile_name", profileName);
            proxyEdit.commit();
            broadcastState("ACTIVE");
        } catch (Exception e) {
            Log.e("ProxyManager", "Failed to enable proxy: " + e.getMessage());
            broadcastState("ERROR");
        }
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
