/*
 * Implements a clickable button on a document sheet, including a two-state switch variant
 * identified by base type 589827. Swing mouse events reach mouseDown, mouseUp, mouseEnter and
 * mouseExit through the listener added at construction. Each of these checks the applet's state
 * before changing the pressed look and forwarding to MouseDown, MouseUp, MouseEnter or MouseExit.
 * The Pressed flag and the frame state are kept in step. m_blocked links a press to its release:
 * mouseUp runs its selection logic only if mouseDown cleared it. The content is a single field,
 * read by DeSerializeCont and painted by bufferPaint.
 */
package ralrirex;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JToolTip;

import ixleTo.tracer.CTraceManager;

class CButtonObject extends CObject
{
   private static final long serialVersionUID = 1278048327438081092L;
 
   /**
    * When pdoc is null, app stays unset, so the listener's exception handlers fall back to
    * tracing; the button starts unpressed and with a border.
    */
   public CButtonObject( CDocSheet pdoc )
   {
      doc = pdoc;
      if ( doc != null )
         app = doc.getDynaApplet();
      Pressed = false;
      drawBorder = true;
      AddMouseEventHandler();
   }
        
   /**
    * Does the same setup as the single-argument constructor, then applies pProp.
    */
   public CButtonObject( CDocSheet pdoc, CObjProp pProp )
   {
      doc = pdoc;
      if ( doc != null )
         app = doc.getDynaApplet();
      Pressed = false;
      drawBorder = true;

      AddMouseEventHandler();
      SetProp( pProp );
   }
 
   //-----------------------------------------------------------------------
   // Add a mouse event handler to the control (these events will be forwarded
   // to the corresponding mouse event handlers)
   //-----------------------------------------------------------------------
   private void AddMouseEventHandler()
   {
      // Each handler wraps its call in try/catch so that an exception thrown while handling does
      // not propagate into the AWT event thread. The exception goes to the applet's main handler
      // when app is set, otherwise to the trace log.
      addMouseListener(
         new MouseAdapter()
         {
            public void mousePressed(MouseEvent event) 
            {
               try
               {
                  mouseDown( event );
               }
               catch (Exception e)
               {
                  if ( app != null )
                     app.MainExceptionHandler(e);
                  else
                    CTraceManager.TraceException( e );
               }
            }
    
            public void mouseReleased(MouseEvent event) 
            {
               try
               {
                  mouseUp( event );
               }
               catch (Exception e)
               {
                  if ( app != null )
                     app.MainExceptionHandler(e);
                  else
                    CTraceManager.TraceException( e );
               }
            }
            
            public void mouseExited(MouseEvent event) 
            {
               try
               {
                  mouseExit( event );
               }
               catch (Exception e)
               {
                  if ( app != null )
                     app.MainExceptionHandler(e);
                  else
                    CTraceManager.TraceException( e );
               }
            }
            
            public void mouseEntered(MouseEvent event) 
            {
               try
               {
                  mouseEnter( event );
               }
               catch (Exception e)
               {
                  if ( app != null )
                     app.MainExceptionHandler(e);
                  else
                    CTraceManager.TraceException( e );
               }
            }
         }
      );
   }

   /**
    * When valid is true, fetches fresh properties from the document; only if that succeeds are
    * colours, font, frame and size pushed onto the Swing control. The outcome is stored with
    * SetValid before the superclass runs.
    */
   public void ValidateProp( boolean valid, boolean setall )
   {
      boolean bValid = true;
      if( valid )
         bValid = doc.GetdynaProp( Prop );
      if( bValid )
      {
         setForeground( Prop.Textcolor );
         setBackground( Prop.Backcolor );
         setFont( Prop.commonFont );
         // Frame types below 10 are remapped. If all four sides equal 1, type 6 becomes 8 and any
         // other type becomes 7. Otherwise type 7 is kept, 5 becomes 7 and the rest become 8. For
         // example, type 6 with all sides 1 gives 8, and type 3 with left 0 gives 8.
         if( Prop.MyFrameFormat.type < 10 )
         {
            if( Prop.MyFrameFormat.left == 1  && Prop.MyFrameFormat.right == 1 &&
                Prop.MyFrameFormat.top == 1   && Prop.MyFrameFormat.bottom == 1 )
            {
               if( Prop.MyFrameFormat.type == 6 )
                  Prop.MyFrameFormat.type = 8;
               else
                  Prop.MyFrameFormat.type = 7;
            }
            else
            {
               if( Prop.MyFrameFormat.type != 7 )
               {
                  if( Prop.MyFrameFormat.type == 5 )
                     Prop.MyFrameFormat.type = 7;
                  else
                     Prop.MyFrameFormat.type = 8;
               }
            }
         }
         // For the switch variant, ySetting 1 means pressed; frame state and Pressed are both set
         // so the border and the toggle in mouseDown agree.
         if( Prop.BaseType == 589827 )
         {
            if( Prop.ySetting == 1 )
            {
               Prop.MyFrameFormat.state = 1;
               Pressed = true;
            }
            else
            {
               Prop.MyFrameFormat.state = 0;
               Pressed = false;
            }
         }
         // The frame is scaled to the document's current zoom before it is installed as the
         // border.
         if( doc != null )
            CApplications.GetZoomedFrame( Prop.MyFrameFormat, doc.GetActZoom() );
         if( doc != null )
            setBorder( Prop.MyFrameFormat );
         // absLM is sized from the property width and height.
         absLM.setSize( new Dimension( Prop.GetSize().GetWidth(), Prop.GetSize().GetHeight() ) );
      }
			Prop.SetValid( bValid );
      super.ValidateProp( valid, setall );
   }

