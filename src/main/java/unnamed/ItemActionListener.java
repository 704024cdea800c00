package unnamed;

/**
 * Receives the index of the entry chosen in an options dialog.
 */
public interface ItemActionListener {
    void onItemAction(int index);
}
