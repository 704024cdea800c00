package unnamed;

public interface IndexResolver {
    int estimateParsedLength();

    /**
     * Works on text starting at position and stores its result in parseContext.
     */
    int parseInto(ParseContext parseContext, String text, int position);
}
