/*
 * Plays an AnimationDrawable's frames by animating its "currentIndex" property with an
 * ObjectAnimator, forward or in reverse. The constructor collects each frame's duration into a
 * FrameDurationInterpolator, and their sum sets the animator's length so that each frame can keep
 * its own time. The start, reverse and cancel methods pass straight to that animator, and
 * isAutoReverse reports the flag given at construction.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;

public final class FrameDrawableAnimator extends AnimationBase {
   public final boolean autoReverse;
   public final ObjectAnimator animator;

   public FrameDrawableAnimator(AnimationDrawable drawable, boolean reversed, boolean autoReverse) {
      int frameCount = drawable.getNumberOfFrames();
      int fromIndex;
      if (reversed) {
         fromIndex = frameCount - 1;
      } else {
         fromIndex = 0;
      }

      int toIndex;
      if (reversed) {
         toIndex = 0;
      } else {
         toIndex = frameCount - 1;
      }

      // The interpolator's duration array is reused only when it exists and has at least
      // frameCount slots; otherwise it is replaced by one of exactly that size.
      FrameDurationInterpolator interpolator = new FrameDurationInterpolator();
      frameCount = drawable.getNumberOfFrames();
      interpolator.frameCount = frameCount;
      int[] durations = interpolator.frameDurations;
      if (durations == null || durations.length < frameCount) {
         interpolator.frameDurations = new int[frameCount];
      }

      durations = interpolator.frameDurations;
      int frame = 0;

      int total;
      for(total = 0; frame < frameCount; ++frame) {
         int drawableFrame;
         // Durations are stored in play order. With 3 frames reversed, slot 0 gets frame 2's
         // duration and slot 2 gets frame 0's, so the interpolator sees the frames in the order
         // they are shown.
         if (reversed) {
            drawableFrame = frameCount - frame - 1;
         } else {
            drawableFrame = frame;
         }

         durations[frame] = drawable.getDuration(drawableFrame);
         total += durations[frame];
      }

      interpolator.totalDuration = total;
      // The index runs from fromIndex to toIndex. For 4 frames this is 0 to 3, or 3 to 0 when
      // reversed.
      ObjectAnimator objectAnimator = ObjectAnimator.ofInt(drawable, "currentIndex", new int[]{fromIndex, toIndex});
      // With auto-cancel on, starting another ObjectAnimator on the same drawable and property
      // cancels this one.
      objectAnimator.setAutoCancel(true);
      objectAnimator.setDuration((long)interpolator.totalDuration);
      objectAnimator.setInterpolator(interpolator);
      this.autoReverse = autoReverse;
      this.animator = objectAnimator;
   }

   @Override
   public final void reverseAnimation() {
      this.animator.reverse();
   }

   @Override
   public final void startAnimation() {
      this.animator.start();
   }

   @Override
   public final void cancelAnimation() {
      this.animator.cancel();
   }

   @Override
   public final boolean isAutoReverse() {
      return this.autoReverse;
   }
}
