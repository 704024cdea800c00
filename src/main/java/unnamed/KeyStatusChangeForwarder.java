/*
 * Forwards the platform MediaDrm key-status callback to an ExoMediaDrm listener by handing the drm
 * wrapper, the listener and every callback argument unchanged to FrameworkMediaDrm.b.
 */
package unnamed;

import android.media.MediaDrm;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;

import java.util.List;

public final class KeyStatusChangeForwarder implements MediaDrm.OnKeyStatusChangeListener {
	public final FrameworkMediaDrm drm;
	public final ExoMediaDrm.OnKeyStatusChangeListener listener;

	public KeyStatusChangeForwarder(final FrameworkMediaDrm drm, final ExoMediaDrm.OnKeyStatusChangeListener listener) {
		this.drm = drm;
		this.listener = listener;
	}

	@Override
	public final void onKeyStatusChange(final MediaDrm mediaDrm, final byte[] array, final List list, final boolean b) {
		FrameworkMediaDrm.b(this.drm, this.listener, mediaDrm, array, list, b);
	}
}
