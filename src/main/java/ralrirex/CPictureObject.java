package ralrirex;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JToolTip;

import ixleTo.drawing.CGraphics;
import ixleTo.drawing.CImage;
import ixleTo.drawing.CPoint;
import ixleTo.tracer.CTraceManager;

/**
 * Picture on a sheet. It draws the content image, which is stretched, scaled or enlarged for
 * printing. Mouse events reach it only while the applet state is not 2, 3 or 4.
 */
class CPictureObject extends CObject {
	// serialVersionUID
	private static final long serialVersionUID = -5021934792636241323L;

	// image that we are currently showing but in the wanted size
	private CImage m_scaledImage;
	
	/** constructor of an image
	 * @param doc			CDocSheet
	 * @param prop			CObjProp
	 */
	public CPictureObject(CDocSheet doc, CObjProp prop) {
        // doc must not be null. app is taken from it and every mouse handler uses it.
        this.doc = doc;
        this.app = doc.getDynaApplet();
        // set background to transparent
        setBackground(new Color(0, 0, 0, 0));
        // the picture is not opaque
        setOpaque(false);
        // set a flag to draw border around component
        drawBorder = true;
        // forward the mouse events, reporting any exception
		addMouseListener(new MouseAdapter() {
			// Each handler catches every exception so that no failure leaves the listener. The
			// exception goes to the applet's main handler, or to the trace when there is no
			// applet.
			public void mousePressed(MouseEvent evt) {
				try
				{
						mouseDown(evt);
				}
				catch (Exception e)
				{
                    if (app != null)
                        app.MainExceptionHandler(e);
                    else
                        CTraceManager.TraceException(e);
				}
			}
			public void mouseReleased(MouseEvent evt) {
				try
				{
						mouseUp(evt);
				}
				catch (Exception e)
				{
                    if (app != null)
                        app.MainExceptionHandler(e);
                    else
                        CTraceManager.TraceException(e);
				}
			}
			public void mouseEntered(MouseEvent evt) {
				try
				{
						mouseEnter(evt);
				}
				catch (Exception e)
				{
                    if (app != null)
                        app.MainExceptionHandler(e);
                    else
                        CTraceManager.TraceException(e);
				}
			}
			public void mouseExited(MouseEvent evt) {
				try
				{
						mouseExit(evt);
				}
				catch (Exception e)
				{
                    if (app != null)
                        app.MainExceptionHandler(e);
                    else
                        CTraceManager.TraceException(e);
				}
			}
		});
        // now set properties
		SetProp(prop);
        // the transparency is set here after SetProp
		prop.Transparent = true;
    }
	
	/** handles the mouse pressed event
	 * @param evt         MouseEvent
	 */
	public void mouseDown(MouseEvent evt) {
        int aktid = 0;
        int i, j;
        int button = 0;
        int x = evt.getX(); 
        int y = evt.getY(); 

        // In states 2, 3 and 4 the object ignores the press. Only state 2 still passes it to the
        // sheet.
        if (isOkToHandleEvent()) {
        	// In main panel state 0 the press goes through the object's own MouseDown. Any other
        	// state hands it to the sheet instead.
        	if ( app.GetMainPanel().getState() == 0){
            	// forward the event to the CDocSheet Listener
            	MouseDown(evt,x,y);
        	}
        	else{
        		doc.mouseDown(evt);
           		// force a repaint
        		setVisible(false);
        		setVisible(true);
        	}
        } else if (app.GetState() == 2) {
           // forward the event to the CDocSheet Listener
           doc.mouseDown(evt);
        }
	}

	/** determine whether we should react on this mouse event or not
	 * @return boolean	true if we shall react on the event
	 */
	private boolean isOkToHandleEvent() {
		// Returns false for states 2, 3 and 4. The same check guards press, release, enter and
		// exit.
		return ((app.GetState() != 3)
					&& (app.GetState() != 4)
					&& (app.GetState() != 2));
	}
	
	/** handles the mouse released event
	 * @param evt         MouseEvent
	 */
	public void mouseUp(MouseEvent evt) {
        int aktid = 0;
        int i, j;
        int button = 0;

		if (isOkToHandleEvent())
			MouseUp(evt,evt.getX(), evt.getY());
	}

	/** handles the mouse exit event
	 * @param evt         MouseEvent
	 */
	public void mouseExit(MouseEvent evt) {
		int aktid = 0;
		int i, j;
		int button = 0;

		if (isOkToHandleEvent())
			MouseExit(evt,evt.getX(), evt.getY());
	}

	/** handles the mouse enter event
	 * @param evt         MouseEvent
	 */
	public void mouseEnter(MouseEvent evt) {
		int aktid = 0;
		int i, j;
		int button = 0;

		if (isOkToHandleEvent())
			MouseEnter(evt,evt.getX(), evt.getY());
	}

