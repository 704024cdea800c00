/*
 * Holds an API's name, client builder and client key. The constructor passes the key to
 * Checks.checkNotNull before storing it, and getClientKey throws IllegalStateException if the
 * stored key is null.
 */
package unnamed;

public final class Api {
    public final String name;

    public final ClientKey clientKey;

    public final ClientBuilder clientBuilder;

    public Api(final String name, final ClientBuilder clientBuilder, final ClientKey clientKey) {
        Checks.checkNotNull(clientKey, "Cannot construct an Api with a null ClientKey");
        this.name = name;
        this.clientBuilder = clientBuilder;
        this.clientKey = clientKey;
    }

    public final ClientKey getClientKey() {
        final ClientKey clientKey = this.clientKey;
        if (clientKey != null) {
            return clientKey;
        }
        throw new IllegalStateException("This API was constructed with null client keys. This should not be possible.");
    }
}
