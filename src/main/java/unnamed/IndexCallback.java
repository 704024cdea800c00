package unnamed;

/**
 * Receives the position of the item chosen in a selection list.
 */
public interface IndexCallback {
    void onItemSelected(int position);
}
