package unnamed;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.util.Log;

import androidx.documentfile.provider.DocumentFile;

import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.util.MimeTypes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Process-wide player helper: holds the application context, warms the decoder list, finds
 * subtitle and sibling files next to a played document, and formats log tags.
 */
public final class PlayerHelper {
    /**
     * volatile, so the double-checked lock in getInstance never hands out a partly built instance.
     */
    public static volatile PlayerHelper instance;
    public static final List<String> SUBTITLE_EXTENSIONS = Arrays.asList("srt", "ssa", "ass", "vtt", "ttml", "dfxp", "xml");
    public final Context context;

    public PlayerHelper(Context context) {
        // The application context, so the process-wide instance keeps no activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * The context of the first caller is used. Later contexts are ignored.
     */
    public static PlayerHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (PlayerHelper.class) {
                if (instance == null) {
                    instance = new PlayerHelper(context);
                }
            }
        }
        return instance;
    }

    public static void prepare(Context context) {
        getInstance(context);
    }

    /**
     * Fills the decoder cache for the common video formats on a background thread, so the first
     * playback does not wait for the codec query.
     */
    public static void warmUp(Context context) {
        new Thread(() -> {
            try {
                // Only the non-secure, non-tunneling lists are cached. A failure is just logged,
                // and playback then queries the codecs itself.
                MediaCodecUtil.warmDecoderInfoCache(MimeTypes.VIDEO_H264, false, false);
                MediaCodecUtil.warmDecoderInfoCache(MimeTypes.VIDEO_H265, false, false);
            } catch (Throwable e) {
                Log.w("PlayerHelper", "decoder warm-up failed: " + e.getMessage());
            }
        }, "decoder-warmup").start();
    }

    /**
     * Resolves an external-storage document inside a granted tree scope, walking the path below
     * the scope's root. Gives null when the document lies outside the scope.
     */
    public static DocumentFile findInScope(Context context, Uri scopeUri, Uri sourceUri) {
        try {
            // Both calls throw for a URI of the wrong kind, and the catch below turns that into
            // null.
            String treeId = DocumentsContract.getTreeDocumentId(scopeUri);
            String docId = DocumentsContract.getDocumentId(sourceUri);
            if (!docId.startsWith(treeId)) {
                return null;
            }
            DocumentFile current = DocumentFile.fromTreeUri(context, scopeUri);
            // The rest of the id is split on "/", skipping empty parts. For example, tree
            // "primary:Movies" and document "primary:Movies/a/b.mkv" walk "a", then "b.mkv".
            for (String part : docId.substring(treeId.length()).split("/")) {
                // A missing folder on the way ends the walk with null.
                if (current == null) {
                    return null;
                }
                if (!part.isEmpty()) {
                    current = current.findFile(part);
                }
            }
            return current;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Searches the tree for a file with the target's name and size.
     */
    public static DocumentFile findFile(DocumentFile tree, DocumentFile target) {
        if (tree == null || target == null || target.getName() == null) {
            return null;
        }
        // Depth first, and the first file matching both name and length wins. The whole tree may
        // be listed when nothing matches.
        for (DocumentFile child : tree.listFiles()) {
            if (child.isDirectory()) {
                DocumentFile found = findFile(child, target);
                if (found != null) {
                    return found;
                }
            } else if (target.getName().equals(child.getName()) && target.length() == child.length()) {
                return child;
            }
        }
        return null;
    }

    /**
     * A subtitle beside the video shares its base name, e.g. movie.srt or movie.en.srt for
     * movie.mkv.
     */
    public static DocumentFile findSubtitleFile(DocumentFile video, DocumentFile dir) {
        // baseName drops only the last extension: "movie.mkv" gives "movie".
        String base = baseName(video == null ? null : video.getName());
        if (base == null || dir == null) {
            return null;
        }
        for (DocumentFile file : dir.listFiles()) {
            String name = file.getName();
            // The "base." prefix lets movie.srt and movie.en.srt match but not moviex.srt. The
            // first hit in listing order wins.
            if (file.isFile() && name != null && name.startsWith(base + ".") && SUBTITLE_EXTENSIONS.contains(extension(name))) {
                return file;
            }
        }
        return null;
    }

    /**
     * The next video file after this one in the folder, in name order; null at the end.
     */
    public static DocumentFile findRelatedFile(DocumentFile video, DocumentFile dir) {
        if (video == null || dir == null || video.getName() == null) {
            return null;
        }
        DocumentFile[] files = dir.listFiles();
        // Lowercase with Locale.ROOT, so the order ignores case and the device language.
        // String.valueOf turns a missing name into "null" so the sort does not throw.
        Arrays.sort(files, Comparator.comparing(f -> String.valueOf(f.getName()).toLowerCase(Locale.ROOT)));
        boolean passed = false;
        for (DocumentFile file : files) {
            // Files up to and including the current one are skipped, and so are non-video files
            // after it.
            if (passed && file.isFile() && file.getType() != null && file.getType().startsWith("video/")) {
                return file;
            }
            // Matched by name only, so the first file with that name sets passed.
            if (video.getName().equals(file.getName())) {
                passed = true;
            }
        }
        return null;
    }

    public static File subtitleCacheDir(Context context) {
        return new File(context.getCacheDir(), "subtitles");
    }

    /**
     * Empties the subtitle cache folder, creating it when missing.
     */
    public static void ensureInitialized(Context context) {
        File dir = subtitleCacheDir(context);
        // listFiles gives null while the folder does not exist yet. Only plain files are deleted.
        // A subfolder that is not empty stays.
        File[] old = dir.listFiles();
        if (old != null) {
            for (File file : old) {
                file.delete();
            }
        }
        // Created after clearing, so resolveUri can always write into it.
        dir.mkdirs();
    }

    /**
     * Copies a content subtitle into the cache folder and gives the copy's file URI, so the player
     * can read it after the picker's grant ends. Other URIs, and failed copies, come back as given.
     */
    public static Uri resolveUri(Context context, Uri uri) {
        if (uri == null || !"content".equals(uri.getScheme())) {
            return uri;
        }
        String name = getDocumentName(uri);
        // A URI without a name is saved as subtitle.srt. Copies with the same name overwrite each
        // other.
        File copy = new File(subtitleCacheDir(context), name == null || name.isEmpty() ? "subtitle.srt" : name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return Uri.fromFile(copy);
        } catch (Exception e) {
            // A null stream from the resolver fails on read and also ends here, giving back the
            // original URI.
            return uri;
        }
    }

    public static String getMimeType(Uri uri) {
        // extension gives "" instead of null, so the switch does not throw for a URI without a
        // name. Unknown extensions are read as SubRip.
        switch (extension(getDocumentName(uri))) {
            case "ssa":
            case "ass":
                return MimeTypes.TEXT_SSA;
            case "vtt":
                return MimeTypes.TEXT_VTT;
            case "ttml":
            case "dfxp":
            case "xml":
                return MimeTypes.APPLICATION_TTML;
            default:
                return MimeTypes.APPLICATION_SUBRIP;
        }
    }

    /**
     * The language tag before the extension, as in movie.en.srt or movie.pt-BR.srt; null when the
     * name carries none.
     */
    public static String getSubtitleLanguage(Uri uri) {
        String base = baseName(getDocumentName(uri));
        if (base == null || base.lastIndexOf('.') < 0) {
            return null;
        }
        String tag = base.substring(base.lastIndexOf('.') + 1);
        // Two or three letters with an optional two-letter region, such as "en", "por" or "pt-BR".
        // "movie.part1" gives null.
        return tag.matches("[A-Za-z]{2,3}(-[A-Za-z]{2})?") ? tag : null;
    }

    /**
     * The file name of a document or file URI, from the last segment of its path or document id.
     */
    public static String getDocumentName(Uri uri) {
        if (uri == null) {
            return null;
        }
        String segment = uri.getLastPathSegment();
        if (segment == null) {
            return null;
        }
        // In a document id such as "primary:Movies/a.mkv", cutting after the later of '/' and ':'
        // leaves "a.mkv". With neither present, cut is -1 and the whole segment is kept.
        int cut = Math.max(segment.lastIndexOf('/'), segment.lastIndexOf(':'));
        return segment.substring(cut + 1);
    }

    public static String baseName(String name) {
        if (name == null) {
            return null;
        }
        int dot = name.lastIndexOf('.');
        // dot > 0 leaves names that start with a dot whole, so ".srt" stays ".srt". "a.b.srt"
        // gives "a.b".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static String extension(String name) {
        // Without a dot the result is "". It is always lowercase, so "Movie.SRT" gives "srt".
        if (name == null || name.lastIndexOf('.') < 0) {
            return "";
        }
        return name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }

    /**
     * Log tags are capped at the 23 characters Android allows.
     */
    public static String toLogTag(String tag) {
        return tag.length() > 23 ? tag.substring(0, 23) : tag;
    }

    public static void warn(String tag, String format, Object arg) {
        Log.w(toLogTag(tag), String.format(format, arg));
    }

    public static void logError(String tag, String message, Throwable e) {
        Log.e(toLogTag(tag), message, e);
    }

    public static void logFormatted(String tag, String format, Object arg) {
        Log.i(toLogTag(tag), String.format(format, arg));
    }
}
