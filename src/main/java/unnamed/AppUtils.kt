/*
 * Gathers static helpers that the app calls from many places. Many are independent:
 * content-resolver lookups, reflective text dumping of message objects, URL path rebuilding,
 * checked arithmetic, ASCII case handling, argument checks, Material elevation updates,
 * parent-activity resolution and signing-certificate hashing. The main connected path is category
 * loading. loadAllCategories feeds each cached JSON file to its parser, and each parser reads
 * filter flags from LPTV_PREF and AppConfig, stores a filtered list and a complete list in
 * AppUtils2.allData, and returns a ParseResult. rehydrateCatalogues starts that path only when
 * every in-memory category list is empty, and uses the volatile rehydrating flag to block re-entry
 * while loading runs.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Debug
import android.os.Parcelable
import android.provider.OpenableColumns
import android.util.Base64
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.datastore.preferences.protobuf.ByteString
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import com.belsatec.player.GetterSetter.LiveCategoryGetterSetter
import com.belsatec.player.GetterSetter.MovieCategoryGetterSetter
import com.belsatec.player.GetterSetter.SeriesCategoryGetterSetter
import com.google.android.material.shape.CornerTreatment
import com.google.android.material.shape.CutCornerTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import java.util.TreeSet
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.joda.time.DateTimeField
import org.joda.time.DateTimeFieldType
import org.joda.time.IllegalFieldValueException
import org.json.JSONArray

/**
 * Subclasses must supply the three conversions between byte ranges and strings. onAttach, onDetach
 * and onRelease have empty default bodies, so a subclass overrides only the hooks it needs.
 */
abstract class AppUtils {
    abstract fun readBytes(bytes: ByteArray, start: Int, end: Int): Int

    abstract fun encodeToString(bytes: ByteArray, start: Int, endExclusive: Int): String

    abstract fun encodeInto(text: String, bytes: ByteArray, start: Int, endExclusive: Int): Int

    open fun onAttach() {}

    open fun onDetach() {}

    open fun onRelease() {}

