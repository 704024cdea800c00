/*
 * Holds one request's session, repository, settings and caller context as final fields; the
 * constructor casts the given Host to Session, throwing ClassCastException otherwise.
 */
package unnamed;

public final class ScopedRequest extends BaseScopedRequest {
    public final Session session;
    public final Repository repository;
    public final SettingsStore settings;
    public final CallerContext callerContext;

    public ScopedRequest(Host session, Repository repository, SettingsStore settings, CallerContext callerContext) {
        super();
        this.callerContext = callerContext;
        this.session = (Session)session;
        this.repository = repository;
        this.settings = settings;
    }

}
