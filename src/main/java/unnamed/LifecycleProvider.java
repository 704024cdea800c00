package unnamed;

import androidx.lifecycle.Lifecycle;

/**
 * Something that exposes a lifecycle.
 *
 * @see Lifecycle
 */
public interface LifecycleProvider {
  /**
   * Returns the Lifecycle of the provider.
   *
   * @return The lifecycle of the provider.
   */
  Lifecycle getLifecycle();
}
