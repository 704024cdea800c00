/*
 * Declares one abstract method that maps a Message to a Message, so a lambda can implement it.
 */
package unnamed;

public interface Transformer {
    public Message transform(Message message);
}
