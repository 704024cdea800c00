package unnamed;

/**
 * StringBuilder helpers.
 */
public final class BuilderUtils {

    /** Appends the parts in order. */
    public static StringBuilder appendAll(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            // Each part goes through append(Object), so a null part is written as "null".
            builder.append(part);
        }
        return builder;
    }
}
