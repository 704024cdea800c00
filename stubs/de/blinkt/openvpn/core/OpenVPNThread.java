// Stand-in for ics-openvpn's OpenVPNThread (de.blinkt.openvpn, not served): no openvpn process runs here.
package de.blinkt.openvpn.core;

/** Stopping leaves no process behind, so the service status goes back to its default. */
public class OpenVPNThread {

    public static void stop() {
        OpenVPNService.setDefaultStatus();
    }
}
