package ralrirex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import ixleTo.drawing.CGraphics;
import ixleTo.drawing.CImage;
import ixleTo.drawing.CPoint;

/**
 * Table object that shows its rows as a group of radio buttons.
 */
class CRadioButtonObject extends CTableObject
{
  /**
   * Default width of RadioButton
   */
  private static final int mc_radioButtonWidth = 5;

  /**
   * Gap between the button icon and its text.
   */
  private static final int mc_spaceToText = 3;

  /**
   * The inner box is the paint area shrunk by these margins on each side. For example, a 100x50
   * area gives an inner box of (2,2,96,46).
   */
  private static final int mc_marginTop = 2;

  private static final int mc_marginLeft = 2;

  private static final long serialVersionUID = 3573922514132508475L;

  /**
   * The outer boundaries of each button/title pairs (corresponding to the text
   * rows )
   */
  private Rectangle[] borderList;

  /**
   * Current selected entry
   */
  private int CurrentPos;

  /**
   * Last selected entry
   */
  private int SelectedPos;

  /**
   * The icon for the button.
   */
  private CImage buttonImage = null;

  /**
   * This flag is set to true by the radioLayout()-method if a valid geometry
   * was calculated. This Flag is reseted to false whenever the properties or
   * contents changes to ensure that the layout is re-calculated
   */
  private boolean radioLayoutValid = false;

  /**
   * This is the width of the radio-button icon, that is derived from the
   * buttonImage in CRadioButtonObject.LoadButtonImage().
   */
  private int m_buttonImageWidth = 13; // Standard...

  /**
   * To manage the CRadioButtonObject a CTableObject is
   * needed
   * 
   * @param theDoc
   *          CDocSheet to which the object belongs
   */
  public CRadioButtonObject(CDocSheet theDoc)
  {
    // CurrentPos -1 means no press is pending, and SelectedPos -1 means no button is selected.
    super(theDoc);

    // Used variables
    CurrentPos = -1;
    SelectedPos = -1;

    drawBorder = true;

    LoadButtonImage();

  }

  /**
   * To manage the CRadioButtonObject a CTableObject is
   * needed
   * 
   * @param theDoc
   *          CDocSheet to which the object belongs
   * @param Prop
   *          CobjectProperties for this CTableObject
   */
  public CRadioButtonObject(CDocSheet theDoc, CObjProp Prop)
  {
    super(theDoc, Prop);

    // Used variables
    CurrentPos = -1;
    SelectedPos = -1;
    drawBorder = true;

    SetProp(Prop);
    LoadButtonImage();
  }

