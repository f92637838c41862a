/*
 * Shows one data tip at a time as a Swing popup next to a component. ShowDatatip, or Ctrl+F1
 * through show, sets the target component, text and offset. showTipWindow then builds a JToolTip,
 * clamps it to the usable screen area and displays it. The shared fields insideComponent,
 * tipWindow and popupRect hold this state, so each show first hides the earlier popup. A 4-second
 * timer, a mouse press, a mouse exit, Escape or a focus loss hides the tip. Hiding repaints the
 * parent, and sharedInstance gives out one instance per app context.
 */
package ixleTo.ui;

import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.KeyStroke;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;

public class CDataTipManager extends MouseAdapter 
{

    /**
     * Started each time a tip is shown. When it fires after 4000 ms it hides the tip and forgets
     * the component, and it does not repeat.
     */
    private Timer insideTimer;
    /**
     * Component the current tip belongs to. While it is null, showTipWindow does nothing.
     */
    private JComponent insideComponent;
    
    /**
     * A private key object, so only this class reads or replaces the instance stored in the app
     * context.
     */
    private static final Object TOOL_TIP_MANAGER_KEY = new Object();
	
    private transient Popup tipWindow;

    /**
     * The popup's own window, kept only when it differs from the component's window so that mouse
     * events on the tip can be heard; null otherwise.
     */
    private Window window;
    
    private JToolTip tip;
    
    
    /**
     * Tip bounds as requested, before screen clamping. The object is reused between shows and
     * returned by GetDatatipBound.
     */
    private Rectangle popupRect = null;
    private FocusListener focusChangeListener = null;
    private KeyListener accessibilityKeyListener = null;
    private KeyStroke postTip;
    private KeyStroke hideTip;
    
    /**
     * Sets up the non-repeating timer, the key listener and the two key strokes: Ctrl+F1 shows a
     * tip and Escape hides it.
     */
    CDataTipManager() {
    	insideTimer = new Timer(4000, new stillInsideTimerAction());
        insideTimer.setRepeats(false);
        accessibilityKeyListener = new AccessibilityKeyListener();
        
        postTip = KeyStroke.getKeyStroke(KeyEvent.VK_F1, InputEvent.CTRL_MASK);
        hideTip = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
    }

    
    /**
     * Text of the previous ShowDatatip call, used to tell a new text from a repeat.
     */
    private String m_previousDatatip = "";

    public void SetParent(JComponent i_parent) {
    	m_parent = i_parent;
    }
    
    /**
     * Offset of the tip from the component's top-left corner on screen. When null, the tip starts
     * at screen point (0,0) before clamping.
     */
    private Point m_datatipLocation;
    
    public void SetDatatipPosition(Point i_datatipLocation) {
    	m_datatipLocation = i_datatipLocation;
    }
    
    private JComponent m_parent;
    
    public void HideDatatip(JComponent i_controllerId) {
    	this.unregisterComponent(i_controllerId);
    	hideTipWindow();
    }
    
    private String m_datatipText;
    
    public void ShowDatatip(JComponent i_controllerId, String i_datatipText) {
   		insideComponent = i_controllerId;
   		// Removing before adding keeps exactly one motion listener on the component, however often
   		// this is called.
   		insideComponent.removeMouseMotionListener(this);
   		insideComponent.addMouseMotionListener(this);
   		m_datatipText = i_datatipText;
    	
    	//Can be scheduled to be displayed
    	boolean displayTooltip = false;
    	// A null text never shows a tip. A new text shows at once. The same text as last time
    	// shows again only once the timer has stopped, that is, after the earlier tip timed out or
    	// was hidden.
    	if (m_datatipText != null) {
    		if (!m_datatipText.equals(m_previousDatatip)) {
    			displayTooltip = true;
    		} else {
    			if (!insideTimer.isRunning()) {
    				displayTooltip = true;
    			}
    		}
    	} 
    	
    	if (displayTooltip) {
    		showTipWindow();
    	}
    	// Recorded even when nothing was shown, null included.
    	m_previousDatatip = m_datatipText;
    }

    
    public Rectangle GetDatatipBound() {
    	return popupRect;
    }
    
