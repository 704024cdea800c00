package unnamed;

/** Listener that the screen showing a SeriesEpisodeAdapter hands in for episode clicks. */
public interface EpisodeClickListener {
}
