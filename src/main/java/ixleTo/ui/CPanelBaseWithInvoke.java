/*
 * A Swing panel that runs focus requests and focus checks through CControl.StaticInvokeAndWait,
 * and lets a tooltip manager hand it a shared tooltip component and position. Each focus helper
 * wraps the work in a small invokable object; the has-focus check reads its answer back from that
 * object after the call returns. NA_SetTooltipControl and NA_SetTooltipPosition only store state,
 * which Swing later reads through createToolTip and getToolTipLocation.
 */
package ixleTo.ui;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToolTip;

import ixleTo.drawing.TETextrenderingHint;

/**
 * Panel base providing thread-switch helpers and tooltip configuration.
 */
public class CPanelBaseWithInvoke extends JPanel implements IITooltipConfigurator
{
    
//	################################ PROTECTED CLASSES FOR INVOKES #################################    
    /**
     * Invokable class for hasfocus.
     */
    protected class CHasFocusInvokable implements IIInvokable
    {
        private JComponent m_control;
        /**
         * Stays false until Execute runs; GetFocused returns whatever was last stored.
         */
        private boolean    m_result;
        
        public CHasFocusInvokable(JComponent i_control)
        {
        	m_control = i_control;
        }

        public void Execute()
        {
            m_result = m_control.isFocusOwner();
        }
        
        protected boolean GetFocused()
        {
            return m_result;
        }
    }

    /**
     * Invokable class for set_focus.
     */
    protected class CSetFocusInvokable implements IIInvokable
    {
        private JComponent m_control;
        
        public CSetFocusInvokable(JComponent i_control)
        {
            m_control = i_control;
        }

        /**
         * implementation of IIInvokable interface.
         */
        public void Execute()
        {
            m_control.requestFocusInWindow();
        }
    }  

//################################ PUBLIC METHODS #################################
    
    /** 
     * Required thread-switch for Invoke and Wait Method
     */
     public void InvokeAndWait(IIInvokable invokable) 
     {
         CControl.StaticInvokeAndWait(invokable);
     }
     
 	public void InvokeFocus()
 	{
 	    this.InvokeAndWait(new CSetFocusInvokable(this));
 	}

 	public boolean InvokeHasFocus()
 	{
 	    CHasFocusInvokable hasFocus = new CHasFocusInvokable(this);
 	    // The answer is read only after InvokeAndWait returns, so it relies on that call having
 	    // already run Execute.
 	    this.InvokeAndWait(hasFocus);
 		return hasFocus.GetFocused();
 	}
     
    public void SetIsShowDataTip(boolean i_value) 
    {
        m_isShowDataTip = i_value;
    }
    
    // ## implements IITooltipConfigurator IF
    @Override
    public void NA_SetTooltipControl(JToolTip i_tooltipControl)
    {
        m_tooltipControl=i_tooltipControl;
    }

    @Override
    public void NA_SetTooltipPosition(Point i_point)
    {
        m_tooltipLocation=i_point;
    }

    public Point getToolTipLocation(MouseEvent i_event)
    {
        // In datatip mode the stored point is returned as is, even when it is null or (0,0); null
        // makes Swing pick its default placement.
        if (m_isShowDataTip)
        {
            return m_tooltipLocation;
        }
        
        // A stored point that is null or exactly (0,0) counts as unset and falls back to JPanel's
        // placement, so (0,0) gives the default and (10,5) gives (10,5).
        return (m_tooltipLocation!=null && m_tooltipLocation.equals(new Point(0, 0))==false) ? m_tooltipLocation : super.getToolTipLocation(i_event);
    }

    public JToolTip createToolTip() 
    {
        if(m_tooltipControl!=null)
        {
            // Returns the same instance each time, so it is the component supplied by the tooltip
            // manager.
            return m_tooltipControl;
        }
        else
        {
            return new CStyledTooltip(TETextrenderingHint.EAuto);
        }
    }
    
//################################ PRIVATE ATTRIBUTES #################################    
    
    private Point m_tooltipLocation = null; 
    private boolean m_isShowDataTip;
    private JToolTip m_tooltipControl;
}
