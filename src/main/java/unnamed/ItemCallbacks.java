package unnamed;

/**
 * Callbacks of an ItemViewHolder.
 */
public interface ItemCallbacks {
}
