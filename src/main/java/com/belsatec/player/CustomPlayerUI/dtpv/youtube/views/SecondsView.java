/*
 * Shows a seek indicator by inflating yt_seconds_view, a layout with three icons, a tv_seconds
 * label and a triangle_container, and builds five SecondsAnimator objects in the constructor. Each
 * setter first writes to the inflated child views and then stores the value in its field, which
 * the matching getter returns. setCycleDuration splits one duration evenly over the five
 * animators. resetAnimations cancels all five and hides the icons. setForward turns
 * triangle_container by 0 or 180 degrees.
 */
package com.belsatec.player.CustomPlayerUI.dtpv.youtube.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belsatec.player.R;

import unnamed.SecondsAnimator;
import unnamed.SecondsViewAction;
import unnamed.SecondsViewUpdateListener;

public final class SecondsView extends ConstraintLayout {
   public long cycleDuration;
   public final SecondsAnimator firstAnimator;
   public final SecondsAnimator secondAnimator;
   public final SecondsAnimator thirdAnimator;
   public final SecondsAnimator fourthAnimator;
   public final SecondsAnimator fifthAnimator;
   public int seconds;
   public int icon;

   public SecondsView(Context context, AttributeSet attrs) {
      super(context, attrs);
      // The animators get no duration from this constructor; only setCycleDuration passes one to
      // them.
      this.cycleDuration = 750L;
      this.seconds = 0;
      // Only the field is set here; the icon views keep the drawable the layout gives them until
      // setIcon is called.
      this.icon = R.drawable.ic_play_triangle;
      // Inflating with attachToRoot true adds the layout's views as children of this view, so the
      // findViewById calls in the methods below search inside it.
      LayoutInflater.from(context).inflate(R.layout.yt_seconds_view, this, true);
      // Each animator gets this view, two SecondsViewAction objects and one
      // SecondsViewUpdateListener, told apart by integer codes; across the five animators the
      // action codes 0 to 9 and the listener codes 0 to 4 are each used exactly once.
      this.firstAnimator = new SecondsAnimator(this, new SecondsViewAction(this, 4), new SecondsViewUpdateListener(this, 2), new SecondsViewAction(this, 5));
      this.secondAnimator = new SecondsAnimator(this, new SecondsViewAction(this, 6), new SecondsViewUpdateListener(this, 3), new SecondsViewAction(this, 7));
      this.thirdAnimator = new SecondsAnimator(this, new SecondsViewAction(this, 8), new SecondsViewUpdateListener(this, 4), new SecondsViewAction(this, 9));
      this.fourthAnimator = new SecondsAnimator(this, new SecondsViewAction(this, 0), new SecondsViewUpdateListener(this, 0), new SecondsViewAction(this, 1));
      this.fifthAnimator = new SecondsAnimator(this, new SecondsViewAction(this, 2), new SecondsViewUpdateListener(this, 1), new SecondsViewAction(this, 3));
   }

   public final long getCycleDuration() {
      return this.cycleDuration;
   }

   public final int getIcon() {
      return this.icon;
   }

   public final int getSeconds() {
      return this.seconds;
   }

   public final TextView getTextView() {
      return (TextView) this.findViewById(R.id.tv_seconds);
   }

   /**
    * Cancels all five animators first and then makes the three icons fully transparent, so they
    * end hidden whatever point the animations had reached.
    */
   public final void resetAnimations() {
      this.firstAnimator.cancel();
      this.secondAnimator.cancel();
      this.thirdAnimator.cancel();
      this.fourthAnimator.cancel();
      this.fifthAnimator.cancel();
      this.findViewById(R.id.icon_1).setAlpha(0.0F);
      this.findViewById(R.id.icon_2).setAlpha(0.0F);
      this.findViewById(R.id.icon_3).setAlpha(0.0F);
   }

   public final void setCycleDuration(long value) {
      // each of the five animation steps takes a fifth of the whole cycle
      long size = value / 5L;
      this.firstAnimator.setDuration(size);
      this.secondAnimator.setDuration(size);
      this.thirdAnimator.setDuration(size);
      this.fourthAnimator.setDuration(size);
      this.fifthAnimator.setDuration(size);
      // The stored value is kept as given, so 1002 gives five steps of 200 (1000 in total) while
      // getCycleDuration still returns 1002; the default 750 gives 150 per step.
      this.cycleDuration = value;
   }

   /**
    * true leaves triangle_container at 0 degrees and false turns it 180 degrees, flipping the
    * direction it points.
    */
   public final void setForward(boolean value) {
      ((LinearLayout) this.findViewById(R.id.triangle_container)).setRotation(value ? 0.0F : 180.0F);
   }

   /**
    * Zero or negative values are still stored in the field but leave the three images unchanged; a
    * positive resource id is applied to all three.
    */
   public final void setIcon(int value) {
      if (value > 0) {
         ((ImageView) this.findViewById(R.id.icon_1)).setImageResource(value);
         ((ImageView) this.findViewById(R.id.icon_2)).setImageResource(value);
         ((ImageView) this.findViewById(R.id.icon_3)).setImageResource(value);
      }

      this.icon = value;
   }

   /**
    * getQuantityString picks the plural form for value and also formats value into it, so 1 and 10
    * can use different wording.
    */
   public final void setSeconds(int value) {
      ((TextView) this.findViewById(R.id.tv_seconds)).setText(this.getContext().getResources().getQuantityString(R.plurals.quick_seek_x_second, value, new Object[]{value}));
      this.seconds = value;
   }
}
