package unnamed;

import com.belsatec.player.GetterSetter.EpisodeGetterSetter2;

/** The screen behind an episode list: it plays a chosen episode. */
public interface ActivityRef {
    /**
     * Implemented by the screen that hosts the list; the list only hands the choice over.
     */
    void playEpisode(EpisodeGetterSetter2 episode, boolean fromBeginning);
}
