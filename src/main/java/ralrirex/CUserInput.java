/*
 * Turns server requests for user interaction into client-side actions: dialogs shown as popups on
 * the main panel, file export and import, directory creation, JavaScript calls and named-parameter
 * lookups. HandleUserInputRequest walks the request's node tree and collects every field it
 * recognises into locals. It then switches on the message type, either calling one Do... method or
 * building and queuing a reply itself. Most dialog methods size their dialog the same way: compute
 * width and height, center it on the main panel's bounds (or use fixed coordinates when the panel
 * has zero width), add the popup and set the application state. Replies go back through a request
 * processor's serialThreadReply, and the FileName field carries the last file name across the
 * file-handling branches.
 */
package ralrirex;

import ralrirex.business.hierarchy.CFormulaPopupModel;
import ralrirex.gui.hierarchy.CFormulaPopUpControl;

import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JPanel;

import ixleTo.CFormatException;
import ixleTo.CInOutParam;
import ixleTo.collections.CArrayList;
import ixleTo.collections.CFixedArray;
import ixleTo.drawing.CPoint;
import ixleTo.tracer.CTraceManager;
import ixleTo.ui.CSystemMessageBox;
import ixleTo.ui.TEMessageType;
import ixleTo.util.CStringTools;

public class CUserInput {
    /**
     * Keeps the applet reference that every method uses for the main panel, localised strings,
     * state changes and JavaScript calls.
     */
    public CUserInput(CClientApplet app) {
        this.app = app;
    }

    /**
     * Zeigt eine vom Server als Byte-Nachricht gesendete Applet-Fehlermeldung
     * an.
     */
    boolean DoUserInput(byte[][] b,
                        IIRequestProcessor reqProcessor) {
        // Always returns true, and reqProcessor is not consulted. The contact time is refreshed
        // before the switch, so every message counts as contact, even one whose code is not
        // handled.
        boolean continu = true;
        // The text is read from offset 4, just past the code byte examined below.
        CInOutParam idx = new CInOutParam(4);

        app.setpreviousContactTime();

        // Only code -10 is handled; any other value falls through and the method still returns
        // true.
        switch (b[0][3]) {
            case -10:
                String s = CApplications
                        .Bytes2String(b, idx);
                app.showAppletError(s);
                break;
        }
        return continu;
    }

    /**
     * Tries a login without a dialog, using credentials from the page's JavaScript function
     * GetLoginData. The string must Base64-decode to exactly two parts separated by ';'. For
     * example, a decoded "u1;pw" gives user u1 and password pw, while "u1;p;w" splits into three
     * parts and is rejected. Returns true only when both parts are non-empty and no implicit login
     * was tried before on this instance. In that case a login reply is queued and the guard flag
     * is set, so a later call returns false and the caller shows the dialog.
     */
    private boolean LoginImplizit(IIRequestProcessor reqProcessor) {

        String User = null;
        String Passwd = null;
        String loginDataStr = null;
        // A missing function or a non-String result is only traced; loginDataStr stays null and
        // the method ends up returning false.
        try {
            loginDataStr = (String) app.StartJS("GetLoginData", new Object[0]);
        } catch (Exception e1) {
            CTraceManager.TraceMsg("GetLoginData function does not exists or return wrong type.");
        }
        if (!CStringTools.IsNullOrEmpty(loginDataStr)) {
            String credentials = null;
            try {
                // A malformed encoding is traced and leaves credentials null, which skips the
                // split.
                credentials = CStringTools.DecodeBASE64String(loginDataStr);
            } catch (CFormatException e) {
                CTraceManager.TraceMsg("loginDataString has wrong format.");
            }
            if (!CStringTools.IsNullOrEmpty(credentials)) {
                CFixedArray<String> splitted = CStringTools.SplitString(credentials, new char[]{';'});
                if (splitted.GetCount() == 2) {
                    User = splitted.At(0);
                    Passwd = splitted.At(1);
                } else {
                    CTraceManager.TraceMsg("username and password could not be parsed");
                }
            }
        }
        // The once-only flag is checked after parsing, so GetLoginData is still called on a
        // repeated attempt, but no second login reply is sent.
        if (CStringTools.IsNullOrEmpty(User) || CStringTools.IsNullOrEmpty(Passwd) || m_alreadyTriedImplizitLogin) {
            return false;
        }
        CTraceManager.TraceMsg("LoginImplizit for user: " + User);
        // The reply is queued with no component; it carries the parsed credentials to the server
        // in place of typed user input.
        reqProcessor.serialThreadReply(null, new CUserLoginReply(User, Passwd, false, reqProcessor, app));
        m_alreadyTriedImplizitLogin = true;
        return true;
    }

    /**
     * Shows the mixed-mode login dialog at a fixed 320 by 233 size; InitialMode is passed straight
     * to the dialog, and the user field gets focus after the popup is added.
     */
    void DoUserLoginMixed(IIRequestProcessor reqProcessor, int InitialMode) {
        CDialog dlg = new CLoginMixedDialog(reqProcessor, "Login", InitialMode);
        Rectangle mpSize = app.GetMainPanel().getBounds();

        int width = 320;
        int height = 233;
        int xPos = 250;
        // Without a measurable panel the dialog sits at (250, 233), reusing the height as its y
        // offset.
        int yPos = height;

        // Centering example: a 1000 by 700 panel gives xPos 500 - 160 = 340 and yPos 350 - 116 =
        // 234.
        if (mpSize.width != 0) {
            xPos = mpSize.width / 2 - width / 2;
            yPos = mpSize.height / 2 - height / 2;
        }

        app.GetMainPanel().addPopup(dlg,
                new Rectangle(xPos, yPos, width, height));

        ((CLoginMixedDialog) dlg).SetUserEditFocus();

        // Sets state 3 after the popup is added, as the other dialog methods do once their popup
        // is in place.
        app.setState(3);
    }

