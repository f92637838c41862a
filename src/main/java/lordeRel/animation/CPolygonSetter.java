package lordeRel.animation;

import lordeRel.geometry.CPolygon;

import ixleTo.drawing.CPoint;

class CPolygonSetter implements IIPointSetter // animates one specified point of a polygon
{
  // Methods
  // Public Methods
  
  public static IIPointSetter CreatePointSetter( int inIndex, CPolygon inPolygon )
  {
    // The factory takes the index first, the constructor the polygon first. The index is not
    // checked here; it goes straight to the polygon.
    return new CPolygonSetter( inPolygon, inIndex, TEAnimatedPolygonAttribute.EPoints );
  }

  // Implements IIPointSetter
  @Override
  public void SetPoint( CPoint inPoint )
  {
    // Only EPoints exists, so SetPoint always replaces the point at m_index.
    assert m_attrib == TEAnimatedPolygonAttribute.EPoints;
    m_polygon.SetPoint(m_index,inPoint);
  }

  // Private Methods
  
  private CPolygonSetter(
    CPolygon inPolygon,
    int inIndex,
    TEAnimatedPolygonAttribute inAttrib ) // private to ensure use of Create methods
  {
    m_index = inIndex;
    m_polygon = inPolygon;
    m_attrib = inAttrib;
    assert m_attrib == TEAnimatedPolygonAttribute.EPoints;
  }
  
  // Types
  
  private enum TEAnimatedPolygonAttribute // currently one attrib is enough...
  {
    EPoints,
  }

  // Attributes
  
  private int m_index; // index specifies which of the polygon's points to animate
  private CPolygon m_polygon;
  private TEAnimatedPolygonAttribute m_attrib;
}
