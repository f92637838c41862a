/*
 * XML writer that, when opened, adds an optional soap:Header holding the server name before the
 * root's first child. It then pushes a soap:Body node onto the stack so later nodes nest under it.
 */
package ralrirex;

import java.io.BufferedOutputStream;

import org.w3c.dom.Element;

/**
 * Soap XML Writer derived from CIOXMLWriter
 */
public class CIOSoapXMLWriter extends CIOXMLWriter {

	public /*explicit*/ CIOSoapXMLWriter(BufferedOutputStream  _pOutput, String serverName) throws CIOException {
		super(_pOutput);
		m_serverName = serverName;
	}
	
	public boolean Open() throws CIOException {
		return OpenFirstNode();
	}
	
	// ! Insert bracket for the next ioNode
	public boolean OpenFirstNode() throws CIOException {
		Element rootElement = m_pDOMDoc.getDocumentElement();
		// The cast requires the root's first child to be an element. The header is inserted before
		// it, and it is passed as the body node's position.
		Element insertPos = (Element)rootElement.getFirstChild();
		if (m_serverName != null && m_serverName.length() > 0)
		{
			Element pTempHeaderNode = m_pDOMDoc.createElement("soap:Header");
			rootElement.insertBefore(pTempHeaderNode, insertPos);
			Element pTempServerNameNode = m_pDOMDoc.createElement("ServerName");
			pTempHeaderNode.appendChild(pTempServerNameNode);
			pTempServerNameNode.appendChild(m_pDOMDoc.createTextNode(m_serverName));
		}
		CIOXMLWriter.CIOXMLNode pNewNode = new CIOXMLWriter.CIOXMLNode("soap:Body", insertPos);
		m_stack.Push(pNewNode);

		return true;
	}

	public BufferedOutputStream Close() throws CIOException {
		// When m_bWritten is set, Close returns null without calling the base Close.
		if(m_bWritten == true) {
			return null;
		}
		else {
			return super.Close();
		}
	}
	
	private String m_serverName = null;
}
