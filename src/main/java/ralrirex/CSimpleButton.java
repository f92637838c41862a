/*
 * A clickable button for a document sheet or toolbar. It paints either the inherited look or
 * images with an optional toolbar caption, and turns mouse events into border, frame-format and
 * status-bar changes. Each listener callback sends exceptions to the application's main handler,
 * or to the trace manager when there is no application. A release acts only after a handled press
 * has set up. In state 0, a release with no event owner fires an ACTION_EVENT through the band
 * box. The entered, up and inherited Pressed flags carry state between the handlers.
 */
package ralrirex;

import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import ixleTo.tracer.CTraceManager;

public class CSimpleButton extends CButtonObject
{
  private static final long serialVersionUID = -4046128022298978807L;
  /**
   * When non-null, it supplies app, selects the toolbar paint path that uses only myImage[0], and
   * receives status updates on hover changes.
   */
  CToolBar myToolbar=null; 
  /**
   * On the non-toolbar path, index 0 is drawn while hovered and index 1 otherwise, so that path
   * reads two elements.
   */
  Image [] myImage=null;
  /**
   * Set by mouseEnter and cleared by mouseExit; bufferPaint uses it to pick the hover image.
   */
  boolean entered=false;
  /**
   * Set by setLabel and read through getLabelID; mouseUp hides the border after the action when it
   * is above 0.
   */
  int myID_List;
  Image ButtonImage=null;
  String labelString=null;
  boolean toolbarType=false;
  /**
   * Set by a handled mouseDown and cleared by mouseUp, so a release without a matching handled
   * press does nothing.
   */
  boolean up=false;
  
  /**
   * Takes app from the toolbar when one is given and marks the default properties and the content
   * as valid before any painting or event handling.
   */
  public CSimpleButton (CDocSheet sheet,CToolBar toolbar)
  {
	super(sheet);
	myToolbar=toolbar;
	if (myToolbar!=null)
	  {
		app=myToolbar.getApp();
	  }
	Prop = CApplications.getDefaultProp ();
	Prop.SetValid(true);
		  
	Cont.SetValid(true);
	
	// Each adapter method forwards to the matching handler below, so no exception from a handler
	// propagates out of the AWT event dispatch.
	addMouseListener(new MouseAdapter() 
	{
	  public void mousePressed(MouseEvent e) 
	  {
		try
		{
	      mouseDown(e);
		}
		catch(Exception ex)
		{
		  if (app!=null)
			app.MainExceptionHandler(ex);
		  else
			CTraceManager.TraceException(ex);
		}
	  }
	  public void mouseReleased(MouseEvent e) 
	  {
		try
		{
	      mouseUp(e);
		}
		catch(Exception ex)
		{
		  if (app!=null)
			app.MainExceptionHandler(ex);
		  else
			CTraceManager.TraceException(ex);
		}
	  }
	  public void mouseExited(MouseEvent e) 
	  {
		try
	    {
      mouseExit(e);
	    }
		catch(Exception ex)
		{
		  if (app!=null)
			app.MainExceptionHandler(ex);
          else
			CTraceManager.TraceException(ex);
		}
	  }
	  public void mouseEntered(MouseEvent e) 
	  {
		try
		{
		  mouseEnter(e);
        }
		catch(Exception ex)
		{
		  if (app!=null)
			app.MainExceptionHandler(ex);
		  else
			CTraceManager.TraceException(ex);
        }
	  }
	});
  }
	
  /**
   * Paint all components in this object on a buffer
   */
  public void bufferPaint (Graphics bufferGraphics)
  {
	// Both offsets default to 2 px; the toolbar path may recompute hSpace, and vSpace becomes the
	// caption baseline.
	int hSpace=2;
	int vSpace=2;
	if (myImage==null && ButtonImage==null)
	  super.bufferPaint(bufferGraphics);
	else
	  {			
	    if (myImage!=null)
	      {
			if (myToolbar!=null)
			  {
				// A big toolbar centres the image in a 46 px slot, e.g. an image 32 px wide gives
				// hSpace=(46-32)/2=7.
				if (myToolbar.GetToolbarIsBig())
				  hSpace=(46-myImage[0].getWidth(this))/2;
				bufferGraphics.drawImage(myImage[0],hSpace,vSpace, null);
			  }
			else
			  {
			    if (entered)
				  bufferGraphics.drawImage(myImage[0],hSpace,vSpace, null);
				else
				  bufferGraphics.drawImage(myImage[1],hSpace,vSpace, null);
			  }
          }
        if (ButtonImage!=null)			
		  bufferGraphics.drawImage(ButtonImage,-2,-2,null);
        if (myToolbar!=null)
          {
            if (myToolbar.GetToolbarIsBig())
              {
				int hSpaceToolbar;
                if (labelString!=null)
                  {
                    bufferGraphics.setColor(Color.black);
					if (app!=null)
					  bufferGraphics.setFont(new Font(app.GetDefaultFont(),Font.PLAIN, 10));
					else
					  bufferGraphics.setFont(new Font("Arial",Font.PLAIN, 10));
					vSpace=33;
					// The caption is centred in the 46 px slot at baseline 33 and never starts
					// left of 2, e.g. width 30 gives 8 and width 50 gives max(2,-2)=2.
					hSpaceToolbar=Math.max(2,(46-bufferGraphics.getFontMetrics().stringWidth(labelString))/2);
					bufferGraphics.drawString(labelString,hSpaceToolbar,vSpace);
                  }
                }
          }
	  }
  }
  
