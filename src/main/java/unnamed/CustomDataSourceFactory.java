package unnamed;

import com.google.android.exoplayer2.upstream.DataSource;

/** Data sources of the player's factory (user agent and headers) that report their bytes to the controller's callback. */
public final class CustomDataSourceFactory implements DataSource.Factory {
    public final PlayerController controller;
    public final DataSource.Factory base;

    public CustomDataSourceFactory(PlayerController controller, DataSource.Factory base) {
        this.controller = controller;
        this.base = base;
    }

    @Override
    public DataSource createDataSource() {
        DataSource source = base.createDataSource();
        // The callback is read for each new source, so sources made before it is set report no
        // bytes.
        if (controller.callback != null) {
            source.addTransferListener(controller.callback);
        }
        return source;
    }
}
