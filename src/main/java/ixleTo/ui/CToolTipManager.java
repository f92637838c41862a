package ixleTo.ui;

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

	public void unregisterComponent(JComponent i_component)
	{
		ToolTipManager.sharedInstance().unregisterComponent(i_component);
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

	private static final CToolTipManager ms_sharedInstance = new CToolTipManager();
}
