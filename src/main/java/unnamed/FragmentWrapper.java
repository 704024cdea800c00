/*
 * Abstract subclass that only forwards a fragment and a tag to FragmentViolation's constructor.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public abstract class FragmentWrapper extends FragmentViolation {
    public FragmentWrapper(Fragment innerFragment, String tag) {
        super(innerFragment, tag);
    }
}