	/** validate properties, framedata and dependend objects<br>
	 * @param mustGet     boolean flag whether to access the server (TRUE<br>
	 *                    or to use the cached contents (FALSE
	 * @param mDeep       boolean flag passed on to the parent validation
	 */
	public void ValidateProp(boolean mustGet, boolean mDeep) {
		boolean succeeded = true;
		
		// Without mustGet the cached properties are kept and marked valid.
		if (mustGet) {
			succeeded = doc.GetdynaProp(Prop);
		}
		// Called before setBorder, which reads the same frame format.
		CApplications.GetZoomedFrame(Prop.MyFrameFormat, doc.GetActZoom());
		Prop.SetValid(succeeded);
		setBorder(Prop.MyFrameFormat);
		// The parent validation runs last, after validity and border are set.
		super.ValidateProp(mustGet, mDeep);
	}

	/* validate contents<p>
	 * @param mustGet     boolean flag whether to access the server (TRUE<br>
	 *                    or to use the cached contents (FALSE
	 * @param mDeep       boolean flag, not used here
	 */
	public void ValidateCont(boolean mustGet, boolean mDeep) {
		boolean succeeded = true;

		// Without mustGet the cached content counts as valid.
		if (mustGet) {
			succeeded = doc.GetdynaCont(Cont);
		}
		Cont.SetValid(succeeded);
	}

