package unnamed;

/**
 * Length units with their abbreviation and scale factor.
 */
public enum CssUnit {
  PERCENT("%"),
  PT("pt"),
  PX("px"),
  /**
   * MM is the only unit with a scale other than 1.
   */
  MM("mm", 100);

  /** The unit abbreviation. */
  public final String mAbbreviation;

  /** The scale factor of the unit; 1 unless given. */
  public final float mScaleFactor;

  CssUnit(String abbreviation) {
    this(abbreviation, 1);
  }

  CssUnit(String abbreviation, float scaleFactor) {
    mAbbreviation = abbreviation;
    mScaleFactor = scaleFactor;
  }

}