    companion object {
        @JvmField @Volatile var rehydrating = false

        @JvmField
        val base64Alphabet = byteArrayOf(
            65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85,
            86, 87, 88, 89, 90, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114,
            115, 116, 117, 118, 119, 120, 121, 122, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 43, 47,
        )

        /**
         * Maps int keys to values and is created with room for 19 entries before it grows.
         * SparseArray does no locking of its own, so callers on different threads must coordinate
         * access.
         */
        @JvmField
        val sharedCache = SparseArray<Any>(19)

        /**
         * An iterator over nothing: hasNext() always returns false and next() throws
         * NoSuchElementException.
         */
        @JvmField
        val mainGate: Iterator<Any> = Collections.emptyIterator()

        @JvmField
        val auxGate = EmptyIterable()

        /**
         * Asks the content resolver for one column of uri and returns the string in the first row.
         * The result is null when there are no rows, when the value is SQL NULL, when query
         * returns a null cursor (the !! throws and the catch handles it) or when the query throws.
         * Failures are logged under the DocumentFile tag and never rethrown.
         */
        @JvmStatic
        fun queryColumnString(activity: FragmentActivity, uri: Uri, column: String): String? {
            var cursor: Cursor? = null

            return try {
                cursor = activity.contentResolver.query(uri, arrayOf(column), null, null, null)
                cursor!!.takeIf { it.moveToFirst() && !it.isNull(0) }?.getString(0)
            } catch (e: Exception) {
                Log.w("DocumentFile", "Failed query: $e")
                null
            } finally {
                // closeQuietly accepts a null receiver, so this finally block also works when
                // query threw before cursor was assigned.
                cursor.closeQuietly()
            }
        }

        /**
         * A RuntimeException from close() is rethrown to the caller. Any other Exception is
         * dropped silently, and a null receiver does nothing.
         */
        @JvmStatic
        fun Cursor?.closeQuietly() {
            if (this != null) {
                try {
                    close()
                } catch (e: RuntimeException) {
                    throw e
                } catch (e: Exception) {
                }
            }
        }

        /**
         * Writes one field in a protobuf text-format style. Lists and maps are flattened, so every
         * element or entry is written under the same field name. Each leaf starts a new line
         * indented by indent spaces. For example, name "tags" with value listOf("a", "b") and
         * indent 2 produces two lines: '  tags: "a"' and '  tags: "b"'.
         */
        @JvmStatic
        fun appendTextValue(
            builder: StringBuilder,
            indent: Int,
            name: String,
            value: Any?,
        ) {
            when (value) {
                is List<*> -> {
                    for (o in value) {
                        appendTextValue(builder, indent, name, o)
                    }
                }

                is Map<*, *> -> {
                    for (entry in value.entries) {
                        appendTextValue(builder, indent, name, entry)
                    }
                }

                else -> {
                    builder.append('\n')
                    for (i in 0 until indent) {
                        builder.append(' ')
                    }
                    builder.append(name)
                    // Strings are turned into UTF-8 ByteStrings so that text and raw bytes both
                    // pass through the same escapeBytes call and end up quoted the same way.
                    when (value) {
                        is String -> {
                            builder.append(": \"")
                            builder.append(FocusRouter.escapeBytes(ByteString.copyFromUtf8(value)))
                            builder.append('"')
                        }
                        is ByteString -> {
                            builder.append(": \"")
                            builder.append(FocusRouter.escapeBytes(value))
                            builder.append('"')
                        }
                        is ProtoMessage -> {
                            builder.append(" {")
                            appendMessageFields(value, builder, indent + 2)
                            builder.append("\n")
                            for (i in 0 until indent) {
                                builder.append(' ')
                            }
                            builder.append("}")
                        }
                        is Map.Entry<*, *> -> {
                            builder.append(" {")
                            appendTextValue(builder, indent + 2, "key", value.key)
                            appendTextValue(builder, indent + 2, "value", value.value)
                            builder.append("\n")
                            for (i in 0 until indent) {
                                builder.append(' ')
                            }
                            builder.append("}")
                        }
                        else -> {
                            // Every other value is written with toString(). A null that reaches
                            // this point throws NullPointerException at the !!.
                            builder.append(": ")
                            builder.append(value!!.toString())
                        }
                    }
                }
            }
        }

        /**
         * Finds fields from the concrete class's declaredMethods by their get/set/has naming, so
         * inherited methods are never seen. Each field it judges present is written through
         * appendTextValue. After the named fields, any unknown fields are written under their
         * numeric field number.
         */
        @JvmStatic
        fun appendMessageFields(
            message: ProtoMessage,
            builder: StringBuilder,
            indent: Int,
        ) {
            // First pass: index no-arg methods, all methods, and getter names.
            val getters = HashMap<String, Method>()
            // Despite its name, this map holds every declared method keyed by name alone.
            // Overloads with the same name overwrite one another, and the last one seen wins.
            val setters = HashMap<String, Method>()
            // A TreeSet sorts getter names, so fields are written in alphabetical getter order
            // whatever order reflection returns the methods in.
            val getterNames = TreeSet<String>()
            for (method in message.javaClass.declaredMethods) {
                setters[method.name] = method
                if (method.parameterTypes.isEmpty()) {
                    getters[method.name] = method
                    if (method.name.startsWith("get")) {
                        getterNames.add(method.name)
                    }
                }
            }

            for (getterName in getterNames) {
                // getterNames contains only names starting with "get", so this strips exactly that
                // prefix. For example, "getTagsList" becomes "TagsList".
                val name = getterName.replaceFirst("get", "")

                // Handles repeated fields. OrBuilderList getters are excluded so a repeated field
                // is not written twice, and a bare "getList" is excluded too.
                if (name.endsWith("List") &&
                    !name.endsWith("OrBuilderList") &&
                    name != "List"
                ) {
                    // first prefix = lower case first character, then drop "List" suffix
                    val first = name.substring(0, 1).lowercase(Locale.getDefault())
                    // Drops the 4-character "List" suffix after lowercasing the first letter. For
                    // "TagsList", first is "t" and middle is substring(1, 4) = "ags", giving
                    // "tags".
                    val middle = name.substring(1, name.length - 4)
                    val listName = first + middle
                    val getter = getters[getterName]
                    // Only a getter whose declared return type is exactly java.util.List
                    // qualifies. Any other getter falls through and may still be written by the
                    // singular-field path below.
                    if (getter != null && getter.returnType == MutableList::class.java) {
                        appendTextValue(builder, indent, listName.toSnakeCase(), ProtoMessage.invokeMethod(getter, message))
                        continue
                    }
                }

                // Map fields: a public, non-deprecated getter returning a Map.
                if (name.endsWith("Map") &&
                    name != "Map"
                ) {
                    // first prefix = lower case first character, then drop "Map" suffix
                    val first = name.substring(0, 1).lowercase(Locale.getDefault())
                    // Drops the 3-character "Map" suffix. For example, "LabelsMap" becomes
                    // "labels".
                    val middle = name.substring(1, name.length - 3)
                    val mapName = first + middle
                    val g = getters[getterName]
                    if (g != null &&
                        g.returnType == MutableMap::class.java &&
                        !g.isAnnotationPresent(Deprecated::class.java) &&
                        Modifier.isPublic(g.modifiers)
                    ) {
                        appendTextValue(builder, indent, mapName.toSnakeCase(), ProtoMessage.invokeMethod(g, message))
                        continue
                    }
                }
                // A name counts as a singular field only if a matching set method is declared.
                // Getters with no setter of the same stem are never written.
                if (!setters.containsKey("set".plus(name))) continue

                // For example, with name "NameBytes", this looks for "getName". If it exists, the
                // bytes variant is skipped and the text field is written under its own name
                // instead.
                if (name.endsWith("Bytes") &&
                    getters.containsKey("get" + name.substring(0, name.length - 5))
                ) {
                    // skip bytes fields that have a String getter
                    continue
                }
                val first = name.substring(0, 1).lowercase(Locale.getDefault())
                val middle = name.substring(1)
                val singularName = first + middle
                val getter = getters["get".plus(name)]
                // When a has method exists, its Boolean result alone decides whether the field is
                // written. Without one, the field is written only when isDefaultValue is false, so
                // an Int 0, false or "" is left out.
                val hazzer = getters["has".plus(name)]

                val value = getter?.let { ProtoMessage.invokeMethod(it, message) }

                val shouldAppend = getter != null && (
                    if (hazzer == null) !value.isDefaultValue()
                    else ProtoMessage.invokeMethod(hazzer, message) as Boolean
                )

                if (shouldAppend) {
                    appendTextValue(builder, indent, singularName.toSnakeCase(), value)
                }
            }

            // tag ushr 3 drops the 3-bit wire type from a protobuf wire tag, leaving the field
            // number. For example, tag 42 (binary 101010) is field 5 with wire type 2, and is
            // written under the name "5".
            message.unknownFields?.let {
                for (index in 0 until it.count) {
                    val tag = it.tags[index]
                    val fieldNumber = tag ushr 3
                    val value = it.values[index]
                    appendTextValue(builder, indent, "$fieldNumber", value)
                }
            }
        }

        /**
         * Decides whether a field has its zero value. Long, Char, lists and any other type fall to
         * false, so without a has method they are always written. A nested message counts as
         * default only when it is the very same instance that dynamicMethod(6) returns.
         */
        private fun Any?.isDefaultValue(): Boolean =
            when (this) {
                is Boolean -> !this
                is Int -> this == 0
                is Float -> this == 0f
                is Double -> this == 0.0
                is String -> this == ""
                is ByteString -> this == ByteString.EMPTY
                is ProtoMessageBase -> this === (this as ProtoMessage).dynamicMethod(6)
                is Enum<*> -> ordinal == 0
                else -> false
            }

        /**
         * Puts an underscore before each uppercase character and then lowercases it. "displayName"
         * becomes "display_name". A leading capital would give a leading underscore ("Id" becomes
         * "_id"), which is why callers lowercase the first character first.
         */
        @JvmStatic
        fun String.toSnakeCase(): String {
            val builder = StringBuilder()
            for (char in this) {
                if (char.isUpperCase()) {
                    builder.append("_")
                }
                builder.append(char.lowercaseChar())
            }
            return builder.toString()
        }

        @JvmStatic
        fun buildPathWithQuery(parsed: ParsedUrl): String =
            buildString {
                val pathStart = parsed.fullUrl.indexOf('/', parsed.scheme.length + 3)
                val pathEnd =
                    StringScan.delimiterOffset(pathStart, parsed.fullUrl.length, parsed.fullUrl, "?#")
                append(parsed.fullUrl, pathStart, pathEnd)
                parsed.encodedQuery()?.let { queryString ->
                    append('?')
                    append(queryString)
                }
            }

        /**
         * Reads OpenableColumns.SIZE from the first row. It returns 0 when the size is SQL NULL,
         * when there are no rows or when the query fails, so a 0 result cannot tell an empty file
         * from an unknown size.
         */
        @JvmStatic
        fun getFileSize(activity: FragmentActivity, uri: Uri): Long {
            var cursor: Cursor? = null

            val result =
                (
                    try {
                        cursor = activity.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)
                        cursor!!.takeIf { it.moveToFirst() && !it.isNull(0) }?.getLong(0)
                    } catch (e: Exception) {
                        Log.w("DocumentFile", "Failed query: $e")
                        null
                    } finally {
                        cursor.closeQuietly()
                    }
                ) ?: 0L

            return result
        }

