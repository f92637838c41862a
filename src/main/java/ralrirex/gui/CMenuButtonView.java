/*
 * Draws a menu button's face: the model's selection text to the left of the drop-down symbol, then
 * the symbol image that matches single or multi selection. All positions come from the owning
 * CMenuPanel. It also tells the panel whether that text fits its space, which the panel uses to
 * decide on datatips. As a control observer it only invalidates the panel when notified.
 */
package ralrirex.gui;

import lordeRel.CAlignFormat;

import ralrirex.CMainPanel;
import ralrirex.CObjProp;
import ralrirex.business.hierarchy.CPopupModel;
import ralrirex.business.hierarchy.TESelectionMode;

import mvc.IIControlObserver;
import mvc.IIView;

import ixleTo.drawing.CColor;
import ixleTo.drawing.CFont;
import ixleTo.drawing.CGraphics;
import ixleTo.drawing.CPoint;
import ixleTo.drawing.CRectangle;
import ixleTo.drawing.CSize;
import ixleTo.drawing.CStringFormat;
import ixleTo.drawing.TEStringTrimming;
import ixleTo.drawing.TEWordWrapMode;

public class CMenuButtonView implements IIView, IIControlObserver {
	public CMenuButtonView (CPopupModel i_model, CMenuPanel i_panel){
		m_model = i_model;
		m_control = i_panel;
	}

	public void InitializeView(){
		
	}

	public void NotifyControlInvalid(){		
		m_control.Invalidate();
	}

	public void DoPaint(CGraphics i_graphics, int i_xOffset, int i_yOffset){
		CRectangle rect = new CRectangle(new CPoint(0, 0), m_control.GetPaintSize());
		// The text area runs from the left edge to the panel's symbol left bound, so text stays
		// clear of the symbol and its gap.
		CRectangle drawRect = new CRectangle(0, 0, m_control.GetDropDownSymbolLeftBound(), rect.GetHeight());
		DrawText(i_graphics, m_model.GetProp(), drawRect);
		CMainPanel imageProvider = m_model.GetDocument().GetMainPanel();
		// Transparent buttons get no drop-down symbol, but their text is still drawn above.
		if (!m_model.GetProp().Transparent){
			if (m_model.GetProp().GetSelectionMode() == TESelectionMode.EMulti) {
				i_graphics.DrawImage(m_model.GetProp().GetDropDownSymbolMultiSelection(imageProvider),
						 m_control.GetDropDownSymbolBound());
			} else {
				i_graphics.DrawImage(m_model.GetProp().GetDropDownSymbolSingleSelection(imageProvider),
						m_control.GetDropDownSymbolBound());
			}
		}
	}

	public boolean CheckTextSize(CGraphics i_graphics){
		CFont f = m_model.GetProp().GetCellFont(0, 0, CObjProp.TECellFormatFallback.EFallbackObjectFont);
		String selectedString = m_model.GetSelectionAsString();
		boolean isOK = true;
		int wordWrapMode = m_model.GetProp().getWordWrapMode();
		// Wrap mode 1 needs one line, so any width overflow fails. Mode 2 checks the whole box
		// only once the single-line width overflows. Every other mode always checks the box.
		if (wordWrapMode == 2 || wordWrapMode == 1) {
			if (i_graphics.MeasureString(selectedString, f).GetWidth() > m_control.GetDropDownSymbolLeftBound()) {
				if (wordWrapMode == 2) {
					isOK = i_graphics.CheckStringSize(selectedString, f, new CSize(m_control.GetDropDownSymbolLeftBound(), m_control.GetPaintSize().GetHeight()));
				} else {
					isOK = false;
				}
			}
		} else {
			isOK = i_graphics.CheckStringSize(selectedString, f, new CSize(m_control.GetDropDownSymbolLeftBound(), m_control.GetPaintSize().GetHeight()));
		}
		return isOK;
	}

	protected void DrawText(CGraphics i_graphics, CObjProp i_prop, CRectangle i_rect) {
		String selectedString = m_model.GetSelectionAsString();
		// An empty selection draws nothing.
		if (selectedString.length() > 0) {
			CFont font = i_prop.GetCellFont(0, 0, CObjProp.TECellFormatFallback.EFallbackObjectFont);
			int colorvalue = i_prop.GetCellTextColor(0, 0);
			short tableCenter = 0;

			CColor textColor = null;
			// A non-zero cell text colour wins and zero falls back to the object's Textcolor. If
			// that is null too, no text is drawn at all.
			if (colorvalue != 0) {
				textColor = new CColor(colorvalue);
			} else
				if (i_prop.Textcolor != null){
					textColor = new CColor(i_prop.Textcolor);
				}
			if (textColor != null) {
				// Alignment uses cell [0][0] when per-cell TableCenter exists, otherwise the
				// shared CommonTableCenter.
				if (i_prop.TableCenter == null) {
					tableCenter = i_prop.CommonTableCenter;
				} else {
					tableCenter = i_prop.TableCenter[0][0];
				}
				CAlignFormat alignFormat = i_prop.GetAlignFormat(tableCenter, m_model.GetSelectionTextTypeValue());
				TEWordWrapMode wordWrapMode;
				// Same numbering as CheckTextSize: 1 is single line, 2 is fitting wrap, and 0 or
				// any unknown value is plain wrap.
				switch (i_prop.getWordWrapMode()) {
				case 1:
					wordWrapMode = TEWordWrapMode.ESingleLine;
					break;
				case 2:
					wordWrapMode = TEWordWrapMode.EFittingWrap;
					break;
				case 0: default:
					wordWrapMode = TEWordWrapMode.EWrap;
					break;
				}
				
				i_graphics.DrawString(selectedString, font, textColor, i_rect, new CStringFormat(
						alignFormat.HorizontalAlignment,
						alignFormat.VerticalAlignment,
						wordWrapMode,
						TEStringTrimming.ENone,
						new CSize(2, 0)));
			}
		}
	}

	private CPopupModel m_model;
	private CMenuPanel m_control;
}
