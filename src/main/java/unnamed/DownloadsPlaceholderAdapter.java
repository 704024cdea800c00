package unnamed;

/**
 * Adds no members; everything comes from FocusRouter as it stands.
 */
public final class DownloadsPlaceholderAdapter extends FocusRouter {}
