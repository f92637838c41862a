/*
 * A panel that works as a drop-down menu button. It paints through a CMenuButtonView, opens a
 * CPopupControl on a left click, shows a datatip when the selected text does not fit, and acts as
 * a drag source and drop target for object references. NotifyModelDataChanged copies the model's
 * properties into the background and border painters, recomputes the drop-down symbol rectangle
 * and resets the datatip state. SetView and SetPopupControl must be called before painting,
 * clicking or dragging, since those paths use m_view and m_popupControl directly.
 */
package ralrirex.gui;

import ralrirex.CDropEvent;
import ralrirex.CFrameFormat;
import ralrirex.CMainPanel;
import ralrirex.CMenuObject;
import ralrirex.CObjProp;
import ralrirex.IIDocSheet;
import ralrirex.business.hierarchy.CPopupModel;
import ralrirex.business.hierarchy.TESelectionMode;
import ralrirex.gui.hierarchy.CPopupControl;

import ixleTo.drawing.CColor;
import ixleTo.drawing.CFont;
import ixleTo.drawing.CGraphics;
import ixleTo.drawing.CImage;
import ixleTo.drawing.CPoint;
import ixleTo.drawing.CRectangle;
import ixleTo.math.CMath;
import ixleTo.ui.CControl;
import ixleTo.ui.CPanel;
import ixleTo.ui.IIBorderPainter;
import ixleTo.ui.IIDatatipPainter;
import ixleTo.ui.IITooltipManager;
import ixleTo.ui.TECursorType;
import ixleTo.ui.TEDatatipSizeMode;
import ixleTo.ui.dnd.CObjectRefData;
import ixleTo.ui.dnd.TEDataFlavor;
import ixleTo.ui.events.CDragDropEvent;
import ixleTo.ui.events.CDragEnterEvent;
import ixleTo.ui.events.CDragOverEvent;
import ixleTo.ui.events.CDragStartEvent;
import ixleTo.ui.events.CMouseDownEvent;
import ixleTo.ui.events.CMouseEnterEvent;
import ixleTo.ui.events.CMouseEvent;
import ixleTo.ui.events.CMouseLeaveEvent;
import ixleTo.ui.events.CMouseMoveEvent;
import ixleTo.ui.events.IIDragDropEventListener;
import ixleTo.ui.events.IIDragStartListener;
import ixleTo.ui.events.IIMouseDownListener;
import ixleTo.ui.events.IIMouseEnterListener;
import ixleTo.ui.events.IIMouseLeaveListener;
import ixleTo.ui.events.IIMouseMoveListener;
import ixleTo.ui.events.TEDragDropEffect;

