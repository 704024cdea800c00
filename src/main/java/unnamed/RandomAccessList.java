/*
 * WrappedList variant that also declares RandomAccess, so code checking for that marker may use
 * indexed access; construction goes straight to the parent.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public final class RandomAccessList
  extends WrappedList
  implements RandomAccess
{
  public RandomAccessList(MapBasedMultimap multimap, Object key, List delegate, WrappedList ancestor)
  {
    super(multimap, key, delegate, ancestor);
  }
}
