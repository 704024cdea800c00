package unnamed;

/**
 * Marks a helper that takes part in scrolling a list.
 */
public interface ScrollController {
}
