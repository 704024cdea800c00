/*
 * Final empty subclass of the AndroidX FragmentManager; it adds no members or behavior.
 */
package unnamed;

public final class DefaultFragment extends androidx.fragment.app.FragmentManager {
}