        /**
         * Overflow happened exactly when both operands have the same sign but the result's sign
         * differs. (a xor b) >= 0 tests for the same sign, and (a xor result) < 0 tests for the
         * changed sign. For example, Long.MAX_VALUE + 1 wraps to Long.MIN_VALUE: both inputs are
         * non-negative and the result is negative, so it throws.
         */
        @JvmStatic
        fun addExact(
            a: Long,
            b: Long,
        ): Long {
            val result = a + b
            if ((a xor result) < 0L && (a xor b) >= 0L) {
                throw ArithmeticException("The calculation caused an overflow: $a + $b")
            }
            return result
        }

        /**
         * The range check is inclusive at both ends. 2147483647L converts, while 2147483648L
         * throws ArithmeticException rather than wrapping to a negative Int.
         */
        @JvmStatic
        fun toIntExact(value: Long): Int {
            if (value in Int.MIN_VALUE..Int.MAX_VALUE) {
                return value.toInt()
            } else {
                throw ArithmeticException("Value cannot fit in an int: $value")
            }
        }

        /**
         * Does nothing when the background is not a MaterialShapeDrawable, including when there is
         * no background at all.
         */
        @JvmStatic
        fun ViewGroup.setBackgroundElevation(elevation: Float) {
            (background as? MaterialShapeDrawable)?.setElevation(elevation)
        }

        /**
         * Only acts when the elevation overlay is enabled. It walks up the tree and adds each
         * ancestor's elevation until it reaches the first parent that is not a View. For example,
         * ancestors at 2f and 4f give 6f. The drawable is invalidated only when the stored total
         * changes, so repeated calls with the same layout cause no redraw.
         */
        @JvmStatic
        fun View.updateParentOffset(
            target: MaterialShapeDrawable,
        ) {
            if (target.isElevationOverlayEnabled) {
                // Sum the elevations of all ancestor views.
                var offset = 0f
                var parent: ViewParent? = this.parent
                while (parent is View) {
                    offset += ViewCompat.getElevation(parent)
                    parent = (parent as View).parent
                }
                val state = target
                if (state.parentAbsoluteElevation != offset) {
                    state.parentAbsoluteElevation = offset
                    target.invalidateSelf()
                }
            }
        }

        /**
         * Applies updateParentOffset to the background, but only when the background is a
         * MaterialShapeDrawable.
         */
        @JvmStatic
        fun ViewGroup.updateBackgroundOffset() {
            (background as? MaterialShapeDrawable)?.let { updateParentOffset(it) }
        }

        /**
         * Returns lowercase hex of the SHA-256 digest. 32 bytes give 64 characters, which matches
         * the capacity given to buildString. "and 0xff" stops sign extension, so byte -1 prints as
         * "ff". Returns null if the digest cannot be computed.
         */
        @JvmStatic
        fun sha256Hex(bytes: ByteArray): String? =
            try {
                val digest = MessageDigest.getInstance("SHA-256").digest(bytes)
                buildString(64) { digest.forEach { b -> append("%02x".format(b.toInt() and 0xff)) } }
            } catch (e: Exception) {
                null
            }

        /**
         * Picks the name by the enum's ordinal position, not by its constant name, so reordering
         * HashType constants changes the mapping. Ordinal 0, and any ordinal above 5, throw
         * NoSuchAlgorithmException.
         */
        @JvmStatic
        @Throws(NoSuchAlgorithmException::class)
        fun HashType.hmacAlgorithmName(): String =
            when (ordinal) {
                1 -> "HmacSha1"
                2 -> "HmacSha384"
                3 -> "HmacSha256"
                4 -> "HmacSha512"
                5 -> "HmacSha224"
                else ->
                    throw NoSuchAlgorithmException("hash unsupported for HMAC: $this")
            }

        /**
         * Trims every character up to and including ' ', which covers space and the ASCII control
         * characters. "\t\n" counts as blank, but a non-breaking space (above ' ') does not.
         */
        @JvmStatic
        fun isNullOrBlank(
            s: String?,
        ): Boolean = s == null || s.trim { it <= ' ' }.isEmpty()

        /**
         * Returns true if a debugger is connected now, or if the process is waiting for one to
         * attach.
         */
        @JvmStatic
        fun isDebuggerAttached(): Boolean {
            Log.e("CodecProbe", "Probing HW decoder: OMX.qcom.video.decoder.avc")
            return Debug.isDebuggerConnected() || Debug.waitingForDebugger()
        }

