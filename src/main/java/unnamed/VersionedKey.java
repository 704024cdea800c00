/*
 * Key whose equality and hash come from an implementation object chosen by platform level: API 28
 * and above get KeyImplApi28, older versions KeyImpl. Two keys are equal exactly when their
 * implementations are equal.
 */
package unnamed;

import android.os.Build;

public final class VersionedKey {
    public KeyImpl impl;

    public VersionedKey(String string, int versionCode, int interval) {
        if (Build.VERSION.SDK_INT >= 28) {
            KeyImplApi28 keyImpl = new KeyImplApi28(string, versionCode, interval);
            PlatformKeyFactory.create(versionCode, interval, string);
            impl = keyImpl;
        } else {
            impl = new KeyImpl(string, versionCode, interval);
        }
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof VersionedKey)) {
            return false;
        }
        KeyImpl other = ((VersionedKey) object).impl;
        return this.impl.equals(other);
    }

    @Override
    public final int hashCode() {
        return this.impl.hashCode();
    }

    /**
     * Leaves impl null; equals and hashCode need impl set first.
     */
    public VersionedKey() {}
}
