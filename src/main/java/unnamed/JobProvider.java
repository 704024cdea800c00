/*
 * A Copyable that also supplies a CoroutineJob.
 */
package unnamed;

public interface JobProvider extends Copyable {
    CoroutineJob getJob();
}
