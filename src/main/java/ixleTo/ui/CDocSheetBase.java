package ixleTo.ui;

import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JToolTip;
import javax.swing.ToolTipManager;

import ixleTo.drawing.CFont;
import ixleTo.drawing.CPoint;
import ixleTo.drawing.CSize;
import ixleTo.drawing.TETextrenderingHint;
import ixleTo.util.CParameterChecker;

/**
 * This class is used to navigate through the document sheet.
 * This class acts as a adapter by associating the interaction 
 * medium and the provider of attributes of the selected sheets.
 * 
 */

public abstract class CDocSheetBase extends JLayeredPane implements IITooltipManager, IIDatatipPainter

{
    
//################################ PUBLIC CONSTANTS #################################
    public static final int c_borderScreen = 20;
    public static final int c_tooltipTextPadding = 8;
    public static final int c_tooltipTextPaddingHeight = 2;
        
//################################ PROTECTED ATTRIBUTES #################################
    protected int m_initialTooltipDelay = ToolTipManager.sharedInstance().getInitialDelay();

//################################ PRIVATE ATTRIBUTES #################################
    private CStyledTooltip m_tooltipControl;  // The tooltip Control tha will be used by this sheet
    /**
     * Subtracted from the container size to get the right and bottom limits for tooltip placement;
     * an 800 x 600 container gives limits of 795 and 595.
     */
    private static final int mc_borderOffset = 5;  // To avoid border effects on the tooltip window position.
    CTooltipPainter m_tooltipPainter;  // To paint tooltip using the property of this particular sheet.

    
//################################ REFRESH-INVOKEABLE #################################

  /**
   * Required thread-switch for refresh Method
   */

	public class CRefreshDocSheetInvokeable implements IIInvokable 
	{
	    private CDocSheetBase m_docSheet;
	
	    public CRefreshDocSheetInvokeable(CDocSheetBase container)
	    {
	    	m_docSheet = container;
	    }
	    public void Execute() 
	    {
	        m_docSheet.repaint();
	    }

	}
        
//################################ CONSTRUCTOR #################################
  /**
   * CDocSheetBase Constructor which sets this sheet as the parent of the 
   * DataTipManager and creates the tooltip control using the text 
   * anti-aliasing property returned by GetTextrenderingHint().
   */
    protected CDocSheetBase()
    {
    	// set the docSheet in the datatip manager
    	CDataTipManager.sharedInstance().SetParent(this);
        // GetTextrenderingHint is called here during base construction, before subclass field
        // initialisers run, so overrides must not depend on subclass fields. The painter wraps
        // this same control, so the control must be created first.
        m_tooltipControl = new CStyledTooltip(GetTextrenderingHint());  // tooltip created based on the properties of this particular sheet
        m_tooltipPainter = new CTooltipPainter(m_tooltipControl);
     }
    
 //################################ INVOKE AND WAIT METHOD #################################
   /** 
    * Required thread-switch for Invoke and Wait Method
    */
    public void InvokeAndWait(IIInvokable invokable) 
    {
        CControl.StaticInvokeAndWait(invokable);
    }

    public void SetTooltip(CControl i_control, String i_text) {
        CParameterChecker.CheckNullParameters("CDocSheetBase.SetTooltip(CControl, String)", i_control, "i_control");
        SetTooltip(i_control.GetPlatformControl(), i_text);
    }

    public void SetTooltipDuration(int i_toolTipHideDelay) 
    {
        // The delay is given in seconds and multiplied by 1000. Values of Integer.MAX_VALUE/1000
        // (2147483) or more would overflow int, so they are ignored and leave both delays
        // unchanged. For example, 5 becomes 5000 ms.
        if(i_toolTipHideDelay < Integer.MAX_VALUE/1000) 
        {
            CToolTipManager.sharedInstance().setDismissDelay(i_toolTipHideDelay*1000);
            // The painter receives the value in seconds, not milliseconds.
            m_tooltipPainter.SetTooltipDuration(i_toolTipHideDelay);
        }
    }

    /**
     * <b> Hide datatip </b>
     *@param i_control control
     */
    public void HideDatatip(CControl i_control) {
         this.HideDatatip(i_control.GetPlatformControl());
    }

    /**
     * <b> Hide datatip </b>
     *@param i_Control java.awt.control
     */
    public void HideDatatip(JComponent i_Control) {
        CDataTipManager.sharedInstance().HideDatatip(i_Control);
    }
    
    public IITooltipPainter GetToolTipPainter()
    {
    	return m_tooltipPainter;
    }
    /** 
     * <b> Show datatip </b>
     * Show the datatip text on the location described by i_point
     * @param i_control control for which datatip should be shown
     * @param i_point location at which the datatip should be shown
     * @param i_text datatip text
     */    
    public void ShowDatatip(CControl i_control, CPoint i_point, String i_text, TEDatatipSizeMode i_mode, int i_lines, CFont i_font) {
        // Font, size mode and control are set before sizing, because the size is computed from
        // this tooltip control right after.
        SetToolTipProperties(i_control.GetPlatformControl(), i_font, i_mode, i_lines);
        CPoint adaptDatatipPoint = CalculateTooltipSizeAndPosition(i_control.GetPlatformControl(), i_point, i_text);    
        // The control stores the adjusted point and the shared tooltip control, so its
        // createToolTip hands out this sheet's styled tooltip.
        i_control.NA_SetTooltipPosition(adaptDatatipPoint.getPlatformPoint());
        i_control.NA_SetTooltipControl(m_tooltipControl);
        SetDatatipPosition(adaptDatatipPoint);
        this.SetDataTipText(i_text, i_control.GetPlatformControl());
    }
    
