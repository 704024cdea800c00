package unnamed;

/**
 * An entry shown under a label, sortable by that label.
 */
public interface NamedItem {
    /**
     * The text shown for the entry and compared when entries are sorted.
     */
    String getLabel();
}