  /**
   * After new content arrives, the switch variant marks its properties invalid and re-runs
   * ValidateProp, so the pressed state follows the refreshed ySetting.
   */
  public void ValidateCont( boolean valid, boolean setall )
   {
      boolean bValid = true;
      if( valid )
      {
         bValid = doc.GetdynaCont( Cont );
         if( Prop.BaseType == 589827 )
         {
          Prop.SetValid( false );
          ValidateProp( true, true );
         }
      }
      Cont.SetValid( bValid );
   }

   /**
    * Draws only the first cell of the content; nothing is painted until Cont and its Content array
    * exist.
    */
   public void bufferPaint(Graphics g)
   {
      if (Cont != null && Cont.Content != null)
         CApplications.DrawCellText(g, 0,0,Cont.Content[0][0],this,false,0,null,TEDisplayRectParam.EIgnoreDisplayRect, app.GetTextrenderingHint());
   }

   public void mouseDown(MouseEvent event)
   {
      int x,y;
      x = event.getX();
      y = event.getY();
      // m_blocked stays true unless the selection branch below runs, which tells mouseUp whether
      // this press was accepted.
      m_blocked = true;
      
      // Presses are also accepted during one-click submission when the state is 2. Otherwise, in
      // state 2 with dialog handling allowed, the press is passed on to the document.
      if (app.IsEventHandlingOk(doc) || (app.getOneClickSubmission() && app.GetState() == 2))
      {
         if (Prop.selectionEnabled &&
             app.IsDialogSheetEventHandlingOk(doc) &&
             app.GetMainPanel().getPopupObject() == null)
         {
            // The switch variant toggles, so a press on a pressed switch releases it; every other
            // press sets the pressed frame, which mouseUp later releases.
            if (Prop.BaseType == 589827 && Pressed)
            {
               Prop.MyFrameFormat.state = 0;
               Pressed = false;
               setBorder(Prop.MyFrameFormat);
            }
            else
            {
               Prop.MyFrameFormat.state = 1;
               Pressed = true;
               setBorder(Prop.MyFrameFormat);
            }
            m_blocked = false;
            repaint();
         }
         MouseDown(event, x, y);
      }
      else if (app.IsDialogSheetEventHandlingOk(doc) && app.GetState() == 2)
         doc.mouseDown(event);
   }

