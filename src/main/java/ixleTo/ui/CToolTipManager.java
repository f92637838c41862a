package ixleTo.ui;

import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.ToolTipManager;

/**
 * Tooltip manager of the client; hands the calls on to the Swing tooltip manager.
 */
public class CToolTipManager
{
	private CToolTipManager()
	{
	}

	public static CToolTipManager sharedInstance()
	{
		return ms_sharedInstance;
	}

	public void registerComponent(JComponent i_component)
	{
		ToolTipManager.sharedInstance().registerComponent(i_component);
	}

	/**
	 * The component has no tooltip any more: its tip goes. The Swing manager alone would go on following the moves of a
	 * component the mouse is in and show a tip without text where the component names a tip location, in the control
	 * the component's createToolTip gives (for a table with datatips the one the datatip is showing in).
	 */
	public void unregisterComponent(JComponent i_component)
	{
		ToolTipManager manager = ToolTipManager.sharedInstance();
		manager.unregisterComponent(i_component);
		// Unregistering drops only the mouse listener, so a manager still listening to motion is
		// removed here as well.
		if (Arrays.asList(i_component.getMouseMotionListeners()).contains(manager))
		{
			i_component.removeMouseMotionListener(manager);
			// Switching the manager off and on again hides a tip that may be showing for this
			// component.
			manager.setEnabled(false);
			manager.setEnabled(true);
		}
	}

	public void setInitialDelay(int i_milliseconds)
	{
		ToolTipManager.sharedInstance().setInitialDelay(i_milliseconds);
	}

	public void setDismissDelay(int i_milliseconds)
	{
		ToolTipManager.sharedInstance().setDismissDelay(i_milliseconds);
	}

	public void setEnabled(boolean i_enabled)
	{
		ToolTipManager.sharedInstance().setEnabled(i_enabled);
	}

	/**
	 * Created eagerly, one for the whole client. Every setting goes to the single Swing manager
	 * and so applies to all components.
	 */
	private static final CToolTipManager ms_sharedInstance = new CToolTipManager();
}