  /**
   * Measures the entire radio group and compute the RadioGroup's geometry
   * (i.e., the array of the outer boundaries). The boundaries are stored in the
   * variable {@link #borderList borderList}.
   * 
   * @param gc
   *          get font metric from
   */
  public void fillRadioGroup(Graphics gc)
  {
    int msgHeight = 0;
    Point stringWidth = new Point(0, 0);
    String[] msgs = null;

    // measure the area
    Dimension sz = this.getPaintSize();
    Rectangle outerbox = new Rectangle(0, 0, sz.width, sz.height);
    Rectangle innerbox = new Rectangle(outerbox.x + mc_marginLeft, outerbox.y
        + mc_marginTop, outerbox.width - (mc_marginLeft * 2), outerbox.height
        - (mc_marginTop * 2));

    // max_ring tracks the right edge of the widest entry in the current column; a new column
    // starts there.
    int max_ring = innerbox.x;
    // Scale dot spot image to zoom level.
    int baseWidth = CApplications.GetZoomedValue(m_buttonImageWidth, doc.GetActZoom());

    // A selection past the last row falls back to the first row. ySetting is one-based, so 1 is
    // the first row.
    if (Cont.Rows <= SelectedPos)
    {
      SelectedPos = 0;
      Prop.ySetting = 1;
    }

    int frameHeight = 0;

    // Add Frame
    if ((Prop.MyFrameFormat.type != 4)
        && (Prop.MyFrameFormat.type != 1))
    {
      frameHeight += Prop.MyFrameFormat.top + Prop.MyFrameFormat.bottom;
    }

    FontMetrics fm = gc.getFontMetrics(Prop.commonFont);

    // The list is rebuilt on each call. Rows that are skipped, and all rows after an early return,
    // keep null bounds, so every reader must check for null.
    borderList = new Rectangle[Cont.Rows];
    for (int i = 0; i < Cont.Rows; i++)
    {
      String msg = Cont.Content[i][0].toString(Prop.GetNumberFormat(0, i));

      if (msg != null)
      {
        if ((msg.equals("")) && (Cont.Content[i][0].Typ == 2))
        {
          msg = " ";
        }

        // Once a column starts beyond the right edge, layout stops and the remaining rows get no
        // bounds.
        if (innerbox.x > outerbox.x + outerbox.width)
        {
          // cancel if text isn't visible anymore
          return;
        }

        if (msg != null)
        {
          if ((Prop.GetNumberFormat(0, i) == null)
              || (Prop.GetNumberFormat(0, i).postfix == null)
              || (!Prop.GetNumberFormat(0, i).postfix.endsWith(" ")))
          { //removes the last trailing spaces!
            if (msg.endsWith(" ")) //removes the last trailing spaces!
            {
              msg = CApplications.TrimEnd(msg);
            }
          }

          int textlen = 0;

          // msgHeight still holds the previous row's height (0 for the first row). If that
          // exceeded the column, the width limit is measured from max_ring instead of innerbox.x.
          if (msgHeight > innerbox.height)
          // if text wider than frame, then wordwrap needed
          {
            // calc max len of frame box
            int MaxLen = outerbox.width - max_ring - mc_spaceToText - baseWidth - mc_radioButtonWidth;
            textlen = MaxLen;
          }
          else
          {
            // else wordwrap not needed
            // calc max len for wordwrap of frame box
            int MaxLen = outerbox.width - innerbox.x - mc_spaceToText - baseWidth - mc_radioButtonWidth;
            textlen = MaxLen;
          }

          msgs = CApplications.getStringList(gc, msg, textlen, GetProp()
              .getWordWrapMode());

          // A row that wraps to a single empty line gets no rectangle and no button.
          if ((msgs.length != 1) || (msgs[0].length() != 0))
          // msg contains something (text)
          {

            // measure space or text even if it is one space make measurements
            int count = msgs.length;
            stringWidth.x = 0;
            for (int x = 0; x < count; x++)
            {
              int strw = fm.stringWidth(msgs[x]);
              stringWidth.x = Math.max(stringWidth.x, strw);
            }
            int maxw = Math.max(0,
                innerbox.width - baseWidth - mc_radioButtonWidth);
            // Each line counts as one pixel less than the font height, so 3 lines at height 15
            // give 42.
            stringWidth.y = (count * (fm.getHeight() - 1));

            if (stringWidth.x > maxw)
            {
              stringWidth.x = maxw;
            }

            // determine bounding rectangle for this element
            msgHeight = baseWidth > stringWidth.y ? baseWidth : stringWidth.y;

            if (stringWidth.x == 0)
            {
              msgHeight = baseWidth;
            }
            // When the row does not fit the remaining height, a new column starts 5 px right of
            // max_ring at the top margin, and the text width is clamped to the narrower column.
            if (msgHeight + frameHeight > innerbox.height)
            // if text higher than the remaining space, start a new column
            {
              innerbox = new Rectangle(max_ring + mc_radioButtonWidth, outerbox.y
                  + mc_marginTop, outerbox.width - max_ring - mc_radioButtonWidth,
                  outerbox.height - (mc_marginTop * 2));

              max_ring = innerbox.x;

              int MaxLen = innerbox.width - baseWidth - mc_radioButtonWidth;
              if (stringWidth.x > MaxLen)
              {
                stringWidth.x = MaxLen; //wrapping will occur before checking on the height of the control
                msgHeight = baseWidth > stringWidth.y ? baseWidth
                    : stringWidth.y;
              }
            }
            // add space
            stringWidth.x += baseWidth + mc_radioButtonWidth;
            max_ring = Math.max(max_ring, innerbox.x + stringWidth.x);
            Rectangle textbox = new Rectangle(innerbox.x, innerbox.y,
                stringWidth.x, msgHeight);

            // The rectangle is clipped to the remaining inner box, so a long entry cannot spill
            // past the column.
            textbox.width = Math.min(textbox.width, innerbox.width);
            textbox.height = Math.min(textbox.height, innerbox.height);

            borderList[i] = textbox;

            int spaceOfText = 5; // is needed in order
            // that dots won't
            // interfere with
            // text

            innerbox = new Rectangle(innerbox.x, innerbox.y + msgHeight
                + spaceOfText, innerbox.width, innerbox.height - msgHeight
                - spaceOfText);
          }
        }
      }

    }
  }