    /**
     * Opens the login dialog that matches the authentication type and title, unless an implicit
     * login succeeds first. iFlags is the message type from the caller, and only -15 turns on the
     * last constructor flag of the plain login dialog. Always returns true, including when the
     * implicit login handled the request.
     */
    boolean DoUserLogin(int iFlags, int iAuthenticationType,
                        String LoginMsgBodyMessageID, String LoginDefaultUser,
                        String LoginDomain, String LoginDefaultDomain,
                        IIRequestProcessor reqProcessor) {

        // Besorgen der entsprechenden Frame-Groesse
        CDialog ldlg;

        String User = null;
        String DefaultUser = LoginDefaultUser;
        String LogTitle = LoginMsgBodyMessageID;
        String Domain = LoginDomain;
        String DefaultDomain = LoginDefaultDomain;

        int xPos = 0;
        int yPos = 0;
        int width;
        int height;
        boolean isSAP = false;
        boolean isChangePasswd = false;
        Rectangle mpSize = app.GetMainPanel().getBounds();
        int msgAuth = iAuthenticationType;

        // try the implicit login first
        if (iAuthenticationType == 38) {
            // Authentication type 38 asks for the implicit login. When it cannot run (no
            // credentials, or it was already tried once), the normal dialog is shown instead.
            if (LoginImplizit(reqProcessor)) {
                return true;
            }
        }

        // Password change is offered only when the applet allows it; otherwise both flags stay
        // false whatever the authentication type.
        if (app.ChangePasswordAllowed()) {

            // Types 6, 9, 21, 27 and 1006 select the domain-capable dialog with password change.
            // Types 11, 13, 15, 16 and 29 keep the plain dialog with password change, so type 13,
            // for example, sets only isChangePasswd.
            switch (msgAuth) {
                case 6:
                case 9:
                case 21:
                case 27:
                case 1006:
                    isSAP = true;
                    isChangePasswd = true;
                    break;
                case 11:
                case 13:
                case 15:
                case 16:
                case 29:
                    isChangePasswd = true;
                    break;
                default:
                    isChangePasswd = false;
            }
        }

        // A given title is used as the dialog caption; without one the localised login string is
        // used. Either path can still choose the domain-capable dialog, because the flag may
        // already be set by the type switch.
        if (LogTitle != null) {
            // a title starting with "SAP" opens the SAP login dialog
            if (isSAP || (LogTitle.length() > 2 && LogTitle.charAt(0) == 'S'
                    && LogTitle.charAt(1) == 'A' && LogTitle.charAt(2) == 'P')) {
                // The flag is set here as well, so the later casts and the taller height follow
                // the dialog class actually chosen.
                isSAP = true;
                ldlg = new CSAPLoginDialog(reqProcessor, LogTitle);
            } else {
                ldlg = new CLoginDialog(reqProcessor, LogTitle,
                        iFlags == -15);
            }
        } else if (isSAP) {
            ldlg = new CSAPLoginDialog(reqProcessor, app.GetRalrirexStrings()
                    .getMessageString(CConstants.login));
        } else {
            ldlg = new CLoginDialog(reqProcessor, app.GetRalrirexStrings()
                    .getMessageString(CConstants.login),
                    iFlags == -15);
        }

        // Null domains become empty strings only for the domain-capable dialog, which receives
        // them in setParams.
        if (isSAP) {

            if (DefaultDomain == null) {
                DefaultDomain = "";
            }
            if (Domain == null) {
                Domain = "";
            }
        }

        // The password field always starts empty. With no default user the plain dialog gets an
        // empty user, while the domain-capable dialog still receives the null value.
        if (DefaultUser != null) {
            if (isSAP) {
                ((CSAPLoginDialog) ldlg).setParams(DefaultUser, "",
                        Domain, DefaultDomain, isChangePasswd);
            } else {
                ((CLoginDialog) ldlg).setParams(DefaultUser, "",
                        isChangePasswd);
            }
        } else {

            if (isSAP) {
                ((CSAPLoginDialog) ldlg).setParams(DefaultUser, "",
                        Domain, DefaultDomain, isChangePasswd);
            } else {
                ((CLoginDialog) ldlg).setParams("", "", isChangePasswd);
            }
        }

        // Password change widens the dialog by 20 pixels and the domain fields add 64 pixels of
        // height; a domain dialog with password change is therefore 355 by 190.
        width = 335;
        if (isChangePasswd) {
            width = 355;
        }
        height = 126;
        if (isSAP) {
            height = 190;
        }
        xPos = 250;
        yPos = 200;

        // A zero-width panel has no usable bounds, so the fixed (250, 200) position set above is
        // kept.
        if (mpSize.width != 0) {
            xPos = mpSize.width / 2 - width / 2;
            yPos = mpSize.height / 2 - height / 2;
        }

        app.GetMainPanel().addPopup(ldlg,
                new Rectangle(xPos, yPos, width, height));

        app.setState(3);
        return true;
    }

    /**
     * Shows the domain login dialog. The second argument serves as the caption, and the third is
     * parsed as a default login of the form domain, backslash, user. msgtype -16 selects the
     * larger layout. iFlags is not read and password change is always off here. Always returns
     * true.
     */
    boolean DoDomainLoginDialog(int msgtype, String LoginMsgBodyDefaultUser,
                                String LoginMsgBodyDefaultDomain, int iFlags,
                                IIRequestProcessor reqProcessor) {
        CDialog ldlg;

        String title = null;

        String User = null;
        String DefaultUser = LoginMsgBodyDefaultUser;
        String Domain = null;
        String DefaultDomain = LoginMsgBodyDefaultDomain;
        String Authentication = null;

        int xPos = 0;
        int yPos = 0;
        int width;
        int height;
        boolean isChangePasswd = false;
        Rectangle mpSize = app.GetMainPanel().getBounds();

        // Only -16 counts as large; the caller also routes -7 here, and that type gets the normal
        // size.
        boolean isLarge = msgtype == -16;
        CTraceManager.TraceMsg("DoUserInput Login-Dialog");
        title = LoginMsgBodyDefaultUser;
        String defUser = DefaultUser;
        String defDom = DefaultDomain;
        if (title != null) {
            ldlg = new CDomainLoginDialog(reqProcessor, title,
                    isLarge);
        } else {
            ldlg = new CDomainLoginDialog(reqProcessor, app.GetRalrirexStrings()
                    .getMessageString(CConstants.login),
                    isLarge);
        }
        if (defDom != null) {
            // default login has the form "domain\\user"
            int trennIndex = defDom.indexOf('\\');
            if (trennIndex >= 0) {
                String def_domain = defDom.substring(0, trennIndex - 0);
                String def_username = defDom.substring(trennIndex + 1);
                ((CDomainLoginDialog) ldlg).setParams(def_username, "",
                        def_domain, isChangePasswd);
            } else {
                ((CDomainLoginDialog) ldlg).setParams(defDom, "", "",
                        isChangePasswd);
            }
        } else {
            ((CDomainLoginDialog) ldlg).setParams("", "", "", isChangePasswd);
        }
        // Height is 150, or 170 in the large layout; width is fixed at 335.
        width = 335;
        height = 150;
        if (isLarge) {
            height += 20;
        }
        xPos = 250;
        yPos = 200;

        if (mpSize.width != 0) {
            xPos = mpSize.width / 2 - width / 2;
            yPos = mpSize.height / 2 - height / 2;
        }

        app.GetMainPanel().addPopup(ldlg,
                new Rectangle(xPos, yPos, width, height));

        app.setState(3);
        return true;
    }

