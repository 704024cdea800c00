/*
 * Function-reference object that builds semaphore segments. The shared SEGMENT_CREATOR instance is
 * invoked with a segment id and the previous segment, and it returns a new SemaphoreSegment linked
 * to that previous segment, with 0 as its third argument.
 */
package unnamed;

/**
 * Function reference that creates semaphore segments.
 */
public final class SemaphoreSegmentFactory extends FunctionReferenceBase implements Host {
    /**
     * The descriptor shows a two-argument function that takes a long and a SemaphoreSegment and
     * returns a SemaphoreSegment.
     */
    public static final SemaphoreSegmentFactory SEGMENT_CREATOR = new SemaphoreSegmentFactory(2, SemaphoreSupport.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);

    public SemaphoreSegmentFactory(int n, Class owner, String name, String signature, int flags) {
        super(n, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // The first argument may be any Number; it is narrowed to a long id.
        long id = ((Number) first).longValue();
        SemaphoreSegment prev = (SemaphoreSegment) second;
        int limit = SemaphoreSupport.limit;
        return new SemaphoreSegment(id, prev, 0);
    }
}
