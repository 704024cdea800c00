/*
 * Fragment violation raised when a fragment's user-visible hint is set, keeping the requested
 * value and a message naming the fragment.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class UserVisibleHintException extends FragmentViolation {

    private final boolean isVisibleToUser;

    public UserVisibleHintException(Fragment fragment, boolean isVisibleToUser) {
        super(fragment, "Attempting to set user visible hint to " + isVisibleToUser + " for fragment " + fragment);
        NullChecks.checkParameterNotNull(fragment, "fragment");
        this.isVisibleToUser = isVisibleToUser;
    }
}
