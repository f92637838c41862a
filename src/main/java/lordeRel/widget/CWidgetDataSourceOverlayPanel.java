package lordeRel.widget;

import ixleTo.drawing.CColor;
import ixleTo.drawing.CFont;
import ixleTo.drawing.CFontStyle;
import ixleTo.drawing.CGraphics;
import ixleTo.drawing.CRectangle;
import ixleTo.drawing.CSize;
import ixleTo.drawing.CSolidBrush;
import ixleTo.drawing.TEGraphicsUnit;
import ixleTo.drawing.TEStandardColors;
import ixleTo.ui.CTransparentPanel;
import ixleTo.ui.TECursorType;
import ixleTo.ui.events.CMouseEnterEvent;
import ixleTo.ui.events.CMouseLeaveEvent;
import ixleTo.ui.events.CMouseMoveEvent;
import ixleTo.ui.events.CMouseUpEvent;
import ixleTo.ui.events.IIMouseEnterListener;
import ixleTo.ui.events.IIMouseLeaveListener;
import ixleTo.ui.events.IIMouseMoveListener;
import ixleTo.ui.events.IIMouseUpListener;

public class CWidgetDataSourceOverlayPanel extends CTransparentPanel implements IIMouseMoveListener, IIMouseLeaveListener, IIMouseEnterListener, IIMouseUpListener
{
	public CWidgetDataSourceOverlayPanel(
											CRectangle rectangle, 
											CWidgetObjectContentSourceInfo dataSourceInfo,
											IICreateBookMarkProcessor createBookmarkProcessor,
											IIObjectInvalidator invalidator
																																																																											)
	{
		m_dataSourceInfo = dataSourceInfo;
		m_createBookmarkProcessor = createBookmarkProcessor;
		m_invalidator = invalidator;
		
		AddMouseMoveListener(this);
		AddMouseLeaveListener(this);
		AddMouseEnterListener(this);
		AddMouseUpListener(this);
		
		SetBounds(rectangle);
		SetCursor(TECursorType.EHand);
	}

	
	// Interface overrides
	//
	@Override
	public void BufferPaint(CGraphics graphics)
	{
		CColor fillColor = CColor.GetColor(TEStandardColors.EBlue);
		CColor textColor = CColor.GetColor(TEStandardColors.EBlack);
		
		textColor.SetOpacity(0.5f);
		
		if (m_isMouseOver)
		{
			fillColor = CColor.GetColor(TEStandardColors.EOrange);
		}

		fillColor.SetOpacity(0.60f);
		
		CRectangle bounds = GetBounds();
		CRectangle clientRect = new CRectangle(0, 0, bounds.GetWidth(), bounds.GetHeight());
				
		graphics.FillRectangle(new CSolidBrush(fillColor), clientRect);
		
		// Draw the HotSpot text
		int fontSize = 24;		
        if (clientRect.GetHeight() < 40)
        {
        	fontSize = 12;
        }
        
		CFont hotSpotFont = new CFont("Arial", new CFontStyle(true, false, false), fontSize, TEGraphicsUnit.EPixel);
		
		String textString = "OBJ" + m_dataSourceInfo.GetObjectID();
		CSize size = graphics.MeasureString(textString, hotSpotFont);
		graphics.DrawString(textString, hotSpotFont, textColor, (clientRect.GetWidth() - (size.GetWidth())) / 2, (clientRect.GetHeight() - fontSize)/2);
	}
	
	@Override
	public void MouseUp(CMouseUpEvent event)
	{
		m_createBookmarkProcessor.ProcessCreateBookmark(m_dataSourceInfo);
	}
	
	// Member mouse events
	@Override
	public void MouseMoved(CMouseMoveEvent event)
	{
		if (!m_isMouseOver)
		{
			m_isMouseOver = true;
			InvalidateControl();
		}
	}
	
	@Override
	public void MouseEntered(CMouseEnterEvent event)
	{
		if (!m_isMouseOver)
		{
			m_isMouseOver = true;
			InvalidateControl();
		}
	}
	
	
	@Override
	public void MouseLeave(CMouseLeaveEvent event)
	{
		m_isMouseOver = false;
		InvalidateControl();
	}
	
	// Helper methods
	//
	private void InvalidateControl()
	{
		m_invalidator.InvalidateControl();
		Invalidate();
	}
	
	
	// Data members
	//
	private boolean m_isMouseOver;
	private CWidgetObjectContentSourceInfo m_dataSourceInfo;
	private IICreateBookMarkProcessor m_createBookmarkProcessor;
	private IIObjectInvalidator m_invalidator;
}
