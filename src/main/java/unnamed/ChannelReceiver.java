/*
 * Queues requests into an unbounded MessageChannel and starts a consumer coroutine when work
 * appears. send performs the channel's lock-free enqueue inline: it claims a cell index by
 * incrementing the senders counter, finds or advances to the segment holding that index, stores
 * the request and resolves the cell state, retrying on a fresh index whenever the cell is lost.
 * The wip counter decides whether a send also launches ConsumeCoroutine. When the scope's context
 * carries a job, a completion handler built with the cleanup callback is registered on it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ChannelReceiver {
    public final MessageChannel channel;
    public final MessageConsumer handler;
    public final CoroutineScope scope;
    /**
     * Work-in-progress count; only a send that finds it at 0 launches a consumer.
     */
    public final AtomicInteger wip;

    public ChannelReceiver(CoroutineScope coroutineScope, CacheCleanupCallback cacheCleanupCallback, MessageConsumer messageConsumer) {
        this.scope = coroutineScope;
        this.handler = messageConsumer;
        // Capacity is Integer.MAX_VALUE, and send is a plain method, so it never waits for space.
        this.channel = new MessageChannel(Integer.MAX_VALUE, null);
        this.wip = new AtomicInteger(0);
        // The cleanup handler is registered only when the context holds a job under the
        // FocusRouter key.
        Job job = (Job) coroutineScope.getCoroutineContext().get(FocusRouter.INSTANCE);
        if (job != null) {
            ((ChainedJob) job).invokeOnCompletion(false, true, new CompletionHandler(cacheCleanupCallback, this));
        }
    }

    public final void send(BaseScopedRequest baseScopedRequest) {
        MessageChannel channel = this.channel;
        channel.getClass();
        AtomicLongFieldUpdater senders = MessageChannel.sendersUpdater;
        long status = senders.get(channel);
        // The low 60 bits of the senders word are the send counter and the higher bits carry close
        // status, as the shift by 60 below shows; an open channel whose counter is past the
        // immediate-send limit skips the enqueue and keeps CHANNEL_FAILED as its result.
        boolean bufferFull = channel.isClosedForSend(status, false) ? false : !channel.canSendImmediately(status & 1152921504606846975L);
        Object result = CommonUtils.CHANNEL_FAILED;
        if (!bufferFull) {
            SlotResult interruptedMarker = ChannelConstants.INTERRUPTED_SEND;
            ChannelSegment segment = (ChannelSegment) MessageChannel.sendSegmentUpdater.get(channel);
            while (true) {
                // getAndIncrement claims a unique cell even if this attempt later fails; a retry
                // claims the next one. If SEGMENT_SIZE were 32, index 70 would map to segment 2,
                // cell 6.
                long sendersAndStatus = senders.getAndIncrement(channel);
                long index = sendersAndStatus & 1152921504606846975L;
                boolean closed = channel.isClosedForSend(sendersAndStatus, false);
                int segmentSize = ChannelConstants.SEGMENT_SIZE;
                long segmentSizeLong = segmentSize;
                long segmentId = index / segmentSizeLong;
                int cellIndex = (int) (index % segmentSizeLong);
                ChannelSegment target;
                // The cached segment does not hold this index, so findSegment walks the list with
                // SegmentFactory and the shared send-segment pointer is moved forward to the
                // result.
                if (segment.id != segmentId) {
                    channel.getClass();
                    ChannelSegment nullSegment = ChannelConstants.NULL_SEGMENT;
                    SegmentFactory segmentFactory = SegmentFactory.INSTANCE;
                    Object found;
                    findSegment:
                    while (true) {
                        found = ByteUtils.findSegment(segment, segmentId, segmentFactory);
                        if (AnimationBase.isClosed(found)) {
                            break;
                        }
                        ListSegment next = AnimationBase.toSegment(found);
                        moveForward:
                        while (true) {
                            AtomicReferenceFieldUpdater segmentUpdater = MessageChannel.sendSegmentUpdater;
                            ListSegment current = (ListSegment) segmentUpdater.get(channel);
                            // Another sender already moved the pointer at least this far, so
                            // nothing to do.
                            if (current.id >= next.id) {
                                break;
                            }
                            // tryAcquire fails when the found segment is being removed, and the
                            // search restarts.
                            if (!next.tryAcquire()) {
                                continue findSegment;
                            }
                            // On a successful compare-and-set the old segment is released and
                            // removed if that was its last hold; if the pointer changed meanwhile,
                            // next is released and the move is retried.
                            do {
                                if (segmentUpdater.compareAndSet(channel, current, next)) {
                                    if (current.release()) {
                                        current.remove();
                                    }
                                    break moveForward;
                                }
                            } while (segmentUpdater.get(channel) == current);
                            if (next.release()) {
                                next.remove();
                            }
                        }
                        break;
                    }
                    AtomicLongFieldUpdater receivers = MessageChannel.receiversUpdater;
                    // A closed result means the channel is closed: report it, and trim earlier
                    // segments if receivers have already passed this one.
                    if (AnimationBase.isClosed(found)) {
                        channel.onSegmentClosed();
                        if (segment.id * ChannelConstants.SEGMENT_SIZE < receivers.get(channel)) {
                            segment.cleanPrev();
                        }
                        target = null;
                    } else {
                        target = (ChannelSegment) AnimationBase.toSegment(found);
                        long foundId = target.id;
                        // A higher id means the wanted segment is gone; the loop below ends once
                        // the counter reaches the found segment's first index or a compare-and-set
                        // succeeds, and this attempt is dropped.
                        if (foundId > segmentId) {
                            long newCounter = foundId * ChannelConstants.SEGMENT_SIZE;
                            while (true) {
                                long counterState = senders.get(channel);
                                long counter = counterState & 1152921504606846975L;
                                if (counter >= newCounter || senders.compareAndSet(channel, counterState, ((long) (int) (counterState >> 60) << 60) + counter)) {
                                    break;
                                }
                            }
                            if (foundId * ChannelConstants.SEGMENT_SIZE < receivers.get(channel)) {
                                target.cleanPrev();
                            }
                            target = null;
                        }
                    }
                    // No usable segment: retry with a fresh index unless the channel was already
                    // closed when the index was claimed.
                    if (target == null) {
                        if (!closed) {
                            continue;
                        } else {
                            result = new ClosedResult(channel.getSendException());
                            break;
                        }
                    }
                } else {
                    target = segment;
                }
                channel.getClass();
                target.storeElement(cellIndex, baseScopedRequest);
                int outcome;
                if (closed) {
                    outcome = channel.updateCellSend(target, cellIndex, baseScopedRequest, index, interruptedMarker, closed);
                } else {
                    // Outcomes: 0 handed to a waiting receiver, 1 buffered, 2 interrupted-send
                    // marker placed, 3 unexpected, 4 closed, 5 receiver could not be resumed; any
                    // other value retries.
                    Object state = target.getState(cellIndex);
                    if (state == null) {
                        // An empty cell inside the immediate-send range is marked BUFFERED; a lost
                        // race falls back to updateCellSend.
                        if (channel.canSendImmediately(index)) {
                            if (target.casState(cellIndex, null, ChannelConstants.BUFFERED)) {
                                outcome = 1;
                            } else {
                                outcome = channel.updateCellSend(target, cellIndex, baseScopedRequest, index, interruptedMarker, closed);
                            }
                        } else if (interruptedMarker == null) {
                            outcome = 3;
                        } else if (target.casState(cellIndex, null, interruptedMarker)) {
                            outcome = 2;
                        } else {
                            outcome = channel.updateCellSend(target, cellIndex, baseScopedRequest, index, interruptedMarker, closed);
                        }
                    } else if (state instanceof Waiter) {
                        target.storeElement(cellIndex, null);
                        if (channel.tryResumeReceiver(state, baseScopedRequest)) {
                            target.setState(cellIndex, ChannelConstants.DONE_RECEIVE);
                            outcome = 0;
                        } else {
                            SlotResult interruptedReceive = ChannelConstants.INTERRUPTED_RECEIVE;
                            // The cell's state slot is at cellIndex*2+1; only the caller that
                            // first sets INTERRUPTED_RECEIVE reports the cancellation.
                            if (target.slots.getAndSet((cellIndex * 2) + 1, interruptedReceive) != interruptedReceive) {
                                target.onCancelledRequest(cellIndex, true);
                            }
                            outcome = 5;
                        }
                    } else {
                        outcome = channel.updateCellSend(target, cellIndex, baseScopedRequest, index, interruptedMarker, closed);
                    }
                }
                UnitResult unitResult = UnitResult.INSTANCE;
                if (outcome != 0) {
                    if (outcome != 1) {
                        if (outcome != 2) {
                            if (outcome == 3) {
                                throw new IllegalStateException("unexpected");
                            }
                            if (outcome != 4) {
                                if (outcome == 5) {
                                    target.cleanPrev();
                                }
                                segment = target;
                                continue;
                            }
                            // Closed: trim earlier segments if receivers already passed this
                            // index, then report closure.
                            if (index < MessageChannel.receiversUpdater.get(channel)) {
                                target.cleanPrev();
                            }
                            result = new ClosedResult(channel.getSendException());
                            break;
                        }
                        // Marker placed: when closed, clean the slot and report closure; otherwise
                        // register cancellation on the marker if it is a Waiter.
                        if (closed) {
                            target.onSlotCleaned();
                            result = new ClosedResult(channel.getSendException());
                            break;
                        }
                        Waiter waiter;
                        if ((Object) interruptedMarker instanceof Waiter) {
                            waiter = (Waiter) (Object) interruptedMarker;
                        } else {
                            waiter = null;
                        }
                        if (waiter != null) {
                            waiter.invokeOnCancellation(target, cellIndex + segmentSize);
                        }
                        target.onSlotCleaned();
                        break;
                    }
                } else {
                    // Delivered straight to a receiver; earlier segments may now be trimmed.
                    target.cleanPrev();
                }
                result = unitResult;
                break;
            }
        }
        // A closed channel surfaces as its recorded cause, rethrown unchanged, or as
        // ChannelClosedException when it closed without one.
        if (result instanceof ClosedResult) {
            ClosedResult closedResult = result instanceof ClosedResult ? (ClosedResult) result : null;
            Throwable cause = closedResult != null ? closedResult.cause : null;
            if (cause != null) {
                throw sneakyThrow(cause);
            }
            throw new ChannelClosedException("Channel was closed normally");
        }
        if (result instanceof FailedResult) {
            throw new IllegalStateException("Check failed.");
        }
        // Only the increment from 0 launches a consumer, so concurrent sends start at most one
        // between resets.
        if (this.wip.getAndIncrement() == 0) {
            CoroutineStarter.launch(this.scope, null, new ConsumeCoroutine(this, null), 3);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
