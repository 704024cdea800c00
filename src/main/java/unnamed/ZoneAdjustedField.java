/*
 * Wraps a chronology field so that it takes UTC instants while its values follow a time zone's
 * local time. Reads convert the instant with toLocal before calling the wrapped field. Writes
 * convert the wrapped result back with toUtc and pass the original instant as the second argument.
 * For duration units under twelve hours, add and both roundings instead add the zone offset at the
 * input instant and subtract the same offset afterwards. Text, limits and the stored duration
 * units are passed through unchanged.
 */
package unnamed;

import java.util.Locale;

public final class ZoneAdjustedField extends AbstractDateField {

    public final ChronologyField field;
    /**
     * When true, add, roundFloor and roundCeiling use the fixed-offset shift instead of the
     * toLocal and toUtc round trip.
     */
    public final boolean adjustForOffset;
    public final DurationUnit durationField;
    public final DurationUnit leapDurationField;
    public final DurationUnit rangeDurationField;
    public final TimeZoneRules zone;

    /**
     * Rejects a wrapped field whose isSupported returns false. A null first unit leaves
     * adjustForOffset false, so every operation goes through the zone conversion.
     */
    public ZoneAdjustedField(ChronologyField chronologyField, TimeZoneRules zone, DurationUnit field, DurationUnit field2, DurationUnit field3) {
        super(chronologyField.getType());
        if (!chronologyField.isSupported()) {
            throw new IllegalArgumentException();
        }
        this.field = chronologyField;
        this.zone = zone;
        this.durationField = field;
        // Units shorter than twelve hours can be shifted by the plain offset
        this.adjustForOffset = field != null && field.getUnitMillis() < 43200000;
        this.leapDurationField = field2;
        this.rangeDurationField = field3;
    }

    @Override
    public final long setAsText(long j, String str, Locale locale) {
        TimeZoneRules timeZoneRules = this.zone;
        return timeZoneRules.toUtc(this.field.setAsText(timeZoneRules.toLocal(j), str, locale), j);
    }

    /**
     * Returns the offset at j and throws when j plus the offset overflows a long. Overflow needs j
     * and the offset to share a sign and the sum's sign to differ from j's. For example, j near
     * Long.MAX_VALUE with offset +3600000 wraps negative, so (j ^ sum) < 0 while (offset ^ j) >=
     * 0, and it throws.
     */
    public final int getZoneOffset(long j) {
        int i = this.zone.getOffset(j);
        long j2 = j + ((long) i);
        if ((j ^ j2) >= 0 || (((long) i) ^ j) < 0) {
            return i;
        }
        throw new ArithmeticException("Adding time zone offset caused overflow");
    }

    @Override
    public final long add(int i, long j) {
        // The same offset is added before and removed after, so the result stays at the starting
        // instant's offset. For example, with offset +7200000, local time is j + 7200000, the
        // field adds i, and 7200000 is subtracted again.
        if (this.adjustForOffset) {
            int zoneOffset = getZoneOffset(j);
            return this.field.add(i, ((long) zoneOffset) + j) - ((long) zoneOffset);
        }
        TimeZoneRules timeZoneRules = this.zone;
        return timeZoneRules.toUtc(this.field.add(i, timeZoneRules.toLocal(j)), j);
    }

    @Override
    public final int get(long j) {
        return this.field.get(this.zone.toLocal(j));
    }

    @Override
    public final String valueAsText(int i, Locale locale) {
        return this.field.valueAsText(i, locale);
    }

    @Override
    public final String instantAsText(long j, Locale locale) {
        return this.field.instantAsText(this.zone.toLocal(j), locale);
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares the field, zone, duration and leap units but ignores the range unit. hashCode
        // uses only field and zone, so equal objects still hash alike.
        if (this == obj) {
            return true;
        }
        if (obj instanceof ZoneAdjustedField) {
            ZoneAdjustedField zoneAdjustedField = (ZoneAdjustedField) obj;
            return this.field.equals(zoneAdjustedField.field) && this.zone.equals(zoneAdjustedField.zone) && this.durationField.equals(zoneAdjustedField.durationField) && this.leapDurationField.equals(zoneAdjustedField.leapDurationField);
        }
        return false;
    }

    @Override
    public final String valueAsShortText(int i, Locale locale) {
        return this.field.valueAsShortText(i, locale);
    }

    @Override
    public final String instantAsShortText(long j, Locale locale) {
        return this.field.instantAsShortText(this.zone.toLocal(j), locale);
    }

    @Override
    public final int hashCode() {
        return this.field.hashCode() ^ this.zone.hashCode();
    }

    @Override
    public final DurationUnit getDurationField() {
        return this.durationField;
    }

    @Override
    public final DurationUnit getRangeDurationField() {
        return this.rangeDurationField;
    }

    @Override
    public final int getMaximumTextLength(Locale locale) {
        return this.field.getMaximumTextLength(locale);
    }

    @Override
    public final int getMaximumValue() {
        return this.field.getMaximumValue();
    }

    @Override
    public final int getMinimumValue() {
        return this.field.getMinimumValue();
    }

    @Override
    public final DurationUnit getLeapDurationField() {
        return this.leapDurationField;
    }

    @Override
    public final boolean isLeap(long j) {
        return this.field.isLeap(this.zone.toLocal(j));
    }

    /**
     * The remainder is taken on local time and is not converted back.
     */
    @Override
    public final long remainder(long j) {
        return this.field.remainder(this.zone.toLocal(j));
    }

    @Override
    public final long roundFloor(long j) {
        // Follows the same choice as add: short units round at a fixed offset, longer units round
        // through toLocal and toUtc.
        if (this.adjustForOffset) {
            int zoneOffset = getZoneOffset(j);
            return this.field.roundFloor(j + ((long) zoneOffset)) - ((long) zoneOffset);
        }
        TimeZoneRules timeZoneRules = this.zone;
        return timeZoneRules.toUtc(this.field.roundFloor(timeZoneRules.toLocal(j)), j);
    }

    @Override
    public final long roundCeiling(long j) {
        if (this.adjustForOffset) {
            int zoneOffset = getZoneOffset(j);
            return this.field.roundCeiling(j + ((long) zoneOffset)) - ((long) zoneOffset);
        }
        TimeZoneRules timeZoneRules = this.zone;
        return timeZoneRules.toUtc(this.field.roundCeiling(timeZoneRules.toLocal(j)), j);
    }

    /**
     * Sets the value in local time, converts back and reads it again. If the converted instant no
     * longer yields i, it throws InvalidFieldValueException, whose cause is an
     * InvalidInstantException holding the local millis and the zone id.
     */
    @Override
    public final long set(int i, long j) {
        TimeZoneRules timeZoneRules = this.zone;
        long b = timeZoneRules.toLocal(j);
        long z = this.field.set(i, b);
        long a = timeZoneRules.toUtc(z, j);
        if (get(a) == i) {
            return a;
        }
        InvalidInstantException invalidInstantException = new InvalidInstantException(z, timeZoneRules.getId());
        InvalidFieldValueException invalidFieldValueException = new InvalidFieldValueException(this.field.getType(), Integer.valueOf(i), invalidInstantException.getMessage());
        invalidFieldValueException.initCause(invalidInstantException);
        throw invalidFieldValueException;
    }
}