    protected void SetDatatipPosition(CPoint i_point) 
    {
    	CDataTipManager.sharedInstance().SetDatatipPosition(i_point.getPlatformPoint());
    }

    /**
         * <b> Set datatip text </b>
     * To make the real tooltip disappear the internal datatip should be set to null
     * @param i_Text datatip text
     * @param i_Control java.awt.control
     */

    protected void SetDataTipText(String i_Text, JComponent i_Control) 
    {
        // The previous text is read from this sheet, not from i_Control. i_Control is registered
        // only when the sheet had null or empty text before. A null text hides the datatip but
        // does not unregister the control.
        String oldValue = this.getToolTipText();
        this.putClientProperty("ToolTipText", i_Text);
        CDataTipManager datatipManager = CDataTipManager.sharedInstance();
        if (i_Text != null)
        {
            if(oldValue == null || oldValue.isEmpty())
                datatipManager.registerComponent(i_Control);
            CDataTipManager.sharedInstance().ShowDatatip(i_Control,i_Text);
        }
        else
        {
            CDataTipManager.sharedInstance().HideDatatip(i_Control);
        }
    }
    
    /**
     * Requires GetBaseAppNet to return a container. The default in this class returns null. The
     * returned point stays in i_platformControl's coordinates.
     */
    public CPoint CalculateTooltipSizeAndPosition(JComponent i_platformControl, CPoint i_point, String i_text) 
    {
        CPoint adaptDatatipPoint = new CPoint(i_point.GetX(), i_point.GetY());
        CAppletBase baseApp = GetBaseAppNet();
        Dimension borderSize = baseApp.getSize();
        int nBorderRight = borderSize.width-mc_borderOffset;
        int nBorderBottom = borderSize.height-mc_borderOffset;
        
        CStyledTooltipUI toolTipUI = (CStyledTooltipUI)m_tooltipControl.getUI();
        CSize tooltipSize = toolTipUI.CalculateSize(i_text);
        
        // The tooltip is clamped so it is never larger than the container minus the border offset.
        if (tooltipSize.GetWidth() > nBorderRight)
        {
            tooltipSize.SetWidth(nBorderRight);
        }
        
        if (tooltipSize.GetHeight() > nBorderBottom)
        {
            tooltipSize.SetHeight(nBorderBottom);
        }
        
        // The clamped size is stored on the UI so the shown tooltip uses it.
        toolTipUI.SetToolTipSize(tooltipSize);
        
        Point baseLocation = baseApp.getLocationOnScreen();
        Point controlLocation = i_platformControl.getLocationOnScreen();
        // Converts i_point into container coordinates via screen positions. getLocationOnScreen
        // requires both components to be showing.
        int nPositionX = ( controlLocation.x + i_point.GetX() - baseLocation.x );
        int nPositionY = ( controlLocation.y + i_point.GetY() - baseLocation.y );
        int nHeightRemain = nBorderBottom-nPositionY;
        int nWidthRemain = nBorderRight-nPositionX;
        
        // The tooltip is moved up or left by exactly the overflow. With a bottom limit of 595, y =
        // 550 and a height of 60, the remaining space is 45, so y moves up by 15.
        if(tooltipSize.GetHeight() > nHeightRemain)
        {
            adaptDatatipPoint.SetY( i_point.GetY() - (tooltipSize.GetHeight() - nHeightRemain));
        }
        if(tooltipSize.GetWidth() > nWidthRemain)
        {
            adaptDatatipPoint.SetX( i_point.GetX() - (tooltipSize.GetWidth() - nWidthRemain));
        }
        
        return adaptDatatipPoint;
    }

/**
 * This function causes a repaint of the document sheet
 */
    
    public void InvalidateDoc() 
    {
        this.repaint();
    }
    
    /**
     * This function sets the tooltip that should be shown for the given control
     * @param i_platformControl control for which the tooltip is set
     * @param i_text tooltip text
     */
    public void SetTooltip(JComponent i_platformControl, String i_text) {
        // An empty string is treated like null, which clears the control's Swing tooltip.
        CParameterChecker.CheckNullParameters("CDocSheetBase.SetTooltip(Control, String)", i_platformControl, "i_platformControl");
        // the setting of text to a control should be done in any case
        if(i_text != null && i_text.equals("") == false)
            i_platformControl.setToolTipText(i_text);
        else
            i_platformControl.setToolTipText(null);
    }

    /**
     * This function returns the Datatip_Control to the caller.
     */
    public JToolTip GetToolTipControl() 
    {
        return m_tooltipControl;
    }
    
    /**
     * Returns a new instance on every call, separate from the shared m_tooltipControl.
     */
    public JToolTip CreateToolTipControl() 
    {
        return new CStyledTooltip(GetTextrenderingHint());
    }
    
    /**
     * Sets the properties needed for tooltip.
     * This properties can't be set individually otherwise resizing is problem to the tooltip.
     */
    public void SetToolTipProperties(JComponent i_control, CFont i_font, TEDatatipSizeMode i_SizeMode, int i_sizeAutoLimit)
    {
        // These three are always set together; see the note above.
        m_tooltipControl.SetFont(i_font);
        m_tooltipControl.SetSize(i_SizeMode, i_sizeAutoLimit);
        m_tooltipControl.SetControl(i_control);
    }
    
    /**
     * GetBaseAppNet method is used to get the container where all are added
     */

    public CAppletBase GetBaseAppNet(){
        // Subclasses override this to supply the container that bounds tooltip placement.
        return null;
    }
    
    public TETextrenderingHint GetTextrenderingHint()
    {
    	// Default used by the constructor when creating the shared tooltip.
    	return TETextrenderingHint.ENoAntiAlias;
    }
    
}
