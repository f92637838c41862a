package ixleTo.ui;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JToolTip;

import mvc.IIControlObserver;
import mvc.IIModelObserver;

import ixleTo.collections.CArrayList;
import ixleTo.collections.IIIterator;
import ixleTo.drawing.CApplyAndReleaseClipping;
import ixleTo.drawing.CGraphics;
import ixleTo.drawing.CPoint;
import ixleTo.drawing.CRectangle;
import ixleTo.drawing.TETextrenderingHint;
import ixleTo.tracer.CTraceManager;
import ixleTo.util.CParameterChecker;

/**
 * This Class provides support for light weight container
 * <p>
 * Panel is a bucket in which the entire application program will get added.
 * Panel follows the MVC pattern to add the applications in it.
 */
public abstract class CPanel extends CControl implements IIPanel, IIModelObserver 
{
    
    
    /**
     * Platform panel that forwards painting to its owning CPanel and serves the owner's tooltip
     * settings.
     */
    public class CExtendedPanel extends JPanel
    {

		private static final long serialVersionUID = 7977698525010522549L;
		private CPanel m_owner;
        
        public CExtendedPanel(CPanel i_owner)
        {
            m_owner = i_owner;
            // Null layout: children keep whatever bounds callers give them, and Add does not
            // position them.
            setLayout(null);
            setAutoscrolls(false);
        }
        
        public void SetTooltipLocation(Point i_point)
        {
            m_tooltipLocation=i_point;
        }
    	/**
    	 * Ignores the event. A null location lets Swing place the tooltip at its default position.
    	 */
    	public Point getToolTipLocation(MouseEvent e)
    	{
    		return m_tooltipLocation;
    	}
    	Point m_tooltipLocation=null;
            
        public JToolTip createToolTip() 
        {
        	// Returns the shared tooltip once set. Otherwise it creates a new one on each call
        	// using the owner's render hint.
        	if ( m_tooltip!=null ) { return m_tooltip; }
            else 
            { 
                return new CStyledTooltip(m_owner.m_textRenderHint); 
            }
        }
            
        public void setToolTipText(String text) 
        {
            // Registers with CToolTipManager rather than Swing's own manager. Registration happens
            // only on the first non-null text; a null text unregisters.
            String oldValue = this.getToolTipText();
            this.putClientProperty("ToolTipText", text);
            CToolTipManager m_tooltipManager = CToolTipManager.sharedInstance();
            if (text != null)
            {
                if(oldValue == null)
                    m_tooltipManager.registerComponent(this);
            }
            else 
                m_tooltipManager.unregisterComponent(this);
        }
        
        protected JToolTip m_tooltip=null;
    
        /**
         * This function is called to display the panel
         * @param i_g the graphics context
         */
        public void paint(Graphics i_g)
        {
            try 
            { 
                // Children are painted first, and the owner then draws over them. Exceptions are
                // traced and not rethrown, so a failing paint does not escape to Swing.
                super.paint(i_g);
                m_owner.OnPaint(new CGraphics(i_g, m_textRenderHint)); 
            }
            catch (Exception e)
            {
                CTraceManager.TraceException(e);
            }
        }
    }
    
    protected CPanel()
    {
        SetPlatformControl(new CExtendedPanel(this));
    }
    
    public void SetTextRenderHint(TETextrenderingHint i_hint)
    {
        m_textRenderHint = i_hint;
    }
    
    @Override
    public void NA_SetTooltipPosition(Point i_point)
    {
        // Asserts run only with -ea. Without them, a different platform control fails with
        // ClassCastException on the cast.
        assert(GetPlatformControl() instanceof CExtendedPanel);
        ((CExtendedPanel)GetPlatformControl()).SetTooltipLocation(i_point);
    }
    
    @Override
    public void NA_SetTooltipControl(JToolTip i_tooltipControl)
    {
        assert(GetPlatformControl() instanceof CExtendedPanel);
        ((CExtendedPanel)GetPlatformControl()).m_tooltip=i_tooltipControl;
    }

