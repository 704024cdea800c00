package unnamed;

/** Gets the position chosen in a list of options. */
public interface OptionSelectListener {
    /**
     * index is the zero-based position of the clicked option.
     */
    void onItemSelected(int index);
}
