package unnamed;

/**
 * Told which row of a screen's category list was chosen.
 */
public interface LiveCategoryCallback {
    /**
     * position is the row index; categoryId is the chosen category's id.
     */
    void onCategorySelected(int position, int categoryId);
}
