/*
 * Builds and paints the applet's button bar. SetImages stores parallel arrays of images, IDs,
 * labels and separator markers. init rebuilds one CSimpleButton per entry, placed through the
 * absolute layout, and leaves out the print entry (ID -1) when printing is off. validateToolbar
 * fetches the toolbar with a synchronous CUserToolBarEvent, then runs init, an adjust step and a
 * repaint, and does this only while ToolbarValid is false. Action maps IDs -1, -2 and -3 to the
 * print dialog and navigation, and sends any other ID to the top document. paintComponent draws
 * separators at the positions init wrote back into SpaceList.
 */
package ralrirex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

import ixleTo.IIDisposable;
import ixleTo.drawing.CPoint;
import ixleTo.drawing.CSize;
import ixleTo.tracer.CTraceManager;

/*-------------------------------------------------------------------
 | CToolBar
 +-------------------------------------------------------------------*/
public class CToolBar extends JPanel
{
 
	private static final long serialVersionUID = 1876575015436580375L;
	/*-------------------------------------------------------------------
	   | protected / private class members
	   +-------------------------------------------------------------------*/
	  boolean ToolbarValid = false;
	  private CClientApplet app;
	  private Image ImageList[];
	  private CAbsoluteLayout absLM;          // absolute layout manager
	  private CSimpleButton  ButtonList[];
	  private String TextList[];
	  private int NumOfButtons;
	  private int NumOfImages;
	  private int ID_List[];
	  /**
	   * For each entry, a positive value marks a separator before the button; init overwrites it
	   * with the separator's x position, which paintComponent draws.
	   */
	  private int SpaceList[];
	  private CObjProp Prop;
	  private CFrameFormat myFrame;
	  private Insets insets;
	  /**
	   * When set before init, buttons grow from 26x26 to 46x40.
	   */
	  private boolean m_toolbarIsBIG = false;
	/*-------------------------------------------------------------------
	   | constructor, intializer
	   +-------------------------------------------------------------------*/
	  public CToolBar(CClientApplet applet)
	  {
	    super();

	    app = applet;
	    absLM = new CAbsoluteLayout();
	    setLayout(absLM);
	    NumOfImages = 0;

	    //Frame around toolbar
	    myFrame = new CFrameFormat();
	    // A one-pixel frame on every side; its insets offset the first button and the top row.
	    myFrame.left = 1;
	    myFrame.top = 1;
	    myFrame.right = 1;
	    myFrame.bottom = 1;
	    myFrame.type = 1;
	    
	    insets = CApplications.getFrameInsets(myFrame);
	    
	    m_toolbarIsBIG = false;
	    
	    addMouseListener(new MouseAdapter() {
	      public void mousePressed(MouseEvent e) {
	        try {
	          mouseDown(e);
	        }
	        catch (Exception ex) {
	          CTraceManager.TraceException(ex);
	        } 
	      }
	    });  
	  }

	  
	  public void init ()
	  {
	    // Nothing is built until SetImages has supplied an image list; removeAll drops the buttons
	    // of an earlier init so they are not duplicated.
	    if (ImageList != null) {
	      removeAll();

	      int addX = 0;
	      int addY = 0;
	      if (m_toolbarIsBIG) {
	        addY = 14;
	        addX = 20;
	      }
	      // Nr is the slot of the next button, and it falls behind i once an entry has been
	      // skipped.
	      int Nr = -1;
	      int numSpace = 0;
	      Image[] ImagePart = null;

	      setBorder(myFrame);

	      NumOfButtons = NumOfImages;
	      Prop = CApplications.getDefaultProp();
	      Prop.Backcolor = CConstants.toolbarGray;

	      ButtonList = new CSimpleButton[NumOfButtons];

	      for (int i = 0; i < NumOfButtons; i++) 
	      {
	        Prop.SetSize(new CSize(26 + addX, 26 + addY));
	       
	        Nr++;
	        // the print button is left out when printing is not available
	        if (app.getAppletPrint() == 0 && ID_List[i] == -1) {
	          // Setting Nr to i - 1 undoes this round's increment, so the next button takes over
	          // the slot and the last ButtonList slot stays null, which repaintToolbar checks for.
	          Nr = i - 1;
	        }
	        else {
	          if (SpaceList[i] > 0) {
	            numSpace += 12;
	            // Each separator adds 12 pixels of gap, and its line sits 8 pixels left of the
	            // button. With normal size and a left inset of 1, a first separator before slot 2
	            // gives numSpace 12, button x = 1+1+12+2*27 = 68 and separator x = 60.
	            SpaceList[i] = insets.left + 1 + numSpace + Nr * (26 + addX + 1) - 8;
	          }
	          Prop.SetLocation(new CPoint(insets.left + 1 + numSpace + Nr * (26 + addX + 1), insets.top + 1));
	          
	          ButtonList[Nr] = new CSimpleButton(null, this);
	          add(ButtonList[Nr], Prop.getBorder());
	          ButtonList[Nr].setToolbarType(true);
	          if (TextList[i].length() > 0)
	            ButtonList[Nr].setlabelString(TextList[i]);
	          ButtonList[Nr].SetProp(Prop);
	          ButtonList[Nr].ValidateProp(false, true);
	          
	          // Each button gets a one-element array holding only its own image.
	          ImagePart = new Image[1];
	          System.arraycopy(ImageList, i, ImagePart, 0, 1);
	          
	          
	          ButtonList[Nr].setLabel(TextList[i], ImagePart, ID_List[i]);
	          ButtonList[Nr].setDrawBorder(false);
	        }
	      }     
	    }
	  } 


