package unnamed;

/**
 * State kept for a thread while some work runs on it: the context it was built for, one slot per
 * element of that context, and whether the work was interrupted.
 */
public final class ThreadState {
    public final Object context;
    public final Object[] elements;
    public boolean interrupted;

    public ThreadState(int count, Object context) {
        this.context = context;
        // The slots start as null; a negative count throws NegativeArraySizeException.
        this.elements = new Object[count];
    }
}
