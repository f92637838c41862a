package ixleTo.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolTip;

import ixleTo.drawing.CImage;
import ixleTo.drawing.CSize;
import ixleTo.util.CParameterChecker;

/**
 * Wraps the system button.
 * 
 */
public class CSystemButton extends CControl
{
	/**
	 * Image used as background.
	 */
	private ImageIcon m_bgImage;

	/**
	 * Flag to indicate whether this button is active.
	 */
	private boolean m_active;

	/**
	 * Set the background image for the button.
	 * 
	 * @param image
	 *            Bitmap that will be shown at the normal state of the button.
	 */
	public void SetBackgroundImage(CImage image)
	{
		// A null image is ignored, keeping the previous icon and size.
		if (image != null)
		{
			m_bgImage = new ImageIcon(image.GetPlatformImage());
			((AbstractButton) GetPlatformControl()).setIcon(m_bgImage);
			// The button is resized to the image so no area outside the image remains.
			GetPlatformControl().setSize(new Dimension(m_bgImage.getIconWidth(), m_bgImage.getIconHeight()));
		}
	}

	/**
	 * Set active flag.
	 * 
	 * @param i_active
	 *            Set true to activate the button, false to deactivate it.
	 */
	public void SetActive(boolean i_active)
	{
		this.m_active = i_active;
	}

	/**
	 * Is this button active.
	 * 
	 * @return Whether this button is active or not.
	 */
	public boolean IsActive()
	{
		return m_active;
	}

	/**
	 * Constructor.
	 * 
	 * @param name
	 *            Internal name of the control
	 * @param bgImage
	 *            Image for the default state of the button.
	 * @param bgImageActive
	 *            Image for the mouse pressed state of the button.
	 */
	public CSystemButton(String name, CImage bgImage, CImage bgImageActive)
	{
		CParameterChecker.CheckNullParameters("CSystemButton constructor", name, "i_name",
			bgImage, "i_bgImage", bgImageActive, "i_bgImageActive");

		m_bgImage = new ImageIcon(bgImage.GetPlatformImage());
		SetPlatformControl(new JButton());

		// Icon, name and image size are applied, and the border is removed so only the image
		// shows.
		SetButtonImageProperties(name);
	}
	
	/**
	 *  Create a text button with given size
	 *  @param name: Button name
	 *  @param text: Button text
	 *  @param size: Button size
	 */
	public CSystemButton(String name, String text, CSize size)
	{
		CParameterChecker.CheckNullParameters("CSystemButton constructor", name, "i_name", size, "i_size");
		SetPlatformControl(new JButton());
		GetPlatformControl().setName(name);
		((AbstractButton) GetPlatformControl()).setText(text);
		// Text is not checked. A null text leaves the button without text.
		GetPlatformControl().setSize(size.GetWidth(), size.GetHeight());
		
		// use 8.5 point size
		int dpix = Toolkit.getDefaultToolkit().getScreenResolution();
		((JButton) GetPlatformControl()).setMargin(new Insets(2, 2, 2, 2));
		// 8.5 points are converted to pixels with integer truncation. For example, 96 dpi gives
		// (int)816/72 = 11 and 120 dpi gives 14. If the family is not installed, Java falls back
		// to a default font.
		Font font = new Font("Microsoft Sans Serif", 0, (int)(dpix *8.5)/72);
		GetPlatformControl().setFont(font);  
	}

	/**
	 * Helper for choosing the given normal image as background.
	 * 
	 * @param internalName
	 *            Internal name of the control
	 */
	private void SetButtonImageProperties(String internalName)
	{
		((AbstractButton) GetPlatformControl()).setIcon(m_bgImage);
		GetPlatformControl().setName(internalName);
		GetPlatformControl().setSize(
			new Dimension(m_bgImage.getIconWidth(), m_bgImage.getIconHeight()));
		GetPlatformControl().setBorder(null);
	}

	/**
	 * Not available for system button.
	 * 
	 * @see ixleTo.ui.IIControl#NA_SetTooltipPosition(Point)
	 */
	public void NA_SetTooltipPosition(Point i_position)
	{
		// not available for .Net Button
	}

	/**
	 * @see ixleTo.ui.IIControl#NA_SetTooltipControl(javax.swing.JToolTip)
	 */
	public void NA_SetTooltipControl(JToolTip i_tooltipControl)
	{
		// not available for .NET SystemButton
	}
}
