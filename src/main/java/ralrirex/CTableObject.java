/*
 * Implements a scrollable grid object on a document sheet. It sizes its scroll range from column
 * widths and row height, and paints cells, grid lines, selection highlights and tree plus/minus
 * images. It turns mouse, key, wheel, clipboard and drag-and-drop input into selection changes, an
 * in-cell editor and input events sent through the document. Layout flows from ValidateProp and
 * ValidateCont into init, which sizes the scrolled content and registers scroll-bar listeners
 * once; those listeners snap values to whole rows and columns and push the positions to dependent
 * objects through drawDependingObjects. Editing runs through the state field: mouseDown and
 * doKeyDown select, setEditBox opens an editor in state 3, and removeEditBox commits its text,
 * moves the selection for Enter or Tab and sends a CInputEvent unless input is kept local. Column
 * widths and row height are compared with the object size times 100 and pass through
 * CApplications.getRealSize before they meet scroll-bar values.
 */
package ralrirex;

import lordeRel.business.IIDelayedDataSender;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.Vector;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JToolTip;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.JTextComponent;

import ixleTo.COutParam;
import ixleTo.CWrappedException;
import ixleTo.IIDisposable;
import ixleTo.collections.CFixedArray;
import ixleTo.collections.CFixedIntArray;
import ixleTo.collections.IIList;
import ixleTo.drawing.CColor;
import ixleTo.drawing.CFont;
import ixleTo.drawing.CGraphics;
import ixleTo.drawing.CImage;
import ixleTo.drawing.CPoint;
import ixleTo.drawing.CRectangle;
import ixleTo.drawing.CSize;
import ixleTo.drawing.CSolidBrush;
import ixleTo.drawing.TEStandardColors;
import ixleTo.math.CMath;
import ixleTo.tracer.CTraceManager;
import ixleTo.ui.CInsets;
import ixleTo.ui.CRichTextBox;
import ixleTo.ui.CTooltipHandler;
import ixleTo.ui.IITooltipProvider;
import ixleTo.ui.TEDatatipSizeMode;
import ixleTo.ui.dnd.CDragAndDropHandler;
import ixleTo.ui.dnd.CDropTargetHelper;
import ixleTo.ui.dnd.IIDataObject;
import ixleTo.ui.dnd.TEDataFlavor;
import ixleTo.ui.events.CDragDropEvent;
import ixleTo.ui.events.CDragEnterEvent;
import ixleTo.ui.events.CDragOverEvent;
import ixleTo.ui.events.CDragStartEvent;
import ixleTo.ui.events.IIDragDropEventListener;
import ixleTo.ui.events.IIDragStartListener;
import ixleTo.ui.events.TEDragDropEffect;
import ixleTo.util.CStringTools;

/**
 * Table object that is its own drop listener, drag source, delayed data sender and tooltip
 * provider; Prop holds layout and formats, Cont the cell fields, and the two must agree on row and
 * column counts before cells are painted.
 */
