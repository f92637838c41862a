/*
 * Abstract base for the objects placed on a document sheet: a Swing panel with absolute layout
 * that holds a property set (Prop) and a content holder (Cont), whose validity flags decide when
 * they are re-read. Painting runs paintComponent → update → synUpdate, which revalidates through
 * checkValidation, then directPaint, which paints background, pattern or transparent underlay and
 * then calls the subclass's bufferPaint on a clipped, translated graphics. Mouse handlers turn
 * platform events into enter, exit and click events for the document. Scroll changes are stored as
 * pending values and pushed to dependent objects by drawDependingObjects after painting. The main
 * panel's paint marker, its flags and the document's enter/exit counters and mouse-down object are
 * shared with other objects, and SetProp, app and doc must be set before painting or event
 * handling, since nearly every method reads them.
 */
package ralrirex;

import lordeRel.IIResizableObject;
import lordeRel.widget.IIObjectInvalidator;

import ralrirex.gui.CBorderPainter;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

import ixleTo.CFormatException;
import ixleTo.drawing.CColor;
import ixleTo.drawing.CGraphics;
import ixleTo.drawing.CImage;
import ixleTo.drawing.CPoint;
import ixleTo.drawing.CSize;
import ixleTo.tracer.CTraceManager;
import ixleTo.ui.CControl;
import ixleTo.ui.CFrame;
import ixleTo.ui.CPanel;
import ixleTo.ui.CPanelBaseWithInvoke;
import ixleTo.ui.CToolTipManager;
import ixleTo.ui.dnd.CDragAndDropHandler;
import ixleTo.ui.events.CMouseLeaveEvent;
import ixleTo.util.CStringTools;

/**
 * Basisklasse fuer alle Objekte im Dokument.
 */
public abstract class CObject extends CPanelBaseWithInvoke implements IIObjectInvalidator, IIResizableObject
{
	/**
	 * Layout manager installed in the constructor; add(JComponent, Rectangle) records each child's
	 * rectangle here so the layout keeps it.
	 */
	protected CAbsoluteLayout absLM;		// Layoutmanager des Objektes
	/**
	 * Kept equal to Cont.BaseType by setBaseType; the switches in
	 * ConvertMouseDownPointForSendingToServer and MouseUp use this field, while the paint code
	 * tests Prop.BaseType instead.
	 */
	protected int BaseType;					// Basistyp des Objektes
	/**
	 * Geometry, colors, frame format, event list and a validity flag; it is set only through
	 * SetProp and read by almost every method, so it must be set before painting or event
	 * handling.
	 */
	protected CObjProp Prop;				// Properties des Objektes
	protected CObjCont Cont;				// Inhalt des Objektes
	/**
	 * Owning document; painting, validation, events and scroll propagation all go through it, and
	 * only a few paths tolerate null.
	 */
	protected CDocSheet doc;				// Dokument, an dem das Objekt haengt
	protected boolean EnableRedraw = true;
	protected int Index;
	protected boolean FirstDrawn = false;
	protected CApplications dynaApps;		// Hauptklasse

	// Objektvariablen fuer Scrollbars im Dokument
	protected JScrollPane myScroller;
	/**
	 * Pending vertical scroll position; -1 means none. directPaint calls drawDependingObjects when
	 * either pending value is >= 0, and that method resets both to -1.
	 */
	protected int vScrollValueChanged = -1;
	protected int hScrollValueChanged = -1;
	/**
	 * Set together with a pending value by setvScrollValueChanged or sethScrollValueChanged; both
	 * axes share it, so the last call wins. drawDependingObjects notifies the document and updates
	 * picture objects only while it is true, then clears it.
	 */
	protected boolean finalScroll = false;

	/**
	 * Application object used for state, main panel and transparency settings; only the exception
	 * handlers allow for it being null.
	 */
	protected CClientApplet app = null;		// Hauptklasse
	/**
	 * When true, getOffset shifts the content one pixel right and down, and directPaint may paint
	 * the second pattern.
	 */
	protected boolean Pressed = false;
	protected boolean drawBorder = true;
	protected boolean OnPrint = false;
	protected Image bufferI = null;			// Zwischenspeicher fuer Bilder

	// Zaehler und Objekt-ID fuer MouseEnter/MouseExit
	protected int enterExitNumber;
	/**
	 * Local copies of the document's enter/exit counter and object ID; MouseEnter and MouseExit
	 * read them from doc, change them and write them back, so the document holds the values that
	 * count.
	 */
	protected int enterExitID;
	/**
	 * Clipbereich beim Malen hinter transparenten Objekten.
	 */
	protected Rectangle transparentClipRect;
	protected boolean m_vertScrollOffset = false;
	protected boolean m_validateProperties = false;
	/**
	 * MouseUp sets this at entry and clears it only when dialog-sheet event handling is allowed,
	 * so it stays true after an early return in state 3 or 4.
	 */
	protected boolean m_blocked = false;
	/**
	 * Klasse des Dekorators fuer Schattentypen
	 */
	protected CBorderPainter m_borderPainter = null;

	/**
	 * While true and the application suppresses server contact on wheel scrolling,
	 * drawDependingObjects skips the document's cached scroll event update.
	 */
	protected boolean m_wheelScrollActive = false;

	/** Bearbeitet das Drag- und Drop-Verhalten des Elements. */
	protected CDragAndDropHandler m_dragDropHandler = null;

	/**
	 * When true, IsSizeAdjustable reports true whatever the layout behaviour.
	 */
	private boolean m_isResizeObject;

	protected boolean m_isHandCursor = false;

	/**
	 * Leaves Prop, app, doc and the scroll pane unset; a null myScroller means the object paints
	 * without a scroll pane until a subclass assigns one.
	 */
	public CObject()
	{
		super();
		Cont = new CObjCont();
		absLM = new CAbsoluteLayout();
		// absLM has to exist before setLayout so that add() writes its bounds into the manager
		// that actually lays out the children.
		setLayout(absLM);
		myScroller = null;
	}

	/**
	 * Bounds are set on the component and registered in absLM, so the rectangle survives the next
	 * layout pass; the constraint string passed to the container is empty.
	 */
	public void add(JComponent comp, Rectangle cnst)
	{
		comp.setBounds(cnst);
		add("", comp);
		absLM.setComponentBounds(comp, cnst);
	}

	/**
	 * Updates both copies of the type; Prop.BaseType is separate and not touched here.
	 */
	public void setBaseType(int type)
	{
		BaseType = type;
		Cont.BaseType = type;
	}

	/**
	 * Copies the ID into the content and names the component after ObjectName, or after the
	 * decimal ID when ObjectName is empty, e.g. "" and ID 42 give "42". A null ObjectName does not
	 * equal "", so setName then receives null.
	 */
	public void SetProp(CObjProp value)
	{
		Prop = value;
		Cont.setID(value.ID);

		if (!"".equals(Prop.ObjectName))
			setName(Prop.ObjectName);
		else
			setName(String.valueOf(Prop.ID));
	}

	public int getBaseType()
	{
		return BaseType;
	}

	/**
	 * Default for objects without scrolling: positions read as 0 and the setters below do nothing.
	 */
	public int GetVPos()
	{
		return 0;
	}

	public void SetVPos(int vPos)
	{

	}

	public int GetHPos()
	{
		return 0;
	}

	public void SetHPos(int hPos)
	{

	}

	public int GetVLastD()
	{
		return 0;
	}

	public int GetHLastD()
	{
		return 0;
	}

	/**
	 * Marking the content invalid makes the next checkValidation call ValidateCont; while
	 * printing, a repaint is requested at once. The scroll bar checks read the scroll pane's
	 * current bar sizes.
	 */
	public void InvalidateObjectCont()
	{
		Cont.SetValid(false);

		if (this.app.GetMainPanel().IsPrinting())
			this.repaint();

		if (myScroller != null)
		{
			// Scrollbars abschalten, wenn das Objekt zu klein dafuer ist
			if (myScroller.getVerticalScrollBar() != null)
			{
				// A vertical bar is switched off when the object is narrower than the bar plus 4
				// pixels, e.g. width 18 and a 17-pixel bar gives 18 < 21; the policy is not
				// switched back on here when the object grows.
				if (Prop.GetSize().GetWidth() < (myScroller.getVerticalScrollBar().getWidth() + 4))
					myScroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
			}

			if (myScroller.getHorizontalScrollBar() != null)
			{
				if (Prop.GetSize().GetHeight() < (myScroller.getHorizontalScrollBar().getHeight() + 4))
					myScroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			}
		}
	}

	/**
	 * Same as InvalidateObjectCont for the property set, without the scroll bar checks.
	 */
	public void InvalidateObjectProp()
	{
		Prop.SetValid(false);

		if (this.app.GetMainPanel().IsPrinting())
			this.repaint();
	}

	/**
	 * Variants that only clear the validity flag, with no repaint and no scroll bar policy change.
	 */
	public void InvalidateObjectCont2()
	{
		Cont.SetValid(false);
	}

	public void InvalidateObjectProp2()
	{
		Prop.SetValid(false);
	}

	public CObjProp GetProp()
	{
		return Prop;
	}

	public CObjCont GetCont()
	{
		return Cont;
	}

	/**
	 * ApplySizeAndLocation sizes and places the object through this.
	 */
	public JComponent GetControl()
	{
		return this;
	}

	public void setHPos(int value)
	{

	}

	public void setInd(int value)
	{
		Index = value;
	}

	public void setEnableRedraw(boolean value)
	{
		EnableRedraw = value;
	}

	public int GetID()
	{
		return Prop.ID;
	}

	/**
	 * Linear scan over the first NumOfIDEvents entries of IDEvents; the loop keeps going after a
	 * match, so duplicates do no harm. For base type 393219 a query for event 2 is looked up as
	 * event 0, e.g. IDEvents {0,5} then reports event 2 as defined.
	 */
	public boolean isEventDefined(int ID)
	{
		if (Prop.BaseType == 393219)
		{
			if (ID == 2)
				ID = 0;
		}

		boolean found = false;
		for (int i = 0; i < Prop.NumOfIDEvents; i++)
		{
			if (Prop.IDEvents[i] == ID)
				found = true;
		}
		return found;
	}

	/**
	 * Default: no dependent scroll objects, returns null.
	 */
	public int[] getIDHoriScrObj(short[] list)
	{
		return null;
	}

	public int[] getIDVertScrObj(short[] list)
	{
		return null;
	}

	public CDocSheet GetDoc()
	{
		return doc;
	}

	// Tooltip und Transparenz aus den Properties uebernehmen
	public void ValidateProp(boolean validateProp, boolean validateScrollBar)
	{
		if (doc != null && Prop != null)
		{
			String toolTip = Prop.GetObjectTooltip();
			doc.SetTooltip(this, toolTip);
		}
		SetControlTransparency();
	}

	public void SetControlTransparency()
	{
		// Opacity is the inverse of Prop.Transparent.
		boolean transparent = !Prop.Transparent;

		// With transparent-control support the scroll pane and its viewport follow the panel's
		// opacity, so the document shows through every layer; otherwise only the panel changes.
		if (app.IsTransparentControlSupport())
		{
			if (myScroller != null)
			{
				myScroller.setOpaque(transparent);
				myScroller.getViewport().setOpaque(transparent);
			}
			this.setOpaque(transparent);
		}
		else
		{
			this.setOpaque(transparent);
		}
	}

	// Inhalte des Objektes lesen und ggf. ueberpruefen
	public abstract void ValidateCont(boolean validateCont, boolean validateScrollBar);

	// eigentliche Paintroutine, Einsprungpunkt fuer alle Objekte
	public abstract void bufferPaint(Graphics g);

	public void SynchronizeFormulaHierObj(int objID, int docID)
	{
		// Templateroutine
	}

	public void SetClickEvent(boolean p_selectionEnabled)
	{
		// Templateroutine
	}

	// Druck aller Elemente eines Objekts.
	@Override
	public void printAll(Graphics g)
	{
		// After the normal Swing print pass, update runs the object's own paint path so
		// bufferPaint draws the content.
		super.printAll(g);
		update(g);
	}

	@Override
	public void printComponent(Graphics g)
	{
		// Paints the component background through the Swing paint method, then the object's own
		// path through update.
		super.paintComponent(g);
		update(g);
	}

