/*
 * Decides whether a mouse point hits a line segment, ellipse, pie slice or polygon. Segments use a
 * distance tolerance built from the pen width and a fixed minimum, while the other shapes build a
 * java.awt shape and ask it whether it contains the point.
 */
package ixleTo.geometry;

import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;

import ixleTo.collections.CFixedArray;
import ixleTo.drawing.CPen;
import ixleTo.drawing.CPoint;
import ixleTo.drawing.CRectangleF;
import ixleTo.math.CMath;

//*******************************************************************************************
public class CHittestingHelper
//*****************************************************************************************
//^^
//* Beschreibung      : Diese Klasse beinhaltet Methoden zum Hittesting
//^^
{

  /**
   * Minimum hit tolerance in pixels for line segments.
   */
  static final int _MAXDISTANCE = 5;

  
  //========================================================================
  //- Methoden

  public static boolean PointOnLineSegment(CPoint i_lineStartOrVertPoint, CPoint i_lineEndOrDiagPoint, CPoint i_mousePoint, CPen i_pen)
  //-------------------------------------------------------------------------
  //^^
  //* Beschreibung      : berechnet, ob sich der übergebene Punkt auf dem Linien-Segment befindet.
  //^^
  {
    // Half the pen width, but never below 5: width 4 gives 5, width 14 gives 7.
    double distanceTolerance = CMath.Max(i_pen.GetWidth() / 2.0, _MAXDISTANCE ); 
    
		// The comparison is strict, so a point exactly at the tolerance distance is a miss.
		if (CGeometryHelper.CalculateDistanceFromLineSegment(i_lineStartOrVertPoint, i_lineEndOrDiagPoint, i_mousePoint) < distanceTolerance) 
		{
			return true;
		}
		else		
		{
		  return false;
		}
  }

  //========================================================================
 
  public static boolean PointInEllipse(int i_radiusX, int i_radiusY, int i_centerX, int i_centerY, CPoint i_mousePoint, CPen i_pen)
  {
    
    // Verdopplung der Radien darf nicht überlaufen
    if (i_radiusX > Integer.MAX_VALUE / 2 || i_radiusY > Integer.MAX_VALUE / 2)
    {
      // Fails only when assertions are enabled; otherwise radii large enough that doubling them
      // would overflow give a miss.
      assert(false);
      return false;
    }
    
    // Bounding box of the ellipse: center (10,10) with radii 4 and 2 gives x=6, y=8, width 8,
    // height 4.
    Rectangle rect = new Rectangle(i_centerX - i_radiusX, i_centerY - i_radiusY, i_radiusX * 2, i_radiusY * 2);
    
		Ellipse2D.Float e = new Ellipse2D.Float(rect.x, rect.y, rect.width, rect.height);
		return e.contains(i_mousePoint.getPlatformPoint());
  }

   //========================================================================
 
  public static boolean PointInPie(CRectangleF i_rect, double i_startAngle, double i_sweepAngle, CPoint i_mousePoint, CPen i_pen)
  {
    // Both angles are negated because Arc2D measures counterclockwise on screen, so the given
    // angles run clockwise; Arc2D.PIE closes the arc through the center.
    Arc2D pieArcShape = new Arc2D.Double(i_rect.GetX(), i_rect.GetY(), i_rect.GetWidth(), i_rect.GetHeight(), -i_startAngle, -i_sweepAngle, Arc2D.PIE);   
    return pieArcShape.contains(i_mousePoint.getPlatformPoint());
  }

  //========================================================================
 
  public static boolean PointInPolygon(CFixedArray<CPoint> i_points, CPoint i_mousePoint, CPen i_pen)
  {
    // Points are added in the given order, and Polygon.contains uses the even-odd rule, so
    // self-intersecting outlines can have holes.
    Polygon polygon = new Polygon();    
    
    for(CPoint point : i_points)
    {
      polygon.addPoint(point.GetX(), point.GetY());
    }
    
    return polygon.contains(i_mousePoint.getPlatformPoint());
  }

}
