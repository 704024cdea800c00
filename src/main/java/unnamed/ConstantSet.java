/*
 * Holds named constants and small behaviours in one class, told apart by an integer kind. Kinds 0
 * to 2 name the TINK, CRUNCHY and NO_PREFIX entries; kind 3 is the identity easing; kind 4 names
 * hash algorithms; kind 5 names the enabled, disabled and destroyed states; kind 6 is a separator
 * used by join. parseEasing turns a text setting into a CubicEasing, or into IDENTITY for an
 * unknown name. toString returns the text for kinds 0 to 5 only.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;

public class ConstantSet implements NamedEntry
{
    public static final ConstantSet CRUNCHY_V0;
    public static final ConstantSet CRUNCHY_V1;
    public static final ConstantSet CRUNCHY_V2;
    public static final ConstantSet DESTROYED;
    public static final ConstantSet DISABLED;
    public static final ConstantSet ENABLED;
    public static final String[] easingNames;
    public static final ConstantSet IDENTITY;
    public static final ConstantSet NO_PREFIX_V0;
    public static final ConstantSet NO_PREFIX_V1;
    public static final ConstantSet NO_PREFIX_V2;
    public static final ConstantSet SHA1;
    public static final ConstantSet SHA224;
    public static final ConstantSet SHA256;
    public static final ConstantSet SHA384;
    public static final ConstantSet SHA512;
    public static final ConstantSet TINK_V0;
    public static final ConstantSet TINK_V1;
    public static final ConstantSet TINK_V2;
    /**
     * Group code, 0 to 6, that decides how toString behaves; several constants share a kind and
     * differ only by text.
     */
    public final int kind;
    /**
     * The constant's name, or for kind 6 the separator that join puts between items.
     */
    public String text;
    
    static {
        TINK_V0 = new ConstantSet("TINK", 0);
        CRUNCHY_V0 = new ConstantSet("CRUNCHY", 0);
        NO_PREFIX_V0 = new ConstantSet("NO_PREFIX", 0);
        TINK_V1 = new ConstantSet("TINK", 1);
        CRUNCHY_V1 = new ConstantSet("CRUNCHY", 1);
        NO_PREFIX_V1 = new ConstantSet("NO_PREFIX", 1);
        TINK_V2 = new ConstantSet("TINK", 2);
        CRUNCHY_V2 = new ConstantSet("CRUNCHY", 2);
        NO_PREFIX_V2 = new ConstantSet("NO_PREFIX", 2);
        IDENTITY = new ConstantSet();
        // Lists the preset names accepted by parseEasing; it is shown in the error log when a name
        // is not recognised.
        easingNames = new String[] { "standard", "accelerate", "decelerate", "linear" };
        SHA1 = new ConstantSet("SHA1", 4);
        SHA224 = new ConstantSet("SHA224", 4);
        SHA256 = new ConstantSet("SHA256", 4);
        SHA384 = new ConstantSet("SHA384", 4);
        SHA512 = new ConstantSet("SHA512", 4);
        ENABLED = new ConstantSet("ENABLED", 5);
        DISABLED = new ConstantSet("DISABLED", 5);
        DESTROYED = new ConstantSet("DESTROYED", 5);
    }
    
    public ConstantSet() {
        this.kind = 3;
        this.text = "identity";
    }
    
    /**
     * Builds a joiner of kind 6; text.getClass() makes a null separator throw NullPointerException
     * here rather than later in join.
     */
    public ConstantSet(final String text) {
        this.kind = 6;
        text.getClass();
        this.text = text;
    }
    
    public ConstantSet(final String s, final int kind) {
        this.kind = kind;
        this.text = s;
    }
    
    /**
     * Returns null for null input and passes any text starting with "cubic" straight to
     * CubicEasing. The four presets become fixed cubic strings; for example, "linear" becomes
     * "cubic(1, 1, 0, 0)". Anything else is logged and returns the shared IDENTITY instance.
     */
    public static ConstantSet parseEasing(final String s) {
        if (s == null) {
            return null;
        }
        if (s.startsWith("cubic")) {
            return new CubicEasing(s);
        }
        switch (s) {
            case "standard": {
                return new CubicEasing("cubic(0.4, 0.0, 0.2, 1)");
            }
            case "linear": {
                return new CubicEasing("cubic(1, 1, 0, 0)");
            }
            case "accelerate": {
                return new CubicEasing("cubic(0.4, 0.05, 0.8, 0.7)");
            }
            case "decelerate": {
                return new CubicEasing("cubic(0.0, 0.0, 0.2, 0.95)");
            }
            default: {
                Log.e("ConstraintSet", "transitionEasing syntax error syntax:transitionEasing=\"cubic(1.0,0.5,0.0,0.6)\" or " + Arrays.toString(ConstantSet.easingNames));
                return ConstantSet.IDENTITY;
            }
        }
    }
    
    /**
     * Returns its input unchanged.
     */
    public double mapIdentity(final double n) {
        return n;
    }
    
    /**
     * Returns 1.0 whatever the input.
     */
    public double mapOne(final double n) {
        return 1.0;
    }
    
    /**
     * Writes the first item, then the separator before each later one. Items that are not
     * CharSequence are converted with toString. With separator ", " the items "a", 1, "b" give "a,
     * 1, b", and an empty iterable gives "". A null item throws NullPointerException at getClass.
     */
    public String join(final Iterable iterable) {
        final Iterator iterator = iterable.iterator();
        final StringBuilder sb = new StringBuilder();
        try {
            if (iterator.hasNext()) {
                final Object next = iterator.next();
                next.getClass();
                CharSequence first;
                if (next instanceof CharSequence) {
                    first = (CharSequence)next;
                }
                else {
                    first = next.toString();
                }
                sb.append(first);
                while (iterator.hasNext()) {
                    final Appendable a = sb.append((CharSequence)this.text);
                    final Object next2 = iterator.next();
                    next2.getClass();
                    CharSequence charSequence;
                    if (next2 instanceof CharSequence) {
                        charSequence = (CharSequence)next2;
                    }
                    else {
                        charSequence = next2.toString();
                    }
                    a.append(charSequence);
                }
            }
        }
        catch (IOException ex) {
            // Appendable.append declares IOException, but StringBuilder does not throw it, so the
            // catch only wraps it in AssertionError.
            throw new AssertionError(ex);
        }
        return sb.toString();
    }
    
    @Override
    public String getName() {
        return this.text;
    }
    
    @Override
    public String toString() {
        // Kind 6 joiners fall to Object.toString, so they print a class name and hash code, not
        // their separator.
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5: {
                return this.text;
            }
            default: {
                return super.toString();
            }
        }
    }
    
    /**
     * Does nothing for every visitor.
     */
    @Override
    public void accept(final EntryVisitor visitor) {
    }
}
