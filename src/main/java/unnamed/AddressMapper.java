/*
 * Maps one object to another by kind: kind 0 turns an InetAddress into its textual host address,
 * and any other kind returns an InetEndpoint's resolved value.
 */
package unnamed;

import com.wireguard.config.InetEndpoint;

import java.net.InetAddress;
import java.util.function.Function;

public final class AddressMapper implements Function {
    public final int kind;

    public AddressMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object input) {
        switch (kind) {
            case 0:
                return ((InetAddress) input).getHostAddress();
            default:
                return ((InetEndpoint) input).getResolved();
        }
    }
}
