/*
 * Sheet object that hosts vector contents built from a serialized blob, plus an optional
 * background image. It forwards mouse presses, releases, moves and leaves to those contents. It
 * owns two animation managers: the first is registered with the document's list, and the second
 * drives the motion chart model that shares the contents. Scroll positions are derived from the
 * row height and column width of the objects this container depends on. Painting draws the
 * background image, the transparent text and then the contents onto a translated copy of the
 * Graphics.
 */
package ralrirex;

import lordeRel.animation.CAnimationManager;
import lordeRel.animation.CMotionChartViewModel;
import lordeRel.animation.IIAnimationFactory;
import lordeRel.animation.IIMotionChartViewModel;
import lordeRel.animation.IIRevertableAnimation;
import lordeRel.gui.CUIActionFactory;
import lordeRel.gui.IIContainer;
import lordeRel.gui.IIContents;
import lordeRel.gui.IIImageProvider;
import lordeRel.gui.IIUIActionFactory;
import lordeRel.svg.CSVGContents;

import ralrirex.svgfactory.CSVGFactory;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import ixleTo.CInOutParam;
import ixleTo.drawing.CGraphics;
import ixleTo.drawing.CImage;
import ixleTo.drawing.CPoint;
import ixleTo.drawing.TETextrenderingHint;
import ixleTo.tracer.CTraceManager;
import ixleTo.ui.events.CMouseLeaveEvent;

class CContainer extends CObject implements IIContainer {
    /**
     * Null until DeSerializeCont reads a 946 blob; each forwarding method checks for null before
     * use.
     */
    private IIContents m_contents;
    private CImage m_backgroundImage;

    private CAnimationManager m_animationManager;
    /**
     * Not added to the document's list; it is only handed to the motion chart model.
     */
    private CAnimationManager m_motionChartAnimationManager;
    private IIRevertableAnimation m_highlightAnimation;
    private IIMotionChartViewModel m_motionChartModel;

    public CContainer(CDocSheet doc, CObjProp prop) {
        this.doc = doc;
        app = this.doc.getDynaApplet();
        // White with alpha 0, so the component background is fully transparent.
        setBackground(new Color(1.0f,1.0f,1.0f,0.0f)); // colorTransparent
        drawBorder = true;

        addMouseListener(new MouseAdapter () {
            @Override
            public void mousePressed(MouseEvent ev) 
            {
                MouseDown(ev, ev.getX(), ev.getY());
            }

            @Override
            public void mouseReleased(MouseEvent ev) 
            {
                MouseUp(ev, ev.getX(), ev.getY());
            }

            @Override
            public void mouseExited (MouseEvent event)
            {
                HandleMouseLeave(event);
            }
        });

        // Both drag and move go to HandleMouseMove, so the contents also get moves while a button
        // is held.
        addMouseMotionListener(new MouseMotionAdapter () {
            @Override
            public void mouseDragged(MouseEvent ev) 
            {
            	HandleMouseMove(ev);
            }
            @Override
			public void mouseMoved(MouseEvent event) {
            	HandleMouseMove(event);
			}
        });
        
        this.m_animationManager = new CAnimationManager(this);
        doc.GetAnimationManagerList().AddAnimationManager(m_animationManager);
        
        this.m_motionChartAnimationManager = new CAnimationManager(this);
        this.m_motionChartModel = new CMotionChartViewModel(this.m_motionChartAnimationManager, doc.GetUITimer(), this.doc.GetAppNet());
        
        // SetProp runs last, after both managers and the motion chart model exist.
        SetProp (prop);
    }
    

    @Override
	public void MouseDown(MouseEvent e, int x, int y) {
    	// Base handling runs first; then the contents get the same component-relative coordinates.
    	super.MouseDown(e, x, y);
    	
    	if (m_contents != null)
    		m_contents.MouseDown(x, y);
	}

	@Override
	public void MouseUp(MouseEvent e, int x, int y) {
		super.MouseUp(e, x, y);
		
		if (m_contents != null)
			m_contents.MouseUp(x, y);
	}

    @Override
	public void ValidateCont(boolean force, boolean applet) {
        // Without force the contents are only marked valid; with force the document's GetdynaCont
        // decides.
        boolean cont = true;
        if (force)
            cont = doc.GetdynaCont(Cont);
        Cont.SetValid(cont);

        CObject preObj=null;
        // Realigns scroll offsets with the objects this container depends on; if no such object
        // exists, the position is left unchanged.
        preObj = doc.GetDependingOnHObject(Prop.ID, doc.GetDocName());
        if ( preObj != null )
            SetHPos(preObj.GetHPos());

        preObj = doc.GetDependingOnVObject(Prop.ID, doc.GetDocName());
        if ( preObj != null )
            SetVPos(preObj.GetVPos());         
    }

