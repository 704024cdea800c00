package unnamed;

/**
 * Binds the items of an ItemViewHolder.
 */
public interface ItemBinder {
}
