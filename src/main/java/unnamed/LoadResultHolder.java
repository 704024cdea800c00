package unnamed;

/** What reading the saved catalogue gave: the number of categories shown and the first error. */
public final class LoadResultHolder {
    /**
     * Both values are fixed at construction and never change.
     */
    public final int status;
    public final String msg;

    public LoadResultHolder(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }
}
