/*
 * Represents a point in time as a millisecond count paired with a chronology, both held in
 * volatile fields so other threads see the latest write. Constructors take the millis directly,
 * compute them from calendar fields through the chronology, or use the current system time. A null
 * chronology falls back to ChronologyProvider's default. Afterwards only the millis can change,
 * through setMillis.
 */
package unnamed;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

public abstract class BaseInstant extends AbstractInstant implements Serializable {
    private static final long serialVersionUID = -6728882245981L;
    private volatile BaseChronology iChronology;
    private volatile long iMillis;

    public BaseInstant() {
        this(System.currentTimeMillis(), ChronologyProvider.getDefault());
    }

    @Override
    public final BaseChronology getChronology() {
        return this.iChronology;
    }

    @Override
    public final long getMillis() {
        return this.iMillis;
    }

    public void setMillis(long millis) {
        this.iMillis = millis;
    }

    /**
     * The chosen chronology converts the fields to millis, so any field validation and range rules
     * are whatever getDateTimeMillis enforces.
     */
    public BaseInstant(int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minuteOfHour, int secondOfMinute, int millisOfSecond, BaseChronology baseChronology) {
        AtomicReference atomicReference = DuplicatedResourceException.reference;
        if (baseChronology == null) {
            baseChronology = ChronologyProvider.getDefault();
        }
        this.iChronology = baseChronology;
        this.iMillis = baseChronology.getDateTimeMillis(year, monthOfYear, dayOfMonth, hourOfDay, minuteOfHour, secondOfMinute, millisOfSecond);
    }

    public BaseInstant(long millis, BaseChronology chronology) {
        AtomicReference atomicReference = DuplicatedResourceException.reference;
        if (chronology == null) {
            chronology = ChronologyProvider.getDefault();
        }
        this.iChronology = chronology;
        this.iMillis = millis;
        // When the primary field is supported, its value at the stored instant is read and passed,
        // with that same instant, to the field's set; iMillis is not reassigned from the result.
        if (this.iChronology.primaryField().isSupported()) {
            BaseChronology baseChronology = this.iChronology;
            ChronologyField field = baseChronology.primaryField();
            long currentMillis = this.iMillis;
            field.set(this.iChronology.primaryField().get(currentMillis), currentMillis);
        }
    }
}
