/*
 * Sub-interface of BaseCallback that declares no additional methods.
 */
package unnamed;

public interface ExtendedCallback extends BaseCallback
{
}