    /**
     * Shows a question (-2), message (-3) or input (-6) dialog, with the message text wrapped to
     * fit the panel. Flags reach only the question dialog. A suppressed text sends a reply of 1 at
     * once and shows no dialog. A null UserMessage shows nothing and leaves the state unchanged.
     * Always returns true.
     */
    boolean DoMitteilungsDialog(int msgType, int Flags, String LogTitle,
                                String UserMessage, IIRequestProcessor reqProcessor) {

        CDialog dlg = null;

        int xPos = 0;
        int yPos = 0;
        int width;
        int height;
        Rectangle mpSize = app.GetMainPanel().getBounds();

        // The suppression check comes first, so a suppressed text never builds a dialog or obtains
        // a graphics context.
        if (app.GetRalrirexStrings().isMessageSuppressed(UserMessage)) {
            reqProcessor.serialThreadReply(null,
                    new CQuestionReply(1, reqProcessor, app));
            return true;
        }

        if (msgType == -2) {
            CTraceManager.TraceMsg("DoUserInput question dialog");
            if (LogTitle != null) {
                dlg = new CQuestDialog(reqProcessor, LogTitle);
            } else {
                dlg = new CQuestDialog(
                        reqProcessor,
                        app.GetRalrirexStrings().getMessageString(
                                CConstants.question));
            }
            if (dlg instanceof CQuestDialog) {
                ((CQuestDialog) dlg).Flag = Flags;
            }
        } else if (msgType == -3) {
            CTraceManager.TraceMsg("DoUserInput message dialog");
            if (LogTitle != null) {
                dlg = new CMessageDialog(reqProcessor, LogTitle, null);
            } else {
                dlg = new CMessageDialog(
                        reqProcessor,
                        app.GetRalrirexStrings().getMessageString(
                                CConstants.message), null);
            }
        } else if (msgType == -6) {
            CTraceManager.TraceMsg("DoUserInput input dialog");

            // The input dialog always uses the localised caption; LogTitle is not used for it.
            dlg = new CInputDialog(reqProcessor, app.GetRalrirexStrings()
                    .getMessageString(CConstants.input));
        }

        if (UserMessage != null) {

            // MaxLen is a one-element array so that getStringList can pass back the widest wrapped
            // line, which later sets the dialog width.
            int MaxLen[] = new int[1];
            MaxLen[0] = 0;

            Graphics g = app.getGraphics();

            // The first pass wraps at 300 pixels in the current font.
            String StrLst[] = CApplications.getStringList(g, UserMessage, 300,
                    MaxLen);
            int CurrentMsgHeight = StrLst.length;

            // The panel allows (height - 120) / 20 lines, which is 24 for a 600 pixel panel. Above
            // that, the text is rewrapped in a 9 point font. If it is still too long, it is
            // wrapped at the panel width minus 100 and the line count is capped, so later lines
            // are dropped.
            if (CurrentMsgHeight > (mpSize.height - 120) / 20) {
                // eventuell kleinere Schrift
                Font smallFont = new Font(app.GetDefaultFont(), Font.PLAIN, 9);
                g.setFont(smallFont);
                dlg.setFont(smallFont);
                MaxLen[0] = 0;
                StrLst = CApplications.getStringList(g, UserMessage, 300, MaxLen);
                CurrentMsgHeight = StrLst.length;

                if (CurrentMsgHeight > (mpSize.height - 120) / 20) {
                    // einspaltig
                    MaxLen[0] = 0;

                    StrLst = CApplications.getStringList(g, UserMessage, mpSize.width - 100, MaxLen);
                    CurrentMsgHeight = Math.min(StrLst.length, (mpSize.height - 120) / 20);
                }

            }
            // The graphics context from app.getGraphics() is released once wrapping is done; the
            // font set on it only affects measurement, while dlg.setFont applies the smaller font
            // to the dialog itself.
            g.dispose();
            // Copies just the lines that will be shown; when the cap applied, the rest of StrLst
            // is left out.
            String tmpLst[] = new String[CurrentMsgHeight];
            System.arraycopy(StrLst, 0, tmpLst, 0, CurrentMsgHeight);

            if (dlg instanceof CInputDialog) {
                ((CInputDialog) dlg).setParams(tmpLst, MaxLen[0],
                        app.GetPrinterName());
            } else {
                ((CQuestDialog) dlg).setParams(tmpLst, MaxLen[0]);
            }

            // Example: ten lines with a widest line of 250 pixels give width 280 and height 80 +
            // 200 = 280; an input dialog then becomes 380 by 300.
            width = Math.max(200, 30 + MaxLen[0]);
            height = 80 + (CurrentMsgHeight * 20);

            if (dlg instanceof CInputDialog) {
                height += 20;
                width += 100;
            }
            xPos = 250;
            yPos = 200;

            if (mpSize.width != 0) {
                xPos = mpSize.width / 2 - width / 2;
                yPos = mpSize.height / 2 - height / 2;
            }

            app.GetMainPanel().addPopup(dlg,
                    new Rectangle(xPos, yPos, width, height));

            app.setState(3);
        }
        return true;
    }

    /**
     * Shows a dialog with one row per variable record in the list, each with a name, a definition
     * and an optional value list. An empty list shows nothing and leaves the state unchanged.
     * Always returns true.
     */
    boolean DoSapVarDialog(ArrayList list, IIRequestProcessor reqProcessor) {

        int xPos = 0;
        int yPos = 0;
        int width;
        int height;
        Rectangle mpSize = app.GetMainPanel().getBounds();
        int size;

        CSAPVarDlg dlg = new CSAPVarDlg(reqProcessor, app.GetRalrirexStrings()
                .getMessageString(CConstants.sapvardlg));

        // The size is assigned inside the test and also used as the row count given to the dialog.
        if ((size = list.size()) > 0) {
            dlg.setNumVar(size);
            String str;
            for (int i = 0; i < size; i++) {
                // A null name or definition leaves that row's field as the dialog set it, and a
                // null or empty value list is skipped.
                if ((str = ((CSapVar) list.get(i)).Name) != null) {
                    dlg.setVarName(i, str);
                }
                if ((str = ((CSapVar) list.get(i)).Definition) != null) {
                    dlg.setDefVar(i, str);
                }

                if (((CSapVar) list.get(i)).list != null) {
                    int listLen = ((CSapVar) list.get(i)).list.length;
                    if (listLen > 0) {
                        dlg.setVarList(i, listLen,
                                ((CSapVar) list.get(i)).list);
                    }
                }
            }
            // Height grows by 25 pixels per row, so three rows give 40 + 75 = 115; the width is
            // fixed at 330.
            width = 330;
            height = 40 + (size) * 25;

            // launch() runs before the popup is added, and afterwards each child component is made
            // visible explicitly.
            dlg.launch();

            xPos = mpSize.width / 2 - width / 2;
            yPos = mpSize.height / 2 - height / 2;

            app.GetMainPanel().addPopup(dlg,
                    new Rectangle(xPos, yPos, width, height));

            int cnt = dlg.getComponentCount();
            int i = 0;

            while (i < cnt) {
                Component c = dlg.getComponent(i++);
                c.setVisible(true);
            }
            app.setState(3);
        }
        return true;
    }

    /**
     * Places a formula popup, built from the deserialized model, at the model's location in the
     * mouse-down document. The model gets the request processor first so the popup can answer
     * through it. Sets state 1 rather than 3 and always returns true.
     */
    public boolean DoPopUpMenue(final CFormulaPopupModel hier, IIRequestProcessor reqProcessor) {
        CDocSheet document = app.GetMainPanel().GetMouseDownDocument();
        int x;
        int y;
        hier.SetRequest(reqProcessor);

        CFormulaPopUpControl popUp = new CFormulaPopUpControl(document, hier, hier.GetDocument(), hier.GetDocument());

        // When the model's document reports a document position, its document coordinates are
        // subtracted from the location. For example, location (300, 220) with coordinates (100,
        // 20) gives (200, 200).
        if (hier.GetDocument().IsDocPos()) {
            x = popUp.GetProp().GetLocation().GetX() - hier.GetDocument().GetDocCoord().x;
            y = popUp.GetProp().GetLocation().GetY() - hier.GetDocument().GetDocCoord().y;
        } else {
            x = popUp.GetProp().GetLocation().GetX();
            y = popUp.GetProp().GetLocation().GetY();
        }

        app.GetMainPanel().AddFormulaPopup(popUp, x, y);

        app.setState(1);
        return true;
    }

