package unnamed;

/**
 * Hears which entry of a list was chosen.
 */
public interface IndexSelectionListener {
    void onSelected(int index);
}
