/*
 * Turns an XML document into typed values for a CIOReader consumer by walking its DOM with
 * explicit navigation. Open parses a file path or an input stream and selects the root element.
 * GetFirstSubNode selects a child element or attribute of the open node, OpenNode pushes the
 * selected node onto a stack, and CloseNode pops it. Most Read methods take the text of the node
 * on top of that stack (attribute value or inner text), unescape it, then parse it or map it to a
 * code through translate tables in GetNodeValue. Callers therefore repeat select, open, read,
 * close, and many methods also copy their result into an optional one-element array.
 */
package ralrirex;

import java.awt.Color;
import java.awt.Image;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;

import javax.imageio.ImageIO;
import javax.imageio.stream.ImageInputStream;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import ixleTo.CInOutParam;
import ixleTo.COutParam;
import ixleTo.tracer.CTraceManager;

import java.util.Base64;

/**
 * Keeps one parsed document together with the navigation state its methods share: the stack of
 * opened nodes and the separately tracked selected node, which only becomes readable once OpenNode
 * pushes it.
 */
public class CIOXMLReader extends CIOReader 
{
	/// Die Nodestack*/
	protected CIOXmlReadNodeStack m_stack = new CIOXmlReadNodeStack();
	/// Das document-Objekt
	private Document doc;
	/// Der Reader
	protected DocumentBuilder m_Reader;
	/// Der Input Datenstrom
	private InputStream m_InStream;
	/// the current node
	protected CIOXmlReadNode m_pCurrentNode;
	/// Der Dateiname
	String m_szFileName;
	byte m_pcBuffer[];
	long m_nBufLen;
	
	/**
	* Konstruktor.
	*/
	public CIOXMLReader() {
		super();
		Init();
	}

	/**
	* Konstruktor.
	*/
	public  CIOXMLReader(String path) {
		super();
		Init();
		// A null path leaves both inputs unset, so a later Open throws CIOException.
		if (path != null) m_szFileName = path;
	}

	/**
	* Konstruktor.
	*/
	public  CIOXMLReader(ByteArrayInputStream stream) {
		super();
		Init();
		m_InStream = stream;
	}

	/**
	* Konstruktor.
	*/
	public CIOXMLReader(byte[] stream, int length) {
		super();
		Init();
		m_InStream = new ByteArrayInputStream(stream);
	}
	
	/**
	* @static Konstruktor.
	*/
	public static CIOXMLReader CreateCIOXMLReaderFromByteArray(byte[] buffer) {
		// The assert is only evaluated when assertions are enabled at run time.
		assert(buffer!=null);
		ByteArrayInputStream stream = new ByteArrayInputStream(buffer);
		return new CIOXMLReader(stream);
	}
	
	/**
	* init.
	*/
	public void Init() {
	}

	/**
	* Open.
	*/
	public boolean Open() throws CIOException {
		if (m_szFileName != null) {
			try
			{
				DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
			    builderFactory.setIgnoringElementContentWhitespace(true);
				// externe Entitaeten und DTDs nicht laden
				builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				builderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				m_Reader = builderFactory.newDocumentBuilder();
				File thisFile = new File(m_szFileName);
				// Parsing happens here in Open, not in the constructor, so a bad file surfaces as
				// CIOException from Open.
				doc = m_Reader.parse(thisFile);
				// The root is wrapped with id -1 and selected but not pushed; callers must call
				// OpenNode before reading from it.
				m_pCurrentNode = new CIOXmlReadNode(doc.getDocumentElement(),this,-1);
			}
			catch (Exception e) {
				// Any parser configuration, I/O or parse error is traced and then rethrown as a
				// CIOException without a message.
				CTraceManager.TraceMsg("DocumentBuilderFactory reader exception: "+e.getMessage());
		        throw new CIOException();
			}
		}
		else if (m_InStream != null) {
			try
			{
				DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
			    builderFactory.setIgnoringElementContentWhitespace(true);
				// externe Entitaeten und DTDs nicht laden
				builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				builderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				m_Reader = builderFactory.newDocumentBuilder();
				doc = m_Reader.parse(m_InStream);
				m_pCurrentNode = new CIOXmlReadNode(doc.getDocumentElement(),this,-1);
			}
			catch (Exception e) {
				CTraceManager.TraceMsg("DocumentBuilderFactory reader exception 2: "+e.getMessage());
		        throw new CIOException("caught Exception while trying to parse XML input: "+e.getMessage());
			}
		}
		else
			throw new CIOException("no input data fo r XMLReader");
		
		// Success always returns true; every failure is reported by exception, never by false.
		return true;
	}

	/**
	* Close.
	*/
	public void Close() {
	}
	
	/**
	* Liefert die ID des aktuellen Nodes
	*/
	public int GetCurrentNodeID() {
		// -2 marks a selected node without a name; otherwise the name is translated to its numeric
		// ID by CIOID.GetID. Requires a successful Open, since the selected node is used without a
		// null check.
		int retVal = -2;
		String s = null;
		s = m_pCurrentNode.getName();
		if (s != null)
			retVal = CIOID.GetID(s);
		
		return retVal;
	}

	/**
	* Oeffnet den aktuellen Node
	*/
	public void OpenNode() throws CIOException {
		// Pushes the selected node without changing the selection, so reads now target it; before
		// any selection or successful Open it throws.
		if (m_pCurrentNode != null)
			m_stack.push(m_pCurrentNode);
		else
			throw new CIOException();
	}

	/**
	* Schliesst den aktuellen Node
	*/
	public void CloseNode() throws CIOException {
		if (m_stack.size()==0)
			throw new CIOException();
		// After popping, the selection moves back to the new top, so later lookups and reads work
		// on the parent again; when the last node is popped, the selection stays on it.
		m_stack.Pop();
		if (m_stack.size()!=0)
			m_pCurrentNode = (CIOXmlReadNode)m_stack.Peek();
	}
	
	/**
	* Liefert eine Liste der Subnodes eines Nodes
	*/
	@SuppressWarnings("unchecked")
	public ArrayList GetSubNodeList(int scope,int ID) throws CIOException {
		
		// Requires at least one opened node; children or attributes are taken from the stack top,
		// not from the current selection.
		if (m_stack.size()==0)
			throw new CIOException();
		
		
		ArrayList pList = new ArrayList();
		CIOXmlReadNode pNode = (CIOXmlReadNode)m_stack.Peek();
		CXMLSubNodeIterator pIterator = null;
		
		CIOXmlReadNode pTemp = null;
		switch(scope){
			// gesamten Rekursiven Zweig nach ID durchsuchen (-1 alle NodeID)
			case 1:
				// ID -1 means no name filter; otherwise the ID is turned back into a tag name with
				// CIOID.GetString for the iterator to match.
				if(ID == -1){
					pIterator = new CXMLSubNodeIterator(pNode);
				}
				else
				{
					pIterator = new CXMLSubNodeIterator(pNode,CIOID.GetString(ID));
				}
				// Every node the iterator returns before IsEnd becomes true is collected, so an
				// empty list means no match rather than an error.
				for(pTemp = (CIOXmlReadNode)pIterator.First(); pIterator.IsEnd() == false; pTemp = (CIOXmlReadNode)pIterator.Next())
					pList.add(pTemp);
				break;
			case 2:
				// Scope 2 lists attributes instead of child elements, each wrapped with the ID of
				// its own name; for example, ID -1 on an element with three attributes yields
				// three nodes.
				NamedNodeMap map = pNode.getAttributes();
				boolean ok = false;
				for (int i = 0; i < map.getLength(); i++)
				{
					ok = true; 
					Node attr = map.item(i);
					if (ID != -1)
						ok = (attr.getNodeName().compareTo(CIOID.GetString(ID))==0 ? true : false);
					if (ok)
					{
						CIOXmlReadNode n = new CIOXmlReadNode(attr,this,CIOID.GetID(attr.getNodeName()));
						pList.add(n);
					}
				}
				break;
			// Any scope other than 1 or 2 is rejected here, unlike GetFirstSubNode, which just
			// returns null.
			default:
				throw new CIOException();

		}
			
		return pList;
	}
	
