/*
 * Key-value pair with final fields, EMPTY holding two nulls, plus a mutable next field that lets
 * pairs be chained into a list.
 */
package unnamed;

public final class BindingPair {
    public static final BindingPair EMPTY = new BindingPair(null, null);
    
    public final BindingKey first;
    public final BindingValue second;
    public BindingPair next;

    public BindingPair(BindingKey first, BindingValue second) {
        this.first = first;
        this.second = second;
    }
}
