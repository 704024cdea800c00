/*
 * Static helpers for an Android player app, plus a few abstract members that subclasses implement.
 * The file-cache helpers all work in one folder, filesDir/data_cache: text caches use the ".dat"
 * suffix and Java-serialized caches use ".ser". mergeJsonArrays, hasCachedData and
 * describeCacheStatus build on the .dat readers and writers. The other groups are D-pad focus
 * wiring, RecyclerView scrollbar arithmetic, key dispatch for older API levels, launching a chosen
 * external video player, AES decoding, and size formatting. dispatchKeyEvent keeps its reflective
 * lookups in static fields, so each lookup runs only once per process.
 */
package unnamed;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.view.KeyEventDispatcher;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.belsatec.player.Activities.SettingActivity;
import com.belsatec.player.Activities.SplashActivity;
import com.belsatec.player.GetterSetter.AppInfo;
import com.belsatec.player.R;
import com.google.android.gms.common.wrappers.Wrappers;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.collections.ArraysKt;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Instances only carry the empty callback hooks, postOnMainThread and the abstract interpolation
 * and typeface members; every other member is static and needs no instance.
 */
public abstract class AppUtils4 {

    public static ImageLoader imageLoader;
    public static Uri sharedUri;
    public static boolean actionBarMethodChecked;
    /**
     * Holds the action bar's onMenuKeyEvent method once dispatchKeyEvent has looked it up. It
     * stays null if the method does not exist, and actionBarMethodChecked stops any retry.
     */
    public static Method actionBarOnMenuKeyMethod;
    public static boolean dialogKeyListenerChecked;
    /**
     * Holds Dialog's private key-listener field once it has been made accessible.
     * dialogKeyListenerChecked records that the lookup was tried, whether or not it succeeded.
     */
    public static Field dialogKeyListenerField;
    public static final SlotResult UNDEFINED = new SlotResult("UNDEFINED", 6);
    public static final SlotResult REUSABLE_CLAIMED = new SlotResult("REUSABLE_CLAIMED", 6);

    /**
     * Returns true as soon as any one of the three category .dat caches exists with at least one
     * byte, so one warm category is enough. A zero-length file counts as no data.
     */
    public static boolean hasCachedData(Context context) {
        String[] assetSyncDate = {"liveCategories", "movieCategories", "seriesCategories"};
        for (String cacheKey : assetSyncDate) {
            File file = new File(context.getFilesDir() + "/data_cache/" + cacheKey + ".dat");
            if (file.exists() && file.length() > 0) return true;
        }
        return false;
    }

    /**
     * Depth-first search that skips each non-visible child together with its whole subtree. It
     * returns at the first focusable visible descendant, at any depth.
     */
    public static boolean hasFocusableChild(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) continue;
            if (child.isFocusable()) {
                return true;
            }
            if (child instanceof ViewGroup && hasFocusableChild((ViewGroup) child)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing unless R.id.layout_app is a ViewGroup.
     */
    public static void setupLayoutListener(final FragmentActivity activity) {
        ViewGroup viewGroup;
        View rootView = activity.findViewById(R.id.layout_app);
        if (!(rootView instanceof ViewGroup)) return;
        viewGroup = (ViewGroup) rootView;

        final PlayerEngineHandler handler = new PlayerEngineHandler(13, viewGroup);

        // A one-element array, so the listener holds the same mutable counter for as long as it
        // stays registered.
        final int[] stableCount = {0};

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutFocusListener(0, handler, stableCount));
    }

    /**
     * Walks up the parent chain starting at childView itself, so passing the layout as its own
     * child returns true. The walk stops when a parent is not a View (the window root) and then
     * returns false.
     */
    public static boolean isDescendantOf(LinearLayout linearLayout, View childView) {

        View current = childView;
        while (current != null) {
            if (current == linearLayout) {
                return true;
            }
            Object parent = current.getParent();
            if (!(parent instanceof View)) {
                break;
            }
            current = (View) parent;
        }
        return false;
    }

