/*
 * Multi-line, word-wrapping, borderless text editor that lives inside a table object and reports
 * back to it. Each key press first lets the owner drop a duplicated first character and clear its
 * first-character flag. Enter, Tab and Escape then close the owner's edit box with that key code
 * and return focus to the owner. Every other key goes to the owner's document.
 */
package ralrirex;

import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;

import ixleTo.tracer.CTraceManager;

class CInputArea
    extends JTextArea {

    /** the serial version uid */
    private static final long serialVersionUID = 6513532038600830971L;

    CTableObject     myOwner;

    /**
     * Stays 0 until vanish sets it to 1; the key handler never changes it.
     */
    private int     lastKey     = 0;          // Tells why the Editbox has been

    // shut down
    public CInputArea(CTableObject _owner) {

        this.setLineWrap(true);
        this.setWrapStyleWord(true);
        this.setBorder(BorderFactory.createEmptyBorder());

        myOwner = _owner;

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
        // Must come after the owner is stored, because GetOwner returns myOwner and the name is
        // built from the owner's name.
        setName(GetOwner().getName() + ".InputArea");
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

    public int getLastKey() {
        return lastKey;
    }

    public CTableObject GetOwner() {
        return myOwner;
    }
}
