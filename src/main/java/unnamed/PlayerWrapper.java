/*
 * Module that hands its ModuleSource to BaseModule's constructor and adds nothing else.
 */
package unnamed;

public final class PlayerWrapper extends BaseModule {
    public PlayerWrapper(ModuleSource source) {
        super(source);
    }
}