    @Override
	public void ValidateProp(boolean force, boolean applet) {
        boolean prop = true;
        if (force)
            prop = doc.GetdynaProp( Prop );
        Prop.SetValid( prop );
        super.ValidateProp(force, applet);
    }

    @Override
	public boolean InvalidateObjectContentsWhenScrolling() {
        // Contents need invalidating on scroll only when client transparency is off and the object
        // is transparent or has no contents yet.
        return !app.getClientTransparency() && (Prop.Transparent || m_contents == null);
    }

    @Override
	public void bufferPaint(Graphics g) {

        // Works on a copy disposed in finally, so the translation and rendering hints don't reach
        // the caller's Graphics.
        Graphics2D g2d = (Graphics2D)g.create();
        try {
            Point offset = getOffset();
            g2d.translate(-offset.x, -offset.y);
            if(app.IsAntiAliasingOnChartsEnabled())
                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            else
            	g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
            CGraphics painter = new CGraphics(g2d, app.GetTextrenderingHint());
            setOpaque(false);

            if (m_backgroundImage!=null){
                painter.DrawImage(m_backgroundImage,new CPoint());                
                // Text uses a second copy, translated to the prop location instead of by the
                // offset, and is drawn only when a background image exists.
                Graphics2D textg2d =  (Graphics2D)g.create();
                try
                {
                    textg2d.translate(Prop.GetLocation().GetX(), Prop.GetLocation().GetY());
                    CApplications.DrawTransparentText(textg2d, Prop);
                }
                finally
                {
                    textg2d.dispose();                
                }
            }

            if (m_contents!=null){
                m_contents.Paint(painter);
            }
        }
        finally{
            g2d.dispose();
        }
    }
    
    @Override
	public void DeSerializeCont(CIODeSerializer ios, CIOReadNode Node) {
		CIOReadNode subNode = null;
        CIOReadNode contNode = null;
		try
		{
			CIONodeIterator it = Node.GetNodeIterator(1, -1);
			int level;

			subNode = it.First();
			while (!it.IsEnd()) {
				if (subNode.IsValid()) {
					level = subNode.Open();
					switch(level) {
						case 946:
						{	
							CContainer _this = this;
							// Zoom 100 keeps a factor of 1.0; zoom 150 gives 1.5, which the
							// factory uses for the contents.
							float f = 1.0f;
							
							if (doc.GetActZoom() != 100)
							{
								f = (float)doc.GetActZoom() / 100.0f;
							}
							
							// ReadBlob returns the byte count through inoutparam; the binary
							// reader gets that count together with the array.
							CInOutParam inoutparam = new CInOutParam(0);
							byte[] svgdocbytes = subNode.ReadBlob(inoutparam);
							int svgdocbytesread  = ((Integer)inoutparam.GetValue()).intValue();
							
							CIOBinReader binRed = new CIOBinReader(svgdocbytes, svgdocbytesread);
							
							CIODeSerializer ser2 = new CIODeSerializer(binRed);
							contNode = ser2.GetNode();
							// The inner node must carry tag 946 again. Otherwise the existing
							// contents and model stay unchanged.
							if (contNode.Open() == 946)
							{
								m_contents = CSVGFactory.CreateContents(_this, contNode, f);
								this.m_motionChartModel.SetContents(m_contents);
							}
							// The inner node is released whether or not it matched.
							ser2.ReleaseNode(contNode);
						}
						break; 
						case 224:
						{
							// Tag 224 holds a picture, which is cast to an AWT Image and wrapped
							// as the background.
							Object hpict = subNode.ReadPict(null);
							m_backgroundImage=new CImage((Image)hpict);
						}
						break;
						default:
							break;
					}
					subNode.Close();
					
				}
				subNode = it.Next();
			}		
	
			// Cont becomes valid only after the whole loop. A CIOException skips this and is only
			// traced, keeping whatever was parsed before it.
			Cont.SetValid(true);
		}
		catch (CIOException e)
        {
            CTraceManager.TraceMsg("caught CIOException while trying to deserialize content of container: " + e.getMessage());            
        }
	}
    
    @Override
	public void SetVPos(int vPos){
		if (m_contents != null){
			CObject o = doc.GetDependingOnVObject(Prop.ID, doc.GetDocName());
			assert(o != null);
			CObjProp p = o.GetProp();
			
			// Row height is converted back to zoom 100 and rounded. Height 30 at zoom 150 gives
			// 30*100/150+0.5 = 20.5, truncated to 20, then passed to getRealSize; the contents
			// offset is vPos times that result.
			double r = (double)p.RowHeight * 100.0d / (double)doc.GetActZoom() + 0.5d;
			int rh = CApplications.getRealSize((int)r);
			m_contents.SetVPos(vPos * rh);
			
			this.VisualInvalidate();
		}
	}
	
