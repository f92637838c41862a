/*
 * Builds a strip of dialog buttons (OK, Cancel and, if requested, a no-choice button) and places
 * them whenever the panel gets new bounds. The constructor creates and adds the buttons.
 * SetPositionAndSize sets the bounds and then lays the buttons out for the new width.
 * GetPanelMinWidth reports the width that layout needs: 169 without the no-choice button and 256
 * with it. Callers reach the buttons through the getters.
 */
package ralrirex.gui;

import ralrirex.CClientApplet;
import ralrirex.CFrameFormat;

import ixleTo.drawing.CGraphics;
import ixleTo.drawing.CRectangle;
import ixleTo.drawing.CSize;
import ixleTo.ui.CPanel;
import ixleTo.ui.CSystemButton;
import ixleTo.ui.IIBorderPainter;
import ixleTo.ui.IIDatatipPainter;
import ixleTo.ui.IITooltipManager;
import ixleTo.ui.events.CMouseMoveEvent;
import ixleTo.ui.events.IIMouseMoveListener;

public class CMultiselectionPanel extends CPanel implements IIMouseMoveListener
{
	// -----------------------------------------------------------------------------

	private static final int mc_ButtonSpace         =  5;
	private static final int mc_ButtonHeight        = 23;
	/**
	 * The buttons sit 5 pixels from the top and are 23 high, leaving 6 pixels below within this
	 * height.
	 */
	public static final int c_PanelHeight    = 34;
	private static final int mc_NoChoiceButtonWidth =   82;
	private static final int mc_OKButtonWidth       =   75;
	private static final int mc_CancelButtonWidth   =   75;
	private static final int mc_SpaceToBorder       =    7;

	/**
	 * These identifiers are the first button argument. OK also uses its identifier as its caption,
	 * while Cancel and no-choice take captions from the message strings.
	 */
	public static final String c_NoChoiceButton = "NoChoice";
	public static final String c_OKButton       = "OK";
	public static final String c_CancelButton   = "Cancel";

	private boolean m_showNoChoiceButton = false;
	
	/**
	 * Stays null unless the constructor was asked to show it, so GetNoChoiceButton then returns
	 * null.
	 */
	private CSystemButton m_NoChoice;
	private CSystemButton m_OK;
	private CSystemButton m_Cancel;

	// ----------------------------------------------------------------------------
	public CMultiselectionPanel(CClientApplet clientApplet, boolean showNoChoiceButton, IITooltipManager tooltipManager, IIDatatipPainter datatipPainter)
	{
		SetTextRenderHint(clientApplet.GetTextrenderingHint());

		m_showNoChoiceButton = showNoChoiceButton;

		SetTooltipManager(tooltipManager);
		SetDatatipPainter(datatipPainter);


		m_OK = new CSystemButton(c_OKButton, c_OKButton, new CSize(mc_OKButtonWidth, mc_ButtonHeight));
		m_Cancel = new CSystemButton(c_CancelButton, clientApplet.GetRalrirexStrings().getMessageString(51050L), new CSize(mc_CancelButtonWidth, mc_ButtonHeight));
	
		this.Add(m_OK);
		this.Add(m_Cancel);

		if (showNoChoiceButton)
		{
			m_NoChoice =
				new CSystemButton(
					c_NoChoiceButton,
					clientApplet.GetRalrirexStrings().getMessageString(51540L),
					new CSize(mc_NoChoiceButtonWidth, mc_ButtonHeight));

			this.Add(m_NoChoice);
		}
		AddMouseMoveListener(this);
	}
	
	@Override
	public void MouseMoved(CMouseMoveEvent event)
	{
	}

	// ----------------------------------------------------------------------------
	public int GetPanelMinWidth()
	{
		//Die Buttonweiten (incl. Abstand) mit Randabstand
		if (m_showNoChoiceButton)
			return mc_NoChoiceButtonWidth + mc_OKButtonWidth + mc_CancelButtonWidth +
				2 * mc_ButtonSpace + 2 * mc_SpaceToBorder;
		else
			return mc_OKButtonWidth + mc_CancelButtonWidth + mc_ButtonSpace + 2 * mc_SpaceToBorder;
	}

	// ----------------------------------------------------------------------------
	@Override
	public void NotifyModelDataChanged()
	{
	}
	
	// ----------------------------------------------------------------------------
	public void SetPositionAndSize(int x, int y, int width, int height)
	{
		SetBounds(new CRectangle(x, y, width, height));
		// Layout runs after SetBounds because positions are computed from the new width. OK and
		// Cancel are anchored to the right edge, so a resize moves them.
		SetButtonPosition(width);
	}

	// ----------------------------------------------------------------------------
	@Override
	protected void PaintControl(CGraphics graphics, int paintPositionX, int paintPositionY)
	{
	}
	
	// ----------------------------------------------------------------------------
	public void RemoveBorderTop(CFrameFormat borderFormat)
	{
		IIBorderPainter borderPainter = new CBorderPainter();
		// Alters the caller's format object in place, giving one-pixel bottom, left and right
		// edges and no top edge, before the frame is built from it.
		borderFormat.bottom = 1;
		borderFormat.left = 1;
		borderFormat.right = 1;
		borderFormat.top = 0; 
		borderPainter.SetFrameFormat(CFrameFormat.GetFrame(borderFormat));			
		SetBorderPainter(borderPainter);
	}

	// ----------------------------------------------------------------------------
	public CSystemButton GetOKButton()
	{
		return m_OK;	
	}
	
	// ----------------------------------------------------------------------------
	public CSystemButton GetCancelButton()
	{
		return m_Cancel;	
	}
	
	// ----------------------------------------------------------------------------
	public CSystemButton GetNoChoiceButton()
	{
		return m_NoChoice;	
	}

	// ----------------------------------------------------------------------------
	private void SetButtonPosition(int width)
	{	
		int noChoicePosition = 0;
		int okPosition = 0;
		int cancelPosition = 0;
		final int Y_POSITION_BUTTON = 5; //Y-Position der Buttons relativ zum Panel
		
		if (m_showNoChoiceButton)
		{	
			//Noch einmal auf Randabstand, Buttonbreite und Panelbreite achten	
			noChoicePosition = mc_SpaceToBorder;
			// The no-choice button sits at the left border. Cancel is right-aligned using its own
			// reported width and the same border gap, and OK goes one gap to its left. For width
			// 300 and a Cancel width of 75, Cancel lands at 218 and OK at 138.
			m_NoChoice.SetPosition(noChoicePosition, Y_POSITION_BUTTON);
			cancelPosition = width - (m_Cancel.GetWidth() + noChoicePosition);
			okPosition =  cancelPosition - mc_OKButtonWidth - mc_ButtonSpace;
		}

		else
		{	
			// Packs OK and Cancel against the right border. For width 300, OK starts at 300 - 162
			// = 138 and Cancel at 218, ending 7 pixels from the edge. Widths under 162 push OK to
			// a negative x.
			okPosition = width - (mc_CancelButtonWidth + mc_OKButtonWidth + mc_ButtonSpace + mc_SpaceToBorder);
			cancelPosition = okPosition + mc_OKButtonWidth + mc_ButtonSpace;
		}
		
		m_Cancel.SetPosition(cancelPosition, Y_POSITION_BUTTON);
		m_OK.SetPosition(okPosition, Y_POSITION_BUTTON);
	}
	
}
