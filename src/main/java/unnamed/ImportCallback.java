package unnamed;

import com.belsatec.player.Fragments.DownloadingMoviesFragment;
import com.belsatec.player.Fragments.DownloadingSeriesFragment;

import java.util.List;

/**
 * Callback whose kind picks what it does with a result. Kinds 25 and 26 show the engine's
 * download list in the movies or series downloading screen held in activity.
 */
public final class ImportCallback implements FetchImpl2 {
    public final int kind;
    public final Object activity;

    public ImportCallback(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        switch (this.kind) {
            case 25:
                ((DownloadingMoviesFragment) this.activity).downloadListener.showDownloads((List) result);
                return;
            case 26:
                ((DownloadingSeriesFragment) this.activity).downloadListener.showDownloads((List) result);
                return;
        }
    }
}
