package ralrirex;

import java.awt.Color;
import java.awt.Font;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import ixleTo.drawing.TEStringAlignment;
import ixleTo.tracer.CTraceManager;
import ixleTo.ui.CRichTextBox;
import ixleTo.ui.CRichtTextContextMenu;
import ixleTo.ui.TETextDataType;
import ixleTo.ui.events.CMenuActionEvent;
import ixleTo.ui.events.CMouseDownEvent;
import ixleTo.ui.events.CMouseEvent;
import ixleTo.ui.events.CMouseUpEvent;
import ixleTo.ui.events.IIMenuActionListener;

/**
 * Pane to enable editing of RTF content in documents. 
 */
public class CRTFArea extends CRichTextBox implements IIMenuActionListener
{
  private static final long serialVersionUID = 6475669829928589510L;
  
  /**
   * The CTableObject which created this editbox.
   */
  private CTableObject m_owner;
  
  /**
   * Specifies if the whole text is to be selected on the next edit start.
   */
  private boolean m_firstTime = true;
  
  /**
   * The items for the context menu.
   */
  private CRichtTextContextMenu m_contextMenu;

  /**
   * Gets the owner
   * 
   * @return
   *          The owner of the CRTFArea.
   */
  public CTableObject GetOwner()
  {
    return m_owner;
  }

  /**
   * Creates a CRTFArea.
   * 
   * @param theOwner
   *          The CObject which called this textarea (Owner object)
   */
  public CRTFArea(CTableObject theOwner)
  {
    // theOwner is dereferenced before anything else runs and must not be null; m_owner is stored
    // only after the base text box is built.
    super(theOwner.GetDoc(), theOwner.Prop.GetTextDataType(), theOwner.GetDoc().GetAppNet().GetTextrenderingHint());
    TEStringAlignment thisAlignIn = TEStringAlignment.ENear;

    // CommonTableCenter 0 selects center alignment and 1 selects far alignment; any other value
    // keeps ENear.
    switch (theOwner.Prop.CommonTableCenter)
    {
    case 0:
      thisAlignIn = TEStringAlignment.ECenter;
      break;

    case 1:
      thisAlignIn = TEStringAlignment.EFar;
      break;
    }

    this.SetAlignment(thisAlignIn);
    this.SetMultiline(true);
    // The box always starts empty; the owner's cell text is not loaded here.
    this.SetTextContent("");

    m_owner = theOwner;

    this.SetTooltipText(theOwner.GetProp().GetObjectTooltip());

    // Apply the common font and color unless the table holds RTF data.
    if (theOwner.Prop.GetTextDataType() != TETextDataType.ERtf)
    {
      this.SetJTextPaneFontAndColor(theOwner.Prop.commonFont, theOwner.Prop.Textcolor);
    }
  }

  /**
   * @see ixleTo.ui.CRichTextBox#HandleMouseDownEvent(ixleTo.ui.events.CMouseDownEvent)
   */
  @Override
  public void HandleMouseDownEvent(CMouseDownEvent theEvent)
  {
    // If event handling is not possible and not in edit mode
    if ((!m_owner.app.IsEventHandlingOk(m_owner.doc))
        && (m_owner.app.GetMainPanel().getState() != 2))
    {
      // Set Focus on current document.
      m_owner.doc.SetFocus();

      // To avoid of wrong states.
      this.SetEnable(true);
      m_owner.doc.mouseDown(theEvent.GetPlatformArguments());
    }
    // Otherwise check the pressed button
    else
    {
      // left mouse button...
      if ((theEvent.GetButton() == CMouseEvent.TEMouseButton.ELeftMouseButton)
          // or middle mouse button pressed (Wheel)
          || (theEvent.GetButton() == CMouseEvent.TEMouseButton.EMiddleMouseButton))
      {
        // Object is selectable and edit allowed
        if ((m_owner.GetProp().editEnabled) && (m_owner.GetProp().selectionEnabled)
            && (m_owner.app.GetMainPanel().getPopupObject() == null))
        {
          // SetEditStateAndSelectAll reads m_firstTime, so the flag may only be cleared
          // afterwards. Later clicks in the same edit session keep the caret and do not reselect
          // everything.
          this.SetEditStateAndSelectAll();
          this.SetVerticalScrollBarByEdit();
          m_firstTime = false;
        }
        // Pass the event on to the document
        else
        {
          // Set Focus on current document.
          m_owner.doc.SetFocus();

          // To avoid of wrong states.
          this.SetEnable(true);
          m_owner.doc.mouseDown(theEvent.GetPlatformArguments());
        }
      }
    }
  }