	/**
	* Liefert ersten SubNode des aktuellen Nodes
	*/
	public Object GetFirstSubNode(int scope,int ID) throws CIOException{
		if (m_stack.size()==0)
			throw new CIOException("stack empty!");
			
		// The parent searched is the stack top, so the node to search must have been opened first.
		CIOXmlReadNode pNode = (CIOXmlReadNode)m_stack.Peek();
		
		CIOXmlReadNode pResult = null;
		int i;
		switch(scope){
			// immer Direkt zwar am Root
			case 1:
				// ersten DirectChild tag in pResult zurueckliefern
				pResult = (CIOXmlReadNode)pNode.getFirstChild();
				// Skips text, comment and other non-element children, so only element tags are
				// considered.
				while (pResult!=null && pResult.getNodeType()!=Node.ELEMENT_NODE)
				{
					pResult = (CIOXmlReadNode)pResult.getNextSibling();
				}
				// With a specific ID, the element siblings are walked until one's name maps to ID.
				// Example: for children whitespace, <A>, whitespace, <B> and the ID of "B", the
				// whitespace is skipped, A does not match, the next whitespace is skipped and B is
				// returned; no match leaves null.
				if (ID != -1)
				{
					CIOXmlReadNode pNextNode = pResult;
					pResult = null;
					while (pNextNode!=null)
					{
						int TmpID = GetNodeID(pNextNode,scope);
						if (TmpID == ID) { pResult = pNextNode; break; }
						else
						{
							pNextNode = (CIOXmlReadNode)pNextNode.getNextSibling();
							while (pNextNode!=null && pNextNode.getNodeType()!=Node.ELEMENT_NODE)
							{
								pNextNode = (CIOXmlReadNode)pNextNode.getNextSibling();
							}
						}
					}
				}
				break;

			// keine Subnodes am Root / Attribute werten/ gleich first...
			case 2:
				// Scope 2 picks an attribute: the first one for ID -1, otherwise the first whose
				// name maps to ID.
				NamedNodeMap map = pNode.getAttributes();
				if (map!=null)
				{
					if (map.getLength()>0)
					{
						if (ID == -1)
						{
							pResult = new CIOXmlReadNode(map.item(0),this,CIOID.GetID(map.item(0).getNodeName()));
						}
						else
						{
							// search for the attr ID node
							for (i=0;i<map.getLength();i++)
							{
								CIOXmlReadNode pTmpNode = new CIOXmlReadNode(map.item(i),this,CIOID.GetID(map.item(i).getNodeName()));
								int TmpID = GetNodeID(pTmpNode,scope);
								if (TmpID == ID) { pResult = pTmpNode; break; }
							}
						}
					}
				}
				break;
			// Unknown scopes return null without throwing.
			default:
				break;
		}
		
		// Only a successful find changes the selection; on null the previous selection stays, so
		// callers should test the result before OpenNode.
		if (pResult!=null)
			SetCurrentNode(pResult);
		
		return pResult;

	}
	
	/**
	* Liefert ID des Nodes
	*/
	public int GetNodeID(Object node,int scope) throws CIOException {
		// Translates the node's name through CIOID; a node without a name throws. The scope
		// argument does not affect the result.
		String s = ((CIOXmlReadNode)node).getName();
		if (s != null)
		{
			return CIOID.GetID(s);
		}
		else
		{
			throw new CIOException();
		}
	}

	public void SetCurrentNode(Object node) {
		m_pCurrentNode = (CIOXmlReadNode)node;
	}

	
	/**
	* Liest char/byte
	*/
	public byte ReadChar() throws CIOException
	{
		// Narrowing keeps only the low bits of the parsed long: text "300" gives byte 44, and
		// "70000" gives short 4464.
		return (byte)ReadInt3264();
	}

	/**
	* Liest short
	*/
	public short ReadShort() throws CIOException
	{
		return (short)ReadInt3264();
	}
	
	/**
	* Liest int
	*/
	public int ReadInt() throws CIOException
	{
		return (int)ReadInt3264();
	}

	/**
	* Liest Int3264
	*/
	public long ReadInt3264() throws CIOException
	{
		String s = ReadString();
		long retVal = 0;
		// Missing text reads as 0; non-numeric text raises NumberFormatException from
		// Long.parseLong, which is not a CIOException.
		if (s != null)
			retVal = Long.parseLong(s);
		return retVal;
	}

	/**
	* Liest byte
	*/
	public byte ReadByte() throws CIOException
	{
		// Masks to the low 8 bits before narrowing, so "255" reads as byte -1 and "256" as 0.
		return (byte)(ReadUInt3264() & 0xffL);
	}

	/**
	* Liest ushort
	*/
	public short ReadUShort() throws CIOException
	{
		return (short)(ReadUInt3264() & 0xffffL);
	}

	/**
	* Liest uint
	*/
	public int ReadUInt() throws CIOException
	{
		// "4294967295" keeps all 32 bits after the mask and becomes int -1.
		return (int)(ReadUInt3264() & 0xffffffffL);
	}

	/**
	* Liest Int3264
	*/
	public long ReadUInt3264() throws CIOException {
		String value = ReadString();
		// Accepts signed decimal text only; Long.parseLong rejects null, hex and fractional input
		// with NumberFormatException.
		return Long.parseLong(value);
	}

	/**
	* Liest Float
	*/
	public float ReadFloat() throws CIOException {
		// Parsed as a double, then narrowed to float precision.
		return (float)ReadDouble();
	}

	/**
	* Liest Double
	*/
	public double ReadDouble() throws CIOException {
		String value = ReadString();
		double retVal = 0.0;
		try
		{
			// Unparsable text such as "abc" reads as 0.0 instead of failing.
			retVal = Double.parseDouble(value);
		}
		catch(NumberFormatException e)
		{
			retVal = 0.0f;
		}
		return retVal;
	}

	/**
	* Liest Bool
	*/
	public boolean ReadBool() throws CIOException {
		String szBool = ReadString();
		boolean b = false;
		if (szBool != null)
		{
			// "true" in any letter case, or exactly "1", gives true; anything else, such as "yes",
			// "0" or missing text, gives false.
			if ((szBool.toUpperCase().compareTo("TRUE")==0) ||
				(szBool.compareTo("1")==0))
				b = true;
		}
		return b;
	}

	/**
	* Liest String
	*/
	public String ReadString() throws CIOException {
		if (m_stack.size()==0)
			throw new CIOException();
		CIOXmlReadNode pNode = (CIOXmlReadNode)m_stack.Peek();
		String pRetVal = null;
		// Attribute nodes supply their value and elements their inner text; the result is then
		// unescaped by RecoverNonXmlCharacters.
		if (pNode.m_node.getNodeType() == Node.ATTRIBUTE_NODE)
			pRetVal = pNode.getValue();
		else
			pRetVal = pNode.getInnerText();
		return RecoverNonXmlCharacters(pRetVal);
	}

