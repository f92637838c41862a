/*
 * A text field that edits a table cell for its owning `CTableObject`. It shows typed characters,
 * and it passes Tab, Enter and Escape to the owner to end editing. Every other key is forwarded to
 * the owner's document.
 */
package ralrirex;

import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JPasswordField;

class CPasswordField extends JPasswordField {
	private static final long serialVersionUID = 7121124686636686372L;

	CTableObject myOwner; // fast access

	private int lastKey = 0;

	/* constructor */
	public CPasswordField(CTableObject MyOwner) {
		this.myOwner = MyOwner;
		// An echo character of 0 turns masking off, so the text is shown as typed.
		this.setEchoChar((char) 0);
		// Without this, Tab would move focus away before `keyPressed` ever saw it.
		this.setFocusTraversalKeysEnabled(false);
		this.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				keyDown(e);
			}
		});
	}

	public void vanish() {
		// `lastKey` changes only here, so after `vanish` it reads 1, and otherwise 0.
		lastKey = 1;
		myOwner.removeEditBox(0, true);
	}

	public void keyDown(KeyEvent e) {
		int KeyCode = e.getKeyCode();

		// The owner's first-character bookkeeping is updated before any key is handled.
		myOwner.RemoveFirstCharIfDuplicated();
		myOwner.SetFirstChar(false);
		switch (KeyCode) {
		case KeyEvent.VK_TAB:
		case KeyEvent.VK_ENTER:
		case KeyEvent.VK_ESCAPE:
			myOwner.removeEditBox(KeyCode, true);
			myOwner.requestFocus();
			break;
		default:
			myOwner.doc.keyDown(e);
			break;
		}
	}

	@Override
	public void paintComponent(Graphics g) {
		// Repeated before each paint so that a duplicated first character is never drawn.
		myOwner.RemoveFirstCharIfDuplicated();
		super.paintComponent(g);
	}

	public void Show() {
		// The owner's state is set to 3 before the field becomes visible.
		myOwner.setState(3);
		super.setVisible(true);
	}

	public CTableObject getOwner() {
		return myOwner;
	}

	public int getLastKey() {
		return lastKey;
	}
}