  /**
   * Set the RadioGroup's geometry. It is only necessary to call this method to
   * update the geometric information for the table component after some
   * properties have changed (the file, font, sizing etc.)
   * 
   * @return boolean true if the layout was calculated
   */
  public boolean radioLayout()
  {
    // This returns false when no graphics context is available or the properties are invalid.
    // bufferPaint then tries again on the next paint.
    boolean layoutsucc = false;

    Point offset = getOffset();
    Graphics gc = getGraphics();
    if (gc != null)
    {
      // Measuring uses the same offset that painting uses.
      gc.translate(offset.x, offset.y);

      if (Prop.IsValid())
      {
        layoutsucc = true;
        fillRadioGroup(gc);
      }
      gc.dispose();
    }

    return layoutsucc;

  }

  /**
   * Called whenever the properties are accessed to ensure they are up-to date.
   * If a property update is forced (arg=true) the dynamic property
   * re-calculation is done before the properties are applied to this TableObj.
   * 
   * @param reValidate
   *          forces a property update/refresh
   * @param offScreen
   *          not necessary for this object, since the RadioGroup's geometry is
   *          update by the validateProp() Method.
   */
  @Override
  public void ValidateProp(boolean reValidate, boolean offScreen)
  {
    // Get dyna-properties first. Only if properties could in fact be
    // retrieved (or if no reValidate was issued) re-calculate the look
    // of this TableComponent.
    boolean result = true;
    if (reValidate)
    {
      result = doc.GetdynaProp(Prop);
    }

    if (result) // if getdynprop worked
    {

      CApplications.GetZoomedFrame(Prop.MyFrameFormat, doc.GetActZoom());

      this.setForeground(Prop.Textcolor);
      this.setBackground(Prop.Backcolor);
      this.setFont(Prop.commonFont);

      // ySetting is one-based, so 0 leaves SelectedPos at -1 and nothing selected.
      SelectedPos = Prop.ySetting - 1; // RadioButtons count from 0 on
      // radioLayout checks Prop.IsValid, which is only updated below, so here it sees the previous
      // validity.
      radioLayoutValid = radioLayout();

    }
    Prop.SetValid(result); // Whatever the result, the properties are done.

    super.ValidateProp(reValidate, offScreen);
  }

  /**
   * Called whenever the contents are accessed to ensure they are up-to date.
   * If a state update is forced (arg=true) the dynamic contents re-calculation
   * is done before the contents are assigned to this TableObj.
   * 
   * @param reValidate
   *          forces a state update/refresh
   * @param offScreen
   *          not necessary for this object, since the RadioGroup's geometry is
   *          update by the validateCont() Method.
   */
  @Override
  public void ValidateCont(boolean reValidate, boolean offScreen)
  {
    boolean result = true;
    if (reValidate)
    {
      result = doc.GetdynaCont(Cont);
    }

    if (result) // if getdyncont worked
    {
      // we apply the cont
      radioLayoutValid = radioLayout();
    }

    Cont.SetValid(result);
  }