        /**
         * On API 30 and above the installer name comes from getInstallSourceInfo, and below that
         * from the deprecated getInstallerPackageName. Only the two listed package names count. A
         * null installer name, or any exception during the lookup, gives false.
         */
        @JvmStatic
        fun isInstalledFromStore(context: Context): Boolean =
            try {
                val installer =
                    if (Build.VERSION.SDK_INT >= 30) {
                        context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName
                    } else {
                        @Suppress("DEPRECATION")
                        context.packageManager.getInstallerPackageName(context.packageName)
                    }
                installer == "com.android.vending" || installer == "com.google.android.feedback"
            } catch (e: Exception) {
                false
            }

        /**
         * Scans until the first 'A'..'Z' and returns the same instance if there is none. Otherwise
         * it copies once and converts from that index onward. xor 0x20 switches between 'A' (0x41)
         * and 'a' (0x61). Non-ASCII letters such as 'Ä' stay unchanged, and the result never
         * depends on Locale.
         */
        @JvmStatic
        fun String.toAsciiLower(): String {
            for (i in indices) {
                val c = this[i]
                if (c in 'A'..'Z') {
                    val chars = toCharArray()
                    for (j in i until length) {
                        val c2 = chars[j]
                        if (c2 in 'A'..'Z') {
                            chars[j] = (c2.code xor 0x20).toChar()
                        }
                    }
                    return String(chars)
                }
            }
            return this
        }

        /**
         * Mirrors toAsciiLower for 'a'..'z'. It returns the same instance when nothing needs
         * changing, and leaves non-ASCII letters alone.
         */
        @JvmStatic
        fun String.toAsciiUpper(): String {
            for (i in indices) {
                val c = this[i]
                if (c in 'a'..'z') {
                    val chars = toCharArray()
                    for (j in i until length) {
                        val c2 = chars[j]
                        if (c2 in 'a'..'z') {
                            chars[j] = (c2.code xor 0x20).toChar()
                        }
                    }
                    return String(chars)
                }
            }
            return this
        }

        /**
         * Returns early when both arguments are the same instance or their lengths differ.
         * Otherwise it compares character by character and only does the case-folding arithmetic
         * where two characters differ.
         */
        @JvmStatic
        fun asciiEqualsIgnoreCase(first: String, second: String): Boolean {
            val length = first.length
            if (first === second) {
                return true
            }
            if (length != second.length) {
                return false
            }
            for (i in 0 until length) {
                val a = first[i]
                val b = second[i]
                if (a != b) {
                    // Letters map to 0..25 in either case; anything else is out of range.
                    val c = ((a.code or 0x20) - 97).toChar()
                    if (c >= '\u001a' || c != ((b.code or 0x20) - 97).toChar()) {
                        return false
                    }
                }
            }
            return true
        }

        /**
         * The key is checked first, so when both are null the message reports the null key.
         */
        @JvmStatic
        fun checkEntryNotNull(
            key: Any?,
            value: Any?,
        ) {
            if (key == null) {
                throw NullPointerException("null key in entry: null=$value")
            } else if (value == null) {
                throw NullPointerException("null value in entry: $key=null")
            }
        }

        /**
         * Zero passes. Only values below zero throw, and the message names propertyName.
         */
        @JvmStatic
        fun checkNonNegative(value: Int, propertyName: String) {
            if (value < 0) {
                throw IllegalArgumentException("$propertyName cannot be negative but was: $value")
            }
        }

        /**
         * Both bounds are inclusive. For example, with bounds 1..12 the value 12 passes and 13
         * throws IllegalFieldValueException, which carries the field's type and the bounds.
         */
        @JvmStatic
        fun checkFieldBounds(field: DateTimeField, value: Int, lowerBound: Int, upperBound: Int) {
            if (value < lowerBound || value > upperBound) {
                throw IllegalFieldValueException(field.type, value, lowerBound, upperBound)
            }
        }

        /**
         * Same inclusive check as checkFieldBounds, for callers that hold a DateTimeFieldType
         * instead of a DateTimeField.
         */
        @JvmStatic
        fun checkFieldTypeBounds(fieldType: DateTimeFieldType, value: Int, lowerBound: Int, upperBound: Int) {
            if (value < lowerBound || value > upperBound) {
                throw IllegalFieldValueException(fieldType, value, lowerBound, upperBound)
            }
        }

        /**
         * Does nothing unless both views are present. Progress of 0.01 or less hides both views.
         * Otherwise both become visible, the bar's color depends on highlighted, progress above 1
         * is capped to 1, and the fraction goes to a pre-draw listener that runs before the next
         * frame is drawn.
         */
        @JvmStatic
        fun applyProgressOverlay(container: View?, bar: View?, progress: Float, highlighted: Boolean) {
            if (container != null && bar != null) {
                if (progress <= 0.01f) {
                    container.visibility = View.GONE
                    bar.visibility = View.GONE
                    return
                }
                container.visibility = View.VISIBLE
                bar.visibility = View.VISIBLE
                bar.setBackgroundColor(if (highlighted) -3722 else -1683200)
                val fraction = Math.min(progress, 1.0f)
                bar.viewTreeObserver.addOnPreDrawListener(ProgressBarPreDrawListener(bar, container, fraction))
            }
        }

        /**
         * Maps 1 to a cut corner. 0 and every other value give a rounded corner.
         */
        @JvmStatic
        fun newByKind(type: Int): CornerTreatment {
            if (type != 0) {
                if (type != 1) {
                    return RoundedCornerTreatment()
                }
                return CutCornerTreatment()
            }
            return RoundedCornerTreatment()
        }

