/*
 * Final subclass of BaseSettingsFragment that adds nothing to it.
 */
package unnamed;

public final class PlainSubclass extends BaseSettingsFragment {
}
