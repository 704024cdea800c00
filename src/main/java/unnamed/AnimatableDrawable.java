/*
 * Abstract animatable Drawable base that adds a readiness check and a way to show a given frame
 * index.
 */
package unnamed;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public abstract class AnimatableDrawable extends Drawable implements Animatable {
  public abstract boolean isReady();

  public abstract void setFrame(int i);
}
