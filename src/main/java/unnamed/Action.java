/*
 * Declares a single callback whose perform method takes no arguments and returns nothing.
 */
package unnamed;

public interface Action {
    void perform();
}