public class CMenuPanel extends CPanel implements 
										IIMouseDownListener, IIMouseMoveListener,
										IIMouseEnterListener, IIMouseLeaveListener,
										IIDragDropEventListener, IIDragStartListener {

	/**
	 * Gap between the text area and the drop-down symbol, and also the symbol's right margin for
	 * ordinary frames.
	 */
	private static final int cm_distanceToDropDown = 2;
	/**
	 * Larger right margin, used when the frame format type is 11 or 6.
	 */
	private static final int cm_distanceToDropDownOpenGLOrShadow = 5;
	
	public CMenuPanel(IIDocSheet i_doc, CPopupModel i_model, CMenuObject i_menuObject, IITooltipManager i_tooltipManager, IIDatatipPainter i_datatipPainter) {
		super();
		m_doc = i_doc;
		
		SetTextRenderHint(m_doc.GetAppNet().GetTextrenderingHint());
		
		m_model = i_model;
		m_object = i_menuObject;

		SetTooltipManager(i_tooltipManager);
		SetDatatipPainter(i_datatipPainter);

		// SetBackground casts the background painter back to CImageBackgroundPainter, so it must
		// stay that type.
		SetBackgroundPainter(new CImageBackgroundPainter());
		SetBorderPainter(new CBorderPainter());

		AddMouseDownListener(this);
		AddMouseMoveListener(this);
		AddMouseEnterListener(this);
		AddMouseLeaveListener(this);

		AddDragDropEventListener(this);
		SetAllowDrop(true);
	}
	
	public void NotifyModelDataChanged() {
		CObjProp prop = m_model.GetProp();
		SetBackground(prop);
		SetMenuBorder();
		// Recomputed before NotifyControlObservers, so the repaint the view triggers uses the new
		// symbol bounds.
		CalculateDropDownSymbolPosition();
		SetVisible(!prop.Invisible);

		NotifyControlObservers();
		SetTooltipText(prop.GetObjectTooltip());

		// Text or size may have changed, so the next mouse move measures again whether a datatip
		// is needed.
		m_dataTipState = TEDataTipState.EDataTipNotCalculated;
	}

	protected void PaintControl(CGraphics i_graph, int i_xOffset, int i_yOffset) {
		if (!m_model.GetProp().Invisible) {
			m_view.DoPaint(i_graph, i_xOffset, i_yOffset);
		}
	}
	
	public void SetPopupControl(CPopupControl i_popupControl) {
		m_popupControl = i_popupControl;
		// The popup starts hidden and is also handed to the menu object.
		m_popupControl.SetVisible(false);
		m_object.SetPopupControl(m_popupControl);
	}
	
	//observers control which solves the communication with the observable model
	public void SetView(CMenuButtonView i_view) {
		m_view = i_view; 
		RegisterControlObserver(m_view);
	}

	public int GetDropDownSymbolLeftBound() {
		// Right edge of the text area: the symbol's X minus the fixed gap, so a symbol at X 80
		// gives 78.
		return m_dropDownSymbolBound.GetX() - cm_distanceToDropDown;
	}
	
	public CRectangle GetDropDownSymbolBound() {
		return m_dropDownSymbolBound;
	}
	
	public void CalculateDropDownSymbolPosition() {
		int distanceToDropDown;		
		CRectangle bounds = new CRectangle(new CPoint(0, 0), GetBounds().GetSize());
		if (m_object.GetProp().MyFrameFormat.type == 11 || m_object.GetProp().MyFrameFormat.type == 6) {
			distanceToDropDown = cm_distanceToDropDownOpenGLOrShadow;
		} else {
			distanceToDropDown = cm_distanceToDropDown;
		}
		CImage dropDownImg = null;
		CMainPanel imageProvider = m_model.GetDocument().GetMainPanel();
		switch (m_model.GetProp().GetSelectionMode()) {
		case EMulti:
			dropDownImg = m_model.GetProp().GetDropDownSymbolMultiSelection(imageProvider);
			break;
		case ESingle:
		default:
			dropDownImg = m_model.GetProp().GetDropDownSymbolSingleSelection(imageProvider);
			break;
		}

		// The symbol size is the image size clamped to the panel, right-aligned with the chosen
		// margin and centred vertically. For example, a 100x20 panel, a 16x16 image and margin 2
		// give X 100-(16+2)=82 and Y (20-16)/2=2.
		m_dropDownSymbolBound.SetWidth(CMath.Min(dropDownImg.GetWidth(), bounds.GetWidth()));
		m_dropDownSymbolBound.SetHeight(CMath.Min(dropDownImg.GetHeight(), bounds.GetHeight()));
		
		int dropDownXPos = bounds.GetWidth() - (m_dropDownSymbolBound.GetWidth() + distanceToDropDown);
		int dropDownYPos = (bounds.GetHeight() - m_dropDownSymbolBound.GetHeight()) / 2;
		m_dropDownSymbolBound.SetX(dropDownXPos);
		m_dropDownSymbolBound.SetY(dropDownYPos);
	}

	
	public void MouseDown(CMouseDownEvent i_arg) {
		// In state 2 the raw platform event goes to the document first when event handling is
		// allowed. When it is not allowed, the else branch below still forwards it in state 2.
		if (m_doc.GetAppNet().GetState() == 2 && m_doc.IsEventHandlingOk()) {
			m_doc.mouseDown(i_arg.GetPlatformArguments());			
		}
		if (m_doc.IsEventHandlingOk()) {
			if (i_arg.GetButton() == CMouseEvent.TEMouseButton.ELeftMouseButton) {
				// A left click while the popup is open closes it through loseFocus. Otherwise the
				// selection mode sets single or multi select before the popup is shown.
				if (m_popupControl.IsVisible()) {
					m_popupControl.loseFocus();
				} else {
					if (m_model.GetProp().GetSelectionMode() == TESelectionMode.EMulti) {
						m_popupControl.SetIsMultiSelect(true);
					}
					if (m_model.GetProp().GetSelectionMode() == TESelectionMode.ESingle) {
						m_popupControl.SetIsMultiSelect(false);
					}
					ShowPopup(i_arg);
				}
			}
		} else {
			if(m_doc.GetAppNet().GetState() == 2){
				m_doc.mouseDown(i_arg.GetPlatformArguments());
			}
		}
	}

	public void MouseMoved(CMouseMoveEvent arg) {
		if (m_model.GetProp().GetShowDatatips()) {
			CheckAndShowDatatips(arg);
		}		
	}

	public void DragStart(CDragStartEvent i_arg) {
		if (m_popupControl.IsVisible()) {
			m_popupControl.loseFocus();
		}
		// The drag payload is the document title and this object's ID in the form [title;OBJid].
		String sDataToSend = "[" + m_object.GetDoc().getDocTitle() + ";OBJ" + m_model.GetProp().ID + "]";
		i_arg.SetDataObject(sDataToSend, TEDataFlavor.EObjectRef);
	}
	
	public void MouseEntered(CMouseEnterEvent i_arg) {
		if (m_doc.IsEventHandlingOk()) {
			m_object.HandleMouseEnter(i_arg);
		}
		// This runs even when event handling is off. It sets the hand cursor only if no wait
		// cursor is showing and selection is enabled.
		if (this.m_doc.GetAppNet().GetCurrentCursor() != TECursorType.EWaitCursor && m_model.GetProp().selectionEnabled) {
			m_doc.GetAppNet().SetCurrentCursorProperty(TECursorType.EHand);
		}
	}

	public void MouseLeave(CMouseLeaveEvent i_arg) {
		if (m_doc.IsEventHandlingOk()) {
			m_object.HandleMouseExit(i_arg);
		}
		// Restores the application default cursor unless the wait cursor is active.
		if (m_doc.GetAppNet().GetCurrentCursor() != TECursorType.EWaitCursor) {
			m_doc.GetAppNet().SetCurrentCursorProperty(m_doc.GetAppNet().GetAppDefaultCursor());
		}
	}

	public void DragEnter(CDragEnterEvent i_arg) {
		if (m_doc.IsEventHandlingOk()) {
			// A drop is offered as copy only when the object defines event 14; DragOver repeats
			// the same test.
			if (m_object.isEventDefined(14)) {
				i_arg.SetEffect(TEDragDropEffect.EDragDropEffect_COPY);
			} else {
				i_arg.SetEffect(TEDragDropEffect.EDragDropEffect_NONE);
			}
		} else {
			i_arg.SetEffect(TEDragDropEffect.EDragDropEffect_NONE);
		}
	}

	public void DragDrop(CDragDropEvent i_arg) {
		if (m_doc.IsEventHandlingOk()) {
			i_arg.SetEffect(TEDragDropEffect.EDragDropEffect_COPY);
			// The effect is already COPY here, so a null object reference simply sends no event.
			CObjectRefData objectRefData = (CObjectRefData) i_arg.GetDataObject().GetData(TEDataFlavor.EObjectRef);
			if (objectRefData != null) {
				CPoint eventCoord = i_arg.GetCoordinates();
				// The drop goes on as a CDropEvent with the session, document name, this object's
				// ID, the dropped reference text and the drop coordinates.
				CDropEvent dropEvent = new CDropEvent(m_doc.GetAppNet().GetSessionID(), m_doc.GetDocName(), m_model.GetProp().ID,
						false, objectRefData.toString(), eventCoord.GetX(), eventCoord.GetY(), null, m_doc.GetAppNet());
				m_doc.doThreadProcessEvent(dropEvent);
			}
		} else {
			i_arg.SetEffect(TEDragDropEffect.EDragDropEffect_NONE);
		}
	}

	public void DragOver(CDragOverEvent i_arg) {
		if (m_doc.IsEventHandlingOk()) {
			if (m_object.isEventDefined(14)) {
				i_arg.SetEffect(TEDragDropEffect.EDragDropEffect_COPY);
			} else {				
				i_arg.SetEffect(TEDragDropEffect.EDragDropEffect_NONE);
			}
		} else {
			i_arg.SetEffect(TEDragDropEffect.EDragDropEffect_NONE);
		}
	}

	private void SetMenuBorder() {
		IIBorderPainter bp = GetBorderPainter();
		// The frame and control colour come from the menu properties, and the surrounding colour
		// from the document colour.
		bp.SetFrameFormat(CFrameFormat.GetFrame(m_model.GetMenuProp().MyFrameFormat));
		bp.SetControlColor(new CColor(m_model.GetMenuProp().Backcolor));
		bp.SetBackgroundColor(new CColor(m_model.GetDocument().GetDocColor()));
	}

	private void SetBackground(CObjProp i_prop) {
		CImageBackgroundPainter bp = (CImageBackgroundPainter)GetBackgroundPainter();
		
		// only do the following, if we have a backgroundPattern:
		// transfer the pattern ID into the background image
		if (i_prop.patternID != -1) {
			CMainPanel mainPanel = m_model.GetDocument().GetMainPanel();
			// If the main panel holds no image under that ID, the background image is left
			// unchanged. The ID is still reset below, so each pattern ID is looked up once.
			if (mainPanel.ContainsImage(new Integer(i_prop.patternID).toString())) {
					i_prop.SetBackgroundImage(new CImage(mainPanel.getImage(new Integer(i_prop.patternID).toString())));
			}			
			// reset pattern id
			i_prop.patternID = -1;
		}
		
		bp.SetBackColor(new CColor(i_prop.Backcolor));
		bp.SetBackgroundImage(i_prop.GetBackgroundImage());
		bp.SetBackgroundImageFormat(i_prop.patternFormat);

		if (i_prop.Transparent) {
			bp.SetObject(m_object);
			bp.SetTransparent(i_prop.Transparent);
		}		
	}

	private void ShowPopup(CMouseDownEvent i_arg) {
		CObjProp prop = m_model.GetProp();
		if (m_doc.IsEventHandlingOk()) {
			// The popup opens only if the model has at least one dimension, the first dimension's
			// root has children or is shown, and selection is enabled.
			if (!(m_model.GetDimensionList().GetCount() <= 0 ||
					(!m_model.GetDimensionList().At(0).GetDataRoot().HasChildren() && !prop.IsShowRoot(0)) ||
					!prop.selectionEnabled)) {
				CControl popupObject = m_object.GetApp().GetPopupObject();
				// A different popup that the application reports as open is closed through the
				// main panel first.
				if(popupObject!=null && popupObject !=m_popupControl){
					m_model.GetDocument().GetMainPanel().closePopup();
				}
				m_popupControl.ShowPopupByMenu();
			}
		} else {
			// Mirrors MouseDown: with event handling off, state 2 still forwards the platform
			// event, and a null event is skipped.
			if (m_object.GetApp().GetState() == 2
					&& i_arg != null) {
				m_doc.mouseDown(i_arg.GetPlatformArguments());
			}
		}
	}
	
	private void CheckAndShowDatatips(CMouseMoveEvent arg) {
		// The text-fit test runs once per state reset, on a temporary graphics disposed in
		// finally, and its result is cached in m_dataTipState.
		if (m_dataTipState == TEDataTipState.EDataTipNotCalculated) {
			CGraphics g = CGraphics.GetGraphicsFromPlatformControl(GetPlatformControl(), m_model.GetDocument().GetAppNet().GetTextrenderingHint());
			try {
				boolean isSizeOk = m_view.CheckTextSize(g);
				if (isSizeOk) {
					m_dataTipState = TEDataTipState.ENoDataTipNeeded;
				} else {
					m_dataTipState = TEDataTipState.EDataTipNeeded;
				}
			} finally {
				g.Dispose();
			}
		}
	
		if (m_dataTipState == TEDataTipState.EDataTipNeeded) {
			String str = m_model.GetSelectionAsString();
			int wordWrapMode = m_model.GetProp().getWordWrapMode();
			CFont font = m_model.GetProp().GetCellFont(0, 0, CObjProp.TECellFormatFallback.EFallbackObjectFont);
			
			// For wrap modes other than 0 the tip has a fixed height, and the size passed on is
			// the panel's paint height.
			int width = GetPaintSize().GetHeight();
			TEDatatipSizeMode sizeMode = TEDatatipSizeMode.EFixedHeight;
			
			// Mode 0 gives a fixed-width tip: the widest word, capped at the primary screen width
			// minus 17, but never narrower than the text area. For example, a widest word of 300
			// with a text area of 78 gives 300.
			if (wordWrapMode == 0) {
				sizeMode = TEDatatipSizeMode.EFixedWidth;
				int maxWordWidth = 0;
				CGraphics graphics = CGraphics.GetGraphicsFromPlatformControl(GetPlatformControl(), m_model.GetDocument().GetAppNet().GetTextrenderingHint());
				try {					
					maxWordWidth = graphics.GetMaxWordWidth(str, font);
					int maxAllowedTipWidth = CGraphics.GetPrimaryScreenSize().GetWidth() - 17;
					maxWordWidth = maxWordWidth > maxAllowedTipWidth ? maxAllowedTipWidth : maxWordWidth;					
				} finally {
					graphics.Dispose();
				}
				width = CMath.Max(maxWordWidth, this.GetDropDownSymbolLeftBound());
			}
		
			GetDatatipPainter().ShowDatatip(this, new CPoint(0, 0), str, sizeMode, width, font);
			
		} else {
			// When no tip is needed, any datatip is hidden on each move.
			GetDatatipPainter().HideDatatip(this);
		}
	}	
	
	private CMenuButtonView m_view;
	/**
	 * Updated in place by CalculateDropDownSymbolPosition and read by the view when painting.
	 */
	private CRectangle m_dropDownSymbolBound = new CRectangle();
	private CPopupControl m_popupControl;
	private CMenuObject m_object;
	private CPopupModel m_model;
	private IIDocSheet m_doc;

	/**
	 * Cached result of the text-fit check: not yet measured, fits, or overflows.
	 */
	enum TEDataTipState {
		EDataTipNotCalculated,
		ENoDataTipNeeded,
		EDataTipNeeded
	}

	TEDataTipState m_dataTipState = TEDataTipState.EDataTipNotCalculated;	
}
