/*
 * Collects unrelated static helpers for a media player app. They cover coroutine launching and
 * context switching, decoding of time zone data and durations, and reflection fallbacks for
 * PopupWindow and CompoundButton on platform versions below 23. They also drive player UI state
 * such as volume boost, timed messages and button opacity, and filter, count and store stream
 * catalogs per category. Reflected classes, fields and methods are looked up at most once and
 * cached in the object's fields, each paired with a flag that records that the lookup was tried.
 * updateThreadContext must run before restoreThreadContext, and its return value must be passed
 * back as the old state. adjustVolume reads and writes boost state held statically on
 * ChannelLiveActivity.
 */
@file:OptIn(InternalCoroutinesApi::class)

package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import android.graphics.Shader
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.StrictMode
import android.util.AttributeSet
import android.util.Log
import android.util.LongSparseArray
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupWindow

import androidx.core.content.ContextCompat
import androidx.core.widget.CompoundButtonCompat
import androidx.core.widget.ImageViewCompat
import androidx.datastore.preferences.protobuf.ByteString
import androidx.recyclerview.widget.RecyclerView

import com.belsatec.player.Activities.ChannelLiveActivity
import com.belsatec.player.GetterSetter.FilterItem
import com.belsatec.player.GetterSetter.LiveCategoryGetterSetter
import com.belsatec.player.GetterSetter.LiveStreamGetterSetter
import com.belsatec.player.GetterSetter.MovieCategoryGetterSetter
import com.belsatec.player.GetterSetter.SeriesCategoryGetterSetter
import com.belsatec.player.GetterSetter.SeriesStreamsGetterSetter
import com.belsatec.player.CustomPlayerUI.CustomStyledPlayerView
import com.belsatec.player.PlayerVlcSky.CustomStyledPlayerViewSky
import com.belsatec.player.R

import java.io.DataInput
import java.io.File
import java.io.IOException
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.concurrent.Callable
import java.util.logging.Level
import java.util.logging.Logger

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.ThreadContextElement

import org.joda.time.DateTimeZone
import org.joda.time.tz.CachedDateTimeZone
import org.joda.time.tz.FixedDateTimeZone

import org.xmlpull.v1.XmlPullParser

object FocusRouter {
    /**
     * Set only by getInstance, under that method's lock, and then kept for the life of the
     * process.
     */
    @JvmField
    var sharedInstance: SelfUpdater? = null

    /**
     * Reflected CompoundButton drawable field used by getButtonDrawable below API 23; it is
     * cleared again if reading it ever fails.
     */
    @JvmField
    var buttonDrawableField: Field? = null

    /**
     * True once the lookup was attempted, even if it failed, so a missing field is not searched
     * for on every call.
     */
    @JvmField
    var buttonDrawableFieldFetched = false

    /**
     * Reflected PopupWindow method used by setWindowLayoutType below API 23; it stays null when
     * the lookup fails.
     */
    @JvmField
    var setWindowLayoutTypeMethod: Method? = null

    @JvmField
    var setWindowLayoutTypeMethodFetched = false

    /**
     * Reflected PopupWindow field used by setOverlapAnchor below API 23, paired with the flag
     * below in the same way.
     */
    @JvmField
    var overlapAnchorField: Field? = null

    @JvmField
    var overlapAnchorFieldFetched = false

    @JvmField
    var spareField: Field? = null

    @JvmField
    var spareFieldFetched = false

    /**
     * Class object resolved by name in flushThemedResourceCache; it stays null when the class
     * cannot be found, and the flush then does nothing.
     */
    @JvmField
    var themedResourceCacheClass: Class<*>? = null

    @JvmField
    var themedResourceCacheClassFetched = false

    /**
     * Field of that class holding the unthemed entries that flushThemedResourceCache clears.
     */
    @JvmField
    var unthemedEntriesField: Field? = null

    @JvmField
    var unthemedEntriesFieldFetched = false

    @JvmField
    var otherSpareField: Field? = null

    @JvmField
    var otherSpareFieldFetched = false

    @JvmField
    val RESUME_TOKEN = SlotResult("RESUME_TOKEN", 6)

    @JvmField
    val CLOSED_EMPTY = SlotResult("CLOSED_EMPTY", 6)

    @JvmField
    val NO_OWNER = SlotResult("NO_OWNER", 6)

