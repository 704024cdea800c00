/*
 * Holds a DetailsFragment or DetailsSupportFragment weakly and handles the AppUtils lifecycle
 * hooks for it, with kind choosing the behaviour. onAttach and onRelease act the same way: kind 0
 * with a DetailsFragment and kind 2 with a DetailsSupportFragment call p on the fragment's w,
 * passing its K. Every other kind does nothing in those hooks. onDetach only reads the reference
 * and does nothing else.
 */
package unnamed;

import androidx.leanback.app.DetailsFragment;
import androidx.leanback.app.DetailsSupportFragment;

import java.lang.ref.WeakReference;

public final class FragmentCallbacks extends AppUtils {
    /**
     * The kind has to match the constructor used. A DetailsFragment built with kind 2 would fail
     * with ClassCastException in onAttach, because kinds 2 and 3 cast to DetailsSupportFragment.
     */
    public final int kind;
    /**
     * The weak reference does not keep the fragment alive. Once it has been collected, get returns
     * null and the hooks skip their call.
     */
    public final WeakReference fragmentRef;

    public FragmentCallbacks(DetailsFragment detailsFragment, int i) {
        this.kind = i;
        // Both branches store the same reference, so the kind affects only the later hooks.
        switch (i) {
            case 1:
                this.fragmentRef = new WeakReference(detailsFragment);
                break;
            default:
                this.fragmentRef = new WeakReference(detailsFragment);
                break;
        }
    }

    public FragmentCallbacks(DetailsSupportFragment detailsSupportFragment, int i) {
        this.kind = i;
        switch (i) {
            case 3:
                this.fragmentRef = new WeakReference(detailsSupportFragment);
                break;
            default:
                this.fragmentRef = new WeakReference(detailsSupportFragment);
                break;
        }
    }

    @Override // unnamed.AppUtils
    public void onAttach() {
        switch (this.kind) {
            case 0:
                // Kind 1 reaches the default branch and does nothing, so only kind 0 acts for
                // DetailsFragment.
                DetailsFragment detailsFragment = (DetailsFragment) this.fragmentRef.get();
                if (detailsFragment != null) {
                    detailsFragment.w.p(detailsFragment.K);
                    return;
                }
                return;
            case 2:
                DetailsSupportFragment detailsSupportFragment = (DetailsSupportFragment) this.fragmentRef.get();
                if (detailsSupportFragment != null) {
                    detailsSupportFragment.w.p(detailsSupportFragment.K);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override // unnamed.AppUtils
    public final void onDetach() {
        // Every branch reads the reference and returns without using it, so detaching has no
        // effect for any kind.
        switch (this.kind) {
            case 0: {
                DetailsFragment detailsFragment = (DetailsFragment) this.fragmentRef.get();
                return;
            }
            case 1: {
                DetailsFragment detailsFragment = (DetailsFragment) this.fragmentRef.get();
                return;
            }
            case 2: {
                DetailsSupportFragment detailsSupportFragment = (DetailsSupportFragment) this.fragmentRef.get();
                return;
            }
            default: {
                DetailsSupportFragment detailsSupportFragment = (DetailsSupportFragment) this.fragmentRef.get();
                return;
            }
        }
    }

    @Override // unnamed.AppUtils
    public void onRelease() {
        // This is the same dispatch as onAttach, so releasing repeats the attach call for kinds 0
        // and 2.
        switch (this.kind) {
            case 0:
                DetailsFragment detailsFragment = (DetailsFragment) this.fragmentRef.get();
                if (detailsFragment != null) {
                    detailsFragment.w.p(detailsFragment.K);
                    return;
                }
                return;
            case 2:
                DetailsSupportFragment detailsSupportFragment = (DetailsSupportFragment) this.fragmentRef.get();
                if (detailsSupportFragment != null) {
                    detailsSupportFragment.w.p(detailsSupportFragment.K);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