  /**
   * Paints the radio button group into the given graphics context. This
   * includes calling the {@link #radioLayout radioLayout()} method to compute
   * the components' geometry, if necessary.
   * 
   * @param gc
   *          offscreen graphics context
   */
  @Override
  public void bufferPaint(Graphics gc)
  {
    String msg;
    String[] msgs;
    Rectangle rcDot = new Rectangle();
    Insets frame;
    int stringWidth = 0;
    int maxheight;
    int ascent;
    // Scale dot spot image to zoom level.
    int baseWidth = CApplications.GetZoomedValue(m_buttonImageWidth, doc.GetActZoom());

    if (OnPrint)
    {

      gc.setFont(Prop.commonFont);

    }
    else
    // set the font depending on the virtual machine
    if (app.getVirtualMachine() == 4)
    {

      gc.setFont(Prop.commonFont);

    }

    // Layout is computed lazily whenever an invalidation has cleared the flag.
    if (!radioLayoutValid)
    {
      radioLayoutValid = radioLayout();
    }

    // paint the buttons only if the rectangles are set
    if ((borderList != null) && (radioLayoutValid))
    {
      // If CenterText
      if ((Prop.CommonTableCenter == 101)
          || (Prop.CommonTableCenter == 104))
      {
        // get size needed for text

        for (int i = 0; i < Cont.Rows; i++)
        {
          // In centered modes 101 and 104, total width is the sum of text widths plus 20 per row
          // plus the frame insets. For example, texts 30 and 40 with insets 2+2 give 114. The row
          // layout is used only when this is smaller than the object width.
          stringWidth += CApplications.stringWidth(
              gc,
              Cont.Content[i][0].toString(Prop.GetNumberFormat(0, i)),
              Prop.commonFont);
          stringWidth += 20;
        }
        frame = CApplications.getFrameInsets(Prop.MyFrameFormat);
        stringWidth += frame.left + frame.right;

      }

      if ((stringWidth != 0) && (stringWidth < Prop.GetSize().GetWidth()))
      {
        // vertical center line
        maxheight = (Prop.GetSize().GetHeight() / 2);
        ascent = gc.getFontMetrics(Prop.commonFont).getDescent();

        gc.setFont(Prop.commonFont);

        // Each row advances 10 to the button center and 10 more to the text. The first button is
        // centered at 8 and its text starts at 18.
        int xpos = -2; // for rounding
        for (int i = 0; i < Cont.Rows; i++)
        {

          rcDot.x = xpos + 4;
          rcDot.y = maxheight - borderList[i].height / 2;
          rcDot.height = borderList[i].height;

          xpos += 10;

          if (SelectedPos == i)
          {
            paintRadioButton(gc, xpos, maxheight, 1);
          }
          else
          {
            paintRadioButton(gc, xpos, maxheight, 0);
          }

          xpos += 10;

          // draw text right

          msg = Cont.Content[i][0].toString(Prop.GetNumberFormat(0, i));
          if ((Prop.GetNumberFormat(0, i) == null)
              || (Prop.GetNumberFormat(0, i).postfix == null)
              || (!Prop.GetNumberFormat(0, i).postfix.endsWith(" ")))
          { //removes the last trailing spaces!
            if (msg.endsWith(" ")) //removes the last trailing spaces!
            {
              msg = CApplications.TrimEnd(msg);
            }
          }

          gc.setFont(Prop.commonFont);
          gc.setColor(Prop.Textcolor);

          gc.drawString(msg, xpos, maxheight + ascent + 1);

          xpos += CApplications.stringWidth(gc, msg, Prop.commonFont);
          rcDot.width = xpos - rcDot.x + 4;

          // The bounds are replaced by the horizontal row rectangles, so mouse hit tests match
          // what was drawn.
          borderList[i] = new Rectangle(rcDot);

        }

      }
      else
      {
        for (int i = 0; i < Cont.Rows; i++)
        {
          if (borderList[i] != null)
          {
            // The button center is 6 px right of the rectangle and vertically centered;
            // paintRadioButton subtracts 6 again for the icon corner.
            int xpos = borderList[i].x + 6;
            int ypos2 = borderList[i].y + borderList[i].height / 2;
            if (SelectedPos == i)
            {
              paintRadioButton(gc, xpos, ypos2, 1);
            }
            else
            {
              paintRadioButton(gc, xpos, ypos2, 0);
            }

            gc.setFont(Prop.commonFont);

            msg = Cont.Content[i][0].toString(Prop.GetNumberFormat(0, i));

            if ((Prop.GetNumberFormat(0, i) == null)
                || (Prop.GetNumberFormat(0, i).postfix == null)
                || (!Prop.GetNumberFormat(0, i).postfix.endsWith(" ")))
            { //removes the last trailing spaces!
              if (msg.endsWith(" ")) //removes the last trailing spaces!
              {
                msg = CApplications.TrimEnd(msg);
              }
            }

            // Text wraps within the rectangle width minus the icon width.
            msgs = CApplications.getStringList(gc, msg, borderList[i].width
                - baseWidth, GetProp().getWordWrapMode());

            int count = msgs.length;

            gc.setColor(Prop.Textcolor);

            // Text starts 16 px right of the rectangle's left edge.
            xpos += 10;
            // single line without wordwrap
            if (count == 1)
            {
              // The baseline starts at the middle of the radio button and is
              // moved down so that the text is centered next to the button.
              ypos2 += (gc.getFontMetrics(Prop.commonFont).getAscent() / 2 - 1);
              gc.drawString(msgs[0], xpos, ypos2);

            }
            else
            // wordwrap is needed
            {
              // The baseline of the first row starts one line height below
              // the top of the rectangle, corrected by a few pixels.

              int descby = 3;
              ypos2 = borderList[i].y
                  + gc.getFontMetrics(Prop.commonFont).getHeight() - descby;

              for (int r1 = 0; r1 < count; r1++)
              {
                gc.drawString(msgs[r1], xpos, ypos2);
                ypos2 += gc.getFontMetrics(Prop.commonFont).getHeight();
              }

            }
          }
        }
      }
    }
    // draw border
    if (m_borderPainter != null)
    {
      // The border is drawn in a context shifted by one pixel up and left, sized to the object.
      Graphics graphics = gc.create(-1, -1, Prop.GetSize()
          .GetWidth(), Prop.GetSize().GetHeight());
      CGraphics g2 = new CGraphics(graphics, app.GetTextrenderingHint());
      m_borderPainter.DrawBorder(g2, Prop.GetSize());
    }
  }