    /**
     * Computes the bounds of the "virtual" desktop,
     * as defined by the union of the screen bounds
     * for all the local graphics devices.
     */
    private Rectangle getVirtualBounds() {
        Rectangle virtualBounds = new Rectangle();
        GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice[] gd = env.getScreenDevices();
        for (int i = 0; i < gd.length; i++)
        {
            GraphicsConfiguration[] configs = gd[i].getConfigurations();
            for (int j = 0; j < configs.length; j++)
            {
                // For example, two 1920x1080 screens at x=0 and x=1920 give (0,0,3840,1080).
                virtualBounds = virtualBounds.union(configs[j].getBounds());
            }
        }
        return virtualBounds;
    }
    
    
    private void showTipWindow() {
        if(insideComponent == null || !insideComponent.isShowing())
            return;
        // When the look-and-feel limits tips to the active application, focus is requested if no
        // window has focus.
        if ("activeApplication".equals(UIManager.getString("ToolTipManager.enableToolTipMode"))) {
            KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
            if (kfm.getFocusedWindow() == null) {
                insideComponent.requestFocus();
            }
        }
        
        // Compute the x,y location for the popup.
        Point componentLoc = insideComponent.getLocationOnScreen();
        Point location = new Point();
		
        GraphicsConfiguration gc = insideComponent.getGraphicsConfiguration();
        Rectangle sBounds = getVirtualBounds();
        // Take into account screen insets, decrease viewport
        Insets screenInsets = Toolkit.getDefaultToolkit().getScreenInsets(gc);
        // The insets of the component's own screen, such as a taskbar, shrink the whole virtual
        // area.
        sBounds.x += screenInsets.left;
        sBounds.y += screenInsets.top;
        sBounds.width -= (screenInsets.left + screenInsets.right);
        sBounds.height -= (screenInsets.top + screenInsets.bottom);
        
        boolean leftToRight = CSwingUtilities.isLeftToRight(insideComponent);
        
        // The earlier popup is removed before the new tip is created, so only one exists at a
        // time.
        hideTipWindow();
        
        tip = insideComponent.createToolTip();
        tip.setTipText(m_datatipText);
        Dimension size = tip.getPreferredSize();
		 
		 if(m_datatipLocation != null) {
		 // For right-to-left components, the tip ends at the offset point instead of starting
		 // there.
		 location.x = componentLoc.x + m_datatipLocation.x;
		 location.y = componentLoc.y + m_datatipLocation.y;
			if(!leftToRight) {
				location.x -= size.width;
			}
		 }
		
		/*
		 * popupRect holds the bounds of the datatip popup, so that
		 * the parent can be repainted when the popup is hidden.
		 */
		if (popupRect == null)
			popupRect = new Rectangle();
		
		// Stored before clamping, so GetDatatipBound gives the requested place, which may differ
		// from where the popup appears.
		popupRect.setBounds(location.x, location.y, size.width, size.height);
       
        if (location.x < sBounds.x) {
            location.x = sBounds.x;
        } else if (location.x - sBounds.x + size.width > sBounds.width) {
            location.x = sBounds.x + Math.max(0, sBounds.width - size.width);
        }

        if (location.y < sBounds.y) {
            location.y = sBounds.y;
        } else if (location.y - sBounds.y + size.height > sBounds.height) {
            location.y = sBounds.y + Math.max(0, sBounds.height - size.height);
        }

        PopupFactory popupFactory = PopupFactory.getSharedInstance();
        tipWindow = popupFactory.getPopup(insideComponent, tip, location.x, location.y);
		// Printed straight to standard output, not through CTraceManager.
		System.out.println("ShowTooltip: X=" + location.x + " Y= " + location.y);
        tipWindow.show();
        Window componentWindow = SwingUtilities.
                        windowForComponent(insideComponent);
        window = SwingUtilities.windowForComponent(tip);
        // A separate window means the popup is its own window, and listening on it lets a press on
        // the tip hide it. When the popup sits inside the component's window, the field is
        // cleared.
        if (window != null && window != componentWindow) {
            window.addMouseListener(this);
        } 
        else {
            window = null;
        }
        insideTimer.start();
    }
    
    private void hideTipWindow() {
        // Does nothing when no popup is showing, which lets callers run it before every show.
        if (tipWindow != null) {
            if (window != null) {
                window.removeMouseListener(this);
                window = null;
            }
            tipWindow.hide();
            tipWindow = null;
            tip = null;

            insideTimer.stop();
            
            // Repaints the whole parent set through SetParent, not just popupRect.
            if (m_parent != null && popupRect != null) {
            	m_parent.repaint();
            }
        }
    }
    
