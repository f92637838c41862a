/*
 * Connects a Swing component's mouse events to a tooltip provider and a tooltip painter. Each
 * constructor stores the component, a configurator and both collaborators, then registers the
 * listeners. On each mouse move, the provider supplies the text and the position for the pointer
 * location, and the painter shows the tooltip. When the mouse leaves the component, the painter
 * hides it.
 */
package ixleTo.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JComponent;

import ixleTo.drawing.CPoint;

public class CTooltipHandler
{
    private IITooltipConfigurator m_config;
    private JComponent m_platformControl;
    private IITooltipProvider m_tooltipProvider;
    private IITooltipPainter m_tooltipPainter;

    /**
     * Constructor
     * 
     * @param i_control the control for which the tooltip provider is
     * @param i_tooltipProvider the tooltip provider to handle showing and hiding of
     * tooltips 
     * @param i_tooltipPainter the painter that shows and hides the tooltips
     */
    public CTooltipHandler(CControl i_control, IITooltipProvider i_tooltipProvider, IITooltipPainter i_tooltipPainter)
    {
        // set platform control and configurator
        m_platformControl = i_control.GetPlatformControl();
        // The control is also the configurator, so the painter positions the tooltip through the
        // control it belongs to.
        m_config = i_control;

        m_tooltipProvider = i_tooltipProvider;
        m_tooltipPainter = i_tooltipPainter;
        // Listeners are registered last, so every field is set before any event can reach
        // OnMouseMove or OnMouseLeave.
        RegisterMouseFunctions();
    }

    public CTooltipHandler(CPanelBaseWithInvoke i_platformControl, IITooltipProvider i_tooltipProvider, IITooltipPainter i_tooltipPainter)
    {
        m_platformControl = i_platformControl;
        m_config = i_platformControl;
        m_tooltipProvider = i_tooltipProvider;
        m_tooltipPainter = i_tooltipPainter;
        RegisterMouseFunctions();
    }

    private void RegisterMouseFunctions()
    {
        m_platformControl.addMouseMotionListener(new MouseMotionAdapter()
        {
            @Override
            public void mouseMoved(MouseEvent i_mouseEvent)
            {
                OnMouseMove(i_mouseEvent);
            }
        });
        m_platformControl.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseExited(MouseEvent i_mouseEvent)
            {
                OnMouseLeave(i_mouseEvent);
            }
        });
    }




    void OnMouseMove(MouseEvent i_mouseEvent)
    {
        // use platform independent version of mouse pointer location
        CPoint p_point = new CPoint(i_mouseEvent.getX(), i_mouseEvent.getY());
        String p_tooltipText = m_tooltipProvider.GetTooltipText(p_point);
        // The text is looked up at the raw pointer location first, because the provider may then
        // replace the point with a different display position.
        p_point = m_tooltipProvider.GetTooltipPosition(p_point);

        // A null text makes no call to the painter, so any tooltip already shown stays until
        // OnMouseLeave hides it.
        if (p_tooltipText != null)
        {
            m_tooltipPainter.ShowTooltip(m_platformControl, m_config, p_tooltipText, p_point);
        }
    }


    void OnMouseLeave(MouseEvent i_mouseEvent)
    {
        m_tooltipPainter.HideTooltip(m_platformControl);
    }
}
