/*
 * Runnable that calls back into a Presenter when it runs. Kind 0 calls update(false), and every
 * other kind calls perform().
 */
package unnamed;

public final class DeferredAction implements Runnable {
    public final int kind;
    public final Presenter target;

    public DeferredAction(Presenter target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                target.update(false);
                break;
            default:
                target.perform();
                break;
        }
    }
}