	/** called when the image has been updated
	 * @param img			Image
	 * @param infoflags		update flags
	 * @param x				x coordinate
	 * @param y				y coordinate
	 * @param width			width of picture		
	 * @param height		height of picture
	 */
	public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height)
	{
		// reset prev. time
		app.SetPreviousTime(0);
		// let parent do the rest
		return super.imageUpdate(img, infoflags, x, y, width, height);
    }

	/** paint the contents.
	 * @param gr	graphics object in which we are to draw the picture
	 */
	public void bufferPaint(Graphics gr){		
		// If either scroll value is 0 or more, the dependent objects are redrawn before the
		// picture.
		if (vScrollValueChanged >= 0 || hScrollValueChanged >= 0){							
			drawDependingObjects();
		}
		// fetch the image from the server if only its reference is known
		if (Cont.image == null && Cont.Content != null &&
			(Cont.Content[0][0].Typ == 7 ||
			Cont.Content[0][0].Typ == 8 ||
			Cont.Content[0][0].Typ == 13))
		{
			// The URL has the form
			// base?dyn=GETPICTURE&Param1=-42&Param2=GetPictFile()&Param3="text"&Param4=id&CT=..&PT=..
			// . Cont.Content[0][0] must exist whenever Content is set.
			try
			{
				URL theUrl = null;		
				StringBuffer cmdBuf = new StringBuffer();
				cmdBuf.append(app.GetUrlString()
										+ "?dyn=GETPICTURE&Param1="
										+ "-42" 
										+ "&Param2=" + "GetPictFile()"
										+ "&Param3="
										+ "\"" + Cont.Content[0][0].Text + "\"" 
										+ "&Param4=" + Cont.ID
										+ "&CT=" + app.getCurrentTime()
										+ "&PT=" + app.getPreviousTime());
				theUrl =  new URL(cmdBuf.toString());
				// getImage returns at once and the image loads in the background. imageUpdate
				// resets the previous time as the data arrives.
				Cont.image = app.getAppletContext().getImage(theUrl);		
			}
			catch (MalformedURLException e)
			{
				// A malformed URL is only traced. Cont.image stays null, so the next paint builds
				// the request again.
				CTraceManager.TraceMsg( "PictureObject.bufferPaint: " + e.getMessage() );					
			}				
		}	
		
		if (Cont.image != null) {
			if (app.GetMainPanel().IsPrinting() && !app.GetMainPanel().IsImagePaint()) {
				//We scale the image when printing.
				//The factor depends of the size of the Image...
				//if its very big, then the scale factor is 1!!
				int scalefactor = 4;

				int width = Cont.image.getWidth(null);
				int height = Cont.image.getHeight(null);
										
				//we create an optimal scaleFactor ( 1,2 or4)										
				int size = width*height*scalefactor;
				// size is width*height*4, so the factor is 1 above 125000 pixels, 2 above 31250
				// and 4 otherwise. Examples: 500x400 gives 1, 250x200 gives 2, 200x150 gives 4.
				if (size<<2 > 2000000)
					scalefactor = 1;
				else if (size<<4 > 2000000)
					scalefactor =2;
				
				Image image = Cont.image.getScaledInstance(width*scalefactor,height*scalefactor,Image.SCALE_DEFAULT);
				image.flush();
					
				int w = image.getWidth(null);
				int h = image.getHeight(null);
					
				if(Prop.Transparent)
				{
					((Graphics2D)gr).setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float).99));
				}
				// The enlarged copy is drawn back into the image's own size, giving the printer
				// scalefactor times more pixels per side.
				gr.drawImage(image, 0,0, w/scalefactor, h/scalefactor,0,0,w,h, this);
				image = null;
			}
			//check whether we are displaying a text
			else if (Cont.Content != null && Cont.Content[0][0].Typ == 3)
			{
				// the scaled image is created only once and then cached
				if (m_scaledImage == null)
				{
					// have to do the scaling
					m_scaledImage = CImage.CreateScaledImage(new CImage(Cont.image),
														   Prop.GetSize().GetWidth(),
														   Prop.GetSize().GetHeight(),
														   app.GetTextrenderingHint());
				}
					
				// The cached image is drawn with the same rendering hint that was used to scale
				// it.
				CGraphics cgr  = new CGraphics(gr, app.GetTextrenderingHint());
				cgr.DrawImage(m_scaledImage, new CPoint(0,0));
			}
			else
			{
				// Any other content is stretched to the property size on every paint, without
				// caching.
				gr.drawImage(Cont.image, 0, 0, Prop.GetSize().GetWidth(),
										Prop.GetSize().GetHeight(), this);
			}

			if (Prop.BaseType == 65540)
			{
				//Draw here transparent Text
				//draw on top
				CApplications.DrawTransparentText(gr, Prop);
			}
		}
	}

	/** deserializes the content data
	 * @param de			deserializer to deserialize from
	 * @param tree			node to start deserialization from
	 */
	public void DeSerializeCont(CIODeSerializer de, CIOReadNode tree) {
		try {
			CIOReadNode node;
			int childidx = -1;
			int uivalue = 0;

			// Only the first subnode with ID 1 is read. If it is missing, the content is left as
			// it was but still marked valid.
			node = tree.GetSubNodeByID(1, -1);
			if (node.IsValid()) {
				childidx = uivalue = node.Open();
				switch (uivalue) {
				// 224 reads the picture inline and drops Content, so bufferPaint never fetches it
				// by reference.
				case 224:
					if (Cont.image != null) {
						Cont.image = null;
						System.gc();
						// throw away the scaled image
						if (m_scaledImage != null)
						{
							// The cached scaled image is released only here, so the new picture is
							// rescaled on the next paint.
							m_scaledImage.Dispose();
							m_scaledImage = null;
						}
					}
					Cont.image = node.ReadPict(null);
					if (Cont.Content != null) {
						int i, j;

						for (i = 0; i < Cont.Content.length; i++) {
							for (j = 0; j < Cont.Content[i].length; j++) Cont.Content[i][j] = null;
						}
						Cont.Content = null;
					}
					Cont.SetValid(true);
					break;

				case 225:
				case 226:
				// Any other child ID stores a reference instead: 225 gives Typ 7, 226 gives 8 and
				// 227 gives 13, the types bufferPaint fetches. Any other ID leaves Typ at its
				// default.
				default:
					if (Cont.image != null) {
						Cont.image = null;
						System.gc();
					}
					// A 1x1 array matches the Content[0][0] access in bufferPaint.
					Cont.Content = new CDMField[1][];
					Cont.Content[0] = new CDMField[1];
					Cont.Content[0][0] = new CDMField();
					switch (childidx) {
					case 225:
						Cont.Content[0][0].Typ = 7;
						break;

					case 226:
						Cont.Content[0][0].Typ = 8;
						break;
						
					case 227:
						Cont.Content[0][0].Typ = 13;
					}
					// If subnode (1, 134) is missing, Text stays unset.
					CIOReadNode tmpnode = node.GetSubNodeByID(1, 134);
					if (tmpnode.IsValid()) {
						int idx;

						idx = tmpnode.Open();
						Cont.Content[0][0].Text = tmpnode.ReadString();
						tmpnode.Close();
					}
					Cont.SetValid(true);
				}
				node.Close();
			}
			// Content is marked valid in every case except a CIOException.
			Cont.SetValid(true);
		} catch (CIOException e) {
			CTraceManager.TraceMsg( "caught CIOException while trying to deserialize content of picture: " + e.getMessage() );
		}
	}
    
    /** creates the tool tip control for the picture
     * 
     */
    public JToolTip createToolTip() {
        return(doc.CreateToolTipControl());
    }

	/** in the picture object we must not paint the background, 
	 * the underlying component must shine through...
	 * 
	 */
	protected boolean IsDrawBackground() { return(false); }
}
