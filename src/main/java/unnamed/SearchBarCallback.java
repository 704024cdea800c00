package unnamed;

/** The role of a search bar's listener that the merged callback class takes. */
public interface SearchBarCallback {
}