	/**
	* Liest Blob
	*/
	public byte [] ReadBlob(CInOutParam<Integer> dataLen) throws CIOException
	{
		byte[] ret = null;
	    String imgStr = ReadString();
	    if (imgStr != null && imgStr.length() > 0)
	    {
	    	// The MIME decoder tolerates line breaks inside the base64 text; for example, "AQID"
	    	// decodes to the 3 bytes 1, 2, 3.
	    	Base64.Decoder base64Decoder = Base64.getMimeDecoder();
	        try {
				ret = base64Decoder.decode(imgStr);
			} catch (IllegalArgumentException e) {
				CTraceManager.TraceMsg("caught IOException while trying to decode base64 string: "+e.getMessage());
				throw new CIOException("caught IOException while trying to decode base64 string: "+e.getMessage());
			}
	        // The length is only written for non-empty text; for missing or empty text, dataLen
	        // keeps its value and null is returned.
	        dataLen.SetValue(ret.length);
	    }
	    return ret;
	}

	/**
	* Liest Picture
	*/
	public java.awt.Image ReadPict(Image pict) throws CIOException
	{
		java.awt.image.BufferedImage pRetVal=null;
		java.awt.image.BufferedImage buf=null;
		CInOutParam<Integer> blobLength = new CInOutParam<Integer>(0);
		
		byte[] data = ReadBlob(blobLength);
		// Empty or missing blob text leaves the length at 0, so no image decode is tried and null
		// is returned.
		if (blobLength.GetValue()>0)
		{
			// The process-wide ImageIO cache flag is turned off for this in-memory read and
			// restored afterwards.
			boolean b = ImageIO.getUseCache();
			ImageIO.setUseCache(false);
			
			try {
				ImageInputStream iis = ImageIO.createImageInputStream(new java.io.ByteArrayInputStream(data));
				// ImageIO.read returns null when no registered reader recognizes the bytes, so a
				// null image can come back without an exception.
				buf = ImageIO.read(iis);
			} catch (IOException e) {
				CTraceManager.TraceMsg("caught IOException while trying to read picture from response: "+e.getMessage());
				throw new CIOException("caught IOException while trying to read picture from response: "+e.getMessage());
			}
			
			ImageIO.setUseCache(b);
	
			pRetVal = buf;

			if (pict != null)
			{
				buf = pRetVal;
			}
		}
		
		return pRetVal;
	}
	
	/**
	 * Looks up the stack top's text in the first length entries of pTran, in order, and returns
	 * the value of the first exact, case-sensitive match. Example: ReadCenterState on text
	 * "maximized" returns 2. Missing text returns 0 without a lookup, and text found in no entry
	 * throws CIOException.
	 */
	public int GetNodeValue(CIOxmlTranslatePairs pTran[],int length) throws CIOException
	{
		if (m_stack.size()==0)
			throw new CIOException();
			 
		CIOXmlReadNode pNode = (CIOXmlReadNode)m_stack.Peek();
		int iRetVal = 0;
		String pValue=null;
		if (pNode.m_node.getNodeType() == Node.ATTRIBUTE_NODE)
			pValue = pNode.getValue();
		else
			pValue = pNode.getInnerText();
		int i;
		if (pValue != null) {
			for (i=0;i<length;i++){
				if (pValue.compareTo(pTran[i].szText) == 0){
					iRetVal = pTran[i].value;
					break;
				}
			}
			// i only reaches length when the loop ran out without a break, which means nothing
			// matched.
			if (i==length)
			{
				throw new CIOException();
			}
		}
		return iRetVal;
	}

	/**
	* read file-time
	*/
	public Date ReadFileTime(Date d) throws CIOException
	{
		if (m_stack.size()==0)
			throw new CIOException();
			 
		CIOXmlReadNode pNode = (CIOXmlReadNode)m_stack.Peek();
		// The time comes from the attributes Lo and Hi, not from the node text; both must be
		// present and be decimal int values.
		NamedNodeMap mapAttrs = pNode.getAttributes();
		Node pLoNode = mapAttrs.getNamedItem("Lo");
		int lo = Integer.parseInt(pLoNode.getNodeValue());
        Node pHiNode = mapAttrs.getNamedItem("Hi");
		int hi = Integer.parseInt(pHiNode.getNodeValue());
		// Hi supplies the upper 32 bits and Lo, masked to unsigned, the lower ones. Example: Hi 1
		// and Lo -1 give 4294967296 + 4294967295 = 8589934591 before the CConstants offset is
		// added.
		long milliseconds = hi;
		milliseconds = milliseconds << 32;
		milliseconds = milliseconds + (lo & 0xffffffffL) + CConstants.TicksFrom0001To1970;
		Date pRetVal = new Date(milliseconds);
		
		if (d != null)
		{
			d = pRetVal;
		}
		
		return pRetVal;
	}
	
	/**
	* read rgb-color
	*/
	public int ReadRGBColor(int c[]) throws CIOException
	{
		if (m_stack.size()==0)
			throw new CIOException();
			 
		CIOXmlReadNode pNode = (CIOXmlReadNode)m_stack.Peek();
		int iRetVal = 0;
		
		NamedNodeMap mapAttrs = pNode.getAttributes();
		Node pNodeR = mapAttrs.getNamedItem("r");
		Node pNodeG = mapAttrs.getNamedItem("g");
		Node pNodeB = mapAttrs.getNamedItem("b");
		Node pNodeA = mapAttrs.getNamedItem("a");
		// Each of the attributes r, g, b and a must be present; values are truncated to a byte, so
		// 256 becomes 0.
		byte tR = (byte)Integer.parseInt(pNodeR.getNodeValue());
		byte tG = (byte)Integer.parseInt(pNodeG.getNodeValue());
		byte tB = (byte)Integer.parseInt(pNodeB.getNodeValue());
		byte tA = (byte)Integer.parseInt(pNodeA.getNodeValue());
		// An alpha of 253 (byte -3) is replaced by 255 (byte -1).
		if (tA==-3) tA = -1;
		
		// Masking each byte back to 0..255 stops sign extension from spilling into the other
		// channels; r 255, g 128, b 0, a 255 pack to 0xFFFF8000 as ARGB.
		iRetVal = ((tA & 0xff) << 24) + ((tR & 0xff)<<16) + ((tG & 0xff)<<8) + (tB & 0xff);

		if (c != null)
		{
			c[0] = iRetVal;
		}
		return iRetVal;

	}

	
	/**
	* liest Farbe.
	*/
	public Color ReadColor() throws CIOException
	{
		int rgb = ReadRGBColor();
		// The true flag makes Color take alpha from the top 8 bits instead of forcing the color
		// opaque.
		return new Color(rgb,true);
	}
	
