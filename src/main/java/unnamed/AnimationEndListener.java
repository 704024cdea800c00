/*
 * When an animation ends, this listener first lets the container stop treating the view as in
 * transition. It then applies state to the view if hideOnEnd is set, and finally runs the
 * completion callback.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.Objects;

public final class AnimationEndListener
  extends AnimatorListenerAdapter
{
  public final ViewGroup container;
  public final boolean hideOnEnd;
  public final androidx.fragment.app.w fragment;
  public final androidx.fragment.app.d completion;
  public final View view;
  
  public AnimationEndListener(ViewGroup container, View view, boolean hideOnEnd, androidx.fragment.app.w fragment, androidx.fragment.app.d completion)
  {
    this.container = container;
    this.view = view;
    this.hideOnEnd = hideOnEnd;
    this.fragment = fragment;
    this.completion = completion;
  }
  
  @Override
  public final void onAnimationEnd(Animator animator)
  {
    container.endViewTransition(view);
    // The state step runs only when hideOnEnd was true at construction; the completion callback
    // runs either way.
    if (hideOnEnd) {
      KeyBuilder.applyState(fragment.a, view);
    }
    completion.a();
    if (Log.isLoggable("FragmentManager", 2)) {
      Objects.toString(fragment);
    }
  }
}
