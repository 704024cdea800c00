/*
 * A BufferedReader over the given reader, with the default buffer size and no added behaviour.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.Reader;

public final class LineReader
extends BufferedReader {
    public LineReader(Reader reader) {
        super(reader);
    }
}
