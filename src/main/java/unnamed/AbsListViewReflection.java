/*
 * Looks up three non-public selection methods of AbsListView and AdapterView once, when the class
 * is loaded, and makes them callable through reflection. Callers read the static Method fields,
 * and reflectionReady tells them whether every lookup succeeded.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.lang.reflect.Method;

public abstract class AbsListViewReflection
{
    public static final Method positionSelectorMethod;
    public static final Method setSelectedPositionMethod;
    public static final Method setNextSelectedPositionMethod;
    /**
     * True only when all three lookups succeeded. A Method field can still be non-null while this
     * is false, because methods found before a failing lookup are published anyway.
     */
    public static final boolean reflectionReady;

    static {
        boolean reflectionSuccess = false;
        Method positionSelector = null;
        Method setSelectedPos = null;
        Method setNextSelectedPos = null;

        try {
            positionSelector = AbsListView.class.getDeclaredMethod(
                    "positionSelector", int.class, View.class, boolean.class, float.class, float.class
            );
            positionSelector.setAccessible(true);

            setSelectedPos = AdapterView.class.getDeclaredMethod(
                    "setSelectedPositionInt", int.class
            );
            setSelectedPos.setAccessible(true);

            setNextSelectedPos = AdapterView.class.getDeclaredMethod(
                    "setNextSelectedPositionInt", int.class
            );
            setNextSelectedPos.setAccessible(true);
            reflectionSuccess = true;

        } catch (NoSuchMethodException e) {
            // A missing method stops the remaining lookups, so the later locals stay null and
            // reflectionSuccess stays false.
            e.printStackTrace();
        }

        positionSelectorMethod = positionSelector;
        setSelectedPositionMethod = setSelectedPos;
        setNextSelectedPositionMethod = setNextSelectedPos;
        reflectionReady = reflectionSuccess;
    }
}
