/*
 * Prepares process-wide services and clears leftover connection state before any screen starts.
 * onCreate initialises Firebase and ProgressManager inside guards that only log failures, and
 * initialises MetadataCache and SecurityManager unguarded. It then logs device identifiers and
 * clears the stored connected markers for the OpenVPN, WireGuard, IKEv2 and proxy preference
 * files. Finally it stops any OpenVPN thread, resets the OpenVPN service status and resets
 * ChooserConfigBuilder.
 */
package com.belsatec.player.Activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.google.firebase.FirebaseApp;

import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.OpenVPNThread;

import java.util.UUID;

import unnamed.ChooserConfigBuilder;
import unnamed.MetadataCache;
import unnamed.PlayerHelper;
import unnamed.ProgressManager;

public class Application extends android.app.Application {

    public static final int NO_FLAGS = 0;
    public static final int debugLevel = 0;

    static {
        UUID.randomUUID().toString();
    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override public final void onCreate() {
        super.onCreate();

        // guarded so devices without (or with broken) GMS don't die on boot
        try {
            FirebaseApp.initializeApp(this);
            android.util.Log.e("AppBoot", "FirebaseApp.initializeApp succeeded");
        } catch (final Throwable t) {
            android.util.Log.e("AppBoot", "FirebaseApp.initializeApp failed (no/broken GMS?): " + t.getMessage());
        }

        try { ProgressManager.getInstance().init(this); } catch (Throwable t) {
            android.util.Log.e("AppBoot", "WatchProgressManager init failed: " + t.getMessage());
        }
        // Unlike the two calls above, an exception thrown here is not caught and propagates out of
        // onCreate.
        MetadataCache.getInstance().init(this);

        // This is logged at error level, like every AppBoot line in this method.
        android.util.Log.e("AppBoot", "Application.onCreate() entering; "
            + "device=" + Build.MANUFACTURER + "/" + Build.MODEL
            + " fingerprint=" + Build.FINGERPRINT
            + " brand=" + Build.BRAND + " device=" + Build.DEVICE
            + " product=" + Build.PRODUCT + " hardware=" + Build.HARDWARE
            + " board=" + Build.BOARD);

        com.belsatec.player.security.SecurityManager.initialize(this);
        android.util.Log.e("AppBoot", "Application.onCreate() SecurityManager.initialize returned (no kill)");

        // clear any "connected" state left over from a previous run for the
        // vpn and proxy tunnels.

        final PlayerHelper pH = PlayerHelper.getInstance(this);
        // Every preference file below is opened through the helper's context rather than through
        // this Application.
        final Context ctx     = pH.context;

        // openvpn
        SharedPreferences.Editor vpnEditor = ctx.getSharedPreferences("VPNPreference"  , MODE_PRIVATE).edit();
        vpnEditor.remove("connected_server_name");
        // commit() writes synchronously, so each reset is stored before the tunnel teardown
        // further down.
        vpnEditor.commit();

        // wireguard
        SharedPreferences.Editor wgEditor = ctx.getSharedPreferences("WireGuardPreference", MODE_PRIVATE).edit();
        wgEditor.remove("wg_connected_profile_name");
        wgEditor.commit();

        // strongswan (ikev2)
        SharedPreferences.Editor ikev2Editor = ctx.getSharedPreferences("Ikev2Preference", MODE_PRIVATE).edit();
        ikev2Editor.remove("ikev2_connected_profile_name");
        ikev2Editor.commit();

        // http proxy
        SharedPreferences.Editor proxyEditor = ctx.getSharedPreferences("ProxyPreference"   , MODE_PRIVATE).edit();
        // The proxy file gets an explicit false flag as well as losing its profile name, unlike
        // the three tunnel files, which only have a key removed.
        proxyEditor.putBoolean("proxy_is_active", false);
        proxyEditor.remove("proxy_active_profile_name");
        proxyEditor.commit();

        // stop any openvpn worker thread and reset the service status
        try { OpenVPNThread.stop(); } catch (Exception ignore) {}
        // Exceptions from stopping the thread are ignored above, so this status reset still runs.
        OpenVPNService.setDefaultStatus();

        ChooserConfigBuilder.reset(ctx);

        android.util.Log.e("AppBoot", "Application.onCreate() complete");
    }
}
