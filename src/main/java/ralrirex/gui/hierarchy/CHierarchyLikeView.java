package ralrirex.gui.hierarchy;

import ralrirex.CApplications;
import ralrirex.business.hierarchy.CDimensionNode;
import ralrirex.business.hierarchy.CHierarchyObjectProperties;
import ralrirex.business.hierarchy.CNodeListManager;
import ralrirex.business.hierarchy.IIHierarchyModel;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import mvc.IIControlObserver;
import mvc.IIView;

import ixleTo.CNotImplementedException;
import ixleTo.COutParam;
import ixleTo.drawing.CGraphics;
import ixleTo.drawing.CImage;
import ixleTo.drawing.CPoint;
import ixleTo.drawing.CRectangle;

/**
* <summary>
* The primary view class whose concrete implementations act as communication points between the model and the gui control.
* </summary>
*/
public abstract class CHierarchyLikeView implements IIView, IIControlObserver
{
	/**
	 * The painter and properties are not built here. They are created on first access through
	 * ValidatePaintStructures.
	 */
	public CHierarchyLikeView( IIHierarchyModel model, CScrollableHierarchyControl control )
	{
		m_model = model;
		m_control = control;
		m_nodeListManager = new CNodeListManager();
	}

	//**************************************************************************

	public void DoPaint( CGraphics graphics, int width, int height )
	{
		// DoPaint does not validate, so an accessor must have built the painter beforehand. The
		// assert is checked only when assertions are enabled.
		assert( m_painter != null );
		// An invisible model paints nothing.
		if ( !m_model.GetProp().Invisible )
			m_painter.Paint( graphics, new CPoint( width, height ) );
	}

	//**************************************************************************

	public void NotifyControlInvalid()
	{
		// The next accessor call recreates the painter and properties and repaints for sizing.
		m_paintStructuresValid = false;
	}

	//**************************************************************************

	private void ValidatePaintStructures()
	/* This method is for performance reasons only. It is intended to create the Painter (and its Properties, PaintNodes and PaintNodeLists, etc.), and to generate the list to be painted (which might be a lengthy process). But in order to avoid having this overhead for every constructed view, this task is moved to the first time the view is accessed.
	*/
	{
		if ( !m_paintStructuresValid )
		{
			// The flag is set before building, so calls made during creation or during BufferPaint
			// return at once instead of recursing.
			m_paintStructuresValid = true;
			CreatePainterAndPaintProperties();
			DrawForResize(); //Required for correct initializing of some control properties. 
		}
	}

	//**************************************************************************

	private void DrawForResize()
	{
		// Draw to a null-image for painting to allow the control to be resized correctly
		CImage img = new CImage( new BufferedImage( 1, 1, BufferedImage.TYPE_INT_ARGB ) );
		// Nested finally blocks dispose the graphics before the image, even if painting throws.
		try
		{
			Graphics platformGraphics = img.GetPlatformImage().getGraphics();
			// Uses the document's text rendering hint, so text measured for sizing matches normal
			// painting.
			CGraphics cGraphics = new CGraphics( platformGraphics, m_model.GetDocument().GetAppNet().GetTextrenderingHint() );
			try
			{
				m_control.BufferPaint( cGraphics );
			}
			finally
			{
				cGraphics.Dispose();
			}
		}
		finally
		{
			img.Dispose();
		}
	}

	//**************************************************************************

	public int GetClickEventAndNode( CPoint position, COutParam<CDimensionNode> clickNode, COutParam<CRectangle> displayRectangle, COutParam<Integer> cursor )
	{
		// Like DoPaint, this does not validate, so the painter must already exist.
		assert ( m_painter != null );
		return m_painter.GetClickEventAndNode( position, clickNode, displayRectangle, cursor );
	}

	//**************************************************************************

	public CDimensionNode GetNodeByRow( int row, int column )
	{
		// Each accessor builds the paint structures on first use.
		ValidatePaintStructures();
		return m_nodeListManager.GetNodeByRow( row, column );
	}

	//**************************************************************************

	public int GetNumberOfRows()
	{
		ValidatePaintStructures();
		return m_painter.GetNumberOfRows();
	}