  /**
   * Sets the current title of the mouse pointer in the button array into
   * CurrentPos and waits for mouseUp to detect possible choice. The event is
   * then passed on to the document.
   * 
   * @param e
   *          the mouse event received
   */
  @Override
  public void mouseDown(MouseEvent e)
  {
    int x = e.getX();
    int y = e.getY();

    if (app.IsEventHandlingOk(doc))
    {
      if ((Prop.selectionEnabled)
          && (app.GetMainPanel().getPopupObject() == null))
      {
        // This is reset before hit testing, so a press outside every row leaves no pending
        // selection.
        CurrentPos = -1;
        // Check if right frame
        if (Prop.MyFrameFormat.type == 11)
        {
          // For frame type 11, the mouse point is shifted by the frame's left and top times its
          // size into content coordinates.
          x -= Prop.MyFrameFormat.left * Prop.MyFrameFormat.size;
          y -= Prop.MyFrameFormat.top * Prop.MyFrameFormat.size;

        }

        Point offset = getOffset();
        Graphics gc = getGraphics();
        gc.translate(offset.x, offset.y);
        for (int i = 0; i < Cont.Rows; i++)
        {
          if (borderList[i] != null)
          {
            if (CApplications.PointInRect(borderList[i], x, y, false))
            {
              CurrentPos = i;
              if (gc != null)
              {

                // Mode 2 draws the pressed look until mouseUp.
                paintRadioButton(
                  gc,
                  borderList[i].x + 6,
                  borderList[i].y + borderList[i].height / 2,
                  2);
              }
              break;
            }

          }
        }
        gc.dispose();
      }
      // The document receives the press whether or not a row was hit.
      doc.mouseDown(e);
    }
    else if (app.GetState() == 2)
    {
      doc.mouseDown(e);
    }
  }

