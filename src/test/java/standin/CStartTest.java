/*
 * Checks the applet's first request by putting a bare ServerSocket where cgiSite points. It reads
 * the single HTTP POST by hand, decodes its body with CStandInServer.Decode and asserts on the
 * operation under the 736 node. No answer is ever written back, so only the outgoing request is
 * tested.
 */
package standin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.jupiter.api.Test;

/** The applet, created by the stand-in browser as its start command creates it, opens its session at cgiSite. */
public class CStartTest
{
    @Test
    public void StartUpSendsInitPresentationWithTheDocumentToCgiSite() throws Exception
    {
        // Port 0 lets the system pick a free port on the loopback address, and a backlog of 1 is
        // enough because only one connection is accepted.
        ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        CStandInBrowser browser = new CStandInBrowser(new String[] {
            "cgiSite=http://127.0.0.1:" + listener.getLocalPort() + "/arc", "Document=Server\\App\\Start" });
        try (listener)
        {
            browser.Open();
            // The timeout is set before accept(), so a client that never connects ends the test
            // with a SocketTimeoutException after TIMEOUT milliseconds instead of hanging.
            listener.setSoTimeout((int) CAppletSession.TIMEOUT);
            try (Socket socket = listener.accept())
            {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                // ISO-8859-1 maps each byte to exactly one char, so the binary body read through
                // the same reader as the header turns back into its original bytes for Decode.
                BufferedReader head = new BufferedReader(new InputStreamReader(in, "ISO-8859-1"));
                assertEquals("POST /arc HTTP/1.1", head.readLine());
                int length = -1;
                // Header lines are read up to the blank line; the name is matched in lower case,
                // and 15 is the length of "content-length:".
                for (String line = head.readLine(); !line.isEmpty(); line = head.readLine())
                {
                    if (line.toLowerCase().startsWith("content-length:"))
                    {
                        length = Integer.parseInt(line.substring(15).trim());
                    }
                }
                char[] body = new char[length];
                // read may deliver fewer chars than asked, so it is called again until all length
                // chars are in.
                for (int read = 0; read < length; read += head.read(body, read, length - read))
                {
                }
                CStandInServer.CNode request = CStandInServer.Decode(new String(body).getBytes("ISO-8859-1"));
                CStandInServer.CNode operation = request.Find(736).FirstElement();
                assertEquals(231, operation.m_id);
                assertEquals("Server\\App\\Start", operation.Find(11).Value());
                assertTrue(operation.Find(411) == null, "InitPresentation carries no session yet");
            }
        }
        browser.Close();
    }
}
