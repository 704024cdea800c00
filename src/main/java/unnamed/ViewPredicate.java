/*
 * Tests a View and reports whether it meets some condition.
 */
package unnamed;

import android.view.View;

public interface ViewPredicate {
    boolean matches(View view);
}