	@Override
	public void paintComponent(Graphics g)
	{
		// The main panel's ID acts as a marker of the object currently painting: painting is
		// skipped when it already holds this object's ID, so a nested paint of the same object
		// does nothing.
		try
		{
			if (app.GetMainPanel().GetID() != Prop.ID)
			{
				app.GetMainPanel().SetID(Prop.ID);

				super.paintComponent(g);
				update(g);

				// Resets the marker so that a later paint of this object is not skipped.
				app.GetMainPanel().SetID(-1000000);
			}
		}
		catch (Exception e)
		{
			if (app != null)
			{
				app.MainExceptionHandler(e);
			}
			else
			{
				CTraceManager.TraceException(e);
			}
		}
	}

	@Override
	public void update(Graphics g)
	{
		// Painting runs only while the main panel allows it; the SRC_OVER composite replaces any
		// alpha composite left on the graphics before synUpdate.
		try
		{
			if (app.GetMainPanel().GetDoPaint())
			{
				((Graphics2D) g).setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER));

				synUpdate(g);

			}
			// Malen ist gerade abgeschaltet: spaeter erneut versuchen
			else
			{
				CTraceManager.TraceMsg("Not Paint:Object ID" + Prop.ID);
				// Painting is disabled, so a repaint is scheduled within 100 ms; this repeats
				// until the main panel allows painting again.
				repaint(100);

			}
		}
		catch (Exception e)
		{
			CTraceManager.Error("Exception in CObject.update", e);
		}
	}

	/**
	 * Runs only while the panel is on screen or a print is in progress; validation happens here
	 * before painting, so a later directPaint sees up-to-date properties and content.
	 */
	public void synUpdate(Graphics g)
	{
		if (getObject().isShowing() || app.GetMainPanel().IsPrinting())
		{
			boolean doIt = true;

			// With client transparency and no transparent-control support, a non-hierarchy object
			// with an ID other than 0 that is covered by objects later in the list is not painted;
			// validation below still runs.
			if (app.getClientTransparency() == true && Prop.ID != 0 && doc != null)
			{
				if (!(this instanceof CHierObject))
				{
					CObject[] objList = doc.GetObjectList();

					if (app.IsTransparentControlSupport() == false)
					{
						// von anderen Objekten verdeckt
						if (CApplications.IsObjectCoveredByOthers(objList, Prop.index, objList.length - 1, null) == true)
						{
							doIt = false;
						}
					}
				}
			}

			// In application states 1 and 3 nothing is revalidated; otherwise checkValidation runs
			// for objects with an ID other than 0, and the color is set only when the properties
			// were revalidated.
			switch (app.GetState())
			{
				case 1:
				case 3:
					break;
				default:
					if (Prop.ID != 0 && checkValidation())
					{
						g.setColor(Prop.Backcolor);
					}
					break;
			}

			if (doIt)
			{
				try
				{
					// The flag stays set while painting and is cleared in finally, even when
					// painting throws.
					app.setZ1(true);

					// Base type 327683 clears its area with the component colors when it is opaque
					// or when transparent controls are not supported.
					if ((Prop.BaseType == 327683) && ((!Prop.Transparent) || !app.IsTransparentControlSupport()))
					{
						// Hintergrund loeschen
						g.setColor(getBackground());
						g.fillRect(0, 0, getSize().width, getSize().height);
						g.setColor(getForeground());
					}

					// Nothing is painted while either part is invalid, e.g. when checkValidation
					// deferred revalidation because of a modal dialog and set the main panel's
					// repaint flag instead.
					if (Prop.IsValid() && Cont.IsValid())
					{
						if (app.GetMainPanel().IsPrinting())
						{
							directPaint(g);
						}
						else
						{
							directPaint(g);
						}
					}
				}
				finally
				{
					app.setZ1(false);
				}
			}
		}
	}

	public void freebufferI()
	{
		bufferI = null;
	}

	/**
	 * Works in a fixed order: paint size, pending pattern, then two offsets (offset for the
	 * background, soffset for the content), a child graphics clipped to the size, the background,
	 * an extra clip, translation by soffset and finally bufferPaint; pending scroll changes are
	 * pushed afterwards.
	 */
	public void directPaint(Graphics g)
	{
		int verticalScrollBar = 0;
		int horizontalScrollBar = 0;
		int shift = 1;
		CFrameFormat fmt = Prop.MyFrameFormat;
		OnPrint = true;

		CTraceManager.TraceMsg("directPaint ID: " + CStringTools.StringFromInt(Prop.ID) + " (CObject)");

		Dimension patternSize = new Dimension(0, 0);
		// Subclasses can change the painted area by overriding getPaintSize.
		Dimension size = getPaintSize();

		// bei Transparenz Hintergrund ohne die Randlinie malen
		if (app.getTransparentPainting())
		{
			Insets i = CApplications.getFrameInsets(Prop.MyFrameFormat);
			if (i.left == 2)
				size.width++;
			if (i.top == 2)
				size.height++;
		}

		// A zero or negative size skips the background and bufferPaint, but pending scroll changes
		// are still pushed below.
		if (size.width > 0 && size.height > 0)
		{

			// One-time conversion of a pattern ID into a background image looked up by its decimal
			// string; patternID is reset to -1 even when no image is found, so a missing image is
			// not looked up again.
			if (Prop.patternID != -1)
			{
				if (doc.GetMainPanel().getImage(String.valueOf(Prop.patternID)) != null)
					Prop.SetBackgroundImage(new CImage(doc.GetMainPanel().getImage(String.valueOf(Prop.patternID))));
				Prop.patternID = -1;
			}
			Point offset = null;
			Point soffset = null;
			// Buttons and objects without a scroll pane take the content offset from getOffset and
			// paint the background at the origin. Scrolled objects use getInversOffset for the
			// background, one more pixel on each axis when printing, and take the content offset
			// from getHierarchyOffset for base types 50331651 and 83886083, otherwise from
			// getScrollOffset.
			if (this instanceof CSimpleButton || myScroller == null)
			{
				soffset = getOffset();
				offset = new Point(0, 0);
			}
			else
			{
				offset = getInversOffset();                       // undo a fixed offset in Frame.setClip
				if (app.GetMainPanel().IsPrinting() == true)
				{
					offset.x++;
					offset.y++;
				}

				if (Prop.BaseType == 50331651 || Prop.BaseType
						== 83886083)
					soffset = getHierarchyOffset();
				else
				{
					soffset = getScrollOffset();                    // as needed from setClip
				}
				// Frame type 11 moves the content past the frame, e.g. left 1, top 1, size 3 add
				// (3,3).
				if (fmt.type == 11)
				{
					soffset.x = soffset.x + fmt.left * fmt.size;
					soffset.y = soffset.y + fmt.top * fmt.size;
				}
			}

			// Grafik mit dem Malbereich erzeugen
			Graphics g2d = g.create(0, 0, size.width, size.height);

			try
			{
				// The object paints its own background when it is opaque with a background image,
				// or when it is transparent but client transparency is off, so no underlay is
				// drawn for it.
				if ((Prop.GetBackgroundImage() != null && Prop.Transparent == false) ||
						(app.getClientTransparency() == false && Prop.Transparent == true))
				{
					// The first pattern is used unless the object is pressed or wants the second
					// pattern, and also whenever no second pattern exists.
					if ((!Pressed && !UseSecondPattern()) || Prop.pattern2 == null)
					{
						if (Prop.GetBackgroundImage() != null)
						{
							// The pattern origin moves by the scroll position so the tiling
							// scrolls with the content; the shift is taken off again afterwards.
							Point scroll = scrollOffset();
							offset.x += scroll.x;
							offset.y += scroll.y;
							// Opaque objects with a frame type other than 11 tile over
							// GetPaintWidth/GetPaintHeight, which for some table types is the
							// whole scrollable extent; the others tile over the object size.
							if (!Prop.Transparent && Prop.MyFrameFormat.type != 11)
							{
								patternSize.width = GetPaintWidth();
								patternSize.height = GetPaintHeight();
							}
							else
							{
								patternSize.width = Prop.GetSize().GetWidth();
								patternSize.height = Prop.GetSize().GetHeight();
							}
							CApplications.PaintPattern(g2d, Prop.GetBackgroundImage(), Prop.patternFormat, patternSize, offset, app.GetTextrenderingHint());
							offset.x -= scroll.x;
							offset.y -= scroll.y;
						}
						else
						{
							// Background image without tiling conditions met is absent here, so
							// the plain background color fills the area.
							g2d.setColor(Prop.Backcolor);
							g2d.fillRect(0, 0, size.width, size.height);
						}
					}
					else
					{
						// zweites Pattern als Hintergrund
						Point scroll = scrollOffset();
						// Same offset and size rules as for the first pattern, with pattern2
						// wrapped in the platform-independent graphics, image, size and point
						// types.
						offset.x += scroll.x;
						offset.y += scroll.y;
						if (!Prop.Transparent && Prop.MyFrameFormat.type != 11)
						{
							patternSize.width = GetPaintWidth();
							patternSize.height = GetPaintHeight();
						}
						else
						{
							patternSize.width = Prop.GetSize().GetWidth();
							patternSize.height = Prop.GetSize().GetHeight();
						}
						CApplications.PaintPattern(new CGraphics(g2d, app.GetTextrenderingHint()), new CImage(Prop.pattern2),
								Prop.patternFormat, new CSize(patternSize), new CPoint(offset), app.GetTextrenderingHint());
						offset.x += scroll.x;
						offset.y += scroll.y;
					}
				}
				else if (Prop.Transparent == false)
				{
					// Opaque without image: the fill can be turned off by overriding
					// IsDrawBackground.
					if (IsDrawBackground())
					{
						g2d.setColor(Prop.Backcolor);
						g2d.fillRect(0, 0, size.width, size.height);
					}
				}
				else
				{
					// Without transparent-control support Swing cannot show what is beneath, so
					// the document and the objects below are painted into this area by
					// PaintTransparentObject, shifted by the background offset.
					if (!app.IsTransparentControlSupport())
					{
						// Hintergrund und darunterliegende Objekte selbst malen
						g2d.translate(offset.x, offset.y);
						PaintTransparentObject(g2d, soffset);
						g2d.translate(-offset.x, -offset.y);
					}

					// A background image of a transparent object is tiled over that underlay,
					// except for base types 65540 and 1.
					if (Prop.GetBackgroundImage() != null)
					{
						if (Prop.BaseType != 65540 && Prop.BaseType
								!= 1)
						{
							CApplications.PaintPattern(g2d, Prop.GetBackgroundImage(), Prop.patternFormat, size, offset, app.GetTextrenderingHint());
						}
					}
				}

				// For these table base types with no top frame line, an opaque object starts its
				// content one pixel down.
				if (Prop.BaseType == 3
						|| Prop.BaseType == 131075
						|| Prop.BaseType == 65539
						|| Prop.BaseType == 262147)
				{
					if (Prop.MyFrameFormat != null && Prop.MyFrameFormat.top == 0)
					{
						if (!Prop.Transparent)
						{
							soffset.y = 1;
						}
					}
				}

				if (Prop.BaseType == 3
						|| Prop.BaseType == 131075
						|| Prop.BaseType == 65539)
				{
					if (Prop.MyFrameFormat.type == 11)
					{
						Point offs = scrollOffset();
						if (myScroller != null)
						{
							if (myScroller.getVerticalScrollBar().isVisible() == true)
								verticalScrollBar = 1;
							if (myScroller.getHorizontalScrollBar().isVisible() == true)
							{
								horizontalScrollBar = 1;
								shift = 0;
							}
						}
						// Clips to the inner area: origin at scroll position plus frame widths,
						// width less 19 per visible vertical bar, height less 19 per visible
						// horizontal bar and the frame lines; the top line drops out when a
						// horizontal bar shows. E.g. size 200x100, frame size 2, top, bottom and
						// left 1, only a vertical bar, no scroll gives (2,2,181,96).
						g2d.setClip(offs.x + Prop.MyFrameFormat.size * Prop.MyFrameFormat.left,
								offs.y + Prop.MyFrameFormat.size * Prop.MyFrameFormat.top,
								Prop.GetSize().GetWidth() - verticalScrollBar * 19,
								Prop.GetSize().GetHeight() - horizontalScrollBar * 19 - Prop.MyFrameFormat.size * (Prop.MyFrameFormat.top *
								shift + Prop.MyFrameFormat.bottom));
					}
				}

				// Hierarchy base types shrink the clip by one pixel at the top and left.
				if (Prop.BaseType == 50331651
						|| Prop.BaseType == 83886083)
					g2d = SetHierarchyClipBounds(g2d);

				// Translating by soffset lets bufferPaint draw from its own origin.
				g2d.translate(soffset.x, soffset.y);
				bufferPaint(g2d);
			}
			finally
			{
				g2d.dispose();
			}
		}

		// Scroll changes recorded by the scroll setters are pushed to dependent objects only after
		// this object is painted.
		if (getvScrollValueChanged() >= 0 || gethScrollValueChanged() >= 0)
		{
			drawDependingObjects();
		}
	}

	/**
	 * For frame type 0 or a frame without any lines the clip loses one pixel at the left and top
	 * while the right and bottom edges stay, e.g. (0,0,100,50) becomes (1,1,99,49). directPaint
	 * passes a graphics from g.create, which always has a clip.
	 */
	public Graphics SetHierarchyClipBounds(Graphics g)
	{
		if (Prop.MyFrameFormat.type == 0
				|| (Prop.MyFrameFormat.bottom == 0 && Prop.MyFrameFormat.left == 0 && Prop.MyFrameFormat.right == 0 && Prop.MyFrameFormat.top == 0))
		{
			Rectangle bounds = g.getClipBounds();
			bounds.x++;
			bounds.y++;
			bounds.width--;
			bounds.height--;
			g.setClip(bounds.x, bounds.y, bounds.width, bounds.height);
		}

		return g;
	}

	/**
	 * Malt den Dokumenthintergrund und die darunterliegenden Objekte in den
	 * Bereich dieses transparenten Objekts.
	 */
	public void PaintTransparentObject(Graphics g, Point soffset)
	{
		int scrollX = 0, scrollY = 0;
		boolean defaultSetClip = false;
		Rectangle tempRect = new Rectangle(Prop.GetLocation().GetX(), Prop.GetLocation().GetY(), Prop.GetSize().GetWidth(),
				Prop.GetSize().GetHeight());

		if (app.getTransparentPainting() == false)
		{
			app.setPaintTransparent(true);
			defaultSetClip = true;
			doc.SetDocClipRect(tempRect);
		}

		// Den echten Hintergrund erzeugen und malen
		Insets in = CApplications.getFrameInsets(Prop.MyFrameFormat);
		if (in.top > 0 || (in.top == 0 && myScroller != null && soffset.y == 0))
			in.top = 1;
		if (in.left > 0 || (in.left == 0 && myScroller != null && soffset.x == 0))
			in.left = 1;

		// Without a clip the component bounds serve as the area that may be painted.
		Rectangle clipObject = g.getClipBounds();
		if (clipObject == null)
			clipObject = getBounds();

		int innerX = Prop.GetLocation().GetX() + in.left;
		int innerY = Prop.GetLocation().GetY() + in.top;

		if (myScroller != null)
		{
			scrollX = myScroller.getHorizontalScrollBar().getValue(); //Horizontale Scrollbarposition
			scrollY = myScroller.getVerticalScrollBar().getValue(); //Vertikale Scrollbarposition
		}
		// Moves document coordinates onto this object, e.g. location (50,30), insets (1,1),
		// content offset (0,0) and vertical scroll 10 give a translation of (-51,-21); it is
		// undone right after the document background is painted.
		g.translate(-innerX - soffset.x + scrollX, -innerY - soffset.y + scrollY);
		doc.paintComponent(g);
		g.translate(innerX + soffset.x - scrollX, innerY + soffset.y - scrollY);

		CObject[] objectList = doc.GetObjectList();
		int index = Prop.index;
		Rectangle newRect;
		Rectangle docRect = doc.GetDocClipRect();
		// Only objects earlier in the list are candidates, and invisible ones are skipped.
		for (int i = 0; i < index; i++)
		{
			CObject obj = objectList[i];
			if (obj.Prop.Invisible == true)
			{
				continue;
			}
			Rectangle objRect = new Rectangle(obj.Prop.GetObjectRect().GetPlatformRectangle());

			// When this object is itself being painted as an underlay, its rectangle is cut by the
			// clip set by the caller; otherwise the object's own rectangle is used.
			if (transparentClipRect != null)
				newRect = CApplications.GetIntersectRect(transparentClipRect, objRect);
			else
				newRect = CApplications.GetIntersectRect(tempRect, objRect);

			// An object is painted when it intersects the area, or when there is no document clip,
			// and this object's rectangle meets the document clip if one is set.
			if ((newRect != null || docRect == null) && (docRect == null ||
					CApplications.IntersectRect(tempRect, docRect)))
			{

				Rectangle r = new Rectangle();
				Insets i2 = CApplications.getFrameInsets(Prop.MyFrameFormat);

				// Objects hidden within the intersection by others in the list, up to index - 2,
				// are skipped.
				if (!CApplications.IsObjectCoveredByOthers(objectList, i, index - 2, newRect))
				{
					// r is the underlying object's position relative to this one.
					r.x = -tempRect.x + objRect.x;
					r.y = -tempRect.y + objRect.y;
					int scrollDiffX = scrollX;
					int scrollDiffY = scrollY;
					int undoScrollX = 0;
					int undoScrollY = 0;

					Insets i4 = CApplications.getFrameInsets(obj.Prop.MyFrameFormat);
					// For a scrolled underlying object the position moves past its frame insets;
					// scrollDiff combines this object's scroll with the other's, and undoScroll
					// holds the negative of the other's scroll for painting its border.
					if (obj.myScroller != null)
					{
						r.x = r.x + i4.left;
						r.y = r.y + i4.top;
						// Gesamte Scrollbarverschiebungen wieder rueckgaengig machen
						scrollDiffY = scrollDiffY - obj.myScroller.getVerticalScrollBar().getValue();
						scrollDiffX = scrollDiffX - obj.myScroller.getHorizontalScrollBar().getValue();
						//Scrollbarverschiebungen innerhalb des Objektes rueckgaengig machen
						undoScrollY = undoScrollY - obj.myScroller.getVerticalScrollBar().getValue();
						undoScrollX = undoScrollX - obj.myScroller.getHorizontalScrollBar().getValue();
					}

					// Passes the intersection down, so a transparent underlying object limits its
					// own underlay to it; it is cleared again after painting.
					obj.SetTransparentClipRect(newRect);

					// The object's rectangle in this object's coordinates, cut to the inner area.
					// E.g. this at (100,100,80,60), other at (90,120,50,20), all insets 1 gives
					// (-10,20,50,20), and the left cut below makes it (1,20,39,20).
					Rectangle sourceRect = new Rectangle(objRect.x - tempRect.x, objRect.y - tempRect.y, objRect.width, objRect.height);
					if (sourceRect.x + sourceRect.width > tempRect.width - i2.right)
						sourceRect.width = tempRect.width - i2.right - sourceRect.x;
					if (sourceRect.y + sourceRect.height > tempRect.height - i2.bottom)
						sourceRect.height = tempRect.height - i2.bottom - sourceRect.y;

					if (sourceRect.x < 0)
					{
						sourceRect.width = sourceRect.width + sourceRect.x - i2.left;
						sourceRect.x = i2.left;
					}

					if (sourceRect.y < 0)
					{
						sourceRect.height = sourceRect.height + sourceRect.y - i2.top;
						sourceRect.y = i2.top;
					}

					// Clip nicht groesser als der urspruengliche Clipbereich
					if (sourceRect.width > clipObject.width)
					{
						sourceRect.width = clipObject.width;
						sourceRect.x = clipObject.x;
					}
					if (sourceRect.height > clipObject.height)
					{
						sourceRect.height = clipObject.height;
						sourceRect.y = clipObject.y;
					}

					// With the no-clip option a clip is set only for an empty rectangle or when
					// this object is not scrolled; otherwise only when the rectangle is at least
					// two pixels smaller than the area in either direction, so the background is
					// not painted twice. The same test decides below whether to restore the clip.
					if (app.GetNoSettingClipByPaintTransparent())
					{
						if (sourceRect.width == 0 || sourceRect.height == 0 || scrollX == 0 && scrollY == 0)
						{
							g.setClip(sourceRect.x, sourceRect.y, sourceRect.width, sourceRect.height);
						}
					}
					else
					{
						// duplizierten Hintergrund vermeiden
						if (sourceRect.width + 2 <= clipObject.width ||
								sourceRect.height + 2 <= clipObject.height)
							g.setClip(sourceRect.x, sourceRect.y, sourceRect.width, sourceRect.height);
					}

					// The translations are applied in this order and undone in reverse order
					// below, so the graphics returns to this object's coordinates for the next
					// object.
					g.translate(r.x, r.y);
					g.translate(scrollDiffX, scrollDiffY);

					/* Underlying Objekte samt Hintergrund Painten*/
					obj.directPaint(g);

					g.translate(-undoScrollX, -undoScrollY);

					// An object without a scroll pane paints its own border; for a scrolled one
					// the scroll pane's border is painted at minus its insets so it sits outside
					// the content.
					if (obj.myScroller == null)
					{
						obj.paintBorder(g);
					}
					else if (obj.myScroller.getBorder() != null)
					{
						obj.myScroller.getBorder().paintBorder(obj.myScroller, g,
								-i4.left, -i4.top, obj.myScroller.getWidth(), obj.myScroller.getHeight());
					}

					g.translate(undoScrollX, undoScrollY);
					g.translate(-scrollDiffX, -scrollDiffY);
					g.translate(-r.x, -r.y);

					if (app.GetNoSettingClipByPaintTransparent())
					{
						if (sourceRect.width == 0 || sourceRect.height == 0 || scrollX == 0 && scrollY == 0)
						{
							g.setClip(clipObject.x, clipObject.y, clipObject.width, clipObject.height);
						}
					}
					else
					{
						// duplizierten Hintergrund vermeiden
						if (sourceRect.width + 2 <= clipObject.width ||
								sourceRect.height + 2 <= clipObject.height)
							g.setClip(clipObject.x, clipObject.y, clipObject.width, clipObject.height);
					}
					obj.SetTransparentClipRect(null);
				}
			}
		}

		// Only the call that set the flag and the document clip resets them.
		if (defaultSetClip == true)
		{
			doc.SetDocClipRect(null);
			app.setPaintTransparent(false);
		}
	}

	/**
	 * Underlay painting with no content offset, for callers that hold only a platform-independent
	 * graphics.
	 */
	public void PaintTransparentObject(CGraphics g)
	{
		PaintTransparentObject(g.GetPlatformGraphics(), new Point(0, 0));
	}

	/**
	 * Default is the component size; directPaint paints within it.
	 */
	protected Dimension getPaintSize()
	{
		return getSize();
	}

	// berechnet die Rechteckgroesse fuer den Rand
	protected Rectangle GetPaintBorder()
	{
		return Prop.GetObjectRect().GetPlatformRectangle();
	}

	public JScrollPane getScrollObject()
	{
		if (myScroller == null)
			return null;
		else
			return myScroller;
	}

	public JPanel getObject()
	{
		return this;
	}

	public JScrollPane getScroller()
	{
		return myScroller;
	}

	/**
	 * Current horizontal and vertical scroll bar values; (0,0) without a scroll pane or bar.
	 */
	public Point scrollOffset()
	{
		Point soffset = null;
		soffset = new Point(0, 0);
		if (myScroller != null)
		{
			if (myScroller != null && myScroller.getHorizontalScrollBar() != null)
				soffset.x = myScroller.getHorizontalScrollBar().getValue();
			if (myScroller != null && myScroller.getVerticalScrollBar() != null)
				soffset.y = myScroller.getVerticalScrollBar().getValue();
		}
		return soffset;
	}

	/**
	 * Buttons use a fixed (2,2); other objects use the frame delta. Pressing adds one on each
	 * axis, e.g. delta (1,1) pressed gives (2,2).
	 */
	protected Point getOffset()
	{
		Point soffset = null;
		if (this instanceof CSimpleButton)
			soffset = new Point(2, 2);
		else
		{
			Insets i = CApplications.getDelta(this);
			soffset = new Point(i.left, i.top);
		}
		if (Pressed == true)
		{
			soffset.x++;
			soffset.y++;
		}
		return soffset;
	}

	/**
	 * Liefert den Maloffset fuer Objekte mit Scrollbars: bei Rahmentyp 0 oder 1
	 * wird ein fehlender linker bzw. oberer Rand durch 1 Pixel ausgeglichen.
	 *
	 * @return Das Offset des gesamten Objektes.
	 */
	protected Point getScrollOffset()
	{
		CFrameFormat format = Prop.MyFrameFormat;
		Point soffset = new Point(0, 0);
		if (format != null)
		{
			// A null format and types other than 0 and 1 leave the offset at (0,0).
			switch (format.type)
			{
				case 0:
					if (format.left == 0)
						soffset.x = 1;

					if (format.top == 0)
						soffset.y = 1;
					break;
				case 1:
					if (format.left == 0)
						soffset.x = 1;

					if (format.top == 0)
						soffset.y = 1;
					break;
				default:
					break;
			}
		}
		return soffset;
	}

	/**
	 * Defaults to (-1,-1), also when the format is null; only frame type 0 gives (0,0).
	 */
	protected Point getHierarchyOffset()
	{
		CFrameFormat format = Prop.MyFrameFormat;
		Point soffset = new Point(-1, -1);
		if (format != null)
		{
			switch (format.type)
			{
				case 0:
					soffset.x = 0;
					soffset.y = 0;
					break;
				default:
					break;
			}
		}
		return soffset;
	}

	/**
	 * Only scrolled objects get an offset, and they need a frame format. Types 0, 2, 5, 7 and 8
	 * give -2, types 1, 4 and 6 give -1 and others 0; an axis whose left or top line is absent is
	 * set to 0, e.g. type 2 with left 1 and top 0 gives (-2,0).
	 */
	protected Point getInversOffset()
	{
		int x = 0;
		int y = 0;

		CFrameFormat format = Prop.MyFrameFormat;

		// Dies ist fuer Objekte die mit Scrollbars ausgestattet sind
		if (myScroller != null)
		{
			switch (format.type)
			{
				case 0:
				case 2:
				case 5:
				case 7:
				case 8:
					x = -2;
					y = -2;
					break;
				case 1:
				case 4:
				case 6:
					x = -1;
					y = -1;
					break;
				default:
					x = 0;
					y = 0;
					break;
			}
			if (format.left == 0)
				x = 0;
			if (format.top == 0)
				y = 0;
		}
		return new Point(x, y);
	}

	public void setDrawBorder(boolean value)
	{
		drawBorder = value;
	}

	/**
	 * Also sets finalScroll, which both axes share; SetVScrollValueChanged and
	 * SetHScrollValueChanged below leave it as it is.
	 */
	public void setvScrollValueChanged(int value, boolean finalval)
	{
		finalScroll = finalval;
		vScrollValueChanged = value;
	}

	public void sethScrollValueChanged(int value, boolean finalval)
	{
		finalScroll = finalval;
		hScrollValueChanged = value;
	}

	public void SetHScrollValueChanged(int value)
	{
		hScrollValueChanged = value;
	}

	public void SetVScrollValueChanged(int value)
	{
		vScrollValueChanged = value;
	}

	public int getvScrollValueChanged()
	{
		return vScrollValueChanged;
	}

	public int gethScrollValueChanged()
	{
		return hScrollValueChanged;
	}

	/**
	 * False without a scroll pane or bar; otherwise the bar's own visibility.
	 */
	public boolean IsHScrollBarVisible()
	{
		if (myScroller == null || myScroller.getHorizontalScrollBar() == null)
			return false;
		else
			return myScroller.getHorizontalScrollBar().isVisible();
	}

	public boolean IsVScrollBarVisible()
	{
		if (myScroller == null || myScroller.getVerticalScrollBar() == null)
			return false;
		else
			return myScroller.getVerticalScrollBar().isVisible();
	}

	public void keepVLast()
	{

	}

	public void keepHLast()
	{

	}

	/**
	 * Renders the document area under the object's border rectangle into an ARGB image while the
	 * main panel is in image-paint mode, then hands it to the application clipboard.
	 */
	public void SetClipBoardData()
	{
		Rectangle objectRect = Prop.getBorder();

		BufferedImage bufferedImage = new BufferedImage(objectRect.width, objectRect.height, BufferedImage.TYPE_INT_ARGB);
		CImage im = new CImage(bufferedImage);

		if (im != null)
		{
			Graphics g = bufferedImage.getGraphics();

			if (g != null)
			{
				// Image-paint mode is on only around PaintPageRect and is off again before the
				// clipboard call.
				app.GetMainPanel().SetImagePaint(true);
				doc.PaintPageRect(g, objectRect);
				app.GetMainPanel().SetImagePaint(false);
				app.SetClipBoardImage(im);
				g.dispose();
			}
		}
	}

	/**
	 * Properties are revalidated first, then the content, each only when invalid, outside printing
	 * or for the printed document, for a visible document, with no modal dialog open outside
	 * printing and no document activation running. In the blocked case the main panel's repaint
	 * flag is set and revalidation waits. Returns true only when ValidateProp ran without an
	 * exception; the content step has no effect on the result.
	 */
	public boolean checkValidation()
	{
		boolean validate = false;
		if (Prop.IsValid() == false && (doc == null || app.GetMainPanel().IsPrinting() == false ||
				doc.GetMainPanel().isPrintDoc(doc)))
		{
			Vector docList = app.GetMainPanel().getDocSheetList();
			boolean docVisible = false;
			String docName = doc != null ? doc.getDocName() : null;
			CDocSheet mainDoc = (CDocSheet) docList.elementAt(0);
			String mainDocName = mainDoc.getDocName();
			// A null doc or the first document in the main panel's list counts as visible; any
			// other is tested for overlap by IsDocVisible.
			if (docName == null || docName.equals(mainDocName) == true)
				docVisible = true;
			else
			{
				docVisible = IsDocVisible(doc.getDocName(), docList);
			}

			if (docVisible)
			{
				// Reads as (modal count not 0 and not printing) or activation running.
				if (app.GetMainPanel().GetModalCount() != 0 && app.GetMainPanel()
						.IsPrinting() == false ||
						app.IsDocActivateEventActive() == true)
				{
					CTraceManager.TraceMsg("Not updated object ID: " + Prop.ID);
					app.GetMainPanel().SetRepaintFlag(true);
				}
				else
				{
					try
					{
						// Oeffnen von Dokumenten waehrend der Validierung sperren
						app.GetMainPanel().SetAllowToOpenDocFlag(false);
						ValidateProp(true, true);
						validate = true;
					}
					catch (Exception e)
					{
						CTraceManager.Error("Exception in validateProp", e);
					}
					finally
					{
						app.GetMainPanel().SetAllowToOpenDocFlag(true);
					}
				}
			}
		}

		if (Cont.IsValid() == false)
		{
			// Without a document the content is validated at once, with no visibility or modal
			// checks.
			if (doc == null)
			{
				ValidateCont(true, true);
			}
			else if (app.GetMainPanel().IsPrinting() == false || doc.GetMainPanel().isPrintDoc(doc))
			{
				Vector docList = app.GetMainPanel().getDocSheetList();
				boolean docVisible = false;
				String docName = doc.getDocName();
				CDocSheet mainDoc = (CDocSheet) docList.elementAt(0);
				String mainDocName = mainDoc.getDocName();
				if (docName.equals(mainDocName) == true)
					docVisible = true;
				else
				{
					docVisible = IsDocVisible(doc.getDocName(), docList);
				}

				if (docVisible)
				{
					if (app.GetMainPanel().GetModalCount() != 0 && app.GetMainPanel()
							.IsPrinting() == false ||
							app.IsDocActivateEventActive() == true)
					{
						CTraceManager.TraceMsg("Not updated object ID: " + Prop.ID);
						app.GetMainPanel().SetRepaintFlag(true);
					}
					else
					{
						try
						{
							// Oeffnen von Dokumenten waehrend der Validierung sperren
							app.GetMainPanel().SetAllowToOpenDocFlag(false);

							CTraceManager.TraceMsg("checkValidation Document: " + doc.getDocName());
							ValidateCont(true, true);
						}
						catch (Exception e)
						{
							CTraceManager.Error("Exception in validateCont", e);
						}
						finally
						{
							app.GetMainPanel().SetAllowToOpenDocFlag(true);
						}
					}
				}

			}
		}

		return validate;
	}

	public boolean InvalidateObjectContentsWhenScrolling()
	{
		return false;
	}

	/**
	 * The pending values are saved and the fields reset to -1 before anything is pushed, and the
	 * method works on the saved copies. Returns how many overlapping transparent objects the
	 * document invalidated.
	 */
	public int drawDependingObjects()
	{
		int vScrollValueSaved = vScrollValueChanged;
		int hScrollValueSaved = hScrollValueChanged;
		boolean bdoit = true;
		int overLappingObjectCount = 0;

		// A horizontal change on base type 50331651 does not notify the document's scroll cache
		// but is still pushed to dependents.
		if (hScrollValueChanged >= 0 && Prop.BaseType == 50331651)
		{
			bdoit = false;
		}

		// Only a final scroll of a non-menu object with an ID other than 0 updates the cached
		// scroll events, and a wheel scroll is left out when the application suppresses server
		// contact for it.
		if ((vScrollValueChanged >= 0 || hScrollValueChanged >= 0) && finalScroll && Prop.ID != 0)
		{
			if (!(doc.getObject(Prop.ID) instanceof CMenuObject))
			{
				if (bdoit == true)
				{
					if (app.GetSuppressServerContactOnWheelScroll() == false || m_wheelScrollActive == false)
					{
						doc.updateCachedScrollEvents(this, -1, -1);
					}
				}
			}
		}
		vScrollValueChanged = -1;
		hScrollValueChanged = -1;

		if (vScrollValueSaved >= 0)
		{
			// First pass: non-picture dependents follow every vertical change.
			for (int i = 0; i < Prop.NumOfVertScrObj; i++)
			{
				if (!(doc.getObject(Prop.IDVertScrObj[i]) instanceof CPictureObject))
				{
					doc.setDependingVPos(Prop.IDVertScrObj[i], vScrollValueSaved);
				}
			}

			// Second pass, final scroll only: picture dependents follow, and transparent objects
			// overlapping each dependent are invalidated and counted.
			for (int i = 0; i < Prop.NumOfVertScrObj; i++)
			{
				if (finalScroll == true)
				{
					if (doc.getObject(Prop.IDVertScrObj[i]) instanceof CPictureObject)
					{
						doc.setDependingVPos(Prop.IDVertScrObj[i], vScrollValueSaved);
					}
					overLappingObjectCount += doc.InvalidateOverlappingTransparentObjects(Prop.IDVertScrObj[i]);
				}
			}

			// When this object has no dependents of its own, the document supplies the object it
			// depends on, and that object's other dependents, except this one, get the same
			// position with the same two passes.
			if (Prop.NumOfVertScrObj == 0)
			{
				CObjProp objProp;

				objProp = doc.GetDependingOnVertObject(doc.getDocName(),
						Prop.ID, vScrollValueSaved);

				// Weitere Objekte pruefen, die vom selben Objekt abhaengen
				if (objProp != null)
				{
					for (int i = 0; i < objProp.NumOfVertScrObj; i++)
					{
						if (objProp.IDVertScrObj[i] != Prop.ID)
						{
							if (!(doc.getObject(objProp.IDVertScrObj[i]) instanceof CPictureObject))
								doc.setDependingVPos(objProp.IDVertScrObj[i], vScrollValueSaved);
						}
					}

					for (int i = 0; i < objProp.NumOfVertScrObj; i++)
					{
						if (objProp.IDVertScrObj[i] != Prop.ID)
						{
							if (finalScroll == true)
							{
								if (doc.getObject(objProp.IDVertScrObj[i]) instanceof CPictureObject)
								{
									doc.setDependingVPos(objProp.IDVertScrObj[i], vScrollValueSaved);
								}
								overLappingObjectCount
										+= doc.InvalidateOverlappingTransparentObjects(objProp.IDVertScrObj[i]);
							}
						}
					}
				}
			}
		}

		// Horizontal changes follow the same two passes and the same fallback as the vertical
		// ones.
		if (hScrollValueSaved >= 0)
		{
			for (int i = 0; i < Prop.NumOfHoriScrObj; i++)
			{
				if (!(doc.getObject(Prop.IDHoriScrObj[i]) instanceof CPictureObject))
				{
					doc.setDependingHPos(Prop.IDHoriScrObj[i], hScrollValueSaved);
				}
			}

			for (int i = 0; i < Prop.NumOfHoriScrObj; i++)
			{
				if (finalScroll == true)
				{
					if (doc.getObject(Prop.IDHoriScrObj[i]) instanceof CPictureObject)
					{
						doc.setDependingHPos(Prop.IDHoriScrObj[i], hScrollValueSaved);
					}
					overLappingObjectCount += doc.InvalidateOverlappingTransparentObjects(Prop.IDHoriScrObj[i]);
				}
			}

			if (Prop.NumOfHoriScrObj == 0)
			{
				CObjProp horiObjProp;

				horiObjProp = doc.GetDependingOnHoriObject(doc.getDocName(),
						Prop.ID, hScrollValueSaved);

				// Weitere Objekte pruefen, die vom selben Objekt abhaengen
				if (horiObjProp != null)
				{
					for (int i = 0; i < horiObjProp.NumOfHoriScrObj; i++)
					{
						if (horiObjProp.IDHoriScrObj[i] != Prop.ID)
						{
							if (!(doc.getObject(horiObjProp.IDHoriScrObj[i]) instanceof CPictureObject))
								doc.setDependingHPos(horiObjProp.IDHoriScrObj[i], hScrollValueSaved);
						}
					}

					for (int i = 0; i < horiObjProp.NumOfHoriScrObj; i++)
					{
						if (horiObjProp.IDHoriScrObj[i] != Prop.ID)
						{
							if (finalScroll == true)
							{
								if (doc.getObject(horiObjProp.IDHoriScrObj[i]) instanceof CPictureObject)
								{
									doc.setDependingHPos(horiObjProp.IDHoriScrObj[i], hScrollValueSaved);
								}
								overLappingObjectCount
										+= doc.InvalidateOverlappingTransparentObjects(horiObjProp.IDHoriScrObj[i]);
							}
						}
					}
				}
			}

		}
		// Cleared so that the next scroll is not treated as final unless a setter says so.
		finalScroll = false;

		return overLappingObjectCount;
	}

	/**
	 * Liefert das Maximum der vertikalen Scrollbar des referenzierenden Objekts.
	 *
	 * @return Maximum der vertikalen Scrollbar oder -1
	 */
	public int GetReferenceVerticalMaxHeight()
	{
		int max = -1;
		CObject obj = null;

		// Starts at the root of the reference chain found by GetReferenceObject; -1 when no object
		// refers here or the root has no scroll pane.
		obj = GetReferenceObject(Prop.ID);
		if (obj != null)
		{
			if (obj.getScroller() != null)
			{
				max = obj.getScroller().getVerticalScrollBar().getMaximum();
			}
		}

		return max;
	}

	/**
	 * Finds an object listing the given ID among its vertical dependents, the last match in list
	 * order winning, then repeats with that object's ID up to the root. E.g. A lists B and B lists
	 * C: a lookup for C finds B, then A, and returns A; null when nothing refers to the ID.
	 */
	public CObject GetReferenceObject(int ID)
	{
		int i;
		int j;
		CObject obj = null;
		CObject rootObject = null;

		CObject[] vertObjectList = doc.GetObjectList();
		for (i = 0; i < vertObjectList.length; i++)
		{
			for (j = 0; j < vertObjectList[i].GetProp().NumOfVertScrObj; j++)
			{
				if (doc.getObject(vertObjectList[i].GetProp().IDVertScrObj[j]) != null)
				{
					if (((CObject) doc.getObject(vertObjectList[i].GetProp().IDVertScrObj[j])).GetProp().ID == ID)
					{
						obj = vertObjectList[i];
					}
				}
			}
		}

		if (obj != null)
		{
			//referenziertes Objekt hat auch Referenz
			rootObject = GetReferenceObject(obj.GetProp().ID);
			if (rootObject != null)
			{
				return rootObject;
			}
		}

		return obj;
	}

	/**
	 * paintet das Objekt erneut (und nur das Objekt!)
	 */
	public void doPaint()
	{
		Graphics g = null;
		try
		{
			g = this.getGraphics();
			if (g != null)
			{
				paintComponent(g);
			}
		}
		finally
		{
			if (g != null)
			{
				g.dispose();
			}
		}
	}

	public void HandleMouseEnter(ixleTo.ui.events.CMouseEnterEvent ev)
	{
		if (ev != null)
		{
			// The event's own position is preferred; without it the coordinates of the platform
			// mouse event are used.
			if (ev.GetPosition() != null)
				this.MouseEnter(ev.GetPlatformArguments(), ev.GetPosition().GetX(), ev.GetPosition().GetY());
			else
				this.MouseEnter(ev.GetPlatformArguments(), ev.GetPlatformArguments().getX(), ev.GetPlatformArguments().getY());
		}
	}

	public void HandleMouseExit(CMouseLeaveEvent ev)
	{
		if (ev != null)
		{
			if (ev.GetPosition() != null)
				this.MouseExit(ev.GetPlatformArguments(), ev.GetPosition().GetX(), ev.GetPosition().GetY());
			else
				this.MouseExit(ev.GetPlatformArguments(), ev.GetPlatformArguments().getX(), ev.GetPlatformArguments().getY());
		}
	}

	/**
	 * Ignored in state 3, when dialog-sheet event handling is not allowed, or when mouse-move
	 * events are off. The document's counter suppresses repeated enter events for the same object.
	 */
	public void MouseEnter(MouseEvent evt, int x, int y)
	{
		try
		{
			if (app.GetState() == 3)
				return;

			if (app.IsDialogSheetEventHandlingOk(doc) == true)
			{
				//Mouse Move nicht angemeldet
				if (app.isMouseMoveEventEnabled() == false)
					return;

				// Ermitteln ob ich bereits drin bin
				enterExitID = doc.getEnterExitID();
				enterExitNumber = doc.getEnterExitNumber();
				boolean raiseEvent = false;

				// Raised when another object is current or the counter is 0. E.g. counter 0:
				// raise, store the ID, counter 1; a second enter for the same object then raises
				// nothing and leaves the counter at 1.
				if (Prop.ID != enterExitID || enterExitNumber == 0)
					raiseEvent = true;

				if (raiseEvent)
				{
					// With event 8 defined the main panel is told first; without a platform event
					// the enter event is processed directly, otherwise through the document's
					// threaded path.
					if (isEventDefined(8))
					{
						app.GetMainPanel().doMouseMoveAction(-2, null, null);
						if (evt == null)
							doc.doProcessEvent(new CMouseEnterEvent(app.GetSessionID(), doc.getDocName(), Prop.ID, true, app));
						else
							doc.doThreadProcessEvent(new CMouseEnterEvent(app.GetSessionID(), doc.getDocName(), Prop.ID, false, app));
					}

					enterExitID = Prop.ID;
					enterExitNumber++;
					doc.setEnterExitNumber(enterExitNumber);
					doc.setEnterExitID(enterExitID);
				}
			}
		}
		catch (Exception e)
		{
			if (app != null)
			{
				app.MainExceptionHandler(e);
			}
			else
			{
				CTraceManager.TraceException(e);
			}
		}
	}

	/**
	 * The exit event is sent whenever event 9 is defined, whatever the counter says; the counter
	 * drops only when this object is current and above 0, and the stored ID is left unchanged.
	 */
	public void MouseExit(MouseEvent evt, int x, int y)
	{
		try
		{
			if (app.GetState() == 3)
				return;

			if (app.IsDialogSheetEventHandlingOk(doc) == true)
			{
				//Mouse Move nicht angemeldet
				if (app.isMouseMoveEventEnabled() == false)
					return;

				if (isEventDefined(9))
				{
					app.GetMainPanel().doMouseMoveAction(2, null, null);
					if (evt == null)
						doc.doProcessEvent(new CMouseExitEvent(app.GetSessionID(), doc.getDocName(), Prop.ID, true, app));
					else
						doc.doThreadProcessEvent(new CMouseExitEvent(app.GetSessionID(), doc.getDocName(), Prop.ID, false, app));
				}

				// Ermitteln ob drin
				enterExitID = doc.getEnterExitID();
				enterExitNumber = doc.getEnterExitNumber();
				if (Prop.ID == enterExitID && enterExitNumber > 0)
				{
					enterExitNumber--;
					doc.setEnterExitNumber(enterExitNumber);
				}
			}
		}
		catch (Exception e)
		{
			if (app != null)
			{
				app.MainExceptionHandler(e);
			}
			else
			{
				CTraceManager.TraceException(e);
			}
		}
	}

	/**
	 * MouseDown speichert das Objekt und die Mausposition relativ zum Dokument und
	 * sendet ggf. ein Klick-Ereignis.
	 */
	public void MouseDown(MouseEvent evt, int x, int y)
	{
		try
		{
			int mx = 0, my = 0;

			// No handling in states 3 and 4.
			if (app.GetState() == 3 || app.GetState() == 4)
				return;

			if (app.IsDialogSheetEventHandlingOk(doc) == true)
			{
				// Clicking an object brings its document to the top before anything else is
				// recorded.
				if (doc != this.app.GetMainPanel().GetTopDocument())
				{
					this.app.GetMainPanel().ChangeTopDoc(doc);
				}

				// Objekt speichern, in dem er MouseDown war
				doc.setMouseDownObject(this);
				// The stored position subtracts the scroll values and adds the object's location,
				// e.g. x 30, horizontal scroll 100 and location x 50 store -20.
				if (myScroller != null && myScroller.getHorizontalScrollBar() != null)
					mx = x - myScroller.getHorizontalScrollBar().getValue();
				else
					mx = x;
				if (myScroller != null && myScroller.getVerticalScrollBar() != null)
					my = y - myScroller.getVerticalScrollBar().getValue();
				else
					my = y;
				// Position relativ zum Dokument speichern
				doc.setMouseDownPosition(mx + Prop.GetLocation().GetX(), my + Prop.GetLocation().GetY());

				CPanel.CExtendedPanel popupPanel, docPanel;
				popupPanel = null;
				docPanel = null;
				CControl popup = app.GetMainPanel().getPopupObject();
				if (popup != null)
					popupPanel = (CPanel.CExtendedPanel) popup.GetPlatformControl();
				// The document's own mouse-down handling runs when a popup from another panel is
				// open or an edit or RTF field is active.
				if (evt.getSource() instanceof CPanel.CExtendedPanel)
				{
					docPanel = (CPanel.CExtendedPanel) evt.getSource();
				}
				if (((popupPanel != null && popupPanel != docPanel) || app.GetMainPanel().GetEditField() != null
						|| app.GetMainPanel().GetRTFField() != null) && doc != null)
				{
					doc.mouseDown(evt);
				}

				// Falls die Koordinaten ausserhalb liegen, wird kein Ereignis gesendet
				if (x >= 0 && y >= 0)
				{
					if (doc.getMouseDownObject() == this && isEventDefined(2) && Prop.selectionEnabled)
					{
						CPoint mouseDownPoint = ConvertMouseDownPointForSendingToServer(x, y);
						if (mouseDownPoint != null)
						{
							COnClickEvent clickEvent = new COnClickEvent(app.GetSessionID(), doc
									.getDocName(), Prop.ID, true, mouseDownPoint.GetX(), mouseDownPoint.GetY(), app);

							// During activate-event processing the click is stored as a delayed
							// event instead of being processed now.
							if (app.GetMainPanel().IsActivateEventProcessing())
								app.GetMainPanel().SetDelayedClickEvent(clickEvent);
							else
								doc.doThreadProcessEvent(clickEvent);
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			if (app != null)
			{
				app.MainExceptionHandler(e);
			}
			else
			{
				CTraceManager.TraceException(e);
			}
		}

	}

	// Liefert den an den Server zu sendenden Punkt (Zeile/Spalte) oder null
	protected CPoint ConvertMouseDownPointForSendingToServer(int x, int y)
	{
		CPoint point = null;

		switch (BaseType)
		{
			case 1:
			case 3:
			case 65539:
			case 131075:
			case 262147:
			{
				CPoint intPoint = ((CTableObject) this).GetSelectedCell();
				point = new CPoint(intPoint.GetY(), intPoint.GetX());
				break;
			}
			case 2:
			case 65540:
			case 65552:
				point = new CPoint(y, x);
				break;
			default:
				break;
		}

		return point;
	}

	/**
	 * Liefert ob der Hintergund gemalt werden muss.
	 */
	protected boolean IsDrawBackground()
	{
		return true;
	}

	/**
	 * Sendet beim Loslassen der Maus ggf. ein Klick-Ereignis.
	 */
	public void MouseUp(MouseEvent evt, int x, int y)
	{
		try
		{
			m_blocked = true;
			if (app.GetState() == 3 || app.GetState() == 4)
				return;

			if (app.IsDialogSheetEventHandlingOk(doc) == true)
			{
				m_blocked = false;
				if (x >= 0 && y >= 0 && x < Prop.GetSize().GetWidth() && y < Prop.GetSize().GetHeight())
				{
					if ((doc.getMouseDownObject() == this) &&
							(isEventDefined(2) ||
							isEventDefined(12)) && Prop.selectionEnabled && !(this instanceof CContainer))
					{
						switch (BaseType)
						{
							case 1:
							case 2:
							case 3:
							case 65539:
							case 65540:
							case 65552:
							case 131075:
							case 262147:
							case 393219:
								break;
							default:
							{
								if (Prop.EventOwner == null)
								{
									doc.doThreadProcessEvent(new COnClickEvent(app.GetSessionID(), doc
											.getDocName(), Prop.ID, false, 0, 0, app));
								}
								else
								{
									int id = Prop.EventOwner.Prop.ID;

									doc.doThreadProcessEvent(new CButtonClickEvent(app.GetSessionID(), doc.getDocName(), id, false, app));
								}
								break;
							}
						}
					}
				}

				CTraceManager.TraceMsg("MouseUp finished");
			}
		}
		catch (Exception e)
		{
			if (app != null)
			{
				app.MainExceptionHandler(e);
			}
			else
			{
				CTraceManager.TraceException(e);
			}
		}
	}

	/**
	 * Zeichnet das Control neu.
	 */
	@Override
	public void InvalidateControl()
	{
		// Schedules a Swing repaint, unlike doPaint.
		repaint();
	}

	/**
	 * Versteckt das Control bzw. seinen Scroller.
	 */
	public void HideControl()
	{
		// When a scroll pane exists it is hidden instead of the panel.
		if (getScrollObject() != null)
			getScrollObject().setVisible(false);
		else
			getObject().setVisible(false);
	}

	public boolean IsVisible()
	{
		return isVisible();
	}

	public boolean CanBeUsedAsWidgetDataSource()
	{
		return false;
	}

	/**
	 * ySetting is the 1-based selected row, e.g. 3 reads row index 2 of column 0 with that row's
	 * number format; 0 or less, or an empty cell, gives "".
	 */
	public String GetSelectedContentAsString()
	{
		String returnValue = "";
		int selectedPos = Prop.ySetting - 1;
		// The cell is read only for a non-negative index, so the array is never indexed with -1.
		CDMField fld = selectedPos >= 0 ? Cont.getContent()[selectedPos][0] : null;

		if (selectedPos >= 0 && fld != null)
		{
			returnValue = fld.toString(Prop.GetNumberFormat(0, selectedPos));
		}
		else
		{
			CTraceManager.TraceMsg("GetSelectedContentAsString: selectedPos: " + selectedPos);
		}

		return returnValue;
	}

	// Liefert den Inhalt des Objekts, dessen ID in m_Label steht
	public String GetLabeledByObjectContent()
	{
		int labeledByID;
		String contents = "";
		CDMField content;

		if (CStringTools.IsNullOrEmpty(Prop.m_Label) == false)
		{
			labeledByID = -1;
			try
			{
				if (CStringTools.IsNullOrEmpty(Prop.m_Label) == false)
				{
					labeledByID = CStringTools.IntFromString(Prop.m_Label);
				}
			}
			catch (CFormatException formatE)
			{
				CTraceManager.TraceMsg("GetLabeledByObjectContent: labeledByID is not a number.");
			}
			JComponent DescObject = doc.getObject(labeledByID);
			if (DescObject != null)
			{
				if (((CObject) DescObject).Cont.getContent() != null)
				{
					content = ((CObject) DescObject).Cont.getContent()[0][0];
					if (content != null)
					{
						contents = content.toString();
					}
				}
			}
		}

		return contents;
	}

	/**
	 * Verwendung des 2. Patterns fuer den Hintergrund, bzw. des 2. Bildes
	 * @return anderer Pattern nutzen oder nicht.
	 */
	protected boolean UseSecondPattern()
	{
		return false;
	}

	/**
	 * Ueberprueft ob das Document nicht von einem anderen Dokument ueberdeckt wird
	 * @param docName Document, das man ueberprueft
	 * @param docList Document-List
	 * @return Ob das Document sichtbar ist oder nicht
	 */
	protected boolean IsDocVisible(String docName, Vector docList)
	{
		Rectangle rect1, rect2;
		int index = 0;
		CDocSheet foundDoc = null;

		if (docName != null)
		{
			for (int i = 0; i < docList.size(); i++)
			{
				CDocSheet sheet = (CDocSheet) docList.elementAt(i);
				if (docName.equals(sheet.getDocName()) == true)
				{
					index = i;
					foundDoc = sheet;
					break;
				}
			}

			if (foundDoc != null)
			{
				// Dokumente vor dem gesuchten Dokument pruefen
				for (int i = 0; i < index; i++)
				{
					CDocSheet otherDoc = (CDocSheet) docList.elementAt(i);
					if (foundDoc.getMyScroller() != null && otherDoc.getMyScroller() != null)
					{
						rect1 = new Rectangle(foundDoc.GetDocCoord().x,
								foundDoc.GetDocCoord().y, foundDoc.getMyScroller().getWidth(),
								foundDoc.getMyScroller().getHeight());
						rect2 = new Rectangle(otherDoc.GetDocCoord().x,
								otherDoc.GetDocCoord().y, otherDoc.getMyScroller().getWidth(),
								otherDoc.getMyScroller().getHeight());

						if (CApplications.InsideRectOnEdge(rect1, rect2))
						{
							return false;
						}
					}
				}
			}

		}
		return true;
	}

	/**
	 * Maps a frame format onto Swing borders, set on the scroll pane when there is one and on the
	 * panel otherwise. A side flag of 1 turns that side on, with widths of 1 or 2 by type. Type 6
	 * goes to the CBorderPainter, and types not listed leave the current border in place.
	 */
	protected void setBorder(CFrameFormat fmt)
	{
		int left = 0;
		int top = 0;
		int bottom = 0;
		int right = 0;
		Border b1 = null;
		Border b2 = null;
		Border b3 = null;
		Border b4 = null;
		Border b5 = null;

		// Type 6: the Swing border is emptied so the border painter alone draws the shadow frame,
		// using the frame, the object color and the document color.
		if (fmt.type == 6)
		{
			// Schattentypen malt der CBorderPainter
			if (myScroller != null)
				myScroller.setBorder(null);
			else
				this.setBorder(BorderFactory.createEmptyBorder());

			CFrame platformFrame = CFrameFormat.GetFrame(Prop.MyFrameFormat);
			if (m_borderPainter == null)
				m_borderPainter = new CBorderPainter();

			m_borderPainter.SetFrameFormat(platformFrame);
			m_borderPainter.SetControlColor(new CColor(Prop.Backcolor));

			m_borderPainter.SetBackgroundColor(doc.GetDocColor());
		}
		else
		{
			if (myScroller != null)
			{
				switch (fmt.type)
				{
					// Type -1: blue lines of one pixel on the flagged sides.
					case -1:
						if (fmt.left == 1)
							left = 1;

						if (fmt.top == 1)
							top = 1;

						if (fmt.right == 1)
							right = 1;

						if (fmt.bottom == 1)
							bottom = 1;

						myScroller.setBorder(BorderFactory.createMatteBorder(top, left, bottom, right, Color.blue));
						break;
					// Type 0: no lines gives a zero-width border, all four a lowered bevel, and
					// anything else two-pixel black top/left inside two-pixel white bottom/right,
					// e.g. left and top only give black (2,2,0,0) and an empty white part.
					case 0:
						if (fmt.left == 0 && fmt.top == 0 && fmt.bottom == 0 && fmt.right == 0)
						{
							myScroller.setBorder(BorderFactory.createMatteBorder(top, left, bottom, right, new Color(fmt.color)));
						}
						else if (fmt.left == 1 && fmt.top == 1 && fmt.bottom == 1 && fmt.right == 1)
						{
							myScroller.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.white, Color.black));
						}
						else
						{
							if (fmt.left == 1)
								left = 2;

							if (fmt.top == 1)
								top = 2;

							b1 = BorderFactory.createMatteBorder(top, left, 0, 0, Color.black);

							if (fmt.right == 1)
								right = 2;

							if (fmt.bottom == 1)
								bottom = 2;

							b2 = BorderFactory.createMatteBorder(0, 0, bottom, right, Color.white);
							myScroller.setBorder(BorderFactory.createCompoundBorder(b2, b1));
						}
						break;
					// Type 4: one-pixel white top/left inside one-pixel dark gray bottom/right.
					case 4:
						if (fmt.left == 1)
							left = 1;
						if (fmt.top == 1)
							top = 1;
						b1 = BorderFactory.createMatteBorder(top, left, 0, 0, Color.white);
						if (fmt.right == 1)
							right = 1;
						if (fmt.bottom == 1)
							bottom = 1;
						b2 = BorderFactory.createMatteBorder(0, 0, bottom, right, Color.darkGray);
						myScroller.setBorder(BorderFactory.createCompoundBorder(b2, b1));
						break;
					// Type 8: in both states the border is put on the panel itself, not on the
					// scroll pane; a null document falls back to gray.
					case 8:
						Color col = doc != null ? doc.getBackground() : Color.gray;
						if (fmt.state == 0)
						{ // erhaben
							if (fmt.left == 1)
								left = 1;
							if (fmt.top == 1)
								top = 1;
							b3 = BorderFactory.createMatteBorder(top, left, 0, 0, Color.black);
							b4 = BorderFactory.createMatteBorder(top * 2, left * 2, 0, 0, Color.white);
							if (fmt.right == 1)
								right = 1;
							if (fmt.bottom == 1)
								bottom = 1;
							b1 = BorderFactory.createMatteBorder(0, 0, bottom, right, Color.black);
							b2 = BorderFactory.createMatteBorder(0, 0, bottom * 2, right * 2, col.darker().darker());
							this.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createCompoundBorder(b1, b2),
									BorderFactory.createCompoundBorder(b3, b4)));
						}
						else
						{ // vertieft
							if (fmt.left == 1)
								left = 1;
							if (fmt.top == 1)
								top = 1;
							b1 = BorderFactory.createMatteBorder(top, left, 0, 0, Color.black);
							b2 = BorderFactory.createCompoundBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(top, left, 0, 0, col.darker().darker()), b1), BorderFactory.createMatteBorder(top, left, 0, 0, Color.white));
							if (fmt.right == 1)
								right = 1;
							if (fmt.bottom == 1)
								bottom = 1;
							b3 = BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, bottom, right, Color.black),
									BorderFactory.createMatteBorder(0, 0, bottom * 2, right * 2, col));
							this.setBorder(BorderFactory.createCompoundBorder(b2, b3));
						}
						break;
					// Type 7: state 0 draws a two-pixel white top/left with black and darkened
					// document color below and right; any other state draws the inverted scheme.
					case 7:
						Color col2 = doc.getBackground();

						if (fmt.state == 0)
						{ // erhaben
							if (fmt.left == 1)
							{
								left = 2;
							}

							if (fmt.top == 1)
							{
								top = 2;
							}

							b1 = BorderFactory.createMatteBorder(top, left, 0, 0, Color.white);

							if (fmt.right == 1)
							{
								right = 1;
							}

							if (fmt.bottom == 1)
							{
								bottom = 1;
							}

							b2 = BorderFactory.createMatteBorder(0, 0, right, bottom, col2.darker().darker());
							b3 = BorderFactory.createMatteBorder(0, 0, right, bottom, Color.black);
							myScroller.setBorder(BorderFactory.createCompoundBorder(b1, BorderFactory.createCompoundBorder(b2, b3)));
						}
						else
						{ // vertieft
							if (fmt.left == 1)
							{
								left = 1;
							}

							if (fmt.top == 1)
							{
								top = 1;
							}

							b1 = BorderFactory.createMatteBorder(top, left, 0, 0, Color.black);
							b2 = BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(top, left, 0, 0, col2.darker().darker()), b1);

							if (fmt.right == 1)
							{
								right = 1;
							}

							if (fmt.bottom == 1)
							{
								bottom = 1;
							}

							b3 = BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, right, bottom, Color.white), BorderFactory.createMatteBorder(0, 0, right, bottom, col2));
							myScroller.setBorder(BorderFactory.createCompoundBorder(b2, b3));
						}
						break;
					case 5:
						Color col3 = doc.getBackground();
						if (fmt.left == 1)
							left = 1;
						if (fmt.top == 1)
							top = 1;
						b3 = BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, bottom, right, col3.darker().darker().darker()),
								BorderFactory.createMatteBorder(top, left, 0, 0, Color.white));
						if (fmt.right == 1)
							right = 1;
						if (fmt.bottom == 1)
							bottom = 1;
						b2 = BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, bottom, right, Color.white),
								BorderFactory.createMatteBorder(top, left, bottom, right, doc.getDocColor().darker().darker().darker()));
						myScroller.setBorder(BorderFactory.createCompoundBorder(b2, b3));
						break;
					case 6:
						assert false : "Schatten typen sollen bei den CBorderPainter gemalt \u2013 bitte [jdo] bescheid geben";

						Color col4 = doc.getBackground();
						if (fmt.left == 1)
							left = 1;
						if (fmt.top == 1)
							top = 1;
						b3 = BorderFactory.createMatteBorder(top, left, 0, 0, Color.white);
						if (fmt.right == 1)
							right = 2;
						if (fmt.bottom == 1)
							bottom = 2;
						b1 = BorderFactory.createMatteBorder(0, 0, bottom, right, col4.darker().darker());
						b2 = BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, bottom, right, col4.darker()), b1);
						myScroller.setBorder(BorderFactory.createCompoundBorder(b2, b3));
						break;
					// Type 2: two-pixel lines in the frame color on the flagged sides.
					case 2:
						if (fmt.left == 1)
							left = 2;
						if (fmt.top == 1)
							top = 2;
						if (fmt.right == 1)
							right = 2;
						if (fmt.bottom == 1)
							bottom = 2;

						b5 = BorderFactory.createMatteBorder(top, left, bottom, right, new Color(fmt.color));
						myScroller.setBorder(b5);

						break;
					// Type 1: one-pixel lines in the frame color on the flagged sides.
					case 1:
						if (fmt.left == 1)
							left = 1;
						if (fmt.top == 1)
							top = 1;
						if (fmt.right == 1)
							right = 1;
						if (fmt.bottom == 1)
							bottom = 1;
						myScroller.setBorder(BorderFactory.createMatteBorder(top, left, bottom, right, new Color(fmt.color)));

						break;
					// Type 9: light gray and white on the top/left, gray and black on the opposite
					// sides.
					case 9:
						if (fmt.left == 1)
							left = 1;
						if (fmt.top == 1)
							top = 1;
						b4 = BorderFactory.createMatteBorder(top, left, 0, 0, Color.white);
						b3 = BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(top, left, 0, 0, Color.lightGray), b4);

						if (fmt.right == 1)
							right = 1;
						if (fmt.bottom == 1)
							bottom = 1;

						b1 = BorderFactory.createMatteBorder(0, 0, right, bottom, Color.gray);
						b5 = BorderFactory.createMatteBorder(0, 0, right, bottom, Color.black);
						b2 = BorderFactory.createCompoundBorder(b5, b1);

						myScroller.setBorder(BorderFactory.createCompoundBorder(b3, b2));
						break;
					// Type 11 gets no Swing border; directPaint instead offsets and clips the
					// content by the frame size.
					case 11:
						myScroller.setBorder(BorderFactory.createEmptyBorder());
						break;
				}
			}
			else
			{ // Also scroller == null
				// Without a scroll pane the same mapping goes onto the panel; type 0 gives buttons
				// a zero-width border, and types 7 and 8 fall back to gray without a document.
				switch (fmt.type)
				{
					case -1:
						if (fmt.left == 1)
							left = 1;
						if (fmt.top == 1)
							top = 1;
						if (fmt.right == 1)
							right = 1;
						if (fmt.bottom == 1)
							bottom = 1;
						this.setBorder(BorderFactory.createMatteBorder(top, left, bottom, right, Color.blue));
						break;
					case 0:
						if ((fmt.left == 0 && fmt.top == 0 && fmt.bottom == 0 && fmt.right == 0) || this
								instanceof CSimpleButton)
						{
							this.setBorder(BorderFactory.createMatteBorder(top, left, bottom, right, new Color(fmt.color)));
						}
						else if (fmt.left == 1 && fmt.top == 1 && fmt.bottom == 1 && fmt.right == 1)
						{
							this.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.white, Color.black));
						}
						else
						{
							if (fmt.left == 1)
								left = 2;
							if (fmt.top == 1)
								top = 2;
							b1 = BorderFactory.createMatteBorder(top, left, 0, 0, Color.black);
							if (fmt.right == 1)
								right = 2;
							if (fmt.bottom == 1)
								bottom = 2;
							b2 = BorderFactory.createMatteBorder(0, 0, bottom, right, Color.white);
							this.setBorder(BorderFactory.createCompoundBorder(b2, b1));
						}
						break;
					case 4:
						if (fmt.left == 1)
							left = 1;
						if (fmt.top == 1)
							top = 1;
						b1 = BorderFactory.createMatteBorder(top, left, 0, 0, Color.white);
						if (fmt.right == 1)
							right = 1;
						if (fmt.bottom == 1)
							bottom = 1;
						b2 = BorderFactory.createMatteBorder(0, 0, bottom, right, Color.darkGray);
						this.setBorder(BorderFactory.createCompoundBorder(b2, b1));
						break;
					case 7:
						// Wenn doc == null wird der Default eben einmal genommen.
						Color col6 = doc != null ? doc.getBackground() : Color.gray;

						if (fmt.state == 0)
						{ // erhaben
							if (fmt.left == 1)
							{
								left = 2;
							}

							if (fmt.top == 1)
							{
								top = 2;
							}

							b1 = BorderFactory.createMatteBorder(top, left, 0, 0, Color.white);

							if (fmt.right == 1)
							{
								right = 1;
							}

							if (fmt.bottom == 1)
							{
								bottom = 1;
							}

							b2 = BorderFactory.createMatteBorder(0, 0, bottom, right, col6.darker().darker());
							b3 = BorderFactory.createMatteBorder(0, 0, bottom, right, Color.black);
							this.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createCompoundBorder(b2, b3), b1));
						}
						else
						{ // vertieft
							if (fmt.left == 1)
							{
								left = 1;
							}

							if (fmt.top == 1)
							{
								top = 1;
							}

							b1 = BorderFactory.createMatteBorder(top, left, 0, 0, Color.black);
							b2 = BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(top, left, 0, 0, col6.darker().darker()), b1);

							if (fmt.right == 1)
							{
								right = 1;
							}

							if (fmt.bottom == 1)
							{
								bottom = 1;
							}

							b3 = BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, bottom, right, Color.white), BorderFactory.createMatteBorder(0, 0, bottom, right, col6));
							this.setBorder(BorderFactory.createCompoundBorder(b2, b3));
						}
						break;
					case 8:
						Color col7 = doc != null ? doc.getBackground() : Color.gray;
						if (fmt.state == 0)
						{ // erhaben
							if (fmt.left == 1)
								left = 1;
							if (fmt.top == 1)
								top = 1;
							b3 = BorderFactory.createMatteBorder(top, left, 0, 0, Color.black);
							b4 = BorderFactory.createMatteBorder(top * 2, left * 2, 0, 0, Color.white);
							if (fmt.right == 1)
								right = 1;
							if (fmt.bottom == 1)
								bottom = 1;
							b1 = BorderFactory.createMatteBorder(0, 0, bottom, right, Color.black);
							b2 = BorderFactory.createMatteBorder(0, 0, bottom * 2, right * 2, col7.darker());
							this.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createCompoundBorder(b1, b2),
									BorderFactory.createCompoundBorder(b3, b4)));
						}
						else
						{ // vertieft
							if (fmt.left == 1)
								left = 1;
							if (fmt.top == 1)
								top = 1;
							b1 = BorderFactory.createMatteBorder(top, left, 0, 0, Color.black);
							b2 = BorderFactory.createCompoundBorder(
									BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(top, left, 0, 0, col7.darker().darker()), b1),
									BorderFactory.createMatteBorder(top, left, 0, 0, Color.white));
							if (fmt.right == 1)
								right = 1;
							if (fmt.bottom == 1)
								bottom = 1;
							b3 = BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, bottom, right, Color.black),
									BorderFactory.createMatteBorder(0, 0, bottom * 2, right * 2, col7));
							this.setBorder(BorderFactory.createCompoundBorder(b2, b3));
						}
						break;
					case 5:
						Color col8 = doc.getBackground();
						if (fmt.left == 1)
							left = 1;
						if (fmt.top == 1)
							top = 1;
						b3 = BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, bottom, right, col8.darker().darker()),
								BorderFactory.createMatteBorder(top, left, 0, 0, Color.white));
						if (fmt.right == 1)
							right = 1;
						if (fmt.bottom == 1)
							bottom = 1;
						b2 = BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, bottom, right, Color.white),
								BorderFactory.createMatteBorder(top, left, bottom, right, doc.getDocColor().darker().darker()));

						this.setBorder(BorderFactory.createCompoundBorder(b2, b3));
						break;
					case 6:
						assert false : "Schatten typen sollen bei den CBorderPainter gemalt \u2013 bitte [jdo] bescheid geben";

						Color col9 = doc.getBackground();
						if (fmt.left == 1)
							left = 1;
						if (fmt.top == 1)
							top = 1;
						b3 = BorderFactory.createMatteBorder(top, left, 0, 0, Color.white);
						if (fmt.right == 1)
							right = 2;
						if (fmt.bottom == 1)
							bottom = 2;
						b1 = BorderFactory.createMatteBorder(0, 0, bottom, right, col9.darker().darker());
						b2 = BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, bottom, right, col9.darker()), b1);

						this.setBorder(BorderFactory.createCompoundBorder(b2, b3));
						break;
					case 2:
						if (fmt.left == 1)
							left = 2;
						if (fmt.top == 1)
							top = 2;
						if (fmt.right == 1)
							right = 2;
						if (fmt.bottom == 1)
							bottom = 2;
						b5 = BorderFactory.createMatteBorder(top, left, bottom, right, new Color(fmt.color));
						this.setBorder(b5);
						break;
					case 1:
						if (fmt.left == 1)
							left = 1;
						if (fmt.top == 1)
							top = 1;
						if (fmt.right == 1)
							right = 1;
						if (fmt.bottom == 1)
							bottom = 1;

						this.setBorder(BorderFactory.createMatteBorder(top, left, bottom, right, new Color(fmt.color)));
						break;
					case 9:
						if (fmt.left == 1)
							left = 1;
						if (fmt.top == 1)
							top = 1;
						b4 = BorderFactory.createMatteBorder(top, left, 0, 0, Color.white);
						b3 = BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(top, left, 0, 0, Color.lightGray), b4);

						if (fmt.right == 1)
							right = 1;
						if (fmt.bottom == 1)
							bottom = 1;
						b2 = BorderFactory.createMatteBorder(0, 0, right, bottom, Color.gray);
						b1 = BorderFactory.createMatteBorder(0, 0, right, bottom, Color.black);

						this.setBorder(BorderFactory.createCompoundBorder(b3, BorderFactory.createCompoundBorder(b2, b1)));
						break;
					case 11:
						this.setBorder(BorderFactory.createEmptyBorder());
						break;
				}
			}
		}
	}

	/**
	 * Ermittelt den vertikalen Scrolloffset (in 1/100 Pixel).
	 *
	 * @param colWidthSum Spaltenbreite in Pixel, die verwendet wird, wenn
	 *                    keine Spalten im Inhalt vorhanden sind.
	 * @return vertikaler Scrolloffset in 1/100 Pixel
	 */
	protected int GetYScrollOffset(int colWidthSum)
	{
		int yScrollOffset = 0;
		int rowsShown;
		int scrollOffset;

		if (Prop.vsEnabled != 0)
		{
			if (Prop.RowHeight > 0)
			{
				rowsShown = (Prop.GetSize().GetHeight() * 100) / Prop.RowHeight;
				scrollOffset = Prop.GetSize().GetHeight() * 100 - rowsShown * Prop.RowHeight;
				// fehlt von der letzten Zeile weniger als ein Pixel,
				// wird der Rest ignoriert
				if ((Prop.RowHeight - scrollOffset) < 100)
					scrollOffset = 0;

				// With left or right frame lines and a type other than 11, the top and bottom
				// insets are subtracted; a type 6 frame with a bottom line gives one pixel back.
				if ((Prop.MyFrameFormat != null) && ((Prop.MyFrameFormat.left != 0) || (Prop.MyFrameFormat
						.right != 0)) && (Prop.MyFrameFormat.type != 11))
				{
					Insets insets = CApplications.getFrameInsets(Prop.MyFrameFormat);
					scrollOffset -= (insets.top + insets.bottom) * 100;

					if (Prop.MyFrameFormat.type == 6)
					{
						if (Prop.MyFrameFormat.bottom > 0)
						{
							scrollOffset += 100;
						}
					}
				}

				// analog zur Berechnung in GetXScrollOffset()
				int colSum = 0;
				if (Cont.Cols > 0)
				{
					for (int i = 0; i < Cont.Cols; i++)
						colSum += Prop.ColWidth[i];
				}
				else
				{
					colSum = colWidthSum * 100;
				}

				// When the columns are wider than the area beside the vertical bar and there are
				// several columns, the offset moves by the bar width: down by the bar width less
				// one pixel when the number of whole rows is the same with and without the bar,
				// otherwise up by row height less bar width plus one pixel.
				if (colSum > 0 && myScroller != null && myScroller.getVerticalScrollBar() != null)
				{
					int frame = 4;
					if (colSum > Prop.GetSize().GetWidth() * 100 + frame - myScroller.getVerticalScrollBar().getWidth() * 100 && myScroller != null)
					{
						if (Prop.NumOfCols > 1)
						{
							if (Prop.GetSize().GetHeight() / (Prop.RowHeight / 100) == ((Prop.GetSize().GetHeight() - myScroller.getVerticalScrollBar().getWidth()) / (Prop.RowHeight / 100)))
							{
								scrollOffset -= myScroller.getVerticalScrollBar().getWidth() * 100 - 100;
							}
							else
							{
								scrollOffset += ((Prop.RowHeight / 100 - myScroller.getVerticalScrollBar().getWidth() + 1) * 100 * 1);
							}
						}
					}
				}

				yScrollOffset = scrollOffset;
			}
		}
		else if (Prop.BaseType != 131075)
		{
			yScrollOffset += (Prop.RowHeight);
		}

		return yScrollOffset;
	}

	/**
	 * Ermittelt den horizontalen Scrolloffset (in 1/100 Pixel).
	 */
	protected int GetXScrollOffset()
	{
		int avgColWidth;
		int numOfColsFitOnPage = 0;
		int rowSumHeight = 0;
		int realColWidthToShow = 0;
		int columnWidthSum = 0;
		int horizontalScrollBarHeight = 0;
		int framePadding = 0;
		int scrollOffset = 0;
		int accColWidth;

		if (Cont.Cols > 0)
		{
			accColWidth = Prop.GetAccumulatedColWidths();

			// hier wird ein Durchschnittswert errechnet. Der ergibt bei (98 und 100) 99
			avgColWidth = accColWidth / Cont.Cols;

			// Rechnung in 1/100 Pixel
			if (avgColWidth > 0)
				numOfColsFitOnPage = (Prop.GetSize().GetWidth() * 100) / avgColWidth;

			if (myScroller != null)
			{
				int h;
				int realColWidth;
				int w;
				columnWidthSum = 0;

				realColWidth = CApplications.getRealSize(accColWidth);
				rowSumHeight = 0;

				// Computed only when the columns are wider than the object; the horizontal bar
				// height less 2 counts only when the rows also overflow the height.
				if (Prop.GetSize().GetWidth() < realColWidth)
				{
					if (Cont.Rows > 0)
					{
						for (int i = 0; i < Cont.Rows; i++)
						{
							rowSumHeight += Prop.RowHeight;
						}

						if (rowSumHeight > Prop.GetSize().GetHeight() * 100 + 4)
						{
							if (myScroller != null && myScroller.getHorizontalScrollBar() != null)
							{
								h = myScroller.getHorizontalScrollBar().getHeight() - 2; // -2: Rand
								horizontalScrollBarHeight = h;
							}
						}
					}

					if (Prop.MyFrameFormat != null && Prop.MyFrameFormat.type != 11)
					{
						Insets insets = CApplications.getFrameInsets(Prop.MyFrameFormat);
						framePadding += (insets.left + insets.right);

						if (Prop.MyFrameFormat.type == 6)
						{
							if (Prop.MyFrameFormat.right > 0)
							{
								framePadding -= 1;
							}
						}
					}

					w = realColWidth;
					realColWidthToShow = realColWidth;
					// Column widths are added until they plus the visible width reach the total
					// less one. E.g. width 100, three 60-pixel columns, no bar or frame: 60+100 is
					// below 179, 120+100 = 220 stops, giving (220-180)*100 = 4000.
					for (int i = 0; i < Prop.NumOfCols; i++)
					{
						columnWidthSum += CApplications.getRealSize(Prop.ColWidth[i]);
						realColWidthToShow = columnWidthSum + (Prop.GetSize().GetWidth() - horizontalScrollBarHeight - framePadding);
						if (realColWidthToShow >= w - 1)
							break;
					}

					scrollOffset = (realColWidthToShow - realColWidth) * 100;
				}
			}
			else
			{
				// myScroller == null
				if (avgColWidth > 0)
					scrollOffset = Prop.GetSize().GetWidth() * 100 - numOfColsFitOnPage * avgColWidth;
			}

			{
				// For equal widths the average is rounded to whole pixels; when that rounds up,
				// each column adds the difference, e.g. average 9950 rounds to 10000 and three
				// columns add 150.
				if ((((avgColWidth + 50) / 100) * 100) > avgColWidth && HasDifferentColWidths() == false)
				{
					int diff = ((((avgColWidth + 50) / 100) * 100) - avgColWidth);
					scrollOffset += Cont.Cols * diff;
				}
			}
		}
		return scrollOffset;
	}

	/**
	 * Compares every column with column 0; a null array or fewer than two columns gives false.
	 */
	protected boolean HasDifferentColWidths()
	{
		boolean hasDifferentWidths = false;
		if (Prop.ColWidth != null)
		{
			for (int i = 1; i < Prop.NumOfCols; i++)
			{
				if (Prop.ColWidth[i] != Prop.ColWidth[0])
				{
					hasDifferentWidths = true;
					break;
				}
			}
		}

		return hasDifferentWidths;
	}

	protected void SetTransparentClipRect(Rectangle clipRect)
	{
		if (clipRect == null)
			transparentClipRect = null;
		else
			transparentClipRect = clipRect;
	}

	/**
	 * True only when the horizontal model's maximum exceeds its extent and the bar is visible.
	 */
	protected boolean HasHoriScrollBar()
	{
		boolean scrollPresentHorizontal = false;

		if (myScroller != null)
		{
			if (myScroller.getHorizontalScrollBar().getModel().getMaximum() > myScroller.getHorizontalScrollBar().getModel().getExtent())
			{
				if (myScroller.getHorizontalScrollBar().isVisible())
					scrollPresentHorizontal = true;
			}
		}

		return scrollPresentHorizontal;
	}

	protected void InitVertSBFlags()
	{
		m_vertScrollOffset = false;
	}

	// liefert den Malbereich
	protected int GetPaintWidth()
	{
		int width = Prop.GetSize().GetWidth();
		if (Prop.BaseType == 3
				|| Prop.BaseType == 131075)
		{
			JScrollBar horizontalScrollBar = myScroller.getHorizontalScrollBar();
			if (horizontalScrollBar != null && horizontalScrollBar.getMaximum() > 0)
			{
				width = horizontalScrollBar.getMaximum();
			}
		}
		return width;
	}

	/**
	 * Same for height with base types 3 and 65539 and the vertical scroll maximum.
	 */
	protected int GetPaintHeight()
	{
		int height = Prop.GetSize().GetHeight();
		if (Prop.BaseType == 3
				|| Prop.BaseType == 65539)
		{
			JScrollBar verticalScrollBar = myScroller.getVerticalScrollBar();
			if (verticalScrollBar != null && verticalScrollBar.getMaximum() > 0)
			{
				height = verticalScrollBar.getMaximum();
			}
		}
		return height;
	}

	public void SetWheelScrollActive(boolean active)
	{
		this.m_wheelScrollActive = active;
	}

	public void DeSerialize(CIODeSerializer p_deSerializer, CIOReadNode p_mainNode)
	{

	}

	public void delegateDeSerializeCont(CIODeSerializer deSerializer, CIOReadNode mainNode)
	{

	}

	public void DeSerializeCont(CIODeSerializer deserializer, CIOReadNode root)
	{

	}

	/**
	 * Compares the outer component, the scroll pane when present, with the property size and with
	 * the location plus the document insets, e.g. location (10,20) and insets (2,2) give (12,22).
	 * Size changes happen only when IsSupportSizeChange allows them; returns true when anything
	 * moved or was resized.
	 */
	@Override
	public boolean ApplySizeAndLocation()
	{
		Dimension size = GetControl().getSize();
		boolean bReturn = false;

		if (myScroller != null)
			size = myScroller.getSize();

		if (size.width != Prop.GetSize().GetWidth() || size.height != Prop.GetSize()
				.GetHeight())
		{
			if (IsSupportSizeChange())
			{
				bReturn = true;
				GetControl().setSize(Prop.GetSize().GetWidth(), Prop.GetSize().GetHeight());

				if (myScroller != null)
					myScroller.setSize(Prop.GetSize().GetWidth(), Prop.GetSize().GetHeight());
			}
		}

		Point p = GetControl().getLocation();
		if (myScroller != null)
			p = myScroller.getLocation();

		// Insets des Dokuments addieren
		int locationx = Prop.GetLocation().GetX() + doc.getInsets().left;
		int locationy = Prop.GetLocation().GetY() + doc.getInsets().top;

		if (p.x != locationx || p.y != locationy)
		{
			bReturn = true;
			if (myScroller != null)
				myScroller.setLocation(locationx, locationy);
			else
				GetControl().setLocation(locationx, locationy);
		}

		return bReturn;
	}

	/**
	 * Liefert, ob ApplySizeAndLocation die Groesse des Objekts aendern darf.
	 * @return true, wenn Groessenaenderungen erlaubt sind
	 */
	public boolean IsSupportSizeChange()
	{
		return true;
	}

	/**
	 * Getter fuer den Controller, der das Drag&Drop-Verhalten steuert.
	 * @return der Controller
	 */
	public CDragAndDropHandler GetDragDropHandler()
	{
		return m_dragDropHandler;
	}

	public CSize CalculateScrollBarSize()
	{
		return new CSize();
	}

	@Override
	public CPoint GetLocation()
	{
		return GetProp().GetLocation();
	}

	@Override
	public CPoint GetOrigLocation()
	{
		return GetProp().location;
	}

	@Override
	public CSize GetOrigSize()
	{
		return GetProp().size;
	}

	@Override
	public CSize GetSize()
	{
		return GetProp().GetSize();
	}

	@Override
	public void AdjustSize(CSize size)
	{
		GetProp().AdjustSize(size);
	}

	@Override
	public void AdjustLocation(CPoint location)
	{
		GetProp().AdjustLocation(location);
	}

	@Override
	public boolean IsSizeAdjustable()
	{
		// Layout behaviours 0, 1 and 2 allow size changes, and so does the resize-object flag for
		// any behaviour.
		int layoutBehaviour = Prop.GetLayoutBehavior();

		return (layoutBehaviour == 2) ||
				(layoutBehaviour == 1) ||
				(layoutBehaviour == 0) ||
				(IsResizeObject() == true);
	}

	@Override
	public boolean IsFixedSizeAndPosition()
	{
		// Only layout behaviour 4 fixes size and position.
		int layoutBehaviour = Prop.GetLayoutBehavior();

		return (layoutBehaviour == 4);
	}

	/**
	 * Liefert, ob das Objekt als Resize-Objekt markiert ist.
	 *
	 * @return true, wenn das Objekt ein Resize-Objekt ist
	 */
	@Override
	public boolean IsResizeObject()
	{
		return m_isResizeObject;
	}

	/**
	 * Markiert das Objekt als Resize-Objekt.
	 *
	 * @param resizeObject
	 */
	public void SetResizeObject(boolean resizeObject)
	{
		m_isResizeObject = resizeObject;
	}

	/**
	 * Keeps the text as the same client property JComponent uses, but registers with
	 * CToolTipManager instead of the Swing manager: registering happens only when a tooltip
	 * appears where there was none, and null unregisters.
	 */
	@Override
	public void setToolTipText(String text) {
		String oldValue = getToolTipText();

		putClientProperty(TOOL_TIP_TEXT_KEY, text);

		// beim eigenen Tooltip-Manager an- bzw. abmelden
		CToolTipManager manager = CToolTipManager.sharedInstance();
		if (text != null)
		{
			if (oldValue == null)
				manager.registerComponent(this);
		}
		else
		{
			manager.unregisterComponent(this);
		}
	}
}