    /**
     * Sentinel returned by updateThreadContext when the context has no thread elements;
     * restoreThreadContext checks for it by identity and returns at once.
     */
    @JvmField
    val NO_THREAD_ELEMENTS = SlotResult("NO_THREAD_ELEMENTS", 6)

    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, defaults: Int): StandaloneCoroutine {
        // Bit 1 of defaults marks the context argument as omitted, so the launch uses an empty
        // context; otherwise context must be non-null.
        val launchContext: CoroutineContext = if ((defaults and 1) != 0) EmptyCoroutineContext else context!!
        // Merges the scope's context with the launch context before the dispatcher check, so an
        // interceptor inherited from the scope counts as present.
        val combined = CoroutineContexts.foldCopies(scope.coroutineContext, launchContext, true)
        val defaultDispatcher = Dispatchers.Default
        // fall back to the default dispatcher when no interceptor is present
        val newContext =
            if (combined !== defaultDispatcher && combined.get(ContinuationInterceptor.Key) == null) combined.plus(defaultDispatcher) else combined
        // Passing the coroutine as both receiver and completion lets the block run as the
        // coroutine's own scope; the returned object is the caller's handle for joining or
        // cancelling.
        val coroutine = StandaloneCoroutine(newContext, true)
        coroutine.start(CoroutineStart.DEFAULT, coroutine, block)
        return coroutine
    }

    /**
     * Replaces each %s in order with the next argument and never throws on a bad argument. For
     * example, ("a %s b", 1, 2) gives "a 1 b [2]", and a template with more %s than arguments
     * keeps the extra %s literally.
     */
    @JvmStatic
    fun lenientFormat(template: String, vararg args: Any?): String {
        @Suppress("UNCHECKED_CAST")
        val values = args as Array<Any?>
        for (index in values.indices) {
            var arg = values[index]
            try {
                // A null argument becomes the text "null" here; only an exception thrown from an
                // argument's own toString reaches the catch.
                arg = arg.toString()
            } catch (e: Exception) {
                val objectToString = arg!!.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                Logger.getLogger("com.google.common.base.Strings")
                    .log(Level.WARNING, "Exception during lenientFormat for $objectToString", e)
                arg = "<" + objectToString + " threw " + e.javaClass.name + ">"
            }
            values[index] = arg
        }
        // The capacity is only an estimate of 16 characters per argument plus the template; the
        // builder grows if needed.
        val builder = StringBuilder(values.size * 16 + template.length)
        var templateStart = 0
        var i = 0
        while (i < values.size) {
            // Scanning resumes after the previous placeholder, so a %s that came from a
            // substituted argument is never expanded again.
            val placeholderStart = template.indexOf("%s", templateStart)
            if (placeholderStart == -1) {
                break
            }
            builder.append(template, templateStart, placeholderStart)
            builder.append(values[i])
            templateStart = placeholderStart + 2
            i++
        }
        builder.append(template, templateStart, template.length)
        // arguments without a placeholder are appended in brackets
        if (i < values.size) {
            builder.append(" [")
            builder.append(values[i])
            for (j in i + 1 until values.size) {
                builder.append(", ")
                builder.append(values[j])
            }
            builder.append(']')
        }
        return builder.toString()
    }

    /**
     * Without a theme the attributes are resolved from the Resources alone; with one they go
     * through the theme, with no default style attribute or style resource.
     */
    @JvmStatic
    fun obtainAttributes(resources: Resources, theme: Resources.Theme?, set: AttributeSet?, attrs: IntArray): TypedArray {
        if (theme == null) {
            return resources.obtainAttributes(set, attrs)
        }
        return theme.obtainStyledAttributes(set, attrs, 0, 0)
    }

    // The first byte selects the zone kind: 'C' cached, 'F' fixed, 'P' precalculated.
    @JvmStatic
    @Throws(IOException::class)
    fun readZone(input: DataInput, id: String): DateTimeZone {
        when (input.readUnsignedByte()) {
            67 -> {
                // This case reads the same data as the 80 case but wraps the zone in a
                // CachedDateTimeZone, which caches its lookups.
                val zone = PrecalculatedZone.readFrom(input, id)
                return CachedDateTimeZone.forZone(zone)
            }
            70 -> {
                val nameKey = input.readUTF()
                // Both offsets are read in the compact readMillis encoding and truncated to Int
                // milliseconds, as FixedDateTimeZone expects.
                val wallOffset = readMillis(input).toInt()
                val standardOffset = readMillis(input).toInt()
                val fixedZone = FixedDateTimeZone(id, nameKey, wallOffset, standardOffset)
                val utc = DateTimeZone.UTC
                // A fixed zone equal to UTC is replaced by the shared DateTimeZone.UTC instance,
                // so callers get that single object.
                return if (fixedZone == utc) utc else fixedZone
            }
            80 -> return PrecalculatedZone.readFrom(input, id)
            else -> throw IOException("Invalid encoding")
        }
    }

    // The top two bits of the first byte select the unit: half hours, minutes, seconds or a raw long.
    @JvmStatic
    @Throws(IOException::class)
    fun readMillis(input: DataInput): Long {
        // The low six bits of this byte also hold the top bits of the value in every case except
        // the raw long case.
        val first = input.readUnsignedByte()
        val units: Long
        val multiplier: Long
        when (first shr 6) {
            1 -> {
                // Shifting left 26 and then arithmetically right 2 sign-extends the six payload
                // bits into bits 24 to 29. Three more bytes complete a signed 30-bit count of
                // minutes.
                val high = (first shl 26 shr 2) or (input.readUnsignedByte() shl 16) or (input.readUnsignedByte() shl 8)
                units = (input.readUnsignedByte() or high).toLong()
                multiplier = 60000L
            }
            2 -> {
                // The same trick on a Long places the six payload bits at bits 32 to 37,
                // sign-extended. Four more bytes give a signed 38-bit count of seconds.
                units = ((first.toLong() shl 58) shr 26) or
                    (input.readUnsignedByte() shl 24).toLong() or
                    (input.readUnsignedByte() shl 16).toLong() or
                    (input.readUnsignedByte() shl 8).toLong() or
                    input.readUnsignedByte().toLong()
                multiplier = 1000L
            }
            // In this case the marker byte carries no payload, and the next eight bytes are
            // already milliseconds.
            3 -> return input.readLong()
            else -> {
                // Only the six payload bits remain, sign-extended. Byte 0x02 gives 2 half hours,
                // or 3600000 ms, and byte 0x3F gives -1, or -1800000 ms.
                units = (first shl 26 shr 26).toLong()
                multiplier = 1800000L
            }
        }
        return units * multiplier
    }

    @JvmStatic
    fun resetImage(view: ImageView?) {
        if (view == null) {
            return
        }
        // This undoes what setImage sets: tint, background, padding and scale type.
        ImageViewCompat.setImageTintList(view, null)
        view.background = null
        view.setPadding(0, 0, 0, 0)
        // FIT_XY is the scale type this reset leaves in place, while setImage uses FIT_CENTER.
        view.scaleType = ImageView.ScaleType.FIT_XY
    }

    @JvmStatic
    fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
        // The sentinel means updateThreadContext changed nothing, so there is nothing to restore.
        if (oldState === NO_THREAD_ELEMENTS) {
            return
        }
        if (oldState !is ThreadState) {
            context.fold(null, ContextFolds.FIND_ONE) as ThreadContextElement<*>
            throw ClassCastException()
        }
        val elements = oldState.elements
        val last = elements.size - 1
        if (last >= 0) {
            throw NullPointerException()
        }
    }

    @JvmStatic
    fun setButtonEnabled(activity: ChannelLiveActivity, button: ImageButton, enabled: Boolean) {
        button.isEnabled = enabled
        // The opacity resources are percentages. A value of 50 gives an alpha of 0.5f, and the
        // enabled and disabled states differ only in this alpha.
        button.alpha = (if (enabled) activity.resources.getInteger(R.integer.exo_media_button_opacity_percentage_enabled)
        else activity.resources.getInteger(R.integer.exo_media_button_opacity_percentage_disabled)) / 100.0f
    }

    @JvmStatic
    fun saveLiveCounts(
        sp: SharedPreferences.Editor,
        username: String,
        liveCategories: List<LiveCategoryGetterSetter>,
        liveStreams: List<LiveStreamGetterSetter>
    ) {
        // Counts streams per category id in one pass. Streams whose category is not in
        // liveCategories are counted but never written.
        val countsByCategory = liveStreams.groupBy { it.category_id }.mapValues { it.value.size }
        // Categories with no streams get 0. For example, categories 1 and 2 with two streams in
        // category 1 store "2" and "0".
        val categoryCounts = liveCategories.map { it to (countsByCategory[it.category_id] ?: 0) }
        for ((category, count) in categoryCounts) {
            // Keys combine a "tv_" prefix, the category id and the username, so each user's counts
            // are kept apart. Values are stored as strings, and apply() runs after every put.
            sp.putString("tv_" + category.category_id + "_" + username, "" + count).apply()
        }
    }

    @JvmStatic
    fun saveMovieCounts(
        sp: SharedPreferences.Editor,
        username: String,
        movieCategories: List<MovieCategoryGetterSetter>,
        movieCounts: Map<*, *>
    ) {
        for (category in movieCategories) {
            // Counts are looked up by category id, and a missing id stores 0. A present value must
            // be an Int, or the cast fails.
            val count = (movieCounts[category.category_id] as Int?) ?: 0
            sp.putString("movies_" + category.category_id + "_" + username, "" + count).apply()
        }
    }

    /**
     * From API 23 this delegates to PopupWindowCompat. Below that it writes the private field by
     * reflection, and failures leave the window unchanged.
     */
    @JvmStatic
    fun setOverlapAnchor(window: PopupWindow, overlapAnchor: Boolean) {
        if (Build.VERSION.SDK_INT >= 23) {
            PopupWindowCompat.setOverlapAnchor(window, overlapAnchor)
        } else {
            if (!overlapAnchorFieldFetched) {
                try {
                    val field = PopupWindow::class.java.getDeclaredField("mOverlapAnchor")
                    overlapAnchorField = field
                    field.isAccessible = true
                } catch (e: NoSuchFieldException) {
                    // field not present on this platform version
                }
                // Set outside the try, so a missing field is recorded and not looked up again on
                // later calls.
                overlapAnchorFieldFetched = true
            }
            val field = overlapAnchorField
            if (field != null) {
                try {
                    field.set(window, overlapAnchor)
                } catch (e: IllegalAccessException) {
                    // ignored, the anchor setting is best effort
                }
            }
        }
    }

    @JvmStatic
    fun saveSeriesCounts(
        sp: SharedPreferences.Editor,
        username: String,
        seriesCategories: List<SeriesCategoryGetterSetter>,
        seriesStreams: List<SeriesStreamsGetterSetter>
    ) {
        // Same counting scheme as saveLiveCounts, applied to series streams and written under the
        // "series_" prefix.
        val countsByCategory = seriesStreams.groupBy { it.category_id }.mapValues { it.value.size }
        val categoryCounts = seriesCategories.map { it to (countsByCategory[it.category_id] ?: 0) }
        for ((category, count) in categoryCounts) {
            sp.putString("series_" + category.category_id + "_" + username, "" + count).apply()
        }
    }

    /**
     * Works like setOverlapAnchor, but the reflective fallback calls a method taking an int, and
     * every exception from lookup or call is swallowed.
     */
    @JvmStatic
    fun setWindowLayoutType(window: PopupWindow, layoutType: Int) {
        if (Build.VERSION.SDK_INT >= 23) {
            PopupWindowCompat.setWindowLayoutType(window, layoutType)
        } else {
            if (!setWindowLayoutTypeMethodFetched) {
                try {
                    val method = PopupWindow::class.java.getDeclaredMethod("setWindowLayoutType", Integer.TYPE)
                    setWindowLayoutTypeMethod = method
                    method.isAccessible = true
                } catch (e: Exception) {
                    // method not present on this platform version
                }
                setWindowLayoutTypeMethodFetched = true
            }
            val method = setWindowLayoutTypeMethod
            if (method != null) {
                try {
                    method.invoke(window, layoutType)
                } catch (e: Exception) {
                    // ignored, the layout type is best effort
                }
            }
        }
    }

    @JvmStatic
    fun showTimedMessage(sky: CustomStyledPlayerViewSky, message: String?, delayMillis: Long) {
        // Cancels any pending hide first. Otherwise an earlier message's timer could hide this new
        // message before its own delay ends.
        sky.removeCallbacks(sky.hideMessageRunnable)
        sky.messageView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        sky.setHighlight(false)
        sky.setCustomErrorMessage(message)
        // The message stays until hideMessageRunnable fires after delayMillis, unless a later call
        // reposts it.
        sky.postDelayed(sky.hideMessageRunnable, delayMillis)
    }

    @JvmStatic
    fun toIntArray(collection: Collection<*>): IntArray {
        if (collection is IntListView) {
            throw ClassCastException()
        }
        // Each element must be a Number; values outside Int range are truncated by toInt rather
        // than rejected.
        val values = collection.toTypedArray()
        val result = IntArray(values.size)
        for (i in values.indices) {
            result[i] = (values[i] as Number).toInt()
        }
        return result
    }

    /**
     * The returned Long packs a value with a one-bit tag. Here the low bit 0 means nanoseconds,
     * while durationOfMillis sets it to 1 for milliseconds.
     */
    @JvmStatic
    fun intToDuration(value: Int, unit: DurationUnit): Long {
        // For units up to seconds, any Int fits in nanoseconds, about 2.1e18 at most, so no range
        // check is needed. Larger units go through longToDuration.
        return if (unit <= DurationUnit.SECONDS) {
            DurationUnits.convert(value.toLong(), unit, DurationUnit.NANOSECONDS) shl 1
        } else {
            longToDuration(value.toLong(), unit)
        }
    }

    @JvmStatic
    fun longToDuration(value: Long, unit: DurationUnit): Long {
        // largest nanosecond count that still fits the encoded form
        val maxInUnit = DurationUnits.convert(4611686018426999999L, DurationUnit.NANOSECONDS, unit)
        // Values inside the bound are stored exactly in nanoseconds, for example 5 hours as
        // 18000000000000 ns shifted left by one.
        if (value in -maxInUnit..maxInUnit) {
            return DurationUnits.convert(value, unit, DurationUnit.NANOSECONDS) shl 1
        }
        val millisUnit = DurationUnit.MILLISECONDS
        // Values outside the bound are converted to milliseconds through TimeUnit, which saturates
        // instead of overflowing, and are then tagged as milliseconds.
        return durationOfMillis(KotlinSupport.coerceMillis(millisUnit.toTimeUnit().convert(value, unit.toTimeUnit())))
    }

    @JvmStatic
    fun updateThreadContext(context: CoroutineContext, countOrElement: Any?): Any? {
        // A null argument means the count of thread context elements is not known yet, so it is
        // computed by folding the context.
        var count = countOrElement
        if (count == null) {
            count = context.fold(0, ContextFolds.COUNT_ALL)!!
        }
        return if (count == 0) {
            NO_THREAD_ELEMENTS
        } else {
            // The returned state must later be handed to restoreThreadContext together with the
            // same context.
            context.fold(ThreadState((count as Int), context), ContextFolds.UPDATE_STATE)
        }
    }

    @JvmStatic
    fun withContext(context: CoroutineContext, block: suspend CoroutineScope.() -> Any?, continuation: Continuation<Any?>): Any? {
        val oldContext = continuation.context
        // When no element of the new context is copyable, plain context addition is enough;
        // otherwise foldCopies merges copyable elements from both sides.
        val newContext = if (!(context.fold(false, ContextFolds.HAS_COPYABLE) as Boolean)) {
            oldContext.plus(context)
        } else {
            CoroutineContexts.foldCopies(oldContext, context, false)
        }
        val job = newContext.get(Job.Key) as Job?
        if (job != null && !job.isActive) {
            throw job.getCancellationException()
        }
        // When nothing changed, the block runs at once in the caller's frame, with no dispatch and
        // no thread context switch.
        if (newContext === oldContext) {
            val coroutine = ScopeCoroutine(continuation, newContext)
            return CoroutineContexts.startUndispatched(coroutine, coroutine, block)
        }
        val interceptorKey = ContinuationInterceptor.Key
        // A different interceptor means the block must be dispatched elsewhere. The caller
        // suspends unless the block has already finished by the time the decision is read.
        if (newContext.get(interceptorKey) != oldContext.get(interceptorKey)) {
            val coroutine = DispatchedCoroutine(continuation, newContext)
            KotlinSupport.startCoroutineCancellable(block, coroutine, coroutine)
            // 0 = undecided, 1 = suspended, 2 = already resumed
            while (true) {
                val decision = DispatchedCoroutine.DECISION
                when (decision.get(coroutine)) {
                    // A failed compare-and-set means the coroutine changed the decision at the
                    // same moment, so the loop reads it again.
                    0 -> if (decision.compareAndSet(coroutine, 0, 1)) {
                        return COROUTINE_SUSPENDED
                    }
                    2 -> {
                        // The block has already completed, so its result is returned directly, or
                        // its exception is rethrown, without suspending.
                        val state = coroutine.getState()
                        if (state is CompletedExceptionally) {
                            throw state.cause
                        }
                        return state
                    }
                    else -> throw IllegalStateException("Already suspended")
                }
            }
        }
        // This covers the same interceptor but other changed elements. The block runs undispatched
        // on this thread, with thread-local elements installed here and put back in finally, even
        // if the block throws.
        val coroutine = UndispatchedCoroutine(continuation, newContext)
        val savedContext = coroutine.savedContext
        val oldValue = updateThreadContext(savedContext, null)
        try {
            return CoroutineContexts.startUndispatched(coroutine, coroutine, block)
        } finally {
            restoreThreadContext(savedContext, oldValue)
        }
    }

    @JvmStatic
    @Throws(Exception::class)
    fun runWithLaxPolicy(callable: Callable<*>): Any? {
        // Saves the caller's policy so it is restored in finally, even when the callable throws;
        // its exceptions still reach the caller.
        val threadPolicy = StrictMode.getThreadPolicy()
        try {
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX)
            return callable.call()
        } finally {
            StrictMode.setThreadPolicy(threadPolicy)
        }
    }

    @JvmStatic
    fun addSuppressedException(e: Throwable, exception: Throwable) {
        // Adding a throwable to its own suppressed list would make addSuppressed throw, so that
        // case is skipped.
        if (e !== exception) {
            val version: Int? = Build.VERSION.SDK_INT
            if (version != null && version < 19) {
                // Below API 19 the method is found by name through reflection; if none is found,
                // nothing is added.
                val method = Throwable::class.java.methods.firstOrNull { it.name == "addSuppressed" }
                method?.invoke(e, exception)
            } else {
                e.addSuppressed(exception)
            }
        }
    }

    // Steps the media volume; at maximum volume the loudness enhancer adds up to 10 boost levels.
    @JvmStatic
    fun adjustVolume(manager: AudioManager, sky: CustomStyledPlayerView, up: Boolean, allowBoost: Boolean) {
        // The volume checks read and change stream 3 only; "at maximum" means its current volume
        // equals its max volume.
        val streamVolume = manager.getStreamVolume(3)
        val streamMaxVolume = manager.getStreamMaxVolume(3)
        var audible = streamVolume != 0
        if (streamVolume != streamMaxVolume) {
            // Leaving the top volume step discards any boost, so the boost only applies while the
            // stream is at its maximum.
            ChannelLiveActivity.boostLevel = 0
        }
        val canBoost = ChannelLiveActivity.loudnessEnhancer != null && allowBoost
        run adjust@{
            if (streamVolume == streamMaxVolume) {
                val level = ChannelLiveActivity.boostLevel
                // At maximum with no boost, a down press falls through to a normal volume step
                // instead of staying here.
                if (level != 0 || up) {
                    // Up raises the boost by one only while boosting is allowed and below 10. An
                    // up press without boost keeps the level but still refreshes the gain and
                    // message.
                    if (canBoost && up && level < 10) {
                        ChannelLiveActivity.boostLevel = level + 1
                    } else if (!up && level > 0) {
                        ChannelLiveActivity.boostLevel = level - 1
                    }
                    val enhancer = ChannelLiveActivity.loudnessEnhancer
                    if (enhancer != null) {
                        try {
                            // Each boost level adds 200 millibels of target gain, so level 10 asks
                            // for 2000.
                            enhancer.setTargetGain(ChannelLiveActivity.boostLevel * 200)
                        } catch (e: RuntimeException) {
                            e.printStackTrace()
                        }
                    }
                    // The shown number continues past the maximum. With a max of 15 and boost
                    // level 3 it reads " 18".
                    sky.setCustomErrorMessage(" " + (streamMaxVolume + ChannelLiveActivity.boostLevel))
                    return@adjust
                }
            }
            // A normal volume step turns the enhancer off first. It is turned on again below only
            // if a boost level remains.
            ChannelLiveActivity.loudnessEnhancer?.setEnabled(false)
            manager.adjustStreamVolume(3, if (up) 1 else -1, 8)
            val newVolume = manager.getStreamVolume(3)
            // When an up press left the volume unchanged, one more adjustment is made with
            // different flags, and the message update is skipped.
            if (up && streamVolume == newVolume) {
                val minVolume = if (Build.VERSION.SDK_INT >= 28) manager.getStreamMinVolume(3) else 0
                if (manager.getStreamVolume(3) != minVolume) {
                    manager.adjustStreamVolume(3, 1, 9)
                    return@adjust
                }
            }
            // A volume of 0 shows an empty message and, through setIconVolume below, the silent
            // icon.
            audible = newVolume != 0
            sky.setCustomErrorMessage(if (audible) "$newVolume " else "")
        }
        sky.setIconVolume(audible)
        // These run on every path, so the icon, the enhancer and the highlight always follow the
        // final boost level.
        ChannelLiveActivity.loudnessEnhancer?.setEnabled(ChannelLiveActivity.boostLevel > 0)
        sky.setHighlight(ChannelLiveActivity.boostLevel > 0)
    }

    @JvmStatic
    fun setImage(view: ImageView?, iconRes: Int) {
        if (view == null) {
            return
        }
        view.setImageResource(iconRes)
        view.setBackgroundResource(
            when (iconRes) {
                R.drawable.ic_cat_favourites -> R.drawable.bg_cat_tile_fav
                R.drawable.ic_cat_recent -> R.drawable.bg_cat_tile_recent
                R.drawable.ic_cat_new -> R.drawable.bg_cat_tile_new
                else -> R.drawable.bg_cat_tile_all
            }
        )
        view.scaleType = ImageView.ScaleType.FIT_CENTER
        val padding = view.resources.getDimensionPixelSize(R.dimen.category_icon_pad)
        view.setPadding(padding, padding, padding, padding)
        // The icon is always tinted white on top of the coloured tile; resetImage clears the tint
        // again.
        ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(ContextCompat.getColor(view.context, R.color.palette_white)))
    }

    @JvmStatic
    fun checkedCast(value: Long): Int {
        // toInt keeps only the low 32 bits. 2147483648 becomes -2147483648, and the mismatch makes
        // the call throw "Out of range: 2147483648".
        val result = value.toInt()
        if (result.toLong() != value) {
            val message = lenientFormat("Out of range: %s", value)
            throw IllegalArgumentException(message)
        }
        return result
    }

    @JvmStatic
    fun durationOfMillis(millis: Long): Long {
        // The shift and the added 1 give a millisecond value with the low tag bit set, the
        // counterpart of the nanosecond path in longToDuration.
        return (millis shl 1) + 1L
    }

    @JvmStatic
    fun areEqual(a: Any?, b: Any?): Boolean {
        // The identity test also covers both values being null; otherwise equals decides.
        return a === b || a != null && a == b
    }

    // Escapes bytes C-style; non-printable bytes become three octal digits.
    @JvmStatic
    fun escapeBytes(bytes: ByteString): String {
        // The capacity is the byte count, a lower bound, since escaped bytes take two to four
        // characters.
        val builder = StringBuilder(bytes.size())
        for (i in 0 until bytes.size()) {
            // Bytes are signed, so 0xFF arrives as -1 and fails the printable range check below.
            val b = bytes.byteAt(i).toInt()
            when (b) {
                34 -> builder.append("\\\"")
                39 -> builder.append("\\'")
                92 -> builder.append("\\\\")
                7 -> builder.append("\\a")
                8 -> builder.append("\\b")
                9 -> builder.append("\\t")
                10 -> builder.append("\\n")
                11 -> builder.append("\\v")
                12 -> builder.append("\\f")
                13 -> builder.append("\\r")
                else -> {
                    if (b >= 32 && b <= 126) {
                        builder.append(b.toChar())
                    } else {
                        builder.append('\\')
                        // Masking the shifted value keeps every digit between 0 and 7, even for
                        // negative bytes. For example, -1 gives the digits 3, 7 and 7, written as
                        // \377.
                        builder.append(((b ushr 6 and 3) + 48).toChar())
                        builder.append(((b ushr 3 and 7) + 48).toChar())
                        builder.append(((b and 7) + 48).toChar())
                    }
                }
            }
        }
        return builder.toString()
    }

    @JvmStatic
    fun uriExists(activity: ChannelLiveActivity, uri: Uri): Boolean {
        // File URIs are checked directly on the file system and are never opened.
        if ("file" == uri.scheme) {
            return File(uri.path).exists()
        }
        return try {
            // Any other URI counts as existing only if its stream opens; a null stream or any
            // exception makes it false.
            activity.contentResolver.openInputStream(uri)!!.close()
            true
        } catch (e: Exception) {
            false
        }
    }

    @JvmStatic
    fun flushThemedResourceCache(cache: Any?) {
        if (!themedResourceCacheClassFetched) {
            try {
                themedResourceCacheClass = Class.forName("android.content.res.ThemedResourceCache")
            } catch (e: ClassNotFoundException) {
                Log.e("ResourcesFlusher", "Could not find ThemedResourceCache class", e)
            }
            themedResourceCacheClassFetched = true
        }
        // Each lookup is attempted only once. After a failure the flush returns at this point on
        // every later call.
        val cacheClass = themedResourceCacheClass ?: return
        if (!unthemedEntriesFieldFetched) {
            try {
                val field = cacheClass.getDeclaredField("mUnthemedEntries")
                unthemedEntriesField = field
                field.isAccessible = true
            } catch (e: NoSuchFieldException) {
                Log.e("ResourcesFlusher", "Could not retrieve ThemedResourceCache#mUnthemedEntries field", e)
            }
            unthemedEntriesFieldFetched = true
        }
        val field = unthemedEntriesField ?: return
        val entries: LongSparseArray<*>? = try {
            // Reads the entries of the given cache object and clears them in place. If the read
            // fails, it is logged and nothing is cleared.
            field.get(cache) as LongSparseArray<*>?
        } catch (e: IllegalAccessException) {
            Log.e("ResourcesFlusher", "Could not retrieve value from ThemedResourceCache#mUnthemedEntries", e)
            null
        }
        entries?.clear()
    }

    @JvmStatic
    fun formatTime(millis: Long): String {
        // Works in whole seconds with the sign dropped. 3725000 gives "1:02:05" and 65000 gives
        // "01:05"; hours appear only when non-zero.
        val totalSeconds = Math.abs(millis.toInt() / 1000)
        val seconds = totalSeconds % 60
        val minutes = totalSeconds % 3600 / 60
        val hours = totalSeconds / 3600
        return if (hours > 0) {
            String.format("%d:%02d:%02d", Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds))
        } else {
            String.format("%02d:%02d", Integer.valueOf(minutes), Integer.valueOf(seconds))
        }
    }

    @JvmStatic
    @Synchronized
    fun getInstance(context: Context): SelfUpdater? {
        if (sharedInstance == null) {
            // Holds only the application context, so the singleton never keeps an activity alive.
            val applicationContext = context.applicationContext
            sharedInstance = SelfUpdater(applicationContext)
        }
        return sharedInstance
    }

    @JvmStatic
    fun getButtonDrawable(button: CompoundButton): Drawable? {
        // From API 23 the compat call is used; earlier versions read the private field by
        // reflection.
        if (Build.VERSION.SDK_INT >= 23) {
            return CompoundButtonCompat.getButtonDrawable(button)
        }
        if (!buttonDrawableFieldFetched) {
            try {
                val field = CompoundButton::class.java.getDeclaredField("mButtonDrawable")
                buttonDrawableField = field
                field.isAccessible = true
            } catch (e: NoSuchFieldException) {
                // field not present on this platform version
            }
            buttonDrawableFieldFetched = true
        }
        val field = buttonDrawableField
        if (field != null) {
            try {
                return field.get(button) as Drawable?
            } catch (e: IllegalAccessException) {
                // After an access failure the field is dropped, but the fetched flag stays true,
                // so later calls return null without another lookup.
                buttonDrawableField = null
                return null
            }
        }
        return null
    }

    @JvmStatic
    fun archivedStreamsInCategory(categoryId: Int, liveStreams: List<LiveStreamGetterSetter>): ArrayList<LiveStreamGetterSetter> {
        // A stream counts as archived only when tv_archive is exactly the string "1".
        return liveStreams.filterTo(ArrayList()) { it.category_id == categoryId && it.tv_archive == "1" }
    }

    @JvmStatic
    fun archivedStreams(liveStreams: List<LiveStreamGetterSetter>): ArrayList<LiveStreamGetterSetter> {
        return liveStreams.filterTo(ArrayList()) { it.tv_archive == "1" }
    }

    @JvmStatic
    fun getDisplayName(context: Context, uri: Uri): String? {
        var displayName: String? = null
        try {
            if ("content" == uri.scheme) {
                // Only content URIs are queried for a display name; other schemes go straight to
                // the path fallback.
                val cursor = context.contentResolver.query(uri, arrayOf("_display_name"), null, null, null)
                cursor?.use {
                    if (it.moveToFirst()) {
                        val columnIndex = it.getColumnIndex("_display_name")
                        if (columnIndex > -1) {
                            displayName = it.getString(columnIndex)
                        }
                    }
                }
            }
            if (displayName == null) {
                // Falls back to the last path segment. A null path makes the non-null assertion
                // below throw, which the catch turns into a null result.
                displayName = uri.path
                val path = displayName!!
                val lastSlash = path.lastIndexOf('/')
                if (lastSlash != -1) {
                    displayName = path.substring(lastSlash + 1)
                }
            }
            val name = displayName!!
            // strip the file extension
            if (name.indexOf(".") > 0) {
                displayName = name.substring(0, name.lastIndexOf("."))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return displayName
    }

    @JvmStatic
    fun streamsWithEpg(streams: List<LiveStreamGetterSetter>): ArrayList<LiveStreamGetterSetter> {
        return streams.filterTo(ArrayList()) {
            val epgChannelId = it.epg_channel_id
            // Empty ids and the literal text "null" are excluded, as well as a missing id.
            epgChannelId != null && epgChannelId.length != 0 && it.epg_channel_id != "null"
        }
    }

    @JvmStatic
    fun <T> latestSeries(list: List<T>): List<T> {
        @Suppress("UNCHECKED_CAST")
        val comparator = SortComparator(4) as Comparator<in T>
        // Returns a sorted copy, never more than 100 items; the input list itself is left
        // unchanged.
        return list.sortedWith(comparator).take(100)
    }

    @JvmStatic
    fun filterByCategory(categoryId: Int, liveStreams: List<LiveStreamGetterSetter>): ArrayList<LiveStreamGetterSetter> {
        return liveStreams.filterTo(ArrayList()) { it.category_id == categoryId }
    }

    @JvmStatic
    fun getComplexColor(
        array: TypedArray,
        parser: XmlPullParser,
        theme: Resources.Theme?,
        attrName: String,
        index: Int
    ): ComplexColor {
        // The attribute counts as present only when the parser has it in the android namespace;
        // otherwise the default below is returned.
        if (hasAttribute(parser, attrName)) {
            val value = TypedValue()
            array.getValue(index, value)
            val type = value.type
            // plain color values
            if (type >= 28 && type <= 31) {
                return ComplexColor(null as Shader?, null as ColorStateList?, value.data)
            }
            val resources = array.resources
            val resourceId = array.getResourceId(index, 0)
            val color = try {
                // Any other value is treated as a color resource and inflated with the theme. A
                // failed or empty inflate falls through to the transparent default.
                ComplexColor.inflate(resources, resourceId, theme)
            } catch (e: Exception) {
                Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", e)
                null
            }
            if (color != null) {
                return color
            }
        }
        // The default has no shader, no state list and color 0.
        return ComplexColor(null as Shader?, null as ColorStateList?, 0)
    }

    @JvmStatic
    fun getNamedString(array: TypedArray, parser: XmlResourceParser, attrName: String, index: Int): String? {
        // Returns null when the android namespace attribute is absent, even if the TypedArray
        // holds a value at index.
        if (!hasAttribute(parser, attrName)) {
            return null
        }
        return array.getString(index)
    }

    @JvmStatic
    fun getActors(streams: List<SeriesStreamsGetterSetter>): ArrayList<FilterItem> {
        // Counts each comma-separated, trimmed, non-empty name over all streams. Casts "A, B" and
        // "B" give A=1 and B=2.
        val counts = streams.mapNotNull { it.cast }
            .filter { !it.isBlank() }
            .flatMap { it.split(",") }
            .map { it.trim() }
            .filter { it.length > 0 }
            .groupingBy { it }
            .eachCount()
        // toSortedMap orders names by case-sensitive natural order. Counts are stored as strings
        // in FilterItem.
        val items = counts.toSortedMap().map { (key, value) -> FilterItem(key, value.toString()) }
        return ArrayList(items)
    }

    @JvmStatic
    fun getGenres(streams: List<SeriesStreamsGetterSetter>): ArrayList<FilterItem> {
        // This is parsed the same way as getActors: comma-separated, trimmed, counted and sorted
        // by name.
        val counts = streams.mapNotNull { it.genre }
            .filter { !it.isBlank() }
            .flatMap { it.split(",") }
            .map { it.trim() }
            .filter { it.length > 0 }
            .groupingBy { it }
            .eachCount()
        val items = counts.toSortedMap().map { (key, value) -> FilterItem(key, value.toString()) }
        return ArrayList(items)
    }

    // On DPAD_UP from the first list item, moves focus to the visible header view.
    @JvmStatic
    fun routeKey(event: KeyEvent?, focused: View?, recyclerView: RecyclerView?, header: View?, overlay: View?): Boolean {
        // Only key-down events of DPAD_UP are handled. Every false return leaves the event to the
        // default focus handling.
        if (event != null && event.action == 0) {
            if (event.keyCode != 19) {
                return false
            }
            if (focused != null && recyclerView != null && header != null) {
                // A visible overlay takes precedence, so focus is never moved to the header while
                // it shows.
                if (overlay != null && overlay.isShown) {
                    return false
                }
                // Both checks are needed: visibility must be VISIBLE on the header itself, and
                // isShown also requires every ancestor to be visible.
                if (header.visibility == 0 && header.isShown) {
                    // walk up to the direct child of the list
                    var child: View? = focused
                    while (true) {
                        if (child != null) {
                            val parent = child.parent
                            if (parent === recyclerView) {
                                break
                            }
                            if (parent is View) {
                                child = parent
                                continue
                            }
                        }
                        // Reached when the parent chain ends or leaves the View tree before
                        // meeting the list, so focus is not inside it.
                        child = null
                        break
                    }
                    if (child == null) {
                        return false
                    }
                    // Only a press from the item at adapter position 0 moves focus. Presses from
                    // lower items keep normal in-list navigation.
                    if (recyclerView.getChildAdapterPosition(child) != 0) {
                        return false
                    }
                    return header.requestFocus()
                }
            }
        }
        return false
    }

    @JvmStatic
    fun hasAttribute(parser: XmlPullParser, attrName: String): Boolean {
        // Looks the attribute up only in the android namespace, so an app-namespace attribute of
        // the same name is not counted.
        return parser.getAttributeValue("http://schemas.android.com/apk/res/android", attrName) != null
    }

    @JvmStatic
    fun anyRunning(vararg items: Animatable): Boolean {
        // Stops at the first running item; with no items the result is false.
        for (item in items) {
            if (item.isRunning) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun isNetworkUri(uri: Uri): Boolean {
        val scheme = uri.scheme
        // startsWith also matches https and any other scheme beginning with http; rtsp must match
        // exactly, and a null scheme is false.
        return scheme != null && (scheme.startsWith("http") || scheme == "rtsp")
    }
}
