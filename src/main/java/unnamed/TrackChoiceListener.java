package unnamed;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.belsatec.player.CustomPlayerUI.PlayerActivity;

import java.util.ArrayList;

/**
 * Track lists of the player settings. Kind 1 (audio): each entry is {group, 1 for the ffmpeg
 * renderer}, group -1 being automatic; the choice is remembered for the next items. Kind 0
 * (subtitles): each entry is a group, -1 automatic, Integer.MIN_VALUE off and Integer.MAX_VALUE the
 * OpenSubtitles search.
 */
public final class TrackChoiceListener implements OptionSelectListener {
    public final PlayerActivity activity;
    public final ArrayList choices;
    public final int kind;

    public TrackChoiceListener(PlayerActivity activity, ArrayList choices, int kind) {
        this.activity = activity;
        this.choices = choices;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(int index) {
        if (kind == 0) {
            // Entries must be Integer for kind 0; unboxing a null entry throws.
            int group = (Integer) choices.get(index);
            // MAX_VALUE starts the search instead; MIN_VALUE and -1 go to applySubtitleOverride
            // like any other group.
            if (group == Integer.MAX_VALUE) {
                SubtitleSearch.getInstance().search(activity);
            } else {
                activity.applySubtitleOverride(group);
            }
            return;
        }
        // Entries must be int[] of length two for kind 1.
        int[] choice = (int[]) choices.get(index);
        boolean ffmpeg = choice[1] == 1;
        // Automatic clears the override on both renderers and forgets the remembered choice.
        if (choice[0] == -1) {
            activity.applyVideoTrackOverride(-1, false);
            activity.applyVideoTrackOverride(-1, true);
            PlayerActivity.lastUrl = null;
            PlayerActivity.lastSelectedTrack = -1;
            return;
        }
        // The other renderer is cleared first, so only one of them holds a manual choice.
        activity.applyVideoTrackOverride(-1, !ffmpeg);
        activity.applyVideoTrackOverride(choice[0], ffmpeg);
        TrackGroupArray groups = activity.findVideoTrackGroups(ffmpeg);
        // lastUrl gets the language of the group's first format, or null when the index is past
        // the groups.
        PlayerActivity.lastUrl = groups != null && choice[0] < groups.length ? groups.get(choice[0]).getFormat(0).language : null;
        PlayerActivity.lastSelectedTrack = choice[0];
    }
}
