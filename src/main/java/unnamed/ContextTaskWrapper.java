/*
 * A concrete ContextTaskBase that passes all three constructor arguments through unchanged and
 * adds nothing.
 */
package unnamed;

import android.content.Context;

public final class ContextTaskWrapper extends ContextTaskBase {
    public ContextTaskWrapper(Context context, ResourceFactory resourceFactory, int i) {
        super(context, resourceFactory, i);
    }
}
