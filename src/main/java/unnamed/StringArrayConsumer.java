/*
 * Declares an abstract callback that receives an array of string arguments.
 */
package unnamed;

public abstract class StringArrayConsumer {
    public abstract void processArgs(String[] args);
}
