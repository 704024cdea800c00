package unnamed;

/**
 * Work done with one open item, such as a database inside a transaction.
 */
public interface ItemCallback {
    Object apply(Object item);
}