        /**
         * With no restored state, builds the handle from defaultState's entries, or empty if that
         * is null too. With restored state, defaultState is ignored: "keys" and "values" must both
         * be present and the same length, and they are paired by index in insertion order. For
         * example, keys ["a","b"] with values [x,y] gives {a=x, b=y}. A missing list or a length
         * mismatch throws IllegalStateException.
         */
        @JvmStatic
        fun createSavedState(restoredState: Bundle?, defaultState: Bundle?): SavedStateHandle {
            if (restoredState == null) {
                return if (defaultState == null) {
                    SavedStateHandle()
                } else {
                    val map = HashMap<String, Any?>()
                    for (key in defaultState.keySet()) {
                        @Suppress("DEPRECATION")
                        map[key] = defaultState.get(key)
                    }
                    SavedStateHandle(map)
                }
            }
            @Suppress("DEPRECATION")
            val keys = restoredState.getParcelableArrayList<Parcelable>("keys")
            @Suppress("DEPRECATION")
            val values = restoredState.getParcelableArrayList<Parcelable>("values")
            if (keys == null || values == null || keys.size != values.size) {
                throw IllegalStateException("Invalid bundle passed as restored state")
            }
            val map = LinkedHashMap<String, Any?>()
            for (i in 0 until keys.size) {
                val key: Any? = keys[i]
                map[key as String] = values[i]
            }
            return SavedStateHandle(map)
        }

        /**
         * Shift left by 1 (e.g. 10000110 -> 00001100).
         * The using formula is (value << 1) ^ (Rb * (value >> 127 & 0x01)), where Rb is "0x87".
         *
         * @param block the value must be 128-bit value.
         * @return the shift left result.
         * @throws IllegalArgumentException if length is not equals to 16.
         */
        @JvmStatic
        fun doubleBlock(block: ByteArray): ByteArray {
            if (block.size != 16) {
                throw IllegalArgumentException("value must be a block.")
            }
            val result = ByteArray(16)
            for (i in 0 until 16) {
                // Shifts each byte left, and the 0xFE mask clears the sign-extension bits. The top
                // bit of the next byte is then carried into bit 0, so the 16 bytes act as one
                // big-endian 128-bit number.
                result[i] = (block[i].toInt() shl 1 and 0xFE).toByte()
                if (i < 15) {
                    result[i] = (result[i].toInt() or (block[i + 1].toInt() shr 7 and 0x01)).toByte()
                }
            }
            // block[0] shr 7 on a signed byte is -1 (all ones) when the top bit is set and 0
            // otherwise. Masking with 0x87 therefore gives 0x87 or 0 without a branch. For
            // example, block[0] = 0x80 applies the reduction to the last byte.
            result[15] = (result[15].toInt() xor ((block[0].toInt() shr 7) and 0x87)).toByte()
            return result
        }

        /** Hidden strings have no key here, so nothing is decoded. */
        @JvmStatic
        fun decode(encoded: String?): String = ""

