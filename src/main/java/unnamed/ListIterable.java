/*
 * Abstract Iterable that iterates whatever list getItems returns at each call.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public abstract class ListIterable implements Iterable{
    public abstract void addItem(ItemSink sink);
    public abstract List getItems();

    @Override
    public final Iterator iterator(){
        return getItems().iterator();
    }
}
