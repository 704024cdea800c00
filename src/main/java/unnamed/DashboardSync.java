package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.belsatec.player.Fragments.MainDashboardFragment;

/**
 * The dashboard side of a catalogue sync: the fragment whose preferences take the counts, and the
 * label that shows how many movies were stored ("0" after a failed sync).
 */
public final class DashboardSync {
    public final MainDashboardFragment fragment;
    /**
     * Observers get the movie count as text; the label has no value until the first one is posted.
     */
    public final MutableLiveData<String> label = new MutableLiveData<>();

    public DashboardSync(MainDashboardFragment fragment) {
        this.fragment = fragment;
    }
}
