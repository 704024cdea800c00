package unnamed;

/**
 * A loaded result: the item at an index and the id it is cached under.
 */
public interface Response2 {
    Object getItem(int index);

    /**
     * Results that share an id are cached under the same entry.
     */
    String getId();
}
