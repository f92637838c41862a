/*
 * Describes how lines are stroked: color, width, cap, join and an optional dash pattern, kept in
 * the int constants and float array that java.awt.BasicStroke takes. The setters translate
 * TELineCap and TELineJoin into those constants. GetStrokeForPen builds a new BasicStroke from the
 * current state. GetDimmedPen copies the pen and changes only the copy's opacity.
 */
package ixleTo.drawing;

import java.awt.BasicStroke;
import java.awt.Stroke;

import ixleTo.IIDisposable;
import ixleTo.collections.CFixedArray;

public final class CPen implements IIDisposable {
	
	/**
	 * True only while all four stroke fields still hold their initial values; no setter puts the
	 * dash array back to null.
	 */
	public boolean HasDefaultStrokeAttributes() {
		if( m_width == 1.0f && m_cap == BasicStroke.CAP_SQUARE &&
			m_join == BasicStroke.JOIN_MITER && m_dashArray == null )
		{
			return true;
		}
		return false;
	}
	
	public CPen( CColor i_color )
	{
		CParameterChecker.CheckNullParameters( "CPen.SetColor( CColor )", i_color, "i_color" );

		m_color = new CColor( i_color );
	}
	
	public CColor GetColor() {
		return new CColor( m_color.m_platformColor );
	}
	
	/**
	 * Writes into the pen's existing CColor rather than replacing that object.
	 */
	public void SetColor( CColor i_color ) {
		CParameterChecker.CheckNullParameters( "CPen.SetColor( CColor )", i_color, "i_color" );
		m_color.m_platformColor = i_color.m_platformColor;
	}
	
	public void SetWidth( float i_width ) {
		m_width = i_width;
	}
	
	public float GetWidth() {
		return m_width;
	}
	
	/**
	 * Unboxes each Float into a new array; a null element throws NullPointerException.
	 */
	public void SetDashArray( CFixedArray<Float> i_dashArray )
	{
		CParameterChecker.CheckNullParameters( "CPen.SetDashArray( CFixedArray<Float> )", i_dashArray, "i_dashArray" );
		m_dashArray = new float[ i_dashArray.GetCount() ];
		for ( int i = 0; i < i_dashArray.GetCount(); ++i )
		{
			m_dashArray[ i ] = i_dashArray.At( i );
		}
	}
	
	/**
	 * A null cap reaches the last branch, where the assert fails when assertions are on; otherwise
	 * CAP_SQUARE is used.
	 */
	public void SetLineCap( TELineCap i_cap ) {
		if ( i_cap == TELineCap.EButt )
			m_cap = BasicStroke.CAP_BUTT;
		else if ( i_cap == TELineCap.ERound )
			m_cap = BasicStroke.CAP_ROUND;
		else
		{
			assert i_cap == TELineCap.ESquare;
			m_cap = BasicStroke.CAP_SQUARE;
		}
	}
	
	public void SetLineJoin( TELineJoin i_join ) {
		if ( i_join == TELineJoin.EJoinMiter )
			m_join = BasicStroke.JOIN_MITER;
		else if ( i_join == TELineJoin.EJoinBevel )
			m_join = BasicStroke.JOIN_BEVEL;
		else
		{
			assert i_join == TELineJoin.EJoinRound;
			m_join = BasicStroke.JOIN_ROUND;
		}
	}
	
	@Override
	public void Dispose() {
	}
	
	public String GetLineCap()
	{
		if ( m_cap == BasicStroke.CAP_ROUND )
			return "round";
		else if ( m_cap == BasicStroke.CAP_BUTT )
			return "butt";
		else return "";  // CAP_SQUARE is the default cap and yields no value
	}
	
	/**
	 * JOIN_MITER, the initial join, yields an empty string.
	 */
	public String GetLineJoin()
	{
		if ( m_join == BasicStroke.JOIN_ROUND )
			return "round";
		else if ( m_join == BasicStroke.JOIN_BEVEL )
			return "bevel";
		else return "";
	}

	public void SetOpacity( float i_opacity)
	{
		m_color.SetOpacity( i_opacity );
	}

	/**
	 * The receiver keeps its opacity; only the copy gets the new value.
	 */
	public CPen GetDimmedPen( float i_dimmingPercentage )
	{
		assert  i_dimmingPercentage >= 0.0f && i_dimmingPercentage <= 1.0f;

		CPen dimmedPen = new CPen( this );
		dimmedPen.SetOpacity( i_dimmingPercentage );

		return dimmedPen;
	}
	
	private CPen( CPen i_pen )
	{
		m_cap = i_pen.m_cap;
		m_color = new CColor( i_pen.m_color );

		if ( i_pen.m_dashArray != null)
		{
			// Cloned so the copy holds its own array.
			m_dashArray = i_pen.m_dashArray.clone();
		}

		m_join = i_pen.m_join;

		m_width = i_pen.m_width;
	}
	
	protected Stroke GetStrokeForPen() {
		// A width of 0.25 strokes as 1.0 while GetWidth still reports 0.25; dashed strokes use
		// miter limit 10 and dash phase 0.
		float fWidth = Math.max( 1.0f, m_width );  // the line width is at least 1
		
		Stroke stroke = null;
		if ( m_dashArray != null ) {
			stroke = new BasicStroke(fWidth, m_cap, m_join, 10, m_dashArray, 0.0f);
		}
		else {
			stroke = new BasicStroke(fWidth, m_cap, m_join);
		}
		return stroke;
	}
	
	private CColor m_color;
	private float m_width = 1.0f;
	private int m_cap     = BasicStroke.CAP_SQUARE;
	private int m_join    = BasicStroke.JOIN_MITER;
	private float[] m_dashArray = null; 
}
