package unnamed;

import com.wireguard.android.backend.Tunnel;

/**
 * The one WireGuard tunnel WireGuardManager drives, under its interface name.
 */
public final class WireGuardTunnel implements Tunnel {
    public final String name;
    /**
     * Stays DOWN until the backend reports a change.
     */
    public State state = State.DOWN;

    public WireGuardTunnel(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void onStateChange(State newState) {
        // Only records the new state.
        state = newState;
    }
}