	/**
	* Liest Pattern Format
	* */
	public CPattern ReadPatternFormat() throws CIOException
	{
		if (m_stack.size()==0)
			throw new CIOException();
			 
		CIOXmlReadNode node = (CIOXmlReadNode)m_stack.Peek();
		
		node.Open();
		String p = null;
		boolean zoomdoc = false;
		int type = 0;
	
		NamedNodeMap mapAttrs = node.getAttributes();
		// The ZoomWithDocument attribute must exist, and only the exact lowercase text "true"
		// enables zoom. It is read before the children so that it can select the type range.
		Node pNode = mapAttrs.getNamedItem("ZoomWithDocument");
		String s = pNode.getNodeValue();
		if (s!= null && s.compareTo("true")==0)
			zoomdoc = true;


		
		// Children named Pattern give the pattern text and Format gives the layout; others are
		// opened and closed but ignored, and a later child with the same name overwrites an
		// earlier one.
		CXMLSubNodeIterator iterator = new CXMLSubNodeIterator(node);
		for (CIOXmlReadNode pTemp = (CIOXmlReadNode)iterator.First(); iterator.IsEnd() == false; pTemp = (CIOXmlReadNode)iterator.Next())
		{
			String temp = pTemp.getName();
			pTemp.Open();
			if (temp.compareTo("Pattern")==0)
			{
				if (pTemp.m_node.getNodeType() == Node.ATTRIBUTE_NODE)
					p = pTemp.getValue();
				else
					p = pTemp.getInnerText();
			}
			else if (temp.compareTo("Format")==0)
			{
				String szText = null;
				if (pTemp.m_node.getNodeType() == Node.ATTRIBUTE_NODE)
					szText = pTemp.getValue();
				else
					szText = pTemp.getInnerText();

				if (szText!=null)
				{
					// Zoom, Tile and Center map to 1, 2 and 3, or to 4, 5 and 6 when zooming with
					// the document; for example, Tile with ZoomWithDocument "true" gives 5. An
					// unknown or missing format stays 0.
					if (szText.compareTo("Zoom")==0)
					{
						type = !zoomdoc ? 1 : 4;
					}
					else if (szText.compareTo("Tile")==0)
					{
						type = !zoomdoc ? 2 : 5;
					}
					else if (szText.compareTo("Center")==0)
					{
						type = !zoomdoc ? 3 : 6;
					}
				}

			}
			pTemp.Close();
		}
		
		node.Close();
		CPattern ret = new CPattern(p,(short)type);
		return ret;
	
	}
	
	/**
	* Liest Byte Formatinfo
	* */
	public byte ReadNumberFormatSign(byte[] format) throws CIOException
	{
		String s = ReadString();
		int value = 0;
		// The text must be present; unknown text maps to 0, the same as NormalSign.
		if (s.compareTo("NormalSign")==0)
			value = 0;
		else if (s.compareTo("PostSign")==0)
			value = 1;
		else if (s.compareTo("ShowPlus")==0)
			value = 2;
		if (format != null)
			format[0] = (byte)value;
		return (byte)value;
	}

	/**
	* Liest Decimal Places
	* */
	public byte ReadDecimalPlaces(byte[] format) throws CIOException
	{
		if (m_stack.size()==0)
			throw new CIOException();
			 
		CIOXmlReadNode pNode = (CIOXmlReadNode)m_stack.Peek();
		String pNode3 = null;
		byte value = 0;
		if (pNode.m_node.getNodeType() == Node.ATTRIBUTE_NODE)
			pNode3 = pNode.getValue();
		else
			pNode3 = pNode.getInnerText();

		if (pNode3!=null)
		{
			// Database and Automatic map to -2 and -1; any other text must be a decimal in byte
			// range, so "128" throws NumberFormatException. Missing text yields 0.
			if (pNode3.compareTo("Database")==0)
				value = -2;
			else if (pNode3.compareTo("Automatic")==0)
				value = -1;	
			else
				value = Byte.parseByte(pNode3);
		}
		if (format!=null)
			format[0] = value;
		return value;
	}

	/**
	* Liest Grouping
	* */
	public byte ReadGrouping(byte[] format) throws CIOException
	{
		if (m_stack.size()==0)
			throw new CIOException();
			 
		CIOXmlReadNode pNode = (CIOXmlReadNode)m_stack.Peek();
		String pNode3 = null;
		byte b = 0;
	
		if (pNode.m_node.getNodeType() == Node.ATTRIBUTE_NODE)
			pNode3 = pNode.getValue();
		else
			pNode3 = pNode.getInnerText();

		if (pNode3!=null)
		{
			// Group, Group2 and Group3 give 1, 2 and 3; any other text, and missing text, give 0.
			if (pNode3.compareTo("Group")==0)
				b = 1;
			else if (pNode3.compareTo("Group2")==0)	
				b = 2;
			else if (pNode3.compareTo("Group3")==0)	
				b = 3;
			else
				b = 0;
		}
		if (format!=null)
			format[0] = b;
		return b;
	}

	/**
	* Liest Scale
	* */
	public byte ReadScale(byte[] format) throws CIOException
	{
		if (m_stack.size()==0)
			throw new CIOException();
			 
		CIOXmlReadNode pNode = (CIOXmlReadNode)m_stack.Peek();
		String pNode3 = null;
		byte b = 0;
	
		if (pNode.m_node.getNodeType() == Node.ATTRIBUTE_NODE)
			pNode3 = pNode.getValue();
		else
			pNode3 = pNode.getInnerText();
			
		if (pNode3!=null)
		{
			// Values are compared as text, so "Percent", "1000" and "1000000" give 1, 2 and 3,
			// while an equal number written another way, such as "1e3", gives 0.
			if (pNode3.compareTo("Percent")==0)
				b = 1;
			else if (pNode3.compareTo("1000")==0)	
				b = 2;
			else if (pNode3.compareTo("1000000")==0)	
				b = 3;
			else
				b = 0;
		}
		if (format!=null)
			format[0] = b;
		return b;
	}
	
	/**
	* Liest ShortTimeFormat
	* */
	public CFormatShortTime ReadTimeFormat(CFormatShortTime pDateFormat) throws CIOException
	{
		if (m_stack.size()==0)
			throw new CIOException();
			 
		CIOXmlReadNode pNode = (CIOXmlReadNode)m_stack.Peek();
		// A new format object is filled and returned; fields for date parts that are not present
		// keep whatever CFormatShortTime initializes them to.
		CFormatShortTime format = new CFormatShortTime();
		Node pNode3 = null;

		// Trennzeichen
		String szName = null;
		NamedNodeMap mapAttrs = pNode.getAttributes();
		pNode3 = mapAttrs.getNamedItem("Separator");
		if (pNode3!=null) 
		{
			szName = pNode3.getNodeValue();
		}
		// Separator "/" gives 2 and "-" gives 3; any other or missing separator gives 1.
		if (szName!=null)
		{
			if (szName.compareTo("/")==0)
				format.Trennzeichen = 2;
			else if (szName.compareTo("-")==0)	
				format.Trennzeichen = 3;
			else 
				format.Trennzeichen = 1;
		}
		else
			format.Trennzeichen = 1;
			
		
		CXMLSubNodeIterator iterator = new CXMLSubNodeIterator(pNode);
		// Each child is one date part, and its Long and Digits attributes (case-insensitive
		// "true") choose the variant; children with unrecognized names are skipped.
		for (CIOXmlReadNode pTemp = (CIOXmlReadNode)iterator.First(); iterator.IsEnd() == false; pTemp = (CIOXmlReadNode)iterator.Next()){
			String temp = pTemp.getName();
			boolean longNode = false;
			boolean digits = false;
			
			mapAttrs = pTemp.getAttributes();
			pNode3 = mapAttrs.getNamedItem("Long");
			if (pNode3!=null)
			  longNode = pNode3.getNodeValue().toUpperCase().equals("TRUE");
			
			pNode3 = mapAttrs.getNamedItem("Digits");
			if (pNode3!=null)
			  digits = pNode3.getNodeValue().toUpperCase().equals("TRUE");

			
			if (temp.compareTo("Day")==0)
			{
				format.Tag = longNode ? (byte)2 : (byte)1;
			}
			else if (temp.compareTo("Month")==0)
			{
			  // Month with digits gives 2 for long or 1 for short; with names it gives 4 for long
			  // or 3 for short.
			  if (digits)
			      format.Monat = longNode ? (byte)2 : (byte)1;
		      else
			 	  format.Monat = longNode ? (byte)4 : (byte)3;
			}
			else if (temp.compareTo("Woche")==0)
			{
			  // Woche with names uses 3 for long and 4 for short, the opposite order to Month.
			  if (digits)
			  	  format.Woche = longNode ? (byte)2 : (byte)1;
		      else
			  	  format.Woche = longNode ? (byte)3 : (byte)4;
			}
			else if (temp.compareTo("Quater")==0)
			{
			  // Without digits, Quater and SemiAnnual always get 3, whatever Long says.
			  if (digits)
			      format.Quartal = longNode ? (byte)2 : (byte)1;
		      else
			      format.Quartal = 3;
			}
			else if (temp.compareTo("SemiAnnual")==0)
			{
			  if (digits)
			      format.Halbjahr = longNode ? (byte)2 : (byte)1;
			  else
			      format.Halbjahr = 3;
			}
			else if (temp.compareTo("Year")==0)
			{
				// Year gives 1 for long and 2 for short.
				format.Jahr = longNode ? (byte)1 : (byte)2;
			}
		}
		
		return format;
	}
	
