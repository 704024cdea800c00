package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.belsatec.player.vpnFiles.Ikev2Profile;

/**
 * The IKEv2 profile chosen for the connection screen and the connected profile name, in the
 * "Ikev2Preference" preferences.
 */
public final class Ikev2ProfileStore {
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public Ikev2ProfileStore(Context context) {
        preferences = context.getSharedPreferences("Ikev2Preference", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /** The saved profile, or null when none was chosen yet. */
    public Ikev2Profile getProfile() {
        if (!preferences.contains("ikev2_selected_profile_name")) {
            return null;
        }
        return new Ikev2Profile(preferences.getInt("ikev2_selected_profile_id", 0),
                preferences.getString("ikev2_selected_profile_name", ""),
                preferences.getString("ikev2_selected_server", ""),
                preferences.getString("ikev2_selected_remote_id", ""),
                preferences.getString("ikev2_selected_username", ""),
                preferences.getString("ikev2_selected_password", ""),
                preferences.getString("ikev2_selected_source", "local"),
                preferences.getString("ikev2_selected_country", ""),
                preferences.getString("ikev2_selected_logo", ""),
                false, 0L);
    }

    public void saveProfile(Ikev2Profile profile) {
        editor.putInt("ikev2_selected_profile_id", profile.getId());
        editor.putString("ikev2_selected_profile_name", profile.getProfileName());
        editor.putString("ikev2_selected_server", profile.getServerAddress());
        editor.putString("ikev2_selected_remote_id", profile.getRemoteId());
        editor.putString("ikev2_selected_username", profile.getUsername());
        editor.putString("ikev2_selected_password", profile.getPassword());
        editor.putString("ikev2_selected_source", profile.getSource());
        editor.putString("ikev2_selected_country", profile.getCountry());
        editor.putString("ikev2_selected_logo", profile.getLogo());
        editor.commit();
    }
}
