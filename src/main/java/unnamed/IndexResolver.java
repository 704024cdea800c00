/*
 * Parsing contract: estimate a length, then parse text from a position into a bucket.
 */
package unnamed;

import org.joda.time.format.DateTimeParserBucket;

public interface IndexResolver {
    int estimateParsedLength();

    int parseInto(DateTimeParserBucket parseContext, String text, int position);
}
