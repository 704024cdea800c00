@file:OptIn(InternalCoroutinesApi::class, ExperimentalCoroutinesApi::class)

package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.ThreadContextElement
import kotlinx.coroutines.handleCoroutineException

// Small counterparts of kotlin and kotlinx.coroutines internals that FocusRouter's duration,
// launch, withContext and thread-context functions use, built on the libraries' public API.

object KotlinSupport {
    /** The largest millisecond count a duration holds. */
    private const val MAX_MILLIS = Long.MAX_VALUE / 2 - 1

    @JvmStatic
    fun coerceMillis(millis: Long): Long = millis.coerceIn(-MAX_MILLIS, MAX_MILLIS)

    /** Starts block on receiver through the dispatcher of completion's context. */
    @JvmStatic
    fun <R, T> startCoroutineCancellable(block: suspend R.() -> T, receiver: R, completion: Continuation<T>) {
        block.createCoroutineUnintercepted(receiver, completion).intercepted().resumeWith(Result.success(Unit))
    }
}

object DurationUnits {
    @JvmStatic
    fun convert(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long =
        targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
}

object CoroutineContexts {
    /** original plus appended; a new coroutine gets its own copies of original's copyable elements. */
    @JvmStatic
    fun foldCopies(original: CoroutineContext, appended: CoroutineContext, isNewCoroutine: Boolean): CoroutineContext {
        if (!isNewCoroutine) return original + appended
        val copied = original.fold<CoroutineContext>(EmptyCoroutineContext) { result, element ->
            result + if (element is CopyableThreadContextElement<*>) element.copyForChild() else element
        }
        return copied + appended
    }

    /** Runs block in this thread up to its first suspension: its result, or COROUTINE_SUSPENDED. */
    @JvmStatic
    fun <R, T> startUndispatched(completion: Continuation<T>, receiver: R, block: suspend R.() -> T): Any? =
        block.startCoroutineUninterceptedOrReturn(receiver, completion)
}

/** Folds over a context's elements, for counting and switching its thread context elements. */
object ContextFolds {
    @JvmField
    val COUNT_ALL: (Any?, CoroutineContext.Element) -> Any? = { count, element ->
        if (element is ThreadContextElement<*>) (count as Int) + 1 else count
    }

    @JvmField
    val FIND_ONE: (ThreadContextElement<*>?, CoroutineContext.Element) -> ThreadContextElement<*>? = { found, element ->
        found ?: element as? ThreadContextElement<*>
    }

    @JvmField
    val UPDATE_STATE: (ThreadState, CoroutineContext.Element) -> ThreadState = { state, element ->
        if (element is ThreadContextElement<*>) {
            state.append(element, element.updateThreadContext(state.context))
        }
        state
    }

    @JvmField
    val HAS_COPYABLE: (Boolean, CoroutineContext.Element) -> Boolean = { found, element ->
        found || element is CopyableThreadContextElement<*>
    }
}

/** The thread context elements of a context, each with the thread value it replaced. */
class ThreadState(size: Int, @JvmField val context: CoroutineContext) {
    @JvmField
    val values = arrayOfNulls<Any>(size)

    @JvmField
    val elements = arrayOfNulls<ThreadContextElement<*>>(size)

    private var next = 0

    fun append(element: ThreadContextElement<*>, value: Any?) {
        values[next] = value
        elements[next++] = element
    }
}

/** The state of a coroutine that ended with an exception. */
class CompletedExceptionally(@JvmField val cause: Throwable)

/** A launched coroutine: a job with no result, whose failure goes to its context's handler. */
open class StandaloneCoroutine(parentContext: CoroutineContext, active: Boolean) :
    AbstractCoroutine<Unit>(parentContext, true, active) {
    override fun handleJobException(exception: Throwable): Boolean {
        handleCoroutineException(context, exception)
        return true
    }
}

/** The coroutine a scoped block runs in: the block's result goes to the caller's continuation. */
open class ScopeCoroutine(@JvmField val uCont: Continuation<Any?>, final override val context: CoroutineContext) :
    Continuation<Any?>, CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = context

    override fun resumeWith(result: Result<Any?>) = uCont.resumeWith(result)
}

/**
 * A scoped block that runs on another dispatcher. Its decision is 0 until settled, 1 once the
 * caller has suspended (the result is then dispatched to it), 2 once the block ended first (its
 * state then waits to be read).
 */
class DispatchedCoroutine(uCont: Continuation<Any?>, context: CoroutineContext) : ScopeCoroutine(uCont, context) {
    @Volatile
    @JvmField
    var decision = 0

    private var outcome: Any? = null

    fun getState(): Any? = outcome

    override fun resumeWith(result: Result<Any?>) {
        outcome = result.fold({ it }, { CompletedExceptionally(it) })
        if (!DECISION.compareAndSet(this, 0, 2)) {
            uCont.intercepted().resumeWith(result)
        }
    }

    companion object {
        @JvmField
        val DECISION: AtomicIntegerFieldUpdater<DispatchedCoroutine> =
            AtomicIntegerFieldUpdater.newUpdater(DispatchedCoroutine::class.java, "decision")
    }
}

/** A scoped block that runs in place, with the thread context of savedContext. */
class UndispatchedCoroutine(uCont: Continuation<Any?>, context: CoroutineContext) : ScopeCoroutine(uCont, context) {
    @JvmField
    val savedContext: CoroutineContext = context
}
