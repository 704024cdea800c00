package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * Weak reference to a tracked object that keeps a strong link to its owner.
 */
public final class WeakOwnerReference extends WeakReference<TrackedObject> {
    public final ReferenceOwner owner;

    public WeakOwnerReference(ReferenceOwner owner, TrackedObject referent, ReferenceQueue<? super TrackedObject> queue) {
        super(referent, queue);
        this.owner = owner;
    }
}
