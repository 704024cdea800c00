/*
 * Marker interface extending BaseHandler without declaring any methods of its own.
 */
package unnamed;

public interface ExtendedHandler extends BaseHandler
{
}
