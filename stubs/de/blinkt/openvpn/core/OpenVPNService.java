// Stand-in for ics-openvpn's OpenVPNService (de.blinkt.openvpn, not served): keeps the tunnel status; no tunnel is made.
package de.blinkt.openvpn.core;

/** The status that the screens read. With no tunnel here it stays "NOPROCESS" unless something sets it. */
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
}