    public static CDataTipManager sharedInstance() {
        // Found per app context under the private key. The first call in a context creates and
        // stores the instance.
        Object value = CSwingUtilities.appContextGet(TOOL_TIP_MANAGER_KEY);
        if (value instanceof CDataTipManager) {
            return (CDataTipManager) value;
        }
        CDataTipManager manager = new CDataTipManager();
        CSwingUtilities.appContextPut(TOOL_TIP_MANAGER_KEY, manager);
        return manager;
    }

    public void registerComponent(JComponent i_component) {
        // Remove-then-add stops a component that is registered twice from getting duplicate
        // listeners.
        i_component.removeMouseListener(this);
        i_component.addMouseListener(this);
        i_component.removeKeyListener(accessibilityKeyListener);
        i_component.addKeyListener(accessibilityKeyListener);      
    }

    public void unregisterComponent(JComponent i_component) {      
        i_component.removeMouseListener(this);
        i_component.removeKeyListener(accessibilityKeyListener);
    }


    public void mouseEntered(MouseEvent i_event){
    	
	}

    public void mouseExited(MouseEvent i_event) {
        if(insideComponent != null) {
        	Point location = i_event.getPoint();
            // An exit whose point still lies within the component's bounds keeps the tip.
            if(insideComponent.contains(location)) {
                return;
            }
            hideTipWindow();
        }
    }

    public void mousePressed(MouseEvent i_event) {
            // A press on a registered component or on the tip's window hides the tip and forgets
            // the component.
            hideTipWindow();
            insideComponent = null;
    }

    public void mouseDragged(MouseEvent i_event){
	}
	
    public void mouseMoved(MouseEvent i_event){
	}
	
	protected class stillInsideTimerAction implements ActionListener {

		public void actionPerformed(ActionEvent i_event) {
			hideTipWindow();
			insideComponent = null;
		}
		
	}
	
	/**
	 * Removes itself on the first focus loss, so each show adds it again for the next tip.
	 */
	private FocusListener createFocusChangeListener() {
		return new FocusAdapter() {
			public void focusLost(FocusEvent i_event) {
				hideTipWindow();
				insideComponent = null;
				JComponent source = (JComponent) i_event.getSource();
				source.removeFocusListener(focusChangeListener);
			}
		};
	}
	
	/**
	 * Toggle behind Ctrl+F1. If a tip is showing, it is hidden. Otherwise the component's own
	 * tooltip text is shown 10 pixels right of its left edge and 10 pixels below its bottom, and
	 * it is hidden again when the component loses focus.
	 */
	public void show(JComponent i_controllerId) {
		if (tipWindow != null) {
			hideTipWindow();
			insideComponent = null;
		} else {
			hideTipWindow();
			insideTimer.stop();
			insideComponent = i_controllerId;
			if (insideComponent != null) {
				m_datatipText = insideComponent.getToolTipText();
				m_datatipLocation = new Point(10, insideComponent.getHeight() + 10);
				showTipWindow();
				// One listener instance is created lazily and shared by every component this shows
				// a tip for.
				if (focusChangeListener == null) {
					focusChangeListener = createFocusChangeListener();
				}
				insideComponent.addFocusListener(focusChangeListener);
			}
		}
	}
	
	/**
	 * Escape path. It also removes the focus listener and clears the offset, so a later
	 * ShowDatatip with no new SetDatatipPosition places the tip at screen origin before clamping.
	 */
	private void hide(JComponent i_controllerId) {
		hideTipWindow();
		i_controllerId.removeFocusListener(focusChangeListener);
		m_datatipLocation = null;
		insideComponent = null;
					
	}
	
	private class AccessibilityKeyListener extends KeyAdapter {
		public void keyPressed(KeyEvent i_event) {
			// Events another listener has already consumed are left alone.
			if (i_event.isConsumed()) {
				return;
			}
			// The cast holds because only registerComponent, which takes a JComponent, attaches
			// this listener.
			JComponent componentId = (JComponent) i_event.getComponent();
			KeyStroke keyStroke = KeyStroke.getKeyStrokeForEvent(i_event);
			if (hideTip.equals(keyStroke)) {
				// Escape is consumed only when a tip is showing, so otherwise it still reaches
				// other key handlers.
				if (tipWindow != null) {
					hide(componentId);
					i_event.consume();
				}
			} else if (postTip.equals(keyStroke)) {
				show(componentId);
				i_event.consume();
			}					
		}
	}
}
