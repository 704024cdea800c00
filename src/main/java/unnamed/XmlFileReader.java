package unnamed;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.GZIPInputStream;

/**
 * Reads XMLTV guide files: opens them, plain or gzip-compressed, and streams their channels and
 * programmes to an XmlTvHandler.
 */
public final class XmlFileReader {

    /** A gzip file (magic bytes 1f 8b) is unpacked while it is read. */
    public static FilterInputStream open(File file) throws IOException {
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(file), 65536);
        in.mark(2);
        int first = in.read();
        int second = in.read();
        in.reset();
        if (first == 0x1f && second == 0x8b) {
            return new GZIPInputStream(in, 65536);
        }
        return in;
    }

    public static void read(InputStream stream, XmlTvHandler handler) throws XmlPullParserException, IOException {
        parse(stream, handler);
    }

    /**
     * Each channel is handed over at its end tag with its id and first display name, each
     * programme with its channel, start, stop, first title and first description (missing values
     * are ""). Parsing stops as soon as the handler returns false.
     */
    public static void parse(InputStream stream, XmlTvHandler handler) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(stream, null);
        String channelId = "";
        String displayName = "";
        String programmeChannel = "";
        String start = "";
        String stop = "";
        String title = "";
        String description = "";
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                switch (parser.getName()) {
                    case "channel":
                        channelId = attribute(parser, "id");
                        displayName = "";
                        break;
                    case "display-name":
                        String name = parser.nextText();
                        if (displayName.isEmpty()) {
                            displayName = name.trim();
                        }
                        break;
                    case "programme":
                        programmeChannel = attribute(parser, "channel");
                        start = attribute(parser, "start");
                        stop = attribute(parser, "stop");
                        title = "";
                        description = "";
                        break;
                    case "title":
                        String text = parser.nextText();
                        if (title.isEmpty()) {
                            title = text.trim();
                        }
                        break;
                    case "desc":
                        String desc = parser.nextText();
                        if (description.isEmpty()) {
                            description = desc.trim();
                        }
                        break;
                }
            } else if (event == XmlPullParser.END_TAG) {
                if ("channel".equals(parser.getName())) {
                    if (!handler.onChannel(channelId, displayName)) {
                        return;
                    }
                } else if ("programme".equals(parser.getName())) {
                    if (!handler.onProgramme(programmeChannel, start, stop, title, description)) {
                        return;
                    }
                }
            }
            event = parser.next();
        }
    }

    /**
     * An XMLTV time such as "20240101203000 +0100" in epoch milliseconds; a time without offset is
     * taken as UTC. -1 when the text is no such time.
     */
    public static long parseTime(String value) {
        if (value == null) {
            return -1L;
        }
        String text = value.trim();
        boolean withOffset = text.length() > 14;
        SimpleDateFormat format = new SimpleDateFormat(withOffset ? "yyyyMMddHHmmss Z" : "yyyyMMddHHmmss", Locale.US);
        if (!withOffset) {
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        try {
            return format.parse(text).getTime();
        } catch (ParseException e) {
            return -1L;
        }
    }

    private static String attribute(XmlPullParser parser, String name) {
        String value = parser.getAttributeValue(null, name);
        return value == null ? "" : value;
    }
}