class CTableObject extends CObject implements IIDragDropEventListener, IIDragStartListener, IIDelayedDataSender,
        IITooltipProvider
{

	private static final long serialVersionUID = -3487980801244550821L;

	/**
	 * Active in-cell editor, or null when none is open; set by setEditBox and cleared by
	 * removeEditBox.
	 */
	private JTextComponent EditField;

	/**
	 * Scroll pane wrapping EditField when the editor is an input field or area; null for a
	 * password field, which is added to the table directly. removeEditBox removes whichever of the
	 * two was added.
	 */
	JScrollPane scrollingResult;

	/**
	 * Selected cell as (column, row), zero-based; null when nothing is selected.
	 */
	private Point selectedCell;

	/**
	 * Interaction state: 0 nothing selected, 1 a cell selected, 2 selected and the next mouse
	 * release on it opens the editor, 3 editor open.
	 */
	private int state;

	/**
	 * Tree images drawn in multiDim mode for cell types 11 and 10; ValidateProp loads them once.
	 */
	private Image PlusImage;

	private Image MinusImage;

	/**
	 * Cell reported in the last committed input event, captured before Enter or Tab move the
	 * selection.
	 */
	private int yPos = 0;

	private int xPos = 0;

	/**
	 * Set after the first full scroll setup in ValidateProp; while it is false, SetVPos and
	 * SetHPos may raise the scroll maximum so a preset position can still be reached.
	 */
	private boolean m_inited = false;

	/**
	 * Row and column counts that init last ran for; ValidateProp re-runs init when Prop no longer
	 * matches them.
	 */
	private int vmax = 0;

	private int hmax = 0;

	/**
	 * Horizontal scroll value at the last settled position, the base for the column arithmetic in
	 * MouseStateChanged; init resets it to -1.
	 */
	private int m_oldhpos = -1;

	/**
	 * Vertical scroll value at the last mouse release on the bar, so an unchanged position is not
	 * handled twice.
	 */
	private int m_oldvpos = -1;

	/**
	 * Horizontal value MouseStateChanged last wrote back, used to tell the direction of the next
	 * change.
	 */
	private int oldhpos1 = 0;

	/**
	 * True when the editor is a field or area inside the border-less scroll pane built in the last
	 * branch of setEditBox.
	 */
	private boolean editFieldtype = false;

	/**
	 * Shift-selection rectangle in cells; width and height are coordinate differences, so the
	 * covered range is inclusive, e.g. x 1 with width 2 covers columns 1 to 3. Null when only the
	 * single selected cell counts.
	 */
	private Rectangle m_selectedCellsRect = null;

	/**
	 * Moving corner of a shift selection; the fixed corner is selectedCell.
	 */
	private java.awt.Point m_currentPos = null;

	/**
	 * Timestamp of the last handled wheel event; a second event with the same time is ignored.
	 */
	private long m_oldWheelTime = 0;

	/**
	 * Counts seen at the last forced scroll setup; CheckResetOfInitFlag clears m_inited when Prop
	 * changes them.
	 */
	private int m_oldNumOfCols = -1;

	private int m_oldNumOfRows = -1;

	/**
	 * True while the horizontal thumb is dragged, so MouseStateChanged snaps to the nearest column
	 * middle instead of stepping from the old position.
	 */
	private boolean m_barMoved = false;

	/**
	 * Rich text area used for base type 1; CreateRTFArea creates it on first paint.
	 */
	private CRTFArea m_rtfField;

	/**
	 * Guards that let init add the scroll-bar listeners only once per bar, although init runs many
	 * times.
	 */
	private boolean m_initVerticalScrollBars = true;

	private boolean m_initHorizontalScrollBars = true;

	/**
	 * Requests that the next bufferPaint go past the early return taken while an RTF field exists.
	 */
	private boolean m_paintTextObject = false;

	/**
	 * Pixel height cut off the bottom of the painting clip while this table's own horizontal bar
	 * is hidden.
	 */
	private int m_DependingHoriScrollSize = 0;

	/**
	 * Set by press, release and enter and cleared after each move, so the first move after one of
	 * them shows no datatip.
	 */
	private boolean m_hasClicked = false;

	/**
	 * Set when the editor was opened by a typed character; checked by RemoveFirstCharIfDuplicated.
	 */
	private boolean m_firstChar = false;

	private CTooltipHandler m_tooltipHandler;
	
	/**
	 * True once initSimpleCell turned this into a one-cell object, so ApplySizeAndLocation
	 * rebuilds that cell after a resize.
	 */
	private boolean m_isSimpleCellLike;
	
	/**
	 * Non-null while drops are allowed; CreateRTFArea also makes the RTF field a drop target only
	 * in that case.
	 */
	private CDropTargetHelper m_dropTargetHelper;

	public CRTFArea GetRTFField()
	{
		return m_rtfField;
	}

	public void SetRTFField(CRTFArea rtfField)
	{
		this.m_rtfField = rtfField;
	}

	/**
	 * Builds a table without properties or tooltip handler. Disabling focus traversal keys lets
	 * Tab reach keyDown instead of moving focus, and the fully transparent, non-opaque background
	 * leaves empty areas to the parent.
	 */
	public CTableObject(CDocSheet d)
	{
		doc = d;
		app = doc.getDynaApplet();

		EditField = null;
		scrollingResult = null;

		m_dragDropHandler = new CDragAndDropHandler(this, this);

		SetAllowDrop(true);

		setFocusTraversalKeysEnabled(false);

		AddMouseAndKeyListeners();

		setBackground(new Color(0, 0, 0, 0));
		setOpaque(false);
	}

	/**
	 * Same setup plus a tooltip handler and the initial properties; SetProp also copies the base
	 * type into Cont.
	 */
	public CTableObject(CDocSheet d, CObjProp prop)
	{
		doc = d;
		app = doc.getDynaApplet();

		EditField = null;
		scrollingResult = null;
		editFieldtype = false;

		m_dragDropHandler = new CDragAndDropHandler(this, this);

		m_tooltipHandler = new CTooltipHandler(this, this, d.GetToolTipPainter());

		SetAllowDrop(true);

		setFocusTraversalKeysEnabled(false);

		AddMouseAndKeyListeners();

		SetProp(prop);

		setBackground(new Color(0, 0, 0, 0));
		setOpaque(false);
	}

	/**
	 * Every handler is wrapped so an exception goes to app.MainExceptionHandler, or to the trace
	 * when no application is set, rather than escaping into the event thread.
	 */
	private void AddMouseAndKeyListeners()
	{
		addMouseListener(
				new MouseAdapter()
				{
					@Override
					public void mousePressed(MouseEvent me)
					{
						try
						{
							mouseDown(me);
						}
						catch(Exception e)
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
					public void mouseReleased(MouseEvent me)
					{
						try
						{
							mouseUp(me);
						}
						catch(Exception e)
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
					public void mouseExited(MouseEvent me)
					{
						try
						{
							mouseExit(me);
						}
						catch(Exception e)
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
					public void mouseEntered(MouseEvent me)
					{
						try
						{
							mouseEnter(me);
						}
						catch(Exception e)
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
				});

		addMouseMotionListener(
				new MouseMotionAdapter()
				{
					@Override
					public void mouseMoved(MouseEvent me)
					{
						try
						{
							mouseMove(me);
						}
						catch(Exception e)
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
				});

		addKeyListener(
				new KeyAdapter()
				{
					@Override
					public void keyPressed(KeyEvent ke)
					{
						try
						{
							keyDown(ke);
						}
						catch(Exception e)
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
				});
	}

	/**
	 * Opens the edit box for the selected cell when a printable key was typed.
	 *
	 * @param theKey
	 */
	private void HandleKeyTyped(char theKey)
	{
		String keyPressed = "" + theKey;
		// A letter, digit or one of the listed punctuation characters opens the editor with that
		// character as its text; any other character is ignored.
		if (CStringTools.IsLetterOrDigit(theKey) || CStringTools.Contains("\"\\-.,_:;#'+*~?=}])[({/&%$§!°<>|'@ ", keyPressed)) //$NON-NLS-1$
		{
			// For this browser the character is dropped, so setEditBox loads the cell's existing
			// content instead.
			if (app.getBrowser() == CConstants.NETSCAPE406)
			{
				keyPressed = null;
			}

			// Base type 1 edits through its RTF field, not through the cell editor.
			if (getBaseType() != 1)
			{
				setState(3);
				setEditBox(selectedCell, keyPressed);
			}
		}
	}

	/**
	 * Keys go to the document, which routes them; consuming the event stops further Swing
	 * handling.
	 */
	public void keyDown(KeyEvent ke)
	{
		doc.keyDown(ke);
		ke.consume();
	}

	/**
	 * Handles each adjustment of either bar. Outside application state 1 it repaints and, unless a
	 * dependent redraw is already running, turns the new value into a column or row and redraws
	 * dependent objects; in state 1 it passes a null mouse-down to the document instead.
	 */
	public void valueChanged(AdjustmentEvent ae)
	{
		int theValue = ae.getValue();
		if (app.GetState() != 1)
		{
			repaint();

			// Parent Scroll
			if (!app.getDrawingDependingScrollPositions() && myScroller != null)
			{
				JScrollBar hScrollBar = myScroller.getHorizontalScrollBar();
				if (hScrollBar != null && ae.getAdjustable().equals(hScrollBar))
				{
					if (hScrollBar.getWidth() > 0)
					{
						CTraceManager.TraceMsg("valueChanged: " + Prop.ID + "  " + theValue); //$NON-NLS-1$ //$NON-NLS-2$
						// The flag brackets the redraw so adjustments caused by dependent objects
						// scrolling do not come back through this branch.
						app.DrawingDependingScrollPositions(true);
						if (hScrollBar.getUnitIncrement() > 0)
						{
							SetHScrollValueChanged(GetHScrollPositionFromValue(theValue));
							drawDependingObjects();
						}
						app.DrawingDependingScrollPositions(false);
					}
				}
				else
				{
					JScrollBar vScrollBar = myScroller.getVerticalScrollBar();
					if (vScrollBar != null && ae.getAdjustable().equals(vScrollBar))
					{
						if (vScrollBar.getHeight() > 0)
						{
							app.DrawingDependingScrollPositions(true);
							if (vScrollBar.getUnitIncrement() > 0)
							{
								// Rounds to the nearest row: value 47 with unit increment 19 gives
								// (47 + 9) / 19 = 2.
								SetVScrollValueChanged((theValue + vScrollBar.getUnitIncrement() / 2) / vScrollBar.getUnitIncrement());
								drawDependingObjects();
							}
							app.DrawingDependingScrollPositions(false);
						}
					}
				}
			}
		}
		else
		{
			doc.mouseDown(null);
		}
	}

	/**
	 * Reports whether the bar's unit increment still equals what DetermineCorrectHoriUnitIncrement
	 * computes; ValidateProp redoes the scroll setup when it does not.
	 */
	private boolean IsHoriUnitIncrementCorrect(JScrollBar hScrollBar)
	{
		// Without a scrollbar or columns there is nothing to check.
		if (hScrollBar == null || Prop.NumOfCols <= 0 || DetermineCorrectHoriUnitIncrement() == hScrollBar.getUnitIncrement())
		{
			return true;
		}
		return false;
	}

	/**
	 * Takes the properties from the document when asked, applies font and colours and, inside a
	 * scroll pane, sizes the scroll range and moves the bars to the one-based xSetting and
	 * ySetting. It then turns an empty object into one cell, copies formats into tree cells and
	 * redraws dependent objects when a position changed.
	 */
	@Override
	public void ValidateProp(boolean AdaptFromDoc, boolean refreshOther)
	{
		JScrollBar hsb = null;
		JScrollBar vsb = null;
		boolean invalidated = true;

		if (AdaptFromDoc)
		{
			Prop.SetValid(doc.GetdynaProp(Prop));
		}
		if (invalidated == true)
		{
			setFont(Prop.commonFont);
			setBackground(Prop.Backcolor);
			setForeground(Prop.Textcolor);

			if (Prop.BaseType == 1 && GetRTFField() != null)
			{
				GetRTFField().SetBackground(Prop.Transparent, Prop.Backcolor);
				m_paintTextObject = true;
			}

			if (PlusImage == null)
			{
				PlusImage = CApplications.ProvideImage(this, 1);
			}
			if (MinusImage == null)
			{
				MinusImage = CApplications.ProvideImage(this, 2);
			}


			if (myScroller != null)
			{
				hsb = myScroller.getHorizontalScrollBar();
				vsb = myScroller.getVerticalScrollBar();

				CheckResetOfInitFlag();

				// Setup runs on the first validation, after the row or column count changed, or
				// when the horizontal unit increment no longer matches the column widths.
				if (!m_inited || !IsHoriUnitIncrementCorrect(hsb))
				{
					m_oldNumOfCols = Prop.NumOfCols;
					m_oldNumOfRows = Prop.NumOfRows;

					// With this scroll behaviour extra rows are added so row ySetting can still be
					// the first visible one: ySetting 46, 10 visible rows and 50 rows give 45 + 10
					// - 50 = 5 extra rows.
					if (app.IsNetScrollBehavior())
					{
						int numberOfRowsInScrolledArea = 0;
						if (Prop.RowHeight != 0)
						{
							// Visible rows from the object height: height 200 with row height 1900
							// gives 20000 / 1900 = 10.
							numberOfRowsInScrolledArea = Prop.GetSize().GetHeight() * 100 / Prop.RowHeight;
						}
						init(CMath.Max((Prop.ySetting - 1) + numberOfRowsInScrolledArea - Prop.NumOfRows, 0));// for the Net-Scrollbehavior
					}
					else
					{
						init(0);
					}
					if (CApplications.GetMeanWidth(Prop) == 0)
					{
						float defaultMeanWidth = 7000f;
					}
					// The maximum is the averaged increment times the column count, so a bar value
					// divided by the increment approximates a column index.
					if (hsb != null && Prop.NumOfCols > 0)
					{
						int increment = DetermineCorrectHoriUnitIncrement();
						hsb.setUnitIncrement(increment);
						hsb.setMaximum(increment * Prop.NumOfCols);
					}

					// A missing row height falls back to 1900 so the vertical increment is not
					// computed from zero.
					float temp = Prop.RowHeight;
					if (temp <= 0f)
					{
						temp = 1900f;
					}

					if (vsb != null)
					{
						// Rounds to the nearest whole value: 1900 gives (1900 + 50) / 100 = 19.
						vsb.setUnitIncrement((int) (((temp) + 50F) / 100f));
					}
					setBorder(Prop.MyFrameFormat);
					vmax = Prop.NumOfRows;
					hmax = Prop.NumOfCols;
				}

				// Counts changed after setup, so the layout size is recomputed with the same
				// extra-row rule.
				if (Prop.NumOfRows != vmax || Prop.NumOfCols != hmax)
				{
					if (app.IsNetScrollBehavior())
					{
						int numberOfRowsInScrolledArea = 0;
						if (Prop.RowHeight != 0)
						{
							numberOfRowsInScrolledArea = Prop.GetSize().GetHeight() * 100 / Prop.RowHeight;
						}
						init(CMath.Max((Prop.ySetting - 1) + numberOfRowsInScrolledArea - Prop.NumOfRows, 0));// for the Net-Scrollbehavior
					}
					else
					{
						init(0);
					}
					vmax = Prop.NumOfRows;
					hmax = Prop.NumOfCols;
				}

				//check current ScrollBar positions
				java.awt.Point scrollCell = new java.awt.Point(0, 0);
				if (hsb != null)
				{
					scrollCell.x = GetHScrollPositionFromValue(myScroller.getHorizontalScrollBar().getValue());
				}

				if (vsb != null)
				{
					scrollCell.y = myScroller.getVerticalScrollBar().getValue() / myScroller.getVerticalScrollBar().getUnitIncrement();
				}

				//check if Scrollpositions where set too high
				if (scrollCell.y < Prop.NumOfRows && scrollCell.x < Prop.NumOfCols)
				{
					myScroller.repaint();
				}
				else
				{
					// A bar left past the last row or column has its value recorded as the changed
					// position, in rows or columns.
					if (scrollCell.y >= Prop.NumOfRows && vsb != null)
					{
						vScrollValueChanged = myScroller.getVerticalScrollBar().getValue() / myScroller.getVerticalScrollBar().getUnitIncrement();
					}
					if (scrollCell.x >= Prop.NumOfCols && hsb != null)
					{
						hScrollValueChanged = myScroller.getHorizontalScrollBar().getValue() / myScroller.getHorizontalScrollBar().getUnitIncrement();
					}
				}
			}
			else
			{
				setBorder(Prop.MyFrameFormat);
			}
			CApplications.GetZoomedFrame(Prop.MyFrameFormat, doc.GetActZoom());

			// A table with fewer rows or columns than its content makes the content revalidate
			// too, with refreshOther false so it does not call back here.
			if (refreshOther)
			{
				if (Prop.NumOfCols < Cont.Cols || Prop.NumOfRows < Cont.Rows)
				{
					ValidateCont(true, false);
				}
			}
			// An object with no rows and no columns becomes a single cell covering its area.
			if (Prop.NumOfRows == 0 && Prop.NumOfCols == 0)
			{
				initSimpleCell();
			}
			else
			{
				SetNotSimpleCell();
			}
	
			AdjustColumnWidthAndRowHeightForRowColumnAndSingleCell();
	
			checkSumCells();

			// Second pass, after content and sizes are settled: moves the bars to the one-based
			// ySetting and xSetting when they differ from the current position.
			if (myScroller != null)
			{
				boolean setDepending = false;

				//check current ScrollBar positions
				java.awt.Point scrollPagePos = new java.awt.Point(0, 0);
				if (myScroller.getHorizontalScrollBar() != null)
				{
					scrollPagePos.x = GetHScrollPositionFromValue(myScroller.getHorizontalScrollBar().getValue());
				}
				if (myScroller.getVerticalScrollBar() != null)
				{
					scrollPagePos.y = myScroller.getVerticalScrollBar().getValue() / myScroller.getVerticalScrollBar().getUnitIncrement();
				}

				//set Scrollpositions from Prop
				int numberOfRowsInScrolledArea = 0;
				if (Prop.RowHeight != 0)
				{
					numberOfRowsInScrolledArea = Prop.GetSize().GetHeight() * 100 / Prop.RowHeight;
				}
				if ((Prop.ySetting <= Prop.NumOfRows && (Prop.ySetting - 1) != scrollPagePos.y) &&
						(myScroller.getVerticalScrollBar() != null))
				{
					int newVPos = myScroller.getVerticalScrollBar().getValue() / myScroller.getVerticalScrollBar().getUnitIncrement();
					if ((Prop.ySetting - 1) != newVPos)
					{
						// When row ySetting cannot be first without scrolling past the end, the
						// bar goes to the last full page instead: 50 rows with 10 visible put row
						// 40 first.
						if (Prop.ySetting + numberOfRowsInScrolledArea - 1 <= Prop.NumOfRows)
						{
							SetVPos(Prop.ySetting - 1);
							vScrollValueChanged = Prop.ySetting - 1;
							setDepending = true;
						}
						else if (Prop.NumOfRows - numberOfRowsInScrolledArea != newVPos)
						{
							SetVPos(Prop.NumOfRows - numberOfRowsInScrolledArea);
							vScrollValueChanged = myScroller.getVerticalScrollBar().getValue()
									/ myScroller.getVerticalScrollBar().getUnitIncrement();
							setDepending = true;
						}
					}
				}
				if (Prop.xSetting <= Prop.NumOfCols && ((Prop.xSetting - 1) != scrollPagePos.x))
				{
					// Raised for this horizontal move and cleared again at the end of the
					// validation.
					m_validateProperties = true;
					SetHPos(Prop.xSetting - 1);
					hScrollValueChanged = Prop.xSetting - 1;
					setDepending = true;
				}

				if (!m_inited)
				{
					m_inited = true;
				}

				// One dependent redraw covers both axes, with finalScroll raised before it.
				if (setDepending)
				{
					myScroller.doLayout();
					finalScroll = true;
					drawDependingObjects();
					// reset flags so that a later refresh can draw again
					vScrollValueChanged = -1;
					hScrollValueChanged = -1;
				}
			}
		}
		Prop.SetValid(invalidated);
		m_validateProperties = false;

		if (Prop.BaseType == 1 && GetRTFField() != null)
		{
			GetRTFField().SetTooltipText(Prop.GetObjectTooltip());
		}

		// Check if mouse cursor should be a hand cursor
		if (app.IsHandCursorOnObjectWithEvent() && isEventDefined(2) && Prop.selectionEnabled)
		{
			m_isHandCursor = true;
		}
		
		SetIsShowDataTip(Prop.GetShowDatatips());

	}

	private void SetNotSimpleCell()
	{
		m_isSimpleCellLike = false;
	}
	
	/**
	 * Averages the scroll span over the columns: it adds column widths in pixels until those
	 * columns plus the object width cover the total width, then divides by the column count.
	 * Widths 100, 100, 100, 100 with object width 250 stop at 200 + 250 = 450, giving 450 / 4 =
	 * 112. A total width of -1 uses the rounded mean width divided by 100 instead.
	 */
	private int DetermineCorrectHoriUnitIncrement()
	{
		int textWidth = 0;
		int allWidth = CApplications.getRealSize(Prop.GetAccumulatedColWidths());
		
		if(allWidth != -1)
		{
			int currentLeft = 0;
			
			for(int i = 0; i < Prop.NumOfCols; i++)
			{
				currentLeft += CApplications.getRealSize(Prop.ColWidth[i]);
				textWidth = currentLeft + Prop.GetSize().GetWidth();
				
				if(textWidth >= allWidth)
				{
					break;
				}
			}
			return (int)(float)(textWidth / Prop.NumOfCols);
		}
		else
		{
			return (int)((CApplications.GetMeanWidth(Prop) + 50F) / 100f);
		}

	}
	
	/**
	 * Forces a fresh scroll setup when the column or row count differs from the one recorded at
	 * the last setup.
	 */
	private void CheckResetOfInitFlag()
	{
		if (m_inited && (Prop.NumOfCols != m_oldNumOfCols || Prop.NumOfRows != m_oldNumOfRows))
		{
			m_inited = false;
		}
	}

	@Override
	public void DeSerialize(CIODeSerializer ds, CIOReadNode node)
	{
		// nothing to do here
	}

	/**
	 * Reads the cell grid from sub-node 386, one child per row and one grandchild per cell, or,
	 * when that node is invalid, a picture from sub-node 224. Rows is the row iterator's list size
	 * and Cols the cell count of the first valid row; both are stored even when reading ends early
	 * with an exception.
	 */
	@Override
	public void DeSerializeCont(CIODeSerializer ds, CIOReadNode node)
	{
		int rows = 0;
		int cols = 0;
		int crow = 0;
		int ccol = 0;
		boolean arrayset = false;
		CDMField tempfield;
		CIONodeIterator ri;
		CIONodeIterator oi;
		CIOReadNode node1;
		CIOReadNode node2;
		COutParam scaleArObj = new COutParam();
		scaleArObj.SetValue(false);
		
		try
		{
			node1 = node.GetSubNodeByID(1, 386);
			if (node1.IsValid())										
			{
				node1.Open();
	
				ri = node1.GetNodeIterator(1, 384);
	
				rows = ri.ListSize();
	
				// Drops any earlier picture before a grid is read, because bufferPaint draws
				// Cont.image in preference to the cells.
				if (Cont.image != null)
				{
					Cont.image = null;
					System.gc();
				}
	
				for (node2 = ri.First(); !ri.IsEnd(); node2 = ri.Next())
				{
					int StatusDes;
	
					if (node2.IsValid())
					{
						node2.Open();
	
						ccol = 0;
	
						oi = node2.GetNodeIterator(1, -1);
	
						// The first valid row fixes the column count, and every row is allocated
						// with it.
						if (!arrayset)
						{
							cols = oi.ListSize();
							Cont.Content = new CDMField[rows][];
							for (int i1 = 0; i1 < rows; i1++)
							{
								Cont.Content[i1] = new CDMField[cols];
							}
							arrayset = true;
						}
	
						for (CIOReadNode node3 = oi.First(); !oi.IsEnd(); node3 = oi.Next())
						{
							if (node3.IsValid())
							{
								StatusDes = node3.Open();
	
								tempfield = new CDMField();
	
								// The reader handles the password flag and reports the scale-image
								// flag, which goes into Prop after the loop.
								node3.ReadDMField(tempfield, Prop.PasswordFlag, scaleArObj);
	
								// A cell opened with status 500 whose link has a URL gets this
								// applet attached to the link.
								if (StatusDes == 500 && tempfield.Link.url != null)
								{
									tempfield.Link.applet = this.app;
								}
	
								Cont.Content[crow][ccol] = tempfield;
	
								// For base type 393219 every cell becomes type 6; a number without
								// text first gets its text from the number, so the value survives
								// the type change.
								if (Cont.BaseType == 393219)
								{
									if (tempfield.Text == null && tempfield.Typ == 1)
									{
										tempfield.Text = CStringTools.StringFromDouble(tempfield.Zahl);
									}
									tempfield.Typ = 6;
								}
	
								node3.Close();
							}
							// The column advances even past an invalid cell, so later cells keep
							// their columns.
							ccol++;
						}
	
						// Only valid rows advance the row index, so an invalid row leaves no gap
						// in the array.
						crow++;
					}
				}
				node1.Close();
			}
			else
			{
				node2 = node.GetSubNodeByID(1, 224);
	
				if (node2.IsValid())
				{
					node2.Open();
					if (Cont.image != null)
					{
						Cont.image = null;
						System.gc();
					}
					Cont.image = node2.ReadPict(null);
					Cont.SetValid(true);
				}
			}
		}
		catch (CIOException e)
		{
			CTraceManager.TraceMsg("caught CIOException while trying to DeSerialize Table Content: " + e.getMessage());
		}
		catch (Exception e)
		{
			CTraceManager.TraceException(e);
			CTraceManager.TraceMsg("caught Exception while trying to DeSerialize Table Content: " + e.getMessage());
		}

		Prop.SetScaleImageToObject((Boolean)scaleArObj.GetValue());
		Cont.Rows = rows;
		Cont.Cols = cols;

		Cont.SetValid(true);
	}

	/** Initialize props.
	 * {@inheritDoc}
	 */
	@Override
	public void SetProp(CObjProp p)
	{
		// Keeps the content's base type in step with the properties; DeSerializeCont and
		// ValidateCont read it from Cont.
		super.SetProp(p);
		Cont.BaseType = p.BaseType;
	}

	/**
	 * Takes the content from the document when asked and reconciles it with the properties. A
	 * single cell of type 0 counts as a placeholder; when counts disagree the properties are
	 * revalidated only if both their row and column counts are non-zero. Matching counts re-run
	 * init, and an empty content becomes a single cell.
	 */
	@Override
	public void ValidateCont(boolean AdaptFromDoc, boolean refreshOther)
	{
		boolean f2 = false;

		if (Cont.Cols == 1 && Cont.Rows == 1 && Cont.Content != null && Cont.Content[0][0] != null
				&& Cont.Content[0][0].Typ == 0)
		{
			f2 = true;
		}

		Cont.SetValid(true);

		if (AdaptFromDoc)
		{
			Cont.SetValid(doc.GetdynaCont(Cont));
		}

		if (Cont.IsValid())
		{
			boolean f1 = Cont.Rows > 0 && Cont.Cols > 0 && f2;
			if (refreshOther)
			{
				if (Prop.NumOfCols != Cont.Cols || Prop.NumOfRows != Cont.Rows || (f1 && Cont.Content != null && Cont.Content[0][0] != null && Cont.Content[0][0].Typ != 0))
				{
					f1 = !(Prop.NumOfCols != 0 && Prop.NumOfRows != 0);
					if (!f1)
					{
						ValidateProp(true, false);
					}
				}
			}
			if (Cont.BaseType == 1)
			{
				m_paintTextObject = true;

				if (GetRTFField() != null)
				{
					SetRTFFieldContent();
				}
			}

			// The layout is recomputed only when Prop and Cont agree on the size.
			if (myScroller != null && Prop.NumOfCols == Cont.Cols && Prop.NumOfRows == Cont.Rows)
			{
				if (app.IsNetScrollBehavior())
				{
					int numberOfRowsInScrolledArea = 0;
					if (Prop.RowHeight != 0)
					{
						numberOfRowsInScrolledArea = Prop.GetSize().GetHeight() * 100 / Prop.RowHeight;
					}
					init(CMath.Max((Prop.ySetting - 1) + numberOfRowsInScrolledArea - Prop.NumOfRows, 0));// for the Net - Scrollbehavior
				}
				else
				{
					init(0);
				}
				
				java.awt.Point scrollCell = new java.awt.Point(0, 0);
				if (myScroller.getHorizontalScrollBar() != null)
				{
					scrollCell.x = myScroller.getHorizontalScrollBar().getValue() / myScroller.getHorizontalScrollBar().getUnitIncrement();
				}
				if (myScroller.getVerticalScrollBar() != null)
				{
					scrollCell.y = myScroller.getVerticalScrollBar().getValue() / myScroller.getVerticalScrollBar().getUnitIncrement();
				}
			}
			if (Cont.Cols == 0 && Cont.Rows == 0)
			{
				initSimpleCell();
			}
		}
	}

	/**
	 * Sizes the scrolled content from the column widths and from the content rows plus
	 * additionalRows, sets the bar policies and, on first use of each bar, registers its
	 * listeners; it then lays out the scroll pane and asks the application to validate.
	 */
	public void init(int additionalRows)
	{
		int mysize = 0;
		boolean vsbEnabled = true;
		int realmysize;
		int mysize2 = 0;
		int com = 0;
		int realmysize2;
		int numberOfRowsInScrolledArea = 0;

		// Resets the remembered scroll values so the next bar change is measured from scratch.
		m_oldhpos = -1;
		m_oldvpos = -1;
		oldhpos1 = 0;
		m_vertScrollOffset = false;

		for (int i = 0; i < Cont.Cols; i++)
		{
			mysize += Prop.GetColWidthAt(i);
		}

		// Content wider than the object gets the extra horizontal offset added; otherwise 200
		// units are taken off the total.
		if (Prop.GetSize().GetWidth() * 100 + 50 < mysize)
		{
			mysize += GetXScrollOffset();
		}
		else
		{
			mysize -= 200;
		}
		realmysize = CApplications.getRealSize(mysize);

		for (int i = 0; i < Cont.Rows + additionalRows; i++)
		{
			mysize2 += CApplications.getRealSize(Prop.RowHeight);
		}
		// Rounding difference per row between the row height and its rounded value: 1930 gives
		// 1900 - 1930 = -30; the content height is corrected by it once per visible row.
		com = ((Prop.RowHeight) + 50) / 100 * 100;
		com = com - Prop.RowHeight;

		// init gives these two base types no vertical bar, and the same flag also removes the
		// horizontal one.
		if (Prop.BaseType == 262147 || Prop.BaseType == 1)
		{
			vsbEnabled = false;
		}

		//set ScrollBar Policies
		if (myScroller != null)
		{
			if (Prop.vsEnabled != 0 && (Prop.NumOfRows > 1) && vsbEnabled)
			{
				myScroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			}
			else
			{
				myScroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
			}
			if (Prop.hsEnabled != 0 && (Prop.NumOfCols > 1) && vsbEnabled)
			{
				myScroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			}
			else
			{
				myScroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			}

			// register the scrollbar listeners only once
			if (myScroller.getHorizontalScrollBar() != null)
			{
				if (m_initHorizontalScrollBars)
				{
					m_initHorizontalScrollBars = false;
					// Value changes, releases on the bar and its first two children, model changes
					// and drags all feed the snapping logic; the release handlers settle the
					// position and the drag handler only marks the bar as dragged.
					myScroller.getHorizontalScrollBar().addAdjustmentListener(new java.awt.event.AdjustmentListener()
					{
						public void adjustmentValueChanged(java.awt.event.AdjustmentEvent ae)
						{
							try
							{
								valueChanged(ae);
							}
							catch(Exception e)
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
					});

					myScroller.getHorizontalScrollBar().addMouseListener(
							new MouseAdapter()
							{
								@Override
								public void mouseReleased(MouseEvent me)
								{
									try
									{
										ScrollMouseUp(me, 1);
									}
									catch(Exception e)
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
							});
					try
					{
						// The first two child components get the same release handler; the catch
						// covers a bar with fewer children.
						myScroller.getHorizontalScrollBar().getComponent(0).addMouseListener(
								new MouseAdapter()
								{
									@Override
									public void mouseReleased(MouseEvent me)
									{
										try
										{
											ScrollMouseUp(me, 1);
										}
										catch(Exception e)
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
								});
						myScroller.getHorizontalScrollBar().getComponent(1).addMouseListener(
								new MouseAdapter()
								{
									@Override
									public void mouseReleased(MouseEvent me)
									{
										try
										{
											ScrollMouseUp(me, 1);
										}
										catch(Exception e)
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
								});
					}
					catch (ArrayIndexOutOfBoundsException e)
					{
					}

					myScroller.getHorizontalScrollBar().getModel().addChangeListener(new ChangeListener()
					{
						public void stateChanged(ChangeEvent ce)
						{
							try
							{
								MouseStateChanged(ce, 1);
							}
							catch(Exception e)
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
					});

					myScroller.getHorizontalScrollBar().addMouseMotionListener(
							new MouseMotionAdapter()
							{
								@Override
								public void mouseDragged(MouseEvent me)
								{
									try
									{
										MouseMoved(me);
									}
									catch(Exception e)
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
							});
				}
			}

			if (myScroller.getVerticalScrollBar() != null)
			{
				if (m_initVerticalScrollBars)
				{
					m_initVerticalScrollBars = false;
					// The vertical handlers call straight through, without the exception routing
					// used for the horizontal bar.
					myScroller.getVerticalScrollBar().addAdjustmentListener(new java.awt.event.AdjustmentListener()
					{
						public void adjustmentValueChanged(java.awt.event.AdjustmentEvent ae)
						{
							valueChanged(ae);
						}
					});

					myScroller.getVerticalScrollBar().addMouseListener(
							new MouseAdapter()
							{
								@Override
								public void mouseReleased(MouseEvent me)
								{
									ScrollMouseUp(me, 2);
								}
							});
					try
					{
						myScroller.getVerticalScrollBar().getComponent(0).addMouseListener(
								new MouseAdapter()
								{
									@Override
									public void mouseReleased(MouseEvent me)
									{
										ScrollMouseUp(me, 2);
									}
								});
						myScroller.getVerticalScrollBar().getComponent(1).addMouseListener(
								new MouseAdapter()
								{
									@Override
									public void mouseReleased(MouseEvent me)
									{
										ScrollMouseUp(me, 2);
									}
								});
					}
					catch (ArrayIndexOutOfBoundsException e)
					{
					}

					myScroller.getVerticalScrollBar().getModel().addChangeListener(new ChangeListener()
					{
						public void stateChanged(ChangeEvent ce)
						{
							MouseStateChanged(ce, 2);
						}
					});

					myScroller.getVerticalScrollBar().addMouseWheelListener(new MouseWheelListener()
					{
						public void mouseWheelMoved(MouseWheelEvent me)
						{
							MouseWheelMoved(me);
						}
					});
					// Swing delivers a wheel event to the deepest component with a wheel listener,
					// so this empty listener keeps wheel turns over the horizontal bar from
					// scrolling anything.
					myScroller.getHorizontalScrollBar().addMouseWheelListener(new MouseWheelListener()
					{
						public void mouseWheelMoved(MouseWheelEvent me)
						{
						}
					});
					// Wheel turns over the cells scroll the table the same way as over its
					// vertical bar.
					addMouseWheelListener(new MouseWheelListener()
					{
						public void mouseWheelMoved(MouseWheelEvent me)
						{
							MouseWheelMoved(me);
						}
					});
				}
			}
		}

		if (Prop.RowHeight != 0)
		{
			numberOfRowsInScrolledArea = Prop.GetSize().GetHeight() * 100 / Prop.RowHeight;
		}

		// Total row height times 100, corrected by the per-row rounding difference for the visible
		// rows.
		int contentHeight = (mysize2 * 100) - (numberOfRowsInScrolledArea * com);
		if (Prop.GetSize().GetHeight() * 100 + 4 < contentHeight)
		{
			realmysize2 = contentHeight + GetYScrollOffset(0);
		}
		else
		{
			realmysize2 = contentHeight + GetYScrollOffset(0);
		}
		realmysize2 = CApplications.getRealSize(realmysize2);

		if (myScroller != null)
		{
			// Bars are turned off when the content fits inside the object, overriding the policies
			// chosen above.
			if (realmysize <= Prop.GetSize().GetWidth())
			{
				myScroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			}
			if (realmysize2 <= Prop.GetSize().GetHeight())
			{
				myScroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
			}
		}

		// absLM is the layout size of the scrolled content; the bars take their range from it
		// after doLayout.
		absLM.setSize(new Dimension(realmysize, realmysize2));
		invalidate();

		if (myScroller != null)
		{
			myScroller.doLayout();
		}

		app.doDynaValidate();
	}

	/**
	 * Called on drags of the horizontal bar; ScrollMouseUp clears the flag again.
	 */
	private void MouseMoved(MouseEvent me)
	{
		m_barMoved = true;
	}

	/**
	 * Settles a scroll after a release on a bar or its children; axis 1 is horizontal, anything
	 * else vertical. The bar is moved onto a whole column or row and dependent objects are
	 * redrawn; cached scroll events are then sent, processed at once when a dependent redraw
	 * happened and through ProcessScrollEvents otherwise.
	 */
	private void ScrollMouseUp(MouseEvent me, int axis)
	{
		java.awt.Point firstCell = new java.awt.Point(0, 0);
		int hpos = 0;
		int vpos = 0;
		int nearestCol = 0;
		int dc = 0;

		m_barMoved = false;

		if (axis == 1)
		{
			if (myScroller != null)
			{
				if (myScroller.getHorizontalScrollBar() != null)
				{
					hpos = myScroller.getHorizontalScrollBar().getValue();
					firstCell.x = GetHScrollPositionFromValue(hpos);
					// The nearest column is the one under the left edge moved by half the first
					// visible column: widths 80 and 60 with value 50 give 50 + 40 = 90, which lies
					// in column 1.
					nearestCol = GetHScrollPositionFromValue(hpos + (CApplications.getRealSize(Prop.ColWidth[firstCell.x])) / 2);
					CTraceManager.TraceMsg("ScrollMouseUp: " + Prop.ID); //$NON-NLS-1$
					if (GetHScrollValueFromPosition(nearestCol) != hpos)
					{
						SetHPos(firstCell.x);
					}

					sethScrollValueChanged(nearestCol, true);
					dc += drawDependingObjects();
					m_oldhpos = hpos;
				}
			}
		}
		else
		{
			if (myScroller != null)
			{
				if (myScroller.getVerticalScrollBar() != null)
				{
					vpos = myScroller.getVerticalScrollBar().getValue();
					if (vpos != m_oldvpos)
					{
						// Rounds to the nearest row; a value off a row boundary is moved onto it
						// with SetVPos before dependents are told.
						firstCell.y = ((vpos + myScroller.getVerticalScrollBar().getUnitIncrement() / 2) / myScroller.getVerticalScrollBar().getUnitIncrement());
						if (firstCell.y * myScroller.getVerticalScrollBar().getUnitIncrement() != vpos)
						{
							CTraceManager.TraceMsg("ScrollMouseUp: " + Prop.ID); //$NON-NLS-1$
							SetVPos(firstCell.y);
							setvScrollValueChanged(firstCell.y, true);
							dc += drawDependingObjects();
						}
						else
						{
							CTraceManager.TraceMsg("ScrollMouseUp: " + Prop.ID); //$NON-NLS-1$
							setvScrollValueChanged(firstCell.y, true);
							dc += drawDependingObjects();
						}
						m_oldvpos = vpos;
					}
				}
			}
		}

		if (dc == 0)
		{
			ProcessScrollEvents();
		}
		else
		{
			// Dependent objects were redrawn, so the cached events are processed at once with
			// threading assertions suspended until the disposer runs.
			IIDisposable disposer = app.GetThreadingModelValidator().CreateScopedAssertOverrider();
			try
			{
				doc.processCachedScrollEvents();
			}
			finally
			{
				disposer.Dispose();
			}
		}
	}

	/**
	 * With client transparency and the new threading model, cached scroll events become requests
	 * handed to the main panel's worker; otherwise they are processed directly with threading
	 * assertions suspended until the finally block.
	 */
	private void ProcessScrollEvents()
	{
		if (app.getClientTransparency() && !app.IsOldThreadingModelEnabled())
		{
			IIList eventRequests = doc.ExtractCachedScrollEventsToRequests();
			if (eventRequests.GetCount() > 0)
			{
				doc.GetMainPanel().DoThreadProcessEventList(eventRequests);
			}
		}
		else
		{
			IIDisposable disposer = app.GetThreadingModelValidator().CreateScopedAssertOverrider();
			try
			{
				doc.processCachedScrollEvents();
			}
			finally
			{
				disposer.Dispose();
			}
		}
	}

	/**
	 * Snaps each model change to whole rows or columns. Vertically the value is cut down to a
	 * multiple of the unit increment: 47 with increment 19 becomes 38. Horizontally the value
	 * moves to a column start, stepping from the remembered position when the bar was not dragged
	 * and taking the column whose middle lies past the value when it was.
	 */
	private void MouseStateChanged(ChangeEvent ce, int axis)
	{
		java.awt.Point firstCell = new java.awt.Point(0, 0);
		int internpos = 0;

		int spalte = 0;

		if (axis == 2)
		{
			internpos = myScroller.getVerticalScrollBar().getValue();
			if (myScroller.getVerticalScrollBar().getUnitIncrement() > 0)
			{
				internpos = (internpos / myScroller.getVerticalScrollBar().getUnitIncrement())
						* myScroller.getVerticalScrollBar().getUnitIncrement();
			}

			myScroller.getVerticalScrollBar().setValue(internpos);
		}
		else
		{
			JScrollBar hScrollBar = myScroller.getHorizontalScrollBar();
			internpos = hScrollBar.getValue();

			if (!m_barMoved)
			{
				if (hScrollBar.getUnitIncrement() > 0)
				{
					if (internpos > oldhpos1)
					{
						firstCell.x = GetHScrollPositionFromValue(m_oldhpos);
						// Steps by whole averaged increments from the old position; a move smaller
						// than one increment still advances one column once it reaches the old
						// first column's width, and at the right end the middle rule is used.
						spalte = (internpos - m_oldhpos) / myScroller.getHorizontalScrollBar().getUnitIncrement();
						if (spalte > 0)
						{
							firstCell.x = firstCell.x + spalte;
						}
						else
						{
							if ((internpos - m_oldhpos) >= (CApplications.getRealSize(Prop.ColWidth[firstCell.x])))
							{
								firstCell.x = firstCell.x + 1;
							}
							else
							{
								if (internpos == (hScrollBar.getModel().getMaximum() - hScrollBar.getModel().getExtent()))
								{
									firstCell.x = GetMediumHScrollPositionFromValue(internpos);
								}
							}
						}
						internpos = GetHScrollValueFromPosition(firstCell.x);
						// The column start may lie past the last reachable value, so it is clamped
						// to maximum minus extent.
						if (internpos > (hScrollBar.getModel().getMaximum() - hScrollBar.getModel().getExtent()))
						{
							internpos = (hScrollBar.getModel().getMaximum() - hScrollBar.getModel().getExtent());
						}
					}
					else if (internpos < oldhpos1)
					{
						// Moving left subtracts whole increments from the old column, clamped at
						// 0; value 0 always means column 0.
						firstCell.x = GetHScrollPositionFromValue(m_oldhpos) - ((m_oldhpos - internpos) / hScrollBar.getUnitIncrement());

						if (firstCell.x < 0)
						{
							firstCell.x = 0;
						}

						if (internpos == 0)
						{
							firstCell.x = 0;
						}

						internpos = GetHScrollValueFromPosition(firstCell.x);
					}
				}
			}
			else
			{
				firstCell.x = GetMediumHScrollPositionFromValue(internpos);
				internpos = GetHScrollValueFromPosition(firstCell.x);
			}
			// Remembered as the base for telling the direction of the next change.
			oldhpos1 = internpos;
			hScrollBar.setValue(internpos);
		}
	}

	/**
	 * Finds the first object whose vertical-scroll list contains this object's ID, that shows a
	 * vertical bar and that has base type 65539 or 3; null when none does.
	 */
	private CObject GetRefVerticalScrollObject()
	{
		int i;
		int j;

		CObject actOb = null;
		CObject[] objects;

		objects = doc.GetObjectList();
		for (i = 0; i < objects.length; i++)
		{
			actOb = objects[i];
			CObjProp prop = actOb.Prop;
			if (prop.IDVertScrObj != null)
			{
				for (j = 0; j < prop.IDVertScrObj.length; j++)
				{
					if (prop.IDVertScrObj[j] == Prop.ID)
					{
						actOb = objects[i];
						if (actOb.IsVScrollBarVisible()
								&& (actOb.Prop.BaseType == 65539
										|| actOb.Prop.BaseType == 3))
						{
							return actOb;
						}
					}
				}
			}
		}

		return null;
	}

	/**
	 * When this table shows no vertical bar, the row position goes to the object found above so
	 * the two stay aligned.
	 */
	private void SetVPosByReferenceScrollObject(int pos)
	{
		if (!IsVScrollBarVisible())
		{
			CObject scrollObject = GetRefVerticalScrollObject();
			if (scrollObject != null)
			{
				scrollObject.SetVPos(pos);
				scrollObject.setvScrollValueChanged(pos, true);
			}
		}
	}

	/**
	 * Scrolls one unit increment per wheel event whatever the rotation amount, or one block for
	 * block scrolls. The move runs only for a new event time and when the target stays between 0
	 * and the limit minus the extent; the limit is the bar maximum or, when smaller and not -1,
	 * the reference maximum height. Increment 19, value 38 and rotation 2 give value 57 and row 3.
	 */
	public void MouseWheelMoved(MouseWheelEvent mwe)
	{
		int ui = myScroller.getVerticalScrollBar().getUnitIncrement();

		int actualvPos = myScroller.getVerticalScrollBar().getValue();
		int intRot = mwe.getWheelRotation();
		long theTime = mwe.getWhen();

		int divisor = myScroller.getVerticalScrollBar().getMaximum();
		int extent = myScroller.getVerticalScrollBar().getModel().getExtent();
		int maximum = GetReferenceVerticalMaxHeight();
		if (myScroller.getVerticalScrollBar().isVisible() || maximum > -1)
		{
			if(maximum != -1 && maximum < divisor)
			{
				divisor = maximum;
			}
			if (theTime != m_oldWheelTime && (actualvPos + intRot * ui) >= 0
					&& (actualvPos + intRot * ui) + extent <= divisor)
			{
				// Pending scroll events are sent before the move unless the application suppresses
				// server contact during wheel scrolling.
				if (!app.GetSuppressServerContactOnWheelScroll())
				{
					ProcessScrollEvents();
				}

				if (mwe.getScrollType() == MouseWheelEvent.WHEEL_UNIT_SCROLL)
				{
					if (intRot > 0)
					{
						actualvPos += ui;
						myScroller.getVerticalScrollBar().setValue(actualvPos);
					}
					if (intRot < 0)
					{
						actualvPos -= ui;
						if (actualvPos < 0)
						{
							actualvPos = 0;
						}
						myScroller.getVerticalScrollBar().setValue(actualvPos);
					}
					int pos = actualvPos / ui;
					setvScrollValueChanged(pos, true);
					SetVPosByReferenceScrollObject(pos);
					// Dependent objects are redrawn with the wheel flag raised around the call.
					SetWheelScrollActive(true);
					drawDependingObjects();
					SetWheelScrollActive(false);
				}
				else
				{
					// Block scrolls only move the bar; no row change is reported and no dependent
					// redraw happens here.
					int blockSize = myScroller.getVerticalScrollBar().getBlockIncrement();
					int vpos = myScroller.getVerticalScrollBar().getValue();

					if (intRot > 0)
					{
						vpos += blockSize;
						myScroller.getVerticalScrollBar().setValue(vpos);
					}
					if (intRot < 0)
					{
						vpos = vpos - blockSize;
						if (vpos < 0)
						{
							vpos = 0;
						}
						myScroller.getVerticalScrollBar().setValue(vpos);
					}
				}
				m_oldWheelTime = theTime;

				doc.GetMainPanel().HasScrollWithMouseWheel();
			}
		}
	}

	/**
	 * Initializes the object as a single empty cell filling the object.
	 * This is used for rows, columns and single cells only.
	 */
	private void initSimpleCell()
	{
		// Overwrites the grid definition with one cell: centering -1, colour 0, which bufferPaint
		// leaves unfilled, and width and height equal to the object size minus twice the left and
		// top frame, times 100. A 120 by 30 object with a frame of 1 gets width 11800 and height
		// 2800.
		m_isSimpleCellLike = true;
		//unite single cell for cell like objects:

		Prop.NumOfCols = 1;
		Prop.NumOfRows = 1;
		Prop.TableCenter = new short[1][1];
		Prop.TableCenter[0][0] = -1;

		//unite cell states for cell like objects:
		Prop.CellColor = new CFixedArray<CFixedIntArray>(1);
		Prop.CellColor.SetAt(new CFixedIntArray(1), 0);
		Prop.CellColor.At(0).SetAt(0, 0);

		Prop.CellTextColor = new CFixedArray<CFixedIntArray>(1);
		Prop.CellTextColor.SetAt(new CFixedIntArray(1), 0);
		Prop.CellTextColor.At(0).SetAt(0, 0);

		Prop.ColWidth = new int[1];
		Prop.ColWidth[0] = ((Prop.GetSize().GetWidth() - 2 * Prop.MyFrameFormat.left) * 100);
		Prop.RowHeight = (Prop.GetSize().GetHeight() - 2 * Prop.MyFrameFormat.top) * 100;

		Cont.Cols = 1;
		Cont.Rows = 1;
		Cont.Content = new CDMField[1][1];
		Cont.Content[0][0] = new CDMField();
		Cont.Content[0][0].Typ = 0;
	}

	/** bufferPaint.
	 * Here, only bufferPaint is redefined.
	 */
	@Override
	public void bufferPaint(Graphics g)
	{
		// Paints into g in scrolled-content coordinates. After the early exits for RTF fields and
		// pictures it draws rows from the first visible one: cell colours, selection and
		// multi-selection highlights, tree images, cell text and grid lines, stopping once a row
		// or column passes the paint size. When Prop and Cont counts differ nothing is painted and
		// a revalidation may be started.
		int i;
		int j;
		boolean validobject = true;
		boolean hasButton = false;
		boolean noVerticalGrid = false;
		boolean noHorizontalGrid = false;
		int rowUnitIncrement = 0;
		int rowEndRaw = 0;
		int colEndRaw = 0;
		int cellStartRaw = 0;
		int cellTop = 0;
		int cellBottom = 0;
		int cellRight = 0;
		int cellLeft = 0;
		int numberOfRowsInScrolledArea = 0;

		Graphics cellGfx;
		Rectangle cellRect;
		int HorizontalDiff = 0;
		int VerticalDiff = 0;

		// While an RTF field exists and no text repaint was requested, only the border is drawn;
		// the field paints its own content.
		if (GetRTFField() != null && !m_paintTextObject)
		{
			if(m_borderPainter != null)
			{
				Graphics graphicSection = g.create(-1, -1, Prop.GetSize().GetWidth(), Prop.GetSize().GetHeight());
				m_borderPainter.DrawBorder(new CGraphics(graphicSection, app.GetTextrenderingHint()), Prop.GetSize());
			}
			return;
		}

		m_paintTextObject = false;

		// Base type 1 is shown through the RTF area, created or refreshed here; with frame type 11
		// outside states 1 and 2 it is painted like any cell, with RTF reduced to plain text
		// further down.
		if (Prop.BaseType == 1 && (Prop.MyFrameFormat.type != 11
						|| state == 2 || state == 1 || state == 2))
		{
			CreateRTFArea();
		}
		else
		{
			// A loaded picture replaces all cell painting.
			if (Cont.image != null)
			{
				g.drawImage(Cont.image, 0, 0, this);
				return;
			}

			//check current ScrollBar positions
			java.awt.Point scrollPagePos = new java.awt.Point(0, 0);
			int intPixelPos = 0;
			if (myScroller != null && myScroller.getHorizontalScrollBar() != null)
			{
				intPixelPos = myScroller.getHorizontalScrollBar().getValue();
				scrollPagePos.x = intPixelPos / myScroller.getHorizontalScrollBar().getUnitIncrement();
			}
			if (myScroller != null && myScroller.getVerticalScrollBar() != null)
			{
				scrollPagePos.y = myScroller.getVerticalScrollBar().getValue() / myScroller.getVerticalScrollBar().getUnitIncrement();
			}

			if (myScroller != null && myScroller.getVerticalScrollBar() != null)
			{
				rowUnitIncrement = myScroller.getVerticalScrollBar().getUnitIncrement();
			}

			if (Prop == null)
			{
				validobject = false;
			}
			else
			{
				if (Prop.NumOfCols != Cont.Cols)
				{
					validobject = false;
				}
				if (Prop.NumOfRows != Cont.Rows)
				{
					validobject = false;
				}
			}

			if (validobject)
			{
				if (Prop.NumOfRows >= scrollPagePos.y && Prop.NumOfCols >= scrollPagePos.x)
				{
					// Clips off the strip a dependent horizontal bar covers while this table's own
					// bar is hidden.
					if(m_DependingHoriScrollSize > 0 && !IsHScrollBarVisible())
					{
						// cells under the depending scrollbar must not be drawn, so clip the area
						Rectangle oldClip = g.getClipBounds();
						g.setClip(oldClip.x, oldClip.y, oldClip.width, oldClip.height - m_DependingHoriScrollSize);
					}

					Dimension editSize = getPaintSize();

					// Rows that fit plus two for partial rows at both edges: 200 pixels at 19 per
					// row give 10 + 2 = 12, cut back below to the rows that remain.
					if (Prop.RowHeight > 0)
					{
						numberOfRowsInScrolledArea = Prop.GetSize().GetHeight() / CApplications.getRealSize(Prop.RowHeight) + 2;
					}
					// Last column to paint is the one reaching past the object width plus the
					// horizontal value; tree mode paints all columns.
					int lastCellX = GetRightMostVisibleColumn(intPixelPos);

					//check last cells
					if (scrollPagePos.y + numberOfRowsInScrolledArea > Prop.NumOfRows)
					{
						numberOfRowsInScrolledArea = Prop.NumOfRows - scrollPagePos.y;
					}
					if (lastCellX > Prop.NumOfCols)
					{
						lastCellX = Prop.NumOfCols;
					}
					if(Prop.multiDim)
					{
						lastCellX = Prop.NumOfCols;//show all cell when in hierarchy mode
					}

					//add additional space to start on border of widgets in focus
					if (Prop.MyFrameFormat.type == 11)
					{
						editSize.width -= (Prop.MyFrameFormat.left * Prop.MyFrameFormat.size) +
								(Prop.MyFrameFormat.right * Prop.MyFrameFormat.size) - 2;
						editSize.height -= (Prop.MyFrameFormat.top * Prop.MyFrameFormat.size) +
								(Prop.MyFrameFormat.bottom * Prop.MyFrameFormat.size) - 2;
					}

					// Row positions are tracked at the 100-times scale from the first visible
					// row's place in the content, since g covers the whole scrolled content;
					// columns start at 0, so all columns up to the last visible one are painted.
					rowEndRaw = scrollPagePos.y * (rowUnitIncrement * 100);
					scrollPagePos.x = 0;

					boolean plusminusPreset = CheckSpaceForPM();

					for (i = scrollPagePos.y; i < scrollPagePos.y + numberOfRowsInScrolledArea; i++)
					{
						colEndRaw = 0;
						cellStartRaw = rowEndRaw;
						rowEndRaw += Prop.RowHeight;
						cellTop = CApplications.getRealSize(cellStartRaw);
						cellBottom = CApplications.getRealSize(rowEndRaw);
						HorizontalDiff = cellBottom - cellTop;
						// With gridcolor 16777215 cells are made one pixel taller, and below one
						// pixel wider.
						if (Prop.MyFrameFormat.gridcolor == 16777215)
						{
							HorizontalDiff++;
						}
						for (j = scrollPagePos.x; j < lastCellX; j++)
						{
							hasButton = false;
							cellStartRaw = colEndRaw;
							colEndRaw += Prop.ColWidth[j];
							cellLeft = CApplications.getRealSize(cellStartRaw);
							cellRight = CApplications.getRealSize(colEndRaw);
							VerticalDiff = cellRight - cellLeft;
							if (Prop.MyFrameFormat.gridcolor == 16777215)
							{
								VerticalDiff++;
							}
							cellRect = new Rectangle(cellLeft, cellTop, VerticalDiff - 1, HorizontalDiff);
							cellGfx = null;
							try
							{
								cellGfx = g.create(cellRect.x, cellRect.y, cellRect.width, cellRect.height);
							}
							catch (NullPointerException npe)
							{
								CTraceManager.TraceMsg("cellRect: " + npe.getMessage()); //$NON-NLS-1$
								continue;
							}
							// A cell colour of 0 leaves the background; a missing grid line widens
							// the fill by one pixel on that axis.
							if (Prop.GetCellColor(j, i) != 0)
							{
								noHorizontalGrid = false;
								noVerticalGrid = false;
								if (Prop.MyFrameFormat.horigrid == 0)
								{
									noHorizontalGrid = true;
								}

								if (Prop.MyFrameFormat.vertgrid == 0)
								{
									noVerticalGrid = true;
								}

								g.setColor(new Color(Prop.CellColor.At(i).At(j)));

								cellGfx.setColor(new Color(Prop.CellColor.At(i).At(j)));

								if (Prop.BaseType != 262147 && Prop.BaseType != 1)
								{
									int dummy = 0;
									if (Prop.BaseType == 3)
									{
										dummy = (noHorizontalGrid) ? 1 : 0;
									}
									g.fillRect(cellLeft, cellTop - dummy, VerticalDiff - 1 + (noVerticalGrid ? 1 : 0),
											HorizontalDiff - 1 + (noHorizontalGrid ? 1 : 0));
								}
								else
								{
									g.fillRect(cellLeft, cellTop,
											VerticalDiff + (noVerticalGrid ? 1 : 0) + 1,
											HorizontalDiff + (noHorizontalGrid ? 1 : 0) + 1);
								}

								if (Prop.Transparent || Prop.GetBackgroundImage() == null
										|| (Prop.Backcolor2 != null && !Prop.Backcolor2.equals(Prop.Backcolor)))
								{
									if (Prop.Backcolor2 != null)
									{
										g.setColor(Prop.Backcolor2);
									}
									else
									{
										g.setColor(Prop.Backcolor);
									}
								}
							}

							// Base type 393219 gets no selection highlight.
							if (Prop.BaseType != 393219)
							{
								//render blue highlighted cell
								if (selectedCell != null && (state == 1 || state == 2) && 
										selectedCell.x == (j + scrollPagePos.x) && selectedCell.y == i && !app.GetMainPanel().GetDontHighlight())
								{
									CTraceManager.TraceMsg("highlighted: " + Prop.ID);
									g.setColor(SystemColor.textHighlight);
									cellGfx.setColor(SystemColor.textHighlight);
									g.fillRect(cellLeft, cellTop, VerticalDiff + (noVerticalGrid ? 1 : 0) - 1,
											HorizontalDiff + (noHorizontalGrid ? 1 : 0));
									g.setColor(Prop.Backcolor);
									hasButton = true;
								}

								//render lighter blue highlighted multi select cells
								if (m_selectedCellsRect != null && (selectedCell.x != (j + scrollPagePos.x) || selectedCell.y != i) &&
										(j + scrollPagePos.x) >= m_selectedCellsRect.x && (j + scrollPagePos.x) <= (m_selectedCellsRect.x + m_selectedCellsRect.width)
										&& i >= m_selectedCellsRect.y && i <= (m_selectedCellsRect.y + m_selectedCellsRect.height) &&
										!app.GetMainPanel().GetDontHighlight())
								{
									// The lighter shade scales each channel of the highlight
									// colour by 1.3, capped at 255: 51, 153, 255 becomes 66, 198,
									// 255.
									double colourModeFaktor = 1.3;
									int iRed = SystemColor.textHighlight.getRed();
									int iGreen = SystemColor.textHighlight.getGreen();
									int iBlue = SystemColor.textHighlight.getBlue();
									int iAlpha = SystemColor.textHighlight.getAlpha();
									//limit to 255
									iRed = Math.min(255, (int)(colourModeFaktor * iRed));
									iBlue = Math.min(255, (int)(colourModeFaktor * iBlue));
									iGreen = Math.min(255, (int)(colourModeFaktor * iGreen));
									Color osCol = new Color(iRed, iGreen, iBlue, iAlpha);
									g.setColor(osCol);
									cellGfx.setColor(osCol);
									g.fillRect(cellLeft, cellTop, VerticalDiff + (noVerticalGrid ? 1 : 0) - 1,
											HorizontalDiff + (noHorizontalGrid ? 1 : 0));
									g.setColor(Prop.Backcolor);
									hasButton = true;
								}
							}

							// The marker is drawn after the fills and before the cell text.
							DrawTooltipMarker(g, scrollPagePos, i, j);

							try
							{
								if (Prop.multiDim)
								{
									switch (Cont.Content[i][j].Typ)
									{
										case 10:
											// Tree images sit 1 pixel from the left with their top
											// 4 pixels above the row middle; the text is then
											// shifted 16 pixels right when any cell of the table
											// carries one.
											cellGfx.drawImage(MinusImage, 1, CApplications.getRealSize(Prop.RowHeight) / 2 - 4, null);
											break;
										case 11:
											cellGfx.drawImage(PlusImage, 1, CApplications.getRealSize(Prop.RowHeight) / 2 - 4, null);
											break;
										default:
											break;
									}
									if (plusminusPreset)
									{
										cellGfx.translate(16, 0);
									}
								}

								if (Prop.BaseType == 393219)
								{
									if (Cont.Content[i][j] != null && Cont.Content[i][j].Typ != 0)
									{
										if (Cont.Content[i][j].Text != null)
										{
											CTraceManager.TraceMsg("bufferPaint BCCheckBox Text: " + Cont.Content[i][j].Text + " i: " + i + " j: " + j);
										}
										else
										{
											CTraceManager.TraceMsg("bufferPaint error 2"); //$NON-NLS-1$
										}
									}
									else
									{
										CTraceManager.TraceMsg("bufferPaint error 1"); //$NON-NLS-1$
									}
								}

								CDMField cellField = Cont.Content[i][j];

								// With frame type 11, a base type 1 cell holding RTF text, which
								// starts with {\rtf, is painted as its plain text.
								if (Prop.BaseType == 1 && Prop.MyFrameFormat.type == 11 && cellField.Text != null && (cellField.Text.length() > 5)
										&& cellField.Text.substring(0, 5).equals("{\\rtf"))
								{
									cellField = new CDMField(CRichTextBox.GetPlainTextFromRTF(cellField.Text));
								}

								Rectangle textRect;
								// Link cells (type 4) ask DrawCellText for the rectangle their
								// text occupies.
								if (Cont.Content[i][j].Typ == 4)
								{
									textRect = CApplications.DrawCellText(cellGfx, i, j, cellField, this, hasButton, 0, null, TEDisplayRectParam.EGetDisplayRect, app.GetTextrenderingHint());
								}
								else
								{
									textRect = CApplications.DrawCellText(cellGfx, i, j, cellField, this, hasButton, 0, null, TEDisplayRectParam.EIgnoreDisplayRect, app.GetTextrenderingHint());
								}

								if (Prop.multiDim)
								{
									cellGfx.translate(-16, 0);
								}

								//save DisplayRect for Table
								if (Cont.Content[i][j].Typ == 4 && textRect != null)
								{
									// The rectangle is moved from cell to table coordinates, where
									// mouseDown and mouseMove test the pointer against it.
									textRect.x += cellRect.x;
									textRect.y += cellRect.y;
									Cont.Content[i][j].Link.DisplayRect = textRect;
								}
							}
							finally
							{
								cellGfx.dispose();
							}

							// Vertical grid lines are drawn once per column while painting the
							// first visible row, each spanning the full paint height.
							if (i == scrollPagePos.y && Cont.Cols >= 1 && Prop.MyFrameFormat.vertgrid == 1)
							{
								if (Prop.MyFrameFormat.gridcolor != 16777215 && Prop.BaseType != 65539 &&
										Prop.BaseType != 262147 && Prop.BaseType != 1 &&
										(cellRight < editSize.width || Cont.Content[i][Cont.Cols - 1].Typ != 0)) //multi Cols
								{
									if (Prop.MyFrameFormat.gridcolor == -2)
									{
										g.setColor(Color.gray);
									}
									else
									{
										g.setColor(new Color(Prop.MyFrameFormat.gridcolor, true));
									}

									if (app.GetMainPanel().IsPrinting() && app.PrintSimpleLine())
									{
										g.drawLine(cellRight - 1, 0, cellRight - 1, editSize.height);
									}
									else
									{
										g.fillRect(cellRight - 1, 0, 1, editSize.height);
									}
								}
							}
							// Columns beyond the paint width are not painted.
							if (cellRight > editSize.width)
							{
								break;
							}

							// Space right of the last column is filled, on odd rows with
							// Backcolor2 and on even rows with Backcolor.
							if (j == Cont.Cols - 1)
							{
								if (editSize.width - cellRight > 0)
								{
									// fill the area right of the last cell with the alternate background color
									if (Prop.Backcolor2 != null && !Prop.Backcolor2.equals(Prop.Backcolor) && Prop.BaseType != 393219)
									{
										cellRect = new Rectangle(cellLeft, cellTop, VerticalDiff - 1, HorizontalDiff);

										try
										{
											cellGfx = g.create(cellRight, cellRect.y, editSize.width - cellRight,
													cellRect.height - 1);
										}
										catch (NullPointerException npe)
										{
											CTraceManager.TraceMsg("cellRect 2: " + npe.getMessage()); //$NON-NLS-1$
											continue;
										}
										try
										{
											if (i % 2 == 0)
											{
												g.setColor(Prop.Backcolor);
												cellGfx.setColor(Prop.Backcolor);
											}
											else
											{
												g.setColor(Prop.Backcolor);
												cellGfx.setColor(Prop.Backcolor2);
											}
											cellGfx.fillRect(0, 0, editSize.width - cellRight, cellRect.height);
										}
										finally
										{
											cellGfx.dispose();
										}
									}
								}
							}
						}

						// One horizontal grid line per row at its bottom edge, except for these
						// base types.
						if (Cont.Rows >= 1 &&
								Prop.MyFrameFormat.horigrid == 1 && Prop.BaseType != 131075 &&
								Prop.BaseType != 262147 && Prop.BaseType != 1)
						{
							boolean dontDraw = false;
							int spalte2 = 0;
							int remainingHeight = Prop.size.GetHeight() - cellBottom;

							// A one-row table with less than 3 pixels below the row and only empty
							// cells gets no line.
							if(i == Cont.Rows - 1 && Cont.Rows == 1)
							{
								dontDraw  = remainingHeight < 3;
								if(dontDraw)
								{
									for (; spalte2 < Cont.Cols; spalte2++)
									{
										if(Cont.Content[i][spalte2].Typ != 0)
										{
											dontDraw = false;
											break;
										}
									}
								}
							}

							if (!dontDraw)
							{
								if (Prop.MyFrameFormat.gridcolor != 16777215)
								{
									if (Prop.MyFrameFormat.gridcolor == -2)
									{
										g.setColor(Color.gray);
									}
									else
									{
										g.setColor(new Color(Prop.MyFrameFormat.gridcolor, true));
									}
									if (app.GetMainPanel().IsPrinting() && app.PrintSimpleLine())
									{
										g.drawLine(0, cellBottom - 1, editSize.width, cellBottom - 1);
									}
									else
									{
										g.fillRect(0, cellBottom - 1, editSize.width, 1);
									}
								}
							}
						}

						// Stops after the first row reaching below the paint height.
						if (cellBottom > editSize.height)
						{
							break;
						}
					}
				}
			}
			else if (app.GetMainPanel().GetDoPaint() && app.GetMainPanel().ArePropAndContListEmpty() && app.GetMainPanel().GetModalCount() == 0)
			{
				// Mismatched counts are revalidated from the document only while painting is on,
				// no property or content updates are queued and no modal dialog is open.
				CTraceManager.TraceMsg("Table bufferpaint (invalid Prop or Cont): " + Prop.ID + "\r\n NumCols in Prop: " //$NON-NLS-1$ //$NON-NLS-2$
						+ Prop.NumOfCols + "\r\n NumCols in Cont: " + Cont.Cols + "\r\n NumRows in Prop: " + Prop.NumOfRows + "\r\n NumRows in Cont: " + Cont.Rows); //$NON-NLS-1$ //$NON-NLS-2$
				ValidateCont(true, true);
				ValidateProp(true, true);
			}
		}

		// Because g covers the scrolled content, the border is drawn at the scroll offset so it
		// stays on the visible frame; base types 1 and 262147 are drawn one pixel further up and
		// left.
		if(m_borderPainter != null)
		{
			// In case we have scroller we need to move the border
			// to be displayed according to the scrollbar position.
			int scrollX = 0;
			int scrollY = 0;
			if(myScroller != null)
			{
				scrollX = myScroller.getHorizontalScrollBar().getValue();
				scrollY = myScroller.getVerticalScrollBar().getValue();
			}
			
			Graphics graphicSection = null;
			switch (Prop.BaseType)
			{
				case 1:
				case 262147:
					graphicSection = g.create(-1 + scrollX, -1 + scrollY, Prop.GetSize().GetWidth(), Prop.GetSize().GetHeight());
					break;
				default:
					graphicSection = g.create(scrollX, scrollY, Prop.GetSize().GetWidth(), Prop.GetSize().GetHeight());
					break;
			}
			try
			{
				m_borderPainter.DrawBorder(new CGraphics(graphicSection, app.GetTextrenderingHint()), Prop.GetSize());
			}
			finally
			{
				if (graphicSection != null)
				{
					graphicSection.dispose();
				}
			}
		}
	}

	/**
	 * Draws a 3 by 3 red square in the top-right corner of a cell that has its own tooltip, inset
	 * by the right frame width, at least 1. For base type 262147 the cell rectangle is first
	 * narrowed by the right inset and raised by the top inset.
	 */
	private void DrawTooltipMarker(Graphics g, Point scrollPagePos, int Zeile, int Spalte)
	{
		if (!Prop.IsShowTooltipMarker())
		{
			return;
		}
		
		if(!Prop.IsTooltipCellBased() || CStringTools.IsNullOrEmpty(Prop.GetObjectTooltip(Spalte, Zeile)))
		{
			return;
		}
			
		CGraphics gfx = new CGraphics(g, app.GetTextrenderingHint());
		CRectangle cell = new CRectangle(getCellRect(new Point(Spalte, Zeile)));
		Insets insets = CApplications.getFrameInsets(Prop.MyFrameFormat);

		if (Prop.BaseType == 262147)
		{			
			cell.SetWidth(cell.GetWidth() - (CMath.Max(1, insets.right)));
			cell.SetY(cell.GetY() - (CMath.Max(insets.top, 1)));
		}
		final int markerLength = 3;
		
		CRectangle drawMarker = new CRectangle(cell.GetX() + cell.GetWidth() - (markerLength + CMath.Max(1, Prop.MyFrameFormat.right)),
			cell.GetY(), markerLength, markerLength);
		gfx.FillRectangle(new CSolidBrush(CColor.GetColor(TEStandardColors.ERed)), drawMarker);
	}

	/**
	 * Reports whether a tree-mode table has any cell of type 10 or 11, i.e. any cell with a plus
	 * or minus image, in which case bufferPaint shifts text 16 pixels.
	 */
	private boolean CheckSpaceForPM()
	{
		boolean plusminus = false;
		if (Prop.multiDim)
		{
			for (int i = 0; i < Cont.Rows; i++)
			{
				for (int j = 0; j < Cont.Cols; j++)
				{
					if (Cont.Content[i][j].Typ == 10 || Cont.Content[i][j].Typ == 11)
					{
						plusminus = true;
						break;
					}
				}
			}
		}
		return plusminus;
	}

	/**
	 * Gives cells of type 9, 10 or 11 the colour, text colour and font of a source column in the
	 * same row, then turns selection off and tree mode on. The source is found by walking left to
	 * the first empty cell k and taking column j - k - 1: with j 3, columns 2 and 1 filled and
	 * column 0 empty, k is 0 and column 2 is used.
	 */
	private void checkSumCells()
	{
		int i;
		int j = 0;
		int k;
		int setter = 0;
		int setColor = 0;

		for (i = 0; i < Cont.Rows; i++)
		{
			for (j = 0; j < Cont.Cols; j++)
			{
				if (Cont.Content[i][j].Typ == 9 || Cont.Content[i][j].Typ == 10
						|| Cont.Content[i][j].Typ == 11)
				{
					// search to the left for the next empty cell
					k = j - 1;
					while (k != -1 && Cont.Content[i][k].Typ != 0 && --k != -1)
					{
					}

					if (Prop.CellTextColor == null && Prop.Textcolor != null)
					{
						setColor = 1;
						// With no text-colour array yet, one is created and the cell gets
						// Textcolor packed as ARGB with alpha 255: red 10, green 20, blue 30 gives
						// 0xFF0A141E.
						setter = 0x0000000 + (Prop.Textcolor.getRed() << 16) + (Prop.Textcolor.getGreen() << 8) + Prop.Textcolor.getBlue() + (255 << 24);
						Prop.CellTextColor = new CFixedArray<CFixedIntArray>(Cont.Rows);
						for (int it2 = 0; it2 < Cont.Rows; it2++)
						{
							Prop.CellTextColor.SetAt(new CFixedIntArray(Cont.Cols), it2);
						}
					}

					int sourceCol = j - k - 1;
					Prop.CellColor.At(i).SetAt(Prop.CellColor.At(i).At(sourceCol), j);
					if (setColor == 1)
					{
						Prop.CellTextColor.At(i).SetAt(setter, j);
					}
					else
					{
						Prop.CellTextColor.At(i).SetAt(Prop.CellTextColor.At(i).At(sourceCol), j);
					}

					if (Prop.font != null)
					{
						Prop.font[i][j] = Prop.font[i][sourceCol];
					}

					Prop.selectionEnabled = false;
					Prop.multiDim = true;
				}
			}
		}
	}

	/**
	 * Moves g one pixel right and down for frame type 0, and for frame type 1 only along an axis
	 * whose left or top frame width is 0.
	 */
	protected void doFrameSpecificShift(Graphics g)
	{
		CFrameFormat frmf = Prop.MyFrameFormat;

		int xShift = 0;
		int yShift = 0;
		if (frmf != null)
		{
			switch (frmf.type)
			{
			case 0:
				xShift += 1;
				yShift += 1;
				break;

			case 1:
				if (frmf.left == 0)
				{
					xShift += 1;
				}
				if (frmf.top == 0)
				{
					yShift += 1;
				}
				break;

			default:
				break;
			}
		}

		g.translate(xShift, yShift);
	}

	/**
	 * Fills i_count[0] with the number of horizontally linked objects and returns their IDs.
	 */
	@Override
	public int[] getIDHoriScrObj(short[] i_count)
	{
		i_count[0] = Prop.NumOfHoriScrObj;
		return Prop.IDHoriScrObj;
	}

	/**
	 * Fills i_count[0] with the number of vertically linked objects and returns their IDs.
	 */
	@Override
	public int[] getIDVertScrObj(short[] i_count)
	{
		i_count[0] = Prop.NumOfVertScrObj;
		return Prop.IDVertScrObj;
	}

	/**
	 * Most scroll logic in this class is skipped while no scroll pane is set.
	 */
	public void setScroller(JScrollPane jp)
	{
		myScroller = jp;
	}

	/**
	 * Scrolls so row vpos is first. vi is the last row that can be first within the current
	 * maximum: maximum 950, bar height 190 and increment 19 give 40. A larger vpos raises the
	 * maximum to vpos plus the visible rows, so row 45 with 10 visible rows gives maximum 1045 and
	 * value 855.
	 */
	@Override
	public void SetVPos(int vpos)
	{
		int si = 0;
		int di = 0;
		int vi = 0;

		CTraceManager.TraceMsg("setvpos setvpos        : " + vpos);
		if (myScroller != null && myScroller.getVerticalScrollBar() != null)
		{
			JScrollBar vScrollBar = myScroller.getVerticalScrollBar();
			int h2 = vScrollBar.getMaximum();
			int h1 = vScrollBar.getHeight();
			if (h1 == 0)
			{
				h1 = vScrollBar.getModel().getExtent();
			}
			vi = (h2 - h1) / vScrollBar.getUnitIncrement();
			// make sure the maximum allows scrolling to the requested position
			if (!m_inited && (vpos * vScrollBar.getUnitIncrement()) + 1> h2)
			{
				vScrollBar.setMaximum((vpos * vScrollBar.getUnitIncrement())+1);
			}
			if (vpos <= vi)
			{
				vScrollBar.setValue(vpos * vScrollBar.getUnitIncrement());
			}
			else
			{
				if (Prop.RowHeight > 0)
				{
					si = Prop.GetSize().GetHeight() * 100 / Prop.RowHeight;
					di = vpos + si;
					di *= vScrollBar.getUnitIncrement();
					vScrollBar.setMaximum(di);
				}
				vScrollBar.setValue(vpos * vScrollBar.getUnitIncrement());
			}
		}
	}

	/**
	 * First visible row, the value divided by the unit increment; 0 without a scroll pane.
	 */
	@Override
	public int GetVPos()
	{
		int retVal = 0;
		if (myScroller != null && myScroller.getVerticalScrollBar() != null)
		{
			JScrollBar vScrollBar = myScroller.getVerticalScrollBar();
			retVal = vScrollBar.getValue() / vScrollBar.getUnitIncrement();
		}

		return retVal;
	}

	/**
	 * Scrolls so column hpos is first, clamped to column i at the last pixel of the total width; a
	 * clamped request also rewrites the one-based xSetting to i + 1. The remembered values are
	 * updated before the bar moves so MouseStateChanged measures from the new column.
	 */
	@Override
	public void SetHPos(int hpos)
	{
		int i = 0;
		if (myScroller != null && myScroller.getHorizontalScrollBar() != null)
		{
			int h2 = myScroller.getHorizontalScrollBar().getMaximum();
			int h1 = myScroller.getVerticalScrollBar().getWidth();
			if (h1 == 0)
			{
				h1 = myScroller.getHorizontalScrollBar().getModel().getExtent();
			}
			i = GetHScrollPositionFromValue(CApplications.getRealSize(Prop.GetAccumulatedColWidths()) - 1);
			// Before the first setup the maximum is raised so the requested column can be reached.
			if (!m_inited && GetHScrollValueFromPosition(hpos) + 1> h2)
			{
				myScroller.getHorizontalScrollBar().setMaximum(hpos * myScroller.getHorizontalScrollBar().getUnitIncrement() + 1);
			}
			if (hpos <= i)
			{
				m_oldhpos = GetHScrollValueFromPosition(hpos);
				oldhpos1 = GetHScrollValueFromPosition(hpos);
				myScroller.getHorizontalScrollBar().setValue(GetHScrollValueFromPosition(hpos));
			}
			else
			{
				m_oldhpos = GetHScrollValueFromPosition(i);
				oldhpos1 = GetHScrollValueFromPosition(i);
				myScroller.getHorizontalScrollBar().setValue(GetHScrollValueFromPosition(i));
				Prop.xSetting = i + 1;
			}
		}
	}

	/**
	 * Counts whole columns covered by the horizontal value: widths 80 and 60 give 1 for value 100
	 * and 2 for value 140.
	 */
	@Override
	public int GetHPos()
	{
		int i = 0;
		int j = 0;
		int k = 0;
		int l = 0;

		if (myScroller != null && myScroller.getHorizontalScrollBar() != null)
		{
			i = myScroller.getHorizontalScrollBar().getValue();
			for (k = 0; k < Prop.NumOfCols; k++)
			{
				l = CApplications.getRealSize(Prop.ColWidth[k]);
				if (i - l < 0)
				{
					break;
				}
				i -= l;
				j++;
			}
		}
		return j;
	}

	/**
	 * Handles a press: hides datatips, finds the cell under the pointer and, by cell type, follows
	 * a link, sends a tree-node selection, draws a pressed check box or moves through the
	 * selection states. The document then records this object and cell as selected, except after a
	 * cached selection or a shift extension, and the base class gets the press.
	 */
	public void mouseDown(MouseEvent me)
	{
		m_hasClicked = true;
		
		if(Prop.GetShowDatatips())
		{
			doc.HideDatatip(this);
		}
		
		Rectangle cellRect = new Rectangle(0, 0, 1, 1);
		int cx;
		int cy;
		boolean repaint = false;
		boolean validpositioning = true;

		int x = me.getX();
		int y = me.getY();

		if (isEventHandlingOk())
		{
			java.awt.Point myPoint = PosToCell(x, y);

			if (myPoint != null && myPoint.x >= 0 && myPoint.y >= 0)
			{
				cellRect = getCellRect(myPoint);
			}

			if (Prop.BaseType == 393219)
			{
				// Base type 393219 reacts only to presses within 7 pixels of the cell centre,
				// redrawing the cell at once with the pressed flag; the value toggles on release.
				if (Prop.editEnabled && Prop.selectionEnabled && myPoint != null && myPoint.x >= 0 && myPoint.y >= 0)
				{
					cx = cellRect.x + (CApplications.getRealSize(Prop.ColWidth[myPoint.x])) / 2;
					cy = cellRect.y + (CApplications.getRealSize(Prop.RowHeight)) / 2;
					if ((x > (cx - 7)) && (x < (cx + 7)) && (y > (cy - 7)) && (y < (cy + 7)))
					{
						Graphics gfx = getGraphics();

						if (gfx != null)
						{
							Graphics cellGfx = gfx.create(cellRect.x, cellRect.y, cellRect.width, cellRect.height);

							if (cellGfx != null)
							{
								cellGfx.setColor(Prop.Backcolor);
								CApplications.DrawCellText(cellGfx, myPoint.y, myPoint.x, Cont.Content[myPoint.y][myPoint.x], this, true, 0, null, TEDisplayRectParam.EIgnoreDisplayRect, app.GetTextrenderingHint());
								cellGfx.dispose();
							}
							gfx.dispose();
						}
					}
				}
			}
			else
			{
				if (myPoint != null && myPoint.x >= 0 && myPoint.y >= 0)
				{
					if (Cont.Content != null)
					{
						switch (Cont.Content[myPoint.y][myPoint.x].Typ)
						{
						case 4:
							if (Cont.Content[myPoint.y][myPoint.x].ImageData != null
									|| (Cont.Content[myPoint.y][myPoint.x].Link.DisplayRect != null && CApplications.PointInRect(Cont.Content[myPoint.y][myPoint.x].Link.DisplayRect, x, y, false)))
							{
								// A link cell navigates when it shows an image or the press lies
								// inside the text rectangle saved by bufferPaint; the selection is
								// cleared.
								Cont.Content[myPoint.y][myPoint.x].Link.Navigate(171);
								selectedCell = null;
								resetSelectedCells();
							}
							break;

						case 9:
						case 10:
						case 11:
							// Tree cells send a node selection with one-based row and column,
							// except in tree mode when HierSelState is not 1.
							if (Prop.multiDim && Prop.HierSelState != 1)
							{
								break;
							}
							doc.doThreadProcessEvent(new CSelectNodeEvent(app.GetSessionID(), doc.getDocName(), Prop.ID, false, "0", myPoint.y + 1, myPoint.x + 1, false, app));
							break;

						default:
							switch (state)
							{

							case 0:
								if (Prop.selectionEnabled)
								{
									// With event 2 defined the selection is cached on the main
									// panel and the state stays 0.
									if (isEventDefined(2))
									{
										doc.GetMainPanel().setCachedSelObject(doc, this, myPoint);
										repaint = true;
										setState(0);
										setSelectedCell(myPoint);
										validpositioning = false;
										break;
									}
									else
									{
										// Otherwise the cell becomes selected in state 1, or goes
										// straight to state 2 when direct editing is on and the
										// table is editable.
										state = 1;
									}

									if (app.getDirectEditing())
									{
										if (Prop.editEnabled)
										{
											state = 2;
										}
									}

									// shift key held
									if ((me.getModifiers() & 1) != 0 && Prop.BaseType != 262147)
									{
										if (doc.GetSelectedObject() == this)
										{
											AdjustSelectedCells(myPoint);
											validpositioning = false;
										}
									}
									repaint = true;
									break;
								}
								else if (Prop.multiDim)
								{
									if (Prop.HierSelState == 1)
									{
										if (isEventDefined(2))
										{
											doc.doThreadProcessEvent(new CSelectNodeEvent(app.GetSessionID(), doc.getDocName(), Prop.ID, false, "0", myPoint.y + 1, myPoint.x + 1, false, app));
										}
									}
								}
								break;

							case 1:
								// A second press on the selected cell arms editing; the editor
								// opens on release.
								if (myPoint.equals(selectedCell))
								{
									if (Prop.editEnabled)
									{
										state = 2;
									}
									break;
								}

								// shift key held
								if ((me.getModifiers() & 1) != 0 && Prop.BaseType != 262147
										&& doc.GetSelectedObject() == this)
								{
									AdjustSelectedCells(myPoint);
									validpositioning = false;
									break;
								}

								repaint = true;
								break;

							// While editing, a press on another cell commits the text and clears
							// the state.
							case 3:
								if (!(myPoint.equals(selectedCell)))
								{
									removeEditBox(0, true);
									state = 0;
								}
								break;

							default:
								break;
							}
							break;
						}
					}
				}
			}

			if (validpositioning)
			{
				doc.setSelectedObject(this, myPoint);
			}

			if (repaint)
			{
				repaint();
			}

			MouseDown(me, x, y);
		}
		else
		{
			// With application state 2 the press goes to the document instead.
			if (app.GetState() == 2)
			{
				doc.mouseDown(me);
			}
		}
	}

	/**
	 * Clears the shift selection; the single selected cell is kept.
	 */
	public void resetSelectedCells()
	{
		m_selectedCellsRect = null;
		m_currentPos = null;
	}

	/**
	 * Handles a release only when this object got the press. On the selected cell it toggles a
	 * base type 393219 check box or opens the editor for state 2; elsewhere it extends a shift
	 * selection or clears the selection. Exceptions are traced and rethrown wrapped.
	 */
	public void mouseUp(MouseEvent me)
	{
		try 
		{
			m_hasClicked = true;
			
			if(Prop.GetShowDatatips())
			{
				doc.HideDatatip(this);
			}
	
			// Skipped when event handling is blocked, unless the application is in state 4 on an
			// object that is neither base type 393219 nor defines event 11.
			if (!isEventHandlingOk() && 
					(BaseType == 393219 || isEventDefined(11) || app.GetState() != 4))
			{
				CTraceManager.TraceMsg("CTableObject.mouseUp ignored: EventHandling not ok");
			}
			else 
			{
				int x = me.getX();
				int y = me.getY();
	
				if (doc.getMouseDownObject() == this)
				{
					MouseUp(me, x, y);
	
					java.awt.Point myPoint = PosToCell(x, y);
	
					if (myPoint != null && myPoint.x >= 0 && myPoint.y >= 0 && myPoint.equals(selectedCell))
					{
						Rectangle cellRect = getCellRect(myPoint);
	
						if (BaseType == 393219)
						{
							if (Prop.editEnabled && Prop.selectionEnabled)
							{
								int cx = cellRect.x + (CApplications.getRealSize(Prop.ColWidth[selectedCell.x])) / 2;
								int cy = cellRect.y + (CApplications.getRealSize(Prop.RowHeight)) / 2;
								if ((x > (cx - 7)) && (x < (cx + 7)) && (y > (cy - 7)) && (y < (cy + 7)))
								{
									String tcont;
									// An empty value, or one starting with 0 that parses to zero,
									// becomes 1; anything else becomes 0.
									if (Cont.Content[selectedCell.y][selectedCell.x].Text == null ||
										(Cont.Content[selectedCell.y][selectedCell.x].Text.charAt(0) == '0' && Double.valueOf(Cont.Content[selectedCell.y][selectedCell.x].Text).intValue() == 0))
									{
										tcont = new String("1"); //$NON-NLS-1$
									}
									else
									{
										tcont = new String("0"); //$NON-NLS-1$
									}
	
									// Local input changes the cell and queues the change;
									// otherwise the cell keeps its value and an input event
									// carries the new one.
									if (Prop.localInput)
									{
										Cont.Content[myPoint.y][myPoint.x].Text = tcont;
									}
	
									Graphics gfx = getGraphics();
	
									if (gfx != null)
									{
										Graphics cellGfx = gfx.create(cellRect.x, cellRect.y, cellRect.width, cellRect.height);
	
										if (cellGfx != null)
										{
											cellGfx.setColor(Prop.Backcolor);
											CApplications.DrawCellText(cellGfx, myPoint.y, myPoint.x, Cont.Content[myPoint.y][myPoint.x], this, false, 0, null, TEDisplayRectParam.EIgnoreDisplayRect, app.GetTextrenderingHint());
											cellGfx.dispose();
										}
										gfx.dispose();
									}
	
									if (!Prop.localInput)
									{
										doc.doThreadProcessEvent(new CInputEvent(app.GetSessionID(), doc.getDocName(), Prop.ID, false, tcont, myPoint.x, myPoint.y, 0, app));
									}
									else
									{
										doc.GetMainPanel().addLocalInput(new CInputInfo(doc.getDocName(), Prop.ID, myPoint.x, myPoint.y, tcont));
									}
								}
							}
						}
						else
						{
							switch (state)
							{
	
							// The release after an arming press opens the editor with the cell's
							// content; a table that is not editable drops back to state 0.
							case 2:
								if (Prop.editEnabled)
								{
									setEditBox(selectedCell, null);
								}
								else
								{
									state = 0;
								}
								break;
							default:
								if (selectedCell != null)
								{
									repaint();
								}
								break;
							}
						}
					}
					else
					{
						// shift key held
						if ((me.getModifiers() & 1) != 0 && Prop.BaseType != 262147)
						{
							// A shift release extends the selection to the released cell.
							AdjustSelectedCells(myPoint);
						}
						else
						{
							resetSelectedCells();
							state = 0;
							repaint();
						}
					}
				}
			}
		} 
		catch(Exception e) 
		{
			CTraceManager.TraceException(e);
			throw new CWrappedException("Exception in CTableObject.mouseUp", e);			
		}
	}

	/**
	 * Removes the edit box and commits or discards the edited text.
	 *
	 * @param ekey key that ended the editing, 0 if none
	 * @param commitText true to take over the edited text
	 */
	void removeEditBox(int ekey, boolean commitText)
	{
		// Does nothing without a selected cell; negative cell coordinates turn committing off.
		if (selectedCell != null)
		{
			state = 0;

			Vector newVek = new Vector(3);
			String Content = null;
			java.awt.Point myPoint = new java.awt.Point(0, 0);

			if (myScroller != null)
			{
				if (myScroller.getHorizontalScrollBar() != null)
				{
					myPoint.x = myScroller.getHorizontalScrollBar().getValue() / myScroller.getHorizontalScrollBar().getUnitIncrement();
				}
			}
			if (myScroller != null)
			{
				if (myScroller.getVerticalScrollBar() != null)
				{
					myPoint.y = myScroller.getVerticalScrollBar().getValue() / myScroller.getVerticalScrollBar().getUnitIncrement();
				}
			}

			//check position -> wrong location?
			if (selectedCell.y < 0 || selectedCell.x < 0)
			{
				commitText = false;
			}

			if (EditField != null)
			{
				if (commitText)
				{
					// Except for passwords, trailing carriage returns, line feeds and spaces are
					// trimmed.
					if (!Prop.PasswordFlag)
					{
						char[] trimChar = new char[3];
						trimChar[0] = '\r';
						trimChar[1] = '\n';
						trimChar[2] = ' ';
						Content = CStringTools.TrimString(EditField.getText(), trimChar, CStringTools.TETrimType.EEnd);
					}
					else
					{
						Content = EditField.getText();
					}

					// Committed text always turns the cell into a text cell, type 2.
					Cont.Content[selectedCell.y][selectedCell.x].Typ = 2;
					Cont.Content[selectedCell.y][selectedCell.x].Text = Content;
				}
				if (scrollingResult != null)
				{
					remove(scrollingResult);
				}
				else
				{
					remove(EditField);
				}
				EditField = null;
				scrollingResult = null;
				editFieldtype = false;
			}
			app.GetMainPanel().setEditField(null);
			// Replaces the application state 2 that setEditBox set.
			app.setState(-2);

			if (Content != null)
			{
				if (!Prop.localInput)
				{
					int hPositionOfTable = GetTableHPos();
					int vPositionOfTable = GetTableVPos();
	
					// The event reports the edited cell, so it is captured before Enter or Tab
					// move the selection.
					xPos = selectedCell.x;
					yPos = selectedCell.y;
					
					newVek.addElement(String.valueOf(selectedCell.y));
					newVek.addElement(String.valueOf(selectedCell.x));
					newVek.addElement(String.valueOf(ekey));
					
					
					// Enter moves down and wraps to the top of the next column, staying on the
					// last cell at the end: with 3 rows and 2 columns, (0, 2) goes to (1, 0) and
					// (1, 2) stays.
					if ((ekey) == 10)
					{
						resetSelectedCells();
						selectedCell.y = selectedCell.y + 1;
						if (selectedCell.y >= Prop.NumOfRows)
						{
							selectedCell.x = selectedCell.x + 1;
							if (selectedCell.x >= Prop.NumOfCols)
							{
								selectedCell.x = Prop.NumOfCols - 1;
								selectedCell.y = Prop.NumOfRows - 1;
							}
							else
							{
								selectedCell.y = 0;
							}
							m_oldvpos = selectedCell.y;
							SetTableVPos(selectedCell.y);
							SetTableHPos(selectedCell.x);
							CheckDependingonHScroller();
						}
						else
						{
							SetTableVPos(selectedCell.y);
							CheckDependingonVScroller();
						}
					}
	
					// Tab moves right and wraps to the start of the next row, staying on the last
					// cell at the end.
					if ((ekey) == 9)
					{
						resetSelectedCells();
						selectedCell.x = selectedCell.x + 1;
						if (selectedCell.x >= Prop.NumOfCols)
						{
							selectedCell.y = selectedCell.y + 1;
							if (selectedCell.y >= Prop.NumOfRows)
							{
								selectedCell.y = Prop.NumOfRows - 1;
								selectedCell.x = Prop.NumOfCols - 1;
							}
							else
							{
								selectedCell.x = 0;
							}
	
							SetTableHPos(selectedCell.x);
							SetTableVPos(selectedCell.y);
							CheckDependingonVScroller();
						}
						else
						{
							SetTableHPos(selectedCell.x);
							CheckDependingonHScroller();
						}
					}
					
					// Update cached scroll events only when the position of the table has changed.
					int newHPosition = GetTableHPos();
					int newVPosition = GetTableVPos();
					
					if( (newVPosition == vPositionOfTable) && (newHPosition == hPositionOfTable) )
					{
						CTraceManager.TraceMsg("scroll position not changed in removeEditBox, update not needed");
					}
					else
					{
						doc.updateCachedScrollEvents(this, newVPosition, newHPosition);
					}
					
					//crypt password string
					if (Prop.PasswordFlag)
					{
						// Only the event carries the encoded password; the cell keeps the plain
						// text.
						Content = CApplications.EncodePassword(Content);
					}
	
					doc.doThreadProcessEvent(new CInputEvent(app.GetSessionID(), doc.getDocName(), Prop.ID, false, Content, xPos, yPos, ekey, app));
				}
				else
				{
					doc.GetMainPanel().addLocalInput(new CInputInfo(doc.getDocName(), Prop.ID, selectedCell.x, selectedCell.y, Content));
					repaint();
				}
			}
			// A closing key re-selects the cell and is replayed to the document as a key press,
			// except Tab and committed Enter, which were applied above; delayed repaint brackets
			// the replay for server-bound input.
			if (ekey > 0)
			{
				state = 1;
				if (!Prop.localInput)
				{
					doc.GetMainPanel().SetDelayedRepaint(true);
				}
				if (ekey != 10 && ekey != 9 || (ekey == 10 && (!commitText || Prop.localInput)))
				{
					KeyEvent ke = new KeyEvent(this, KeyEvent.KEY_PRESSED, 0, 0, ekey, (char) ekey);
					doc.keyDown(ke);
				}
				doc.GetMainPanel().SetDelayedRepaint(false);
			}
		}
	}

	/**
	 * Opens an editor over cell p unless a popup is open or the dialog sheet blocks events. A null
	 * s4 loads the cell value with all text selected, otherwise s4 is the initial text. The editor
	 * is a scrolling area for text objects, a password field, or a field or area chosen by
	 * ShowMultiline; the application state becomes 2 and this object's state 3.
	 */
	void setEditBox(java.awt.Point p, String s4)
	{
		if (app.GetMainPanel().getPopupObject() == null)
		{
			if (app.IsDialogSheetEventHandlingOk(doc))
			{
				String content = null;
				Rectangle bounds;
				boolean ekey = false;
	
				if (!Prop.PasswordFlag)
				{
					CTraceManager.TraceMsg("Content start: " + s4); //$NON-NLS-1$
				}
	
				bounds = getCellRect(p);
				bounds.width--;
				bounds.height--;
				java.awt.Point myPoint = new java.awt.Point(0, 0);
	
				if (myScroller != null && myScroller.getHorizontalScrollBar() != null)
				{
					myPoint.x = myScroller.getHorizontalScrollBar().getValue() / myScroller.getHorizontalScrollBar().getUnitIncrement();
				}
				if (myScroller != null && myScroller.getVerticalScrollBar() != null)
				{
					myPoint.y = myScroller.getVerticalScrollBar().getValue() / myScroller.getVerticalScrollBar().getUnitIncrement();
				}
				
				if (s4 == null)
				{
					// Numbers are shown through GetEditText; text loses its number-format prefix
					// and postfix, so "$12" with prefix "$" edits as "12".
					if (Cont.Content[p.y][p.x].Typ == 1)
					{
						content = GetEditText(String.valueOf(Cont.Content[p.y][p.x].Zahl));
					}
					else
					{
						content = Cont.Content[p.y][p.x].Text;
						
						CNumberFormat numberFormat = Prop.GetNumberFormat(p.x, p.y);
						if(content != null && numberFormat != null)
						{
							if(!CStringTools.IsNullOrEmpty(numberFormat.prefix) && content.startsWith(numberFormat.prefix))
							{
								content = content.substring(numberFormat.prefix.length());
							}
							if(!CStringTools.IsNullOrEmpty(numberFormat.postfix) && content.endsWith(numberFormat.postfix))
							{
								content = content.substring(0, content.lastIndexOf(numberFormat.postfix));
							}
						}
					}
				}
	
				if (Prop.TextObjectFlag)
				{
					// large text fields
					EditField = new CInputArea(this);
					scrollingResult = new JScrollPane(EditField);
					ekey = true;
				}
				else if (Prop.PasswordFlag)
				{
					EditField = new CPasswordField(this);
				}
				else
				{
					if (ShowMultiline(content, bounds))
					{
						EditField = new CInputArea(this);
					}
					else
					{
						EditField = new CInputField(this);
					}
					scrollingResult = new JScrollPane(EditField);
					scrollingResult.setBorder(null);
					scrollingResult.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
					scrollingResult.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
					ekey = true;
					editFieldtype = true;
				}
				EditField.setFont(Prop.commonFont);
	
				// A transparent table edits on a white background.
				if (!Prop.Transparent)
				{
					EditField.setBackground(Prop.Backcolor);
				}
				else
				{
					EditField.setBackground(Color.white);
				}
	
				EditField.setForeground(Prop.Textcolor);
	
				if (Prop.PasswordFlag)
				{
					if(EditField instanceof CPasswordField)
					{
						((CPasswordField)EditField).setEchoChar('*');
					}
				}
				// Editors built with a scroll pane are added through it; the password field is
				// added directly.
				if (ekey)
				{
					add(scrollingResult, bounds);
				}
				else
				{
					add(EditField, bounds);
				}
	
				if (s4 == null)
				{
					EditField.setText(content);
					EditField.selectAll();
				}
				else
				{
					EditField.setText(s4);
					// The typed character seeds the text; m_firstChar lets
					// RemoveFirstCharIfDuplicated drop a repeat of it.
					m_firstChar = true;
				}
				app.GetMainPanel().setEditField(EditField);
	
				// With event 11 defined and server-bound input, an input-init event is processed
				// right after the editor takes focus.
				if (isEventDefined(11) && !Prop.localInput)
				{
					app.setState(2);
					state = 3;
					EditField.requestFocus();
					doc.doProcessEvent(new CInputInitEvent(app.GetSessionID(), doc.getDocName(), Prop.ID, true, selectedCell.y, selectedCell.x, s4, app));
				}
				else
				{
					app.setState(2);
					state = 3;
					EditField.requestFocus();
				}
				app.doDynaValidate();
				validate();
				if (EditField != null && !Prop.PasswordFlag)
				{
					CTraceManager.TraceMsg("Content Editfield: " + EditField.getText()); //$NON-NLS-1$
				}
			}
		}
	}

	/**
	 * Removes trailing zeros after a decimal point or comma, then a trailing point or comma, and
	 * passes the result to ChangeDecimalPoint. "12.500" becomes "12.5" and "3.000" becomes "3";
	 * text without a point or comma is kept as is.
	 */
	public String GetEditText(String str)
	{
		int lastKept = 0;

		String edittext = CApplications.getNoEString(str);

		if (edittext.indexOf(".") != -1 || edittext.indexOf(",") != -1) //$NON-NLS-1$ //$NON-NLS-2$
		{
			// strip trailing zeros
			lastKept = edittext.length() - 1;

			while (edittext.charAt(lastKept) == '0')
			{
				lastKept--;
			}

			if (lastKept > 0)
			{
				if (edittext.charAt(lastKept) == '.')
				{
					lastKept--;
				}
				if (lastKept > 0)
				{
					if (edittext.charAt(lastKept) == ',')
					{
						lastKept--;
					}
				}
			}

			// substring counts chars beginning from 0
			if (lastKept != edittext.length() - 1)
			{
				edittext = edittext.substring(0, lastKept + 1);
			}
		}

		return CApplications.ChangeDecimalPoint(edittext);
	}

	/**
	 * Sets the cursor for the cell under the pointer: hand cursor for hand-cursor objects and over
	 * a link image or link text rectangle, otherwise the default. Datatips are checked only when
	 * the move does not directly follow a press, release or enter.
	 */
	public void mouseMove(MouseEvent me)
	{
		java.awt.Point cellDown;

		if (app.IsEventHandlingOk(doc))
		{
			cellDown = PosToCell(me.getX(), me.getY());

			int cursorType = app.GetAppDefaultCursor();
			if(m_isHandCursor)
			{
				cursorType = Cursor.HAND_CURSOR;
			}
			if (cellDown != null && cellDown.x >= 0 && cellDown.y >= 0 && Cont.Content != null)
			{
				// Check for a link is in the selected cell
				CDMField theField = Cont.Content[cellDown.y][cellDown.x];
				if (theField.Link != null && (theField.ImageData != null ||
						((theField.Link.DisplayRect != null && CApplications.PointInRect(theField.Link.DisplayRect, me.getX(), me.getY(), false)))))
				{
					cursorType = Cursor.HAND_CURSOR;
				}

				app.SetCurrentCursorProperty(cursorType);

				if (GetProp().GetShowDatatips() && !m_hasClicked)
				{
					CheckAndShowDatatips(theField, new CPoint(cellDown.x, cellDown.y));
				}
			}

			m_hasClicked = false;
		}
	}
	
	/**
	 * Shows a datatip with the cell text when it does not fit the cell, for five base types only.
	 * Width comes from CalculateCellWidthForDrawText and height from the row height, less 17
	 * pixels when a horizontal bar shows; wrap modes 0 and 2 test the wrapped text against both,
	 * other modes only the single-line width.
	 */
	private void CheckAndShowDatatips(CDMField cellField, CPoint cell)
	{
		
		int type = getBaseType();
		boolean showMouseTracker = type == 3 || type == 131075 || type == 65539
                                || type == 262147 || type == 196611;

		if(showMouseTracker)
		{
			String tracker = cellField.toString();
			int xPos = 0;
			CPoint displayScrollShift = GetScrollShiftForDatatip();
			CPoint cellForCalculation = new CPoint(cell);
			cellForCalculation.Offset(-displayScrollShift.GetX(), -displayScrollShift.GetY());
			// The scroll shift is (0, 0), so x sums all columns left of the cell and y is the row
			// index times the row pixel height.
			for (int col = displayScrollShift.GetX(); col < cell.GetX(); col++)
			{
				xPos += CApplications.getRealSize(GetProp().GetColWidthAt(col));
			}
			int width = CApplications.CalculateCellWidthForDrawText(cell.GetX(), this, 0);
			int height = CApplications.getRealSize(GetProp().RowHeight);
			
			if(IsHScrollBarVisible())
			{
				height -= 17;
			}
			
			CFont cellFont = GetProp().GetCellFont(cell.GetX(), cell.GetY(), CObjProp.TECellFormatFallback.EFallbackObjectFont);
			CGraphics graphicsForMeasure = CGraphics.GetGraphicsFromPlatformControl(this, app.GetTextrenderingHint());

			boolean tooltipsNeeded = false;
            if (GetProp().getWordWrapMode() == 0 || GetProp().getWordWrapMode() == 2)
            {
                tooltipsNeeded = !graphicsForMeasure.CheckStringSize(tracker, cellFont, new CSize(width, height));
            }
            else
            {
                CSize stringSize = graphicsForMeasure.MeasureString(tracker, cellFont);
                if (stringSize.GetWidth() > width) {
                    tooltipsNeeded = true;
                }
            }

            if(tooltipsNeeded)
			{
				CPoint ralriRexTooltipPosition = new CPoint(xPos, cellForCalculation.GetY() * CApplications.getRealSize(GetProp().RowHeight));
				// Word breaking needs wrap mode 0 and a cell taller than 1.2 font heights, more
				// than 18 pixels for a 15-pixel font; the tip then has a fixed width of the
				// longest word, capped at the screen width minus 17 and at least the cell width.
				// Otherwise its height is fixed to the cell height.
				boolean wordBreakEnabled = ((GetProp().getWordWrapMode() == 0) && 
						                    (height > CMath.Round(1.2 * cellFont.GetHeight())));

				TEDatatipSizeMode sizeMode = TEDatatipSizeMode.EAutoSize;
				int sizeSpecifier = 0;
				if(wordBreakEnabled)
				{
					// the width of the tooltip is fixed
					sizeMode = TEDatatipSizeMode.EFixedWidth;
					final int wordWidth = graphicsForMeasure.GetMaxWordWidth(tracker, cellFont);
					final int scrollbarPixel = 17;
					final int maxDatatipWidth = CGraphics.GetPrimaryScreenSize().GetWidth() - scrollbarPixel;
					sizeSpecifier = wordWidth > maxDatatipWidth ? maxDatatipWidth : wordWidth;
					sizeSpecifier = CMath.Max(sizeSpecifier, width);
				}
				else{
					// the height of the tooltip is fixed
					sizeMode = TEDatatipSizeMode.EFixedHeight;
					sizeSpecifier = height;
				}
				doc.ShowDatatip(this, ralriRexTooltipPosition, tracker, sizeMode, sizeSpecifier, cellFont);
			}
			else
			{
				doc.HideDatatip(this);
			}
		}
	}
	
	/**
	 * Returns the CheckStringSize result for the text in the given bounds under wrap modes 0 and
	 * 2, and false under any other mode.
	 */
	private boolean ShowMultiline(String txt, Rectangle r)
	{
		CGraphics gfx = CGraphics.GetGraphicsFromPlatformControl(this, app.GetTextrenderingHint());
		
		boolean multiline = false;

        final CFont font = new CFont(Prop.commonFont);

        if (GetProp().getWordWrapMode() == 0 || GetProp().getWordWrapMode() == 2)
        {
            multiline = gfx.CheckStringSize(txt, font, new CSize(r.width, r.height));
        }

		return multiline;
	}
	
	/**
	 * Events are handled outside application states 2, 3, 4 and 5, while no document is opening
	 * and the dialog sheet allows them.
	 */
	protected boolean isEventHandlingOk()
	{
		int appState = app.GetState();
		if (appState != 3 && appState != 4 && appState != 2 && 
			!app.GetOpenDocFlag() && app.IsDialogSheetEventHandlingOk(doc) && appState != 5)
		{
			return true;
		}
		return false;
	}

	private void mouseExit(MouseEvent me)
	{
		// Leaving restores the default cursor.
		if (app.IsEventHandlingOk(doc))
		{
			int x = me.getX();
			int y = me.getY();
			app.SetCurrentCursorProperty(app.GetAppDefaultCursor());
			MouseExit(me, x, y);
		}
	}

	private void mouseEnter(MouseEvent me)
	{
		// Entering counts as a click, so the first move inside shows no datatip.
		m_hasClicked = true;
		
		if (isEventHandlingOk())
		{
			int x = me.getX();
			int y = me.getY();
			MouseEnter(me, x, y);
		}
	}

	/**
	 * Handles a key for this table. Keys without a character use their key code, with the arrow
	 * codes mapped to internal ones. Only shift plus an arrow in state 1 is handled here, by
	 * moving the far corner of the multi-selection within the table and scrolling it into view;
	 * other keys go to the int overload, shift-Tab as c_TabWithShift.
	 */
	public boolean doKeyDown(KeyEvent keyEvent, boolean insetted)
	{
		if (keyEvent != null)
		{
			int keyCode = keyEvent.getKeyChar();
			if (keyCode > 65000)
			{
				// map the arrow keys to the internal key codes
				keyCode = keyEvent.getKeyCode();
				// 37 to 40 are the KeyEvent codes for left, up, right and down, so 1004 is up,
				// 1005 down, 1006 left and 1007 right.
				if (keyCode == 39) keyCode = 1007;
				if (keyCode == 37) keyCode = 1006;
				if (keyCode == 38) keyCode = 1004;
				if (keyCode == 40) keyCode = 1005;
			}

			if (state != 1 || BaseType == 393219)
			{
				return doKeyDown(keyCode, insetted);
			}

			// without the shift key no multiple selection
			if ((keyEvent.getModifiers() & 1) == 0 || Prop.BaseType == 262147)
			{
				return doKeyDown(keyCode, insetted);
			}

			// The moving corner starts at the selected cell on the first shift move.
			if(m_currentPos == null)
			{
				m_currentPos = new java.awt.Point(selectedCell);
			}

			boolean resetScrollBar=false;
			
			switch (keyCode)
			{
			case 9:
				return doKeyDown(CConstants.c_TabWithShift, insetted);
			case 1004:
				m_currentPos.y = m_currentPos.y - 1;
				if (m_currentPos.y < 0)
				{
					//not enough rows
					m_currentPos.y = 0;
				}
				else
				{
					resetScrollBar = true;
				}
				break;
			case 1007:
				m_currentPos.x = m_currentPos.x + 1;
				if (m_currentPos.x >= Prop.NumOfCols)
				{
					//not enough columns
					m_currentPos.x = m_currentPos.x - 1;
				}
				else
				{
					resetScrollBar = true;
				}
				break;
			case 1005:
				m_currentPos.y = m_currentPos.y + 1;
				if (m_currentPos.y >= Prop.NumOfRows)
				{
					//not enough rows
					m_currentPos.y = m_currentPos.y - 1;
				}
				else
				{
					resetScrollBar = true;
				}
				break;
			case 1006:
				m_currentPos.x = m_currentPos.x - 1;
				if (m_currentPos.x < 0)
				{
					//not enough columns
					m_currentPos.x = 0;
				}
				else
				{
					resetScrollBar = true;
				}
				break;
			default:
				return doKeyDown(keyCode, insetted);
			}
			// The view and dependent tables follow only when the corner actually moved.
			if (resetScrollBar)
			{
				switch (keyCode)
				{
					case 1004:
					case 1005:
						SetTableVPos(m_currentPos.y);
						CheckDependingonVScroller();
						break;
					case 1006:
					case 1007:
						SetTableHPos(m_currentPos.x);
						CheckDependingonHScroller();
						break;
					default:
						break;
				}
			}

			// Set horizontal position of text field to its maximum so that the text
			// which resides in the field is shown properly
			if(scrollingResult != null && editFieldtype && Prop.TextObjectFlag)
			{
				JScrollBar scrollbar = scrollingResult.getHorizontalScrollBar();
				int max = scrollbar.getMaximum();
				scrollingResult.getHorizontalScrollBar().setValue(max);
			}

			AdjustSelectedCells();
		}

		return true;
	}

	/**
	 * Moves the selected cell in state 1: left and shift-Tab, right and Tab, up, and down and
	 * Enter. Without insetted a move past an edge returns false; with insetted it wraps to the
	 * other side and steps to the neighbouring row or column. Other keys open the editor on
	 * editable tables; the result is true in every other case, also outside state 1.
	 */
	public boolean doKeyDown(int keyCode, boolean insetted)
	{
		boolean moveCursor = false;
		if (state == 1 && BaseType != 393219)
		{
			if (!insetted)
			{
				// When the object defines event 0 and input is server-bound, a navigation key
				// first sends an empty input for the cell it leaves, once until the delayed
				// repaint flag is cleared.
				for (int it = 0; it < Prop.NumOfIDEvents; it++)
				{
					if (Prop.IDEvents[it] == 0)
					{
						if (!Prop.localInput)
						{
							switch (keyCode)
							{
							case 9:
							case 1004:
							case 1005:
							case 1006:
							case 1007:
								if (!doc.GetMainPanel().getDelayedRepaint())
								{
									moveCursor = true;
									doc.GetMainPanel().SetDelayedRepaint(true);
									sendEmptyInput(keyCode);
								}
								break;
							default:
								break;
							}
						}
						break;
					}
				}
			}

			switch (keyCode)
			{
			case 1006:
			case CConstants.c_TabWithShift:
				resetSelectedCells();
				if (selectedCell != null)
				{
					selectedCell.x = selectedCell.x - 1;
					if (selectedCell.x < 0)
					{
						if (!insetted)
						{
							return false;
						}
						selectedCell.x = Prop.NumOfCols - 1;
						SetTableHPos(selectedCell.x);
						selectedCell.y = selectedCell.y - 1;
						if (selectedCell.y < 0)
						{
							selectedCell.y = Prop.NumOfRows - 1;
						}

						SetTableVPos(selectedCell.y);
					}
					else
					{
						SetTableHPos(selectedCell.x);
						CheckDependingonHScroller();
					}
				}
				moveCursor = true;
				break;

			case 9:
			case 1007:
				resetSelectedCells();
				if (selectedCell != null)
				{
					selectedCell.x = selectedCell.x + 1;
					if (selectedCell.x >= Prop.NumOfCols)
					{
						if (!insetted)
						{
							return false;
						}
						selectedCell.x = 0;
						SetTableHPos(selectedCell.x);
						selectedCell.y = selectedCell.y + 1;
						if (selectedCell.y >= Prop.NumOfRows)
						{
							selectedCell.y = 0;
						}
						SetTableVPos(selectedCell.y);
					}
					else
					{
						SetTableHPos(selectedCell.x);
						CheckDependingonHScroller();
					}
				}
				moveCursor = true;
				break;

			case 1004:
				resetSelectedCells();
				if (selectedCell != null)
				{
					selectedCell.y = selectedCell.y - 1;
					if (selectedCell.y < 0)
					{
						if (!insetted)
						{
							return false;
						}
						selectedCell.y = Prop.NumOfRows - 1;
						SetTableVPos(selectedCell.y);
						selectedCell.x = selectedCell.x - 1;
						if (selectedCell.x < 0)
						{
							selectedCell.x = Prop.NumOfCols - 1;
						}

						SetTableHPos(selectedCell.x);
					}
					else
					{
						SetTableVPos(selectedCell.y);
						CheckDependingonVScroller();
					}
				}
				moveCursor = true;
				break;

			// Enter moves down like the down key, except when not insetted outside application
			// state 0 on a table other than base type 262147, where it only repaints; in state 0
			// it first sends an empty input.
			case 10:
				if (!insetted)
				{
					if (app.GetState() == 0)
					{
						if (!Prop.localInput && !doc.GetMainPanel().getDelayedRepaint())
						{
							doc.GetMainPanel().SetDelayedRepaint(true);
							sendEmptyInput(keyCode);
						}
					}
					else if (Prop.BaseType != 262147)
					{
						moveCursor = true;
						break;
					}
				}
				// fall through: the enter key moves down like the down key
			case 1005:
				resetSelectedCells();
				if (selectedCell != null)
				{
					selectedCell.y = selectedCell.y + 1;
					if (selectedCell.y >= Prop.NumOfRows)
					{
						if (!insetted)
						{
							return false;
						}
						selectedCell.y = 0;
						SetTableVPos(selectedCell.y);
						selectedCell.x = selectedCell.x + 1;
						if (selectedCell.x >= Prop.NumOfCols)
						{
							selectedCell.x = 0;
						}
						SetTableHPos(selectedCell.x);
					}
					else
					{
						SetTableVPos(selectedCell.y);
						CheckDependingonVScroller();
					}
				}
				moveCursor = true;
				break;

			default:
				if (Prop.editEnabled)
				{
					String s4 = null;
					char cbox = (char) keyCode;

					// Backspace opens an empty editor and a backtick opens one holding it; other
					// characters go through HandleKeyTyped.
					if (keyCode == KeyEvent.VK_BACK_SPACE)
					{
						s4 = ""; //$NON-NLS-1$
					}
					else if (cbox == '`')
					{
						s4 = "`"; //$NON-NLS-1$
					}

					if (s4 != null)
					{
						setState(3);
						setEditBox(selectedCell, s4);
					}
					else
					{
						HandleKeyTyped(cbox);
					}
				}
				break;
			}
		}
			
		// Set horizontal position of text field to its maximum so that the text
		// which resides in the field is shown properly	
		if(scrollingResult != null && editFieldtype && Prop.TextObjectFlag)
		{
			JScrollBar scrollbar = scrollingResult.getHorizontalScrollBar();
			int max = scrollbar.getMaximum();
			scrollingResult.getHorizontalScrollBar().setValue(max);
		}

		// After a move the table repaints and takes focus.
		if (moveCursor == true)
		{
			repaint();
			requestFocus();
		}

		return true;
	}

	/**
	 * Sends the literal text "null" for the selected cell together with the key code.
	 */
	public void sendEmptyInput(int keyCode)
	{
		if (selectedCell != null)
		{
			doc.doThreadProcessEvent(new CInputEvent(app.GetSessionID(), doc.getDocName(), Prop.ID, false, "null", //$NON-NLS-1$
					selectedCell.x, selectedCell.y, keyCode, app));
		}
	}

	/**
	 * Accepts a drop as a copy. An object reference becomes a drop event; text becomes a drop
	 * event when event 14 is defined, processed directly under the old threading model, and is
	 * otherwise pasted into the cells. Events carry one-based cells, or (0, 0) when the drop
	 * misses every row or column.
	 */
	@Override
	public void DragDrop(CDragDropEvent dde)
	{
		if (doc.IsEventHandlingOk())
		{
			dde.SetEffect(TEDragDropEffect.EDragDropEffect_COPY);

			IIDataObject dataObject = dde.GetDataObject();
			CPoint dropIn = dde.GetCoordinates();
			CPoint tPoint = new CPoint(PosToCell(dropIn.GetX(), dropIn.GetY()));
			java.awt.Point dropOut = null;

			Object content = dataObject.GetData(TEDataFlavor.EObjectRef);

			if ((tPoint.GetX() + 1) == 0 || (tPoint.GetY() + 1) == 0)
			{
				dropOut = new java.awt.Point(0, 0);
			}
			else
			{
				dropOut = new java.awt.Point(tPoint.GetX() + 1, tPoint.GetY() + 1);
			}
			if (content != null)
			{
				CDropEvent de = new CDropEvent(doc.GetAppNet().GetSessionID(), doc.GetDocName(), Prop.ID, false, content.toString(), dropOut.x, dropOut.y, null, doc.GetAppNet());

				doc.doThreadProcessEvent(de);
			}
			else
			{
				doc.GetMainPanel().InitDrop();

				if (isEventDefined(14))
				{
					Object s = dataObject.GetData(TEDataFlavor.EText);
					if (s != null)
					{
						CDropEvent de = new CDropEvent(doc.GetAppNet().GetSessionID(), doc.GetDocName(), Prop.ID, false, s.toString(), dropOut.x, dropOut.y, this, doc.GetAppNet());

						if (app.IsOldThreadingModelEnabled())
						{
							doc.DoProcessEvent(de);
						}
						else
						{
							doc.doThreadProcessEvent(de);
						}
					}
				}
				else
				{
					Object s = dataObject.GetData(TEDataFlavor.EText);
					if (s != null)
					{
						// The local paste starts at the zero-based cell under the drop point.
						SendDataToServer(s.toString(), tPoint);
					}
				}
			}
		}
		else
		{
			dde.SetEffect(TEDragDropEffect.EDragDropEffect_NONE);
		}
	}

	/**
	 * Offers copy when event 14 is defined, or when the table is selectable and editable and the
	 * data carries text; otherwise no effect.
	 */
	@Override
	public void DragEnter(CDragEnterEvent arg)
	{
		if (doc.IsEventHandlingOk())
		{
			if (isEventDefined(14))
			{
				arg.SetEffect(TEDragDropEffect.EDragDropEffect_COPY);
			}
			else
			{
				if (Prop.editEnabled && Prop.selectionEnabled)
				{
					Object s = arg.GetDataObject().GetData(TEDataFlavor.EText);
					if (s != null)
					{
						arg.SetEffect(TEDragDropEffect.EDragDropEffect_COPY);
					}
					else
					{
						arg.SetEffect(TEDragDropEffect.EDragDropEffect_NONE);
					}
				}
				else
				{
					arg.SetEffect(TEDragDropEffect.EDragDropEffect_NONE);
				}
			}
		}
		else
		{
			arg.SetEffect(TEDragDropEffect.EDragDropEffect_NONE);
		}
	}

	/**
	 * Same rule as DragEnter, checked again while the pointer moves.
	 */
	@Override
	public void DragOver(CDragOverEvent arg)
	{
		if (doc.IsEventHandlingOk())
		{
			if (isEventDefined(14))
			{
				arg.SetEffect(TEDragDropEffect.EDragDropEffect_COPY);
			}
			else
			{
				if (Prop.editEnabled && Prop.selectionEnabled)
				{
					Object s = arg.GetDataObject().GetData(TEDataFlavor.EText);
					if (s != null)
					{
						arg.SetEffect(TEDragDropEffect.EDragDropEffect_COPY);
					}
					else
					{
						arg.SetEffect(TEDragDropEffect.EDragDropEffect_NONE);
					}
				}
				else
				{
					arg.SetEffect(TEDragDropEffect.EDragDropEffect_NONE);
				}
			}
		}
		else
		{
			arg.SetEffect(TEDragDropEffect.EDragDropEffect_NONE);
		}
	}

	@Override
	public void DragStart(CDragStartEvent arg)
	{
		// Names this object as [title;OBJid] with the object-reference flavour, which a receiving
		// table's DragDrop sends on as a drop event.
		arg.SetDataObject("[" + GetDoc().getDocTitle() + ";OBJ" + Prop.ID + "]", TEDataFlavor.EObjectRef);
	}

	/**
	 * Scrolls the least needed to show row npos: below the view it becomes the last visible row,
	 * at or above the first visible row it becomes the first. With 10 visible rows and row 5
	 * first, row 15 makes row 6 first and row 3 makes row 3 first.
	 */
	public void SetTableVPos(int npos)
	{
		int steps = 10;
		int v;

		if (myScroller != null && myScroller.getVerticalScrollBar() != null)
		{
			// Visible rows from the viewport height, or the block increment while the viewport has
			// no height yet.
			if (myScroller.getViewport().getHeight() > 0)
			{
				steps = myScroller.getViewport().getHeight() / myScroller.getVerticalScrollBar().getUnitIncrement();
			}
			else
			{
				steps = myScroller.getVerticalScrollBar().getBlockIncrement();
			}

			if (myScroller.getHorizontalScrollBar() != null && Prop.RowHeight > 0)
			{
				// With a horizontal bar, visible rows are counted from the object height minus
				// that bar.
				steps = ((Prop.GetSize().GetHeight() - myScroller.getHorizontalScrollBar().getHeight()) * 100) / Prop.RowHeight;
			}

			v = myScroller.getVerticalScrollBar().getValue() / myScroller.getVerticalScrollBar().getUnitIncrement();

			if (npos >= v + steps)
			{
				myScroller.getVerticalScrollBar().setValue((npos - steps + 1) * myScroller.getVerticalScrollBar().getUnitIncrement());
				setvScrollValueChanged(npos - steps + 1, true);
				myScroller.repaint();
			}

			if (npos <= v)
			{
				myScroller.getVerticalScrollBar().setValue(npos * myScroller.getVerticalScrollBar().getUnitIncrement());
				setvScrollValueChanged(npos, true);
				myScroller.repaint();
			}
		}
	}

	private int GetTableHPos()
	{
		if (myScroller != null)
		{
			return GetTablePos(myScroller.getHorizontalScrollBar());
		}
		else
		{
			return 0;
		}
	}

	private int GetTableVPos()
	{
		if (myScroller != null)
		{
			return GetTablePos(myScroller.getVerticalScrollBar());
		}
		else
		{
			return 0;
		}
	}

	/**
	 * Rounds value over unit increment to the nearest whole row or column: 47 with increment 19
	 * gives 2; 0 without a bar or with a zero increment.
	 */
	private int GetTablePos(final JScrollBar scrollBar)
	{
		int pos = 0;

		if (scrollBar != null && scrollBar.getUnitIncrement() > 0)
		{
			// we calculate the number of the row or column, we do NOT work with pixels!!!
			pos = (int) CMath.Round((double) scrollBar.getValue() / (double) scrollBar.getUnitIncrement());
		}

		return pos;
	}
	
	/**
	 * Scrolls the least needed to show column pos, using pixel edges from widths divided by 100
	 * and a view narrowed by a visible vertical bar. Widths 80, 60 and 100, a view of 150 and
	 * column 0 first make column 2 first for pos 2.
	 */
	public void SetTableHPos(int pos)
	{
		int aw = 0;
		int unitIncrement;
		int dc = 0;
		int x = 0;
		int b = 0;
		int flag = 0;
		boolean changeScroller = true;

		if (myScroller != null)
		{
			if (myScroller.getHorizontalScrollBar() != null)
			{
				if (myScroller.getVerticalScrollBar() != null && myScroller.getVerticalScrollBar().isVisible())
				{
					x = myScroller.getVerticalScrollBar().getWidth();
				}

				for (flag = 0; flag <= pos; flag++)
				{
					b += Prop.GetColWidthAt(flag) / 100;
				}

				// first visible column
				unitIncrement = myScroller.getHorizontalScrollBar().getValue() / myScroller.getHorizontalScrollBar().getUnitIncrement();

				for (flag = 1; flag <= unitIncrement; flag++)
				{
					aw += Prop.GetColWidthAt(flag - 1) / 100;
				}

				// Each step moves the first visible column right and adds its width to the view's
				// left edge aw.
				while (b > aw + Prop.GetSize().GetWidth() - x)
				{
					aw += Prop.GetColWidthAt(unitIncrement + dc) / 100;
					dc += 1;
					changeScroller = false;
				}

				// left is the column's own left edge; stepping back stops once it is inside the
				// view and does not run after a move right.
				int left = b - (Prop.GetColWidthAt(pos) / 100);
				while (left < aw && changeScroller == true)
				{
					dc = dc - 1;
					aw -= Prop.GetColWidthAt(unitIncrement + dc) / 100;
				}

				if (dc != 0)
				{
					myScroller.getHorizontalScrollBar().setValue(GetHScrollValueFromPosition(unitIncrement + dc));
					sethScrollValueChanged(unitIncrement + dc, true);
					myScroller.repaint();
				}
			}
		}
	}

	/**
	 * Defines the rectangle of cells marked by a shift selection from the
	 * selected cell to the given position.
	 */
	private void AdjustSelectedCells(java.awt.Point currentPoint)
	{
		// Only the document's selected object keeps a multi-selection; any other clears it.
		if (doc.GetSelectedObject() == this)
		{
			if (m_selectedCellsRect == null)
			{
				m_selectedCellsRect = new Rectangle();
			}

			if (m_currentPos == null || !m_currentPos.equals(currentPoint))
			{
				m_currentPos = new java.awt.Point(currentPoint);
			}

			m_selectedCellsRect.x = Math.min(selectedCell.x, m_currentPos.x);
			m_selectedCellsRect.width = Math.abs(selectedCell.x - m_currentPos.x);

			m_selectedCellsRect.y = Math.min(selectedCell.y, m_currentPos.y);
			m_selectedCellsRect.height = Math.abs(selectedCell.y - m_currentPos.y);
		}
		else
		{
			resetSelectedCells();
		}

		repaint();
	}

	/**
	 * Re-applies the rectangle from the stored moving corner, starting it at the selected cell.
	 */
	private void AdjustSelectedCells()
	{
		if (m_currentPos == null)
		{
			m_currentPos = new java.awt.Point(selectedCell);
		}

		AdjustSelectedCells(m_currentPos);
	}

	/**
	 * Maps a point in table coordinates to (column, row). Rows are searched from the first visible
	 * row, whose top is that row times the unit increment, and coordinates are scaled by 100 to
	 * match column widths and row height. A miss returns the row and column found separately, -1
	 * for an axis without a hit, and (0, 0) for an empty table; base type 262147 offsets the grid
	 * by its left and top frame.
	 */
	private java.awt.Point PosToCell(int ax, int ay)
	{
		java.awt.Point startCell = new java.awt.Point(0, 0);

		int scrollX = 0;
		int scrollY = 0;
		int unitIncrement = 0;
		int vUnitIncrement = 0;

		int leftOffset;
		int topOffset;
		int foundCol = -1;
		int foundRow = -1;

		int frameOffset = 0;
		int leftFrameOffset = 0;
		int topFrameOffset = 0;

		if (myScroller != null)
		{
			if (myScroller.getHorizontalScrollBar() != null && !Prop.multiDim)
			{
				scrollX = myScroller.getHorizontalScrollBar().getValue();
				unitIncrement = myScroller.getHorizontalScrollBar().getUnitIncrement();
			}
		}

		if (myScroller != null)
		{
			if (myScroller.getVerticalScrollBar() != null)
			{
				startCell.y = myScroller.getVerticalScrollBar().getValue() / myScroller.getVerticalScrollBar().getUnitIncrement();
				scrollY = myScroller.getVerticalScrollBar().getValue();
				vUnitIncrement = myScroller.getVerticalScrollBar().getUnitIncrement();
			}
		}
		
		// Without tree mode the horizontal value added here is taken off again below; in tree mode
		// it is only taken off.
		leftOffset = scrollX - (startCell.x * unitIncrement);
		topOffset = scrollY - (startCell.y * vUnitIncrement);

		//Get Offset to Object X/Y
		ax += leftOffset;
		ay += topOffset;

		if (myScroller != null)
		{
			if (myScroller.getHorizontalScrollBar() != null)
			{
				ax = ax - myScroller.getHorizontalScrollBar().getValue();
			}
		}
		ax *= 100;

		if (myScroller != null)
		{
			if (myScroller.getVerticalScrollBar() != null)
			{
				ay = ay - myScroller.getVerticalScrollBar().getValue();
			}
		}
		ay *= 100;

		if (Prop.BaseType == 262147)
		{
			topFrameOffset = Prop.MyFrameFormat.top * 100;
		}

		for (int j = startCell.y; j < Cont.Rows; j++)
		{
			frameOffset = 0;

			if (Prop.BaseType == 262147)
			{
				frameOffset = Prop.MyFrameFormat.left * 100;
			}

			for (int i = startCell.x; i < Cont.Cols; i++)
			{
				if (ax >= frameOffset && ax < (frameOffset + Prop.GetColWidthAt(i)))
				{
					if (ay >= topFrameOffset && ay < (topFrameOffset + Prop.RowHeight))
					{
						return new java.awt.Point(i, j);
					}
				}
				frameOffset += Prop.GetColWidthAt(i);
			}
			topFrameOffset += Prop.RowHeight;
		}

		if (Cont.Rows == 0 && Cont.Cols == 0)
		{
			return new java.awt.Point(0, 0);
		}

		// no cell hit: determine row and column separately
		if (Prop.BaseType == 262147)
		{
			leftFrameOffset = Prop.MyFrameFormat.left * 100;
			topFrameOffset = Prop.MyFrameFormat.top * 100;
		}
		else
		{
			leftFrameOffset = 0;
			topFrameOffset = 0;
		}

		for (int j = startCell.y; j < Cont.Rows; j++)
		{
			if (ay >= topFrameOffset && ay < (topFrameOffset + Prop.RowHeight))
			{
				foundRow = j;
				break;
			}
			topFrameOffset += Prop.RowHeight;
		}

		for (int i = startCell.x; i < Cont.Cols; i++)
		{
			if (ax >= leftFrameOffset && ax < (leftFrameOffset + Prop.GetColWidthAt(i)))
			{
				foundCol = i;
				break;
			}
			leftFrameOffset += Prop.GetColWidthAt(i);
		}

		return new java.awt.Point(foundCol, foundRow);
	}

	/**
	 * Datatips use no scroll shift.
	 */
	private CPoint GetScrollShiftForDatatip()
	{
		return new CPoint(0,0);
	}
	/**
	 * Returns the pixel rectangle of a cell in table coordinates, or null for null. x sums the
	 * widths of all earlier columns plus the scroll or plain offset; y starts at the first visible
	 * row's position and adds one row height per row down to the cell. Frame type 11 shifts by the
	 * frame size except for base types 262147 and 1.
	 */
	private Rectangle getCellRect(java.awt.Point cell)
	{
		if (cell != null)
		{
			int x1 = 0;
			int y1 = 0;
			java.awt.Point displayScrollShift = new java.awt.Point(0,0);


			if (myScroller != null && myScroller.getHorizontalScrollBar() != null)
			{
				displayScrollShift.x = myScroller.getHorizontalScrollBar().getValue() / myScroller.getHorizontalScrollBar().getUnitIncrement();
			}
			if (myScroller != null && myScroller.getVerticalScrollBar() != null)
			{
				displayScrollShift.y = myScroller.getVerticalScrollBar().getValue() / myScroller.getVerticalScrollBar().getUnitIncrement();
			}

			if (myScroller != null)
			{
				x1 += getScrollOffset().x * 100;
				y1 += getScrollOffset().y * 100;
			}
			else
			{
				x1 += getOffset().x * 100;
				y1 += getOffset().y * 100;
			}

			if (myScroller != null)
			{
				// Inside a scroll pane y is replaced, discarding the offset added above.
				y1 = (displayScrollShift.y * myScroller.getVerticalScrollBar().getUnitIncrement() * 100);
			}

			int i;
			for (i = 0; i < cell.x; i++)
			{
				x1 += Prop.ColWidth[i];
			}

			for(int it = displayScrollShift.y; it < cell.y; it++)
			{
				y1 += Prop.RowHeight;
			}

			x1 = CApplications.getRealSize(x1);
			y1 = CApplications.getRealSize(y1);

			java.awt.Point rectPoint = new java.awt.Point(0, 0);

			if (Prop.MyFrameFormat.type == 11 && Prop.BaseType != 262147 && Prop.BaseType != 1)
			{
				rectPoint.x = Prop.MyFrameFormat.size;
				rectPoint.y = Prop.MyFrameFormat.size;
			}

			return new Rectangle(x1 + rectPoint.x, y1 + rectPoint.y, CApplications.getRealSize(Prop.ColWidth[i]),
					CApplications.getRealSize(Prop.RowHeight));
		}
		return null;
	}

	/**
	 * (-1, -1) when nothing is selected, otherwise a copy of the cell.
	 */
	public CPoint GetSelectedCell()
	{
		if (selectedCell != null)
		{
			return new CPoint(selectedCell.x,selectedCell.y);
		}
		else
		{
			return new CPoint(-1, -1);
		}
	}

	/**
	 * Stores a copy of the point and drops any multi-selection.
	 */
	public void setSelectedCell(java.awt.Point p1)
	{
		Point newSelectedCell = new java.awt.Point(p1.x, p1.y);
		selectedCell = newSelectedCell;

		resetSelectedCells();
	}
	
	private void SetSelectedCell(CPoint point)
	{
		setSelectedCell(new java.awt.Point(point.GetX(), point.GetY()));
	}

	/**
	 * Moves between interaction states. 3 opens an editor on cell (0, 0) when none is selected and
	 * editing is allowed; 0 commits an open editor, hides the RTF field for frame type 11 and
	 * deselects; 1 deselects, keeps state 1 only when selection is enabled and takes focus. The
	 * repaint is deferred to the main panel while delayed repaint is on.
	 */
	public void setState(int newState)
	{
		switch (newState)
		{
		case 3: 
				resetSelectedCells();
	            if (Prop.editEnabled)
				{
					state = 3;
					if (selectedCell == null)
					{
						selectedCell = new java.awt.Point(0, 0);
						setEditBox(selectedCell, null);
					}
				}
				else
				{
					selectedCell = null;
				}
				break;
		case 0:
			if (state == 3)
			{
                removeEditBox(0, true);
                selectedCell = null;
			}
			if (state == 3 || state == 1)
			{
				if (app.GetMainPanel().GetRTFField() != null && Prop.MyFrameFormat.type == 11)
				{
					app.GetMainPanel().GetRTFField().Vanish();
				}

				if (state == 3)
				{
					removeEditBox(0, true);
					selectedCell = null;
				}
			}
			resetSelectedCells();
			if (app.GetMainPanel().getState() == 2 && app.GetMainPanel().GetRTFField() != null)
			{
				app.GetMainPanel().GetRTFField().Vanish();
			}
			state = 0;
			break;
		case 1:
            resetSelectedCells();
			if (Prop.selectionEnabled)
			{
				selectedCell = null;
				state = 1;
			}
			else
			{
				selectedCell = null;
			}
			InvokeFocus();
			break;

		default:
			break;
		}

		if (doc.GetMainPanel().isDelayedRepaint())
		{
			doc.GetMainPanel().addRepaintObject(this);
		}
		else
		{
			if (BaseType != 393219)
			{
				repaint();
			}
		}
	}

	public int getState()
	{
		return state;
	}	

	/**
	* Returns whether the first visible row is an odd row.
	*/
	@Override
	protected boolean UseSecondPattern()
	{
		// Row 3 first, from value 57 with increment 19, gives true.
		java.awt.Point scrollPagePos = new java.awt.Point(0, 0);
		if (myScroller != null && myScroller.getHorizontalScrollBar() != null)
		{
			scrollPagePos.x = myScroller.getHorizontalScrollBar().getValue() / myScroller.getHorizontalScrollBar().getUnitIncrement();
		}
		if (myScroller != null && myScroller.getVerticalScrollBar() != null)
		{
			scrollPagePos.y = myScroller.getVerticalScrollBar().getValue() / myScroller.getVerticalScrollBar().getUnitIncrement();
		}

		if (scrollPagePos.y % 2 == 1)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Base type 1 copies its rich text and the plain text extracted from it. Other types copy the
	 * selected content as text, except while an editor is open or for passwords, together with an
	 * image of the object's border rectangle that the document paints with image painting on.
	 */
	@Override
	public void SetClipBoardData()
	{
		if (Prop.BaseType == 1)
		{
			if (GetRTFField() != null)
			{
				final String rtfData = GetRTFField().GetRTF();
				final String rtfTxt = CRichTextBox.GetPlainTextFromRTF(rtfData);
				app.SetClipBoardRTFText(rtfData, rtfTxt);
			}
		}
		else
		{
			String plainText = null;
			if(app.GetMainPanel().GetEditField() == null && !Prop.PasswordFlag)
			{
				plainText = GetSelectedContent();
			}

			CRectangle bounds = new CRectangle(Prop.getBorder());
			CImage pageImage = CImage.GetImageFromRectangle(bounds.GetWidth(), bounds.GetHeight());
			CGraphics gfx = CGraphics.GetGraphicFromImage(pageImage, app.GetTextrenderingHint());
			if(gfx != null)
			{
				app.GetMainPanel().SetImagePaint(true);
				doc.PaintPageRect(gfx, bounds);
				app.GetMainPanel().SetImagePaint(false);

				app.SetClipBoardTextAndImage(plainText, pageImage);
			}
		}
	}

	/**
	 * Pastes clipboard text into a selectable, editable table when no editor is open, holding
	 * state 3 during the paste and leaving state 0 after it.
	 */
	public void GetClipBoardData()
	{
		if (Prop.selectionEnabled && Prop.editEnabled)
		{
			String clipboard = app.GetClipBoardData();

			// pasting into RTF fields is not handled here
			if (clipboard != null && this.getBaseType() != 1 && app.GetMainPanel().GetEditField() == null)
			{
				state = 3;
				SetSelectedContent(clipboard);
				state = 0;
			}
		}
	}

	/**
	 * Returns tab-separated columns and CRLF-separated rows for the multi-selection or the
	 * selected cell in state 1, or for the whole table otherwise; null when the result is empty.
	 * Numbers and text use the cell's number format, type 5 cells give the current time and other
	 * types stay blank; a 2 by 2 table of a, b, c, d gives a, tab, b, CRLF, c, tab, d.
	 */
	public String GetSelectedContent()
	{
		String retString = null;
		String tempstring = ""; //$NON-NLS-1$
		
		int startCol = 0;
		int endCol = -1;
		int startRow = 0;
		int endRow = -1;

		if (state == 1)
		{
			if (m_selectedCellsRect == null)
			{
				startCol = endCol = selectedCell.x;
				startRow = endRow = selectedCell.y;
			}
			else
			{
				startCol = m_selectedCellsRect.x;
				endCol = m_selectedCellsRect.x + m_selectedCellsRect.width;
				startRow = m_selectedCellsRect.y;
				endRow = m_selectedCellsRect.y + m_selectedCellsRect.height;
			}
		}
		else
		{
			endCol = Prop.NumOfCols - 1;
			endRow = Prop.NumOfRows - 1;
		}

		if (startCol >= 0 && startRow >= 0)
		{
			for (int row = startRow; row <= endRow; row++)
			{
				for (int col = startCol; col <= endCol; col++)
				{
					CDMField tempfield = Cont.Content[row][col];

					if (tempfield != null)
					{
						String text = null;
						switch (tempfield.Typ)
						{
						case 2:
						case 1:
							text = tempfield.toString(Prop.GetNumberFormat(col, row));
							tempstring += text;
							break;
						case 5:
							tempstring += CApplications.getTimeString();
							if (col < endCol)
							{
								tempstring += '\t';
							}
							break;
						default:
							break;
						}
					}

					if (col < endCol)
					{
						tempstring += '\t';
					}
				}

				if (row < endRow)
				{
					tempstring += "\r\n"; //$NON-NLS-1$
				}
			}

		}

		if (tempstring.length() > 0)
		{
			retString = tempstring;
		}

		return retString;
	}

	/**
	 * Pastes text from the selected cell onward, rows split at line feeds and columns at tabs.
	 * Tables that are not editable and base type 262147 cut the paste at the table edge; otherwise
	 * the content grows to fit. Each changed cell is queued as local input; "1\t2\nx" at (0, 0)
	 * writes 1, 2 and x and clears the number or text in cell (1, 1).
	 */
	public void SetSelectedContent(String pastedBuffer)
	{
		int pastecol = 0;
		int pasterow = 0;
		boolean localInputForced = false;

		if (selectedCell != null && selectedCell.x >= 0 && selectedCell.y >= 0)
		{
			String[] tmpPasteRows = pastedBuffer.split("\n"); //$NON-NLS-1$

			pasterow = tmpPasteRows.length;
			pastecol = 0;

			String[][] tmpPasteValues = new String[pasterow][];
			for (int i = 0; i < pasterow; i++)
			{
				String[] tmpPasteCols = tmpPasteRows[i].split("\t"); //$NON-NLS-1$
				tmpPasteValues[i] = tmpPasteCols;

				pastecol = Math.max(pastecol, tmpPasteCols.length);
			}

			if (!Prop.editEnabled || Prop.BaseType == 262147)
			{
				if (pasterow + selectedCell.y > Cont.Rows)
				{
					pasterow = Cont.Rows - selectedCell.y;
				}
				if (pastecol + selectedCell.x > Cont.Cols)
				{
					pastecol = Cont.Cols - selectedCell.x;
				}
			}
			
			
			// Base type 65539 takes one column of the buffer and 131075 one row.
			if(Prop.BaseType == 65539)
			{
			    pastecol = 1;
			}
			
			if(Prop.BaseType == 131075)
			{
			    pasterow = 1;
			}

			String[][] pasteValues = new String[pasterow][pastecol];

			for (int i = 0; i < pasterow; i++)
			{
				for (int j = 0; j < pastecol; j++)
				{
					pasteValues[i][j] = null;
				}
			}

			for (int i = 0; i < pasterow; i++)
			{
				int maxcol = Math.min(pastecol, tmpPasteValues[i].length);

				for (int j = 0; j < maxcol; j++)
				{
					pasteValues[i][j] = tmpPasteValues[i][j];
				}
			}

			// paste the whole buffer into a single cell, keeping inner newlines
			if (Prop.BaseType == 262147)
			{
				// The whole buffer goes into the first cell, without one trailing line feed.
				if(pastedBuffer.charAt(pastedBuffer.length() - 1) == '\n')
				{
					pasteValues[0][0] = pastedBuffer.substring(0, pastedBuffer.length() - 1);
				}
				else
				{
					pasteValues[0][0] = pastedBuffer;
				}
			}

			int pasteRow = 0;
			int pasteCol = 0;

			// Server-bound input is switched to local for the paste; a closing input event with
			// key 27 is sent afterwards and the flag restored.
			if (!Prop.localInput)
			{
				localInputForced = true;
				Prop.localInput = true;
			}

			// Growth is tested with >=, so a paste ending exactly at the edge rebuilds the arrays
			// at the same size.
			if (selectedCell.x + pastecol >= Cont.Cols || selectedCell.y + pasterow >= Cont.Rows)
			{
				adjustContentSize(Math.max(selectedCell.y + pasterow, Cont.Rows),
						Math.max(selectedCell.x + pastecol, Cont.Cols));
			}

			for (int i = selectedCell.y; i < selectedCell.y + pasterow; i++)
			{
				pasteCol = 0;

				for (int j = selectedCell.x; j < selectedCell.x + pastecol; j++)
				{
					CDMField tempField = Cont.Content[i][j];

					if (tempField != null)
					{
						if (pasteValues[pasteRow][pasteCol] != null)
						{
							switch (tempField.Typ)
							{
							// An empty cell becomes text, a number cell stays a number only when
							// the value parses as a double, and the value is trimmed, which also
							// drops a carriage return left by the line split.
							case 0:
								tempField.Typ = 2;
								//fall through

							case 1:
								try
								{
									Double.valueOf(pasteValues[pasteRow][pasteCol]);
								}
								catch (NumberFormatException nfe)
								{
									CTraceManager.TraceMsg("NumberFormatException: " + nfe.getMessage()); //$NON-NLS-1$
									tempField.Typ = 2;
								}
								//fall through
							case 2:
								tempField.Text = pasteValues[pasteRow][pasteCol].trim();

								//Send input event
								doc.GetMainPanel().addLocalInput(new CInputInfo(doc.getDocName(), Prop.ID, j, i, tempField.Text));

								break;
								
							default:
								break;
							}
						}
						else
						{
							// A missing value clears number and text cells to empty.
							switch (tempField.Typ)
							{
							case 2:
							case 1:
								tempField.Text = null;
								tempField.Typ = 0;

								//Send input event
								doc.GetMainPanel().addLocalInput(new CInputInfo(doc.getDocName(), Prop.ID, j, i, null));
								break;
								
							default:
								break;
							}
						}
					}

					pasteCol += 1;
				}

				pasteRow += 1;
			}

			if (localInputForced)
			{
				doc.doThreadProcessEvent(new CInputEvent(app.GetSessionID(), doc.getDocName(), Prop.ID, false, "", //$NON-NLS-1$
						selectedCell.x, selectedCell.y, 27, app));
				Prop.localInput = false;
			}
		}
	}

	/**
	 * Scrolls the table that depends on this one horizontally to the moving corner of a
	 * multi-selection, or else to the selected cell, and redraws it with its own dependents.
	 */
	protected void CheckDependingonHScroller()
	{
		if (selectedCell != null)
		{
			if (myScroller != null)
			{
				if (myScroller.getHorizontalScrollBar() != null)
				{
					CObject depending = doc.GetDependingOnHObject(Prop.ID, doc.getDocName());

					if (depending instanceof CTableObject)
					{
						CTableObject mu = (CTableObject) depending;
						if (m_currentPos != null)
						{
							mu.SetTableHPos(m_currentPos.x);
						}
						else
						{
							mu.SetTableHPos(selectedCell.x);
						}
						mu.repaint();
						mu.drawDependingObjects();
					}
				}
			}
		}
	}

	/**
	 * Scrolls the table that depends on this one vertically to the moving corner of a
	 * multi-selection, or else to the selected cell, and redraws it with its own dependents.
	 */
	protected void CheckDependingonVScroller()
	{
		if (selectedCell != null)
		{
			if (myScroller != null)
			{
				if (myScroller.getVerticalScrollBar() != null)
				{
					CObject depending = doc.GetDependingOnVObject(Prop.ID, doc.getDocName());

					if (depending instanceof CTableObject)
					{
						CTableObject mu = (CTableObject) depending;
						if (m_currentPos != null)
						{
							mu.SetTableVPos(m_currentPos.y);
						}
						else
						{
							mu.SetTableVPos(selectedCell.y);
						}

						mu.repaint();
						mu.drawDependingObjects();
					}
				}
			}
		}
	}

	/**
	 * Rebuilds content and each per-cell format array at rows by cols, copies the first NumOfRows
	 * old rows into them and updates both counts; the new size must be at least the old one. New
	 * cells are empty fields and new columns 1200 wide; colours use Backcolor2 and Textcolor2 on
	 * even rows when set, and centering and font take the common values.
	 */
	private void adjustContentSize(int rows, int cols)
	{
		CDMField[][] tempContent = new CDMField[rows][cols];
		CNumberFormat[][] tempNumFormat = null;
		short[][] tempTableCenter = null;
		Font[][] tempFont = null;
		CFixedArray<CFixedIntArray> tempCellColor = null;
		CFixedArray<CFixedIntArray> tempCellTextColor = null;
		int[] tempColWidth = null;

		if (Prop.numberFormat != null)
		{
			tempNumFormat = new CNumberFormat[rows][cols];
		}

		if (Prop.CellColor != null)
		{
			tempCellColor = new CFixedArray<CFixedIntArray>(rows);
			for(int it1 = 0; it1 < rows; it1++)
			{
				tempCellColor.SetAt(new CFixedIntArray(cols), it1);
			}
		}

		if (Prop.CellTextColor != null)
		{
			tempCellTextColor = new CFixedArray<CFixedIntArray>(rows);
			for(int it1 = 0; it1 < rows; it1++)
			{
				tempCellTextColor.SetAt(new CFixedIntArray(cols), it1);
			}
		}

		if (Prop.ColWidth != null)
		{
			tempColWidth = new int[cols];
		}
		
		if (Prop.TableCenter != null)
		{
			tempTableCenter = new short[rows][cols];
		}
		
		if (Prop.font != null)
		{
			tempFont = new Font[rows][cols];
		}
		
		boolean tempValue = true;
		for (int it = 0; it < rows; it++)
		{
			for (int it1 = 0; it1 < cols; it1++)
			{
				// Default widths are written only while filling the first row; the old widths are
				// copied over them below.
				if (tempValue == true && tempColWidth != null)
				{
					tempColWidth[it1] = 1200;
				}

				if (tempContent != null)
				{
					tempContent[it][it1] = new CDMField();
				}

				if (tempNumFormat != null)
				{
					tempNumFormat[it][it1] = new CNumberFormat();
				}

				if (tempCellColor != null)
				{
					if (it % 2 == 0 && Prop.Backcolor2 != null)
					{
						tempCellColor.At(it).SetAt(Prop.Backcolor2.getRGB(), it1);
					}
					else
					{
						tempCellColor.At(it).SetAt(Prop.Backcolor.getRGB(), it1);
					}
				}

				if (tempCellTextColor != null)
				{
					if (it % 2 == 0 && Prop.Textcolor2 != null)
					{
						tempCellTextColor.At(it).SetAt(Prop.Textcolor2.getRGB(), it1);
					}
					else
					{
						tempCellTextColor.At(it).SetAt(Prop.Textcolor.getRGB(), it1);
					}
				}
				
				if (tempTableCenter != null)
				{
					tempTableCenter[it][it1] = Prop.CommonTableCenter;
				}
				
				if( tempFont != null )
				{
					tempFont[it][it1] = Prop.commonFont;
				}
			}

			tempValue = false;
		}

		// Old rows are copied at their own length, so old cells keep their positions.
		for (int it = 0; it < Prop.NumOfRows; it++)
		{
			System.arraycopy(Cont.Content[it], 0, tempContent[it], 0, Cont.Content[it].length);
		}

		Cont.Content = tempContent;

		if (tempColWidth != null)
		{
			System.arraycopy(Prop.ColWidth, 0, tempColWidth, 0, Prop.ColWidth.length);
			Prop.ColWidth = tempColWidth;
		}

		if (tempNumFormat != null)
		{
			for (int it = 0; it < Prop.NumOfRows; it++)
			{
				System.arraycopy(Prop.numberFormat[it], 0, tempNumFormat[it], 0, Prop.numberFormat[it].length);
			}
			Prop.numberFormat = tempNumFormat;
		}

		if (tempCellColor != null)
		{
			for (int it = 0; it < Prop.NumOfRows; it++)
			{
				for (int it1 = 0; it1 < Prop.CellColor.At(it).GetCount(); it1++)
				{
					tempCellColor.At(it).SetAt(Prop.CellColor.At(it).At(it1), it1);
				}
			}

			Prop.CellColor = tempCellColor;
		}
		
		if (tempCellTextColor != null)
		{
			for (int it = 0; it < Prop.NumOfRows; it++)
			{
				for (int it1 = 0; it1 < Prop.CellTextColor.At(it).GetCount(); it1++)
				{
					tempCellTextColor.At(it).SetAt(Prop.CellTextColor.At(it).At(it1), it1);
				}
			}

			Prop.CellTextColor = tempCellTextColor;
		}

		if (tempTableCenter != null)
		{
			for (int it = 0; it < Prop.NumOfRows; it++)
			{
				System.arraycopy(Prop.TableCenter[it], 0, tempTableCenter[it], 0, Prop.TableCenter[it].length);
			}

			Prop.TableCenter = tempTableCenter;
		}

		if (tempFont != null)
		{
			for (int it = 0; it < Prop.NumOfRows; it++)
			{
				System.arraycopy(Prop.font[it], 0, tempFont[it], 0, 	Prop.font[it].length);			
			}

			Prop.font = tempFont;
		}
		
		Cont.Cols = cols;
		Cont.Rows = rows;
		Prop.NumOfCols = cols;
		Prop.NumOfRows = rows;
	}

	/**
	 * Enlarges the vertical scroll range by one row.
	 */
	protected void UpdateVertScrollMax(boolean force)
	{
		// Applies at most once until init resets m_vertScrollOffset, only when force is false and
		// no horizontal bar shows. With a scroll range the layout grows by one increment plus one
		// pixel; without one, init runs again with one extra row.
		if (myScroller != null && !HasHoriScrollBar() && !m_vertScrollOffset && !force)
		{
			if (myScroller.getVerticalScrollBar().getModel().getMaximum() > myScroller.getVerticalScrollBar().getModel().getExtent())
			{
					Dimension d2 = absLM.getSize();
					d2.height += myScroller.getVerticalScrollBar().getUnitIncrement() + 1;
					absLM.setSize(new Dimension(d2.width, d2.height));

					m_vertScrollOffset = true;
			}
			else
			{
				init(1);
				m_vertScrollOffset = true;
			}
		}
	}

	public void SetDependingHoriScrollSize(int valueOfDepHoriScroll)
	{
		// bufferPaint clips this many pixels off the bottom while this table shows no horizontal
		// bar.
		m_DependingHoriScrollSize = valueOfDepHoriScroll;
	}

	/**
	 * Returns how many columns, counted from 0, are needed to reach the object width plus the
	 * pixel offset, all columns when they never reach it, and 0 without column widths. Widths 80,
	 * 60 and 100 with width 150 and offset 0 give 3.
	 */
	private int GetRightMostVisibleColumn(int intPixelOffset)
	{
		int result = 0;

		if (Prop.ColWidth != null)
		{
			int accumulatedPixel = 0;
			int searchedPixelLimit = Prop.GetSize().GetWidth() + intPixelOffset;

			for (int i = 0; i < Prop.NumOfCols; i++)
			{
				accumulatedPixel += CApplications.getRealSize(Prop.ColWidth[i]);

				if (accumulatedPixel >= searchedPixelLimit)
				{
					result += i + 1;
					break;
				}
			}

			if (result == 0)
			{
				result = Prop.NumOfCols;
			}
		}

		return result;
	}

	/**
	 * Converts a column index to the scroll value of its left edge, getRealSize of the summed
	 * earlier widths; 0 for positions up to 0. Without own widths those of the horizontally
	 * dependent object are used; position 2 with widths 8000 and 6000 gives getRealSize(14000).
	 */
	private int GetHScrollValueFromPosition(int position)
	{
		if (position <= 0)
		{
			return 0;
		}

		CObjProp propHelper = Prop;
		// without own column widths, the column widths of the horizontally depending object are used
		if (propHelper.ColWidth == null)
		{
			CObject co = doc.GetDependingOnHObject(Prop.ID, doc.getDocName());
			if (co != null)
			{
				CObjProp coProp = co.GetProp();
				if (coProp.ColWidth != null)
				{
					propHelper = coProp;
				}
			}
		}

		if (propHelper.ColWidth == null)
		{
			CTraceManager.TraceMsg("GetHScrollPositionFromValue - could find no column widths"); //$NON-NLS-1$
		}
		else
		{
			assert (propHelper.ColWidth.length >= position);
		}

		int dimension = 0;
		for (int i = 0; i < position; i++)
		{
			dimension += propHelper.GetColWidthAt(i);
		}

		return CApplications.getRealSize(dimension);
	}

	/**
	 * Returns the first column whose right edge lies past the scroll value, or 0 when none does,
	 * including values beyond the last column. With right edges at 80 and 140 pixels, value 100
	 * gives column 1.
	 */
	private int GetHScrollPositionFromValue(int scrollValue)
	{
		assert (Prop.NumOfCols <= 0 || Prop.ColWidth != null);

		int dimension = 0;
		for (int i = 0; i < Prop.NumOfCols; i++)
		{
			dimension += Prop.ColWidth[i];
			if(CApplications.getRealSize(dimension) > scrollValue)
			{
				return i;
			}
		}
		return 0;
	}
	
	/**
	 * Same search using each column's middle: right edges 80 and 140 put the middles at 40 and
	 * 110, so value 100 gives column 1.
	 */
	private int GetMediumHScrollPositionFromValue(int scrollValue)
	{
		int dimension = 0;
		for (int i = 0; i < Prop.NumOfCols; i++)
		{
			dimension += Prop.ColWidth[i];
			if(CApplications.getRealSize(dimension - Prop.ColWidth[i] / 2) > scrollValue)
			{
				return i;
			}
		}
		return 0;
	}
	
	/**
	 * After the editor was opened by a typed character, text whose first two characters match is
	 * cut to its first character: "aa" and "aab" both become "a".
	 */
	public synchronized void RemoveFirstCharIfDuplicated()
	{
		if(m_firstChar && app.GetMainPanel().GetEditField() != null)
		{
			String txt = app.GetMainPanel().GetEditField().getText();
			if(txt.length() > 1 && txt.charAt(0) == txt.charAt(1))
			{
				CTraceManager.TraceMsg("Second char is duplicate");
				app.GetMainPanel().GetEditField().setText(txt.substring(0, 1));
			}
		}
	}
	
	public void SetFirstChar(boolean isFirstChar)
	{
		m_firstChar = isFirstChar;
	}
	
	/**
	 * Creates the RTF field on first use, adding it with a scroll bar and loading the cell text
	 * or, for an empty cell, the zoom and cell font. Later calls show it for frame type 11, select
	 * all when cell (0, 0) is selected and restore the caret. Nothing happens in application state
	 * 2; with a popup open only the registration and zoom below run.
	 */
	private void CreateRTFArea()
	{

		if (app.GetState() != 2)
		{
			if (app.GetMainPanel().getPopupObject() == null)
			{
				if (GetRTFField() == null)
				{
					SetRTFField(new CRTFArea(this));
					// Drops are routed to the field too when the table accepts drops.
					if (m_dropTargetHelper != null)
					{
						new CDropTargetHelper(GetRTFField(), this);
					}
					GetRTFField().SetPlatformProperties();
					SetRTFFieldBounds(true);
					GetRTFField().SetBackground(Prop.Transparent, Prop.Backcolor);

					if (CStringTools.IsNullOrEmpty(Cont.Content[0][0].Text))
					{
						GetRTFField().SetZoomFactor(doc.GetActZoom());
						GetRTFField().SetDefaultFont(Prop.GetCellFont(0, 0, CObjProp.TECellFormatFallback.EFallbackObjectFont));						
					}
					else
					{						
						GetRTFField().SetTextContent(Cont.getContent()[0][0].Text);
					}

					// A table without selection shows the default cursor over the field.
					if (!GetProp().selectionEnabled)
					{
						GetRTFField().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					}

				}
				else
				{
					if (Prop.MyFrameFormat.type == 11)
					{
						GetRTFField().SetVisible(true);
					}

					if (Cont.Content[0][0].Text == null)
					{
						GetRTFField().SetTextContent(Cont.Content[0][0].Text);
					}

					if (selectedCell != null && selectedCell.x == 0 && selectedCell.y == 0 && (state == 1 || state == 2))
					{
						GetRTFField().SetEditStateAndSelectAll();
					}

					GetRTFField().SetLastCaretPosition();
				}
				SetRTFFieldContent();
			}

			if (Prop.MyFrameFormat.type == 11)
			{
				app.GetMainPanel().SetRTFField(GetRTFField());
			}

			if (GetRTFField() != null)
			{
				GetRTFField().SetZoomFactor(doc.GetActZoom());
			}
		}
	}

	/**
	 * Reloads the field from cell (0, 0) when its RTF differs from the cell text or its plain text
	 * equals the cell text; an empty cell resets zoom and font instead. The view is then moved to
	 * the top.
	 */
	private void SetRTFFieldContent()
	{
		if (Cont.getContent()[0][0] != null && (!GetRTFField().GetRTF().equals(Cont.getContent()[0][0].Text) || (GetRTFField().GetText() != null && GetRTFField().GetText().equals(Cont.getContent()[0][0].Text))))
		{
			if (Cont.Content[0][0].Text == null)
			{
				GetRTFField().SetZoomFactor(doc.GetActZoom());
				GetRTFField().SetDefaultFont(Prop.GetCellFont(0, 0, CObjProp.TECellFormatFallback.EFallbackObjectFont));

			}
			else
			{
				String temp = Cont.Content[0][0].Text;
				// When the application enables this character-set handling, two header fragments
				// of the RTF text are rewritten before loading.
				if (app.IsCharSetFixForTextFieldEnabled())
				{
					temp = temp.replace("{\\rtf1\\ansi\\ansicpg1200\\deff0", "{\\rtf1\\ansi\\ansicpg1252\\deff0").replace("\\lang1031\\", "\\cf1\\f0\\");
				}
				GetRTFField().SetTextContent(temp);
			}

			GetRTFField().GoToTopText();
		}
	}
	
	/**
	 * Fits the RTF field inside the frame: bounds one pixel smaller than the object, inset by each
	 * frame side times 2 for frame type 2, 5 for type 6 and 1 otherwise. A 200-wide object with
	 * type 6 and sides of 1 gives x 5 and width 199 - 10 = 189.
	 */
	public void SetRTFFieldBounds(boolean addScrollbar)
	{
		Rectangle myRect = new Rectangle();
		int offset = 1;

		myRect.x = 0;
		myRect.y = 0;
		myRect.height = getBounds().height - 1;
		myRect.width = getBounds().width - 1;

		if (Prop.MyFrameFormat != null)
		{
			if (Prop.MyFrameFormat.type == 2)
			{
				offset = 2;
			}
			else if (Prop.MyFrameFormat.type == 6)
			{
				offset = 5;
			}
			else
			{
				offset = 1;
			}

			myRect.x = myRect.x + Prop.MyFrameFormat.left * offset;
			myRect.y = myRect.y + Prop.MyFrameFormat.top * offset;
			myRect.width = myRect.width - Prop.MyFrameFormat.left * offset - Prop.MyFrameFormat.right * offset;
			myRect.height = myRect.height - (Prop.MyFrameFormat.top * offset + Prop.MyFrameFormat.bottom * offset);
		}

		if (GetRTFField() != null)
		{
			GetRTFField().setSize(myRect.width, myRect.height);
			if(GetRTFField().GetScrollPane() != null)
			{
				GetRTFField().GetScrollPane().setSize(myRect.width, myRect.height);
			}
			if (addScrollbar)
			{
				add(GetRTFField().CreateScrollbar(app.GetTextScrollBarType()), myRect);
			}
		}
	}
	
	@Override
	public boolean CanBeUsedAsWidgetDataSource()
	{
		// Only visible tables of base type 3 qualify.
		if (Prop.BaseType == 3 && !Prop.Invisible)
        {
			return true;
		}
		return false;
	}

	/**
	 * Runs init after every apply; when the base class reports a change, the RTF bounds, the
	 * single cell or the row and column sizes are refitted to the new size.
	 */
	@Override
	public boolean ApplySizeAndLocation()
	{
		boolean bUpdated = super.ApplySizeAndLocation();
        init(0);
        if(bUpdated)
        {
        	if (BaseType == 1)
        	{		
        		SetRTFFieldBounds(false);
        	}

        	if(m_isSimpleCellLike)
        	{
        		initSimpleCell();
        	}
        	else
        	{
        		AdjustColumnWidthAndRowHeightForRowColumnAndSingleCell();
        	}
        }
		return bUpdated;
	}
	
	/**
	 * With layout management on, base types 262147 and 65539 get one column as wide as the object
	 * minus the zoomed insets plus one, and base types 262147 and 131075 a row height computed the
	 * same way from the height.
	 */
	private void AdjustColumnWidthAndRowHeightForRowColumnAndSingleCell()
	{
		if(doc.IsLayoutManagementEnabled())
		{	
			boolean bRow = BaseType == 262147 || BaseType == 65539;
			boolean bColumn = BaseType == 262147 || BaseType == 131075;
			int currentZoom = doc.GetActZoom();
			CInsets delta = CApplications.GetDeltaForColumnWidthAndRowHeight(this);
			
			if(bRow)
			{	
				int nColumnWidth = Prop.GetSize().GetWidth() * 100 - CApplications.GetZoomedValue(100 * (delta.GetLeft() + delta.GetRight() + 1), currentZoom);
				Prop.ColWidth = new int[1];
				Prop.ColWidth[0] = nColumnWidth;
			}
			if(bColumn)
			{
				int nHeight = Prop.GetSize().GetHeight() * 100 - CApplications.GetZoomedValue(100 * (delta.GetTop() + delta.GetBottom() + 1), currentZoom);
				Prop.RowHeight = nHeight;
			}
		}
	}
	
	/**
	 * Pastes dropped text at the drop cell through the normal paste path.
	 */
	@Override
	public void SendDataToServer(String data, CPoint dropPosition)
	{	
		SetSelectedCell(dropPosition);
		SetSelectedContent(data);
	}
	
	/**
	 * Returns the width of a visible vertical bar and the height of a visible horizontal bar, 0
	 * for a hidden one.
	 */
	@Override
	public CSize CalculateScrollBarSize()
	{	
		int nHorizontalHeight = 0;
		int nVerticalWidth = 0;
		
		if (myScroller != null && myScroller.getHorizontalScrollBar().isVisible())
		{
			nHorizontalHeight = myScroller.getHorizontalScrollBar().getHeight();
		}
		
		if (myScroller != null && myScroller.getVerticalScrollBar().isVisible())
		{
			nVerticalWidth = myScroller.getVerticalScrollBar().getWidth();
		}
		
		return new CSize(nVerticalWidth, nHorizontalHeight);
	}
	
	/**
	 * Creates a drop-target helper for this table, or forgets it.
	 */
	protected void SetAllowDrop(boolean allow)
	{
		if(allow)
		{
			m_dropTargetHelper = new CDropTargetHelper(this, this);
		}
		else
		{
			m_dropTargetHelper = null;
		}
	}
	
	/*
	 * Interface IIToolTipProvider
	 */
	@Override
	public String GetTooltipText(CPoint position)
	{
		// Looks up the tooltip of the cell under the point, with -1 for an axis that misses.
		CPoint pos = new CPoint(PosToCell(position.GetX(), position.GetY()));
		String spRetval = "";
		if(pos != null)
		{
			spRetval = Prop.GetObjectTooltip(pos.GetX(), pos.GetY());
		}

		return spRetval;		
	}
	
	@Override
	public CPoint GetTooltipPosition(CPoint position)
	{
		// The tip is displayed at the top right corner of the cell
		// so that it matches the orientation of the markers.
		CPoint spPos = new CPoint();
		// The tip goes 5 pixels right of and 5 pixels above the cell's top-right corner, only for
		// cell-based tooltips with markers; otherwise at a default point.
		if(Prop.IsShowTooltipMarker() && Prop.IsTooltipCellBased())
		{
			Rectangle cellRect = getCellRect(PosToCell(position.GetX(), position.GetY()));
			spPos = new CPoint(cellRect.x + cellRect.width + 5, cellRect.y -5);
		}
		return spPos;
	}
	
	@Override
	public JToolTip createToolTip()
	{
		// Tables showing datatips share the document's tooltip control; others get a new one.
		if(Prop.GetShowDatatips())
		{
			return doc.GetToolTipControl();
		}
		
		return doc.CreateToolTipControl();
	}
}
