// Stand-in for the WireGuard tunnel device: GoBackend needs the wg-go native library and a VpnService, which a host without them lacks. It keeps each tunnel's state; no packets are routed.
package com.wireguard.android.backend;

import com.wireguard.config.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** Brings a tunnel up with a parsed config that has an interface and at least one peer, and down again. */
public final class StandInBackend implements Backend {
    private final Map<String, Tunnel.State> states = new HashMap<>();

    @Override
    public synchronized Set<String> getRunningTunnelNames() {
        return states.keySet();
    }

    @Override
    public synchronized Tunnel.State getState(Tunnel tunnel) {
        Tunnel.State state = states.get(tunnel.getName());
        return state == null ? Tunnel.State.DOWN : state;
    }

    @Override
    public Statistics getStatistics(Tunnel tunnel) {
        return new Statistics();
    }

    @Override
    public String getVersion() {
        return "stand-in";
    }

    @Override
    public boolean isAlwaysOn() {
        return false;
    }

    @Override
    public boolean isLockdownEnabled() {
        return false;
    }

    @Override
    public synchronized Tunnel.State setState(Tunnel tunnel, Tunnel.State state, Config config) throws Exception {
        if (state == Tunnel.State.TOGGLE) {
            state = getState(tunnel) == Tunnel.State.UP ? Tunnel.State.DOWN : Tunnel.State.UP;
        }
        if (state == Tunnel.State.UP) {
            if (config == null) {
                throw new IllegalArgumentException("Trying to bring up a tunnel with no config");
            }
            if (config.getPeers().isEmpty()) {
                throw new IllegalArgumentException("The config has no peer");
            }
            // Several tunnels may be up at once here, whereas GoBackend runs one and brings the
            // previous one down.
            states.put(tunnel.getName(), Tunnel.State.UP);
        } else {
            states.remove(tunnel.getName());
        }
        tunnel.onStateChange(state);
        return state;
    }
}
