/*
 * Single-line, non-wrapping, borderless text editor that lives inside a table object. Each key
 * press first lets the owner drop a duplicated first character and clear its first-character flag.
 * Enter, Tab and Escape then close the owner's edit box with that key code and return focus to the
 * owner. Other keys go to the owner's document.
 */
package ralrirex;

import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;

import ixleTo.tracer.CTraceManager;

class CInputField
    extends JTextArea {
    /** serial id */
    private static final long serialVersionUID = -5291178465129448996L;

    CTableObject              myOwner;

    /**
     * Stays 0 until vanish sets it to 1; the key handler never changes it.
     */
    private int               lastKey          = 0;  // Tells why the

    // Editbox has been

    // shut down
    public CInputField(CTableObject _owner) {
        this.setLineWrap(false);
        this.setWrapStyleWord(false);
        myOwner = _owner;
        // With focus traversal keys disabled, no traversal keystroke is consumed by the focus
        // system, so every Tab press, with or without modifiers, reaches keyDown.
        this.setFocusTraversalKeysEnabled(false);
        this.setBorder(BorderFactory.createEmptyBorder());

        this.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent event) {
                try {
                    keyDown(event);
                }
                catch (Exception e) {
                    if (myOwner.app != null) {
                        myOwner.app.MainExceptionHandler(e);
                    }
                    else {
                        CTraceManager.TraceException(e);
                    }
                }
            }
        });
        this.setName(myOwner.getName() + "InputField");
    }

    /**
     * Closes the edit box without a key: it passes 0 as the key code and marks lastKey as 1.
     */
    public void vanish() {
        lastKey = 1;
        myOwner.removeEditBox(0, true);
        myOwner.requestFocus();
    }

    public void keyDown(KeyEvent event) {

        int keyCode = event.getKeyCode();
        myOwner.RemoveFirstCharIfDuplicated();
        myOwner.SetFirstChar(false);

        switch (keyCode) {
        case KeyEvent.VK_ENTER:
            myOwner.removeEditBox(keyCode, true);
            myOwner.requestFocus();
            break;
        case KeyEvent.VK_TAB:
            myOwner.removeEditBox(keyCode, true);
            myOwner.requestFocus();
            break;
        case KeyEvent.VK_ESCAPE:
            myOwner.removeEditBox(keyCode, true);
            myOwner.requestFocus();
            break;
        default:
            // Forward key to document
            myOwner.doc.keyDown(event);
        }
    }

    public void paintComponent(Graphics g) {
        // The duplicate check also runs before every repaint, not only on key presses.
        myOwner.RemoveFirstCharIfDuplicated();
        super.paintComponent(g);

    }

    /**
     * Puts the owner into state 3 before the field becomes visible.
     */
    public void Show() {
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