	  /**
	   * The arrays are kept by reference and must each hold at least iNum entries, because init
	   * and paintComponent index them up to that count; nothing is rebuilt until init runs.
	   */
	  public void SetImages(int iNum, Image ImageList[], int ID_List[], String TextList[], int SpaceList[]) {
	    this.NumOfImages = iNum;
	    this.ImageList = ImageList;
	    this.ID_List = ID_List;
	    this.TextList = TextList;
	    this.SpaceList = SpaceList;
	  }


	  /**
	   * Keeps the layout manager's size in step with the panel's size.
	   */
	  public void setSize (int x, int y) {
	    absLM.setSize (new Dimension (x, y));
	    super.setSize(x, y);
	  }


	  /**
	   * Bounds are set on the component and also recorded in the absolute layout, which positions
	   * children from those stored rectangles.
	   */
	  public void add (JComponent comp, Rectangle rect) {
	      comp.setBounds(rect);
	      add("", comp);
	      absLM.setComponentBounds (comp, rect);
	  }


	  public void paintComponent( Graphics g ) {
	    super.paintComponent(g);  // paint background
	    app.setZ1(true);
	    if (myFrame != null) {
	      g.setColor(getBackground());
	      
	    }

	    //Draw separator in toolbar
	    for (int i = 0; i < NumOfImages; i++) {
	      // Each separator is two pixels wide, white then dark gray, and runs from y 5 to 6 pixels
	      // above the bottom edge.
	      if (SpaceList[i] > 0) {
	        g.setColor(Color.white);
	        g.drawLine(SpaceList[i], 5, SpaceList[i], this.getSize().height - 6);
	        g.setColor(Color.darkGray);
	        g.drawLine(SpaceList[i] + 1, 5, SpaceList[i] + 1, this.getSize().height - 6);
	      }
	    }

	    
	    app.setZ1(false);
	  }


	  public void validateToolbar() 
	  {
	    // Runs only while ToolbarValid is false; the flag is set before the request, so a
	    // reentrant call does nothing.
	    if (!ToolbarValid) {
	      ToolbarValid = true;
	      String SessionID = app.GetSessionID();
	      CUserToolBarEvent te = new CUserToolBarEvent(SessionID, "", true, app);
	      // the request is synchronous, also when an action asks for it on the UI thread
	      IIDisposable scopedAssertOverrider = app.IsInvokeRequired() ? null : app.GetThreadingModelValidator().CreateScopedAssertOverrider();
	      // An assert overrider is created only when IsInvokeRequired is false, and it is disposed
	      // as soon as doProcessEvent returns.
	      app.GetMainPanel().doProcessEvent(te);
	      if (scopedAssertOverrider != null)
	      {
	        scopedAssertOverrider.Dispose();
	      }
	      // init rebuilds the buttons from the current image data, then the adjust invokeable runs
	      // to completion through InvokeAndWait before the repaint.
	      init();
	      CAdjustToolBarInvokeable toolbarInvokeable = new CAdjustToolBarInvokeable(app);
	      app.InvokeAndWait(toolbarInvokeable);
	      repaint();
	    }
	  }


