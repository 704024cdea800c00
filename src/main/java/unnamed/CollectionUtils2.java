/*
 * Appends every element of an iterable to a list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public abstract class CollectionUtils2 extends CollectionsBase {
  public static void addAllTo(ArrayList accumulator, Iterable chunk) {
    // Collections go through one addAll call; other iterables are added item by item.
    if ( chunk instanceof Collection) {
      accumulator.addAll((Collection)chunk);
    } else {
      for(Object item: chunk) {
        accumulator.add(item);
      }
    }
  }
}
