/*
 * Abstract base for border painters: it keeps which of the four edges are enabled and the border
 * colour, which starts as black, and subclasses supply the insets. DrawBorders here only checks
 * its four arguments for null and draws nothing itself.
 */
package ralrirex.gui;

import ixleTo.drawing.CColor;
import ixleTo.drawing.CGraphics;
import ixleTo.drawing.CSize;
import ixleTo.drawing.TEStandardColors;
import ixleTo.ui.CInsets;
import ixleTo.util.CParameterChecker;

public abstract class CBorderStylePainter {

	protected boolean m_left;
	protected boolean m_top;
	protected boolean m_right;
	protected boolean m_bottom;

	protected CColor m_borderColor = CColor.GetColor(TEStandardColors.EBlack);


	protected CBorderStylePainter() {
	}
		
	public abstract CInsets GetInsets();
		
	/**
	 * Sets all four edge flags at once; the single-edge setters at the end of the class change one
	 * flag each.
	 */
	public void SetBorders(boolean i_left, boolean i_top, boolean i_right, boolean i_bottom) {
		m_left = i_left;
		m_top = i_top;
		m_right = i_right;
		m_bottom = i_bottom;
	}

	public void SetBorderColor(CColor i_borderColor) {
		CParameterChecker.CheckNullParameters(
			"CBorderStylePainter.SetBorderColor(CColor)",
			i_borderColor, "i_borderColor");
		// Keeps its own CColor built from the argument rather than holding the caller's instance.
		m_borderColor = new CColor(i_borderColor);
	}
	
	
	public void DrawBorders(CGraphics i_graph, CSize i_size, CColor i_controlColor, CColor i_backColor) {
		CParameterChecker.CheckNullParameters(
			"CBorderStylePainter.DrawBorders(CGraphics, CSize, CColor, CColor)",
			i_graph, "i_graph",
			i_size, "i_size",
			i_controlColor, "i_controlColor",
			i_backColor, "i_backColor");
	}
	
	public void SetRight(boolean i_right){
		m_right = i_right;
	}
	
	public void SetLeft(boolean i_left){
		m_left = i_left;
	}
	
	public void SetTop(boolean i_top){
		m_top = i_top;
	}
	
	public void SetBottom(boolean i_bottom){
		m_bottom = i_bottom;
	}
}