    /**
     * This function adds the control
     * @param i_control (of type IIControl )of the application program which will be added to the panel.
     */

    public void Add(IIControl i_control) 
    {
    	CParameterChecker.CheckNullParameters("CControl.Add(IIControl)", i_control, "i_control"); 
    	i_control.SetParent(this);
    	// The parent is set before the platform control is added.
    	GetPlatformControl().add(i_control.GetPlatformControl());
    }

   /**
    * Method SetBorderPainter()
    * Description:This method sets the border painter associated to the panel.
    * param	@i_borderPainter
    */
   public void SetBorderPainter(IIBorderPainter i_borderPainter) 
   {
       // Null is rejected, so the painter fields, which start as dummies, never become null
       // through these setters.
       CParameterChecker.CheckNullParameters("CControl.SetBorderPainter(IIBorderPainter)", i_borderPainter, "i_borderPainter");
       m_borderPainter = i_borderPainter;
   }

   public IIBorderPainter GetBorderPainter() {
       return m_borderPainter;
   }
 
   /**
    * Method SetBackgroundPainter()
    * Description:This method sets the background painter associated to the panel.
    * param	@i_backgroundPainter
    */
   public void SetBackgroundPainter(IIBackgroundPainter i_backgroundPainter) 
   {    
       CParameterChecker.CheckNullParameters("CControl.SetBackgroundPainter(IIBackgroundPainter)", i_backgroundPainter, "i_backgroundPainter");
       m_backgroundPainter = i_backgroundPainter;
   }

   public IIBackgroundPainter GetBackgroundPainter() 
   {
       return m_backgroundPainter;
   }

   /**
    * Method RegisterControlObserver()
    * Description:Registers an observer which is notified when the control becomes invalid.
    * param	@i_observer
    */

   public void RegisterControlObserver(IIControlObserver i_observer) 
   {
       m_controlObservers.Add(i_observer);
   }

   public void UnregisterControlObserver(IIControlObserver i_observer) 
   {
       // Add does not check for duplicates, so an observer added twice is notified twice. Each
       // unregister call removes only the first entry.
       int index = m_controlObservers.IndexOf(i_observer);
       if (index != -1) 
       {
           m_controlObservers.RemoveAt(index);
       }
   }

   /**Method Name: BufferPaint 
    * Desciption:Draws the border, then clips the graphics to the area inside the insets
    * and draws the background and the control content.
    * @param - param graphics context.
    */
   public void BufferPaint(CGraphics i_graph) 
   {
       // The border is drawn before clipping. The clip then keeps the background and content
       // inside the insets. A 100 x 50 panel with insets of 2 clips to (2, 2, 96, 46).
       m_borderPainter.DrawBorder(i_graph, this);    
       
       CRectangle innerRect = new CRectangle(GetPlatformControl().getBounds());
       innerRect.SetX(0);
       innerRect.SetY(0);
       ApplyInsets(innerRect);

       CApplyAndReleaseClipping sc = new CApplyAndReleaseClipping(i_graph, innerRect);
       
       try 
       {
           GetBackgroundPainter().DrawBackground(i_graph,new CRectangle(new CPoint(0,0),GetPaintSize()), 0, 0);

           PaintControl(i_graph, 0, 0);
       }
       finally
       {
           // The clip is released even if painting throws.
           sc.Dispose();
       }
   }

	public void BufferPaintWithoutScrollBorder(CGraphics i_graph)
	{
		CParameterChecker.CheckNullParameters("CScrollablePanel.BufferPaintForTransparency(CGraphics, CSize", i_graph, "i_graph");
		// Uses the current clip, or the full paint size when there is none. The border is drawn
		// last, after the clip is released, so it lies over the content.
		CRectangle rect = i_graph.GetClipBounds();
		if(rect == null)
		{
			rect = new CRectangle(0,0, GetPaintSize().GetWidth(), GetPaintSize().GetHeight() );
		}
		CApplyAndReleaseClipping sc = new CApplyAndReleaseClipping(i_graph, rect);
		try
		{
			GetBackgroundPainter().DrawBackground(i_graph,new CRectangle(new CPoint(0,0),GetPaintSize()), 0, 0);
			PaintControl(i_graph, 0, 0);
		}
		finally
		{
			sc.Dispose();
		}
		GetBorderPainter().DrawBorder(i_graph, this);
	}


