/*
 * Panel for choosing values for a set of variables. The caller calls setNumVar first, which
 * allocates the arrays, then fills names, defaults and lists per index, and then calls launch.
 * launch builds a text field and a CSAPVarChoice per row. OK sends the texts of all edit fields as
 * a CSapVarDialogReply, and Cancel sends a CUserLoginReply marked as cancelled. paintComponent
 * draws the variable names beside the rows.
 */
package ralrirex;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;

import ixleTo.tracer.CTraceManager;

class CSAPVarDlg extends JPanel
{

	private static final long serialVersionUID = 4925187347806985214L;
	private JButton BOk;
	private JButton BCancel;

	/**
	 * varChoice, varEdit, varName, varList, listSize and defVar are parallel arrays indexed by
	 * variable number.
	 */
	private CSAPVarChoice varChoice[];
	private TextField varEdit[];

	private CAbsoluteLayout absLM;

	private int NumVar;
	private String varName[];
	private String varList[][];
	private int listSize[];
	private String defVar[];

	private IIRequestProcessor req = null;
	private JPanel StatusBar;
	private JLabel StatusText;
	private CFrameFormat myFrame;
	private CClientApplet app = null;

	public CSAPVarDlg(IIRequestProcessor req, String title) {
		super();
		this.req = req;
		app = req.GetApp();

		absLM = new CAbsoluteLayout();
		setLayout(absLM);

		NumVar = 0;

		Insets insets = new Insets(1,1,1,1);
		BOk = new JButton("OK");
		BOk.setMargin(insets);
		BCancel = new JButton("Cancel");
		BCancel.setMargin(insets);
		StatusBar = new JPanel();
		StatusBar.setBackground ( new Color (0,0,132));
		StatusBar.setLayout(new BorderLayout());
		StatusText=new JLabel(" "+title);
		StatusText.setForeground(Color.white);
    	StatusText.setFont(new Font(app.GetDefaultFont(),Font.BOLD,11));
		StatusBar.add( "Center", StatusText);
		setFont(new Font(app.GetDefaultFont(),Font.PLAIN,11));
		myFrame = new CFrameFormat();
		myFrame.left = 1;
		myFrame.top = 1;
		myFrame.right = 1;
		myFrame.bottom = 1;
		myFrame.type = 9;

		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent event)
			{
				try
				{
					keyDown(event);
				}
				catch(Exception e)
				{
					if(app!=null)
						app.MainExceptionHandler(e);
					else
						CTraceManager.TraceException(e);
				}
			}
		});
		ActionListener actList = new ActionListener() {
			public void actionPerformed(ActionEvent event)
			{
				try
				{
					action(event);
				}
				catch(Exception e)
				{
					if(app!=null)
						app.MainExceptionHandler(e);
					else
						CTraceManager.TraceException(e);
				}
			}
		};
		BOk.addActionListener(actList);
		BCancel.addActionListener(actList);

		setBorder(myFrame);
	}

	/**
	 * Sets the bounds on the component and also records them in the absolute layout, which
	 * positions children by those stored rectangles.
	 */
	public void add( JComponent child , Rectangle rect ) {
		child.setBounds(rect);	
		add("", child);
		absLM.setComponentBounds(child, rect);
	}

	public void action(ActionEvent event) {
		if ( event.getSource().equals(BOk)) {
			String rV[] = new String[varEdit.length]; 
			for (int i = 0; i < varEdit.length; i++)
				rV[i] = varEdit[i].getText();
			req.serialThreadReply(this, new CSapVarDialogReply(rV,req,app));
		}  else if ( event.getSource().equals(BCancel)) {
			req.serialThreadReply(this, new CUserLoginReply( true,req,app));
		}
	}
	
	public void keyDown(KeyEvent e)
	{
		int keyPressed = e.getKeyCode();
		JComponent comp;
		// The key listener sits on the panel; Tab toggles focus between OK and Cancel only.
		if (keyPressed == KeyEvent.VK_TAB)
		{
			comp = ((JComponent) e.getSource());
			if (comp.equals(BOk))
			{
				BCancel.requestFocus();
			} else 
			{
				if (comp.equals(BCancel))
				{
					BOk.requestFocus();
				}
			} 
		}
	}

	public void launch()
	{
		Rectangle a;
		// Clearing first lets launch run again without duplicating components.
		removeAll();	

		if (NumVar > 0)
		{
			varChoice = new CSAPVarChoice[NumVar];
			varEdit = new TextField[NumVar];
			for ( int i = 0 ; i < NumVar ; i++)
			{
				varChoice[i] = new CSAPVarChoice(this, i);
				varEdit[i] = new TextField();
				for ( int j = 0 ; j < listSize[i] ; j++)
					varChoice[i].addItem(varList[i][j]);
				// The default value preselects the list item and fills the edit field.
				varChoice[i].select(defVar[i]);
				varEdit[i].setText(defVar[i]);
				// Rows are 25 pixels apart: row 0 at y 35, row 2 at y 85, with the list 70 pixels
				// to the right of the field.
				varEdit[i].setBounds(new Rectangle(100,35+25*i,60,20));
				varChoice[i].setBounds(new Rectangle(170,34+25*i,80,20));
				add(varEdit[i]);
				add(varChoice[i]);
				// The row components are added but hidden.
				varEdit[i].setVisible(false);
				varChoice[i].setVisible(false);
			}
		}
		
		StatusBar.setSize(330,20);
		StatusBar.doLayout();
		a = new Rectangle(3, 3, 324, 18);
		add(StatusBar, a);
		a = new Rectangle(257,35,62,20);
		add(BOk, a);
		if (app.getShowCancelButton())
		{
			a = new Rectangle(257,65,62,20);
			add(BCancel, a);
		}
		doLayout();
	}

    public void paintComponent(Graphics g) {
		super.paintComponent(g);

		for ( int i = 0 ; i < NumVar ; i++)
			 g.drawString( varName[i],10,50+25*i);
    }

	/**
	 * Reallocates all per-variable arrays, dropping any names, lists or defaults set before.
	 */
	public void setNumVar(int val)
	{
		NumVar = val;
		varName = new String[NumVar];
		varList = new String[NumVar][];
		defVar = new String[NumVar];
		listSize = new int[NumVar];
	}

	public void setVarName(int ind, String name)
	{
		// Indexes at or above NumVar are ignored.
		if (ind < NumVar)
			varName[ind] = name;
	}

	public void setDefVar(int ind, String name)
	{
		if (ind < NumVar)
			defVar[ind] = name;
	}

	/**
	 * launch reads len items from val, so len must not exceed val's length.
	 */
	public void setVarList(int ind, int len, String val[])
	{
		if (ind < NumVar)
		{
			listSize[ind] = len;
			varList[ind] = val;
		}	
	}

	/**
	 * Returns null for an index at or above NumVar.
	 */
	public String getActVar(int ind)
	{
		String val = null;

		if (ind < NumVar)
		{
			val = varEdit[ind].getText();
		}
		return val;
	}

	public void setEditText(int ind, String val)
	{
		varEdit[ind].setText(val);
	}

	/**
	 * Each flagged side gets 2 pixels: white inside light gray on top and left, gray outside black
	 * on bottom and right, nested as one compound border. The final call goes to Swing's
	 * setBorder(Border), not this overload.
	 */
	protected void setBorder(CFrameFormat myBorder)
	{
		int left=0,top=0,right=0,bottom=0;
		MatteBorder mb,cb1;
		CompoundBorder cb2,cb;
		if (myBorder.left==1) 
			left=1;
		if (myBorder.top==1) 
			top=1;
		if (myBorder.right==1) 
			right=1;
		if (myBorder.bottom==1) 
			bottom=1;
		mb=BorderFactory.createMatteBorder(top,left,0,0,Color.white);
		cb1=BorderFactory.createMatteBorder(top,left,0,0,Color.lightGray);
		cb2=BorderFactory.createCompoundBorder(cb1,mb);
		mb=BorderFactory.createMatteBorder(0,0,right,bottom,Color.gray);
		cb1=BorderFactory.createMatteBorder(0,0,right,bottom,Color.black);
		cb=BorderFactory.createCompoundBorder(mb,cb1);
		cb=BorderFactory.createCompoundBorder(cb2,cb);
		this.setBorder(cb);
	}
}