  /**
   * Handles the mouse up event.
   * 
   * @param theEvent
   *          Corresponding event
   */
  @Override
  public void HandleMouseUpEvent(CMouseUpEvent theEvent)
  {
    // Only if datatyp set to RTF the context menu should be displayed for
    // styling the text!
    if (m_owner.Prop.GetTextDataType() == TETextDataType.ERtf)
    {
      // Event handling possible or in edit mode
      if (m_owner.app.IsEventHandlingOk(m_owner.doc)
          || (m_owner.app.GetMainPanel().getState() == 2))
      {
        // If right mouse was pressed up
        if (theEvent.GetButton() == CMouseEvent.TEMouseButton.ERightMouseButton)
        {
          // Editable and selectable objects 
          if ((m_owner.Prop.editEnabled) && (m_owner.Prop.selectionEnabled))
          {
            // SetEditState must run first so the main panel holds this field while the menu is
            // open.
            this.SetEditState();
            // The menu is rebuilt on every right-button release, so its checked entries follow the
            // current selection.
            m_contextMenu = new CRichtTextContextMenu(this, this);
            this.CreateContextMenuItems();
            m_contextMenu.Show(theEvent.GetPosition());
          }
        }
      }
    }
  }

  /**
   * Handles the focus event.
   */
  @Override
  public void HandleFocusEvent()
  {
    // Right-button presses do nothing in HandleMouseDownEvent; the context menu opens only on
    // release in HandleMouseUpEvent.
    if ((m_owner.Prop.editEnabled) && (m_owner.Prop.selectionEnabled)
        && (m_owner.app.IsEventHandlingOk(m_owner.doc)
            || (m_owner.app.GetMainPanel().getState() == 2)))
    {
      // The box got focus while the application is not in state 2. The focus is handed back to the
      // document only when that document is on top and the owner is not in state 1.
      if (!(m_owner.app.GetMainPanel().getState() == 2))
      {
        String additionalInfo = "Got Focus on Textbox with invalid State!";
        CTraceManager.TraceMsg(additionalInfo);

        CDocSheet cds = m_owner.doc.GetMainPanel().GetTopDocument();

        // Documents are compared by name, not by identity; a null top document never counts as on
        // top.
        boolean isDocTop = ((cds != null) && cds.GetDocName().equals(
            m_owner.doc.GetDocName()));
        boolean isTextBox = (m_owner.getState() == 1);
        if ((isDocTop && !isTextBox)
            || ((!m_owner.Prop.editEnabled) || (!m_owner.Prop.selectionEnabled)))
        {
          m_owner.doc.SetFocus(); // Set Focus to the Document
        }
      }
    }
    // look if the document is active
    else
    {
      CDocSheet cds = m_owner.doc.GetMainPanel().GetTopDocument();
      boolean isDocTop = ((cds != null) && cds.GetDocName().equals(
          m_owner.doc.GetDocName()));
      // cds must be non-null because requestFocus is called on it. Focus is never taken from this
      // box when no document is on top.
      if (((isDocTop) || (!m_owner.Prop.editEnabled)
          || (!m_owner.Prop.selectionEnabled)) && (cds != null))
      {
        CTraceManager.TraceMsg("Set focus for document:" + cds.GetDocName());
        cds.requestFocus();
      }
    }

  }

  /**
   * Handles the mouse move event.
   */
  @Override
  public void HandleMouseMoveEvent()
  {
    this.SetCursor(m_owner.app.GetCurrentCursor());
  }

  /**
   * Sets the edit state fot this edit-object.
   */
  private void SetEditState()
  {
    // Edit state means three things: the owner is the selected object, this area is the main
    // panel's RTF field, and the application is in state 2. Vanish undoes the last two.
    m_owner.doc.setSelectedObject(m_owner, null);
    m_owner.app.GetMainPanel().SetRTFField(this);
    m_owner.app.setState(2);
  }

  /**
   * Creates the context menu items for this control.
   */
  private void CreateContextMenuItems()
  {
    m_contextMenu.CreateBoldMenuEntry(
        m_owner.app.GetRalrirexStrings().getMessageString(CConstants.bold),
        this.IsSelectionTextBold());

    m_contextMenu.CreateItalicMenuEntry(
        m_owner.app.GetRalrirexStrings().getMessageString(CConstants.italic),
        this.IsSelectionTextItalic());

    m_contextMenu.CreateUnderlineMenuEntry(
        m_owner.app.GetRalrirexStrings().getMessageString(CConstants.underline),
        this.IsSelectionTextUnderline());
  }

