package ixleTo.ui;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JToolTip;
import javax.swing.ScrollPaneConstants;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;
import javax.swing.text.TabSet;
import javax.swing.text.TabStop;

import ixleTo.CWrappedException;
import ixleTo.drawing.CFont;
import ixleTo.drawing.CImage;
import ixleTo.drawing.TEStringAlignment;
import ixleTo.drawing.TETextrenderingHint;
import ixleTo.tracer.CTraceManager;
import ixleTo.ui.events.CMouseDownEvent;
import ixleTo.ui.events.CMouseUpEvent;

/**
 * JTextPane zum Anzeigen von Text in plain oder rtf Format. Bei EPlainRightToLeft wird der plain Text von rechts nach links ausgerichtet.
 */
public abstract class CRichTextBox extends JTextPane
{
	private IITooltipManager 		m_tooltipManager;
	private int 					m_zoomFactor;
	private TEStringAlignment 		m_alignment;					// saves the alignment set by the user
	private TEScrollBarType			m_ScrollBarType;				// saves the ScrollbarType
	private TETextrenderingHint		m_textRenderHint;				// saves the textRenderHint for the tooltip
	private TETextDataType			m_textDataType;                 // nicht ändern private Variable, weil der Wert bei der konstruktor wirklich nur einmal gesetzt wird
	private int						m_lastCaretPosition;
	private static final int		mc_tabWidth = 34;
	private JScrollPane 			m_scrollPane;
	
	public JScrollPane GetScrollPane()
	{
		// The result is null until CreateScrollbar has been called.
		return m_scrollPane;
	}
	
