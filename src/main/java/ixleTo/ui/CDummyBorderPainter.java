package ixleTo.ui;

import ixleTo.drawing.CColor;
import ixleTo.drawing.CGraphics;
import ixleTo.drawing.CSize;

/*
 * This class builds CDummyBorderPainter, a border painter that paints nothing,
 * ignores all border properties and has empty insets.
 */

public class CDummyBorderPainter implements IIBorderPainter
{    
    //dummy painter do nothing when calling SetFrameFormat

    @Override
    public void SetFrameFormat(CFrame frame) 
    {
    }

    /**
     * All setters are no-ops and store nothing. CPanel uses this as its default border painter.
     */
    @Override
    public void SetControlColor(CColor i_color) 
    {
    }

    @Override
    public void DrawBorder(CGraphics i_graph, CControl i_control) 
    {
    }

    @Override
    public CInsets GetInsets() 
    {
        // Zero insets, so CPanel.ApplyInsets leaves the inner rectangle at the full panel size.
        return new CInsets(0, 0, 0, 0);
    }

    @Override
	public void SetBackgroundColor(CColor i_color) 
    {   
    }

    @Override
	public void SetRight(boolean i_right) 
    {
    }

    @Override
	public void SetLeft(boolean i_left) 
    {
    }

    @Override
	public void SetTop(boolean i_top) 
    {
    }

    @Override
	public void SetBottom(boolean i_bottom) 
    {        
    }

    public void SetSize(CSize i_size)
    {        
    }

}