	//**************************************************************************

	public int GetNumberOfColumns()
	{
		ValidatePaintStructures();
		return m_painter.GetNumberOfColumns();
	}

	//**************************************************************************

	public int GetHierarchyWidth()
	{
		ValidatePaintStructures();
		return m_painter.GetHierarchyWidth();
	}

	//**************************************************************************

	public int GetHierarchyHeight()
	{
		ValidatePaintStructures();
		return m_painter.GetHierarchyHeight();
	}

	//**************************************************************************

	public void HideChildren( CDimensionNode node, int width ) throws CNotImplementedException
	{
		// This always throws.
		throw new CNotImplementedException( "The method or operation is not implemented." );
	}

	//**************************************************************************

	public void AddChildren( CDimensionNode node, int level ) throws CNotImplementedException
	{
		// This always throws.
		throw new CNotImplementedException( "The method or operation is not implemented." );
	}

	//**************************************************************************

	public void AnnounceClickUpdate()
	{
		// Sets the painter's click-update flag; while it is set, a non-root formula popup keeps
		// its current list.
		ValidatePaintStructures();
		m_painter.AnnounceClickUpdate();
	}

	//**************************************************************************

	public CPaintNode GetPaintNodeByPos( CPoint pos )
	{
		return GetPainter().GetPaintNodeByPos( pos );
	}

	//**************************************************************************

	protected void SetProperties( CHierarchyObjectProperties properties )
	{
		m_properties = properties;
	}

	//**************************************************************************

	protected void SetNodeListManager( CNodeListManager listManager )
	{
		m_nodeListManager = listManager;
	}

	//**************************************************************************

	protected CNodeListManager GetNodeListManager()
	{
		// Inside CreatePainterAndPaintProperties the flag is already true, so this returns the
		// manager without rebuilding.
		ValidatePaintStructures();
		return m_nodeListManager;
	}

	//**************************************************************************

	protected CHierarchyPainter GetPainter()
	{
		ValidatePaintStructures();
		return m_painter;
	}

	//**************************************************************************

	public int GetScrollStepWidthInPixel()
	{
		// Reads the properties without validating. They exist only after the structures have been
		// built.
		return CApplications.getRealSize( m_properties.GetRawColumnWidth() );
	}

	//**************************************************************************

	public int GetScrollStepHeightInPixel()
	{
		return CApplications.getRealSize( m_properties.GetRawRowHeight() );
	}

	//**************************************************************************

	protected void SetPainter( CHierarchyPainter painter )
	{
		m_painter = painter;
	}

	//**************************************************************************

	protected CHierarchyObjectProperties GetHierarchyProperties()
	{
		// Does not validate and returns null before the first build. The creation check in the
		// subclass depends on this.
		return m_properties;
	}

	//**************************************************************************

	protected void SetControl( CScrollableHierarchyControl control )
	{
		m_control = control;
	}

	//**************************************************************************

	protected CScrollableHierarchyControl GetControl()
	{
		return m_control;
	}

	//**************************************************************************

	protected IIHierarchyModel GetModel()
	{
		return m_model;
	}

	//**************************************************************************

	protected void SetModel( IIHierarchyModel model )
	{
		m_model = model;
	}

	//**************************************************************************

	public CPoint GetOriginPosition()
	{
		return GetPainter().GetOriginPosition();
	}

	//**************************************************************************

	/** This method is to be called to create the Painter (and its Properties, PaintNodes and PaintNodeLists, etc.), and to generate the list to be painted (which might be a lengthy process). It is called on first access instead of from the constructor in order to avoid having this overhead for each view for performance reasons.
	*/
	protected abstract void CreatePainterAndPaintProperties();

	private CHierarchyObjectProperties m_properties;
	private CScrollableHierarchyControl m_control;
	private IIHierarchyModel m_model;
	private CNodeListManager m_nodeListManager;
	private CHierarchyPainter m_painter;

	/**
	 * Set up to true if the PaintStructures (which are Painter, PaintProperties and PaintNodeList) are valid, to false otherwise.
	 */
	private boolean m_paintStructuresValid = false;

}
