package unnamed;

import android.widget.Toast;

import com.belsatec.player.Activities.EpgSourcesActivity;
import com.belsatec.player.Fragments.DownloadingMoviesFragment;
import com.belsatec.player.Fragments.DownloadingSeriesFragment;
import com.belsatec.player.GetterSetter.EpgChannelItem;
import com.belsatec.player.GetterSetter.EpgSource;
import com.belsatec.player.R;

import java.util.List;
import java.util.Map;

/**
 * Callback whose kind picks what it does with a result. Kinds 25 and 26 show the engine's
 * download list in the movies or series downloading screen held in activity. As an XMLTV reader,
 * kind 28 marks a file valid at its first channel or programme, and kind 18 collects channels
 * (activity: those declared, extra: those only named by programmes). Kind 29 takes the result of
 * a file imported on the EPG sources screen.
 */
public final class ImportCallback implements FetchImpl2, XmlTvHandler, ResultCallback3 {
    public final int kind;
    public final Object activity;
    public final Object extra;

    public ImportCallback(int kind, Object activity) {
        this(kind, activity, null);
    }

    public ImportCallback(int kind, Object activity, Object extra) {
        this.kind = kind;
        this.activity = activity;
        this.extra = extra;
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

    @Override
    public boolean onChannel(String id, String displayName) {
        if (kind == 28) {
            ((boolean[]) activity)[0] = true;
            return false;
        }
        Map channels = (Map) activity;
        if (!channels.containsKey(id)) {
            channels.put(id, new EpgChannelItem(id, displayName));
        }
        return true;
    }

    @Override
    public boolean onProgramme(String channelId, String start, String stop, String title, String description) {
        if (kind == 28) {
            ((boolean[]) activity)[0] = true;
            return false;
        }
        Map channels = (Map) extra;
        if (!channels.containsKey(channelId)) {
            channels.put(channelId, new EpgChannelItem(channelId, channelId));
        }
        return true;
    }

    @Override
    public void onReloaded(EpgSource source) {
        EpgSourcesActivity screen = (EpgSourcesActivity) activity;
        screen.sourceRepository.addSource(source);
        new PlayerEngineHandler(2, screen).onReloaded(source);
    }

    @Override
    public void onError(String message) {
        EpgSourcesActivity screen = (EpgSourcesActivity) activity;
        Toast.makeText(screen, screen.getString(R.string.epg_source_error_loading, message), Toast.LENGTH_LONG).show();
    }
}
