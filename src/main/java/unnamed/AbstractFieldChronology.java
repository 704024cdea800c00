/*
 * Supplies the date and time fields of a chronology in two layers. Plain accessors such as
 * yearField or eraField return shared DateTimeField instances that FieldCache looks up by
 * DateTimeFieldType. Each ChronologyField getter passes one of those fields, together with a
 * DurationFieldType, to ChronologyFieldFactory.create, so several getters can wrap the same
 * underlying field. getDateTimeMillis chains seven of these ChronologyFields, each setting one
 * value on an instant carried from the previous step.
 */
package unnamed;

import java.io.Serializable;

public abstract class AbstractFieldChronology extends BaseChronology implements Serializable {

    private static final long serialVersionUID = -7310865996721419676L;

    @Override
    public ChronologyField getSecondOfDayField() {
        // The second-of-day field is built on top of the second-of-minute field rather than a
        // separate day-based field.
        return ChronologyFieldFactory.create(DurationFieldType.SECOND_OF_DAY, secondOfMinuteField());
    }

    @Override
    public DateTimeField secondOfMinuteField() {
        return FieldCache.get(DateTimeFieldType.SECOND_OF_MINUTE);
    }

    @Override
    public ChronologyField getMinuteOfDayField() {
        return ChronologyFieldFactory.create(DurationFieldType.MINUTE_OF_DAY, minuteOfHourField());
    }

    @Override
    public DateTimeField minuteOfHourField() {
        return FieldCache.get(DateTimeFieldType.MINUTE_OF_HOUR);
    }

    @Override
    public ChronologyField getHourOfDayField() {
        return ChronologyFieldFactory.create(DurationFieldType.HOUR_OF_DAY, hourOfHalfdayField());
    }

    @Override
    public ChronologyField getHalfdayField() {
        return ChronologyFieldFactory.create(DurationFieldType.HALFDAY, hourOfHalfdayField());
    }

    @Override
    public DateTimeField hourOfHalfdayField() {
        return FieldCache.get(DateTimeFieldType.HOUR_OF_HALFDAY);
    }

    @Override
    public ChronologyField getMillisOfSecondDuration() {
        return ChronologyFieldFactory.create(DurationFieldType.MILLIS_OF_SECOND, millisOfSecondField());
    }

    @Override
    public ChronologyField getMillisOfDayField() {
        return ChronologyFieldFactory.create(DurationFieldType.MILLIS_OF_DAY, millisOfSecondField());
    }

    @Override
    public ChronologyField getSecondsDuration() {
        return ChronologyFieldFactory.create(DurationFieldType.SECONDS_DURATION, millisOfSecondField());
    }

    @Override
    public DateTimeField millisOfSecondField() {
        return FieldCache.get(DateTimeFieldType.MILLIS_OF_SECOND);
    }

    @Override
    public DateTimeField dayOfWeekField() {
        return FieldCache.get(DateTimeFieldType.DAY_OF_WEEK);
    }

    @Override
    public ChronologyField getDaysField() {
        return ChronologyFieldFactory.create(DurationFieldType.DAYS, dayOfWeekField());
    }

    @Override
    public ChronologyField getWeeksField() {
        // Weeks and weekyears, like quarters and the months duration further down, all wrap the
        // same month-of-year field; only the DurationFieldType passed alongside differs.
        return ChronologyFieldFactory.create(DurationFieldType.WEEKS, monthOfYearField());
    }

    @Override
    public ChronologyField getWeekyearsField() {
        return ChronologyFieldFactory.create(DurationFieldType.WEEKYEARS, monthOfYearField());
    }

    @Override
    public ChronologyField getMinutesField() {
        // Minutes, hours and seconds all share the field returned by getHoursField2, so changing
        // that accessor affects all three.
        return ChronologyFieldFactory.create(DurationFieldType.MINUTES, getHoursField2());
    }

    @Override
    public ChronologyField getHoursField() {
        return ChronologyFieldFactory.create(DurationFieldType.HOURS, getHoursField2());
    }