    /**
     * Shows the printer selection dialog. Values[0] names the current printer and the remaining
     * entries are the choices offered; the current printer is stored on the applet as a side
     * effect. Always returns true.
     */
    boolean DoComboDialog(String Values[], IIRequestProcessor reqProcessor) {

        CDialog dlg = null;

        int xPos = 0;
        int yPos = 0;
        int width;
        int height;
        int CurrentMsgHeight = 2;
        int MaxLen[] = new int[1];
        MaxLen[0] = 4;

        String title = app.GetRalrirexStrings().getMessageString(
                CConstants.printing);

        dlg = new CComboDialog(reqProcessor, title);

        Rectangle mpSize = app.GetMainPanel().getBounds();

        int len3;

        String title2String = app.GetRalrirexStrings().getMessageString(
                CConstants.selectPrinter);

        String title2 = title2String;
        String tmpValues[] = null;
        String legendStrVec[] = new String[1];
        legendStrVec[0] = title2;

        int loop;

        // The starting MaxLen of 4 is discarded here; it is recomputed as the longest choice, in
        // characters.
        MaxLen[0] = 0;

        if (Values.length > 0) {
            tmpValues = new String[Values.length - 1];

            // the first entry is the current printer, the rest are the choices
            for (loop = 0; loop < Values.length; loop++) {
                if (loop == 0) {
                    // An empty first entry with further entries falls back to the first choice.
                    // For example, {"", "P1", "P2"} stores P1 and offers P1 and P2, while {"X"}
                    // stores X and offers no choices.
                    if (Values[0] == null
                            || (Values[0].length() <= 0 && Values.length > 1)) {
                        app.SetPrinterName(Values[1]);
                    } else {
                        app.SetPrinterName(Values[0]);
                    }
                } else {
                    tmpValues[(loop - 1)] = Values[loop];

                    if (tmpValues[(loop - 1)].length() > MaxLen[0]) {
                        MaxLen[0] = tmpValues[(loop - 1)].length();
                    }
                }
            }
        } else {
            // With no values at all a single empty choice is offered, and MaxLen 15 gives a width
            // of max(250, 120) = 250.
            tmpValues = new String[1];
            tmpValues[0] = new String("");
            MaxLen[0] = 15;
        }

        Graphics g = app.getGraphics();
        // CurrentMsgHeight stays 2, so the height below always comes to 80 + 40 + 20 = 140.
        CurrentMsgHeight = 2;

        g.dispose();

        ((CComboDialog) dlg).setParams(legendStrVec, tmpValues.length,
                tmpValues);

        // Width assumes about 6 pixels per character with a 250 minimum, capped at the panel width
        // minus 40. A 50-character name gives 330, which becomes 260 on a 300 pixel panel.
        width = Math.max(250, 30 + MaxLen[0] * 6);
        if (width > mpSize.width - 40) {
            width = mpSize.width - 40;
        }
        height = 80 + (CurrentMsgHeight * 20);
        height += 20;
        len3 = 0;
        width += len3;
        xPos = 250;
        yPos = 200;

        if (mpSize.width != 0) {
            xPos = mpSize.width / 2 - width / 2;
            yPos = mpSize.height / 2 - height / 2;
        }

        app.GetMainPanel().addPopup(dlg,
                new Rectangle(xPos, yPos, width, height));

        app.setState(3);
        return true;
    }

    /**
     * Shows a fixed 250 by 120 print state dialog centred on the panel, or at (250, 200) when the
     * panel has no width. Always returns true.
     */
    boolean DoPrintStateDialog(IIRequestProcessor reqProcessor) {

        CDialog dlg = null;

        int xPos = 0;
        int yPos = 0;
        int width;
        int height;

        Rectangle mpSize = app.GetMainPanel().getBounds();

        width = 250;
        height = 120;

        String title = app.GetRalrirexStrings().getMessageString(
                CConstants.printState);

        dlg = new CPrintStateDialog(reqProcessor, title);

        xPos = 250;
        yPos = 200;

        if (mpSize.width != 0) {
            xPos = mpSize.width / 2 - width / 2;
            yPos = mpSize.height / 2 - height / 2;
        }

        app.GetMainPanel().addPopup(dlg,
                new Rectangle(xPos, yPos, width, height));

        app.setState(3);

        return true;
    }

    /**
     * Last file name used by the export, import and make-directory branches. Each such request
     * replaces it, and after an import through the file dialog it holds the file actually chosen.
     */
    private String FileName = null;

