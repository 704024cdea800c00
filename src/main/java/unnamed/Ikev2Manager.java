/*
 * Drives one IKEv2 VPN connection through the platform VpnManager and announces every state change
 * as a local broadcast. getInstance builds one shared manager whose state holds a status string,
 * profileName the connected profile's name and context the application context. connectIkev2 and
 * disconnect move that status through CONNECTING/CONNECTED or DISCONNECTING/DISCONNECTED, with
 * ERROR or UNSUPPORTED on failure. A successful connect saves the profile and records its name in
 * preferences, and disconnect removes that name and clears the stored profiles. isConnected reads
 * only the shared instance, so it reports false until getInstance has run.
 */
package unnamed;

import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Ikev2VpnProfile;
import android.net.Uri;
import android.net.VpnManager;
import android.os.Build;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belsatec.player.vpnFiles.Ikev2Profile;

/**
 * One class serves two roles; the three Object fields take a different meaning per
 * constructor, so each method casts them to the types its constructor stored.
 */
public final class Ikev2Manager {
	/**
	 * Volatile so the double-checked locking in getInstance publishes a fully set manager to other
	 * threads.
	 */
	public static volatile Ikev2Manager instance;
	public Object state;
	public Object profileName;
	public Object context;

	public Ikev2Manager(Object state, Object profileName, Object context) {
		this.state = state;
		this.profileName = profileName;
		this.context = context;
	}

	public static Ikev2Manager getInstance(Context ctx) {
		if (instance == null) {
			synchronized (Ikev2Manager.class) {
				if (instance == null) {
					// The int constructor leaves all fields null, and instance is assigned only
					// after all three are filled in.
					Ikev2Manager m = new Ikev2Manager(0);
					m.state = "DISCONNECTED";
					m.profileName = "";
					m.context = ctx.getApplicationContext();
					instance = m;
				}
			}
		}
		return instance;
	}

	public static void requireLegacySdk() {
		if (Build.VERSION.SDK_INT >= 29) {
			throw new UnsupportedClassVersionError("This function can only be used for API Level < 29.");
		}
	}

	public void connectIkev2(Ikev2Profile ikev2Profile) throws Exception {
		Context context = (Context) this.context;
		// Below API 30 this fails with UNSUPPORTED before any VpnManager call; that throw sits
		// outside the try, so the state stays UNSUPPORTED.
		if (Build.VERSION.SDK_INT < 30) {
			setState("UNSUPPORTED");
			throw new Exception("IKEv2 requires Android 11 or higher");
		} else {
			setState("CONNECTING");
			try {
				String serverAddress = ikev2Profile.getServerAddress();
				String remoteId = ikev2Profile.getRemoteId();
				// A null or empty remote id falls back to the server address as the IKE identity.
				if (remoteId == null || remoteId.isEmpty()) {
					remoteId = serverAddress;
				}
				String username = ikev2Profile.getUsername();
				String password = ikev2Profile.getPassword();
				Ikev2VpnProfile.Builder builder = new Ikev2VpnProfile.Builder(serverAddress, remoteId);
				// No server root certificate is passed here.
				builder.setAuthUsernamePassword(username, password, null);
				Ikev2VpnProfile ikev2VpnProfile = builder.build();
				VpnManager vpnManager = (VpnManager) context.getSystemService("vpn_management");
				if (vpnManager == null) {
					setState("ERROR");
					throw new Exception("VpnManager not available");
				} else {
					// A non-null intent means the user has not yet consented. The consent screen
					// is launched and an exception thrown, so the caller must connect again
					// afterwards; the catch below turns the state into ERROR.
					Intent consentIntent = vpnManager.provisionVpnProfile(ikev2VpnProfile);
					if (consentIntent != null) {
						// Needed because the stored context is the application context, not an
						// activity.
						consentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(consentIntent);
						throw new Exception("VPN permission required. Please allow VPN access and connect again.");
					}
					// CONNECTED is set right after the start request returns, without waiting for
					// the tunnel to come up.
					vpnManager.startProvisionedVpnProfile();
					this.profileName = ikev2Profile.getProfileName();
					Ikev2ProfileStore holder = new Ikev2ProfileStore(context);
					holder.saveProfile(ikev2Profile);
					String profileName = ikev2Profile.getProfileName();
					SharedPreferences.Editor edit = holder.editor;
					edit.putString("ikev2_connected_profile_name", profileName);
					edit.commit();
					setState("CONNECTED");
				}
			} catch (SecurityException securityException) {
				Log.e("IKEv2Manager", "IKEv2 security error: " + securityException.getMessage());
				setState("ERROR");
				throw new Exception("VPN permission denied. Please allow VPN access.");
			} catch (Exception e) {
				Log.e("IKEv2Manager", "IKEv2 connect failed: " + e.getMessage());
				setState("ERROR");
				throw e;
			}
		}
	}

	public void disconnect() {
		Context context = (Context) this.context;
		// Below API 30 there is no provisioned profile to stop, so only the status is reset.
		if (Build.VERSION.SDK_INT < 30) {
			setState("DISCONNECTED");
			return;
		}
		setState("DISCONNECTING");
		try {
			VpnManager vpnManager = (VpnManager) context.getSystemService("vpn_management");
			if (vpnManager != null) {
				vpnManager.stopProvisionedVpnProfile();
				vpnManager.deleteProvisionedVpnProfile();
			}
		} catch (Exception e) {
			Log.e("IKEv2Manager", "IKEv2 disconnect error: " + e.getMessage());
		} finally {
			this.profileName = "";
			// Mode 0 is MODE_PRIVATE; this removes the connected-profile key again.
			SharedPreferences.Editor edit = context.getSharedPreferences("Ikev2Preference", 0).edit();
			edit.remove("ikev2_connected_profile_name");
			edit.commit();
			VpnDatabaseProvider.INSTANCE.get(context).database.ikev2Dao().clear();
			setState("DISCONNECTED");
		}
	}

	public static boolean isConnected() {
		Ikev2Manager inst = instance;
		// Reads the volatile field once, so the null check and the state read use the same object.
		return inst != null && "CONNECTED".equals((String) inst.state);
	}

	/**
	 * Leaves every field null; setState needs context set before it is called.
	 */
	public Ikev2Manager(int i) {
	}

	/**
	 * Valid only for objects built with the three-argument constructor holding a ClipDescription
	 * here; on the getInstance manager this cast fails.
	 */
	public ClipDescription getClipDescription() {
		return (ClipDescription) profileName;
	}

	public Uri getUri() {
		return (Uri) state;
	}

	public void requestPermission() {
	}

	public Uri getLinkUri() {
		return (Uri) context;
	}

	public void setState(final String s) {
		// The field is updated before broadcasting, so isConnected already agrees with what
		// receivers of ikev2ConnectionState see in the state extra.
		this.state = s;
		final Intent intent = new Intent("ikev2ConnectionState");
		intent.putExtra("state", s);
		LocalBroadcastManager.getInstance((Context) this.context).sendBroadcast(intent);
	}
}