	/**
	* Liest ein RasterFlags Feld
	*/
	public byte ReadRasterFlags(byte[] flags) throws CIOException
	{
		if (m_stack.size()==0)
			throw new CIOException();
			 
		CIOXmlReadNode pNode = (CIOXmlReadNode)m_stack.Peek();
		
		byte iRetVal = 0;
		
		// Only subnodes named RasterFlag are visited, and each adds one bit: HorizontalGrid 1,
		// VerticalGrid 2, Grid3D 4, NoRaster 8. Horizontal plus vertical therefore gives 3, and
		// unknown values add nothing.
		CXMLSubNodeIterator iterator = new CXMLSubNodeIterator(pNode,"RasterFlag");
		for (CIOXmlReadNode pTemp = (CIOXmlReadNode)iterator.First(); iterator.IsEnd() == false; pTemp = (CIOXmlReadNode)iterator.Next()){
			String szValue = pTemp.getValue();
			if (szValue.compareTo("HorizontalGrid")==0)
				iRetVal |= 1;
			else if (szValue.compareTo("VerticalGrid")==0)
				iRetVal |= 2;
			else if (szValue.compareTo("Grid3D")==0)
				iRetVal |= 4;
			else if (szValue.compareTo("NoRaster")==0)
				iRetVal |= 8;
		}
		
		if (flags != null)
			flags[0] = iRetVal;
		
		return iRetVal;
	}

	/**
	* liest Worksheet Type.
	*/
	public int ReadWorksheetType(int[] type) throws CIOException
	{
		// The table is built on every call; text outside it makes GetNodeValue throw.
		CIOxmlTranslatePairs xlatWorksheetType[] = new CIOxmlTranslatePairs[]
		{
			new CIOxmlTranslatePairs("Standard",1),
			new CIOxmlTranslatePairs("NoBorder",2),
			new CIOxmlTranslatePairs("Dialog",3),
			new CIOxmlTranslatePairs("Disabled",4)
		};
		
		int iRetVal = GetNodeValue(xlatWorksheetType,xlatWorksheetType.length);
		if (type != null)
			type[0] = iRetVal;
		return iRetVal;
	}

	/**
	* liest DriverType
	* */
	public short ReadDriverType(short[] driver) throws CIOException
	{
		CIOxmlTranslatePairs xlatDriverType[] = {
			new CIOxmlTranslatePairs("SQLS",1),
			new CIOxmlTranslatePairs("ODBC",2),
			new CIOxmlTranslatePairs("MAC_ODBC",3),
			new CIOxmlTranslatePairs("MAC_DAL",4),
			new CIOxmlTranslatePairs("ISObject",5),
			new CIOxmlTranslatePairs("SAP",6),
			new CIOxmlTranslatePairs("MIK",7),
			new CIOxmlTranslatePairs("MCube",8),
			new CIOxmlTranslatePairs("OIW",9),
			new CIOxmlTranslatePairs("SAPHier",10),
			new CIOxmlTranslatePairs("ALEA",11),
			new CIOxmlTranslatePairs("EXPRESS",12),
			new CIOxmlTranslatePairs("ESSBASE", 13),
			new CIOxmlTranslatePairs("BIW",14),
			new CIOxmlTranslatePairs("MIKOLAP",15),
			new CIOxmlTranslatePairs("TM1",16),
			new CIOxmlTranslatePairs("BIWHier",17),
			new CIOxmlTranslatePairs("MDXHier",18),		
			new CIOxmlTranslatePairs("DYNA",19),
			new CIOxmlTranslatePairs("HYPERION",20),
			new CIOxmlTranslatePairs("SAPQuery",21),
			new CIOxmlTranslatePairs("XML",22),
			new CIOxmlTranslatePairs("NewBIWHier",23), 
			new CIOxmlTranslatePairs("OLAPODBC",24), 
			new CIOxmlTranslatePairs("XMLONLINE",25),
			new CIOxmlTranslatePairs("WEBSERVICE",26),
			new CIOxmlTranslatePairs("SAPSEM",27),
			new CIOxmlTranslatePairs("HFM",28),
			new CIOxmlTranslatePairs("IBMOLAP",29),
			new CIOxmlTranslatePairs("ORACLE",30),
			new CIOxmlTranslatePairs("LDAP",31),
			new CIOxmlTranslatePairs("CubeViews",32),
			new CIOxmlTranslatePairs("ORACLEOLAPDML",33),
			// OLAPTypen
			new CIOxmlTranslatePairs("OLAPDB",1000),
			new CIOxmlTranslatePairs("OLAPBIW",1001),
			new CIOxmlTranslatePairs("OLAPTM1",1003),
			new CIOxmlTranslatePairs("OLAPMS",1004),
			new CIOxmlTranslatePairs("OLAPUniversal",1005),
			new CIOxmlTranslatePairs("BWNative",1006),
			new CIOxmlTranslatePairs("MICROSTRAT",1007),
			new CIOxmlTranslatePairs("XMLA",1008),
			new CIOxmlTranslatePairs("ORACLEOLAP",1101),
			new CIOxmlTranslatePairs("Unused",-1)
		};
		
		// Every table value fits in a short, so the narrowing keeps them unchanged.
		short driverType = (short)GetNodeValue(xlatDriverType,xlatDriverType.length);
		if (driver != null)
			driver[0] = driverType;
		return driverType;
	}

