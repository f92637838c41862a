/*
 * Computes the shortest distance from a point to a line segment. It projects the point onto the
 * segment's line, clamps that projection to the segment's ends, and measures the remaining offset
 * with the private vector helpers, which all work on C2DDoubleVector values.
 */
package ixleTo.geometry;

import ixleTo.drawing.CPoint;
import ixleTo.math.CMath;

public class CGeometryHelper
{

  //========================================================================
  //- Methoden

  public static double CalculateDistanceFromLineSegment(CPoint i_lineStartPoint, CPoint i_lineEndPoint, CPoint i_point)
  //-------------------------------------------------------------------------
  //^^
  //* Beschreibung      : Berechnet den Abstand des Punktes i_point vom Linien-Segment
  //*                     zwischen i_lineStartPoint und i_lineEndPoint.
  //^^
  {
    // Coordinates are subtracted as ints from CPoint before being stored as doubles.
    C2DDoubleVector lineDirection = new C2DDoubleVector(i_lineEndPoint.GetX() - i_lineStartPoint.GetX(), i_lineEndPoint.GetY() - i_lineStartPoint.GetY());
    C2DDoubleVector pointMinusStart = new C2DDoubleVector(i_point.GetX() - i_lineStartPoint.GetX(), i_point.GetY() - i_lineStartPoint.GetY());

    // Lage der Projektion des Punktes auf die Gerade (0 = Startpunkt, 1 = Endpunkt)
    double t = VectorDotProduct(pointMinusStart, lineDirection) / VectorDotProduct(lineDirection, lineDirection);

    // Projection before the start point: the nearest point is the start, e.g. segment (0,0)-(10,0)
    // and point (-4,3) give t = -0.4 and distance 5.
    if (t <= 0)
    {
      return DistanceBetweenPoints(i_lineStartPoint, i_point);
    }
    
    // Projection past the end point: the nearest point is the end. If start equals end, t is 0/0 =
    // NaN, neither check holds, and the method returns NaN.
    if (t >= 1)
    {
      return DistanceBetweenPoints(i_lineEndPoint, i_point);
    }
    
    // Foot of the perpendicular relative to the start, e.g. segment (0,0)-(10,0) and point (5,3)
    // give t = 0.5, projection (5,0), offset (0,3), distance 3.
    C2DDoubleVector projection = new C2DDoubleVector(lineDirection.GetX() * t, lineDirection.GetY() * t);
    C2DDoubleVector distanceToPoint = new C2DDoubleVector(pointMinusStart.GetX() - projection.GetX(), pointMinusStart.GetY() - projection.GetY());

    return GetVectorMagnitude(distanceToPoint);
  }

  //========================================================================
 
  private static double DistanceBetweenPoints(CPoint i_firstPoint, CPoint i_endPoint)
  {
    C2DDoubleVector p1 = new C2DDoubleVector(i_firstPoint.GetX() - i_endPoint.GetX(), i_firstPoint.GetY() - i_endPoint.GetY());
    return GetVectorMagnitude(p1);
  }

  //========================================================================
 
  private static double GetVectorMagnitude(C2DDoubleVector i_v)
  {
    // Euclidean length of the vector, e.g. (3,4) gives 5.
    return CMath.Sqrt(i_v.GetX() * i_v.GetX() + i_v.GetY() * i_v.GetY());
  }

  //========================================================================
 
  private static double VectorDotProduct(C2DDoubleVector i_v1, C2DDoubleVector i_v2)
  {
    // A dot product of zero means the two vectors are perpendicular.
    double returnVal = i_v1.GetX() * i_v2.GetX() + i_v1.GetY() * i_v2.GetY();
    return returnVal;
  }

  //========================================================================
}