  /**
   * Sets the edit state of this CRTFArea and selects all text inside this
   * control.
   */
  public void SetEditStateAndSelectAll()
  {
    this.SetEditState();
    
    // Only the first time the whole text is selected.
    if (m_firstTime) // == We want to mark the whole text
    {
      this.SelectAllText();
    }
    
  }

  /**
   * Terminates the editmode, the editorpanel vanishes and the input is
   * stored.
   */
  public void Vanish()
  {
    // This needs the RTF field to still be registered on the main panel, so it has to run before
    // the field is cleared on the next step.
    m_owner.app.GetMainPanel().GetRTFField().ResetScrollbar(); // Reset the scrollbar
    
    // reset the textpane at the mainpanel
    m_owner.app.GetMainPanel().SetRTFField(null); // Set textpane to null
    
    // reset the state
    m_owner.app.setState(-2);
    
    // RTF tables keep their markup through GetRTF; other data types store plain text.
    String outputText;
    if (!m_owner.GetProp().localInput)
    // Show the results in the document
    {
      // set new text
      if (m_owner.Prop.GetTextDataType() == TETextDataType.ERtf)
      {
        outputText = this.GetRTF(); // Get text with RTF coding
      }
      else
      {
        outputText = this.GetText();
      }

      // With non-local input, the text is written into cell [0][0] and also sent as an input
      // event. With local input it is only queued at the main panel, and the owner's content is
      // left unchanged.
      m_owner.Cont.getContent()[0][0].Text = outputText;
      
      // process the input event
      m_owner.doc.doThreadProcessEvent(new CInputEvent(m_owner.app.GetSessionID(), 
          m_owner.doc.getDocName(), m_owner.GetProp().ID, false, outputText, 0, 0, 0, m_owner.app));
    }
    else // do local input
    {
      if (m_owner.Prop.GetTextDataType() == TETextDataType.ERtf)
      {
        outputText = this.GetRTF(); // Get text with RTF coding
      }
      else
      {
        outputText = this.GetText();
      }

      m_owner.doc.GetMainPanel().addLocalInput(
          new CInputInfo(m_owner.doc.getDocName(), m_owner.GetProp().ID, 0,
              0, outputText));

      this.invalidate();
    }
    // Only frame type 11 hides this area and detaches it from the owner.
    if (m_owner.GetProp().MyFrameFormat.type == 11)
    {
      SetVisible(false);
      m_owner.remove(GetScrollPane());
      m_owner.SetRTFField(null);
    }
    m_owner.removeEditBox(0, true);

    // This makes the next edit start select all text again.
    m_firstTime = true;
  }
  
  /**
   * @see ixleTo.ui.events.IIMenuActionListener#PerformAction(ixleTo.ui.events.CMenuActionEvent)
   */
  @Override
  public void PerformAction(CMenuActionEvent theEvent)
  {
    // Each style command sets state 2 again before changing the selection, so the application
    // stays in edit state after using the menu. Unknown commands are ignored.
    switch (theEvent.GetCommand())
    {
    case EItalic:
      m_owner.app.setState(2);
      this.SetSelectionItalic();
      break;

    case EBold:
      m_owner.app.setState(2); // Change state
      this.SetSelectionBold(); // Change text style
      break;

    case EUnderLine:
      m_owner.app.setState(2);
      this.SetSelectionUnderline();
      break;
      
    default:
      break;
    }
  }

  /**
   * Set the Attributes of the JTextPane depending on a commonFont and a
   * commonTextColor
   * 
   * @param commonFont
   *          Font to be set
   * @param commonTextColor
   *          Fontcolor to be set
   */
  private void SetJTextPaneFontAndColor(Font commonFont, Color commonTextColor)
  {
    // Styleattributeset for the different text styles
    // Set Attributes depending on Commonfont!
    MutableAttributeSet aSet = this.getInputAttributes();
    // Initialize the attribute set
    StyleConstants.setFontFamily(aSet, commonFont.getFamily());
    // The style bits are tested separately, so Font.BOLD | Font.ITALIC (3) sets both, and PLAIN
    // (0) sets neither.
    StyleConstants.setFontSize(aSet, commonFont.getSize());
    StyleConstants.setItalic(aSet, ((commonFont.getStyle() & Font.ITALIC) != 0));
    StyleConstants.setBold(aSet, ((commonFont.getStyle() & Font.BOLD) != 0));
    StyleConstants.setForeground(aSet, commonTextColor);

    // Paint all text parts in the JTextPane with the specified font
    StyledDocument sd = this.getStyledDocument();
    // Swing documents end with an implied newline, so the range runs one past getLength() to style
    // that last mark too.
    sd.setCharacterAttributes(0, sd.getLength() + 1, aSet, false);
  }

}
