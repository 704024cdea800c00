/*
 * Static helper whose applyVolume takes a renderer and two channel volumes and has an empty body.
 */
package unnamed;

import com.google.android.exoplayer2.Renderer;

public abstract class RendererHelper {
    public static void applyVolume(Renderer renderer, float leftVolume, float rightVolume) {
    }
}
