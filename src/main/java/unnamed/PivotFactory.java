package unnamed;

/** Carousel pivots by code: 0 left, 1 right, 2 top, 3 bottom; other codes give the horizontal centre. */
public final class PivotFactory {
    private PivotFactory() {
    }

    public static PivotPoint create(int code) {
        switch (code) {
            case 0:
                return new PivotPoint(PivotPoint.AXIS_X, 0);
            case 1:
                return new PivotPoint(PivotPoint.AXIS_X, PivotPoint.PIVOT_MAX);
            case 2:
                return new PivotPoint(PivotPoint.AXIS_Y, 0);
            case 3:
                return new PivotPoint(PivotPoint.AXIS_Y, PivotPoint.PIVOT_MAX);
            default:
                // Codes 4 and up, or negative, fall back to the horizontal centre.
                return new PivotPoint(PivotPoint.AXIS_X, PivotPoint.PIVOT_CENTER);
        }
    }

    /** The centre of the axis that the code belongs to. */
    public static PivotPoint createDefault(int code) {
        // Codes 0 and 1, and negative codes, take X; 2 and above take Y, so 3 gives the vertical
        // centre.
        return new PivotPoint(code >= 2 ? PivotPoint.AXIS_Y : PivotPoint.AXIS_X, PivotPoint.PIVOT_CENTER);
    }
}
