/*
 * Node of a circular doubly linked list; it starts linked to itself and holds a key plus a list of
 * values.
 */
package unnamed;

import java.util.ArrayList;

public final class LinkedNode {
    public ArrayList values;
    public LinkedNode prev = this;
    public LinkedNode next = this;
    public final PoolableKey key;

    public LinkedNode(PoolableKey key) {
        this.key = key;
    }
}