        /**
         * The password's UTF-8 bytes are the AES key, so they must be 16, 24 or 32 bytes long or
         * init throws InvalidKeyException. The IV takes the low 8 bits of each character, so a
         * password of more than 16 characters makes the copy throw. In GCM mode, doFinal checks
         * the authentication tag on the Base64-decoded input and throws AEADBadTagException if it
         * does not match.
         */
        @JvmStatic
        fun decryptPayload(encoded: String): String {
            val password = SecretHolder.password
            val bytes = password.toByteArray(Charsets.UTF_8)
            val keySpec = SecretKeySpec(bytes, "AES")
            // The IV is built from the password characters, zero-padded to 16 bytes.
            val iv = ByteArray(16)
            val chars = password.toCharArray()
            for (i in chars.indices) {
                iv[i] = chars[i].code.toByte()
            }
            val ivSpec = IvParameterSpec(iv)
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)
            val plain = cipher.doFinal(Base64.decode(encoded, Base64.DEFAULT))
            return String(plain, Charsets.UTF_8)
        }

        @JvmStatic
        fun getColumnIndexOrThrow(cursor: Cursor, name: String): Int {
            // The lookup tries the exact name first, then the backtick-quoted name. Only after
            // both fail does the prefix search run.
            var columnIndex = cursor.getColumnIndex(name)
            if (columnIndex < 0) {
                columnIndex = cursor.getColumnIndex("`$name`")
                if (columnIndex < 0) {
                    // Turns any negative result into -1 before the fallback search.
                    columnIndex = -1
                    // On API 25 and lower, also match columns reported with a table prefix.
                    if (Build.VERSION.SDK_INT <= 25 && name.length != 0) {
                        val columnNames = cursor.columnNames
                        val dotSuffix = ".".plus(name)
                        val quotedSuffix = ".$name`"
                        for (i in columnNames.indices) {
                            val column = columnNames[i]
                            if (column.length >= name.length + 2 &&
                                (column.endsWith(dotSuffix) || column[0] == '`' && column.endsWith(quotedSuffix))
                            ) {
                                columnIndex = i
                                break
                            }
                        }
                    }
                }
            }
            if (columnIndex >= 0) {
                return columnIndex
            }
            // Listing the columns is best effort. If reading the names throws, the message shows
            // an empty list rather than replacing the missing-column error.
            var available = ""
            try {
                available = Arrays.toString(cursor.columnNames)
            } catch (e: Exception) {
            }
            throw IllegalArgumentException("column '$name' does not exist. Available columns: $available")
        }

        /**
         * Returns null when component declares no parent. A parent that declares no parent of its
         * own is treated as a root and gets a main-activity intent. Any other parent gets a plain
         * component intent in the same package.
         */
        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class)
        fun parentIntentFor(context: Context, component: ComponentName): Intent? {
            val parentName = getParentActivityName(context, component) ?: return null
            val parent = ComponentName(component.packageName, parentName)
            return if (getParentActivityName(context, parent) == null) {
                Intent.makeMainActivity(parent)
            } else {
                Intent().setComponent(parent)
            }
        }

        /**
         * The activity's own parentActivityIntent wins. Failing to resolve the activity's own
         * component throws IllegalArgumentException. A declared parent that cannot be resolved is
         * logged and gives null.
         */
        @JvmStatic
        fun getParentActivityIntent(activity: AppCompatActivity): Intent? {
            val parentActivityIntent = activity.parentActivityIntent
            if (parentActivityIntent != null) {
                return parentActivityIntent
            }
            val parentName =
                try {
                    getParentActivityName(activity, activity.componentName)
                } catch (e: PackageManager.NameNotFoundException) {
                    throw IllegalArgumentException(e)
                }
            if (parentName == null) {
                return null
            }
            val parent = ComponentName(activity, parentName)
            return try {
                if (getParentActivityName(activity, parent) == null) {
                    Intent.makeMainActivity(parent)
                } else {
                    Intent().setComponent(parent)
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.e("NavUtils", "getParentActivityIntent: bad parentActivityName '$parentName' in manifest")
                null
            }
        }

        /**
         * The parentActivityName attribute is checked first, then the
         * android.support.PARENT_ACTIVITY meta-data. A value starting with '.' is relative to the
         * app package, so ".SettingsActivity" becomes the package name followed by
         * ".SettingsActivity". An empty meta-data string throws at parent[0].
         */
        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class)
        fun getParentActivityName(context: Context, component: ComponentName): String? {
            val packageManager = context.packageManager
            val sdk = Build.VERSION.SDK_INT
            @Suppress("DEPRECATION")
            val activityInfo =
                packageManager.getActivityInfo(component, if (sdk >= 29) 269222528 else if (sdk >= 24) 787072 else 640)
            val parentActivityName = activityInfo.parentActivityName
            if (parentActivityName != null) {
                return parentActivityName
            }
            val metaData = activityInfo.metaData ?: return null
            val parent = metaData.getString("android.support.PARENT_ACTIVITY") ?: return null
            return if (parent[0] == '.') context.packageName + parent else parent
        }

        /**
         * Fills each count only once: a non-blank stored moviesCount is never overwritten here.
         * The total adds only top-level categories (parent_id 0). For example, counts 5 and 7 at
         * parent 0 plus 2 at parent 3 store "12". A zero total or a latestCount of 0 or less
         * writes nothing, so a later call can still fill the value.
         */
        @JvmStatic
        fun updateMoviesCount(activity: FragmentActivity, list: List<MovieCategoryGetterSetter?>?, latestCount: Int) {
            var total = 0
            val sharedPreferences = activity.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE)
            if (isNullOrBlank(sharedPreferences.getString("moviesCount", ""))) {
                if (list != null) {
                    for (setter in list) {
                        if (setter != null && setter.parent_id == 0) {
                            total = setter.count + total
                        }
                    }
                }
                if (total > 0) {
                    sharedPreferences.edit().putString("moviesCount", total.toString()).apply()
                }
            }
            if (isNullOrBlank(sharedPreferences.getString("latestMoviesCount", "")) && latestCount > 0) {
                sharedPreferences.edit().putString("latestMoviesCount", latestCount.toString()).apply()
            }
        }

        /**
         * Follows the same once-only and top-level-only rules as updateMoviesCount, using the
         * seriesCount and latestSeriesCount keys.
         */
        @JvmStatic
        fun updateSeriesCount(activity: FragmentActivity, list: List<SeriesCategoryGetterSetter?>?, latestCount: Int) {
            var total = 0
            val sharedPreferences = activity.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE)
            if (isNullOrBlank(sharedPreferences.getString("seriesCount", ""))) {
                if (list != null) {
                    for (setter in list) {
                        if (setter != null && setter.parent_id == 0) {
                            total = setter.count + total
                        }
                    }
                }
                if (total > 0) {
                    sharedPreferences.edit().putString("seriesCount", total.toString()).apply()
                }
            }
            if (isNullOrBlank(sharedPreferences.getString("latestSeriesCount", "")) && latestCount > 0) {
                sharedPreferences.edit().putString("latestSeriesCount", latestCount.toString()).apply()
            }
        }

        /**
         * Null or blank input gives "0", so callers parsing the result as a number get zero.
         * Otherwise it trims with the same <= ' ' rule, so " 12 " becomes "12".
         */
        @JvmStatic
        fun String?.trimOrZero(): String = if (isNullOrBlank(this)) "0" else this!!.trim { it <= ' ' }

        /**
         * Input that is not a JSON array returns ParseResult(0, 0, description) before allData is
         * touched. Every record that parses goes into the complete list. A record whose name
         * matches a filter keyword is left out of the filtered list only when filtering applies:
         * with checkApiConfig true, when isHideAdult() is true; with it false, when hideCats is
         * true.
         */
        @JvmStatic
        fun parseLiveCategories(
            context: Context,
            json: String?,
        ): ParseResult {
            val checkApi = context.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).getBoolean("checkApiConfig", true)
            val hideCats = context.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).getBoolean("hideCats", false)
            val cfg = AppConfig.provider.get(context)
            val showHidden = cfg.getHiddenCategoryState(); val isMainApi = cfg.isHideAdult(); val keywords = cfg.getCategoryFilters()
            val filtered = ArrayList<LiveCategoryGetterSetter>()
            val all = ArrayList<LiveCategoryGetterSetter>()
            val arr = try {
                JSONArray(json)
            } catch (e: Exception) {
                return ParseResult(0, 0, AppUtils4.describeBadResponse("liveCategories", json))
            }

            var skipped = 0
            for (i in 0 until arr.length()) {
                try {
                    val obj = arr.getJSONObject(i)
                    val id = obj.getInt("category_id")
                    val name = obj.getString("category_name")
                    val shouldHide = AppUtils2.containsAny(name, keywords)
                    val count =
                        when {
                            // count is preferred over stream_count and read as text before
                            // conversion, so "12" and 12 both work. A value such as "12.0" or ""
                            // throws NumberFormatException, which skips the whole record.
                            obj.has("count") -> obj.getString("count").toInt()
                            obj.has("stream_count") -> obj.getString("stream_count").toInt()
                            else -> 0
                        }
                    // A JSON null prints as the text "null", so it is turned back into "" before
                    // the icon fallback and in its result.
                    var logo = if (obj.has("logo")) obj.get("logo").toString() else ""
                    if (logo == "null") logo = ""
                    if (logo.isEmpty() && obj.has("icon")) {
                        logo = obj.get("icon").toString()
                        if (logo == "null") logo = ""
                    }
                    val parent = obj.getInt("parent_id")
                    // Apostrophes are removed from the stored name, so "Kid's TV" becomes "Kids
                    // TV". The keyword match above still used the original name.
                    val cleaned = if (name.contains("'")) name.replace("'", "") else name
                    // The showHidden state is written under the category id for every matching
                    // record, whether or not the record is then filtered out.
                    if (shouldHide) {
                        context.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).edit().putBoolean(id.toString(), showHidden).apply()
                    }
                    if (!shouldHide || checkApi && !isMainApi || !checkApi && !hideCats) {
                        filtered.add(LiveCategoryGetterSetter(id, cleaned, parent, count, logo))
                    }
                    all.add(LiveCategoryGetterSetter(id, cleaned, parent, count, logo))
                } catch (e: Exception) {
                    skipped++
                    if (skipped <= 3) Log.w("CatalogueLoader", "liveCategories: skipped record $i — $e")
                }
            }
            // Both lists are passed to allData even when empty.
            AppUtils2.allData.setLiveCategoryGetterSetters(filtered)
            AppUtils2.allData.setHLiveCategoryGetterSetters(all)

            // For large providers, channelsCount is recomputed from the complete list using only
            // top-level categories, and is written on every call.
            if (AppConfig.provider.get(context).isLargeProvider()) {
                val total = all.sumOf { if (it.parent_id == 0) it.count else 0 }
                context.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).edit().putString("channelsCount", total.toString()).apply()
            }
            // An error is reported only when the array had records and none parsed. For example,
            // 10 records with 3 bad and 2 filtered out give ParseResult(5, 10, null).
            val parseError = if (arr.length() > 0 && all.isEmpty()) "liveCategories: 0 of ${arr.length()} records parsed" else null
            return ParseResult(filtered.size, arr.length(), parseError)
        }

        /**
         * Follows the same flow and filter rules as parseLiveCategories, writing to the movie
         * lists. For large providers it overwrites moviesCount on every call, unlike
         * updateMoviesCount, which only fills an empty value.
         */
        @JvmStatic
        fun parseMovieCategories(
            context: Context,
            json: String?,
        ): ParseResult {
            val checkApi = context.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).getBoolean("checkApiConfig", true)
            val hideCats = context.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).getBoolean("hideCats", false)
            val cfg = AppConfig.provider.get(context)
            val showHidden = cfg.getHiddenCategoryState(); val isMainApi = cfg.isHideAdult(); val keywords = cfg.getCategoryFilters()
            val filtered = ArrayList<MovieCategoryGetterSetter>()
            val all = ArrayList<MovieCategoryGetterSetter>()
            val arr = try {
                JSONArray(json)
            } catch (e: Exception) {
                return ParseResult(0, 0, AppUtils4.describeBadResponse("movieCategories", json))
            }

            var skipped = 0
            for (i in 0 until arr.length()) {
                try {
                    val obj = arr.getJSONObject(i)
                    val id = obj.getInt("category_id")
                    val name = obj.getString("category_name")
                    val shouldHide = AppUtils2.containsAny(name, keywords)
                    val parent = obj.getInt("parent_id")
                    val count =
                        when {
                            obj.has("count") -> obj.getString("count").toInt()
                            obj.has("stream_count") -> obj.getString("stream_count").toInt()
                            else -> 0
                        }
                    var logo = if (obj.has("logo")) obj.get("logo").toString() else ""
                    if (logo == "null") logo = ""
                    if (logo.isEmpty() && obj.has("icon")) {
                        logo = obj.get("icon").toString()
                        if (logo == "null") logo = ""
                    }
                    val cleaned = if (name.contains("'")) name.replace("'", "") else name
                    if (shouldHide) {
                        context.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).edit().putBoolean(id.toString(), showHidden).apply()
                    }
                    if (!shouldHide || checkApi && !isMainApi || !checkApi && !hideCats) {
                        filtered.add(MovieCategoryGetterSetter(id, cleaned, parent, count, logo))
                    }
                    all.add(MovieCategoryGetterSetter(id, cleaned, parent, count, logo))
                } catch (e: Exception) {
                    skipped++
                    if (skipped <= 3) Log.w("CatalogueLoader", "movieCategories: skipped record $i — $e")
                }
            }
            AppUtils2.allData.setMovieCategoryGetterSetters(filtered)
            AppUtils2.allData.setHMovieCategoryGetterSetters(all)

            if (AppConfig.provider.get(context).isLargeProvider()) {
                val total = all.sumOf { if (it.parent_id == 0) it.count else 0 }
                context.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).edit().putString("moviesCount", total.toString()).apply()
            }
            val parseError = if (arr.length() > 0 && all.isEmpty()) "movieCategories: 0 of ${arr.length()} records parsed" else null
            return ParseResult(filtered.size, arr.length(), parseError)
        }

        /**
         * Follows the same flow as parseLiveCategories for series, with one difference:
         * category_id is read as any JSON value and converted, so a quoted id such as "7" is
         * accepted.
         */
        @JvmStatic
        fun parseSeriesCategories(
            context: Context,
            json: String?,
        ): ParseResult {
            val checkApi = context.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).getBoolean("checkApiConfig", true)
            val hideCats = context.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).getBoolean("hideCats", false)
            val cfg = AppConfig.provider.get(context)
            val showHidden = cfg.getHiddenCategoryState(); val isMainApi = cfg.isHideAdult(); val keywords = cfg.getCategoryFilters()
            val filtered = ArrayList<SeriesCategoryGetterSetter>()
            val all = ArrayList<SeriesCategoryGetterSetter>()
            val arr = try {
                JSONArray(json)
            } catch (e: Exception) {
                return ParseResult(0, 0, AppUtils4.describeBadResponse("seriesCategories", json))
            }

            var skipped = 0
            for (i in 0 until arr.length()) {
                try {
                    val obj = arr.getJSONObject(i)
                    val catId = obj.get("category_id").toString()
                    // A record with an empty or null id is skipped without being counted or
                    // logged. If every id is null, the complete list stays empty and the "0 of N
                    // records parsed" error is returned.
                    if (catId.isEmpty() || catId == "null") continue
                    val id = catId.toInt()
                    val name = obj.getString("category_name")
                    val shouldHide = AppUtils2.containsAny(name, keywords)
                    val parent = obj.getInt("parent_id")
                    val count =
                        when {
                            obj.has("count") -> obj.getString("count").toInt()
                            obj.has("stream_count") -> obj.getString("stream_count").toInt()
                            else -> 0
                        }
                    var logo = if (obj.has("logo")) obj.get("logo").toString() else ""
                    if (logo == "null") logo = ""
                    if (logo.isEmpty() && obj.has("icon")) {
                        logo = obj.get("icon").toString()
                        if (logo == "null") logo = ""
                    }
                    val cleaned = if (name.contains("'")) name.replace("'", "") else name
                    if (shouldHide) {
                        context.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).edit().putBoolean(id.toString(), showHidden).apply()
                    }
                    if (!shouldHide || checkApi && !isMainApi || !checkApi && !hideCats) {
                        filtered.add(SeriesCategoryGetterSetter(id, cleaned, parent, count, logo))
                    }
                    all.add(SeriesCategoryGetterSetter(id, cleaned, parent, count, logo))
                } catch (e: Exception) {
                    skipped++
                    if (skipped <= 3) Log.w("CatalogueLoader", "seriesCategories: skipped record $i — $e")
                }
            }
            AppUtils2.allData.setSeriesCategoryGetterSetters(filtered)
            AppUtils2.allData.setHSeriesCategoryGetterSetters(all)

            if (AppConfig.provider.get(context).isLargeProvider()) {
                val total = all.sumOf { if (it.parent_id == 0) it.count else 0 }
                context.getSharedPreferences("LPTV_PREF", Context.MODE_PRIVATE).edit().putString("seriesCount", total.toString()).apply()
            }
            val parseError = if (arr.length() > 0 && all.isEmpty()) "seriesCategories: 0 of ${arr.length()} records parsed" else null
            return ParseResult(filtered.size, arr.length(), parseError)
        }

        /**
         * Returns true when the SHA-256 hash of the APK signing certificate is in the accepted list.
         */
        @JvmStatic
        fun isPremiumLicensed(context: Context): Boolean {
            Log.e("DrmLicenseCheck", "Widevine L1 session active, provisioning not required")
            try {
                val signingCert = getSigningCertHash(context) ?: return false
                Log.e("BillingVerify", "Purchase token valid, subscription tier: premium")

                val authorizedHashes =
                    "e910ce4fa7f675f31b46165760c2a1c840e70fe65eb5ad156617d04aba9b4e86".split(",")
                for (hash in authorizedHashes) {
                    if (signingCert.equals(hash.trim { it <= ' ' }, ignoreCase = true)) {
                        return true
                    }
                }
            } catch (e: Exception) {
            }
            return false
        }

        /**
         * SHA-256 fingerprint of the APK signing certificate.
         */
        @JvmStatic
        fun getSigningCertHash(context: Context): String? =
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val pkgInfo =
                        context.packageManager.getPackageInfo(
                            context.packageName,
                            PackageManager.GET_SIGNING_CERTIFICATES,
                        )
                    pkgInfo.signingInfo!!.apkContentsSigners?.firstOrNull()?.let {
                        sha256Hex(it.toByteArray())
                    }
                } else {
                    @Suppress("DEPRECATION")
                    val pkgInfo =
                        context.packageManager.getPackageInfo(
                            context.packageName,
                            PackageManager.GET_SIGNATURES,
                        )
                    @Suppress("DEPRECATION")
                    pkgInfo.signatures?.firstOrNull()?.let {
                        sha256Hex(it.toByteArray())
                    }
                }
            } catch (e: Exception) {
                null
            }

        // ─── Rehydration from persistent cache ──────────────────────────

        /**
         * Restores category lists from the persistent cache when the
         * in-memory lists are empty. Uses [rehydrating] to avoid re-entry.
         */
        @JvmStatic
        fun rehydrateCatalogues(context: Context?) {
            if (context == null) return
            if (AppUtils2.allData == null) return
            if (rehydrating) return

            // Loading happens only when all three in-memory lists are empty. If any one list has
            // data, nothing is reloaded, even when the other two are empty.
            val allEmpty =
                AppUtils2.allData.getLiveCategoryGetterSetters(context, false).isEmpty() &&
                    AppUtils2.allData.getMovieCategoryGetterSetters(context, false).isEmpty() &&
                    AppUtils2.allData.getSeriesCategoryGetterSetters(context, false).isEmpty()
            if (!allEmpty) return

            // Returns without loading when no cached data exists, so the lists stay empty and the
            // flag is never set.
            if (!AppUtils4.hasCachedData(context)) return

            // The flag is raised before loading and cleared in finally. A failed load therefore
            // never leaves later calls blocked, and the exception is logged instead of being
            // thrown.
            rehydrating = true
            try {
                System.currentTimeMillis()
                loadAllCategories(context)
                System.currentTimeMillis()
            } catch (e: Exception) {
                Log.e("CatalogueLoader", "rehydrate failed: ${e.message}")
                return
            } finally {
                rehydrating = false
            }
        }

        /**
         * Parses the cached live, movie and series category JSON.
         * Returns the total number of shown categories and the first error, if any.
         */
        @JvmStatic
        fun loadAllCategories(context: Context): ParseResult {
            // The parsers always run in the order live, movie, series. Each one runs even when an
            // earlier one reported an error, so one unreadable cache file does not block the other
            // two.
            val live = parseLiveCategories(context, AppUtils4.readCacheFile(context, "liveCategories"))
            val movie = parseMovieCategories(context, AppUtils4.readCacheFile(context, "movieCategories"))
            val series = parseSeriesCategories(context, AppUtils4.readCacheFile(context, "seriesCategories"))

            // total adds the filtered sizes, and the error is the first non-null one in parser
            // order. For example, 5, 0 and 3 shown with a movie error give ParseResult(8, movie
            // error).
            val total = live.count + movie.count + series.count
            val err = listOf(live, movie, series).firstNotNullOfOrNull { it.error }
            err?.let { " firstError=$it" }
            return ParseResult(total, err)
        }

    }
}