  /**
   * Stores the label as a 1x1 content grid whose single field has type 2, which is the form
   * getLabel reads back; images and ID are replaced even when label is null.
   */
  public void setLabel (String label, Image[] image, int labelID)
  {
    // Label setzen...
	if (label!=null && Cont!=null)
	  {
		Cont.Content=new CDMField[1][1];
	    Cont.Content[0][0]=new CDMField();
	    Cont.Content[0][0].Typ=2;
	    Cont.Content[0][0].Text=new String (label);
   	  }
	myImage=image;
	myID_List=labelID;
    // Refresh
	repaint();
  }
 
  
  
  /**
   * Fits the caption into 44 px in the 10-point default font, the width that bufferPaint centres
   * in its 46 px slot. If the application has no graphics, the name is kept as is; a null name
   * clears the caption.
   */
  public void setlabelString (String labelName)
    {
	  Graphics helpGraphic=app.getGraphics();
	  if (labelName!=null)
		{
		   labelString=new String(labelName);
		   if (helpGraphic!=null)
		     {
			   helpGraphic.setFont(new Font(app.GetDefaultFont(),Font.PLAIN, 10));
		       int labelLength=helpGraphic.getFontMetrics().stringWidth(labelString);
		       // First drops one trailing character at a time until the text fits or one character
		       // is left.
		       while (labelLength>44 && labelString.length()>1)
			     {
			       labelString=labelString.substring(0,labelString.length()-1);
			       labelLength=helpGraphic.getFontMetrics().stringWidth(labelString);
			     }
		       if (labelString.length()<labelName.length())
				 {
				   // shorten the truncated label further until it fits together with ".."
				   String shortLabel=labelString;
				   int i=0;
				   // When characters were cut, ".." is appended and more characters are cut one at
				   // a time until the text with the dots fits; pass i=0 first tries the truncated
				   // text itself plus "..".
				   do
				     {
					   shortLabel=labelString.substring(0,labelString.length()-i).concat("..");
					   labelLength=helpGraphic.getFontMetrics().stringWidth(shortLabel);
					   i++;
				     }
				   while (labelLength>44 && shortLabel.length()>1);
				   labelString=shortLabel;
				 }
			 }
		}
	  else
		labelString=null;
	}
 
  public void setButtonImage(Image image)
   {
     ButtonImage=image;
   }
  public Image getButtonImage ()
   {
	 return ButtonImage;
   }
 
  /**
   * Returns the text only when the first content field has type 2, as written by setLabel;
   * otherwise null.
   */
  public String getLabel ()
  {
	if (Cont!=null && Cont.Content[0][0]!=null && Cont.Content[0][0].Typ==2)
      return Cont.Content[0][0].Text;
	return null;
  }
  
  public int getLabelID ()
  {
	return myID_List;
  }
  
