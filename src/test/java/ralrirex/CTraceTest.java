/*
 * Checks what tracing prints to System.out, by swapping System.out for an in-memory stream and
 * restoring it in finally. A first session without the script parameter must print no response
 * headers. Tracing is then switched on, and a second session with script=enable and MaxVMSize=512
 * must print the header trace, an environment message and the object tracer's paint line. Last,
 * Ctrl+Shift+L and Ctrl+Shift+P are fed straight to the document's key listeners, and their dumps
 * are looked for in the output.
 */
package ralrirex;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import ixleTo.tracer.CTraceManager;

import standin.CAppletSession;

/** The trace log (script=enable), the object tracer and the debug keys. */
public class CTraceTest
{
    private static final String SCENARIO = "src/test/resources/page/page.scenario";

    @Test
    public void ScriptParameterTracesTheRequestsAndTheDebugKeysDump() throws Exception
    {
        PrintStream console = System.out;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Autoflush is on, so each println reaches the buffer at once, before the checks read it.
        System.setOut(new PrintStream(output, true));
        try
        {
            try (CAppletSession session = new CAppletSession(SCENARIO))
            {
                session.WaitForDocument("Start");
            }
            assertFalse(output.toString().contains("HTTP Response Header"));
            // the session thread sets the trace from "script", while init sets the heap size: on from the start, it holds both
            CTraceManager.EnableTrace();
            try (CAppletSession session = new CAppletSession("stubs/start.scenario", "script=enable", "MaxVMSize=512"))
            {
                CDocSheet doc = session.WaitForDocument("Start");
                assertTrue(output.toString().contains("HTTP Response Header: Content-length"));
                // The heap size passes its check and goes for Windows' deployment.properties, which is not here
                assertTrue(output.toString().contains("Environment Variable APPDATA empty"));
                CAppletSession.WaitFor(() -> output.toString().contains("OnPaint ID: 13 ("), "the object tracer of hierarchy 13");
                // The buffer is cleared, so the key checks below see only what the keys print.
                output.reset();
                CAppletSession.OnEdt(() -> {
                    int modifiers = InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK;
                    for (KeyListener listener : doc.getKeyListeners())
                    {
                        // The listeners are called directly on the EDT; each key carries the
                        // control character Ctrl makes of its letter, 12 for L and 16 for P.
                        listener.keyPressed(new KeyEvent(doc, KeyEvent.KEY_PRESSED, 0, modifiers, KeyEvent.VK_L, (char) 12));
                        listener.keyPressed(new KeyEvent(doc, KeyEvent.KEY_PRESSED, 0, modifiers, KeyEvent.VK_P, (char) 16));
                    }
                    return null;
                });
                assertTrue(output.toString().contains("arcClientJava[panel"), "Ctrl+Shift+L lists the applet's components");
                assertTrue(output.toString().contains("ralrirex.CDocSheet.keyDown(CDocSheet.java"), "Ctrl+Shift+P traces the call stack");
            }
        }
        finally
        {
            // Restoring System.out in finally lets later tests print to the console even after a
            // failed assertion.
            System.setOut(console);
        }
    }
}
