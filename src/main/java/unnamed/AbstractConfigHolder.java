/*
 * Declares an abstract holder that registers and removes config listeners and supplies a
 * ZoneConfig; the no-argument constructor builds a fresh ZoneConfig for the other one.
 */
package unnamed;

public abstract class AbstractConfigHolder {

    public abstract void addListener(ConfigListener listener);
    public abstract void removeListener(ConfigListener listener);
    public abstract ZoneConfig getConfig();

    public AbstractConfigHolder(ZoneConfig initialConfig) {
    }

    public AbstractConfigHolder() {
        this(new ZoneConfig());
    }

    public final void reset() {
    }
}
