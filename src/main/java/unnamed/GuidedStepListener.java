/*
 * Keeps a guided-step fragment for start, stop and destroy callbacks; each only calls getClass on
 * it, which throws NullPointerException when it is null.
 */
package unnamed;

import androidx.leanback.app.GuidedStepSupportFragment;

public final class GuidedStepListener implements GuidedStepCallback, GuidedStepLifecycle
{
    public final GuidedStepSupportFragment fragment;

    public GuidedStepListener(GuidedStepSupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStart()
    {
        fragment.getClass();
    }

    @Override
    public final void onStop()
    {
        fragment.getClass();
    }

    @Override
    public final void onDestroy()
    {
        fragment.getClass();
    }

}
