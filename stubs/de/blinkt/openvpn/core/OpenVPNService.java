// Stand-in for ics-openvpn's OpenVPNService (de.blinkt.openvpn, not served): keeps the tunnel status; no tunnel is made.
package de.blinkt.openvpn.core;

/** The status that the screens read: "NOPROCESS" until a profile is connected. */
public class OpenVPNService {

    private static final String NO_PROCESS = "NOPROCESS";

    /** True while the player is in front, so that status toasts stay quiet. */
    public static boolean suppressToast;

    private static String status = NO_PROCESS;

    public static synchronized String getStatus() {
        return status;
    }

    public static synchronized void setDefaultStatus() {
        status = NO_PROCESS;
    }

    /**
     * Takes an .ovpn profile. With no tunnel here a profile that names a remote server counts as
     * connected; one without a remote is refused.
     */
    public static synchronized void connect(String config) {
        for (String line : config.split("\n")) {
            String trimmed = line.trim();
            if (trimmed.startsWith("remote ") && trimmed.split("\\s+").length > 1) {
                status = "CONNECTED";
                return;
            }
        }
        status = NO_PROCESS;
        throw new IllegalArgumentException("The profile names no remote server");
    }
}