    /**
     * Handles one user-input request in two phases: first every child node is read into locals,
     * then the collected message type selects the action. Node IDs may repeat across the top level
     * and the nested 627 and 669 groups, and whichever is read last wins. For example, a message
     * text inside group 669 replaces a top-level one read earlier. A message type of 0 does
     * nothing. A CIOException stops processing and is only traced.
     */
    public void HandleUserInputRequest(final CIODeSerializer deserializer, final CIOReadNode node,
                                       IIRequestProcessor reqProcessor) {

        try {
            int nodeID;
            CIOReadNode subNode;
            CIOReadNode lCIOReadNode = node;
            CIONodeIterator nodeIter;
            int MessageType = 0;
            int Flags = 0;
            String MessageText = null;
            int DialogType = -1;
            int ConfirmType = 0;
            int result = -1;
            ArrayList sapVars = null;
            String LoginMsgBodyMessageID = null;
            String MessageBody = null;
            String LoginDomain = null;
            String DefaultUser = null;
            String DefaultDomain = null;
            int AuthenticationType = 0;
            int LoginMode = 0;
            CFormulaPopupModel hier = null;
            String[] PrinterName = null;
            String AppletErrorText = null;
            CFileInfoClass FileCreationInfo = null;
            CArrayList param = null;
            String LoginMsgBodyToken = null;

            // Iterates the direct children at depth 1 with no ID filter; invalid nodes are
            // skipped, but the iterator still advances past them.
            nodeIter = node.GetNodeIterator(1,
                    -1);

            lCIOReadNode = nodeIter.First();

            while (!nodeIter.IsEnd()) {
                if (lCIOReadNode.IsValid()) {
                    nodeID = lCIOReadNode.Open();

                    switch (nodeID) {
                        case 471:
                            // The top-level message type drives the dispatch below; group 627 may
                            // set it as well.
                            MessageType = lCIOReadNode.ReadInt();
                            break;

                        case 580:
                            AppletErrorText = lCIOReadNode.ReadString();
                            break;

                        case 456:
                            MessageText = lCIOReadNode.ReadString();
                            break;

                        case 38:
                            MessageBody = lCIOReadNode.ReadString();
                            break;

                        // Node 606 is deserialized at once into a popup model tied to the current
                        // mouse-down document.
                        case 606:
                            hier = DeSerializePopUpHier(deserializer,
                                    lCIOReadNode);
                            break;

                        // Group 627 carries the login parameters: authentication type, login mode,
                        // default user and domains. It may also override the message type and
                        // text.
                        case 627:
                            CIONodeIterator commandParameters = lCIOReadNode
                                    .GetNodeIterator(
                                            1,
                                            -1);

                            int subDepth = -1;
                            CIOReadNode curr = commandParameters.First();
                            while (!commandParameters.IsEnd()) {
                                if (curr.IsValid()) {
                                    nodeID = curr.Open();
                                    switch (nodeID) {
                                        case 108:
                                            AuthenticationType = curr.ReadInt();
                                            break;
                                        case 1124:
                                            LoginMode = curr.ReadInt();
                                            break;
                                        case 471:
                                            MessageType = curr.ReadInt();
                                            break;
                                        case 629:
                                            LoginMsgBodyMessageID = curr
                                                    .ReadString();
                                            break;
                                        case 482:
                                            DefaultUser = curr.ReadString();
                                            break;
                                        case 631:
                                            DefaultDomain = curr.ReadString();
                                            break;
                                        case 628:
                                            LoginDomain = curr.ReadString();
                                            break;
                                        case 456:
                                            MessageText = curr.ReadString();
                                            break;
                                    }
                                    curr.Close();
                                }
                                curr = commandParameters.Next();
                            }
                            break;

                        // Group 669 carries the confirmation parameters. Its type code is later
                        // passed to question dialogs as flags and to -3 messages as the icon
                        // choice.
                        case 669:
                            CIONodeIterator confirmParameters = lCIOReadNode
                                    .GetNodeIterator(
                                            1,
                                            -1);

                            int confirmDepth = -1;
                            CIOReadNode confirmCurr = confirmParameters.First();
                            while (!confirmParameters.IsEnd()) {
                                if (confirmCurr.IsValid()) {
                                    nodeID = confirmCurr.Open();
                                    switch (nodeID) {
                                        case 38:
                                            MessageBody = confirmCurr.ReadString();
                                            break;
                                        case 136:
                                            ConfirmType = confirmCurr.ReadInt();
                                            break;
                                        case 456:
                                            MessageText = confirmCurr.ReadString();
                                            break;
                                    }
                                    confirmCurr.Close();
                                }
                                confirmCurr = confirmParameters.Next();
                            }
                            break;

                        case 660:
                            PrinterName = DeSerializeUserPrinters(deserializer,
                                    lCIOReadNode);
                            break;

                        case 642:
                            sapVars = DeSerializeVariables(deserializer,
                                    lCIOReadNode);
                            break;

                        case 670:
                            FileCreationInfo = DeSerializeFileInfoClass(deserializer,
                                    lCIOReadNode);
                            break;

                        // Group 671 holds the token name for a named-parameter request in its
                        // sub-node 304.
                        case 671:
                            subNode = lCIOReadNode
                                    .GetSubNodeByID(
                                            1,
                                            304);
                            if (subNode.IsValid()) {
                                subNode.Open();
                                LoginMsgBodyToken = subNode.ReadString();
                                subNode.Close();
                            }
                            break;

                        // Group 672 holds the JavaScript call values, kept in the order they were
                        // sent.
                        case 672:
                            param = GetJavaScriptParameters(lCIOReadNode);

                            break;
                    }
                    // Each opened node is closed before moving on, whatever its ID.
                    lCIOReadNode.Close();
                }
                lCIOReadNode = nodeIter.Next();
            }

            if (MessageType != 0) {
                switch (MessageType) {
                    // Question and input dialogs get MessageBody as their title and MessageText as
                    // their body, with ConfirmType as flags.
                    case -6:
                    case -2:
                        DoMitteilungsDialog(MessageType, ConfirmType,
                                MessageBody, MessageText, reqProcessor);
                        break;

                    case -3:
                        TEMessageType msgDialogType = TEMessageType.ENoSymbol;
                        // ConfirmType 16, 48 and 64 select the stop, warning and info icons; any
                        // other value shows no symbol.
                        switch (ConfirmType) {
                            case 16:
                                msgDialogType = TEMessageType.EStop;
                                break;
                            case 48:
                                msgDialogType = TEMessageType.EWarning;
                                break;
                            case 64:
                                msgDialogType = TEMessageType.EInfo;
                                break;
                        }
                        app.setState(3);
                        CSystemMessageBox.Show(app.GetMainPanel(),
                                MessageText, MessageBody, msgDialogType);
                        // A fixed reply of 1 is queued once the box has been shown, with a new
                        // empty panel as the component.
                        CQuestionReply reply = new CQuestionReply(1,
                                reqProcessor, app);
                        reqProcessor.serialThreadReply(new JPanel(), reply);
                        break;

                    case -5:
                        CTraceManager.TraceMsg("DoUserInput Popupmenue");
                        DoPopUpMenue(hier, reqProcessor);
                        break;

                    case -8:
                        CTraceManager.TraceMsg("DoUserInput Combo-dialog");
                        // The printer list from node 660 is passed as is, with the current printer
                        // first.
                        DoComboDialog(PrinterName, reqProcessor);
                        break;

                    case -4:
                        DoSapVarDialog(sapVars, reqProcessor);
                        CTraceManager.TraceMsg("DoUserInput SAPVariablendialog");
                        break;

                    case -15:
                    case -1:
                        CTraceManager.TraceMsg("DoUserInput Login-Dialog");
                        // The message type is passed as the flags argument so the login dialog can
                        // tell -15 from -1.
                        DoUserLogin(MessageType, AuthenticationType,
                                LoginMsgBodyMessageID, DefaultUser,
                                LoginDomain, DefaultDomain, reqProcessor);
                        break;

                    case -16:
                    case -7:
                        // MessageBody becomes the title, DefaultUser the default login string that
                        // is split at a backslash, and AuthenticationType goes in as flags.
                        DoDomainLoginDialog(MessageType, MessageBody,
                                DefaultUser, AuthenticationType,
                                reqProcessor);
                        break;

                    case -9:
                        DoPrintStateDialog(reqProcessor);
                        break;

                    case -10:
                        app.showAppletError(AppletErrorText);
                        break;

                    case -11:
                        CTraceManager.TraceMsg("Export File From Applet");
                        int exportResult;

                        // Flag 0, or no file info, means a data block for a file already opened.
                        // Any other flag opens a new export file, and the reply then reports the
                        // open result.
                        if ((FileCreationInfo == null)
                                || (FileCreationInfo.flag == 0)) {
                            if (FileCreationInfo != null) {
                                int len = FileCreationInfo.content.length;
                                app.GetMainPanel().Write2File(
                                        FileCreationInfo.content, len);
                                if (len < 100000) {
                                    // 100000 Bytes length is chosen for last
                                    // block
                                    // of file
                                    app.GetMainPanel().closeFile();
                                }
                            }
                            // Block writes always reply -2, which marks a data block rather than
                            // an open.
                            exportResult = -2;
                        } else {
                            boolean dialog = false;
                            boolean append = false;
                            FileName = FileCreationInfo.FileName;
                            // An empty or missing name forces the file dialog; the request's
                            // dialog and append flags can also set these options on their own.
                            if ((FileName == null) || (FileName.length() == 0)) {
                                dialog = true;
                                if (FileName == null) {
                                    FileName = "";
                                }
                            }
                            if (FileCreationInfo.dialog) {
                                dialog = true;
                            }
                            if (FileCreationInfo.append) {
                                append = true;
                            }
                            try {
                                // Mode 1 opens for writing; an exception is traced and reported as
                                // -1.
                                exportResult = app.GetMainPanel().openFile(
                                        FileName,
                                        1, dialog,
                                        append);
                            } catch (Exception ex) {
                                exportResult = -1;
                                CTraceManager.TraceMsg(
                                        "Export File From Applet 2: "
                                                + ex.getMessage());
                            }
                        }
                        CExportFileFromAppletReply fed = new CExportFileFromAppletReply(
                                exportResult, app.GetMainPanel().GetRequestProcessor(), app);
                        app.GetMainPanel().GetRequestProcessor().serialThreadReply(null, fed);
                        break;
                    case -12:
                        CTraceManager.TraceMsg("Import File from Applet");
                        int importResult = -1;
                        String fileName = null;
                        byte[] iBytes = null;
                        // Flag 0 asks for the next block of an open import file; the reply then
                        // carries the bytes with result -1 and no file name.
                        if (FileCreationInfo.flag == 0) {
                            iBytes = app.GetMainPanel().ReadFromFile();
                            if ((iBytes == null) || (iBytes.length < 100000)) {
                                // 100000 Bytes length is chosen for last block
                                // of file
                                app.GetMainPanel().closeFile();
                            }

                        } else {
                            boolean dialog = false;
                            FileName = FileCreationInfo.FileName;
                            if ((FileName == null) || (FileName.length() == 0)) {
                                dialog = true;
                                if (FileName == null) {
                                    FileName = "";
                                }
                            }
                            try {
                                // Mode 0 opens for reading and never appends; the reply carries
                                // the open result and no bytes.
                                importResult = app.GetMainPanel().openFile(
                                        FileName,
                                        0, dialog,
                                        false);
                            } catch (Exception ex) {
                                importResult = -1;
                                CTraceManager.TraceMsg("Import File from Applet"
                                        + ex.getMessage());
                            }

                            // After a successful pick in the file dialog (result 1), FileName is
                            // replaced by the file actually chosen.
                            if ((dialog) && (importResult == 1)) {
                                FileName = app.GetMainPanel().getCurrentFile();
                            }
                            // A failed open sends no file name.
                            if (importResult != -1) {
                                fileName = FileName;
                            }
                        }
                        CImportFileFromAppletReply imfarep = new CImportFileFromAppletReply(
                                importResult, iBytes, fileName,
                                app.GetMainPanel().GetRequestProcessor(), app);
                        app.GetMainPanel().GetRequestProcessor().serialThreadReply(null, imfarep);
                        break;
                    case -13:
                        String parameterValue = null;
                        CTraceManager.TraceMsg("Get Named Parameter from Applet");
                        // Compares case-insensitively by upper-casing both sides. Only
                        // CLIENTUSERNAME is answered: with the system user name when
                        // getAppletPrint is non-zero, otherwise with an empty string. Any other
                        // token gets a null value.
                        if (LoginMsgBodyToken.toUpperCase().equals(
                                "CLIENTUSERNAME".toUpperCase())) {
                            if (app.getAppletPrint() != 0) {
                                parameterValue = app.GetMainPanel()
                                        .getSystemUserName();
                            }
                            if (parameterValue == null) {
                                parameterValue = "";
                            }
                        }

                        CGetNamedParameterReply gnp = new CGetNamedParameterReply(
                                parameterValue, app.GetMainPanel().GetRequestProcessor(), app);
                        app.GetMainPanel().GetRequestProcessor().serialThreadReply(null, gnp);
                        break;

                    case -14:

                        String[] parameters = new String[8];
                        String bytes = null;
                        CTraceManager.TraceMsg("USERFUNCTION start");

                        for (int counter = 0; counter < 8; counter++) {
                            parameters[counter] = null;
                        }

                        CTraceManager.TraceMsg("USERFUNCTION stop");

                        // The reply for a user function request always carries a null byte string.
                        CUserFunctionReply ufre = new CUserFunctionReply(
                                bytes, app.GetMainPanel().GetRequestProcessor(), app);
                        app.GetMainPanel().GetRequestProcessor().serialThreadReply(null, ufre);
                        break;

                    case -20:
                        // ExecuteJavaScript sends the JavaScript result reply itself, and always
                        // sends one.
                        ExecuteJavaScript(param);
                        break;

                    case -19:
                        // result is still -1 here, and the reply keeps that value when no
                        // directory name was given or creation threw.
                        doMakeDirectory(result, FileCreationInfo);
                        break;

                    case -22:
                        CTraceManager.TraceMsg("Send empty reply for ClientStoreKey");
                        // The -22 and -21 requests get empty replies without any local lookup.
                        CClientStoreKeyReply reply3 = new CClientStoreKeyReply(
                                app.GetMainPanel().GetRequestProcessor(), app);
                        app.GetMainPanel().GetRequestProcessor().serialThreadReply(null, reply3);
                        break;

                    case -21:
                        CTraceManager.TraceMsg("Send empty reply for GetKeychain");
                        CGetKeychainReply reply4 = new CGetKeychainReply(
                                app.GetMainPanel().GetRequestProcessor(), app);
                        app.GetMainPanel().GetRequestProcessor().serialThreadReply(null, reply4);
                        break;

                    case -23:
                        CTraceManager.TraceMsg("LogonMixedKeepLogin Login-Dialog");
                        // The LoginMode read from group 627 becomes the initial mode of the mixed
                        // dialog.
                        DoUserLoginMixed(reqProcessor, LoginMode);
                        break;
                }
            }
        } catch (CIOException ioExn) {
            CTraceManager
                    .TraceMsg("caught CIOException while trying to handle user input request: "
                            + ioExn.getMessage());
        }
    }

