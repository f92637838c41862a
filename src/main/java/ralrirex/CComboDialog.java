/*
 * Dialog with a combo box of supplied names above a text field prefilled with the applet's printer
 * name. Picking an entry copies it into the field. OK replies with the field text, or with the
 * selection if the field is empty, and stores that value as the printer name. Cancel replies "0".
 * A popup listener saves the selection and text when the list opens and restores them if it is
 * canceled. setParams must run before init, because init builds the combo entries from NumVar and
 * varName.
 */
package ralrirex;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import ixleTo.tracer.CTraceManager;

/**
 * Class that describes a combo box and a text field to choose
 * something, provided as parameter, or something, the user enters
 * in the text field. Used e.g. as a printer selection dialog.
 */
class CComboDialog extends CQuestDialog {
	private static final long serialVersionUID = -8018319190464295168L;

	/** Feld fuer freie Auswahl **/
	private JTextField inputField;

	/** Auswahlbox **/
	private JComboBox varChoice;

	/** Anzahl Elemente **/
	private int NumVar;

	private String[] varName;

	private String text1;
	private String text2;
	private String text3;

	private ActionListener actionListener;
	private PopupMenuListener m_popupListener;
	
	/**
	 * Snapshot taken when the popup opens and restored if the popup is canceled.
	 */
	private Object m_previouslySelected = null;
	private String m_previousText = null;
	/**
	 * Set on cancel so the following invisible event skips action(null); it is cleared on every
	 * open and close.
	 */
	private boolean m_wasCanceled = false;

	public CComboDialog(IIRequestProcessor req, String DlgName) {
		super(req, DlgName);
		inputField = new JTextField();
		BOk = new JButton("OK");
		BCancel = new JButton("Cancel");
		varChoice = new JComboBox();
		
		// Shared by both buttons and the combo box. Exceptions from action go to the applet's
		// handler, or to the trace when no applet is set.
		actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent event) 
            {
				try
				{
					action(event);
				} catch (Exception e) {
					if (app != null)
						app.MainExceptionHandler(e);
					else
						CTraceManager.TraceException (e);
				}
			}
		};
		m_popupListener = new CComboPopupMenuListener();
		
		BOk.addActionListener(actionListener);
		BCancel.addActionListener(actionListener);
	}

	protected void init()
	{
		super.init();
		doCenter = false;
		
		/* Menge der Buttons **/
		int pos = 0;
		
		this.removeAll();
		
		/** Auswahlkombobox **/
		if (NumVar > 0) {
			// A fresh box replaces the constructor's one. With NumVar 0 the old empty box is kept
			// but never added, so action sees a null selection.
			varChoice = new JComboBox();
			for (int i = 0; i < NumVar; ++i)
				varChoice.addItem(varName[i]);
			add(varChoice, new Rectangle(15, mySize.height - 60, mySize.width - 30, 20));
			varChoice.addActionListener(actionListener);
			varChoice.addPopupMenuListener(m_popupListener);
		}
		
		// Rows are laid out from the bottom edge. With a height of 200, the field is at y 115, the
		// combo at 140 and the buttons at 170.
		add(inputField, new Rectangle(15, mySize.height - 85, mySize.width - 30, 20));
		inputField.setText(app.GetPrinterName() );
        inputField.requestFocus();
		
		/* Textarea */
		StatusBar.setSize(mySize.width, 20);
		add(StatusBar, new Rectangle(3, 3, mySize.width - 6, 18));

		/* Dialog-Buttons kreieren */
		this.add(BOk, new Rectangle(mySize.width / 3 - 30, mySize.height - 30, 60, 20));
		this.add(BCancel, new Rectangle(mySize.width / 3 * 2 - 30, mySize.height - 30, 66, 20));
		text1 = "";
	}
	
	/**
	 * eventueller Einsprungspunkt fuer abgeleitere Klassen
	 */
	public void action(ActionEvent e) {
		text2 = inputField.getText();
		
		if ((varChoice != null) && (varChoice.getSelectedItem() != null))
		{
			text1 = varChoice.getSelectedItem().toString();
			// The field is overwritten only when the combo itself fired, or on the null call from
			// the popup listener, so typed text survives a button click.
			if ((e == null) || (e.getSource().equals(varChoice)))
				inputField.setText(text1);
		}
		
		if (e != null && e.getSource().equals(BOk)) {
			// An empty field falls back to the combo selection, or to the empty string init left
			// in text1. For example, an empty field with "B" selected replies "B".
			if (inputField.getText().length() < 1)
				text3 = text1;					
			else
				text3 = text2;
			req.serialThreadReply(this, new CComboDialogReply(text3, req, app));										
			app.SetPrinterName(text3);
		}
		/** 0: abgebrochen **/
		if (e != null && e.getSource().equals(BCancel))
			req.serialThreadReply(this, new CComboDialogReply("0", req, app));
	}
	
	/**
	 * setze Parameter fuer Anzeige
	 */
	public void setParams(String[] message, int NumVar, String[] VarName) {
		this.NumRows = message.length;
		this.message = message;
		this.NumVar = NumVar;
		this.varName = new String[this.NumVar];
		// The caller's array is kept by reference, so setVarName writes into the caller's array.
		this.varName = VarName;
	}
	
	/**
	 * setze einen neuen Varname
	 */
	public void setVarName(int i, String str) {
		// Only indexes below NumVar are stored.
		if (i < this.NumVar)
			varName[i] = str;
	}
	
	/**
	 * Open saves the state, cancel restores it, and close applies the selection through
	 * action(null) unless a cancel came first.
	 */
	class CComboPopupMenuListener implements PopupMenuListener {

		public void popupMenuCanceled(PopupMenuEvent e) {
			varChoice.setSelectedItem(m_previouslySelected);
			inputField.setText(m_previousText);
			m_wasCanceled = true;
		}

		public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
			if (!m_wasCanceled)
				action(null);
			m_wasCanceled = false;
		}

		public void popupMenuWillBecomeVisible(PopupMenuEvent e) { 
			m_previouslySelected = varChoice.getSelectedItem();
			m_previousText = inputField.getText();
			m_wasCanceled = false;
		}
		
	}
}
