/*
 * A comparable bucket that computes a millisecond value from a long and orders itself against
 * another bucket. computeMillis calls the chronology's z with fieldIndex when nameKey is null, and
 * otherwise calls A with the name and locale. If the flag is set it passes the result through v.
 * compareTo compares p() and falls back to i() on a tie.
 */
package unnamed;

import java.util.Locale;

public final class DateTimeBucket implements Comparable {
    public tj chronology;
    public int fieldIndex;
    public String nameKey;
    public Locale locale;

    public final long computeMillis(long j, boolean z) {
        String str = this.nameKey;
        if (str == null) {
            j = this.chronology.z(this.fieldIndex, j);
        } else {
            j = this.chronology.A(j, str, this.locale);
        }
        return z ? this.chronology.v(j) : j;
    }

    @Override
    public final int compareTo(Object obj) {
        // The cast throws ClassCastException if the argument is not a DateTimeBucket.
        tj otherField = ((DateTimeBucket) obj).chronology;
        int a = Pj.a(this.chronology.p(), otherField.p());
        return a == 0 ? Pj.a(this.chronology.i(), otherField.i()) : a;
    }
}
