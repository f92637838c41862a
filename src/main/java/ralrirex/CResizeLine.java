/*
 * Represents a draggable resize line on a document sheet: a horizontal line spans the sheet width
 * and is 3 pixels high, and a vertical line spans the sheet height and is 3 pixels wide. The
 * constructor wraps every object of the sheet in a fixed array and passes it, with the original
 * position, to a CExtendedImplicitResizeStrategy. MoveLine changes only the drawn location.
 * AdjustObjectSizesAndPositions then asks the strategy to shift the objects from the last applied
 * position to that location, so MoveLine must run first.
 */
package ralrirex;

import lordeRel.CExtendedImplicitResizeStrategy;
import lordeRel.IResizeStrategy;

import ixleTo.collections.CFixedArray;
import ixleTo.drawing.CPoint;
import ixleTo.drawing.CRectangle;
import ixleTo.drawing.CSize;
import ixleTo.math.CMath;

public  class  CResizeLine  {
	
	public static final int Horizontal =0;	
	public static final int Vertical = 1;



	public CResizeLine ( CDocSheet docSheet , int orientation , int pos , int origPos , int limit )
	{
		this.m_orientation=orientation;
		this.m_docSheet=docSheet;
		this.m_pos=pos;
		this.m_limit=limit;
		SetM_origPos(origPos);
		
		switch ( orientation )
		{
			case Horizontal :
				m_size = new CSize(m_docSheet.getWidth() ,3 );
				m_location = new CPoint (0 , pos );
				break;
			case Vertical :
				m_size=new CSize(3 , m_docSheet.getHeight() );
				SetLocation(pos     ,    0 );
				break;
		}
			
		CObject [] oarray = m_docSheet.GetObjectList();
		int i = 0;
		CFixedArray<lordeRel.IIResizableObject> array = new CFixedArray<lordeRel.IIResizableObject>(oarray.length);
		
		// Each object is stored at the same index it has in the sheet's object list.
		for ( CObject o : oarray)
			array.SetAt(o, i ++ );

		m_resStrategy=new CExtendedImplicitResizeStrategy(array,m_docSheet ,  origPos );
	}

	private void SetM_origPos( int origPos )
	{
		m_origPos = origPos;
	}
	
	int GetM_origPos()		
	{
		return m_origPos;	
	}
	
	int GetLimit()		
	{
		return m_limit;	
	}

	void SetLocation ( int x , int y )
	{
		m_location = new CPoint ( x , y );
	}

	/**
	 * The current location cancels out, so the new coordinate is rect size minus tempDt size plus
	 * origPos: with tempDt height 500, origPos 400 and rect height 600 a horizontal line goes to y
	 * 500, keeping its distance from the far edge.
	 */
	void MoveLine ( CRectangle rect , CSize tempDt )
	{
		int origPos = GetM_origPos(); 
		if ( IsHorizontal() )
		{
			int tempSlack = tempDt.GetHeight() - origPos;
			int move = rect.GetHeight() - GetLocation().GetY() - tempSlack;
			// Max against the limit stops the line from passing its upper or left boundary.
			SetLocation(GetLocation().GetX() ,  CMath.Max(GetLimit() , GetLocation().GetY() + move));
		}
		else
		{
			int tempSlack = tempDt.GetWidth() - origPos;
			int move = rect.GetWidth() - GetLocation().GetX() - tempSlack;
			SetLocation(CMath.Max(GetLimit() , GetLocation().GetX() + move)  , GetLocation().GetY());
		}

	}

	void AdjustObjectSizesAndPositions ()
	{
		int newPos; 
		if ( m_orientation == Horizontal )
		{
			newPos = m_location.GetY(); 
			m_resStrategy.AdjustObjectsVertically(m_pos, newPos ); 
		}
		else
		{
			newPos = m_location.GetX(); 
			m_resStrategy.AdjustObjectsHorizontally(m_pos, newPos );
		}
		// Recording the applied position makes the next call shift objects only by the further
		// movement, not again from the old start.
		m_pos=newPos; 
	}

	
	/**
	 * Returns a new CPoint built from the location, not the stored field itself.
	 */
	CPoint GetLocation() 
	{
		return new CPoint(m_location);	
	}

	boolean IsHorizontal(){return m_orientation==Horizontal; }

	CSize GetSize() {return m_size;	}

	/*
		Data Members
	*/
	private int m_orientation;
	private CDocSheet m_docSheet;
	private int m_pos;
	// current position: x-pos for vertical line // y-pos for horizontal line 
	private IResizeStrategy m_resStrategy;
	private int m_origPos;		// original position of resize line before move 
	private int m_limit;
	// limit for resizing ( left boundary x-pos for vertical line // upper boundary y-pos for horizontal line )	
	private CPoint m_location;	// current location of the resize line (upper left edge)
	private CSize m_size;		// size of resize line 
}
