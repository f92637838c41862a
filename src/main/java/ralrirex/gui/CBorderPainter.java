/*
 * Draws a control's border by delegating to one style painter, which SetFrameFormat picks from the
 * frame's style and side flags. The chosen painter holds the border color and the side flags,
 * while this class holds the control and background colors and passes them in on each draw. Insets
 * and the side setters also go to the current painter, so their effect depends on which painter
 * SetFrameFormat last chose.
 */
package ralrirex.gui;

import ixleTo.drawing.CColor;
import ixleTo.drawing.CGraphics;
import ixleTo.drawing.CSize;
import ixleTo.drawing.TEStandardColors;
import ixleTo.tracer.CTraceManager;
import ixleTo.ui.CControl;
import ixleTo.ui.CFrame;
import ixleTo.ui.CInsets;
import ixleTo.ui.IIBorderPainter;
import ixleTo.util.CParameterChecker;

public class CBorderPainter implements IIBorderPainter {

	/**
	 * Starts as the empty painter, so before SetFrameFormat is called drawing adds only the base
	 * output and the insets are zero.
	 */
	private CBorderStylePainter m_borderStylePainter = new CBorderDummyPainter();
	
	private CColor m_controlColor;
	private	CColor m_backgroundColor = CColor.GetColor( TEStandardColors.EWhite);
	

	public CBorderPainter()
	{
		// Both colors start as white until SetControlColor or SetBackgroundColor is called.
		m_controlColor = CColor.GetColor( TEStandardColors.EWhite);
	}


  @Override public void SetFrameFormat(CFrame i_frame) 
  {
	// Checks the frame first, because every later step reads its fields.
	CParameterChecker.CheckNullParameters("CBorderPainter.SetFrameFormat(CFrame)", i_frame, "i_frame");
  
	//if pure dummypainter is desired, any given border-styles are ignored.
	if(!i_frame.left && !i_frame.top && !i_frame.right && !i_frame.bottom && m_borderStylePainter.getClass() != CBorderDummyPainter.class)
	{
		m_borderStylePainter = new CBorderDummyPainter();
	}
  	//switch m_borderStylePainter according to the enum value
	else	
	{
		// Each case replaces the painter only when its class differs, so repeated calls with the
		// same style reuse the same instance.
		switch(i_frame.m_style)
	  	{
			case EFF_3D1 :
		  	if(m_borderStylePainter.getClass() != CBorder3D1Painter.class) m_borderStylePainter = new CBorder3D1Painter();
		  	break;
		  	
			case EFF_1Point :
			if(m_borderStylePainter.getClass() != CBorder1PointPainter.class) m_borderStylePainter = new CBorder1PointPainter();
			break;
		  	
			case EFF_2Point :
			if(m_borderStylePainter.getClass() != CBorder2PointPainter.class) m_borderStylePainter = new CBorder2PointPainter();
			break;
		  	
			case EFF_3D2 :
			if(m_borderStylePainter.getClass() != CBorder3D2Painter.class) m_borderStylePainter = new CBorder3D2Painter();
			break;
		  	
			case EFF_3D3 :
			if(m_borderStylePainter.getClass() != CBorder3D3Painter.class) m_borderStylePainter = new CBorder3D3Painter();
			break;
		  	
			case EFF_3D4 :
		  	if(m_borderStylePainter.getClass() != CBorder3D4Painter.class) m_borderStylePainter = new CBorder3D4Painter();
			break;
		  	
			//should never be reached
			default: CTraceManager.TraceMsg("Painter f\u00fcr border style " + i_frame.m_style + " noch nicht implementiert!");
			break;
		}
	}
	
	//set color and borders
	m_borderStylePainter.SetBorderColor(i_frame.m_color);
	// Overwrites any flags set earlier through SetLeft, SetTop, SetRight or SetBottom with the
	// frame's four values.
	m_borderStylePainter.SetBorders( i_frame.left, i_frame.top, i_frame.right, i_frame.bottom);
	
	
  }

  public void SetBackgroundColor(CColor i_backgroundColor) {
		CParameterChecker.CheckNullParameters("CBorderPainter.SetBackgroundColor(CColor)", i_backgroundColor, "i_backgroundColor");
		// Updates the held color object through SetColor instead of replacing the field.
		m_backgroundColor.SetColor(i_backgroundColor);
	}
	public void SetControlColor(CColor i_controlColor) {
		CParameterChecker.CheckNullParameters("CBorderPainter.SetControlColor(CColor)", i_controlColor, "i_controlColor");
		m_controlColor.SetColor(i_controlColor);
	}

  /**
   * Takes the size from the control's paint size and draws with the current painter and both held
   * colors.
   */
  public void DrawBorder(CGraphics i_graph, CControl i_control) 
  {
	CParameterChecker.CheckNullParameters("CBorderPainter.DrawBorder(CGraphics, CColor)", i_graph, "i_graph", i_control, "i_control");

	CSize size = i_control.GetPaintSize();
	
	m_borderStylePainter.DrawBorders(i_graph, size, m_controlColor, m_backgroundColor);

  }

   /**
    * Same as the control variant, but the caller gives the size directly.
    */
   public void DrawBorder(CGraphics i_graph, CSize i_size) 
  {
	CParameterChecker.CheckNullParameters("CBorderPainter.DrawBorder(CGraphics, CColor)", i_graph, "i_graph", i_size, "i_size");

	m_borderStylePainter.DrawBorders(i_graph, i_size, m_controlColor, m_backgroundColor);

  }

  /**
   * The insets come from the current painter, so they change whenever SetFrameFormat swaps it.
   */
  public CInsets GetInsets()
  {
	return m_borderStylePainter.GetInsets();
  }
  /**
   * Each side setter changes only the current painter, and the next SetFrameFormat resets all four
   * sides from the frame.
   */
  public void SetRight(boolean i_boolean) { m_borderStylePainter.SetRight(i_boolean); }
  public void SetLeft(boolean i_boolean) { m_borderStylePainter.SetLeft(i_boolean);  }
  public void SetTop(boolean i_boolean) { m_borderStylePainter.SetTop(i_boolean);  }
  public void SetBottom(boolean i_boolean) { m_borderStylePainter.SetBottom(i_boolean);  }
  
}
