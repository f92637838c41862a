/*
 * Wraps a java.awt AffineTransform that callers build up step by step with Rotate, Scale and
 * Translate, clear with Reset, and then use to map points back with InverseTransformPoints or hand
 * to platform drawing code. Each operation concatenates onto the current matrix, so call order
 * matters, and the wrapped instance is copied on the way in and out so it cannot be changed from
 * outside.
 */
package ixleTo.geometry;

import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;

import ixleTo.CInvalidOperationException;
import ixleTo.collections.CFixedArray;
import ixleTo.drawing.CPoint;

public class CAffineTransform
{  
	public CAffineTransform()
	{
		m_transform = new AffineTransform();

	}
	
	public CAffineTransform(AffineTransform i_transform)
	{
		// Copies the argument so later changes to the caller's AffineTransform do not leak into
		// this object.
		m_transform = new AffineTransform(i_transform);
	}

	public CFixedArray<Double> GetMatrixElements()
	{		
		double[] x = new double[6];
		// getMatrix fills the array in the order m00, m10, m01, m11, m02, m12, so the result is
		// column-major rather than the row order of the sketch below.
		m_transform.getMatrix(x);
				
		CFixedArray<Double> elements = new CFixedArray<Double>(x.length);
		
		for(int i = 0; i < x.length; i++)
		{
			elements.SetAt(x[i], i);
		}
		
		return elements;
	}
	//	 [  m00  m01  m02  ]   [ x ]   [ m00x + m01y + m02 ]
	//	 [  m10  m11  m12  ] * [ y ] = [ m10x + m11y + m12 ]

	public void Reset()
	{		
		m_transform.setToIdentity();		
	}	
	
	public void Rotate(float i_angle, int i_centerX,int i_centerY)
	{		
		// The angle arrives in degrees; the rotation is about the given center, so for example 90
		// about (10,10) maps (20,10) to (10,20).
		double radians = Math.toRadians(i_angle);
		
		m_transform.rotate(radians,i_centerX,i_centerY);
		
	}
	
	public void Scale(float i_scaleWidth, float i_scaleHeight)
	{		
		m_transform.scale(i_scaleWidth, i_scaleHeight);		
	}
	
	public void Translate(float i_offsetX, float i_offsetY)
	{	
		m_transform.translate(i_offsetX, i_offsetY);
	}
	
	public void InverseTransformPoints(CFixedArray<CPoint> i_points)
	{	
	
		for(CPoint point : i_points)
		{
			Point transformedPoint = new Point();
				
			try
			{
				// Throws CInvalidOperationException when the matrix cannot be inverted, for
				// example after Scale(0, 1); points before the failing one have already been
				// changed in place.
				m_transform.inverseTransform(point.getPlatformPoint(), transformedPoint);
			}
			catch (NoninvertibleTransformException i_e)
			{
				throw new CInvalidOperationException("The current Transformation is not invertible!");
			}
			
			// The inverse-mapped coordinates are stored back into the same CPoint after being cut
			// to int.
			point.SetX((int)transformedPoint.getX());
			point.SetY((int)transformedPoint.getY());
		}
	}
	
	public AffineTransform GetPlatformTransform()
	{
		
		// Hands out a copy, so callers cannot change this object's matrix through the returned
		// instance.
		return new AffineTransform(m_transform);
	}
	
	
	private AffineTransform m_transform = new AffineTransform();
}
