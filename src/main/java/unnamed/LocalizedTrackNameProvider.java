package unnamed;

import android.content.res.Resources;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ui.DefaultTrackNameProvider;

/** Track names of the player controls: the stream's own label in front of the language and channel names. */
public final class LocalizedTrackNameProvider extends DefaultTrackNameProvider {
    public LocalizedTrackNameProvider(Resources resources) {
        super(resources);
    }

    @Override
    public String getTrackName(Format format) {
        String name = super.getTrackName(format);
        // Left unchanged when the label is missing or already in the name. Label "Director" with
        // name "English, Stereo" gives "Director - English, Stereo".
        if (format.label == null || format.label.isEmpty() || name.contains(format.label)) {
            return name;
        }
        return format.label + " - " + name;
    }
}
