package unnamed;

/** Told when a season row is chosen. */
public interface SeasonEventListener {
    /**
     * From SeasonAdapter this is the position at click time, which can be -1.
     */
    void onSeasonSelected(int position);
}