    /**
     * Creates one directory level with File.mkdir. It replies 1 when mkdir succeeds and 0 when
     * mkdir returns false, for example when the directory exists or its parent is missing.
     * Otherwise the reply keeps the incoming result. DeleteDefaultDir is called with the name
     * after every mkdir call that does not throw, and a reply is always sent.
     */
    private void doMakeDirectory(int result, CFileInfoClass FileCreationInfo) {
        if (FileCreationInfo != null) {
            FileName = FileCreationInfo.FileName;
            if ((FileName != null) && (FileName.length() > 0)) {
                try {
                    File dir = new File(FileName);
                    if (dir.mkdir()) {
                        result = 1;
                    } else {
                        result = 0;
                    }
                    app.GetMainPanel().DeleteDefaultDir(FileName);
                } catch (Exception ex) {
                    CTraceManager
                            .TraceMsg("doMakeDirectory: " + ex.getMessage());
                }
            }
        }
        CCreateDirectoryFromAppletReply cdfa = new CCreateDirectoryFromAppletReply(
                result, app.GetMainPanel().GetRequestProcessor(), app);
        app.GetMainPanel().GetRequestProcessor().serialThreadReply(null, cdfa);
    }

    /**
     * Reads the file-info node into a new CFileInfoClass: node 74 is the content blob, 134 the
     * name, 136 the flag, and 662 and 663 the dialog and append switches. Any of the last four
     * clears IsEmpty, but content alone does not. An I/O error is traced and the fields read so
     * far are returned.
     */
    protected CFileInfoClass DeSerializeFileInfoClass(
            final CIODeSerializer deserializer, final CIOReadNode node) {

        CFileInfoClass retVal = new CFileInfoClass();

        try {
            int NodeId;
            CIOReadNode curr;
            CIONodeIterator nodes;
            nodes = node.GetNodeIterator(1,
                    -1);

            curr = nodes.First();
            while (!nodes.IsEnd()) {
                if (curr.IsValid()) {
                    NodeId = curr.Open();
                    switch (NodeId) {
                        case 74:
                            retVal.content = curr.ReadBlob(new CInOutParam(0));
                            break;

                        case 134:
                            retVal.FileName = curr.ReadString();
                            if (retVal.IsEmpty) {
                                retVal.IsEmpty = false;
                            }
                            break;

                        case 136:
                            retVal.flag = curr.ReadInt();
                            if (retVal.IsEmpty) {
                                retVal.IsEmpty = false;
                            }
                            break;
                        case 662:
                            retVal.dialog = curr.ReadBool();
                            if (retVal.IsEmpty) {
                                retVal.IsEmpty = false;
                            }
                            break;
                        case 663:
                            retVal.append = curr.ReadBool();
                            if (retVal.IsEmpty) {
                                retVal.IsEmpty = false;
                            }
                            break;
                    }
                    curr.Close();
                }
                curr = nodes.Next();
            }
        } catch (CIOException e) {
            CTraceManager
                    .TraceMsg("caught CIOException while trying to DeSerialize file info: "
                            + e.getMessage());
        }
        return retVal;
    }

