/*
 * Immutable pair of a symbol and a kind. Because equals is not overridden, two markers with the
 * same values are still unequal.
 */
package unnamed;

/**
 * A named marker, compared by identity.
 */
public final class SlotResult {
    public final String symbol;
    public final int kind;

    public SlotResult(String symbol, int kind) {
        this.symbol = symbol;
        this.kind = kind;
    }

    @Override
    public String toString() {
        // A marker with symbol "end" prints as <end>.
        return "<" + symbol + ">";
    }
}
