/*
 * Gives the fixed username and password to java.net authentication challenges, but only when the
 * requester is a proxy.
 */
package unnamed;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/**
 * Answers the proxy's authentication request with the active proxy profile's credentials.
 */
public final class ProxyAuthenticator extends Authenticator {
    public final String username;
    public final String password;

    public ProxyAuthenticator(String username, String password) {
        this.username = username;
        this.password = password;
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        // Non-proxy challenges get null, so no credentials are offered to servers.
        if (getRequestorType() != RequestorType.PROXY) {
            return null;
        }
        return new PasswordAuthentication(username, password.toCharArray());
    }
}
