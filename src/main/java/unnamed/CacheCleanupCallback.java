/*
 * Completion handler for a CoroutineOwner's work. If the work ended with a throwable, it sends a
 * Failure to the owner's output; in every case it then removes the owner's file path from the
 * static activePaths collection while holding CoroutineOwner.LOCK.
 */
package unnamed;

public final class CacheCleanupCallback extends LambdaBase implements Function1 {
    final CoroutineOwner owner;

    public CacheCleanupCallback(CoroutineOwner owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value) {
        // A null value means the work completed normally, so no Failure is sent.
        Throwable th = (Throwable) value;
        if (th != null) {
            this.owner.output.send(new Failure(th));
        }

        final Object obj = CoroutineOwner.LOCK;
        CoroutineOwner owner = this.owner;

        // Forget this file's path once the work has finished
        synchronized (obj) {
            String absolutePath = owner.getFile().getAbsolutePath();
            CoroutineOwner.activePaths.remove(absolutePath);
        }
        // Returns the NoResult singleton as the function's result.
        return NoResult.INSTANCE;
    }
}
