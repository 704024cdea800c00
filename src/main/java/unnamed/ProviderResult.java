package unnamed;

/**
 * The value a PayloadFunction hands back, whatever payload it is given.
 */
public interface ProviderResult {
}
