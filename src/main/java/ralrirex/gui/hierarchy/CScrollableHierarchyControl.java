/*
 * Shows a hierarchy view in a scrollable panel. Scrollbar ranges come from comparing how many rows
 * and columns fit against how many the model holds, and the panel's large increment doubles as the
 * page size. The mouse wheel moves the view three rows at a time, and entering the panel takes the
 * focus. Subclasses supply the view through SetView and implement knot selection.
 */
package ralrirex.gui.hierarchy;

import lordeRel.gui.CScrollablePanel;

import ralrirex.CObjProp;
import ralrirex.business.hierarchy.IIHierarchyModel;

import ixleTo.drawing.CSize;
import ixleTo.math.CMath;
import ixleTo.ui.IIScrollBar;
import ixleTo.ui.events.CMouseEnterEvent;
import ixleTo.ui.events.CMouseWheelEvent;
import ixleTo.ui.events.IIMouseEnterListener;
import ixleTo.ui.events.IIMouseWheelListener;

/**
 * Base class for scrollable hierarchy controls. Manages most stuff related to the scroller.
 *
 */
public abstract class CScrollableHierarchyControl extends CScrollablePanel implements IIMouseEnterListener, IIMouseWheelListener
{
    /** Number of rows scrolled per mousewheel step. */
    public static final int mc_scrollIncrement = 3;
    protected CSize m_mySize;
    protected CHierarchyLikeView m_view;

    protected CScrollableHierarchyControl()
    {
        AddMouseEnterListener(this);
        AddMouseWheelListener(this);
    }


    public void MouseWheeled(CMouseWheelEvent e)
    {
        if(GetVScrollBar().IsVisible() )
        {
            // Both operands are ints, so this is already integer division; for example, a value of
            // 7 gives step 2.
            int step = (int)Math.floor(GetVScrollBar().GetValue() / mc_scrollIncrement);
            if(e.GetWheelDelta() > 0)
            {
                // mouse wheel scrolling up?
                if(step > 0)
                {
                    // Scrolling up from a value of 4 gives step 1 and lands on 1; the next wheel
                    // notch sees step 0 and snaps to 0.
                    GetVScrollBar().SetValue(GetVScrollBar().GetValue() - mc_scrollIncrement);
                    Invalidate();
                }
				else if (step == 0)
				{
					//the first step from item x to item 0 has to be scrolled the same way as all other steps
                    GetVScrollBar().SetValue(0);
                    Invalidate();
				}
            }
            else
            {
                // mouse wheel scrolling down
                int max = GetVScrollBar().GetMaximum();
                // maxStep counts full steps until the last page; with a maximum of 20 and a page
                // of 5, maxStep is (20-5)/3 = 5.
                int maxStep = (int)Math.floor((max - GetVScrollBar().GetLargeIncrement()) / mc_scrollIncrement);
                if(step < maxStep)
                {
                    GetVScrollBar().SetValue(GetVScrollBar().GetValue() + mc_scrollIncrement);
                    Invalidate();
               }
				else if (step == maxStep)
				{
					//the last step from item x to the last possible item has to be scrolled the same way as all other steps
                    GetVScrollBar().SetValue(max - GetVScrollBar().GetLargeIncrement());
                    Invalidate();
				}
			}
		}
    }


    public void MouseEntered(ixleTo.ui.events.CMouseEnterEvent event)
    {
        if(HasFocus() == false)
            Focus();
    }

    public void SetView(CHierarchyLikeView view)
    {
        m_view = view;
		// The view is registered as an observer, so NotifyControlObservers calls reach it.
		RegisterControlObserver(m_view);
    }

    public abstract boolean SelectKnotInd(int iKnotPos, boolean bLock);

    public void SetScrollBarProperties(IIHierarchyModel model, CObjProp prop, boolean restorePosition)
    {
        CSize sz = GetCorrectControlSize();

        // don't show scrollbars if rowheight or columnwidth are zero
        if (prop.RowHeight > 0 && prop.GetColWidthAt(0) > 0)
        {
            // RowHeight is stored times 100, so the pixel height is scaled up the same way; 200 px
            // with RowHeight 2000 gives 10 visible rows.
            int vCnt = sz.GetHeight() * 100 / prop.RowHeight;
            boolean bShowV = (model.GetNumOfHierRows() > vCnt);
            int realCtrW = sz.GetWidth();
            // A vertical scrollbar takes width from the columns, so hCnt is computed after
            // deciding on it.
            if(bShowV && prop.vsEnabled != 0)
                realCtrW -= GetVerticalScrollBarWidth();
            int hCnt = realCtrW * 100 / prop.GetColWidthAt(0);
            boolean bShowH = (model.GetNumOfHierCols() > hCnt);
            if(bShowH && prop.hsEnabled != 0)
                vCnt = (prop.GetSize().GetHeight() - GetHorizontalScrollBarHeight()) * 100 / prop.RowHeight;
            SetScrollBars(vCnt, hCnt, model.GetNumOfHierRows(), model.GetNumOfHierCols(), prop, restorePosition);
         }
        else
            SetScrollBars(0, 0, model.GetNumOfHierRows(), model.GetNumOfHierCols(), prop, restorePosition);

        PlaceScrollBars();
    }

    protected CSize GetCorrectControlSize()
    {
         return GetBounds().GetSize();
    }

    protected void SetScrollBars(int visibleRows, int visibleColumns, int numOfHierRows, int numOfHierColumns, CObjProp prop, boolean restorePosition)
    {
        IIScrollBar vScroller = GetVScrollBar();
        // Set vertical scrollbar
        if(visibleRows < numOfHierRows)
        {
			int max = numOfHierRows;
			if(prop != null && restorePosition)
				max = CMath.Max(max, visibleRows + prop.ySetting - 1);// this is necessary to scroll to the old or saved position
			vScroller.SetMaximum(max);
			vScroller.SetSmallIncrement(1);
			vScroller.SetLargeIncrement(visibleRows);
            if(IsVerticalScrollBarEnabled())
            {
                vScroller.SetVisible(true);
				vScroller.SetEnable(true);
            }
        }
        else
        {
            // When everything fits, the value is reset to 0 first, so no hidden offset stays
            // behind.
            vScroller.SetValue(0);
            vScroller.SetVisible(false);
        	vScroller.SetEnable(false);
        }

        IIScrollBar hScroller = GetHScrollBar();
        // Set horizontal scrollbar
        if(visibleColumns < numOfHierColumns)
        {
            hScroller.SetMaximum(numOfHierColumns);
            hScroller.SetSmallIncrement(1);
            hScroller.SetLargeIncrement(visibleColumns);

            if(IsHorizontalScrollBarEnabled())
            {
                hScroller.SetVisible(true);
                hScroller.SetEnable(true);
            }
       }
        else
        {
            hScroller.SetValue(0);
            hScroller.SetVisible(false);
            hScroller.SetEnable(false);
        }
    }
}
