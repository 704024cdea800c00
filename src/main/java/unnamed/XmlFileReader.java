/*
 * Reading takes two steps. First, open chooses a gzip or a plain stream by peeking at the first
 * two bytes. Then parse walks that stream with a pull parser, collecting each channel's id and
 * first display name, and each programme's channel, start, stop, title and description. The
 * handler is called at the element's end tag. parseTime converts the start and stop strings the
 * handler receives into epoch milliseconds, and parseTimestamp only forwards to it.
 */
package unnamed;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.GZIPInputStream;

/**
 * Reads XMLTV files: plain or gzip-compressed, element by element, handing each channel and
 * programme to a handler; and XMLTV times ("20240101203000 +0100") in milliseconds.
 */
public final class XmlFileReader {
    public static FilterInputStream open(File file) throws IOException {
        // Uses a 64 KiB buffer; mark(2) lets the two sniffed bytes be read again after reset.
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(file), 65536);
        in.mark(2);
        int first = in.read();
        int second = in.read();
        in.reset();
        // 0x1f 0x8b are the gzip magic bytes; a file shorter than two bytes reads -1 and is
        // returned as plain.
        if (first == 0x1f && second == 0x8b) {
            // The caller must close the returned stream, and closing it also closes the file
            // stream underneath.
            return new GZIPInputStream(in, 65536);
        }
        return in;
    }

    /** Reads until the document ends or the handler returns false. */
    public static void parse(InputStream stream, XmlTvHandler handler) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        // A null encoding lets the parser detect the encoding from the document itself.
        parser.setInput(stream, null);
        String channelId = null;
        String displayName = null;
        String[] programme = null;
        // Holds the text of the current element: it is reset at each start tag and appended across
        // TEXT events, because one element's text can arrive in several pieces.
        String text = "";
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            String tag = parser.getName();
            if (event == XmlPullParser.START_TAG) {
                text = "";
                if ("channel".equals(tag)) {
                    channelId = parser.getAttributeValue(null, "id");
                    // Only the first display-name of a channel counts, because later ones find
                    // displayName already set.
                    displayName = null;
                } else if ("programme".equals(tag)) {
                    // The slots are channel, start, stop, title and description; title and
                    // description start empty, so the first title or desc whose trimmed text is
                    // non-empty is the one kept.
                    programme = new String[]{parser.getAttributeValue(null, "channel"), parser.getAttributeValue(null, "start"),
                            parser.getAttributeValue(null, "stop"), "", ""};
                }
            } else if (event == XmlPullParser.TEXT) {
                text = text + parser.getText();
            } else if (event == XmlPullParser.END_TAG) {
                if ("display-name".equals(tag) && channelId != null && displayName == null) {
                    displayName = text.trim();
                } else if ("channel".equals(tag) && channelId != null) {
                    // A channel without a display-name is reported under its id, and false from
                    // the handler ends the whole parse.
                    if (!handler.onChannel(channelId, displayName == null ? channelId : displayName)) {
                        return;
                    }
                    // Cleared so that a display-name outside a channel element is ignored.
                    channelId = null;
                } else if ("title".equals(tag) && programme != null && programme[3].isEmpty()) {
                    programme[3] = text.trim();
                } else if ("desc".equals(tag) && programme != null && programme[4].isEmpty()) {
                    programme[4] = text.trim();
                } else if ("programme".equals(tag) && programme != null) {
                    // A programme without a channel attribute is skipped; a missing start or stop
                    // is passed as an empty string, for which parseTime returns -1.
                    if (programme[0] != null && !handler.onProgramme(programme[0], programme[1] == null ? "" : programme[1],
                            programme[2] == null ? "" : programme[2], programme[3], programme[4])) {
                        return;
                    }
                    // Cleared so that a title or desc outside a programme element is ignored.
                    programme = null;
                }
            }
        }
    }

    /** Milliseconds of an XMLTV time; a time without offset is UTC; -1 when it cannot be read. */
    public static long parseTime(String value) {
        // Fewer than 14 characters cannot hold the year-to-second digits, so the result is -1.
        if (value == null || value.trim().length() < 14) {
            return -1L;
        }
        String time = value.trim();
        try {
            // Exactly 14 characters means there is no offset, so the time is read as UTC.
            if (time.length() == 14) {
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                return format.parse(time).getTime();
            }
            // The first 14 characters and the trimmed rest are joined with a single space, so both
            // "…+0100" and "… +0100" fit the "Z" pattern.
            return new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US).parse(time.substring(0, 14) + " " + time.substring(14).trim()).getTime();
        } catch (Exception e) {
            return -1L;
        }
    }

    /**
     * Gives the same result as parseTime.
     */
    public static long parseTimestamp(String value) {
        return parseTime(value);
    }
}