	@Override
	public void SetHPos(int hPos){
		if (m_contents != null){
			CObject o = doc.GetDependingOnHObject(Prop.ID, doc.GetDocName());
			assert(o != null);
			
			// Uses the width of column 0 of the depending object, rescaled and rounded as for
			// rows. The getRealSize result is then multiplied by hPos.
			double w = (double)o.GetProp().GetColWidthAt(0) * 100.0d / (double)doc.GetActZoom() + 0.5d;
			int cw = CApplications.getRealSize((int)w) * hPos;
			
			m_contents.SetHPos(cw);
			
			this.VisualInvalidate();
		}
	}
	
	protected void HandleMouseMove (MouseEvent event)
	{
		if (m_contents != null)
    		m_contents.MouseMove(event.getX(), event.getY());
	}
	
	protected void HandleMouseLeave (MouseEvent event)
	{
		// Base exit handling gets a CMouseLeaveEvent wrapping the AWT event before the contents
		// are told.
		super.HandleMouseExit(new CMouseLeaveEvent(this, event));
		
		if (m_contents != null)
			m_contents.MouseLeave();
	}
	
	@Override
	protected CPoint ConvertMouseDownPointForSendingToServer(int x, int y) {
		return (new CPoint(y, x));
	}

	@Override
	protected boolean IsDrawBackground() {
		// Reports no background to the base class; bufferPaint draws the background image itself.
		return false;
	}

	public void Invalidate() {
		repaint();
	}

	public void VisualInvalidate() {
		// Repaints the document area under this container's bounds as well as the container.
		doc.repaint(getBounds());
		Invalidate();
	}

	public TETextrenderingHint GetTextrenderingHint() {
		return app.GetTextrenderingHint();
	}
	
	public IIAnimationFactory GetAnimationFactory() {
		return this.m_animationManager;
	}
	
	public IIImageProvider GetImageProvider() {
		return this.doc.GetMainPanel();
	}

	public boolean IsSupportSizeChange() {
		return true;
	}

	public IIUIActionFactory GetUIActionFactory() {
		// A new factory is created on every call.
		return new CUIActionFactory(this);
	}

	public IIContents GetContents() {
		return m_contents;
	}

	public void SetHighlightAnimation(IIRevertableAnimation animation) {
		m_highlightAnimation = animation;
	}

	public IIRevertableAnimation GetHighlightAnimation() {
		return m_highlightAnimation;
	}

	public void ShowTooltip(String tooltip) {
		doc.GetToolTipPainter().ShowTooltip(this, this, tooltip, new CPoint());
	}

	public void HideTooltip() {
		doc.GetToolTipPainter().HideTooltip(this);
	}

	public IIAnimationFactory GetMotionChartAnimationFactory() {
		return this.m_motionChartAnimationManager;
	}

	public IIMotionChartViewModel GetMotionChartModel() {
		return m_motionChartModel;
	}
	
	public boolean ApplySizeAndLocation() {
        boolean bApplied = super.ApplySizeAndLocation();

        if(this.m_contents != null)
        {
            // Casts to CSVGContents; any other IIContents implementation would throw
            // ClassCastException here.
            CSVGContents svgContents = (CSVGContents)this.m_contents;
            
            // Deltas between GetSize() and the size field. Border, backgrounds and clips get both
            // deltas, horizontal grid lines only the width delta, vertical grid lines only the
            // height delta.
            int iDeltaWidth = this.Prop.GetSize().GetWidth() - this.Prop.size.GetWidth();
            int iDeltaHeight = this.Prop.GetSize().GetHeight() - this.Prop.size.GetHeight();            
            svgContents.AdjustBorderSize(iDeltaWidth, iDeltaHeight);
            svgContents.AdjustContentBackgroundSize(iDeltaWidth, iDeltaHeight);
            svgContents.AdjustContentClipSize(iDeltaWidth, iDeltaHeight);
            svgContents.AdjustHoriAxisClipSize(iDeltaWidth, iDeltaHeight);
            svgContents.AdjustVertAxisClipSize(iDeltaWidth, iDeltaHeight);
            svgContents.AdjustHoriGridLines(iDeltaWidth);
            svgContents.AdjustVertGridLines(iDeltaHeight);
        }
        return bApplied;
	}

	public boolean CanBeUsedAsWidgetDataSource() {
		// Returns false while widget creation mode was activated from the old engage call, and
		// true otherwise.
		if (this.app.IsActivateWidgetCreationModeCallFromOldEngage())
		{
			return false;
		}
		
		return true;
	}
}
