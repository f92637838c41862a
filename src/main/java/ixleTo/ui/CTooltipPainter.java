package ixleTo.ui;

import java.awt.Toolkit;

import javax.swing.JComponent;

import ixleTo.drawing.CPoint;
import ixleTo.util.CParameterChecker;

/**
 * Wrapper for Tooltip in swing.
 * 
 */
public class CTooltipPainter implements IITooltipPainter
{
    /**
     * Ctor.
     */
    CTooltipPainter(CStyledTooltip i_tooltipControl)
    {
        m_tooltipControl = i_tooltipControl;
        // The delay is set on the shared manager, so it affects every component that uses it.
        CToolTipManager.sharedInstance().setDismissDelay(m_tooltipDurationInMilliSec);
    }

    @Override
    public void ShowTooltip(JComponent i_component, IITooltipConfigurator i_tooltipConfigurator, String i_tooltipText, CPoint i_tooltipPosition)
    {
        i_tooltipConfigurator.NA_SetTooltipPosition(i_tooltipPosition.getPlatformPoint());
        m_tooltipControl.SetSize(TEDatatipSizeMode.EAutoSize, 20);
        i_tooltipConfigurator.NA_SetTooltipControl(m_tooltipControl);
        CToolTipManager.sharedInstance().setInitialDelay(m_initialTooltipDelay);
        // Both delays are reapplied on every show. The manager is shared, and SetTooltipDuration
        // may have changed the duration since construction.
        CToolTipManager.sharedInstance().setDismissDelay(m_tooltipDurationInMilliSec);
        this.SetTooltip(i_component, i_tooltipText);
    }

    @Override
    public void HideTooltip(JComponent i_component)
    {
        CToolTipManager.sharedInstance().setInitialDelay(m_initialTooltipDelay);
        // The shared manager is switched off and straight back on, so it is left enabled for later
        // tooltips.
        CToolTipManager.sharedInstance().setEnabled(false);
        CToolTipManager.sharedInstance().setEnabled(true);
        this.SetTooltip(i_component, "");
    }    



    /**
     * This sets the tooltip on the specified control.
     * @param i_platformControl The control to which the tooltip applies
     * @param i_tooltip The tooltip text
     */
    public void SetTooltip(JComponent i_platformControl, String i_tooltip)
    {
        CParameterChecker.CheckNullParameters("CDocSheetBase.SetTooltip(Control, String)", i_platformControl, "i_platformControl");

        // Null and empty text are treated alike. This is how HideTooltip, passing "", removes the
        // tooltip.
        if (i_tooltip == null || i_tooltip.equals(""))
        {
            i_platformControl.setToolTipText(null);  // Unregisters tooltip
        }
        else
        {
            i_platformControl.setToolTipText(i_tooltip);
        }
    }
    @Override
    public void SetTooltipDuration(int i_timeInSeconds)
    {
        // For example, 3 seconds gives 3000 ms. This takes effect at the next ShowTooltip.
        m_tooltipDurationInMilliSec = i_timeInSeconds*1000;
    }
    
    // The default delay between two mouse clicks, used as the delay before the tooltip
    // is shown.
    private Integer m_initialTooltipDelay = (Integer)Toolkit.getDefaultToolkit().getDesktopProperty("awt.multiClickInterval");
    private CStyledTooltip m_tooltipControl;
    /**
     * 5000 ms, that is 5 seconds, until SetTooltipDuration is called.
     */
    int m_tooltipDurationInMilliSec = 5000;
}
