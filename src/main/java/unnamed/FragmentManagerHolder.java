/*
 * Holds one androidx.fragment.app.p instance, fixed at construction, as a FragmentHost.
 */
package unnamed;

public final class FragmentManagerHolder implements FragmentHost {
    public final androidx.fragment.app.p manager;

    public FragmentManagerHolder(androidx.fragment.app.p fm) {
        this.manager = fm;
    }
}