    /**
     * Collects the strings of child nodes with ID 579, in order. The array is sized by the child
     * count, so children with other IDs, or invalid ones, leave null slots at the end. No children
     * gives an empty array.
     */
    protected String[] DeSerializeUserPrinters(
            final CIODeSerializer deserializer, final CIOReadNode node)
            throws CIOException {
        String result[] = new String[0];
        int NodeId;
        CIOReadNode curr;
        CIONodeIterator nodes = node.GetNodeIterator(
                1, -1);
        if (nodes.ListSize() > 0) {
            result = new String[nodes.ListSize()];
            int i = 0;
            curr = nodes.First();
            while (!nodes.IsEnd()) {
                if (curr.IsValid()) {
                    NodeId = curr.Open();
                    switch (NodeId) {
                        case 579:
                            result[i++] = curr.ReadString();
                            break;
                    }
                    curr.Close();
                }
                curr = nodes.Next();
            }
        }
        return result;
    }

    /**
     * Turns each valid child into a variable record with DeSerializeVariable. The list keeps their
     * order and is empty when there are no children.
     */
    protected ArrayList DeSerializeVariables(final CIODeSerializer deserializer,
                                             final CIOReadNode node) throws CIOException {
        ArrayList SapVars = new ArrayList();
        CIOReadNode lCIOReadNode = node;
        CIONodeIterator nodeIter = node.GetNodeIterator(
                1, -1);
        CSapVar tmp = null;

        lCIOReadNode = nodeIter.First();
        while (!nodeIter.IsEnd()) {
            if (lCIOReadNode.IsValid()) {
                lCIOReadNode.Open();
                tmp = DeSerializeVariable(deserializer, lCIOReadNode);
                SapVars.add(tmp);
                lCIOReadNode.Close();
            }
            lCIOReadNode = nodeIter.Next();
        }
        return SapVars;
    }

    /**
     * Fills a record from node 456 (name), 484 (definition) and 386 (value list); any node that is
     * absent leaves that CSapVar field at its default.
     */
    protected CSapVar DeSerializeVariable(final CIODeSerializer deserializer,
                                          final CIOReadNode node) throws CIOException {
        CSapVar Var = new CSapVar();
        int NodeId;
        CIOReadNode curr;
        CIONodeIterator nodes = node.GetNodeIterator(
                1, -1);
        curr = nodes.First();
        while (!nodes.IsEnd()) {
            if (curr.IsValid()) {
                NodeId = curr.Open();
                switch (NodeId) {
                    case 456:
                        Var.Name = curr.ReadString();
                        break;
                    case 484:
                        Var.Definition = curr.ReadString();
                        break;
                    case 386:
                        Var.list = DeSerializeStringList(deserializer, curr);
                        break;
                }
                curr.Close();
            }
            curr = nodes.Next();
        }
        return Var;
    }

    /**
     * Reads every valid child as a string regardless of its ID, in order. Invalid children leave
     * trailing null slots in the array, which is sized by the child count.
     */
    protected String[] DeSerializeStringList(final CIODeSerializer deserializer,
                                             final CIOReadNode node) throws CIOException {
        String result[] = null;
        int NodeId = 0;
        CIOReadNode curr;
        CIONodeIterator nodes;

        nodes = node.GetNodeIterator(1, -1);
        result = new String[nodes.ListSize()];

        int i = 0;
        curr = nodes.First();
        while (!nodes.IsEnd()) {
            if (curr.IsValid()) {
                NodeId = curr.Open();
                result[i++] = curr.ReadString();
                curr.Close();
            }
            curr = nodes.Next();
        }
        return result;
    }

    /**
     * Builds the popup model for the document under the last mouse-down. Node 643 sets the
     * interactive-query value, nodes 351 and 352 a position, and node 386 the content, which then
     * becomes the model's hierarchy.
     */
    protected CFormulaPopupModel DeSerializePopUpHier(final CIODeSerializer deserializer,
                                                      final CIOReadNode node) throws CIOException {

        CDocSheet doc = app.GetMainPanel().GetMouseDownDocument();
        Point MD = doc.GetMouseDownPosition();
        CFormulaPopupModel lHierarchy = new CFormulaPopupModel(doc);

        CIONodeIterator nodes = node.GetNodeIterator(
                1, -1);

        final int depth = -1;

        int NodeId;
        CIOReadNode curr;

        int interactiveQuery = 0;

        int posX = -1;
        int posY = -1;

        curr = nodes.First();
        while (!nodes.IsEnd()) {
            if (curr.IsValid()) {
                NodeId = curr.Open();
                switch (NodeId) {
                    case 643:
                        interactiveQuery = curr.ReadInt();
                        break;
                    case 351:
                        posX = curr.ReadInt();
                        break;
                    case 352:
                        posY = curr.ReadInt();
                        break;
                    case 386:
                        lHierarchy.DeSerializeCont(curr);
                        break;
                }
                curr.Close();
            }
            curr = nodes.Next();
        }
        lHierarchy.SetInteractiveQuery(interactiveQuery);

        // use the sent position if present, otherwise the mouse-down position
        CPoint posAsPCPoint = new CPoint(MD);
        // Both coordinates must be non-negative; if only one of them arrives, the mouse-down
        // position is used unchanged.
        if (posX >= 0 && posY >= 0) {
            posAsPCPoint.SetX(posX);
            posAsPCPoint.SetY(posY);
        }
        // Properties are initialised before the hierarchy is built from the content read above.
        lHierarchy.InitializeProperties(doc, posAsPCPoint);
        lHierarchy.CreateHierarchyFromPopupCont(lHierarchy.GetContent());

        return lHierarchy;
    }

