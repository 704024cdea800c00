/*
 * Prints a time zone's long or short display name, and parses a zone from a fixed set of names.
 * Printing looks up the name at the instant minus the offset. It uses long names for style 0,
 * short names for style 1, and an empty string for other styles or a null zone. Parsing picks the
 * longest name that matches at the position from a shared map built on first use.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public final class ZoneNameFormatter
  implements DateTimeAppender, IndexResolver
{
  public final int style;
  
  public ZoneNameFormatter(int style)
  {
    this.style = style;
  }
  
  @Override
  public final void format(StringBuilder builder, long instant, BaseChronology chronology, int offset, DateTimeZone zone, Locale locale) throws IOException
  {
    long l = instant - offset;
    String name = "";
    if (zone != null)
    {
      int style = this.style;
      if (style != 0)
      {
        if (style == 1) {
          name = zone.getShortName(l, locale);
        }
      }
      else {
        name = zone.getName(l, locale);
      }
    }
    builder.append(name);
  }
  
  @Override
  public final int size()
  {
    int i;
    // Style 1, short names, estimates 4 characters and every other style 20; maxLength uses the
    // same figures.
    if (style == 1) {
      i = 4;
    } else {
      i = 20;
    }
    return i;
  }
  
  @Override
  public final void appendNothing(StringBuilder builder, PartialDate partial, Locale locale) {}
  
  @Override
  public final int resolveIndex(ParseContext context, String text, int position)
  {
    AtomicReference reference = DefaultsHolder.ZONE_NAMES;
    Map names = (Map) reference.get();
    build:
    {
      // Built only while no map has been published; the map is read-only once wrapped.
      if (names == null)
      {
        LinkedHashMap defaults = new LinkedHashMap<>();
        FixedZone utc = DateTimeZone.UTC;
        defaults.put("", utc);
        defaults.put("UTC", utc);
        defaults.put("GMT", utc);
        DefaultsHolder.putZone(defaults, "", "America/New_York");
        DefaultsHolder.putZone(defaults, "", "America/New_York");
        DefaultsHolder.putZone(defaults, "", "America/Chicago");
        DefaultsHolder.putZone(defaults, "", "America/Chicago");
        DefaultsHolder.putZone(defaults, "", "America/Denver");
        DefaultsHolder.putZone(defaults, "", "America/Denver");
        DefaultsHolder.putZone(defaults, "", "America/Los_Angeles");
        DefaultsHolder.putZone(defaults, "", "America/Los_Angeles");
        names = Collections.unmodifiableMap(defaults);
        // another thread may have published its map first; use that one then
        do {
          if (reference.compareAndSet(null, names)) {
            break build;
          }
        } while (reference.get() == null);
        names = (Map) reference.get();
      }
    }
    String best = null;
    // Every key is checked, and the longest match wins; on equal length the earlier key in
    // insertion order is kept.
    for (String name : (Set<String>) names.keySet())
    {
      if ((FormatterSupport.matchesAt(text, position, name)) && ((best == null) || (name.length() > best.length()))) {
        best = name;
      }
    }
    if (best != null)
    {
      DateTimeZone zone = (DateTimeZone) names.get(best);
      // A match sets the zone and clears any offset parsed earlier.
      context.offset = null;
      context.zone = zone;
      // Returns the position just past the name, e.g. "GMT" matched at 5 gives 8.
      return best.length() + position;
    }
    // No match returns the bitwise complement of the position, a negative value that still encodes
    // where parsing failed; e.g. 5 gives -6.
    return ~position;
  }
  
  @Override
  public final int maxLength()
  {
    int i;
    if (style == 1) {
      i = 4;
    } else {
      i = 20;
    }
    return i;
  }
}
