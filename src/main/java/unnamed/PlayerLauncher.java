/*
 * Groups helpers that need an Android Context: starting activities in a new task, sorting the
 * screen into a size category, reading the action bar height, loading Glide modules named in
 * manifest metadata, and rebuilding stored server, WireGuard, proxy and IKEv2 profiles from JSON
 * arrays. Instance methods share the context field, which the two-argument constructor or create()
 * sets. Static methods take their own context instead. Glide modules are found by scanning
 * metadata and are then built by reflection in instantiateGlideModule.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.Log;

import com.belsatec.player.R;
import com.belsatec.player.utility.AppGlideConfig;
import com.belsatec.player.vpnFiles.Ikev2Profile;
import com.belsatec.player.vpnFiles.ProxyProfile;
import com.belsatec.player.vpnFiles.ServerFile;
import com.belsatec.player.vpnFiles.VpnDatabase;
import com.belsatec.player.vpnFiles.VpnTypeSelectionActivity;
import com.belsatec.player.vpnFiles.WgProfile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PlayerLauncher {
    public Context context;

    public PlayerLauncher(Context context, boolean flag) {
        this.context = context;
    }

    public static PlayerLauncher create(Context context) {
        // The no-arg constructor leaves context null, so it has to be assigned here before any
        // instance method runs.
        PlayerLauncher launcher = new PlayerLauncher();
        launcher.context = context;
        return launcher;
    }

    // action navigation methods

    // caller 2 opens the selection on behalf of the login screen, any other value on behalf of the dashboard
    public static void openVpnTypeSelection(Context context, int caller) {
        Intent intent = new Intent(context, VpnTypeSelectionActivity.class);
        intent.putExtra("extra_caller", caller == 2 ? "login" : "dashboard");
        // Without this flag, a context that is not an Activity, such as the application, cannot
        // start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // sizing helpers

    public int screenSizeCategory() {
        Configuration config = context.getResources().getConfiguration();
        int sw = config.screenWidthDp;
        int sh = config.screenHeightDp;
        int swd = config.smallestScreenWidthDp;
        // Tests run from largest to smallest and the first match wins; a tablet with
        // smallestScreenWidthDp 800 returns 5 at once.
        if (swd > 600 || sw > 600 || (sw > 960 && sh > 720) || (sw > 720 && sh > 960)) {
            return 5; // large screen
        }
        if (sw >= 500 || (sw > 640 && sh > 480) || (sw > 480 && sh > 640)) {
            return 4; // larger than normal
        }
        // Example: a portrait phone with width 411dp and smallest width 411dp fails both earlier
        // tests and returns 3 here, while a width of 320dp falls through to 2.
        if (sw >= 360) {
            return 3; // normal
        }
        return 2; // smaller than normal
    }

    public int actionBarHeight() {
        // Reads the action bar style from the theme; the TypedArray has to be recycled once the
        // value is read.
        TypedArray abStyle = context.obtainStyledAttributes(null, R.styleable.ActionBar,
                R.attr.actionBarStyle, 0);
        // Falls back to 0 when the style sets no height; match_parent or wrap_content come back as
        // negative constants, which the min below keeps.
        int height = abStyle.getLayoutDimension(R.styleable.ActionBar_height, 0);
        Resources r = context.getResources();
        // When tabs are not embedded, the height is capped at the stacked maximum; for example, a
        // style height of 72px with a 48px cap returns 48.
        if (!context.getResources().getBoolean(R.bool.abc_action_bar_embed_tabs)) {
            height = Math.min(height,
                    r.getDimensionPixelSize(R.dimen.abc_action_bar_stacked_max_height));
        }
        abStyle.recycle();
        return height;
    }

    public ArrayList<AppGlideConfig> loadGlideModules() {
        Context context = this.context;
        String packageName = context.getPackageName();
        ArrayList<AppGlideConfig> modules = new ArrayList<>();
        try {
            // GET_META_DATA is required, since without it metaData would be null and no modules
            // would be found.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                for (String key : appInfo.metaData.keySet()) {
                    // A metadata entry counts only when its value equals "GlideModule" exactly;
                    // its key is taken as the class name. Modules are added in the Bundle's key
                    // order.
                    if ("GlideModule".equals(appInfo.metaData.get(key))) {
                        modules.add(instantiateGlideModule(key));
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package is not expected to fail, so this is rethrown
            // unchecked rather than returning an empty list.
            throw new RuntimeException("Unable to find metadata to parse GlideModules", e);
        }
        return modules;
    }

    public void syncVpnConfigs(JSONArray jsonServers, JSONArray jsonWgProfiles, JSONArray jsonProxyProfiles, JSONArray jsonIkev2Profiles) {
        // Every table written below comes from this single database instance, which the provider
        // builds from the context.
        VpnDatabase database = VpnDatabaseProvider.INSTANCE.get(context).database;
        try {
            List<ServerFile> remoteServers = new ArrayList<>();
            if (jsonServers != null) {
                for (int i = 0; i < jsonServers.length(); i++) {
                    // getJSONObject throws if an element is not an object; that jumps to the outer
                    // catch, which skips all four replaceRemote calls below.
                    JSONObject nObj = jsonServers.getJSONObject(i);
                    String country = nObj.has("country") ? nObj.optString("country", "") : "";
                    String name = nObj.has("name") ? nObj.optString("name", "") : "";
                    String configBase64 = nObj.has("config") ? nObj.optString("config", "") : "";
                    String flag = nObj.has("logo") ? nObj.optString("logo", "") : "";

                    // Each server entry is built with id 0, two empty strings and the true flag;
                    // missing fields become empty strings.
                    remoteServers.add(new ServerFile(
                            0,
                            name,
                            "", "", configBase64,
                            true,
                            country,
                            flag
                    ));
                }
            }

            // a parse error in one profile group keeps the entries read so far and does not abort the sync
            List<WgProfile> remoteWgProfiles = new ArrayList<>();
            if (jsonWgProfiles != null && jsonWgProfiles.length() > 0) {
                try {
                    for (int i = 0; i < jsonWgProfiles.length(); i++) {
                        JSONObject wObj = jsonWgProfiles.getJSONObject(i);
                        String name = wObj.optString("name", "");
                        String config = wObj.optString("config", "");
                        String country = wObj.optString("country", "");
                        String logo = wObj.optString("logo", "");
                        String endpoint = wObj.optString("endpoint", "");
                        // When no endpoint field is given, it is taken from the first config line
                        // that starts with "endpoint" in any letter case. For example, "Endpoint =
                        // a:51820" gives "a:51820", and trim also strips a trailing carriage
                        // return.
                        if (endpoint.isEmpty() && !config.isEmpty()) {
                            String[] lines = config.split("\n");
                            for (String line : lines) {
                                if (line.trim().toLowerCase().startsWith("endpoint")) {
                                    String[] parts = line.split("=", 2);
                                    if (parts.length == 2) endpoint = parts[1].trim();
                                    // The scan stops at the first matching line even if that line
                                    // has no '=', leaving endpoint empty.
                                    break;
                                }
                            }
                        }
                        // Remote WireGuard entries are tagged "remote", flagged false and stamped
                        // with the current time.
                        WgProfile p = new WgProfile(0, name, config, "remote", country, logo, endpoint, false, System.currentTimeMillis());
                        remoteWgProfiles.add(p);
                    }
                } catch (Exception e) {
                    // Profiles built before the failure stay in the list and are still written
                    // below.
                    Log.w("RealVpnGateway", "WireGuard parse error: " + e.getMessage());
                }
            }

            List<ProxyProfile> remoteProxyProfiles = new ArrayList<>();
            if (jsonProxyProfiles != null && jsonProxyProfiles.length() > 0) {
                try {
                    for (int i = 0; i < jsonProxyProfiles.length(); i++) {
                        JSONObject pObj = jsonProxyProfiles.getJSONObject(i);
                        // Defaults use a 1-based position, so a nameless third entry becomes
                        // "Proxy 3"; port falls back to 8080 and type to "http".
                        String name = pObj.optString("name", "Proxy " + (i + 1));
                        String protoType = pObj.optString("proxy_type", "http");
                        String host = pObj.optString("host", "");
                        int port = pObj.optInt("port", 8080);
                        String user = pObj.optString("username", "");
                        String pass = pObj.optString("password", "");
                        String country = pObj.optString("country", "");
                        String logo = pObj.optString("logo", "");
                        ProxyProfile p = new ProxyProfile(0, name, protoType, host, port, user, pass, "remote", country, logo, false, System.currentTimeMillis());
                        remoteProxyProfiles.add(p);
                    }
                } catch (Exception e) {
                    Log.w("RealVpnGateway", "Proxy parse error: " + e.getMessage());
                }
            }

            List<Ikev2Profile> remoteIkev2Profiles = new ArrayList<>();
            if (jsonIkev2Profiles != null && jsonIkev2Profiles.length() > 0) {
                try {
                    for (int i = 0; i < jsonIkev2Profiles.length(); i++) {
                        JSONObject iObj = jsonIkev2Profiles.getJSONObject(i);
                        // Same 1-based default naming as proxies, giving "IKEv2 1" for the first
                        // unnamed entry.
                        String name = iObj.optString("name", "IKEv2 " + (i + 1));
                        String server = iObj.optString("server", "");
                        String remoteId = iObj.optString("remote_id", "");
                        String user = iObj.optString("username", "");
                        String pass = iObj.optString("password", "");
                        String country = iObj.optString("country", "");
                        String logo = iObj.optString("logo", "");
                        Ikev2Profile p = new Ikev2Profile(0, name, server, remoteId, user, pass, "remote", country, logo, false, System.currentTimeMillis());
                        remoteIkev2Profiles.add(p);
                    }
                } catch (Exception e) {
                    Log.w("RealVpnGateway", "IKEv2 parse error: " + e.getMessage());
                }
            }

            // Each group is written in its own try, so a failing write for one group still lets
            // the other three run; a null or empty input array still passes an empty list.
            try { database.serverFileDao().replaceRemote(remoteServers); } catch (Exception ignored) {}
            try { database.wgProfileDao().replaceRemote(remoteWgProfiles); } catch (Exception ignored) {}
            try { database.proxyProfileDao().replaceRemote(remoteProxyProfiles); } catch (Exception ignored) {}
            try { database.ikev2ProfileDao().replaceRemote(remoteIkev2Profiles); } catch (Exception ignored) {}

        } catch (Exception e) {
            // Reached only by failures outside the per-group catches, mainly a bad server entry,
            // before any database write happens.
            Log.e("RealVpnGateway", "Error processing VPN config, aborting all syncs: " + e.getMessage());
        }
    }

    public static void launchActivity(Context context, Class activityClass) {
        Intent intent = new Intent(context, activityClass);
        // Same new-task requirement as openVpnTypeSelection, for any activity class.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static AppGlideConfig instantiateGlideModule(String className) {
        Class<?> clazz;
        try {
            // A class name from metadata that cannot be loaded becomes IllegalArgumentException,
            // while instantiation failures below become RuntimeException.
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
        }
        Object module;
        try {
            // Needs an accessible no-argument constructor; an abstract class, an interface or a
            // private constructor triggers the catches below.
            module = clazz.newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException("Unable to instantiate GlideModule implementation for " + clazz, e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Unable to instantiate GlideModule implementation for " + clazz, e);
        }
        // Rejects classes that load and instantiate but do not implement AppGlideConfig.
        if (!(module instanceof AppGlideConfig)) {
            throw new RuntimeException("Expected instanceof GlideModule, but found: " + module);
        }
        return (AppGlideConfig) module;
    }

    public PlayerLauncher() {}
}
