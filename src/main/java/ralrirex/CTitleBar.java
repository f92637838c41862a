/*
 * Paints a document's title bar with its title and a close button, and turns a press and release
 * on that button into a close event for the document. The mouse listener passes presses, releases
 * and exits to mouseDown, mouseUp and mouseExit. Those three methods share the CloseButtonPressed
 * flag with paintComponent: a press inside the button sets it, a release or exit clears it, and
 * the painter reads it to draw the button sunken or raised. The close event is sent only when the
 * release also falls inside the button.
 */
package ralrirex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import ixleTo.tracer.CTraceManager;

public class CTitleBar extends JPanel {

	private static final long serialVersionUID = -6157607508343624763L;
	private CClientApplet app;
  private CDocSheet ds;
  /**
   * True from a press inside the close button until the next release or exit; paintComponent reads
   * it to draw the button sunken and shift the cross.
   */
  private boolean CloseButtonPressed = false;


  public CTitleBar(CClientApplet applet, CDocSheet documentSheet) {
    app = applet;
    ds = documentSheet;

    addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        try {
          mouseDown(e);
        }
        catch (Exception ex) {
          // A failure in a handler goes to the applet's main exception handler, or to the trace
          // log when no applet was given.
          if (app != null)
            app.MainExceptionHandler(ex);
          else
            CTraceManager.TraceException(ex);
        } 
      }
      
      public void mouseReleased(MouseEvent e) {
        try {
          mouseUp(e);
        }
        catch (Exception ex) {
          if (app != null)
            app.MainExceptionHandler(ex);
          else
            CTraceManager.TraceException(ex);
        }
      }
      
      public void mouseExited(MouseEvent e) {
        try {
          mouseExit(e);
        }
        catch (Exception ex) {
          if (app != null)
            app.MainExceptionHandler(ex);
          else
            CTraceManager.TraceException(ex);
        }
      }
    });
  } 


	public void paintComponent(Graphics g) {
    super.paintComponent(g);
    Rectangle docRect = GetDocRect();
    int left = 0;
    
    //Draw title bar
    g.setColor(Color.lightGray);
    g.fillRect(0, 0, docRect.width, CConstants.TITLEBARHEIGHT);
    g.setColor(new Color(0, 0, 132));
    g.fillRect(0, 1, docRect.width, 18);
    
    //Draw Title
    g.setColor(Color.white);
    g.setFont(new Font(app.GetDefaultFont(), Font.BOLD, 11));
    // The baseline (TITLEBARHEIGHT + ascent - descent) / 2 centres the glyphs vertically; for
    // example a height of 20 with ascent 11 and descent 3 gives a baseline of 14.
    FontMetrics fm = g.getFontMetrics();
    
    //Draw string
    if (ds.getDocTitle() != null)
      g.drawString(ds.getDocTitle(), 5, (CConstants.TITLEBARHEIGHT + fm.getAscent() - fm.getDescent()) / 2);
    
    //Draw closing button
    left = docRect.width - 18;
    
    // While the button is pressed, the cross is drawn one pixel right and down so it looks pushed
    // in.
    int pushButton = 0;
    if (CloseButtonPressed)
      pushButton = 1;
  
    // Documents of type 3 get no close button, and mouseDown and mouseUp ignore clicks on them as
    // well.
    if (ds.getDocType() != 3) {
      //draw button surface
      g.setColor(Color.lightGray);
      g.fillRect(left + 1, 4, 14, 12);
      g.setColor(Color.black);
      // Two pairs of diagonals one pixel apart draw a cross two pixels thick.
      g.drawLine(left + 4 + pushButton, 6 + pushButton, left + 10 + pushButton, 12 + pushButton);
      g.drawLine(left + 5 + pushButton, 6 + pushButton, left + 11 + pushButton, 12 + pushButton);
      g.drawLine(left + 4 + pushButton, 12 + pushButton, left + 10 + pushButton, 6 + pushButton);
      g.drawLine(left + 5 + pushButton, 12 + pushButton, left + 11 + pushButton, 6 + pushButton);
      
      // In the pressed state the top and left edges are dark and the bottom and right edges white,
      // which gives a sunken look; the else branch swaps the colours for a raised look.
      if (CloseButtonPressed) {
        //draw button border
        g.setColor(Color.darkGray);
        g.drawLine(left, 3, left + 14, 3);
        g.drawLine(left, 3, left, 15);
        
        g.setColor(Color.white);
        g.drawLine(left , 16, left + 15, 16);
        g.drawLine(left + 15, 16, left + 15, 3);
        
        g.setColor(Color.gray);
        g.drawLine(left + 1, 4, left + 13, 4);
        g.drawLine(left + 1, 4, left + 1, 14);
      }
      else {
        g.setColor(Color.white);
        g.drawLine(left, 3, left + 14, 3);
        g.drawLine(left, 3, left, 15);
     
        g.setColor(Color.darkGray);
        g.drawLine(left, 16, left + 15, 16);
        g.drawLine(left + 15, 16, left + 15, 3);
        
        g.setColor(Color.gray);
        g.drawLine(left + 1, 15, left + 14, 15);
        g.drawLine(left + 14, 15, left + 14, 4);
      }
    }
  }


  /**
   * Width is reduced by 2, then both sides are capped at this panel's size; for example a document
   * 500 wide in a bar 400 wide gives 498, then 400.
   */
  public Rectangle GetDocRect() {    
    Dimension appSize = this.getSize();
       
    Rectangle docRect = ds.getBounds();
    docRect.width -= 2;

    if (docRect.width > appSize.width)
      docRect.width = appSize.width;

    if (docRect.height > appSize.height)
      docRect.height = appSize.height;

    return docRect;
  }


  private void mouseDown(MouseEvent e) {
    Dimension appSize = this.getSize();
  
    // A press counts only when the document has a title, is not of type 3, and the applet state is
    // neither 3 nor 4. The hit box spans x from width-18 to width-3 and y from 3 to 16, so in a
    // bar 300 wide x must be 282 to 297.
    if (ds.getDocTitle() != null && ds.getDocType() != 3 && app.GetState() != 3 && app.GetState() != 4) {
      //Check if close button pressed
      if (e.getX() >= appSize.width - 18 && e.getX() <= appSize.width - 3) {
        if (e.getY() >= 3 && e.getY() <= 16) {
          CloseButtonPressed = true;
          repaint();            
        }
      }
    }
  }


  private void mouseUp(MouseEvent e) {
    if (app.GetState() != 3 && app.GetState() != 4) {
      if (CloseButtonPressed) {
        if (ds.getDocTitle() != null && ds.getDocType() != 3) {
          Dimension appSize = this.getSize();
            
          //Check if close button pressed
          if (e.getX() >= appSize.width - 18 && e.getX() <= appSize.width - 3) {
            if (e.getY() >= 3 && e.getY() <= 16) {
              CloseButtonPressed = false;
              repaint();
              // The flag is cleared and a repaint requested before the close event goes to the
              // document, so the button redraws raised.
              ds.doThreadProcessEvent(new CDocCloseEvent(app.GetSessionID(), ds.getDocName(), false, app));            
            }
            else {
              // A release outside the hit box only cancels the press; no event is sent.
              CloseButtonPressed = false;
              repaint();
            }
          }
          else {
            CloseButtonPressed = false;
            repaint();
          }
        }
      }
    }
  } 


	/**
	 * Leaving the bar cancels the press, so a later release anywhere does not close the document.
	 */
	private void mouseExit(MouseEvent e) {
    if (CloseButtonPressed) {
      CloseButtonPressed = false;
      repaint();
    }
  } 
}
