/*
 * Holds a fixed settings object plus two stores that can be replaced, held in volatile fields so
 * other threads see updates.
 */
package unnamed;

public final class ProviderHolder {

    public volatile SharedPrefsProvider primaryStore;
    public volatile OrientationHelper secondaryStore;

    public final CompatHolder settings;

    public ProviderHolder(CompatHolder compatHolder) {
        this.settings = compatHolder;
    }
}