	public CRichTextBox(IITooltipManager tooltipManager, TETextDataType textDataType, TETextrenderingHint textrenderingHint)
	{
		m_zoomFactor = 100;
		m_alignment = TEStringAlignment.ENear;
		m_ScrollBarType = TEScrollBarType.ENone;
		m_textRenderHint = TETextrenderingHint.ENoAntiAlias;
		m_textDataType = TETextDataType.ERtf;
		m_lastCaretPosition = 0;
		m_scrollPane = null;

		// The arguments replace the defaults above. The data type chosen here decides the
		// document, kit and orientation for the box's lifetime.
		m_textRenderHint = textrenderingHint;
		m_textDataType = textDataType;
		
		// set content type and the custom StyledDocument and Editor
		if (m_textDataType == TETextDataType.ERtf)
		{
			setContentType("text/rtf");
			
			// Als EditorKit wird eine Ableitung der RTFEditorKit Klasse bereitgestellt.
			CExtendedRtfEditorKit extRtfKit = new CExtendedRtfEditorKit();
			setEditorKit(extRtfKit);
			
			// Als StyledDocument wird ein eigenes Object der Klasse DefaultStyledDocument erzeugt.
			// Diesem wird ueber eine anonyme StyleContext Ableitung die Berechnung des Font Size
			// ueberlagert.
			StyledDocument doc = new DefaultStyledDocument(new StyleContext() {
				private int screenResolution;

				private static final long serialVersionUID = 7575669829928589540L;
				
				{
					screenResolution = Toolkit.getDefaultToolkit().getScreenResolution();
				}
			
			    // Bei der Erzeugung der Fonts werden Bildschirmauflösung und Zoomfaktor
			    // miteingerechnet.
			    public Font getFont(String attr, int style, int size) {
			    	// Points become pixels: 12 pt at 96 dpi gives 16. The resolution is read once,
			    	// when the document is created.
			    	size = (int) Math.round((double)screenResolution * size / 72);
			    	// Integer division truncates: 13 * 150 / 100 = 19.
			    	size = size * m_zoomFactor / 100;
			    	return new Font(attr, style, size);
			    }
			});
			// The document must be set after setEditorKit, because setEditorKit installs a new
			// default document from the kit and would discard this one.
			setStyledDocument(doc);
		}
		else if (m_textDataType == TETextDataType.EPlainRightToLeft)
		{
			setContentType("text/plain");
			// Only plain right-to-left text is mirrored. RTF keeps its own paragraph direction.
			setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		}
		else
		{
			setContentType("text/plain");
		}
		
		// adding mouseListeners for mouse down and mouse up
		addMouseListener(new MouseListener()
		{
			
			@Override
			public void mouseReleased(MouseEvent e)
			{
				try
				{
					// Handler exceptions are traced, not propagated, so a failing subclass handler
					// does not end event dispatch.
					HandleMouseUpEvent(new CMouseUpEvent(this, e));
				}
				catch (Exception exeption)
				{
					CTraceManager.TraceException(exeption);
				}
			}
			
			@Override
			public void mousePressed(MouseEvent e)
			{
				try
				{
					HandleMouseDownEvent(new CMouseDownEvent(this, e));
				}
				catch (Exception exeption)
				{
					CTraceManager.TraceException(exeption);
				}
			}
			
			@Override
			public void mouseExited(MouseEvent e)
			{
			}
			
			@Override
			public void mouseEntered(MouseEvent e)
			{
			}
			
			@Override
			public void mouseClicked(MouseEvent e)
			{
			}
		});

		// adding listener for getting focus
		addFocusListener(new FocusListener()
		{
			@Override
			public void focusLost(FocusEvent arg0)
			{
			}
			
			@Override
			public void focusGained(FocusEvent arg0)
			{
				try
				{
					HandleFocusEvent();
				}
				catch (Exception exeption)
				{
					CTraceManager.TraceException(exeption);
				}
			}
		});

		// listener tooltip
		addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseMoved(MouseEvent event)
			{
				HandleMouseMoveEvent();
			}
		});

		// With a null manager, SetTooltipText does nothing once assertions are off.
		m_tooltipManager = tooltipManager;
	}
	
	
	/**
	 * Setzt die Standardschrift für den gesamten Text. Die Schriftgröße wird
	 * abhängig von Bildschirmauflösung (nur RTF) und Zoomfaktor umgerechnet.
	 * @param font Schrift
	 */
	public void SetDefaultFont(CFont font)
	{
		Font platformFont = font.GetPlatformFont();
		MutableAttributeSet attr = getInputAttributes();
		double size;
		if (m_textDataType == TETextDataType.ERtf)
		{
			int screenResolution = Toolkit.getDefaultToolkit().getScreenResolution();
			// This converts pixels back to points, because getFont of the RTF document converts
			// points to pixels.
			size = Math.round(72.0 * platformFont.getSize() / screenResolution);
		}
		else
		{
			size = platformFont.getSize();
		}
		assert m_zoomFactor != 0;
		// This divides by the zoom because the RTF StyleContext multiplies by it again. Example at
		// 96 dpi with a 16 px platform font and zoom 200: 72*16/96 = 12 pt, 12*101/200 = 6.06 → 6,
		// and getFont gives 96*6/72 = 8, then 8*200/100 = 16 px. Zoom 0 would divide by zero.
		StyleConstants.setFontSize(attr, (int) Math.round(size * (101.0 / m_zoomFactor)));
		StyleConstants.setFontFamily(attr, platformFont.getFamily());
		StyleConstants.setItalic(attr, (platformFont.getStyle() & Font.ITALIC) != 0);
		StyleConstants.setBold(attr, (platformFont.getStyle() & Font.BOLD) != 0);
		StyledDocument doc = getStyledDocument();
		// The length + 1 also covers the implicit trailing newline. Passing false merges these
		// attributes into the existing runs instead of replacing them.
		doc.setCharacterAttributes(0, doc.getLength() + 1, attr, false);
	}
	
	
	/**
	 * Setzt das Alignment des Textes.
	 * @param alignment Alignment
	 */
	public void SetAlignment(TEStringAlignment alignment)
	{
		m_alignment = alignment;
	}
	
	
	/**
	 * Setzt den Zoomfaktor in Prozent.
	 * @param zoomFactor Zoomfaktor, darf nicht 0 sein
	 */
	public void SetZoomFactor(int zoomFactor)
	{
		assert zoomFactor != 0;
		m_zoomFactor = zoomFactor;
	}
	
	
	/**
	 * Abstrakte Methode um Anwendungsspezifische EventHandler Anbindungen für das Ereignis FocusGained
	 * einzubinden.
	 */
	public abstract void HandleFocusEvent();

	/**
	 * Abstrakte Methode um Anwendungsspezifische EventHandler Anbindungen für das Ereignis Mouseup
	 * einzubinden.
	 */
	public abstract void HandleMouseUpEvent(CMouseUpEvent e);
	
	/**
	 * Abstrakte Methode um Anwendungsspezifische EventHandler Anbindungen für das Ereignis Mousedown
	 * einzubinden.
	 */  
	public abstract void HandleMouseDownEvent(CMouseDownEvent e);
	
	/**
	 * Abstrakte Methode um Anwendungsspezifische EventHandler Anbindungen für das Ereignis Mousemove
	 * einzubinden.
	 */  
	public abstract void HandleMouseMoveEvent();
	
	/**
	 * Keine plattformspezifischen Eigenschaften zu setzen.
	 */
	public void SetPlatformProperties()
	{
		
	}
	
	/**
	 * Um den Hintergrund durch den Parent transparent machen zu können.
	 */
	
	public void SetBackground(boolean transparent, Color color)
	{
		// background transparent
		if (transparent)
		{
			// m_scrollPane is set only by CreateScrollbar, so calling this earlier throws a
			// NullPointerException.
			setOpaque(false);
			m_scrollPane.setOpaque(false);
			m_scrollPane.getViewport().setOpaque(false);
			setBackground(color);
			m_scrollPane.setBackground(color);
			m_scrollPane.getViewport().setBackground(color);
		}
		else
		{
			// An opaque background is set on the text pane only, not on the scroll pane.
			SetBackColor(color);
		}
	}
	
	/**
	 * Setzt für Tooltip den Tooltiptext.
	 * 
	 * @param tooltipText toolTipText
	 */
	public void SetTooltipText(String tooltipText)
	{
		assert m_tooltipManager != null;
		if (m_tooltipManager != null)
		{
			m_tooltipManager.SetTooltip(this, tooltipText);
		}
	}  
	

	/**
	 * gehe zum Anfang des Textes (ganz oben links). Bei gesetzten Scrollbars wird stattdessen
	 * die zuletzt gespeicherte Caret-Position wiederhergestellt.
	 */
	public void GoToTopText()
	{
		// Without scrollbars the caret always returns to offset 0.
		if (m_ScrollBarType == TEScrollBarType.ENone)
		{
			this.setCaretPosition(0);
		}
		else
		{
			// setCaretPosition rejects offsets outside 0..length. A stale position after the text
			// shrank leaves the caret where it is.
			if ((CRichTextBox.this.m_lastCaretPosition >= 0) && (CRichTextBox.this.m_lastCaretPosition <= CRichTextBox.this.getDocument().getLength()))
			{
				this.setCaretPosition(m_lastCaretPosition);
			}
		}
	}
	
	/**
	 * Speichert die aktuelle CaretPosition und kann später benutzt werden, um diese Position wieder herzustellen z.B. für scrollen
	 */
	public void SetLastCaretPosition()
	{
		m_lastCaretPosition = this.getCaretPosition();
	}
	
	
	/**
	 * Entfernt den gesamten Inhalt des JTextPane
	 */
	public void Clear()
	{
		try
		{
			// A failed removal is only traced, and the old content may stay.
			this.getStyledDocument().remove(0, this.getStyledDocument().getLength());
		}
		catch (BadLocationException e)
		{
			CTraceManager.TraceMsg("Fehler beim Clear JTextPane: " + e.getMessage());
		}
	}
	
	/**
	 * Fügt neuen Scrollbereich hinzu und konfiguriert ihn entsprechend.
	 * 
	 * @param scrollBar
	 *            horizontale, vertikale oder gar keine bzw. beide scrollbar
	 * @return JScrollPane für den der Konstruktor der Anwendungsklasse
	 */
	public JScrollPane CreateScrollbar(TEScrollBarType scrollBar)
	{
		m_ScrollBarType = scrollBar;
		
		// The returned pane wraps this box and is what callers must add to a container. Each call
		// makes a new pane.
		m_scrollPane = new JScrollPane(this);
		m_scrollPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		SetScrollbarVisible(true, m_ScrollBarType);
		return m_scrollPane;
	}
	
	
	/**
	 * Passt den Scrollbalken an, zB wenn keine eingestellt sind und der Text jetzt zu groß ist wird ein vertikaler gebraucht
	 */
	public void SetVerticalScrollBarByEdit()
	{
		if (this.m_ScrollBarType == TEScrollBarType.ENone || this.m_ScrollBarType == TEScrollBarType.EHorizontal)
		{
			 // EVertical and EBoth already show a vertical bar when needed.
			 m_scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		}
	}
	
	
	/**
	 * versetzt die Scrollbar wieder in den Ursprungszustand wenn keine ins Feld gewünscht ist
	 * danach muss man wieder die alte Einstellung, die in m_ScrollBarType gespeichert ist setzen
	 */
	public void ResetScrollbar()
	{
		if (m_ScrollBarType == TEScrollBarType.ENone)
		{
			 m_scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
			 m_scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			 SetScrollbarVisible(true, m_ScrollBarType);
		}
	}
	
	/**
	 * Setzt die sichtbarkeit der Scrollbars.
	 * @param visible true = Scrollbars bei Bedarf sichtbar
	 * @param scrollType TEScrollBarType
	 */
	public void SetScrollbarVisible(boolean visible, TEScrollBarType scrollType)
	{
		if (visible)
		{
			switch (scrollType)
			{
				case EVertical:
					m_scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
					break;
				case EHorizontal:
					m_scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
					break;
				case EBoth:
					m_scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
					m_scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
					break;
				case ENone:
				default:
					m_scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
					m_scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
					break;
			}
		}
		else
		{
			m_scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
			m_scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		}
	}
	


	/**
	 * Liefert den Textinhalt als RTF-String
	 * @return Text im RTF-Format
	 */
	public String GetRTF() throws CWrappedException
	{
		String result = "";
		StyledDocument doc = this.getStyledDocument();	
		try
		{
			OutputStream oos = new ByteArrayOutputStream();
			// The RTF kit is fetched by content type, so it also writes plain documents as RTF.
			this.getEditorKitForContentType("text/rtf").write(oos, doc, 0, doc.getLength());
			oos.close();
			result = oos.toString();
		}
		catch (Exception e)
		{
			throw new CWrappedException("Exception in GetRTF", e);
		}
		
		return result;
	}


	/**
	 * Setzt Textinhalt, der schon alse String dargestellt ist. Dabei erfolgte vorher bereits die Konvertierung,
	 * ob es sich um RTF oder Plain Text handelt.
	 * @param text
	 */
	public void SetTextContent(String text)
	{
		// erst Inhalt löschen
		Clear();
		
		 // set the rtf information from the formated string
		if (m_textDataType == TETextDataType.ERtf)
		{
			// SetTextContent declares no throws, so CWrappedException is unchecked and read
			// failures reach the caller.
			SetRTF(text);
		}
		// set the text
		else
		{
			this.setText(text);
		}
		
		// Tabs and alignment are set on the loaded paragraphs, so they must follow loading the
		// content.
		SetTabs(mc_tabWidth);
		SetHoriCenterOrRightAlignmentForWholeText();		
	}
  
	
	/**
	 * Setzt den Cursor für die JTextPane: Wartecursor oder Textcursor
	 */
	public void SetCursor(TECursorType cur)
	{
		Cursor cursor = null;
		
		// Wartecursor
		if (cur == TECursorType.EWaitCursor)
		{
			cursor = new Cursor(Cursor.WAIT_CURSOR);
			this.setCursor(cursor);
		}
		else
		{
			// wenn der Mauszeiger nicht der Textcursor ist, dann nach Textcursor zurückschalten 
			if (this.getCursor().getType() != Cursor.TEXT_CURSOR){
				cursor = new Cursor(Cursor.TEXT_CURSOR);
				this.setCursor(cursor);
			}
				
		}
	}

	
	
	/**
	 * Setzt den übergebenen String in den JTextPane unter Berücksichtigung von RTF.
	 * 
	 * @param sRTF
	 *            als String gespeicherter Text im RTF-Format
	 */
	private void SetRTF(String sRTF) throws CWrappedException
	{
		StyledDocument doc = this.getStyledDocument();	
		try
		{
			if (sRTF != null)
			{
				// using default richtextformater from the java class library to set rtf
	    		if ((sRTF.length() > 7) && (sRTF.indexOf("{\\rtf") != -1))
				{
	    			// fixes the wrong assigment of the euro sign from generated richtexteditor to an empty space
		    		String rtfStringModified = CExtendedRtfEditorKit.GetRtfStringWithUpdatedEuroSign(sRTF);
	    		  
	    			// Create an input stream with the specified contents
	    			InputStream stream = new ByteArrayInputStream(rtfStringModified.getBytes());
	    			
	    			// Insert the contents of the stream into the document
	    			this.getEditorKitForContentType("text/rtf").read(stream, doc, 0);
	    			stream.close();
	    			
	    			// get the last whitespace and remove it
					int offset = this.getStyledDocument().getEndPosition().getOffset();
					// An empty document has end offset 1, so nothing is removed.
					if (offset - 2 >= 0)
					{
						Element charElement = this.getStyledDocument().getCharacterElement(offset - 2);
						// The removed character's attributes are copied onto the trailing newline
						// before the removal, so the text end keeps the last run's formatting.
						this.getStyledDocument().setCharacterAttributes(offset-1, 1, charElement.getAttributes(), true);
						this.getStyledDocument().remove(offset - 2, 1);
					}
				}
	    		// no rtf content, use plain text
				else
				{
					this.setText(sRTF);
				}
	    		
			}
		}
		catch (Exception e)
		{
			throw new CWrappedException("Exception in SETRTF", e);
		}
	}


	/**
	 * Setzt die TabWidth, also die Größe von Tabstops.
	 * @param tabs
	 */
	private void SetTabs(int tabs)
	{
		// Stops lie at 34, 68, ..., 510 pixels with a width of 34.
		TabStop[] ts = new TabStop[15]; // set how many tabstops we want

		for (int i = 0; i < ts.length; i++)
		{
			ts[i] = new TabStop((i + 1) * tabs);
		}

		// create a tabset with a group of tabs and apply them
		TabSet tabSet = new TabSet(ts);

		SimpleAttributeSet attr = new SimpleAttributeSet();
		StyleConstants.setTabSet(attr, tabSet);

		int length = getDocument().getLength();
		// Passing true replaces all paragraph attributes, so indents or alignment read from RTF
		// are dropped.
		getStyledDocument().setParagraphAttributes(0, length, attr, true);
	}


	/**
	 * Wenn der Text center oder far alignment hat, dann dieses Alignment in dem Textfeld setzen
	 */
	private void SetHoriCenterOrRightAlignmentForWholeText()
	{		
		if (m_alignment == TEStringAlignment.ECenter || m_alignment == TEStringAlignment.EFar)
		{
			int align = 0;
			switch (m_alignment)
			{
				case ECenter:
					// The values 1 and 2 are StyleConstants.ALIGN_CENTER and ALIGN_RIGHT. ENear
					// never reaches here, and its paragraphs keep their alignment.
					align = 1;
					break;
				case EFar:
					align = 2;
					break;
				case ENear:
				default:
					break;
			}
			SimpleAttributeSet attr = new SimpleAttributeSet();
			StyleConstants.setAlignment(attr, align);
	
			int length = getDocument().getLength();
			getStyledDocument().setParagraphAttributes(0, length, attr, true);
		}
	}
	

  	/**
  	 * Setze Position, Höhe und Breite für die Richtextbox
  	 * @param left linke Koordinate
  	 * @param top obere Koordinate
  	 * @param width Breite
  	 * @param height Höhe
  	 */
	public void SetBoundsRichtextBox(int left, int top, int width, int height)
	{
		setBounds(left, top, width, height);
	}
	

	/**
	 * Return Text in the CRichTextBox
	 * @return String 
	 */
	public String GetText()
	{
		return getText();
	}
	
	
	/**
	 * Set the CRichTextBox enable or disable
	 * @param enable boolean true or false
	 */
	public void SetEnable(boolean enable)
	{
		setEnabled(enable);
	}
	
	
    
	/**
	 * Setze die Hintergrundfarbe der JTextPane
	 * @param color Farbe
	 */
	public void SetBackColor(Color color)
	{
		setBackground(color);
	}
	

	/**
	 * Nicht implementiert.
	 * @param bmultiline
	 */
	public void SetMultiline(boolean bmultiline)
	{
	}


	/**
	 * Nicht implementiert.
	 * @param w
	 */
	public void SetWordwrap(boolean w)
	{
	}
	
	
	/**
	 * Setze Visible
	 * @param visible
	 */
	public void SetVisible(boolean visible)
	{
		setVisible(visible);
	}
  
	// -----------------------------------------------------------------------------

	
	
	/**
	 * Funktion markiert den gesamten Textbereich. (Anzeige invertiert)
	 */
	public void SelectAllText()
	{
		// only select, if no scrollbar is set
		if (m_ScrollBarType == TEScrollBarType.ENone)
		{
			Document doc = this.getDocument();
			if (doc != null && doc.getLength() > 0)
			{
				// Setting the caret at the end and then moving it to 0 selects everything while
				// the caret ends at the start.
				this.setCaretPosition(doc.getLength());
				this.moveCaretPosition(0);
			}
			else
			{
				// An empty document falls back to selectAll.
				selectAll();
			}
		}
	}
	
	
	/**
	 * Get selected text
	 * @return String text, which is selected in the String
	 */
	public String GetSelectedText()
	{
		return getSelectedText();
	}
	
	
	/**
	 * Indent für den Textbereich der ausgewählt ist vergrößern.
	 * @param indent Grad der Einrückung
	 */
	public void SetSelectionAddIndent(int indent)
	{
		SetSelectionIndent(indent, true);
	}
	
	/**
	 * Indent für den Textbereich der ausgewählt ist verkleinern.
	 * @param indent Grad der Einrückung
	 */
	public void SetSelectionRemoveIndent(int indent)
	{
		SetSelectionIndent(indent, false);
	}
	
	/**
	 * Für die Enumeration von Liste erforderlich, aber derzeit kein Java Äquivalent. Deshalb nicht implementiert.
	 */
	public void SetSelectionBullet()
	{	
	}
	
	
	/**
	 * Für die Enumeration von Liste erforderlich, aber derzeit kein Java Äquivalent. Deshalb nicht implementiert.
	 * @param im Bild Aufzählungssymbol
	 */
	public void SetSelectionBullet(CImage im)
	{	
	}
	
	
	/**
	 * check, whether selected text is bold
	 * @return boolean true = is bold, false else
	 */
	public boolean IsSelectionTextBold()
	{
		boolean bold = false;
		// Only the first selected character is tested. With no selection the result is false.
		int selectedStartIndex = GetSelectionStart();
		if (selectedStartIndex != -1)
		{
			Element element = this.getStyledDocument().getCharacterElement(selectedStartIndex);
			if (StyleConstants.isBold(element.getAttributes()))
			{
				bold = true;
			}
		}
		
		return bold;
	}	
	
	
	/**
	 * check, whether selected text is italic
	 * @return boolean true = is italic, false else
	 */
	public boolean IsSelectionTextItalic()
	{
		boolean italic = false;
		int selectedStartIndex = GetSelectionStart();
		if (selectedStartIndex != -1)
		{
			Element element = this.getStyledDocument().getCharacterElement(selectedStartIndex);
			if (StyleConstants.isItalic(element.getAttributes()))
			{
				italic = true;
			}
		}
		
		return italic;
	}
	
	
	/**
	 * check, whether selected text is underline
	 * @return boolean true = is underline, false else
	 */
	public boolean IsSelectionTextUnderline()
	{
		boolean underline = false;
		int selectedStartIndex = GetSelectionStart();
		if (selectedStartIndex != -1)
		{
			Element element = this.getStyledDocument().getCharacterElement(selectedStartIndex);
			if (StyleConstants.isUnderline(element.getAttributes()))
			{
				underline = true;
			}
		}
		
		return underline;
	}
	

	
	/**
	 * check index of selected text
	 * @return index, int -1 if there is no selected text
	 */
	private int GetSelectionStart()
	{
		// The method returns -1 when nothing is selected, even though the caret has a position.
		int selectedStartIndex = -1;
		String selectedText = getSelectedText();
		if (selectedText != null)
		{
			 selectedStartIndex = getSelectionStart();
		}
		
		return selectedStartIndex;
	}
	
	
	/**
	 * Aufzählungen werden nicht unterstützt.
	 * @return boolean immer false
	 */
	public boolean IsSelectionTextBullet()
	{
		return false;
	}    
	
	
	/**
	 * check, whether selected text is indent (setted left indent)
	 * @return boolean true = is indent, false else
	 */
	public boolean IsSelectionTextIndent()
	{
		boolean indent = false;
		int selectedStartIndex = -1;

		if (isCursorSet())
		{
			String selectedText = getSelectedText();
			if (selectedText != null)
			{
				selectedStartIndex = getSelectionStart();
			}
			else
			{
				// Without a selection the paragraph at the caret is checked.
				selectedStartIndex = this.getCaretPosition();
			}

			if (selectedStartIndex != -1)
			{
				Element element = this.getStyledDocument().getParagraphElement(selectedStartIndex);
				float leftIndent = StyleConstants.getLeftIndent(element.getAttributes());
				if (leftIndent > (float) 0.0)
				{
					indent = true;
				}
			}
		}
		
		return indent;
	}    
	
	
	/**
	 * adds or removes an indent for marked text
	 * @param indentation
	 * @param bAdd = true -> indent addieren, false -> indent removen
	 */
	private void SetSelectionIndent(int indentation, boolean bAdd)
	{
		int selectedLength = 0;
		int selectedStartIndex = -1;
		
		// only allow when a cursor is set
		if (isCursorSet())
		{
			String selectedText = getSelectedText();
			if (selectedText != null)
			{
				selectedLength = selectedText.length();
				selectedStartIndex = getSelectionStart();
			}
			else
			{
				selectedStartIndex = getCaretPosition();
			}
			
			if (selectedStartIndex != -1)
			{
				Element element = getStyledDocument().getParagraphElement(selectedStartIndex);
				// Only the first paragraph's indent is read and then written to every selected
				// paragraph. With indents 20 and 40, adding 10 sets both to 30.
				float leftIndent = StyleConstants.getLeftIndent(element.getAttributes());
		
				if (bAdd)
				{
					leftIndent += indentation;
					
					// beyond the right corner: reset the indent to 0
					if (leftIndent > (this.getBounds().width - 10))
					{
						// Past the right edge (width - 10) the indent wraps to 0. With width 200,
						// an indent of 185 + 10 = 195 becomes 0.
						leftIndent -= leftIndent;
					}
				}
				else
				{
					leftIndent -= indentation;
					
					// don't shift over left corner
					if (leftIndent < 0)
					{
						// A negative left indent is clamped to 0.
						leftIndent  = 0;
					}
				}
	
				// create attributes
				MutableAttributeSet attr = new SimpleAttributeSet();
				StyleConstants.setLeftIndent(attr, leftIndent);
				
				// apply attributes
				getStyledDocument().setParagraphAttributes(selectedStartIndex, selectedLength, attr, false);
			}
		}
	}
	
	
	/**
	 * Nicht implementiert.
	 */
	public void SetSelectionBold()
	{		
	}
	
	
	/**
	 * Nicht implementiert.
	 */
	public void SetSelectionItalic()
	{
	}
	
	
	/**
	 * Nicht implementiert.
	 */
	public void SetSelectionUnderline()
	{	
	}
	
	
	/**
	 * Entferne alle Formatierungen aus dem RTF String und erhalte plain text
	 * @param rtfText Text im RTF-Format
	 * @return Text im plain format
	 */
	public static String GetPlainTextFromRTF(String rtfText) throws CWrappedException
	{
		String plainText = "";
		// This throwaway pane is used only to parse RTF into a plain document. A null rtfText
		// throws inside the try and comes back as CWrappedException.
		final JTextPane textPanel = new JTextPane();
		// text/plain ist default für die JtextPane
		textPanel.setContentType("text/plain");
		
		StyledDocument doc = textPanel.getStyledDocument();	
		try
		{
			// Create an input stream with the specified contents
			InputStream stream = new ByteArrayInputStream(rtfText.getBytes());
		
			// Insert the contents of the stream into the document
			textPanel.getEditorKitForContentType("text/rtf").read(stream, doc, 0);
			stream.close();
		
			plainText = textPanel.getText();
		}
		catch (Exception e)
		{
			throw new CWrappedException("Exception in GetPlainTextFromRTF", e);
		}
		
		return plainText;
	}


	@Override
	public JToolTip createToolTip()
	{
		// The tooltip renders with the hint given at construction.
		return new CStyledTooltip(m_textRenderHint);
	}
}
