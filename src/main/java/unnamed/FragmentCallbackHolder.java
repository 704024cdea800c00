/*
 * Holds a fragment manager, an enabled flag that starts false, an optional primary callback and a
 * listener list that can be iterated while entries are added or removed.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public final class FragmentCallbackHolder {
	public final androidx.fragment.app.p fragmentManager;
	public boolean enabled;
	public final CopyOnWriteArrayList listeners;
	public FragmentCallback primaryCallback;

	public FragmentCallbackHolder(final androidx.fragment.app.p fragmentManager) {
		this.fragmentManager = fragmentManager;
		this.enabled = false;
		this.listeners = new CopyOnWriteArrayList();
	}
}
