/*
 * Returns the ICU decimal-format symbols for a locale, using the static ICU factory.
 */
package unnamed;

import android.icu.text.DecimalFormatSymbols;

import java.util.Locale;

public abstract class DecimalFormatHelper {
    public static DecimalFormatSymbols getSymbols(Locale locale) {
        DecimalFormatSymbols instance;
        instance = DecimalFormatSymbols.getInstance(locale);
        return instance;
    }
}
