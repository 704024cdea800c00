/*
 * Subtype of BaseSink that declares no members of its own.
 */
package unnamed;

public interface ExtensibleSink extends BaseSink {

}
