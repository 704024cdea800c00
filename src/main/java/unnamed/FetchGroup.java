package unnamed;

/**
 * A group of downloads as FetchGroupResponseTask hands it on; the engine keeps all its downloads
 * in one list and forms no groups.
 */
public interface FetchGroup {
}