    /**
     * Builds a grid from child nodes with ID 384, one row each via DeSerializeRow. Rows is the
     * child count and Cols comes from the first row only, so rows of other lengths keep their own
     * sizes. Children with other IDs leave null rows at the end. cmdID is not read, and the result
     * is always marked valid.
     */
    protected CObjCont DeSerializeCont(final int cmdID,
                                       final CIODeSerializer deserializer, final CIOReadNode node) throws CIOException {
        CObjCont retVal = null;
        int NodeId = 0;
        CIOReadNode curr;
        CIONodeIterator array;
        array = node.GetNodeIterator(1, -1);

        final int depth = -1;
        int i = 0;

        retVal = new CObjCont();

        retVal.Rows = array.ListSize();

        retVal.Content = new CDMField[retVal.Rows][];

        boolean colsSet = true;

        i = 0;
        curr = array.First();
        while (!array.IsEnd()) {
            if (curr.IsValid()) {
                NodeId = curr.Open();
                switch (NodeId) {
                    case 384:
                        retVal.Content[i] = DeSerializeRow(deserializer, curr);
                        if (colsSet) {
                            retVal.Cols = retVal.Content[i].length;
                            colsSet = false;
                        }
                        i++;
                        break;
                }
                curr.Close();
            }
            curr = array.Next();
        }
        retVal.SetValid(true);
        return retVal;
    }

    /**
     * Creates one empty field per child, then fills them by ID. In a row with exactly four
     * children, the booleans 197 and 244 become 1 or 0 in fields 0 and 2, the integer 277 goes to
     * field 1, and text 456 goes to field 3 with type 2. A row of any other size only places text
     * 456 in field 0, so a one-child text row yields a single text field.
     */
    protected CDMField[] DeSerializeRow(final CIODeSerializer deserializer,
                                        final CIOReadNode node) throws CIOException {
        CDMField result[] = null;
        int NodeId;
        CIONodeIterator arrayList = node.GetNodeIterator(
                1, -1);
        int size = arrayList.ListSize();
        final int depth = -1;
        int i = 0;
        result = new CDMField[size];
        for (i = 0; i < size; i++) {
            result[i] = new CDMField();
        }

        CIOReadNode curr;
        if (size == 4) {
            curr = arrayList.First();
            while (!arrayList.IsEnd()) {
                if (curr.IsValid()) {
                    NodeId = curr.Open();
                    switch (NodeId) {
                        case 197:
                            result[0].Zahl = curr.ReadBool() ? 1 : 0;
                            break;
                        case 277:
                            result[1].Zahl = curr.ReadInt();
                            break;
                        case 244:
                            result[2].Zahl = curr.ReadBool() ? 1 : 0;
                            break;
                        case 456:
                            result[3].Typ = 2;
                            result[3].Text = curr.ReadString();
                            break;
                    }
                    curr.Close();
                }
                curr = arrayList.Next();
            }
        } else {
            curr = arrayList.First();
            while (!arrayList.IsEnd()) {
                if (curr.IsValid()) {
                    NodeId = curr.Open();
                    switch (NodeId) {
                        case 456:
                            result[0].Typ = 2;
                            result[0].Text = curr.ReadString();
                            break;
                    }
                    curr.Close();
                }
                curr = arrayList.Next();
            }
        }
        return result;
    }

    /**
     * Ruft die im ersten Parameter genannte JavaScript-Funktion mit den
     * restlichen Parametern auf und schickt das Ergebnis an den Server.
     */
    private void ExecuteJavaScript(CArrayList<Object> param) {

        // A reply is always sent from the finally block, with an empty string when the call
        // failed, returned null or had no parameters. Example: param ["fn", 3, "a"] calls fn with
        // [3, "a"], and a returned 7 is sent as "7".
        Object[] parameters;
        String result = "";

        try {
            if (param != null && param.GetCount() > 0) {
                String  function = (String) param.At(0);
                // The function name is removed from the caller's list, so afterwards param holds
                // only the arguments.
                param.RemoveAt(0);
                parameters = null;

                int count = param.GetCount();
                // With only a function name, parameters stays null, and StartJS receives null
                // rather than an empty array.
                if (count > 0) {
                    parameters = new Object[count];
                    for (int i = 0; i < count; ++i) {
                        parameters[i] = param.At(i);
                    }
                }

                Object tmp = app.StartJS(function, parameters);

                if (tmp != null)
                    result = tmp.toString();
            }
        } catch (Exception e) {
            CTraceManager.TraceMsg("ExecuteJavaScript exception: "
                    + e.getMessage());
        } finally {
            IIRequestProcessor reqProcessor = app.GetMainPanel()
                    .GetRequestProcessor();
            reqProcessor.serialThreadReply(null, new CCallJavaScriptReply(
                    result, reqProcessor, app));
        }
    }

    /**
     * Opens the first child with ID 673 and reads its children as call values, in order: 310 as
     * int, 690 as double, and anything else as string. ExecuteJavaScript later takes the first
     * value as the function name.
     */
    private CArrayList<Object> GetJavaScriptParameters(CIOReadNode node) throws CIOException {
        int nodeID;

        CArrayList param = new CArrayList();

        CIOReadNode paramNode;
        CIOReadNode curr;
        CIONodeIterator nodes;

        paramNode = node
                .GetNodeIterator(1,
                        673).First();
        paramNode.Open();

        nodes = paramNode.GetNodeIterator(1, -1);
        final int depth = -1;

        curr = nodes.First();
        while (!nodes.IsEnd()) {
            if (curr.IsValid()) {
                nodeID = curr.Open();
                switch (nodeID) {
                    case 310:
                        param.Add(curr.ReadInt());
                        break;
                    case 690:
                        param.Add(curr.ReadDouble());
                        break;
                    default:
                        param.Add(curr.ReadString());
                }
            }
            curr.Close();
            curr = nodes.Next();
        }
        paramNode.Close();
        return param;
    }

    /**
     * Applet that owns the main panel, strings and JavaScript bridge; the constructor sets it
     * once.
     */
    protected CClientApplet app;

    /**
     * Per-instance guard so the implicit login is attempted at most once.
     */
    private Boolean m_alreadyTriedImplizitLogin = false;
}
