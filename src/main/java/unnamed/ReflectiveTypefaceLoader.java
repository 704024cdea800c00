/*
 * Creates a Typeface from a single font family object by calling
 * Typeface.createFromFamiliesWithDefault through reflection, using a method looked up for the
 * family class.
 */
package unnamed;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveTypefaceLoader extends TypefaceCompatLoader {
    @Override
    public final Typeface createTypeface(Object obj) {
        try {
            // The reflective method expects an array of the family class, so the single family is
            // wrapped in a one-element array of that runtime type.
            Object newInstance = Array.newInstance(this.fontFamilyClass, 1);
            Array.set(newInstance, 0, obj);
            // The method is static, hence the null receiver; access and invocation failures are
            // wrapped in a RuntimeException.
            return (Typeface) createFromFamiliesMethod.invoke(null, newInstance, "sans-serif", -1, -1);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final Method findCreateMethod(Class cls) throws NoSuchMethodException {
        Class<?> cls2 = Array.newInstance(cls, 1).getClass();
        Class<?> cls3 = Integer.TYPE;
        // The lookup uses the signature family array, String, int, int, and setAccessible(true)
        // lets the later invoke skip Java access checks.
        Method declaredMethod = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", cls2, String.class, cls3, cls3);
        declaredMethod.setAccessible(true);
        return declaredMethod;
    }
}
