package unnamed;

/**
 * Gives the item a view holder shows.
 */
public interface ItemProvider {
    Object getItem();
}