    public static boolean verifyCopyright(Context context) {
        if (context == null) return true;
        try {
            String determineEdgeTreatment = buildKey();
            String itemView = context.getString(R.string.settings_copyright);
            String lockPlayerControls = context.getString(R.string.settings_copyright_format);
            if (itemView != null && lockPlayerControls != null) {
                return itemView.contains(determineEdgeTreatment) && lockPlayerControls.contains(determineEdgeTreatment);
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * new BigDecimal(double) keeps the exact binary value, so HALF_UP acts on that value and not
     * on the decimal literal. For example, 2.675 is stored just under 2.675 and rounds to 2.67 at
     * two places.
     */
    public static double roundDouble(int decimalPlaces, double value) {
        return new BigDecimal(value).setScale(decimalPlaces, RoundingMode.HALF_UP).doubleValue();
    }

    public static final int[] xorKey = {0x5A, 0xC3, 0x17, 0x9E, 0x42, 0x6B, 0xD1, 0x38};
    public static final int[] keyPartA = {0x02, 0xB7, 0x65, 0xFB, 0x23, 0x06, 0xFC, 0x75};
    public static final int[] keyPartB = {0x3B, 0xB0, 0x63, 0xFB, 0x30, 0x18, 0xF1, 0x77};
    public static final int[] keyPartC = {0x0E, 0x97, 0x37, 0xCE, 0x2E, 0x0A, 0xA8, 0x5D, 0x28};
    /**
     * Filled in lazily by buildKey. It is volatile so other threads see the finished string; two
     * threads racing on the first call compute the same value.
     */
    public static volatile String cachedKey;

    /**
     * Joins keyPartA, keyPartB and keyPartC (8 + 8 + 9 = 25 values) and XORs each with xorKey,
     * cycling through it by index modulo 8. The result is one 25-char string, cached after the
     * first call.
     */
    public static String buildKey() {
        if (cachedKey != null) return cachedKey;
        int[] raw = new int[keyPartA.length + keyPartB.length + keyPartC.length];
        int idx = 0;
        for (int v : keyPartA) raw[idx++] = v;
        for (int v : keyPartB) raw[idx++] = v;
        for (int v : keyPartC) raw[idx++] = v;

        char[] result = new char[raw.length];
        for (int i = 0; i < raw.length; i++) {
            result[i] = (char) (raw[i] ^ xorKey[i % xorKey.length]);
        }
        cachedKey = new String(result);
        return cachedKey;
    }

    /**
     * Converts bytes to KB and MB by dividing by 1024. Anything over 1024 MB is rejected outright.
     * Sizes over 1 MB pass only if the two-place rounded MB value, cast to int, is at most 15:
     * 15.9 MB truncates to 15 and passes, 16 MB fails. Sizes of 1 MB or less always pass.
     */
    public static boolean isWithinSizeLimit(double byteSize) {
        double kilobytes = byteSize / 1024;
        double megabytes = (kilobytes / 1024);
        if (megabytes > 1024)
            return false;
        if (kilobytes > 1024)
            return (int) roundDouble(2, megabytes) <= 15;
        return true;
    }

    public static void writeSerializedCache(Context context, String key, Object data) {
        // Null data writes nothing, and any existing file for the key is left as it is.
        if (data == null) return;
        File cacheDir = new File(context.getFilesDir() + "/data_cache/");
        if (!cacheDir.exists()) cacheDir.mkdirs();
        File cacheFile = new File(cacheDir, key.concat(".ser"));
        ObjectOutputStream oos = null;
        try {
            // Uses a 64 KB buffer so large object graphs are not written in many tiny writes.
            oos = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(cacheFile), 65536));
            oos.writeObject(data);
            oos.flush();
        } catch (IOException e) {
            Log.e("FileUtils", "Error saving serialized " + key + ": " + e.getMessage());
            // An I/O failure or OOM removes the possibly half-written file, so readSerializedCache
            // never meets a truncated stream.
            cacheFile.delete();
        } catch (OutOfMemoryError e) {
            Log.e("FileUtils", "OOM saving serialized " + key + ": " + e.getMessage());
            cacheFile.delete();
        } finally {
            if (oos != null) try {
                oos.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Returns null when the file is missing or empty, and on any read failure. Any Exception, such
     * as a corrupt stream or a changed class, deletes the file so the next call misses cleanly. An
     * OOM keeps the file.
     */
    public static Object readSerializedCache(Context context, String key) {
        File cacheFile = new File(context.getFilesDir() + "/data_cache/" + key + ".ser");
        if (!cacheFile.exists() || cacheFile.length() == 0) return null;
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(new BufferedInputStream(new FileInputStream(cacheFile), 65536));
            return ois.readObject();
        } catch (Exception e) {
            Log.e("FileUtils", "Error reading serialized " + key + ": " + e.getMessage());
            cacheFile.delete();
        } catch (OutOfMemoryError e) {
            Log.e("FileUtils", "OOM reading serialized " + key + ": " + e.getMessage());
        } finally {
            if (ois != null) try {
                ois.close();
            } catch (IOException ignored) {
            }
        }
        return null;
    }


    /**
     * Looks for the existing array first in the in-memory map and then in the .dat file. It
     * appends each incoming object whose idField is non-empty and not seen yet, so existing items
     * keep their order and win on duplicates. The result is written back to both the map and the
     * file.
     */
    public static String mergeJsonArrays(Context context, HashMap cache, String cacheKey, String newJson, String idField) {
        String existingJson = (String) cache.get(cacheKey);
        if (existingJson == null) {
            existingJson = readCacheFile(context, cacheKey);
        }

        String result;
        try {
            JSONArray existing = (existingJson != null && !existingJson.isEmpty()) ? new JSONArray(existingJson) : new JSONArray();
            JSONArray incoming = (newJson != null && !newJson.isEmpty()) ? new JSONArray(newJson) : new JSONArray();
            // Existing items without the field add "" to seen; this never matters because incoming
            // items with an empty id are skipped anyway.
            HashSet<String> seen = new HashSet<>();
            for (int i = 0; i < existing.length(); i++) {
                JSONObject item = existing.optJSONObject(i);
                if (item != null) {
                    seen.add(item.optString(idField, ""));
                }
            }
            for (int i = 0; i < incoming.length(); i++) {
                JSONObject item = incoming.optJSONObject(i);
                if (item != null) {
                    String id = item.optString(idField, "");
                    // Example: existing [{id:1},{id:2}] and incoming [{id:2},{id:3},{}] give
                    // [{id:1},{id:2},{id:3}]. The duplicate and the id-less object are dropped.
                    if (!id.isEmpty() && !seen.contains(id)) {
                        existing.put(item);
                        seen.add(id);
                    }
                }
            }
            result = existing.toString();
        } catch (Exception e) {
            StringUtils.logError(e, new StringBuilder("mergeLiveStreamsJson error: "), "FileMerge");
            // If either JSON string fails to parse, the raw new JSON replaces the cache. A null
            // newJson puts null into the map, and writeCacheFile then writes nothing.
            result = newJson;
        }

        cache.put(cacheKey, result);
        writeCacheFile(context, cacheKey, result);

        return result;
    }

    /**
     * Hides the soft keyboard for the given view.
     *
     * @param view                  The view whose window token is used
     * @param allowKeyboardToRemain If true, the keyboard is not hidden
     */
    public static void hideSoftInput(View view, boolean allowKeyboardToRemain) {
        if (view == null) return;

        Context context = view.getContext();
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;

        // Only hide when the keyboard is not meant to stay
        if (!allowKeyboardToRemain) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Reads data cache from file
     */
    public static String readCacheFile(Context context, String cacheKey) {
        // A missing file yields null. An existing empty file yields "", which mergeJsonArrays
        // treats as an empty array.
        File cacheFile = new File(context.getFilesDir() + "/data_cache/" + cacheKey + ".dat");
        if (!cacheFile.exists()) return null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(cacheFile), 16384);
            // The file length in bytes is only a capacity hint, clamped to int range, so that
            // large caches do not grow the builder many times.
            StringBuilder sb = new StringBuilder((int) Math.min(cacheFile.length(), Integer.MAX_VALUE));
            char[] buffer = new char[4096];
            int read;
            while ((read = reader.read(buffer)) != -1) sb.append(buffer, 0, read);
            return sb.toString();
        } catch (IOException e) {
            Log.e("FileUtils", "Error reading " + cacheKey + ": " + e.getMessage());
        } catch (OutOfMemoryError e) {
            // OOM is caught like an I/O error, and the caller sees null as if there were no cache.
            Log.e("FileUtils", "OOM reading " + cacheKey + ": " + e.getMessage());
        } finally {
            if (reader != null) try {
                reader.close();
            } catch (IOException ignored) {
            }
        }
        return null;
    }

    /**
     * Writes data cache to file
     */
    public static void writeCacheFile(Context context, String key, String value) {
        // A null key or value writes nothing. Unlike writeSerializedCache, a failed write does not
        // delete the file.
        if (key == null || value == null) return;
        File cacheDir = new File(context.getFilesDir() + "/data_cache/");
        if (!cacheDir.exists()) cacheDir.mkdirs();
        File cacheFile = new File(cacheDir, key + ".dat");
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new FileWriter(cacheFile), 8192);
            int len = value.length();
            // Writes in 4096-char slices. For a 10000-char value that is 4096, 4096 and then 1808
            // chars.
            for (int i = 0; i < len; i += 4096) {
                writer.write(value, i, Math.min(len, i + 4096) - i);
            }
            writer.flush();
        } catch (IOException e) {
            Log.e("FileUtils", "Error saving " + key + ": " + e.getMessage());
        } catch (OutOfMemoryError e) {
            Log.e("FileUtils", "OOM saving " + key + ": " + e.getMessage());
        } finally {
            if (writer != null) try {
                writer.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Deletes data cache file
     */
    public static void deleteDataCache(Context context, String key) {
        // Removes only the text (.dat) cache; the serialized (.ser) cache for the same key is
        // handled by deleteSerializedCache.
        File cacheFile = new File(context.getFilesDir() + "/data_cache/" + key + ".dat");
        if (cacheFile.exists()) {
            cacheFile.delete();
        }
    }

    /**
     * Deletes serialized cache file
     */
    public static void deleteSerializedCache(Context context, String key) {
        File cacheFile = new File(context.getFilesDir() + "/data_cache/" + key + ".ser");
        if (cacheFile.exists()) {
            cacheFile.delete();
        }
    }

    /**
     * Uses the same non-empty rule as readSerializedCache, so a true result means a read will at
     * least be tried.
     */
    public static boolean hasSerializedCache(Context context, String key) {
        File cacheFile = new File(context.getFilesDir() + "/data_cache/" + key + ".ser");
        return cacheFile.exists() && cacheFile.length() > 0;
    }

    /**
     * Builds a message describing why a response body is not a JSON array.
     */
    public static String describeBadResponse(String label, String body) {
        // Classifies by the first non-blank character only, so it is meant for a body that has
        // already failed to parse as an array. For example, "  <html>" gives "label: expected JSON
        // array, got HTML".
        if (body == null) return StringUtils.concat(label, ": no response");
        String trimmed = body.trim();
        if (trimmed.isEmpty()) return StringUtils.concat(label, ": empty response");
        char first = trimmed.charAt(0);
        if (first == '{') return StringUtils.concat(label, ": expected JSON array, got object");
        if (first == '<') return StringUtils.concat(label, ": expected JSON array, got HTML");
        // Any other leading character is quoted; for example, "ok" gives "label: expected JSON
        // array, got 'o'".
        return label + ": expected JSON array, got '" + first + "'";
    }

    /**
     * Builds a one-line summary of the three category caches, such as "live=2048B movie=missing
     * series=0B". An empty file shows as 0B, not as missing.
     */
    public static String describeCacheStatus(SplashActivity activityRef) {
        String[] keys = {"liveCategories", "movieCategories", "seriesCategories"};
        String[] names = {"live", "movie", "series"};
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.length; i++) {
            File cacheFile = new File(StringUtils.concatArgs(
                    new StringBuilder().append(activityRef.getFilesDir()).append("/data_cache/"), keys[i], ".dat"));
            if (sb.length() > 0) sb.append(' ');
            sb.append(names[i]).append('=').append(cacheFile.exists() ? cacheFile.length() + "B" : "missing");
        }
        return sb.toString();
    }

    /**
     * Returns the distance from (x, y) to the farthest corner of the rectangle
     * (0,0)-(right,bottom). For (10,10) in a 100x50 box, the corner distances are about 14.1,
     * 90.6, 98.5 and 41.2, so it returns about 98.5. Ties fall through to a later branch that
     * holds the same value.
     */
    public static float maxDistanceToCorner(float x, float y, float right, float bottom) {
        float sqrt = (float) Math.hypot(0.0f - x, 0.0f - y);
        float sqrt2 = (float) Math.hypot(right - x, 0.0f - y);
        float sqrt3 = (float) Math.hypot(right - x, bottom - y);
        float sqrt4 = (float) Math.hypot(0.0f - x, bottom - y);
        return (sqrt > sqrt2 && sqrt > sqrt3 && sqrt > sqrt4) ? sqrt : (sqrt2 > sqrt3 && sqrt2 > sqrt4) ? sqrt2 : sqrt3 > sqrt4 ? sqrt3 : sqrt4;
    }

    /**
     * Finds the first stored external player whose app name matches exactly. It grants that
     * package URI access and sends it an ACTION_VIEW video intent. Returns true only if the
     * activity start succeeds. A failed start returns false at once without trying later entries,
     * and no match also returns false.
     */
    public static boolean launchExternalPlayer(Context context, String uri,
                                               String appName,
                                               String vodId, int vodType,
                                               long resumePositionMs) {
        if (context == null || uri == null || appName == null || appName.trim().isEmpty())
            return false;
        try {
            // Sanity-check playback meta before touching progress tracking.
            boolean hasMeta = vodId != null && vodType >= 0;

            // The player list is read from the database on every call.
            DatabaseHelper2 db = new DatabaseHelper2(context);
            ArrayList<AppInfo> playerList = db.getExternalPlayers();

            for (int i = 0; i < playerList.size(); i++) {
                if (!appName.equals(playerList.get(i).getAppName())) continue;

                String pkgName = playerList.get(i).getPkgName();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                try {
                    // A failed grant is ignored; the read and write grant flags on the intent are
                    // still set.
                    context.grantUriPermission(pkgName, Uri.parse(uri),
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } catch (Exception ignored) {
                }
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setPackage(pkgName);
                intent.setDataAndType(Uri.parse(uri), "video/*");

                long positionMs = 0;
                long resolvedResumeMs = 0;
                if (hasMeta) {
                    // The saved position and saved duration are looked up only with a non-null id
                    // and a non-negative type. When no duration is saved, the caller's
                    // resumePositionMs, floored at 0, is used instead.
                    positionMs = (vodId != null && vodType >= 0)
                            ? ProgressManager.getInstance().getSavedPosition(vodType, vodId) : 0;
                    resolvedResumeMs = (vodId != null && vodType >= 0)
                            ? ProgressManager.getInstance().getSavedDuration(vodType, vodId) : 0;
                    if (resolvedResumeMs <= 0) {
                        resolvedResumeMs = Math.max(0, resumePositionMs);
                    }
                }

                // VLC packages get the position as a long with from_start=false. All other players
                // get it cast to int milliseconds. A position of 0 adds no extras, so the player
                // starts from the beginning.
                if (positionMs > 0) {
                    if (pkgName != null && pkgName.startsWith("org.videolan")) {
                        intent.putExtra("position", positionMs);
                        intent.putExtra("from_start", false);
                    } else {
                        intent.putExtra("position", (int) positionMs);
                    }
                }

                // An MX Player launch with metadata from an Activity asks for a result with
                // return_result and request code 8721. Every other launch gets
                // FLAG_ACTIVITY_NEW_TASK so a non-Activity context can start it.
                boolean isMxPlayer = pkgName != null && pkgName.startsWith("com.mxtech.videoplayer");
                boolean wantsResult = hasMeta && isMxPlayer && (context instanceof Activity);
                if (wantsResult) {
                    intent.putExtra("return_result", true);
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                try {
                    if (wantsResult) {
                        ((Activity) context).startActivityForResult(intent, 8721);
                    } else {
                        context.startActivity(intent);
                    }

                    // On a successful start, the launched item is recorded in PlaybackHelpers.
                    if (hasMeta) {
                        PlaybackHelpers.lastVodId = vodId;
                        PlaybackHelpers.lastVodType = vodType;
                        Math.max(0, positionMs);
                        PlaybackHelpers.lastResumeMs = Math.max(0, resolvedResumeMs);
                        SystemClock.elapsedRealtime();
                    }
                    return true;
                } catch (Exception startEx) {
                    Log.e("ExtPlayer", "launchExternalPlayer: startActivity failed for package '" + pkgName + "'", startEx);
                    return false;
                }
            }
            Log.w("ExtPlayer", "launchExternalPlayer: no matching installed player for '" + appName + "'");
        } catch (Exception e) {
            Log.e("ExtPlayer", "launchExternalPlayer: unexpected error", e);
        }
        return false;
    }


    /**
     * The returned list is immutable and holds exactly one element, which may be null.
     */
    public static List singletonList2(Object element) {
        List singletonList = Collections.singletonList(element);
        return singletonList;
    }


    /**
     * Returns the SHA-1 of the package's signing certificate. It returns null when the package has
     * zero or several signatures, or when no SHA1 digest can be created after two tries. An
     * unknown package throws NameNotFoundException to the caller.
     */
    public static byte[] getSignatureSha1(Context context, String pkgName) throws PackageManager.NameNotFoundException {
        PackageInfo packageInfo = Wrappers.packageManager(context).getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
        if (packageInfo.signatures == null || packageInfo.signatures.length != 1)
            return null;
        MessageDigest algorithms = null;
        for (int i = 0; i < 2; ++i) {
            try {
                algorithms = MessageDigest.getInstance("SHA1");
                if (algorithms != null) {
                    break;
                }
            } catch (NoSuchAlgorithmException ex) {
            }
        }
        if (algorithms == null)
            return null;
        return algorithms.digest(packageInfo.signatures[0].toByteArray());
    }


    /**
     * Empty hook that subclasses may override.
     */
    public void onVideoTap(boolean z) {
    }

    public void onControlsVisibilityChanged(boolean visible) {
    }

    public void postOnMainThread(int startPreviewDelay) {
        // Posts to the main looper, so it can be called from any thread. The runnable runs after
        // the current main-thread message finishes.
        new Handler(Looper.getMainLooper()).post(new ScrollToPositionRunnable(startPreviewDelay, 7, this));
    }

    public abstract double derivative(double d);

    public abstract void derivativeVector(double d, double[] dArr);

    public abstract double evaluate(double d);

    public abstract void evaluateFloats(double d, float[] fArr);

    public abstract void evaluateVector(double d, double[] dArr);

    public abstract double[] getKnots();

    public abstract void setInterpolationMode(int mode);

    public abstract void setTypeface(Typeface typeface);

    public abstract void setTypefaceStyle(Typeface typeface, boolean z);

    /**
     * Goes through ImageLoader.instance, not the static imageLoader field of this class.
     */
    public static void loadImage(final FragmentActivity context, String imageUrl, final ImageView imageView) {
        ImageLoader.instance.with(context).load(imageUrl).into(imageView);
    }

    /**
     * The key is the SHA-256 of the UTF-8 key string, which gives 32 bytes and so AES-256. The
     * Base64 data must hold a 16-byte IV followed by the ciphertext. Any failure, including a bad
     * key or bad padding, is rethrown unchanged through sneakyThrow.
     */
    public static String decryptAesCbc(String data, String key) {
        try {

            // ---- Key Derivation ----
            byte[] keyBytes = MessageDigest
                    .getInstance("SHA-256")
                    .digest(key.getBytes(StandardCharsets.UTF_8));

            // ---- Base64 Decode ----
            byte[] combined =
                    Base64.decode(data, Base64.DEFAULT);

            // Split IV and CT
            ArraysKt.copyOfRangeToIndexCheck(16, combined.length);
            // The Kotlin index check above makes input shorter than 16 bytes fail instead of being
            // zero-padded by Arrays.copyOfRange.
            byte[] iv = Arrays.copyOfRange(combined, 0, 16);
            ArraysKt.copyOfRangeToIndexCheck(combined.length, combined.length);
            byte[] ct = Arrays.copyOfRange(
                    combined,
                    16,
                    combined.length
            );

            // ---- AES Decrypt ----
            javax.crypto.Cipher cipher =
                    javax.crypto.Cipher.getInstance(
                            "AES/CBC/PKCS5Padding"
                    );

            cipher.init(
                    javax.crypto.Cipher.DECRYPT_MODE,
                    new javax.crypto.spec.SecretKeySpec(keyBytes, "AES"),
                    new javax.crypto.spec.IvParameterSpec(iv)
            );

            byte[] output = cipher.doFinal(ct);

            return new String(output, StandardCharsets.UTF_8);

        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Despite its parameter name, the input is Base64 ciphertext. The raw UTF-8 bytes of
     * AppConstants.password are the AES key, so the password must be 16, 24 or 32 bytes long. The
     * last 16 bytes of the decoded data must be the GCM tag.
     */
    public static String decryptAesGcm(String plainText) {
        try {

            String password = AppConstants.password;

            final byte[] pwdBytes = password.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec keySpec = new SecretKeySpec(pwdBytes, "AES");

            // The IV is taken from the password characters
            byte[] ivBytes = new byte[16];
            // Each password char is truncated to one byte and copied into the 16-byte IV. Unused
            // IV bytes stay zero, and a password longer than 16 chars makes the copy throw, which
            // is rethrown unchanged.
            char[] pwdChars = password.toCharArray();
            for (int i = 0, len = pwdChars.length; i < len; i++) {
                ivBytes[i] = (byte) pwdChars[i];
            }

            IvParameterSpec iv = new IvParameterSpec(ivBytes);

            byte[] s = Base64.decode(plainText, Base64.DEFAULT);

            Cipher instance = Cipher.getInstance("AES/GCM/NoPadding");
            instance.init(Cipher.DECRYPT_MODE, keySpec, iv);

            byte[] result = instance.doFinal(s);
            return new String(result, StandardCharsets.UTF_8);

        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /** Decoders of the code's hidden strings; their keys are not in this tree, so they decode nothing. */
    public static String decode(String cipherText) {
        return "";
    }

    public static String decrypt(String cipherText) {
        return "";
    }

    public static String decryptGcm(String cipherText) {
        return "";
    }

    /**
     * keyPass must be as long as plainText or one char longer; anything else throws. Characters
     * alternate starting with keyPass: ("abc", "12") gives "a1b2c" and ("ab", "12") gives "a1b2".
     */
    public static String interleave(String keyPass, String plainText) {
        int difference = keyPass.length() - plainText.length();

        if (difference < 0 || difference > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }

        StringBuilder plainTextBuilder = new StringBuilder(plainText.length() + keyPass.length());
        for (int i = 0; i < keyPass.length(); i++) {
            plainTextBuilder.append(keyPass.charAt(i));
            if (plainText.length() > i) {
                plainTextBuilder.append(plainText.charAt(i));
            }
        }
        return plainTextBuilder.toString();
    }

    /**
     * Maps integer codes to DownloadError values. Codes 12, 14 and 18, negative codes and codes
     * above 31 all map to UNKNOWN.
     */
    public static DownloadError toDownloadError(int code) {
        switch (code) {
            case 0: return DownloadError.NONE;
            case 1: return DownloadError.FILE_NOT_CREATED;
            case 2: return DownloadError.CONNECTION_TIMED_OUT;
            case 3: return DownloadError.UNKNOWN_HOST;
            case 4: return DownloadError.HTTP_NOT_FOUND;
            case 5: return DownloadError.WRITE_PERMISSION_DENIED;
            case 6: return DownloadError.NO_STORAGE_SPACE;
            case 7: return DownloadError.NO_NETWORK_CONNECTION;
            case 8: return DownloadError.EMPTY_RESPONSE_FROM_SERVER;
            case 9: return DownloadError.REQUEST_ALREADY_EXIST;
            case 10: return DownloadError.DOWNLOAD_NOT_FOUND;
            case 11: return DownloadError.FETCH_DATABASE_ERROR;
            case 13: return DownloadError.REQUEST_WITH_ID_ALREADY_EXIST;
            case 15: return DownloadError.REQUEST_NOT_SUCCESSFUL;
            case 16: return DownloadError.UNKNOWN_IO_ERROR;
            case 17: return DownloadError.FILE_NOT_FOUND;
            case 19: return DownloadError.FETCH_FILE_SERVER_URL_INVALID;
            case 20: return DownloadError.INVALID_CONTENT_HASH;
            case 21: return DownloadError.FAILED_TO_UPDATE_REQUEST;
            case 22: return DownloadError.FAILED_TO_ADD_COMPLETED_DOWNLOAD;
            case 23: return DownloadError.FETCH_FILE_SERVER_INVALID_RESPONSE;
            case 24: return DownloadError.REQUEST_DOES_NOT_EXIST;
            case 25: return DownloadError.ENQUEUE_NOT_SUCCESSFUL;
            case 26: return DownloadError.COMPLETED_NOT_ADDED_SUCCESSFULLY;
            case 27: return DownloadError.ENQUEUED_REQUESTS_ARE_NOT_DISTINCT;
            case 28: return DownloadError.FAILED_TO_RENAME_INCOMPLETE_DOWNLOAD_FILE;
            case 29: return DownloadError.FAILED_TO_RENAME_FILE;
            case 30: return DownloadError.FILE_ALLOCATION_FAILED;
            case 31: return DownloadError.HTTP_CONNECTION_NOT_ALLOWED;
            default: return DownloadError.UNKNOWN;
        }
    }

    // Links D-pad focus between two views, the views below them and the search item
    public static void setupFocusNavigation(View first, View second, View firstBelow, View secondBelow, boolean linkUp) {
        // Both views get a FocusKeyListener before any focus ids are linked.
        if (first != null) {
            first.setOnKeyListener(new FocusKeyListener());
        }
        if (second != null) {
            second.setOnKeyListener(new FocusKeyListener());
        }
        // From either top view, up goes to the search item, and the outer side goes to it too
        // (left for first, right for second). Links between the two views, and down links, are set
        // only when the target has a real id.
        if (first != null) {
            first.setNextFocusUpId(R.id.itemSearch);
            first.setNextFocusLeftId(R.id.itemSearch);
            if (firstBelow != null && firstBelow.getId() != View.NO_ID) {
                first.setNextFocusDownId(firstBelow.getId());
            }
            if (second != null && second.getId() != View.NO_ID) {
                first.setNextFocusRightId(second.getId());
            }
        }
        if (second != null) {
            second.setNextFocusUpId(R.id.itemSearch);
            second.setNextFocusRightId(R.id.itemSearch);
            if (secondBelow != null && secondBelow.getId() != View.NO_ID) {
                second.setNextFocusDownId(secondBelow.getId());
            }
            if (first != null && first.getId() != View.NO_ID) {
                second.setNextFocusLeftId(first.getId());
            }
        }
        // A lower view links up to its top view only when linkUp is set and that view has an id;
        // otherwise up goes to the search item. secondBelow falls back to first when second is
        // null.
        if (firstBelow != null) {
            firstBelow.setNextFocusUpId(linkUp && first != null && first.getId() != View.NO_ID ? first.getId() : R.id.itemSearch);
        }
        if (secondBelow != null) {
            View above = second != null ? second : first;
            secondBelow.setNextFocusUpId(linkUp && above != null && above.getId() != View.NO_ID ? above.getId() : R.id.itemSearch);
        }
    }

    /**
     * Children without an id are searched through but never added themselves. A group with an id
     * is also searched through, instead of being added, when it has a visible focusable
     * descendant. Only focusable views already laid out with a width above 0 are added. The list
     * keeps child order, depth-first.
     */
    public static void collectFocusableViews(ViewGroup group, ArrayList list) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) continue;
            if (child.getId() == View.NO_ID) {
                if (child instanceof ViewGroup) {
                    collectFocusableViews((ViewGroup) child, list);
                }
                continue;
            }
            if (child instanceof ViewGroup && hasFocusableChild((ViewGroup) child)) {
                collectFocusableViews((ViewGroup) child, list);
                continue;
            }
            if (child.isFocusable() && child.getWidth() > 0) {
                list.add(child);
            }
        }
    }

    public static int computeScrollExtent(RecyclerView.State state, OrientationHelper orientation, View startChild, View endChild,
                                          RecyclerView.LayoutManager layoutManager, boolean smoothScrollbar) {
        // Returns 0 when there are no children, no items, or a missing edge child.
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || startChild == null || endChild == null) {
            return 0;
        }
        if (!smoothScrollbar) {
            // Without smooth scrolling, the extent is the number of items spanned by the two edge
            // children; positions 10 and 14 give 5.
            return Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1;
        }
        // With smooth scrolling, the extent is the pixel span from the start of startChild to the
        // end of endChild, capped at the visible space.
        int extend = orientation.getDecoratedEnd(endChild) - orientation.getDecoratedStart(startChild);
        return Math.min(orientation.getTotalSpace(), extend);
    }

    public static int computeScrollOffset(RecyclerView.State state, OrientationHelper orientation, View startChild, View endChild,
                                          RecyclerView.LayoutManager layoutManager, boolean smoothScrollbar,
                                          boolean reverseLayout) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || startChild == null || endChild == null) {
            return 0;
        }
        int minPosition = Math.min(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild));
        int maxPosition = Math.max(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild));
        // In reverse layout, the items before the view are counted from the end. With 50 items and
        // a highest visible position of 14, that gives 35.
        int itemsBefore = reverseLayout
                ? Math.max(0, state.getItemCount() - maxPosition - 1)
                : Math.max(0, minPosition);
        if (!smoothScrollbar) {
            return itemsBefore;
        }
        // Scales the items-before count by the average pixel size of a visible item, then adds how
        // far startChild sits past the start padding. For positions 10-14 spanning 500px (100px
        // each), with startChild at -30 and padding 0, the result is 10*100 + 30 = 1030.
        return Math.round(itemsBefore * ((float) Math.abs(orientation.getDecoratedEnd(endChild) - orientation.getDecoratedStart(startChild))
                / (Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1))
                + (orientation.getStartAfterPadding() - orientation.getDecoratedStart(startChild)));
    }

