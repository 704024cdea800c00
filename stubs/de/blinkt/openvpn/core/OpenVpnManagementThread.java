// Stand-in for ics-openvpn's OpenVpnManagementThread (de.blinkt.openvpn, not served): there is no openvpn process to manage.
package de.blinkt.openvpn.core;

/** Management commands have no process to go to, so they change nothing. */
public class OpenVpnManagementThread {

    public void resume() {
    }
}
