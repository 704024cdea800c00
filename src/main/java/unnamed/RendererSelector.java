/*
 * Subclasses decide whether a format is supported and which renderers handle it.
 */
package unnamed;

public abstract class RendererSelector extends BaseSelector {
  public abstract boolean supportsFormat(MediaFormatInfo capabilities);

  public abstract RendererEntry[] selectRenderers(MediaFormatInfo capabilities);

}
