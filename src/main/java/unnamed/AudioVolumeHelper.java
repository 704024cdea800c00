/*
 * Reads the minimum volume index for stream type 3 from an AudioManager.
 */
package unnamed;

import android.media.AudioManager;

public abstract class AudioVolumeHelper {
    public static int getMinVolume(AudioManager audioManager) {
        return audioManager.getStreamMinVolume(3);
    }
}
