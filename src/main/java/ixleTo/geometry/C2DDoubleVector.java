/*
 * Holds a read-only pair of double components used as a 2D vector by the geometry helpers in this
 * package.
 */
package ixleTo.geometry;

class C2DDoubleVector
{

  //========================================================================
 
  protected C2DDoubleVector(double i_x, double i_y)
  {
    // Both components are set only here and then only read, so an instance never changes after
    // construction.
    this.m_x = i_x;
    this.m_y = i_y;
  }

  //===============================================================
  //- Eigenschaften
  //===============================================================

  protected double GetX()
  {   
    return m_x;
  }

  //========================================================================
 
  protected double GetY()
  {   
    return m_y;
  }

  //========================================================================
 
  private double m_x;
  private double m_y;
}