	  /**
	   * IDs -1, -2 and -3 are handled locally; any other ID is sent to the top document as a
	   * button action, or dropped when there is no main panel or top document. Always returns
	   * false.
	   */
	  public boolean Action(Event evt, Object obj) 
	  {
	    int ID = 0;
	    if (obj instanceof CSimpleButton)
	    {
	      ID = ((CSimpleButton) obj).getLabelID();
	      CTraceManager.TraceMsg("jToolBar action ID: " + ID);
	      
	      // The print button's hover border is cleared before the dialog opens.
	      if(ID == -1)
	      {
	          ((CSimpleButton) obj).entered = false;
	          ((CSimpleButton) obj).setDrawBorder(false);
	          ((CSimpleButton) obj).repaint();
	      
	          app.GetMainPanel().showPrintStateDialog();
	      }
	      
	      else if (ID == -2)
	        app.GetMainPanel().navigate(1);
	      
	      else if (ID == -3)
	        app.GetMainPanel().navigate(2);
	      
	      else if(app.GetMainPanel() != null && app.GetMainPanel().GetTopDocument() != null)
	      {
	        app.GetMainPanel().GetTopDocument().doThreadProcessEvent(new CUserButtonActionEvent
	                                                                    (app.GetSessionID(),
	                                                                     app.GetMainPanel().GetTopDocument().getDocName(),
                                                                      false,
	                                                                     ID, app));
        }
	    }
	    
	    return false;
	  }


	  /**
	   * The home, back and info labels are matched by exact string comparison and mapped to their
	   * status texts; other labels leave the status as it was, and process false clears it.
	   */
	  public void setStatus(String status, boolean process) {
	    if (process) {
	    	if (status.compareTo(app.GetRalrirexStrings().getMessageString(CConstants.home)) == 0) {
	    		app.StatusMsg(app.GetRalrirexStrings().getMessageString(CConstants.backtostart), null);
	      }
	    	else if (status.compareTo(app.GetRalrirexStrings().getMessageString(CConstants.back)) == 0) 
	      {
	    	  app.StatusMsg(app.GetRalrirexStrings().getMessageString(CConstants.backtodoc), null);
	      }
	    	else if (status.compareTo(app.GetRalrirexStrings().getMessageString(CConstants.info)) == 0) 
	      {
	    	  app.StatusMsg(app.GetRalrirexStrings().getMessageString(CConstants.info), null);
	      }
	    } 
	    else
	      app.StatusMsg(null, null);
	  }


	  private void mouseDown(MouseEvent e) {
	    // A click on the bar outside any button closes an open popup and edit, except in states 3
	    // and 4.
	    if (app.GetState() != 3 && app.GetState() != 4) {
	      app.GetMainPanel().closePopup();
	      app.GetMainPanel().closeEdit();
	    }
	  }
	  
	  public CClientApplet getApp(){
	    return(app);
	  }


	  public void SetToolbarIsBig(boolean m_toolbarIsBIG) {
	    this.m_toolbarIsBIG = m_toolbarIsBIG;
	  }
	  
	  
	  public boolean GetToolbarIsBig() {
	    if (m_toolbarIsBIG)
	      return true;
	      
	    return false;
	  }
	  
	  
	  public void repaintToolbar() {
	    // Buttons are repainted one by one only for browser values 3, 4, 5 and 9; the bar itself
	    // is repainted in every case.
	    switch (app.getBrowser()) {
	      case 3:
	      case 4:
	      case 5:
	      case 9:
	        //draw buttons
	        for (int i = 0; i < NumOfButtons; i++) {
	          if (ButtonList[i] != null)
	            ButtonList[i].repaint();
	        }
	        break;
	    }
	    //draw toolbar border
	    this.repaint();
	  }


	  /**
	   * Only sides whose frame value is exactly 1 get a one-pixel black matte edge; any other
	   * value gives that side no edge.
	   */
	  protected void setBorder(CFrameFormat myFrame) {
	    int top = 0;
	    int left = 0;
	    int bottom = 0;
	    int right = 0;

	    if (myFrame.left == 1) {
	      left = 1;
	    }
	    if (myFrame.top == 1) {
	      top = 1;
	    }
	    if (myFrame.right == 1) {
	      right = 1;
	    }
	    if (myFrame.bottom == 1) {
	      bottom = 1;
	    }

	    this.setBorder(BorderFactory.createMatteBorder(top, left, bottom, right, Color.black));
	  }


	  public boolean IsImageListNull()
	  {
	    if(ImageList == null )
	      return true;
	      
	    return false;
	  }
	}
