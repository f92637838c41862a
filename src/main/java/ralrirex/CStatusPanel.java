/*
 * A status-bar panel that paints a bevelled frame, a filled text area and one line of text.
 * setText repaints right away through getGraphics instead of waiting for a repaint. While the
 * script flag is set, the script text is added to the status text in parentheses. In that mode,
 * the toolbar gray passed as text background is shown as red.
 */
package ralrirex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JPanel;

class CStatusPanel extends JPanel 
{
  private static final long serialVersionUID = 1042814553114178368L;
private String text;
/** text appended to the status text while the script bar flag is set */
private String ScriptText;

private Color textBackground;
private boolean ShowScriptBar=false;

public CStatusPanel() 
{ 
  this(""); 
}

public CStatusPanel(String text) 
{
  this.text = text;
  setFont(new Font("Arial",Font.PLAIN,11));
  textBackground = Color.lightGray;
  setBackground( CConstants.toolbarGray );
}
	
/**
 * Overridden to paint directly without the default clear step.
 */
public void update(Graphics g) 
{  
  paintComponent(g);
}
	
public void paintComponent(Graphics g) 
{
  super.paintComponent(g);
  Dimension r = getSize();
  g.setColor(Color.gray);
  // Gray and white on the top and left edges, black and gray on the bottom and right, give the
  // frame its bevel.
  g.drawLine(0, 0, r.width-1, 0);
  g.drawLine(0, 1, 0, r.height - 1);
  g.setColor(Color.white);
  g.drawLine(1, 1, r.width - 2, 1);
  g.drawLine(1, 2, 1, r.height - 2);
  
  g.setColor(Color.black);
  g.drawLine(1, r.height - 2, r.width - 2, r.height - 2);
  g.drawLine(r.width - 2, 1, r.width - 2, r.height - 2);
  g.setColor(Color.gray);
  g.drawLine(0, r.height - 1, r.width - 1, r.height - 1);
  g.drawLine(r.width - 1, 0, r.width - 1, r.height - 1);
  g.setColor(textBackground);
  g.fillRect(2, 2, r.width-4, r.height-4);
  g.setColor(Color.black);
  // Baseline 14 fits the text inside the 20 px preferred height.
  g.drawString(text, 6, 14);
}

public void setTextBackground(Color c) 
{
  if (ShowScriptBar)
	{
      // Compared by reference, so only the CConstants.toolbarGray object itself is swapped for
      // red; the flag is checked only when this is called.
      if (c==CConstants.toolbarGray)
        textBackground = Color.red;
  	  else
        textBackground = c;
    }
  else
    textBackground = c;
}

public String getText() 
{ 
  return new String(text); 
}

public void setText(String s) 
{
  if (ShowScriptBar)
	text = s+"    ("+ScriptText+")";
  else
	text = s;
  // getGraphics returns null while the panel is not displayable, in which case only the stored
  // text changes.
  Graphics g = getGraphics();
  if (g!=null) 
	{
	  paintComponent(g);
	  g.dispose();
	}
}

public Dimension preferredSize() 
{ 
  Dimension r = getSize();
  // Keeps the current width and fixes the height at 20 px.
  r.height = 20; 
  return r; 
}

public void SetStatusbarScriptFlag (boolean showEditState, String textToDisplay)
  {
	ShowScriptBar = showEditState;
	if (ShowScriptBar) 
	  {
	    ScriptText = new String(textToDisplay);
		// The suffix is added to the current text right away. Clearing the flag does not remove
		// it; only the next setText replaces the text.
		text=text+"    ("+ScriptText+")";
	  }
  }
}
