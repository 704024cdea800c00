/*
 * Presents a wrapped chronology field's value reduced modulo divisor, so values run from 0 to
 * divisor - 1; year 1987 with divisor 100 reads as 87. Reads map negative values onto the same
 * range. Writes keep the current cycle and replace only the remainder. All rounding and remainder
 * calls go straight to the wrapped field.
 */
package unnamed;

/**
 * Field whose value is the wrapped field's value taken modulo a divisor,
 * always in the range 0 to divisor - 1.
 */
public final class CyclicDateTimeField extends DelegatedField {

    /** The divisor applied to the wrapped value. */
    public final int divisor;

    /** The duration field. */
    public final DateTimeField durationField;

    /** The range field. */
    public final DateTimeField rangeField;

    /**
     * Divisor and range field come from the config; the duration field comes from the second
     * argument.
     */
    public CyclicDateTimeField(CyclicConfig doF, DateTimeField packageFlagCache,
                        DurationFieldType scheme) {
        super(doF.wrapped, scheme);
        divisor = doF.divisor;
        durationField = packageFlagCache;
        rangeField = doF.durationField;
    }

    public CyclicDateTimeField(final ChronologyField chronologyField, DateTimeField rangeField) {
        super(chronologyField, DurationFieldType.YEAR_OF_CENTURY);
        this.rangeField = rangeField;
        durationField = chronologyField.getDurationField();
        // Fixed at 100 for the year-of-century form.
        divisor = 100;
    }

    @Override
    public int getMinimumValue() {
        return 0;
    }

    /**
     * @return the divisor minus one
     */
    @Override
    public int getMaximumValue() {
        return divisor - 1;
    }

    @Override
    public DateTimeField getRangeField() {
        return rangeField;
    }

    @Override
    public DateTimeField getDurationField() {
        return durationField;
    }

    @Override
    public long roundFloor(final long instant) {
        // Rounding ignores the divisor, so boundaries are those of the wrapped field.
        return wrapped.roundFloor(instant);
    }

    @Override
    public long roundCeiling(final long instant) {
        return wrapped.roundCeiling(instant);
    }

    @Override
    public long roundHalfFloor(final long instant) {
        return wrapped.roundHalfFloor(instant);
    }

    @Override
    public long roundHalfCeiling(final long instant) {
        return wrapped.roundHalfCeiling(instant);
    }

    @Override
    public long roundHalfEven(final long instant) {
        return wrapped.roundHalfEven(instant);
    }

    @Override
    public long remainder(final long instant) {
        return wrapped.remainder(instant);
    }

    @Override
    public int getCyclicValue(final long instant) {
        final int one = wrapped.getCyclicValue(instant);
        // Floor modulo: with divisor 100, -1 gives 0 % 100 + 99 = 99, and -100 gives -99 + 99 = 0.
        if (one >= 0) {
            return one % divisor;
        }
        return (one + 1) % divisor + (divisor - 1);
    }

    @Override
    public long setCyclicValue(final int i, final long instant) {
        FieldUtils.verifyValueBounds(this, i, getMinimumValue(), getMaximumValue());
        final ChronologyField field = wrapped;
        final int cycle;
        final int found = field.getCyclicValue(instant);
        // Floor division of the current value: 1987 gives cycle 19, and -1 gives 0 - 1 = -1.
        if (found >= 0) {
            cycle = found / divisor;
        } else {
            cycle = (found + 1) / divisor - 1;
        }
        // Replaces only the remainder, so setting 5 on 1987 writes 1905.
        return field.setCyclicValue(cycle * divisor + i, instant);
    }
}
