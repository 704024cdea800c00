/*
 * An animatable Property that fades every child of a ViewGroup together. set stores the value in a
 * tag on the group and copies it to the alpha of each current child, while get reads the tag back
 * and gives 1 when nothing has been set yet. A child added later keeps its own alpha until the
 * next set.
 */
package unnamed;

import android.util.Property;
import android.view.ViewGroup;
import com.google.android.material.R;

public final class ChildrenAlphaProperty extends Property {
    public static final ChildrenAlphaProperty CHILDREN_ALPHA = new ChildrenAlphaProperty(Float.class, "childrenAlpha");

    @Override // android.util.Property
    public final Object get(Object target) {
        ViewGroup viewGroup = (ViewGroup) target;
        Float alpha = (Float) viewGroup.getTag(R.id.mtrl_internal_children_alpha_tag);
        return alpha == null ? Float.valueOf(1.0f) : alpha;
    }

    @Override // android.util.Property
    public final void set(Object target, Object value) {
        ViewGroup viewGroup = (ViewGroup) target;
        float floatValue = ((Float) value).floatValue();
        viewGroup.setTag(R.id.mtrl_internal_children_alpha_tag, Float.valueOf(floatValue));
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // The alpha of the group itself is never changed; only its direct children are.
            viewGroup.getChildAt(i).setAlpha(floatValue);
        }
    }

    public ChildrenAlphaProperty(Class cls, String name) {
        super(cls, name);
    }
}