   /**
    * Code for handling event (mouse click)
    * 
    * m_blocked is set to true so that only one action (mouse down / mouse up)
    * is handled at any time. While the application state is 4 and m_blocked
    * stays true, MouseUp is retried after a short wait (at most 10 times).
    *
    */
   public synchronized void mouseUp(MouseEvent event)
   {
      // Under one-click submission in state 4, the release is handed to the main panel instead of
      // being processed here.
      if (app.getOneClickSubmission() && app.GetState() == 4)
      {
         app.GetMainPanel().SetOneClickSubmissionButton(this, event);
         return;
      }

      if (app.IsEventHandlingOk(doc) || (app.getOneClickSubmission() && app.GetState() == 4))
      {
         int x = event.getX();
         int y = event.getY();

         // Selection handling requires that mouseDown accepted the press and cleared m_blocked.
         if ((Prop.selectionEnabled && ! m_blocked) || 
             (app.getOneClickSubmission()&& app.GetState() == 4))
         {
            if( Prop.BaseType == 589827 )
            {
               // A switch event is sent only when the release falls inside the button, with
               // inclusive bounds. It carries 1 if the toggle left the switch pressed and 0 if it
               // released it.
               if( x>=0 && x<=Prop.GetSize().GetWidth() && y>=0 && y<=Prop.GetSize().GetHeight() )
               {
                  Vector sParamList = new Vector();
                  sParamList.addElement("0");
                  sParamList.addElement("0");
                  if( Pressed )
                     doc.doThreadProcessEvent( new CSwitchEvent( app.GetSessionID(), doc.getDocName(), Prop.ID, false, null,1, app ));
                  else
                     doc.doThreadProcessEvent( new CSwitchEvent( app.GetSessionID(), doc.getDocName(), Prop.ID, false, null,0, app ));
               }
            }
            else
            {
               // Ordinary buttons return to the unpressed frame on release.
               Prop.MyFrameFormat.state = 0;
               Pressed = false;
               setBorder( Prop.MyFrameFormat );
               repaint();
            }
         }
            
         if( x>=0 && x<=Prop.GetSize().GetWidth() && y>=0 && y<=Prop.GetSize().GetHeight() )
         {
            int i = 0;
            // wait(20) needs the object's monitor, which this synchronized method holds, and it
            // releases the monitor during the pause. Since i counts from 0, the tenth wait ends
            // the loop, so MouseUp runs at most 10 times with up to about 200 ms of waiting.
            m_blocked = true;
            while( m_blocked && i < 10 )
            {
               CTraceManager.TraceMsg( "ButtonUp started");
               MouseUp( event, x, y );
               if ( app.GetState() == 4 && m_blocked )
               {
                  try
                  {
                     i++;
                     wait(20);
                  }
                  catch(Exception e )
                  {
                     CTraceManager.TraceMsg( "MouseUp error" + e.toString() );
                  }
               }
               else
                  return;
            }
         }
      }
      else
      {
         // When events are not being handled, a pressed button is still put back to the unpressed
         // frame so it does not stay down.
         if( Pressed )
         {
            Prop.MyFrameFormat.state = 0;
            Pressed = false;
            setBorder( Prop.MyFrameFormat );
         }
      }
 }

   public void mouseExit(MouseEvent event)
   {
      // Acts only in states 0 and 4 with dialog handling allowed; the cursor is reset to the
      // default only in state 0.
      if( ( app.GetState() == 0 || app.GetState() == 4 ) && app.IsDialogSheetEventHandlingOk(doc) )
      {
         CTraceManager.TraceMsg( "MouseExit started");
    
         int x = event.getX();
         int y = event.getY();
         if( app.GetState() == 0 )
            app.SetCurrentCursorProperty(app.GetAppDefaultCursor());
         MouseExit(event, x, y);
      }
   }

   public void mouseEnter(MouseEvent event)
   {
      if( ( app.GetState() == 0 || app.GetState() == 4 ) && app.IsDialogSheetEventHandlingOk(doc) )
      {
         CTraceManager.TraceMsg( "MouseEnter started");
         int x = event.getX();
         int y = event.getY();
         // The position is stored in sheet coordinates by adding the button's location: x 5 on a
         // button at x 120 gives 125.
         if(doc!=null)
           doc.setMouseDownPosition( x+Prop.GetLocation().GetX(), y+Prop.GetLocation().GetY() );
         // The hand cursor marks selectable buttons, and only in state 0.
         if( Prop.selectionEnabled && app.GetState() == 0 )
            app.SetCurrentCursorProperty( Cursor.HAND_CURSOR );
         MouseEnter(event, x, y);
      }
   }

   /**
    * Replaces the content with a single empty field before reading, so bufferPaint finds a cell at
    * [0][0] even when the nodes are missing or reading fails.
    */
   public void DeSerializeCont( CIODeSerializer s, CIOReadNode usernode )
   {
      try
      {
         //create a content with one entry..
         Cont.Content = new CDMField[1][];
         Cont.Content[0] =  new CDMField[1];
         Cont.Content[0][0] = new CDMField();

         // Walks sub-nodes 386, then 384, then -1, opening each before reading beneath it and
         // closing them in reverse order.
         CIOReadNode child = usernode.GetSubNodeByID( 1, 386 );
         if ( child.IsValid() )
         {
            child.Open();
            CIOReadNode current = child.GetSubNodeByID( 1, 384 );
            if ( current.IsValid() )
            {
                 current.Open();
                 int iDMType = -1;        
         
                 CIOReadNode fieldIcon = current.GetSubNodeByID( 1, -1 );
                 if (fieldIcon.IsValid())
                 {
                    fieldIcon.Open();
                    fieldIcon.ReadDMField(Cont.Content[0][0], false, null);
                    if(iDMType == 500 && Cont.Content[0][0].Link.url != null)
                       Cont.Content[0][0].Link.applet = app;
                    fieldIcon.Close();
                 }
                 current.Close();
            }
            child.Close();
         }
      }
      catch (CIOException chEx)
      {
         // A read failure is only traced, and the button keeps the empty field.
         CTraceManager.TraceMsg("caught CIOException while trying to deserialize content of Button: " + chEx.getMessage());
      }
   }
   /**
    * Tooltips come from the document, so doc must be set here.
    */
   public JToolTip createToolTip()
   {
      return doc.CreateToolTipControl();
   }
}