	/**
	* liest PrinterState.
	* */
	public int ReadPrinterState(int[] state) throws CIOException
	{
		int printerState = 0;
		CIOxmlTranslatePairs xlatPrinterState[] = new CIOxmlTranslatePairs[]
		{
			new CIOxmlTranslatePairs("Raster",		1),
			new CIOxmlTranslatePairs("DocRaster",	2),
			new CIOxmlTranslatePairs("PrintHCenter",4),
			new CIOxmlTranslatePairs("PrintVCenter",8),
			new CIOxmlTranslatePairs("Obj2Raster",	16),
			new CIOxmlTranslatePairs("NoPrint3d",	32),
			new CIOxmlTranslatePairs("SubstituteFonts",	64),
			new CIOxmlTranslatePairs("Size2Screen",	128),
			new CIOxmlTranslatePairs("Size2PrintSize",	256),	
			new CIOxmlTranslatePairs("TwoColorPrint",	512), 
		};
		
		// GetNodeValue matches a single name, so the result is one value, such as 16 for
		// Obj2Raster, never a combination of several.
		printerState |= GetNodeValue(xlatPrinterState,xlatPrinterState.length);
		if (state != null)
			state[0] = printerState;
		return printerState;
	}

	/**
	* liest ein EventType
	*/
	public short ReadEventType(short[] value) throws CIOException
	{
		// The -1 start value is always overwritten: GetNodeValue returns a table value, returns 0
		// for missing text, or throws.
		short iRetVal = -1;
	  	CIOxmlTranslatePairs xlatEventTypes[] = new CIOxmlTranslatePairs[]
	  	{
			new CIOxmlTranslatePairs("NotDefined",	-1), 
			new CIOxmlTranslatePairs("OnInput",		0),
			new CIOxmlTranslatePairs("OnChange",	1),
			new CIOxmlTranslatePairs("OnClick",		2),
			new CIOxmlTranslatePairs("OnCheck",		3),
			new CIOxmlTranslatePairs("OnUnCheck",	4),
			new CIOxmlTranslatePairs("OnSwitch",	5),
			new CIOxmlTranslatePairs("OnShowAll",	6),
			new CIOxmlTranslatePairs("OnExit",		7),
			new CIOxmlTranslatePairs("OnMouseIn",	8),
			new CIOxmlTranslatePairs("OnMouseOut",9),
			new CIOxmlTranslatePairs("OnComment",	10),
			new CIOxmlTranslatePairs("OnInputInit",11),
			new CIOxmlTranslatePairs("OnButtonClick",12),
			new CIOxmlTranslatePairs("WSOnOpen",	100),
			new CIOxmlTranslatePairs("WSOnClose",	101),
			new CIOxmlTranslatePairs("WSAfterPrintPage",102),
			new CIOxmlTranslatePairs("WSOnKeyDown",	103),
			new CIOxmlTranslatePairs("WSOnActivate",104),
			new CIOxmlTranslatePairs("OnDrop",		14)
	  	};
		iRetVal = (short)GetNodeValue(xlatEventTypes,xlatEventTypes.length);
		if (value != null)
			value[0] = iRetVal;
		return iRetVal;
	}
	
	/**
	* liest CenterState
	* */
	public int ReadCenterState(int[] state) throws CIOException
	{
		CIOxmlTranslatePairs xlatCenterState[] = new CIOxmlTranslatePairs[]
		{
			new CIOxmlTranslatePairs("normal",0),
			new CIOxmlTranslatePairs("minimized",1),
			new CIOxmlTranslatePairs("maximized",2),
			new CIOxmlTranslatePairs("autocenter",3)
		};
		int iRetVal = GetNodeValue(xlatCenterState,xlatCenterState.length);
		if (state != null)
			state[0] = iRetVal;
		return iRetVal;
	}

	/**
	* liest RasterState.
	* */
	public int ReadRasterState(int[] state) throws CIOException
	{
		// Uses the shared table from CConstants rather than the local table of ReadPrinterState.
		int printerState = GetNodeValue(CConstants.xlatPrinterState,CConstants.xlatPrinterState.length);
		if (state != null)
			state[0] = printerState;
		return printerState;
	}

	/**
	* liest einen BlobColumn Type
	*/
	public int ReadBlobColumn(int[] column) throws CIOException
	{
		CIOxmlTranslatePairs xlatBlobColumn[] = new CIOxmlTranslatePairs[]
		{
			new CIOxmlTranslatePairs("BLOB_INDEXCOL",7),
			new CIOxmlTranslatePairs("BLOB_BINARY",8),
			new CIOxmlTranslatePairs("BLOB_CHAR",9),
			new CIOxmlTranslatePairs("BLOB_DALBINARY",5),
			new CIOxmlTranslatePairs("BLOB_DAL",4),
			new CIOxmlTranslatePairs("BLOB_FILEBMP",3)
		};

		int value = GetNodeValue(xlatBlobColumn,xlatBlobColumn.length);
		if (column != null)
			column[0] = value;
		return value;
	}

	/**
	* liest FrameTyp
	* */
	public byte ReadFrameType(byte[] value) throws CIOException {
		byte frameType = 0;
		CIOxmlTranslatePairs xlatFrameType[] = new CIOxmlTranslatePairs[]
		{
			new CIOxmlTranslatePairs("1Point",1),
			new CIOxmlTranslatePairs("2Point",2),
			new CIOxmlTranslatePairs("1PointDot",3),
			new CIOxmlTranslatePairs("3D1",0),
			new CIOxmlTranslatePairs("3D2",4),
			new CIOxmlTranslatePairs("3D3",5),
			new CIOxmlTranslatePairs("3D4",6),
			new CIOxmlTranslatePairs("Button",7),
			new CIOxmlTranslatePairs("Button2",8),
			new CIOxmlTranslatePairs("HierPopup",9),
			new CIOxmlTranslatePairs("OpenGL",10),
			new CIOxmlTranslatePairs("OpenGLPlain",11),
		};
		// Missing text also yields 0, the same code as "3D1".
		frameType = (byte)GetNodeValue(xlatFrameType,xlatFrameType.length);
		if (value != null)
			value[0] = frameType;
		return frameType;
	}
	
	public void ReadGridType(COutParam<Boolean> horizontal,COutParam<Boolean> vertical) throws CIOException
	{
		if (m_stack.size()==0)
			throw new CIOException();
			 
		CIOXmlReadNode node = (CIOXmlReadNode)m_stack.Peek();
		
		String pValue=null;
		if (node.m_node.getNodeType() == Node.ATTRIBUTE_NODE)
			pValue = node.getValue();
		else
			pValue = node.getInnerText();

		// Both outputs are reset first, so missing or unknown text leaves both false, while "both"
		// sets both to true.
		horizontal.SetValue(false);
		vertical.SetValue(false);
		
		if (pValue != null)
		{
			if (pValue.equals("horizontal"))
				horizontal.SetValue(true);
			else if (pValue.equals("vertical"))
				vertical.SetValue(true);
			else if (pValue.equals("both"))
			{ horizontal.SetValue(true); vertical.SetValue(true); }
		}
	}

	/**
	* liest Hierarchieselecttype
	*/
	public byte ReadHierarchySelectType() throws CIOException
	{
		if (m_stack.size()==0)
			throw new CIOException();
			 
		CIOXmlReadNode node = (CIOXmlReadNode)m_stack.Peek();
		
		String pValue=null;
		if (node.m_node.getNodeType() == Node.ATTRIBUTE_NODE)
			pValue = node.getValue();
		else
			pValue = node.getInnerText();

		// The text must be present; text other than the three names gives 0, the same as
		// HierMultiSelect.
		byte hierselecttype = 0;
		if (pValue.equals("HierMultiSelect"))
			hierselecttype = 0;
		else if (pValue.equals("HierSingleSelect"))
			hierselecttype = 1;
		else if (pValue.equals("HierNoSelect"))
			hierselecttype = 2;
			
		return hierselecttype;
	}
	
