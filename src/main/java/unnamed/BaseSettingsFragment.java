/*
 * Abstract subclass of SettingsBase that adds no members of its own.
 */
package unnamed;

public abstract class BaseSettingsFragment extends SettingsBase {
}
