/*
 * Abstract type that adds no members to AppUtils and inherits everything from it.
 */
package unnamed;

public abstract class BaseHolder extends AppUtils {
}