	/**
	* liest Anzahl der Zeilen
	*/
	public int ReadNumOfRows(int[] rows) throws CIOException
	{
		int iRows = 0;
	  	// Walks the subnodes picked by scope 2 and ID -1. Each is opened, dispatched on the value
	  	// its Open returns and closed again; unknown values throw. If several subnodes set the row
	  	// count, the last one wins.
	  	CIONodeIterator pNodeIter = new CIONodeIterator(this,2,-1);
		CIOReadNode node = (CIOReadNode)pNodeIter.First();
		
		while ( !pNodeIter.IsEnd() )
		{
			switch (node.Open())
			{
				case 320:
					iRows = ReadInt();
					break;
				case 396:
					break;
				case 15:
				{
					// In this branch "font" maps to -2 and "exact" to -1, while the other branch
					// reads the count as a plain integer.
					CIOxmlTranslatePairs value[] = new CIOxmlTranslatePairs[]{
						new CIOxmlTranslatePairs("font",-2),
						new CIOxmlTranslatePairs("exact",-1)
					};
					iRows = GetNodeValue(value,value.length);
					break;
				}
				default:
					throw new CIOException();
			}
			node.Close();
			node = (CIOReadNode)pNodeIter.Next();
		}
		
		if (rows!=null)
			rows[0] = iRows;
		
		return iRows;
	}

	/**
	* liest ShowType
	* */
	public short ReadShowType(short[] value) throws CIOException
	{
		short showType = 0;
		CIOxmlTranslatePairs xlatShowType[] = new CIOxmlTranslatePairs[]
		{
			new CIOxmlTranslatePairs("Content",1),
			new CIOxmlTranslatePairs("Condition",3),
			new CIOxmlTranslatePairs("Title",0),
			new CIOxmlTranslatePairs("Events",6),
			new CIOxmlTranslatePairs("Manual",7),
		};
		showType = (short)GetNodeValue(xlatShowType,xlatShowType.length);
		if (value != null)
			value[0] = showType;
		return showType;
	}

	/**
	* liest ein BlobType
	*/
	public short ReadBlobType(short[] value) throws CIOException
	{
		short iRetVal = -1;
	  	CIOxmlTranslatePairs xlatBLOBType[] = new CIOxmlTranslatePairs[]
	  	{
			new CIOxmlTranslatePairs("DATEI",3), 
			new CIOxmlTranslatePairs("INSIGHT_DOC",4),
			new CIOxmlTranslatePairs("INSIGHT_LIB",5),
			new CIOxmlTranslatePairs("NEUDATEI",7),
			new CIOxmlTranslatePairs("TEXT",2),
			new CIOxmlTranslatePairs("BILD",1),
			new CIOxmlTranslatePairs("GIF",12),
			new CIOxmlTranslatePairs("PNG",13),
	  	};
		iRetVal = (short)GetNodeValue(xlatBLOBType,xlatBLOBType.length);
		if (value != null)
			value[0] = iRetVal;
		return iRetVal;
	}

	/**
	* liest ein ChartType
	*/
	public short ReadChartType(short[] value) throws CIOException
	{
		short iRetVal = -1;
	  	CIOxmlTranslatePairs xlatChartType[] = new CIOxmlTranslatePairs[]
	  	{
			new CIOxmlTranslatePairs("VBarChart",0),
			new CIOxmlTranslatePairs("VLineChart",1),
			new CIOxmlTranslatePairs("VSymbolChart",2),
			new CIOxmlTranslatePairs("VStackedBarChart",3),
			new CIOxmlTranslatePairs("PieChart",4),
			new CIOxmlTranslatePairs("HBarChart",5),
			new CIOxmlTranslatePairs("HLineChart",6),
			new CIOxmlTranslatePairs("HStackedBarChart",7),
			new CIOxmlTranslatePairs("PortFolioChart",8),
			new CIOxmlTranslatePairs("HSymbolChart",9),
			new CIOxmlTranslatePairs("AmpelChart",10),
			new CIOxmlTranslatePairs("CScatterChart",11),
			new CIOxmlTranslatePairs("MapChart",12),
			new CIOxmlTranslatePairs("HAreaChart",13),
			new CIOxmlTranslatePairs("VAreaChart",14),
			new CIOxmlTranslatePairs("VPictChart",15),
			new CIOxmlTranslatePairs("HPictChart",16),
			new CIOxmlTranslatePairs("TachoChart",17),
			new CIOxmlTranslatePairs("PortFolioPieChart",18),
			new CIOxmlTranslatePairs("XYZChart",19),
			new CIOxmlTranslatePairs("VStackedPictChart",20),
			new CIOxmlTranslatePairs("HStackedPictChart",21),
	  	};
		iRetVal = (short)GetNodeValue(xlatChartType,xlatChartType.length);
		if (value != null)
			value[0] = iRetVal;
		return iRetVal;
	}
	
	/**
	* liest DrawTextFlags
	*/
	public int ReadDrawTextFlags(int[] flags) throws CIOException
	{
		int iRetVal = 0;
		
		// Unlike most readers, this starts from the selected node, not the stack top, and visits
		// its scope-1 subnodes with ID 106. Each is opened so that GetNodeValue reads it, and the
		// translated values are ORed together; two nodes translating to 1 and 4 give 5.
		CIONodeIterator it = this.m_pCurrentNode.GetNodeIterator(1, 106);
		for (CIOReadNode node = (CIOReadNode)it.First(); it.IsEnd() == false; node = (CIOReadNode)it.Next())
		{ 
			node.Open();
			iRetVal |= GetNodeValue(CConstants.xlatDrawTextFlags,CConstants.xlatDrawTextFlags.length);
			node.Close();
		}
		
		if (flags != null)
			flags[0] = iRetVal;
		
		return iRetVal;
	}

	/**
     * liest DisplayStyle aus attribut
     */
    public int ReadDisplayStyle(int[] flags) throws CIOException 
    {
        CIOxmlTranslatePairs xlatDisplayStyles[] = new CIOxmlTranslatePairs[]
        {
            new CIOxmlTranslatePairs("BOX_STYLE",0),
            new CIOxmlTranslatePairs("TREE_STYLE",1),
            new CIOxmlTranslatePairs(null,0)
        };
        // BOX_STYLE gives 0 and TREE_STYLE gives 1.
        int val = GetNodeValue(xlatDisplayStyles,xlatDisplayStyles.length);
        if (flags != null)
            flags[0] = val;
        return val;
    }
    
    /**
     * liest SumStyle aus attribut
     */
    public int ReadSumStyle(int[] flags) throws CIOException 
    {
        CIOxmlTranslatePairs xlatSumStyles[] = new CIOxmlTranslatePairs[]
        {
            new CIOxmlTranslatePairs("SUM_FIRST",0),
            new CIOxmlTranslatePairs("SUM_LAST",1),
            new CIOxmlTranslatePairs("ORGANIGRAM",2),
            new CIOxmlTranslatePairs(null,0)
        };
        int val = GetNodeValue(xlatSumStyles,xlatSumStyles.length);
        if (flags != null)
            flags[0] = val;
        return val;
    }
    
