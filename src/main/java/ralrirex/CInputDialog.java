/*
 * Question dialog with a text field above its buttons; the field's content goes back to the
 * request processor as an input-dialog reply.
 */
package ralrirex;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JTextField;

class CInputDialog
    extends CQuestDialog {

    /** The serial version uid. */
    private static final long serialVersionUID = -4863596913314260804L;

    private JTextField        inputField       = new JTextField();

    public CInputDialog(IIRequestProcessor requestProcessor, String title) {
        super(requestProcessor, title);
    }

    protected void init() {
        super.init();
        doCenter = false;
        // The field spans the width minus 15 pixels on each side and sits 65 pixels above the
        // bottom edge.
        add(inputField, new Rectangle(15, mySize.height - 65, mySize.width - 30, 20));
        inputField.requestFocus();
    }

    public void setParams(String[] params, int buttons, String in) {
        // The initial text is set before the parent applies the remaining parameters.
        inputField.setText(in);
        super.setParams(params, buttons);
    }

    public void action(ActionEvent event) {
        if (event.getSource().equals(BOk)) {
            if (req != null) {
                req.serialThreadReply(this, new CInputDialogReply(inputField.getText().trim(), req, app));
            }
        }
        else if (event.getSource().equals(BCancel)) {
            if (req != null) {
                // Cancel is reported as the literal text null rather than a null reference.
                req.serialThreadReply(this, new CInputDialogReply("null", req, app));
            }
        }
    }
}
