package unnamed;

/**
 * A URL with its scheme and its encoded query.
 */
public final class ParsedUrl {
    public final String fullUrl;
    public final String scheme;

    public ParsedUrl(String url) {
        this.fullUrl = url;
        // The URL must contain ':'; without one indexOf gives -1 and substring throws.
        this.scheme = url.substring(0, url.indexOf(':'));
    }

    /** The text between '?' and '#', still encoded, or null when there is no query. */
    public String encodedQuery() {
        int start = fullUrl.indexOf('?');
        if (start == -1) {
            return null;
        }
        // For "a?b=1#f" this gives "b=1"; a '#' before the '?' is not treated as the fragment.
        return fullUrl.substring(start + 1, StringScan.delimiterOffset(start + 1, fullUrl.length(), fullUrl, "#"));
    }
}
