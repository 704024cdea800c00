/*
 * OrientationHelper subclass that hands its host to the parent constructor and exposes one shared
 * FlexibleHelper constant.
 */
package unnamed;

public final class PlaceholderTransform
  extends OrientationHelper
{
  public static final FlexibleHelper DEFAULT_SPAN = new FlexibleHelper(4);
  
  public PlaceholderTransform(LayoutHost host)
  {
    super(host);
  }
}