   /**
    * Method Name: NotifyModelDataChanged 
    * Desciption:Called when the data of the observed model has changed.
    */
   public abstract void NotifyModelDataChanged();


   /**
    * Method Name:OnPaint 
    * Description:Called by the paint method of the platform control to draw the panel.
    * @param i_graph The graphic object will pass as a parameter when it is called.
    */
   protected void OnPaint(CGraphics i_graph) {
       if(GetObjectTracer() != null)
       {
       GetObjectTracer().TraceObjectPaintMessage();
       }
       
       // Validation runs on every paint, before any drawing.
       if(m_Validator != null)
       {
           m_Validator.ProcessCheckValidation();
       }
       
       // Call the overwritten code
       BufferPaint(i_graph);
   }

   protected abstract void PaintControl(CGraphics i_g, int i_xOffset, int i_yOffset);
   
   protected void ResetMouseEvent() 
   {
   }

   protected void NotifyControlObservers(){

       IIIterator<IIControlObserver> it = m_controlObservers.GetIterator();
       IIControlObserver curObserver = null;
       // Observers are notified in registration order.
       for (it.First(); !it.IsEnd(); it.Next()) {
           curObserver = it.CurrentItem();
           curObserver.NotifyControlInvalid();
       }
   }

   protected void ApplyInsets(CRectangle i_rect) 
   {
       CInsets insets = GetInsets();

       // A null rectangle is ignored.
       if (i_rect != null) 
       {
           i_rect.SetX(i_rect.GetX() + insets.GetLeft());
           i_rect.SetY(i_rect.GetY() + insets.GetTop());
           i_rect.SetWidth(i_rect.GetWidth() - insets.GetLeft() - insets.GetRight());
           i_rect.SetHeight(i_rect.GetHeight() - insets.GetTop() - insets.GetBottom());
       }
   }
   
   /**
    * Ask the border painter for the insets to take into account 
    * @returns the insets
    */    
   protected CInsets GetInsets() 
   {
       CInsets insets = null;
       int extInsetRight = 0;
       int extInsetBottom = 0;

       // The null branch yields zero insets. A new CInsets is returned, so callers may change it
       // without affecting the painter's object.
       if(m_borderPainter != null)
       {
           insets = m_borderPainter.GetInsets();
       }

       int left    = insets != null ? insets.GetLeft()   : 0;
       int top     = insets != null ? insets.GetTop()    : 0;
       int bottom  = insets != null ? insets.GetBottom() + extInsetBottom  : 0 + extInsetBottom ;
       int right   = insets != null ? insets.GetRight()  + extInsetRight   : 0 + extInsetRight  ;

       return new CInsets(top, left, bottom, right);
   }

  public void SetValidator(IIValidator validator) 
  {
      m_Validator = validator;
  }
      
    protected IIValidator m_Validator;

  //################################ PRIVATE ATTRIBUTES #################################

  /**
   * The collection of observers
   */
  private CArrayList<IIControlObserver> m_controlObservers = new CArrayList<IIControlObserver>();

  /**
   * The border painter
   */
  private IIBorderPainter m_borderPainter = new CDummyBorderPainter();

  /**
   * The background painter
   */
  private IIBackgroundPainter m_backgroundPainter = new CDummyBackgroundPainter();
  
  /**
   * Read when tooltips are created and on each paint. A change affects only later tooltips and
   * paints.
   */
  private TETextrenderingHint    m_textRenderHint   = TETextrenderingHint.ENoAntiAlias;
    
}
