package unnamed;

/**
 * Something that reloads itself when told.
 */
public interface Refreshable {
    void refresh();
}