  /**
   * Detects the released RadioButton after the user has pressed down the mouse
   * on one of the radio buttons. Paints the button (graphicaly marking it as
   * selected) and informs the application.
   * 
   * @param e
   *          the mouse event received
   */
  @Override
  public void mouseUp(MouseEvent e)
  {
    String s = null;
    int value = -1;
    if (app.IsEventHandlingOk(doc))
    {
      int x = e.getX();
      int y = e.getY();

      if (Prop.selectionEnabled)
      {

        Graphics gc =
          getGraphics();
        // Nothing is committed unless the press landed on a row.
        if ((gc != null) && (CurrentPos != -1))
        {
          Point offset = getOffset();
          gc.translate(offset.x, offset.y);

          // Mark the last pushed button as NOT selected.
          paintRadioButton(
            gc,
            borderList[CurrentPos].x + 6,
            borderList[CurrentPos].y + borderList[CurrentPos].height / 2,
            0);

          if (Prop.MyFrameFormat.type == 11)
          {
            x -= Prop.MyFrameFormat.left * Prop.MyFrameFormat.size;
            y -= Prop.MyFrameFormat.top * Prop.MyFrameFormat.size;
          }

          for (int i = 0; i < Cont.Rows; i++)
          {
            if (borderList[i] != null)
            {
              // A selection commits only if the release is in the same row as the press.
              if (CApplications.PointInRect(borderList[i], x, y, false)
                  && (i == CurrentPos))
              {
                // Mark the button as selected.
                if (SelectedPos != -1)
                {
                  // Mark the last pushed button as NOT selected.
                  paintRadioButton(
                    gc,
                    borderList[SelectedPos].x + 6,
                    borderList[SelectedPos].y + borderList[SelectedPos].height
                        / 2,
                    0);
                }

                // We paint the current button selected.
                paintRadioButton(
                  gc,
                  borderList[i].x + 6,
                  borderList[i].y + borderList[i].height / 2,
                  1);

                SelectedPos = i;

                // The switch event carries the one-based row number, matching ySetting.
                value = SelectedPos + 1;
                // Notify the document about the new selection.
                doc.doThreadProcessEvent(new CSwitchEvent(app.GetSessionID(),
                    doc.getDocName(), Prop.ID, false, s, value, app));
              }
            }
          }
          gc.dispose();
        }

        // The pending press is cleared even when the release missed every row.
        CurrentPos = -1;
      }
    }
    repaint();
  }

  /**
   * Paints a radio button into a graphics context.
   * 
   * @param gc
   *          offscreen graphics context
   * @param ax
   *          horizontal position of button on the graphic
   * @param ay
   *          vertical position of button on the graphic
   * @param mode
   *          the style of the button.
   */
  public void paintRadioButton(Graphics gc, int ax, int ay, int mode)
  {
    // ax and ay are the button center. For center (20,30), the icon corner is (14,24), the fill
    // starts at (16,26), and the dot starts at (17,27).
    CGraphics g2 = new CGraphics(gc, app.GetTextrenderingHint());
    ax = ax - 6;
    ay = ay - 6;

    // Paint radio button icon (standard for all states: un-selected, selected
    // and selected&pushed).
    g2.DrawImage(buttonImage, new CPoint(ax, ay));

    ax = ax + 2;
    ay = ay + 2;

    if (mode == 2)
    {
      gc.setColor(Prop.Backcolor);
    }
    else
    {
      gc.setColor(Color.white);
    }

    // These three rectangles fill a 9x9 rounded disc: background color when pressed, white
    // otherwise.
    gc.fillRect(ax + 2, ay, 5, 9);
    gc.fillRect(ax, ay + 2, 9, 5);
    gc.fillRect(ax + 1, ay + 1, 7, 7);
    // Only mode 1 draws the selection dot: a gray 7x7 outline with a black 5x5 center.
    if (mode == 1)
    {
      ax = ax + 1;
      ay = ay + 1;

      gc.setColor(Color.gray);
      CApplications.dynafillRect(gc, ax + 2, ay, 3, 7);
      CApplications.dynafillRect(gc, ax, ay + 2, 7, 3);
      gc.setColor(Color.black);
      CApplications.dynafillRect(gc, ax + 1, ay + 1, 5, 5);
    }
  }

  /**
   * Ignored.
   * 
   * @param e
   *          ignored MouseEvent
   */
  @Override
  public void mouseMove(MouseEvent e)
  {
  }

  /**
   * set content invalid and stops painting
   */
  @Override
  public void InvalidateObjectCont()
  {
    // Clearing the layout flag makes bufferPaint recompute the geometry.
    Cont.SetValid(false);
    radioLayoutValid = false;
  }

  /**
   * Set properties invalid and stops painting
   */
  @Override
  public void InvalidateObjectProp()
  {
    Prop.SetValid(false);
    radioLayoutValid = false;
  }

  /**
   * Loads the buttonImage from the resources and retrieves its width.
   */
  private void LoadButtonImage()
  {
    // Use the cached radio button image.
    buttonImage = ResourceCache.c_radioButton;
    
    // If we have a radiobutton image, get (!) its width:
    if (buttonImage != null)
    {
      int imageWidth = buttonImage.GetWidth();
      // A width of -1 keeps the default of 13.
      if (imageWidth != -1)
      {
        m_buttonImageWidth = imageWidth;
      }
    }
  }

}
