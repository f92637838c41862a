package ralrirex;

import java.io.ByteArrayInputStream;

import org.w3c.dom.Element;

/**
 * Soap XMl reader, derived from class CIOXMLReader.
 */
public class CIOSoapXMLReader extends CIOXMLReader {
	
	/** hold the pointer to the soap envelope of the current parse tree  */
	protected Element m_envelope;
	
	/** hold the pointer to the soap body of the current parse tree  */
	protected Element m_body;
	
	/**
	 * @param _sData in/out parameter : the XML information to read.
	 */
	public /*explicit*/ CIOSoapXMLReader(ByteArrayInputStream _sData) throws CIOException {
		super(_sData);
		
		// super.Open() runs the CIOXMLReader version, not the override below, so the descent into
		// the body is not done here.
		super.Open();
	}

	/**
	 * @param _pData in/out parameter : the buffer containing the XML information to read.
	 * @param _nBufferSize Size of the data buffer.
	 */
	public CIOSoapXMLReader(byte[] _pData, int _nBufferSize) throws CIOException {
		super(_pData, _nBufferSize);

		super.Open();
	}

	/**
	 * moves the current node to the first child of the first child element (the operation inside the soap body)
	 */
	public boolean Open() throws CIOException {
		CIOXmlReadNode node = m_pCurrentNode.getFirstChild();
		// The reader only descends when the first child has node type 1; otherwise it throws.
		if (node.getNodeType() == (short)1) {
			// The current node becomes the first child of that child, and its ID is looked up from
			// the element name via CIOID.
			m_pCurrentNode = new CIOXmlReadNode(node.getFirstChild(), this, CIOID.GetID(node.getFirstChild().getName()));
			return true;
		}
		throw new CIOException("CIOSoapXMLReader::Open soap:Body not found");
	}
	
	public void Close() {
		// Only the stack is cleared; the current node is left as it is.
		m_stack.clear();
	}

}