    public static int computeScrollRange(RecyclerView.State state, OrientationHelper orientation, View startChild, View endChild,
                                         RecyclerView.LayoutManager layoutManager, boolean smoothScrollbar) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || startChild == null || endChild == null) {
            return 0;
        }
        if (!smoothScrollbar) {
            return state.getItemCount();
        }
        // Estimates the total scroll length as the average visible item size times the item count.
        // With 100px per item and 50 items, that is 5000.
        return (int) ((float) (orientation.getDecoratedEnd(endChild) - orientation.getDecoratedStart(startChild))
                / (Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1)
                * state.getItemCount());
    }

    /**
     * Returns false when there is no component. On API 28 and above, the component's own super
     * dispatch handles everything. Below that, the chain is rebuilt by hand for an Activity or
     * Dialog callback, and anything else goes through root and then the component.
     */
    public static boolean dispatchKeyEvent(KeyEventDispatcher.Component component, View root, Window.Callback callback, KeyEvent event) {
        if (component == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            return component.superDispatchKeyEvent(event);
        }
        if (callback instanceof Activity) {
            Activity activity = (Activity) callback;
            // The Activity path calls onUserInteraction first. The menu key is then offered to the
            // action bar through reflection, before the window sees it.
            activity.onUserInteraction();
            Window window = activity.getWindow();
            if (window.hasFeature(Window.FEATURE_ACTION_BAR)) {
                ActionBar actionBar = activity.getActionBar();
                if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && actionBar != null) {
                    boolean menuHandled = false;
                    // The method lookup runs only once; a missing method is remembered as null so
                    // the lookup is not repeated.
                    if (!actionBarMethodChecked) {
                        try {
                            actionBarOnMenuKeyMethod = actionBar.getClass().getMethod("onMenuKeyEvent", KeyEvent.class);
                        } catch (NoSuchMethodException ignored) {
                        }
                        actionBarMethodChecked = true;
                    }
                    Method onMenuKey = actionBarOnMenuKeyMethod;
                    if (onMenuKey != null) {
                        try {
                            Object value = onMenuKey.invoke(actionBar, event);
                            if (value != null) {
                                menuHandled = (Boolean) value;
                            }
                        } catch (IllegalAccessException | InvocationTargetException ignored) {
                        }
                    }
                    if (menuHandled) {
                        return true;
                    }
                }
            }
            // After the window's view hierarchy declines the event, unhandled-key listeners on the
            // decor view get a turn. Finally the event is dispatched to the Activity's own key
            // callbacks, with the decor's dispatcher state when there is a decor view.
            if (window.superDispatchKeyEvent(event)) {
                return true;
            }
            View decorView = window.getDecorView();
            if (KeyEventDispatcher.dispatchBeforeHierarchy(decorView, event)) {
                return true;
            }
            return event.dispatch(activity, decorView != null ? decorView.getKeyDispatcherState() : null, activity);
        }
        if (callback instanceof Dialog) {
            Dialog dialog = (Dialog) callback;
            // Reads Dialog's private key listener once by reflection, so that a listener set with
            // setOnKeyListener still runs before the window.
            if (!dialogKeyListenerChecked) {
                try {
                    (dialogKeyListenerField = Dialog.class.getDeclaredField("mOnKeyListener")).setAccessible(true);
                } catch (NoSuchFieldException ignored) {
                }
                dialogKeyListenerChecked = true;
            }
            Field keyListenerField = dialogKeyListenerField;
            DialogInterface.OnKeyListener listener = null;
            if (keyListenerField != null) {
                try {
                    listener = (DialogInterface.OnKeyListener) keyListenerField.get(dialog);
                } catch (IllegalAccessException e) {
                    listener = null;
                }
            }
            if (listener != null && listener.onKey(dialog, event.getKeyCode(), event)) {
                return true;
            }
            Window window = dialog.getWindow();
            if (window.superDispatchKeyEvent(event)) {
                return true;
            }
            View decorView = window.getDecorView();
            if (KeyEventDispatcher.dispatchBeforeHierarchy(decorView, event)) {
                return true;
            }
            return event.dispatch(dialog, decorView != null ? decorView.getKeyDispatcherState() : null, dialog);
        }
        // For any other callback, the root view's unhandled-key listeners get the event first,
        // then the component.
        return (root != null && KeyEventDispatcher.dispatchBeforeHierarchy(root, event))
                || component.superDispatchKeyEvent(event);
    }

    /**
     * Resolves references, and returns 0 when the attribute is not defined in the theme, because a
     * new TypedValue has resourceId 0.
     */
    public static int getAttrResource(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.resourceId;
    }

    /**
     * An unresolved attribute leaves the id at 0. The lookup then throws NotFoundException, which
     * is caught, so the result is null.
     */
    public static Drawable resolveDrawableAttr(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        int resourceId = value.resourceId;
        Drawable drawable = null;
        try {
            drawable = context.getResources().getDrawable(resourceId);
        } catch (Resources.NotFoundException ignored) {
        }
        return drawable;
    }

    /**
     * Returns the _data column from the first row, or null when the query returns nothing. A
     * provider without that column throws IllegalArgumentException. The cursor is closed in every
     * case.
     */
    public static String getDataColumn(SettingActivity activity, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {"_data"};
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    // Copies the content behind the uri into the cache directory and returns the copy's path
    public static String copyToCache(Uri uri, SettingActivity activity) {
        // The query runs outside the try, so a null cursor or missing metadata throws to the
        // caller.
        Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
        int nameIndex = cursor.getColumnIndex("_display_name");
        int sizeIndex = cursor.getColumnIndex("_size");
        cursor.moveToFirst();
        String name = cursor.getString(nameIndex);
        Long.toString(cursor.getLong(sizeIndex));
        // Keeps only the last path segment of the display name so the copy stays inside the cache
        // directory. A file with the same name is overwritten.
        File file = new File(activity.getCacheDir(), new File(name).getName());
        try {
            InputStream inputStream = activity.getContentResolver().openInputStream(uri);
            FileOutputStream outputStream = new FileOutputStream(file);
            // The buffer is sized from available() and capped at 1 MiB; when available() reports
            // 0, 8 KiB is used.
            int bufferSize = Math.min(inputStream.available(), 1048576);
            byte[] buffer = new byte[bufferSize > 0 ? bufferSize : 8192];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            Log.e("File Size", "Size " + file.length());
            inputStream.close();
            outputStream.close();
            Log.e("File Path", "Path " + file.getPath());
            Log.e("File Size", "Size " + file.length());
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
        // The path is returned even when the copy failed, so the file may be missing or partial.
        return file.getPath();
    }

    /**
     * Picks the largest unit whose value is over 1024 of the next unit down, using two-place
     * HALF_UP rounding. For example, 1572864 bytes gives "1.5 MB" and exactly 1024 bytes gives
     * "1024.0 B", because the comparisons are strict.
     */
    public static String formatSize(double bytes) {
        double kilobytes = bytes / 1024.0;
        double megabytes = kilobytes / 1024.0;
        double gigabytes = megabytes / 1024.0;
        if (megabytes > 1024.0) {
            return roundDouble(2, gigabytes) + " GB";
        }
        if (kilobytes > 1024.0) {
            return roundDouble(2, megabytes) + " MB";
        }
        if (bytes > 1024.0) {
            return roundDouble(2, kilobytes) + " KB";
        }
        return roundDouble(2, bytes) + " B";
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable escapes as-is, checked or not.
        // The RuntimeException return type exists only so callers can write "throw
        // sneakyThrow(th)".
        throw (T) thrown;
    }
}
