package ralrirex;

import java.awt.Rectangle;

/**
 * This class represents the rectangular region of a given Component.
 */
public class CRegion extends Rectangle
{

  /**
   * Constructs a Region
   */
  public CRegion()
  {
  }

  /**
   * Constructs a CRegion
   * 
   * @param b
   *          the initial bounds of the Region
   */
  public CRegion(Rectangle b)
  {
    // This copies b's position and size; later changes to b do not affect this region.
    super(b);
  }

  /**
   * Does nothing.
   */
  public void Dispose()
  {
    // nope Rectangle is not disposable
  }

}