  /**
   * Default behaviour of a mouse down event on this object
   */
  public void mouseDown (MouseEvent evt)
  {
    // Coordinates are relative to this button; they are offset by the property location or by
    // getLocation() before they are stored in the document.
    int x=evt.getX();
    int y=evt.getY();
    
    if(app.IsEventHandlingOk(doc))
      {
        // Arms mouseUp; it is set only when event handling is allowed.
        up=true;
        if(Prop.EventOwner!=null)
          {
        
            // With an event owner, the document records this button as the pressed object before
            // doc is replaced by the top document below.
            doc.setMouseDownObject(this);
            if (ButtonImage!=null)
			  {
			    doc.setMouseDownPosition(x+Prop.GetLocation().GetX(), y+Prop.GetLocation().GetY());
                doc.setMouseDownPosition(5,5);
              }
          }
        if(app != null)
          {
			Point p = getLocation();
			
            // Stores the mouse down position in the top document
		    if (doc==null)
			  {
		        doc=app.GetMainPanel().GetTopDocument();
			    if (doc!=null)
				  {
			        doc.setMouseDownPosition(p.x+x,p.y);
                  }
			  }
		    else
              {
                // Both branches set doc to the main panel's top document and store the press as x
                // offset by the button's location, with p.y as the y value.
                doc=app.GetMainPanel().GetTopDocument();
			    if (doc!=null)
				  doc.setMouseDownPosition(p.x+x,p.y);
			  }
          
		    // In state 0 with selection enabled, a button of that base type that is already
		    // pressed is released (frame state 0); every other press sets frame state 1.
		    if(app.GetState()==0)
		      {
                if(Prop.selectionEnabled)
                  {
					if (Prop.BaseType==589827 && Pressed)
					  {
					    Prop.MyFrameFormat.state = 0; 
					    Pressed=false;
				        setBorder(Prop.MyFrameFormat);
					  }
					else
					  {
                        Prop.MyFrameFormat.state = 1; 
						Pressed=true;
                        setBorder(Prop.MyFrameFormat);
					  }
                    // rePaint...
				    repaint();
                  }
			  }
          else if(app.GetState()==2)
		    {
              // In state 2 the press is forwarded to the document, taking the mouse-down document
              // when doc is null.
              if(doc==null) 
				doc=app.GetMainPanel().GetMouseDownDocument();
              if(doc!=null)
                doc.mouseDown(evt);
		    }
		}
      }
    else 
      {
        // Even when event handling is refused, state 2 still forwards the press to the top
        // document.
        if(app.GetState()==2)
	      {
            if(doc==null) 
              doc=app.GetMainPanel().GetTopDocument();
            if(doc!=null)
              doc.mouseDown(evt);
          }
      }
  }

/**
 * Default behaviour of this object while getting the mouse up event
 */
public void mouseUp (MouseEvent evt)
  {
    // Acts only after a handled press and only in state 0. Frame state and Pressed are always
    // reset before the action runs.
    if(app.IsEventHandlingOk(doc) && up)
      {
        up=false;
        int x=evt.getX();
        int y=evt.getY();
        
        if(app !=null)
	      {
            if(app.GetState()==0)
              {
                if(Prop.EventOwner==null)
                  {
					// new event
				    Prop.MyFrameFormat.state = 0;
					Pressed=false;
                    setBorder(Prop.MyFrameFormat);
					repaint();
					// A button without an event owner fires a new-style ACTION_EVENT through the
					// band box, with this button as source and target.
					app.GetBandBox().Action(new Event(this,Event.ACTION_EVENT,null),this);
					// Buttons with a positive label ID lose the border drawn on hover once the
					// action has run.
					if (getLabelID()>0)
					  {
						setDrawBorder(false);
						repaint();
					  }
				  }
                else
                  {
                    // old event                  
				    Prop.MyFrameFormat.state = 0;
                    Pressed=false;
				    setBorder(Prop.MyFrameFormat);
                    repaint();
                    // A button with an event owner is passed to the inherited MouseUp with the
                    // local coordinates.
                    MouseUp(evt,x,y);
                  }
              }
          }
     }
 }

/**
 * For a toolbar button, it clears the hover state, sets frame type 0, redraws, then reports the
 * label to the toolbar and sets status message 51080. In state 0, a button without a ButtonImage
 * also drops its border, and the toolbar is told again.
 */
public void mouseExit (MouseEvent evt)
  {
	if(app.IsEventHandlingOk(doc))
	  {
		// toolbar specials..
	    if (myToolbar!=null)
	      {
			entered=false;
			setDrawBorder(false);

			Prop.MyFrameFormat.type = 0; 
   			setBorder(Prop.MyFrameFormat);
			repaint();
			
			if (myToolbar!=null)
			  {
				myToolbar.setStatus(getLabel(),entered);
			    app.StatusMsg(app.GetRalrirexStrings().getMessageString (51080), null);
			  }			
		  }
		if (app!=null && app.GetState()==0)
		  {
			if (ButtonImage==null)
			  {
			    entered=false;
				setDrawBorder(false);
                repaint();
              }
		    if (myToolbar!=null)
			  {
			    myToolbar.setStatus(getLabel(),entered);
			    app.StatusMsg(app.GetRalrirexStrings().getMessageString (51080), null);
			  }
		  }
	  }
    else
	  {
		// When event handling is refused, toolbar buttons still reset their hover look so the
		// frame set by mouseEnter does not stay visible.
		if (myToolbar!=null)
	      {
			entered=false;
			setDrawBorder(false);

			Prop.MyFrameFormat.type = 0; 
   			setBorder(Prop.MyFrameFormat);
			repaint();
          }
	  }
  }

/**
 * Hover is applied only in state 0 with event handling allowed; there is no else branch, so a
 * refused enter leaves the look unchanged.
 */
public void mouseEnter (MouseEvent evt)
  {
	if(app.IsEventHandlingOk(doc))
	  {
        if(app != null && app.GetState()==0)
		  {
			entered=true;
			setDrawBorder(true);
	        // Frame type 7 marks the hover frame; mouseExit sets type 0 again.
	        Prop.MyFrameFormat.type = 7;
   			setBorder(Prop.MyFrameFormat);
			repaint();
			// toolbar specials..
			if (myToolbar!=null)
			  {
				myToolbar.setStatus(getLabel(),entered);
			
				String tipText=getLabel();
				app.StatusMsg(tipText, null);
			  }
          }
      }
  }
  /**
   * Only stores the flag; nothing in this class reads it.
   */
  public void setToolbarType (boolean type)
  {
	toolbarType=type;
  }

/**
 * Bounds kept for callers through the getter and setter below; this class itself does not read
 * them.
 */
private Rectangle m_originBounds=null;

	public Rectangle GetOriginBounds () {
		return m_originBounds;
	}

	public void SetOriginBounds (Rectangle r) {
		m_originBounds = r;
	}

}
