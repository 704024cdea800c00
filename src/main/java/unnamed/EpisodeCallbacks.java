package unnamed;

/** Callbacks that the screen showing a SeriesEpisodeAdapter hands in. */
public interface EpisodeCallbacks {
}