    @Override
    public ChronologyField getSecondsField() {
        return ChronologyFieldFactory.create(DurationFieldType.SECONDS, getHoursField2());
    }

    @Override
    public DateTimeField getHoursField2() {
        return FieldCache.get(DateTimeFieldType.HOURS);
    }

    @Override
    public ChronologyField getMonthsField() {
        // The months field is built on day-of-year, unlike the months duration, which uses
        // month-of-year.
        return ChronologyFieldFactory.create(DurationFieldType.MONTHS, getDayOfYearField());
    }

    @Override
    public DateTimeField getDayOfYearField() {
        return FieldCache.get(DateTimeFieldType.DAY_OF_YEAR);
    }

    // Applies each value in turn to a running instant that starts at 0.
    @Override
    public long getDateTimeMillis(int firstValue, int secondValue, int thirdValue, int fourthValue, int fifthValue, int sixthValue, int seventhValue) {
        // Each set call receives the instant returned by the previous one. The values are applied
        // in a fixed sequence: millis-of-second, years duration, minutes, quarters, centuries,
        // second-of-day, then era. Changing this order changes which field sees which intermediate
        // instant.
        long base = 0L;
        // firstValue is applied to an instant of 0, so the result does not depend on any current
        // time.
        base = getMillisOfSecondDuration().set(firstValue, base);

        long instant = base;
        instant = getYearsDuration().set(secondValue, instant);

        instant = getMinutesField().set(thirdValue, instant);

        instant = getQuartersField().set(fourthValue, instant);

        instant = getCenturiesDuration().set(fifthValue, instant);

        instant = getSecondOfDayField().set(sixthValue, instant);

        instant = getEraDuration().set(seventhValue, instant);
        return instant;
    }

    @Override
    public ChronologyField getYearsField() {
        return ChronologyFieldFactory.create(DurationFieldType.YEARS, yearField());
    }

    @Override
    public DateTimeField yearField() {
        return FieldCache.get(DateTimeFieldType.YEAR);
    }

    @Override
    public ChronologyField getQuartersField() {
        return ChronologyFieldFactory.create(DurationFieldType.QUARTERS, monthOfYearField());
    }

    @Override
    public ChronologyField getMonthsDuration() {
        return ChronologyFieldFactory.create(DurationFieldType.MONTHS_DURATION, monthOfYearField());
    }

    @Override
    public DateTimeField monthOfYearField() {
        return FieldCache.get(DateTimeFieldType.MONTH_OF_YEAR);
    }

    @Override
    public DateTimeField eraField() {
        return FieldCache.get(DateTimeFieldType.ERA);
    }

    @Override
    public ChronologyField getHalfdaysDuration() {
        // Halfdays and era both wrap eraField.
        return ChronologyFieldFactory.create(DurationFieldType.HALFDAYS, eraField());
    }

    @Override
    public ChronologyField getEraDuration() {
        return ChronologyFieldFactory.create(DurationFieldType.ERA, eraField());
    }

    @Override
    public ChronologyField getMillisField() {
        // The millis field and the centuries duration share getCenturiesField2.
        return ChronologyFieldFactory.create(DurationFieldType.MILLIS, getCenturiesField2());
    }

    @Override
    public ChronologyField getCenturiesDuration() {
        return ChronologyFieldFactory.create(DurationFieldType.CENTURIES, getCenturiesField2());
    }

    @Override
    public DateTimeField getCenturiesField2() {
        return FieldCache.get(DateTimeFieldType.CENTURIES);
    }

    @Override
    public DateTimeField centuryField() {
        return FieldCache.get(DateTimeFieldType.CENTURY);
    }

    @Override
    public ChronologyField getYearsDuration() {
        // The years duration wraps the century field, whereas getYearsField wraps yearField.
        return ChronologyFieldFactory.create(DurationFieldType.YEARS_DURATION, centuryField());
    }

    @Override
    public ChronologyField getMillisDuration() {
        // The millis duration is built on the second-of-minute field, the same field used by the
        // second-of-day field.
        return ChronologyFieldFactory.create(DurationFieldType.MILLIS_DURATION, secondOfMinuteField());
    }
}