	/**
     * liest WordWrapMode aus attribut
     */
    public int ReadWordWrapMode() throws CIOException 
    {
        CIOxmlTranslatePairs xlatWordWrapModes[] = new CIOxmlTranslatePairs[]
        {
            new CIOxmlTranslatePairs("Wrap",0),
            new CIOxmlTranslatePairs("SingleLine",1),
            new CIOxmlTranslatePairs("FittingWrap",2),
            new CIOxmlTranslatePairs(null,0)
        };
        // Wrap gives 0, SingleLine 1 and FittingWrap 2.
        return GetNodeValue(xlatWordWrapModes,xlatWordWrapModes.length);
    }
    
    /**
     * liest BackgroundType aus attribut
     */
    @SuppressWarnings("unchecked")
	public TEBackgroundTypes ReadBackgroundType() throws CIOException 
    {
        CIOxmlTranslatePairs xlatTextBGTypes[] = new CIOxmlTranslatePairs[]
        {
            new CIOxmlTranslatePairs("Opaque", TEBackgroundTypes.EOpaque.value()),
            new CIOxmlTranslatePairs("Transparent", TEBackgroundTypes.ETransparent.value()),
            new CIOxmlTranslatePairs("LinearGradient", TEBackgroundTypes.ELinearGradient.value()),
            new CIOxmlTranslatePairs("CircularGradient", TEBackgroundTypes.ECircularGradient.value()),
            new CIOxmlTranslatePairs(null,0) 
        };
        // The translated code is turned back into the enum constant that carries that value.
        return TEBackgroundTypes.get(GetNodeValue(xlatTextBGTypes,xlatTextBGTypes.length));
    }
    
    /**
     * Fills field according to the ID of the selected node; the caller must have opened that node
     * so that reads made without their own OpenNode use it as the stack top. Each case sets Typ
     * and the matching payload, unknown IDs leave field unchanged, and every path that does not
     * throw returns true.
     */
    public boolean ReadDMField(CDMField field, boolean decodePassword, COutParam<Boolean> html) throws CIOException 
    {
        short temp;
        byte[] imageData;
        CInOutParam<Integer> imageSize = new CInOutParam<Integer>(0);

        CIOXMLReader reader = this;
        switch (reader.GetCurrentNodeID()) 
        {
            // The short from the attribute with ID 471 is read first because it decides whether
            // the child with ID 347 is decoded as image data; only the value 1 is decoded.
            case 346:
                reader.GetFirstSubNode(2, 471);
                reader.OpenNode();
                temp = reader.ReadShort();
                field.Typ = 3;
                reader.CloseNode();
                if (reader.GetFirstSubNode(1, 347) != null) 
                {
                    reader.OpenNode();
                    if (temp == 1)
                        field.ImageData = reader.ReadImageData();
                    else
                    {
                        field.ImageData = null;
                        CTraceManager.TraceMsg("Andere picttype als 1 wird nicht unterst\u00fctzt!");
                    }
                    reader.CloseNode();
                }
                else
                    field.ImageData = null;
                break;
            case 488:
                field.Typ = 2;
                // With decodePassword set, the text passes through CApplications.DecodePassword
                // before it is stored.
                if (decodePassword) {
                    field.Text = CApplications.DecodePassword(reader.ReadString());
                } else
                    field.Text = reader.ReadString();
                break;
            case 489:
                field.Typ = 11;
                field.Text = reader.ReadString();
                break;
            case 490: 
                imageSize.SetValue(0);
                imageData = reader.ReadBlob(imageSize);
                // Typ and ImageData change only when the blob is non-empty; an empty blob leaves
                // field as it was.
                if (imageSize.GetValue() > 0) 
                {
                    field.Typ = 14;
                    field.ImageData = imageData;
                }
                break;
            case 496:
                field.Typ = 3;
                field.ImageData = reader.ReadImageData();
                // The html flag is only read when the attribute with ID 1115 exists and an output
                // holder was passed; otherwise html is left untouched.
                if (reader.GetFirstSubNode(2, 1115) != null && html != null) 
                {
                    reader.OpenNode();
                    html.SetValue(reader.ReadBool());
                    reader.CloseNode();
                }
                break;
            case 500: // HyperLink
                field.Typ = 4;
                // The link text, display text and optional image come from the children with IDs
                // 478, 455 and 224, each selected, opened, read and closed in turn.
                reader.GetFirstSubNode(1, 478);
                reader.OpenNode();
                field.Link = new CHyperLink(reader.ReadString());
                reader.CloseNode();
                reader.GetFirstSubNode(1, 455);
                reader.OpenNode();
                field.Text = reader.ReadString();
                reader.CloseNode();
                if (reader.GetFirstSubNode(1, 224) != null) 
                {
                    reader.OpenNode();
                    imageData = reader.ReadImageData();
                    field.ImageData = imageData;
                    reader.CloseNode();
                }
                break;
            case 501:
                field.Typ = 2;
                field.Text = reader.ReadString();
                break;
            case 502:
                field.Typ = 10;
                field.Text = reader.ReadString();
                break;
            case 509: 
                field.Typ = 9;
                field.Text = reader.ReadString();
                break;
            case 511:
                reader.GetFirstSubNode(2, 471);
                reader.OpenNode();
                field.Typ = reader.ReadShort();
                reader.CloseNode();
                // After CloseNode the stack top is the field node again, so its text becomes the
                // value. A nonzero type also parses that text as a double into Zahl, which throws
                // NumberFormatException for non-numeric text.
                if (field.Typ != 0) 
                {
                    field.Text = reader.ReadString();
                    if (field.Text != null)
                    {
                        field.Zahl=Double.parseDouble(field.Text);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    @SuppressWarnings("unused")
	protected String RecoverNonXmlCharacters(String s)
	{
		String retVal=null;
		int writeIndex;
		int i;
		
		if (s!=null)
		{
			// Undoes a '|' escape: "||" stands for one '|', and '|' followed by two decimal digits
			// stands for the character with that code. For example, "a|09b" becomes 'a', tab, 'b',
			// and "x||y" becomes "x|y".
			char[] buf = s.toCharArray();
			// The output never exceeds the input length, since each step consumes at least one
			// input character and writes exactly one.
			char[] buffer = new char[s.length()];
			writeIndex=0;
			for (i=0;i<buf.length;i++)
			{
				switch(buf[i])
				{
				case '|':
					if (buf[i+1]=='|')
					{
						buffer[writeIndex] = '|';
						i++;
					}
					else
					{
						char[] temp = new char[2];
						temp[0] = buf[i+1];
						temp[1] = buf[i+2];
						buffer[writeIndex] = (char)Integer.parseInt(new String(temp));
						// Skips the two digits, and the loop increment then moves past them, so
						// each numeric escape consumes three characters.
						i+=+2;
					}
					break;
				default:
					buffer[writeIndex] = buf[i];
				}
				writeIndex++;
			}
			// Only the written prefix of the buffer becomes the result.
			retVal = new String(buffer,0,writeIndex);
		}
		return retVal;
	}
	
	/** 
	 * Liest Bilddaten als Blob
	 */
	private byte[] ReadImageData() throws CIOException
	{
		// Decodes the same way as ReadBlob but discards the length; empty or missing text gives
		// null.
		return ReadBlob(new CInOutParam<Integer>(0));
	}
}
