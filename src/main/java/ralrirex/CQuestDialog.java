/*
 * Yes/No/Cancel or OK/Cancel message dialog that paints its text rows itself. setParams supplies
 * the rows, setFlag chooses which buttons init lays out, and SetTextFont optionally changes the
 * text font. A button press is either answered to a waiting request processor as a CQuestionReply
 * or, without one, simply closes the popup. Flag must be set before init runs, since init reads it
 * to build the button row.
 */
package ralrirex;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import ixleTo.tracer.CTraceManager;

class CQuestDialog extends CDialog
{
	// serialVersionUID
	private static final long serialVersionUID = 6676863790995225944L;

	protected int NumRows;
	/**
	 * Selects the button set: 3 gives Yes/No/Cancel, 4 gives Yes/No, and any other value,
	 * including the default 1, gives OK/Cancel.
	 */
	protected int Flag = 1;
	protected String[] message;
	/**
	 * Centering applies only when there is exactly one message row.
	 */
	protected boolean	doCenter = true;
	
	// font for drawing the message texts
	private Font m_messageFont = null;
	
	public CQuestDialog(IIRequestProcessor srv, String resnum)
    {
    	super(srv, resnum);
    	// Labels come from the applet's localized strings; without an applet, fixed English labels
    	// are used.
    	if (app != null) {
			BYes = new JButton(app.GetRalrirexStrings().getMessageString(CConstants.yes));
			BNo = new JButton(app.GetRalrirexStrings().getMessageString(CConstants.no));
			BCancel = new JButton(app.GetRalrirexStrings().getMessageString(CConstants.cancel));						
    	}
    	else {
    		BYes = new JButton("Yes");
    		BNo = new JButton("No");
    		BCancel = new JButton("Cancel");
    	}
		// All four buttons share this listener, and action decides by event source.
		ActionListener al = new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try
				{
						action(evt);
				}
				catch (Exception e)
				{
                    if (app != null)
                        app.MainExceptionHandler(e);
                    else
                        CTraceManager.TraceException(e);
				}
			}
		};
		BOk.addActionListener(al);
		BCancel.addActionListener(al);
		BYes.addActionListener(al);
		BNo.addActionListener(al);
    }

   	/**
   	 * Answers 1 for OK or Yes and 0 for Cancel; No answers 2 under Flag 3 and 0 otherwise. With a
   	 * request processor the popup is not removed here, while without one it is closed and the
   	 * applet state reset to -1.
   	 */
   	public void action(ActionEvent evt)
	{
   		CQuestionReply reply;
		if (evt.getSource().equals(BOk) || evt.getSource().equals(BYes))
		{
			if (req != null)
			{
			    reply = new CQuestionReply(1, req, app);
			    req.serialThreadReply(this, reply);
			}
			else
			{
		        app.getMyMainPanel().removePopup();       
	    	    app.setState(-1);
			}
		} else if (evt.getSource().equals(BNo)) {
			if (req != null)
			{
		        reply = new CQuestionReply((Flag==3)?2:0, req, app);
		        req.serialThreadReply(this, reply);
			}
			else
			{
				app.getMyMainPanel().removePopup();       
				app.setState(-1);
			}
		} else if (evt.getSource().equals(BCancel)) {
			if (req != null)
			{
		        reply = new CQuestionReply(0, req, app);
        		req.serialThreadReply(this, reply);
        	}
        	else
        	{
	            app.getMyMainPanel().removePopup();       
				app.setState(-1);
  			}
        }
	}


	// message rows are painted manually
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		if (m_messageFont != null)
			g.setFont(m_messageFont);
		
		if (mySize != null)
		{
			// Rows start at y 45 and are spaced 20 pixels apart.
			for (int j = 0; j < NumRows; j++)
			{
				if (doCenter && j == 0 && NumRows == 1)
				{
					// Centered x is (width - text width) / 2; a 300-wide dialog and a 100-pixel
					// string give x 100.
					int strlen = g.getFontMetrics().stringWidth(message[0]);
					g.drawString(message[0], ((mySize.width)-strlen)/2, 45 + j*20);
				}
				else
				{
					g.drawString(message[j],15, 45 + j*20);
				}				
			}  
		}
	}


	/**
	 * The row count comes from the array length; len is not used.
	 */
	public void setParams(String[] message, int len)
	{
		NumRows = message.length;
		this.message = message; 				
	}

	public void setFlag(int flags)
	{
		Flag = flags;		
	}

	protected void init()
	{
		mySize = new Dimension(getSize());
		StatusBar.setSize(mySize.width,20);
		add(StatusBar,new Rectangle(3,3, mySize.width-6, 18));

		// Three 62-wide buttons 2 pixels apart, centered; at width 300 they start at x 55, 119 and
		// 183, all 35 pixels above the bottom.
		if (Flag == 3)
		{
			add(BYes,new Rectangle((mySize.width)/2-95, mySize.height-35, 62, 23));
			add(BNo,new Rectangle((mySize.width)/2-31, mySize.height-35, 62, 23));
			BCancel.setMargin(new Insets(0, 0, 0, 0));
			add(BCancel,new Rectangle((mySize.width)/2+33, mySize.height-35, 62, 23));
		}
		else if (Flag == 4)
		{
			// At width 300 the two buttons start at x 80 and 158.
			add(BYes,new Rectangle((mySize.width)/2-70, mySize.height-35, 62, 23));
			add(BNo,new Rectangle((mySize.width)/2+8, mySize.height-35, 62, 23));
		}
		else
		{
			add(BOk,new Rectangle((mySize.width)/2-70, mySize.height-35, 62, 23));
			BCancel.setMargin(new Insets(0, 0, 0, 0));
			add(BCancel,new Rectangle((mySize.width)/2+8, mySize.height-35, 62, 23));
		}
	}
	
	/** sets the font of the message texts
	 * @param fontname
	 * 
	 */
	public void SetTextFont (String fontname)
	{
		// A null or empty name leaves the current font in place; otherwise an 11-point plain font
		// of that name is used.
		if (fontname != null && fontname.length() > 0)
		{
			m_messageFont = new Font (fontname, Font.PLAIN, 11);
		}
	}
}
