/*
 * Builds an XML DOM tree from typed write calls and serializes it once, either back to the file it
 * was parsed from or to a caller's output stream inside a SOAP envelope. Callers bracket each
 * value with OpenNode and CloseNode. A stack of CIOXMLNode entries tracks the open path: flag 1
 * opens a child element, and other flags open an attribute on the enclosing element. The numeric,
 * boolean, blob, picture and enumeration writers turn their input into text and route it through
 * WriteString, which escapes it and then either appends a text node or stores an attribute value.
 * Nodes are attached to their parent only when CloseNode pops them, and Close runs the transformer
 * at most once.
 */
package ralrirex;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Stack;

import javax.imageio.ImageIO;
import javax.imageio.stream.ImageOutputStream;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

import ixleTo.tracer.CTraceManager;

import java.util.Base64;

public class CIOXMLWriter extends CIOWriter {
    /**
     * Holds the open nodes, from the outermost at the bottom (the document root) to the one
     * receiving writes at the top; entries leave only through CloseNode.
     */
    protected CIOXMLNodeStack m_stack;
    /**
     * Target of Close in file mode; stays null when the stream constructor is used.
     */
    private String m_szFileName = null;
    /**
     * Output of Close in stream mode; it is null in file mode, which makes Close write to
     * m_szFileName instead.
     */
    private BufferedOutputStream m_Stream;
    /**
     * Every node is created in this tree; the first OpenNode replaces it when given a document
     * URI.
     */
    protected Document m_pDOMDoc;
    protected String m_szAttributeName;
    /**
     * Set by the first Close so that later calls skip serialization.
     */
    protected boolean m_bWritten = false;

    /**
     * One stack entry. A non-null element makes it an element node; a null element makes it an
     * attribute whose name and pending value CloseNode applies to the parent element.
     */
    protected class CIOXMLNode {
        protected String m_szNodeName;
        protected String m_szNodeValue;
        protected Element m_pElement;

        public CIOXMLNode(String szNodeName, Element pElement){
            m_szNodeName = szNodeName;
            m_pElement = pElement;
            m_szNodeValue = null;
        }

        public String GetNodeName() {
            return m_szNodeName;
        }

        public int GetNodeType() {
            // Whether the element is null is the only test, so OpenNode's flag fixes the kind
            // once, at creation.
            return (m_pElement == null) ? Node.ATTRIBUTE_NODE : Node.ELEMENT_NODE;
        }

        public Element GetElement() {
            return m_pElement;
        }

        /**
         * Null is ignored, so a null write keeps any earlier value; a non-null write replaces it,
         * which means the last WriteString to an attribute wins.
         */
        public void SetNodeValue(String szValue) {
            if (szValue != null) {
                m_szNodeValue = new String(szValue);
            }
        }

        public String GetNodeValue() {
            return m_szNodeValue;
        }
    };


    /**
     * Thin wrapper over Stack; Pop and Peek throw EmptyStackException on an empty stack, which is
     * why CloseNode and WriteString check the size first.
     */
    protected class CIOXMLNodeStack extends Stack<CIOXMLNode> {

        public CIOXMLNodeStack() {
            super();
        }

        public CIOXMLNode Pop() {
            return super.pop();
        }

        public CIOXMLNode Peek() {
            return super.peek();
        }

        public void Push(CIOXMLNode Item) {
            super.push(Item);
        }
    };

    /**
     * A bit and a label, paired in the table that WritePrinterState builds.
     */
    private class CMyPair {
        public int flag;
        public String name;
    }



    /**
     * File mode: loads the existing XML file at the path, so writes are added to its tree and
     * Close saves the result back to the same path. A null path, or one of two characters or
     * fewer, skips parsing and leaves no document.
     */
    public CIOXMLWriter(String szFilePath) throws CIOException {
        m_stack = new CIOXMLNodeStack();
        if (szFilePath != null && szFilePath.length() > 2) {

            m_szFileName = new String(szFilePath);

            File pXMLDocument = new File(m_szFileName);
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder;

            try {
                // no external entities or DTDs
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                builder = factory.newDocumentBuilder();
                // Every parse failure is traced and rethrown as a CIOException carrying only the
                // file name, so the underlying message survives only in the trace.
                m_pDOMDoc = builder.parse( pXMLDocument );
            } catch (ParserConfigurationException e) {
                CTraceManager.TraceMsg("caught ParserConfigurationException while trying to parse file: " + m_szFileName +" 1: " + e.getMessage() );
                throw new CIOException("caught ParserConfigurationException while trying to parse file: " + m_szFileName );
            }catch (IOException e) {
                CTraceManager.TraceMsg("caught IOException while trying to parse file: " + m_szFileName +" 2: " + e.getMessage() );
                throw new CIOException("caught IOException while trying to parse file: " + m_szFileName );
            } catch (Exception e) {
                CTraceManager.TraceMsg("caught Exception while trying to parse file: " + m_szFileName +" 3: " + e.getMessage() );
                throw new CIOException("caught Exception while trying to parse file: " + m_szFileName );
            }

        }
    };

    /**
     * Stream mode: starts a fresh document whose root is a SOAP envelope element with an empty
     * body child; the first OpenNode takes this envelope as its element, and Close writes the
     * document to out.
     */
    public CIOXMLWriter( BufferedOutputStream out ) throws CIOException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder;

        try {
            builder = factory.newDocumentBuilder();
            m_pDOMDoc = builder.newDocument();
            // Only the envelope is created namespace-aware; the body element uses a plain
            // qualified name with the same prefix.
            Element envelope = m_pDOMDoc.createElementNS("http://schemas.xmlsoap.org/soap/envelope/", "soap:Envelope");
            Node root = m_pDOMDoc.appendChild( envelope );
            // create the body
            Element body = m_pDOMDoc.createElement("soap:Body");
            root.appendChild(body);
        } catch (ParserConfigurationException e) {
            CTraceManager.TraceMsg("caught ParserConfigurationException while trying to initialize xmlMessage: " + e.getMessage() );
            throw new CIOException("caught ParserConfigurationException while trying to initialize xmlMessage: " + e.getMessage() );
        } catch (Exception e) {
            CTraceManager.TraceMsg("caught Exception while trying to initialize xmlMessage: " + e.getMessage() );
            throw new CIOException("caught Exception while trying to initialize xmlMessage: " + e.getMessage() );
        }

        m_Stream = out;
        m_stack = new CIOXMLNodeStack();
    };

    /**
     * Nothing needs preparing here, because the constructors already built the document.
     */
    public boolean Open() throws CIOException {
        return true;
    }

    /**
     * Serializes the whole tree with a default transformer in UTF-8. The first call writes and
     * returns the stream (null in file mode). Any later call returns null without writing, even if
     * the first attempt threw, because the flag is set before the transform. This method itself
     * neither flushes nor closes the stream.
     */
    public BufferedOutputStream Close() throws CIOException {
        if (m_bWritten) {
            return null;
        }
        m_bWritten = true;

        try {
            DOMSource source = new DOMSource(m_pDOMDoc);
            // The stream wins when it is set; otherwise output goes to the file that was parsed.
            StreamResult result = (m_Stream != null) ? new StreamResult(m_Stream) : new StreamResult(new File(m_szFileName));
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            transformer.transform(source, result);
        } catch (TransformerConfigurationException e) {
            CTraceManager.TraceMsg("caught TransformerConfigurationException while trying to write Domtree to stream: " + e.getMessage() );
            throw new CIOException("caught TransformerConfigurationException while trying to write Domtree to stream: " + e.getMessage() );
        } catch (TransformerException e) {
            CTraceManager.TraceMsg("caught TransformerException while trying to write Domtree to stream: " + e.getMessage() );
            throw new CIOException("caught TransformerException while trying to write Domtree to stream: " + e.getMessage() );
        } catch (Exception e) {
            CTraceManager.TraceMsg("caught Exception while trying to write Domtree to stream: " + e.getMessage() );
            throw new CIOException("caught Exception while trying to write Domtree to stream: " + e.getMessage() );
        }

        return m_Stream;
    };


    /**
     * Maps a numeric id to a node name via CIOID and opens it without a namespace document; an id
     * with no name throws before the stack changes.
     */
    public int OpenNode( int id, int open_flags ) throws CIOException {
        String pStr = CIOID.GetString( id );
        if( pStr == null )
            throw new CIOException();
        return OpenNode( pStr, open_flags, null );
    }

    /**
     * Pops the top node and, unless it was the root, attaches it to the new top: an element is
     * appended as the last child, and an attribute is set on the parent element. Elements
     * therefore appear among their siblings in the order they are closed, while text written to an
     * element is inserted at once. For example, text written to a parent after opening a child but
     * before closing it lands before that child. The root is popped without attaching because it
     * is already the document element.
     */
    public int CloseNode() throws CIOException{
        if( m_stack.size() == 0 ) {
            throw new CIOException();
        }
        // remove top node
        CIOXMLNode pat_node = m_stack.Peek();
        m_stack.Pop();
        if (m_stack.size() != 0) {

            // assign node to parent
            CIOXMLNode pParent = m_stack.Peek();
            Element pParentEl = pParent.GetElement();
            // An attribute cannot own children, so closing anything opened beneath an attribute
            // node throws here, after the child has already been popped.
            if( pParentEl == null ) {
                throw new CIOException();
            }
            switch( pat_node.GetNodeType() )
            {
            case Node.ELEMENT_NODE:
                pParentEl.appendChild( pat_node.GetElement() );
                break;
            case Node.ATTRIBUTE_NODE:
                // The value is whatever WriteString last stored, or null if nothing was written to
                // this attribute.
                pParentEl.setAttribute( pat_node.GetNodeName(), pat_node.GetNodeValue() );
                break;
            }
        }
        return 0;
    }


    /**
     * The signed writers widen to long with sign extension, so byte -1 is written as "-1".
     */
    public void WriteChar( byte data ) throws CIOException {
        WriteInt3264( (long)data );
    }

    public void WriteShort( short data ) throws CIOException {
        WriteInt3264( (long)data );
    }

    public void WriteInt( int data ) throws CIOException {
        WriteInt3264( (long)data );
    }

    /**
     * Masks to 0..255, so byte -1 is written as "255"; the colour writers rely on this to undo
     * their byte casts.
     */
    public void WriteByte( byte data ) throws CIOException {
        WriteUInt3264( ((long)data) & 0xFFL );
    }

    public void WriteUShort( short data ) throws CIOException {
        WriteUInt3264( (long)data );
    }

    public void WriteUInt( int data ) throws CIOException {
        WriteUInt3264( (long)data );
    }

    public void WriteBool( final boolean data ) throws CIOException {
        WriteString( data ? "true" : "false" );
    }

    /**
     * The text is the signed decimal form of the long, e.g. 42 -> "42" and -7 -> "-7".
     */
    public void WriteInt3264( long data ) throws CIOException {
        Long tempObj = new Long( data );
        String szTemp = tempObj.toString();
        WriteString( szTemp );
    }

    public void WriteUInt3264( long data ) throws CIOException {
        Long tempObj = new Long( data );
        String szTemp = tempObj.toString();
        WriteString( szTemp );
    }

    /**
     * Needs an open node. It escapes the value through EscapeNonXmlCharacters, then appends a new
     * text node when the top is an element, or replaces the pending value when the top is an
     * attribute. Repeated writes to one element add separate adjacent text nodes rather than
     * overwriting each other.
     */
    public void WriteString( String data ) throws CIOException {
        if (m_stack.size() == 0) {
            throw new CIOException();
        }
        CIOXMLNode pat_node = m_stack.Peek();
        Text pText = null;
        String szTmp = EscapeNonXmlCharacters( data );
        switch( pat_node.GetNodeType() )
        {
        case Node.ELEMENT_NODE:
            pText = m_pDOMDoc.createTextNode( szTmp );
            pat_node.GetElement().appendChild( pText );
            break;
        case Node.ATTRIBUTE_NODE:
            pat_node.SetNodeValue( szTmp );
            break;
        // GetNodeType only yields the two kinds handled above, so this branch is not taken.
        default:
            throw new CIOException();
        }
    }

    /**
     * Uses Float.toString, so 1.5f becomes "1.5" and 1e10f becomes "1.0E10"; readers must accept
     * exponent notation.
     */
    public void WriteFloat( float data ) throws CIOException {
        Float tempObj = new Float( data );
        String szTemp = tempObj.toString();
        WriteString( szTemp );
    }

    /**
     * Same formatting through Double.toString, e.g. 0.1 -> "0.1".
     */
    public void WriteDouble( double data ) throws CIOException {
        Double tempObj = new Double( data );
        String szTemp = tempObj.toString();

        WriteString( szTemp );
    }

    /**
     * Encodes as MIME Base64 in lines of at most 76 characters, separated by the platform line
     * separator, so the text differs between platforms with different separators. A null array or
     * a non-positive Len writes nothing; otherwise Len is only tested for being positive, and the
     * whole array is encoded.
     */
    public void WriteBlob( final byte[] pData, long Len ) throws CIOException {
        if( pData == null || Len <= 0 ) {
            return;
        }

        String data = null;

        Base64.Encoder base64Codec = Base64.getMimeEncoder(76, System.lineSeparator().getBytes());
        data = base64Codec.encodeToString( pData );

        WriteString( data );
    }

    /**
     * Encodes the image as PNG in memory and writes the bytes through WriteBlob. The image must be
     * a BufferedImage: any other Image fails the cast with a ClassCastException, which the catch
     * below does not intercept.
     */
    public void WritePict( Image pImage ) throws CIOException {

        byte[] buffer = null;        // Imagebuffer
        long nBufferLength = 0;        // Länge von Byte-Buffer
        ByteArrayOutputStream oByteOut;            // Konverter Image 2 ByteStream

        oByteOut = new ByteArrayOutputStream();
        try {
            ImageOutputStream oImageOut = ImageIO.createImageOutputStream(oByteOut);
            ImageIO.write(((BufferedImage)pImage), "png", oImageOut);
            oImageOut.close();
        }
        catch( IOException ioEx ) {
            CTraceManager.TraceMsg("caught IOException while trying to read picture from response: " + ioEx.getMessage() );
            throw new CIOException("caught IOException while trying to read picture from response: " + ioEx.getMessage() );
        }
        buffer = oByteOut.toByteArray();
        nBufferLength = buffer.length;

        // An empty PNG buffer writes nothing, matching WriteBlob's own empty check.
        if( ( buffer != null ) && ( nBufferLength > 0 ) )
        {
            WriteBlob( buffer, nBufferLength );
        }
    }

    /**
     * Takes the epoch milliseconds minus CConstants.TicksFrom0001To1970 and writes the upper and
     * lower 32-bit halves of that difference as two nodes opened with flag 2, so both become
     * attributes of the current element. A null date throws NullPointerException from getTime.
     */
    public void WriteFileTime( Date date ) throws CIOException {
        long long_dt;

        int low = 0, high = 0;

        long_dt = date.getTime();

        // the offset time is written as upper and lower 32 bits
        high = (int)((long_dt - CConstants.TicksFrom0001To1970) >> 32 );

        // The int cast keeps only the low 32 bits; for a difference of 0x100000005 the high part
        // is 1 and the low part is 5.
        low = (int)(long_dt - CConstants.TicksFrom0001To1970);

        this.OpenNode(204, 2);
        this.WriteUInt3264( high);
        this.CloseNode();

        this.OpenNode(285, 2);
        this.WriteUInt3264( low);
        this.CloseNode();
    }

    /**
     * Builds a Color from the packed int, which sets alpha to 255 whatever the top byte holds, so
     * the alpha attribute written below is always 255 for this overload. Each channel goes to its
     * own attribute node.
     */
    public void WriteColor( int color ) throws CIOException {
        Color					oColor;					// Color
        oColor = new Color( color );

        //-------------------------------------------------
        // R
        //-------------------------------------------------
        this.OpenNode(375, 2);
        // getRed returns 0..255; the byte cast turns, say, 200 into -56, and WriteByte masks it
        // back to "200".
        this.WriteByte( (byte)oColor.getRed() );
        this.CloseNode();

        //-------------------------------------------------
        // G
        //-------------------------------------------------
        this.OpenNode(189, 2);
        this.WriteByte( (byte)oColor.getGreen() );
        this.CloseNode();

        //-------------------------------------------------
        // B
        //-------------------------------------------------
        this.OpenNode(31, 2);
        this.WriteByte( (byte)oColor.getBlue() );
        this.CloseNode();

        //-------------------------------------------------
        // ALPHA
        //-------------------------------------------------
        this.OpenNode(466, 2);
        this.WriteByte( (byte)oColor.getAlpha() );
        this.CloseNode();
    }

    /**
     * Writes the same four attributes as the int overload, but takes alpha from the Color object,
     * so translucent colours keep their alpha. A null color throws NullPointerException at the
     * first getter.
     */
    public void WriteColor( Color color ) throws CIOException {
        //-------------------------------------------------
        // R
        //-------------------------------------------------
        this.OpenNode(375, 2);
        this.WriteByte( (byte)color.getRed() );
        this.CloseNode();

        //-------------------------------------------------
        // G
        //-------------------------------------------------
        this.OpenNode(189, 2);
        this.WriteByte( (byte)color.getGreen() );
        this.CloseNode();

        //-------------------------------------------------
        // B
        //-------------------------------------------------
        this.OpenNode(31, 2);
        this.WriteByte( (byte)color.getBlue() );
        this.CloseNode();

        //-------------------------------------------------
        // ALPHA
        //-------------------------------------------------
        this.OpenNode(466, 2);
        this.WriteByte( (byte)color.getAlpha() );
        this.CloseNode();
    }

    /**
     * Does nothing unless the pattern reports one. Otherwise it writes the key as a child element
     * when present, then a mode element and a scale attribute, both derived from GetFormat.
     */
    public void WritePatternFormat(CPattern oPattern) throws CIOException {
        if(oPattern.HasPattern()){
            String pValText = null;

            String pKey = oPattern.GetPattern();
            if(pKey != null) {
                OpenNode(344, 1);
                WriteString(pKey);
                CloseNode();
            }

            int nFormat = oPattern.GetFormat();
            // Formats pair up: 1 and 4 give Zoom, 2 and 5 Tile, 3 and 6 Center. Any other value
            // throws after the key element has already been attached.
            switch(nFormat)
            {
                case 1:
                case 4:
                {
                    pValText = "Zoom";
                }
                break;
                case 2:
                case 5:
                {
                    pValText = "Tile";
                }
                break;
                case 3:
                case 6:
                {
                    pValText = "Center";
                }
                break;
                default:
                {
                    // bad value
                    throw new CIOException();
                }
            }

            OpenNode( 147, 1 );
            WriteString(pValText);
            CloseNode();

            // formats 4 to 6 are the scaled variants
            boolean bScale = nFormat > 3;

            // Format 5, for example, yields Tile with scale true, while format 2 yields Tile with
            // scale false.
            OpenNode(535, 2);
            WriteBool(bScale);
            CloseNode();
        }
    }

    /**
     * Values 0..2 map to a sign name. Any other value leaves the name null, and null passed to
     * WriteString leaves an attribute node's value unchanged.
     */
    public void WriteNumberFormatSign( final CFormatShortValue oVal ) throws CIOException {
        String pName = null;

        switch(oVal.Val)
        {
            case 0:
                pName = "NormalSign";
                break;
            case 1:
                pName = "PostSign";
                break;
            case 2:
                pName = "ShowPlus";
                break;
        }

        WriteString(pName);
    }


    /**
     * Two negative byte values are reserved words. Every other value, other negatives included, is
     * written as its signed decimal, e.g. 2 -> "2" and -5 -> "-5".
     */
    public void WriteDecimalPlaces( byte ubVal ) throws CIOException {
        String pVal = null;
        switch(ubVal)
        {
            case -1:
                pVal = "Automatic";
                break;
            case -2:
                pVal = "Database";
                break;
            default:
                {
                    Byte clsVal = new Byte(ubVal);
                    pVal = clsVal.toString();
                }
                break;
        }
        WriteString(pVal);
    }

    /**
     * Only 1..3 get group names; every other value, including 0 and negatives, falls to the
     * default and writes NoGroup. Placing the default first does not change how the switch
     * matches.
     */
    public void WriteGrouping( byte ubVal ) throws CIOException {
        String pVal = null;
        switch(ubVal)
        {
            default:
                pVal = "NoGroup";
                break;
            case 1:
                pVal = "Group";
                break;
            case 2:
                pVal = "Group2";
                break;
            case 3:
                pVal = "Group3";
                break;
        }
        WriteString(pVal);
    }

    /**
     * Same shape as WriteGrouping: 1..3 map to Percent or to a multiplier written as plain digits,
     * and everything else writes NoScale.
     */
    public void WriteScale( byte ubVal ) throws CIOException {
        String pVal = null;

        switch(ubVal)
        {
            default:
                pVal = "NoScale";
                break;
            case 1:
                pVal = "Percent";
                break;
            case 2:
                pVal = "1000";
                break;
            case 3:
                pVal = "1000000";
                break;
        }
        WriteString(pVal);
    }

    /**
     * Writes the delimiter as an attribute, then six child elements, one per field of sTF, each
     * holding an option attribute and an active attribute. Delimiter codes 1..3 select a
     * character; anything else falls back to the character used for code 1.
     */
    public void WriteTimeFormat( CFormatShortTime sTF ) throws CIOException {
        String szDelim = null;

        switch (sTF.Trennzeichen)
        {
        case 1: szDelim = "."; break;
        case 2: szDelim = "/"; break;
        case 3: szDelim = "-"; break;
        default: szDelim = "."; break;
        }

        OpenNode(410, 2);
        WriteString(szDelim);
        CloseNode();

        OpenNode(84, 1);
        {
            // Tag is always active, and its option is set only when Tag equals 2.
            boolean bOption = (sTF.Tag == 2) ? true : false;
            boolean bActive = true;

            this.OpenNode(290, 2);
            this.WriteBool(bOption);
            this.CloseNode();

            OpenNode(100, 2);
            this.WriteBool(bActive);
            this.CloseNode();
        }// end of CTimeFormatOption
        this.CloseNode();

        OpenNode(300, 1);
        {
            // Monat sets option on even values and active below 3: 2 gives both, 3 gives neither,
            // and 4 gives option only.
            boolean bOption = (sTF.Monat%2 == 0)? true :false;
            boolean bActive = (sTF.Monat < 3)? true: false;

            OpenNode(290, 2);
            WriteBool(bOption);
            this.CloseNode();

            OpenNode(100, 2);
            this.WriteBool(bActive);
            this.CloseNode();
        }// end of CTimeFormatOption
        this.CloseNode();

        this.OpenNode(513, 1);
        {
            // Woche sets option for 2 or 3 and active below 3, so 2 gives both, 3 gives option
            // only and 1 gives active only.
            boolean bOption = (sTF.Woche == 2 || sTF.Woche == 3 )? true : false;
            boolean bActive = (sTF.Woche < 3)? true: false;

            OpenNode(290, 2);
            this.WriteBool(bOption);
            CloseNode();

            OpenNode(100, 2);
            this.WriteBool(bActive);
            CloseNode();
        }// end of CTimeFormatOption
        this.CloseNode();

        this.OpenNode(364, 1);
        {
            // Quartal and Halbjahr follow one rule: option only at 2, and active below 3.
            boolean bOption = (sTF.Quartal == 2)? true : false;
            boolean bActive = (sTF.Quartal < 3)? true: false;

            OpenNode(290, 2);
            this.WriteBool(bOption);
            CloseNode();

            OpenNode(100, 2);
            this.WriteBool(bActive);
            CloseNode();
        }// end of CTimeFormatOption
        this.CloseNode();

        this.OpenNode(409, 1);
        {
            boolean bOption = (sTF.Halbjahr == 2)? true : false;
            boolean bActive = (sTF.Halbjahr < 3)? true: false;

            OpenNode(290, 2);
            this.WriteBool(bOption);
            CloseNode();

            OpenNode(100, 2);
            this.WriteBool(bActive);
            CloseNode();
        }// end of CTimeFormatOption
        this.CloseNode();

        this.OpenNode(529, 1);
        {
            // Jahr sets option only at 1 and, like Tag, is always active.
            boolean bOption = (sTF.Jahr == 1)? true : false;
            boolean bActive = true;

            OpenNode(290, 2);
            this.WriteBool(bOption);
            CloseNode();

            OpenNode(100, 2);
            this.WriteBool(bActive);
            CloseNode();
        }// end of CTimeFormatOption
        this.CloseNode();
    }

    /**
     * Tests the low four bits separately and writes one element per set bit, all under the same
     * node id, in bit order; 5, for example, writes HorizontalGrid then Grid3D. Higher bits are
     * ignored, and 0 writes nothing.
     */
    public void WriteRasterFlags( byte ubVal ) throws CIOException {
        if( (ubVal & 1) != 0 ) {
            OpenNode(372, 1);
            WriteString("HorizontalGrid");
            CloseNode();
        }
        if( (ubVal & 2) != 0 ) {
            OpenNode(372, 1);
            WriteString("VerticalGrid");
            CloseNode();
        }
        if( (ubVal & 4) != 0) {
            OpenNode(372, 1);
            WriteString("Grid3D");
            CloseNode();
        }
        if( (ubVal & 8) != 0) {
            OpenNode(372, 1);
            WriteString("NoRaster");
            CloseNode();
        }
    }

    /**
     * Strict mapping: values outside 1..4 throw instead of writing a fallback.
     */
    public void WriteWorksheetType( int iWType ) throws CIOException {
        String pVal = null;
        switch(iWType)
        {
            case 1:
                pVal = "Standard";
                break;
            case 2:
                pVal = "NoBorder";
                break;
            case 3:
                pVal = "Dialog";
                break;
            case 4:
                pVal = "Disabled";
                break;
            default:
                    throw new CIOException();
        }
        WriteString(pVal);
    }

    /**
     * Maps driver codes to fixed names, from 1..33 and from a block starting at 1000; the order of
     * cases does not matter to the switch. Any code not listed writes "Unused" rather than
     * failing.
     */
    public void WriteDriverType(short val) throws CIOException {
        String pVal = null;
        switch(val)
        {
            case 1: pVal = "SQLS"; break;
            case 2: pVal = "ODBC";break;
            case 3: pVal = "MAC_ODBC";break;
            case 4: pVal = "MAC_DAL";break;
            case 5: pVal = "ISObject";break;
            case 6: pVal = "SAP";break;
            case 7: pVal = "MIK";break;
            case 8: pVal = "MCube";break;
            case 9: pVal = "OIW";break;
            case 10: pVal = "SAPHier";break;
            case 11: pVal = "ALEA";break;
            case 12: pVal = "EXPRESS";break;
            case 13: pVal = "ESSBASE";break;
            case 14: pVal = "BIW";break;
            case 15: pVal = "MIKOLAP";break;
            case 16: pVal = "TM1";break;
            case 17: pVal = "BIWHier";break;
            case 18: pVal = "MDXHier";break;
            case 19: pVal = "DYNA";break;
            case 20: pVal = "HYPERION";break;
            case 21: pVal = "SAPQuery";break;
            case 22: pVal = "XML";break;
            case 23: pVal = "NewBIWHier";break;
            case 24: pVal = "OLAPODBC";break;
            case 25: pVal = "XMLONLINE";break;
            case 26: pVal = "WEBSERVICE";break;
            case 27: pVal = "SAPSEM";break;
            case 28: pVal = "HFM";break;
            case 29: pVal = "IBMOLAP";break;
            case 30: pVal = "ORACLE";break;
            case 31: pVal = "LDAP";break;
            case 32: pVal = "CubeViews";break;
            case 33: pVal = "ORACLEOLAPDML";break;
            case 1006: pVal = "BWNative";break;
            case 1005: pVal = "OLAPUniversal";break;
            case 1004: pVal = "OLAPMS";break;
            case 1007: pVal = "MICROSTRAT";break;
            case 1001: pVal = "OLAPBIW";break;
            case 1000: pVal = "OLAPDB";break;
            case 1003: pVal = "OLAPTM1";break;
            case 1101: pVal = "ORACLEOLAP";break;
            case 1008: pVal = "XMLA";break;
            default: pVal = "Unused"; break;
        }
        WriteString(pVal);
    }

    /**
     * Rebuilds a ten-entry table of bits and names on every call, then writes one element per bit
     * set in val, in table order from bit 1 up to bit 512. For example, val 6 writes DocRaster
     * then PrintHCenter; bits above 512 are ignored.
     */
    public void WritePrinterState( int val) throws CIOException {
        CMyPair rgMyPair[] = new CMyPair[10];
        for (int k = 0; k < rgMyPair.length; k++) {
            rgMyPair[k] = new CMyPair();
        }
        CMyPair pPair = rgMyPair[0];

        pPair.name = "Raster";
        pPair.flag = 1;

        pPair = rgMyPair[1];
        pPair.name = "DocRaster";
        pPair.flag = 2;

        pPair = rgMyPair[2];
        pPair.name = "PrintHCenter";
        pPair.flag = 4;

        pPair = rgMyPair[3];
        pPair.name = "PrintVCenter";
        pPair.flag = 8;

        pPair = rgMyPair[4];
        pPair.name = "Obj2Raster";
        pPair.flag = 16;

        pPair = rgMyPair[5];
        pPair.name = "NoPrint3d";
        pPair.flag = 32;

        pPair = rgMyPair[6];
        pPair.name = "SubstituteFonts";
        pPair.flag = 64;

        pPair = rgMyPair[7];
        pPair.name = "Size2Screen";
        pPair.flag = 128;

        pPair = rgMyPair[8];
        pPair.name = "Size2PrintSize";
        pPair.flag = 256;

        pPair = rgMyPair[9];
        pPair.name = "TwoColorPrint";
        pPair.flag = 512;

        int j = 0;
        int iParamCount = rgMyPair.length;

        // The loop bound is the array length, not a sentinel entry, so it stops after the ten
        // entries.
        while(j < iParamCount)
        {
            if( (val & rgMyPair[j].flag) != 0) {
                OpenNode(360, 1);
                WriteString(rgMyPair[j].name);
                CloseNode();
            }
            j++;
        }
    }

    /**
     * Codes with no case, such as 13..99 or anything above 104, write an empty string rather than
     * failing.
     */
    public void WriteEventType( short val) throws CIOException {
        String szVal = "";
        switch(val)
        {
            case -1: szVal = "NotDefined"; break;
            case 0: szVal = "OnInput"; break;
            case 1: szVal = "OnChange"; break;
            case 2: szVal = "OnClick"; break;
            case 3: szVal = "OnCheck"; break;
            case 4: szVal = "OnUnCheck"; break;
            case 5: szVal = "OnSwitch"; break;
            case 6: szVal = "OnShowAll"; break;
            case 7: szVal = "OnExit"; break;
            case 8: szVal = "OnMouseIn"; break;
            case 9: szVal = "OnMouseOut"; break;
            case 10: szVal = "OnComment"; break;
            case 11: szVal = "OnInputInit"; break;

            case 12: szVal = "OnButtonClick"; break;

            case 100: szVal = "WSOnOpen"; break;
            case 101: szVal = "WSOnClose"; break;
            case 102: szVal = "WSAfterPrintPage"; break;
            case 103: szVal = "WSOnKeyDown"; break;
            case 104: szVal = "WSOnActivate"; break;
        }
        WriteString(szVal);
    }

    /**
     * Values outside 0..3 write an empty string.
     */
    public void WriteCenterState( int val) throws CIOException {
        String szVal = "";
        switch( val){
            case 0: szVal = "normal"; break;
            case 1: szVal = "minimized"; break;
            case 2: szVal = "maximized"; break;
            case 3: szVal = "autocenter"; break;
        }
        WriteString(szVal);
    }

    /**
     * Unlike WritePrinterState, this matches one exact flag value, so a combination such as 3 has
     * no case and writes an empty string.
     */
    public void WriteRasterState( int val) throws CIOException {
        String szVal = "";
        switch(val)
        {
            case 1: szVal = "PrintRaster"; break;
            case 2: szVal = "DocRaster"; break;
            case 4: szVal = "PrintHCenter"; break;
            case 8: szVal = "PrintVCenter"; break;
            case 16: szVal = "Obj2Raster"; break;
            case 32: szVal = "NoPrint3d"; break;
            case 64: szVal = "SubstituteFonts"; break;
            case 128: szVal = "Size2Screen"; break;
            case 256: szVal = "Size2PrintSize"; break;
            case 512: szVal = "TwoColorPrint"; break;
        }
        WriteString(szVal);
    }

    /**
     * Only the listed column types have names; other codes, such as 6, write an empty string.
     */
    public void WriteBlobColumn(int nColType) throws CIOException {
        String szVal = "";
        switch(nColType)
        {
            case 3: szVal = "BLOB_FILEBMP"; break;
            case 4: szVal = "BLOB_DAL"; break;
            case 5: szVal = "BLOB_DALBINARY"; break;
            case 7: szVal = "BLOB_INDEXCOL"; break;
            case 8: szVal = "BLOB_BINARY"; break;
            case 9: szVal = "BLOB_CHAR"; break;
        }
        WriteString(szVal);
    }


    /**
     * Codes 0..11 map to frame names; any other byte writes an empty string.
     */
    public void WriteFrameType(byte ubVal) throws CIOException {
        String szVal = "";
        switch( ubVal )
        {
            case 0: szVal = "3D1"; break;
            case 1: szVal = "1Point"; break;
            case 2: szVal = "2Point"; break;
            case 3: szVal = "1PointDot"; break;
            case 4: szVal = "3D2"; break;
            case 5: szVal = "3D3"; break;
            case 6: szVal = "3D4"; break;
            case 7: szVal = "Button"; break;
            case 8: szVal = "Button2"; break;
            case 9: szVal = "HierPopup"; break;
            case 10: szVal = "OpenGL"; break;
            case 11: szVal = "OpenGLPlain"; break;
        }
        WriteString(szVal);
    }

    /**
     * Both flags give "both", a single flag gives its direction, and neither keeps "none".
     */
    public void WriteGridType(boolean nGridX, boolean nGridY) throws CIOException {
        String szVal = "none";
        if (nGridX && nGridY) {
            szVal = "both";
        } else if( nGridX ) {
            szVal = "horizontal";
        } else if( nGridY ) {
            szVal = "vertical";
        }
        WriteString(szVal);
    }

    /**
     * Here -1 means Left and 0 means Center; any code not listed writes "none".
     */
    public void WriteJustification(short jus) throws CIOException {
        String szVal = "none";
        switch(jus)
        {
            case -1: szVal = "Left"; break;
            case 1: szVal = "Right"; break;
            case 2: szVal = "Full"; break;
            case 0: szVal = "Center"; break;
            case 3: szVal = "Auto"; break;
            case 101: szVal = "VerticalCenter"; break;
        }
        WriteString(szVal);
    }

    /**
     * The two negative values share one attribute node and are written as words: -1 gives exact
     * and -2 gives font. Any other count, including 0 and other negatives, goes to a different
     * attribute as a decimal, e.g. 12 -> "12".
     */
    public void WriteNumOfRows(int nRows) throws CIOException {
        if( nRows == -2 || nRows == -1 )
        {
            String szVal = "font";
            if( nRows == -1 )
                szVal = "exact";

            OpenNode( 15, 2 );
            WriteString(szVal);
            CloseNode();
        }
        else
        {
            OpenNode( 320, 2 );
            WriteInt(nRows);
            CloseNode();
        }
    }
    
    /**
     * Codes 0 and 5 both write Title. Unknown codes are written as text that includes the number,
     * e.g. 2 -> "Unknown Type: 2", instead of throwing.
     */
    public void WriteShowType( short nType) throws CIOException {
        String szVal = null;
        switch( nType ){
            case 0:
            case 5:
                szVal = "Title";
                break;
            case 1:
                szVal = "Content";
                break;
            case 3:
                szVal = "Condition";
                break;
            case 6:
                szVal = "Events";
                break;
            case 7:
                szVal = "Manual";
                break;
            default:
                szVal = new Short(nType).toString();
                String str = "Unknown Type: ".concat(szVal);
                szVal = str;
                break;
        }
        WriteString(szVal);
    }

    public void WriteBlobType(short nType) throws CIOException {
        String szVal = "";
        switch( nType ){
            case 1: szVal = "BILD"; break;
            case 2: szVal = "TEXT"; break;
            case 3: szVal = "DATEI"; break;
            case 7: szVal = "NEUDATEI"; break;
            case 4: szVal = "INSIGHT_DOC"; break;
            case 5: szVal = "INSIGHT_LIB"; break;
            case 12: szVal = "GIF"; break;
            case 13: szVal = "PNG"; break;
        }
        WriteString(szVal);
    }


    /**
     * Unknown chart codes write text with the number, e.g. 22 -> "Unknown ChartType: 22".
     */
    public void WriteChartType(short nType) throws CIOException {
        String szVal = null;
        switch(nType){
            case 0:szVal = "VBarChart"; break;
            case 1:szVal = "VLineChart"; break;
            case 2:szVal = "VSymbolChart"; break;
            case 3:szVal = "VStackedBarChart"; break;
            case 4:szVal = "PieChart"; break;
            case 5:szVal = "HBarChart"; break;
            case 6:szVal = "HLineChart"; break;
            case 7:szVal = "HStackedBarChart"; break;
            case 8:szVal = "PortFolioChart"; break;
            case 9:szVal = "HSymbolChart"; break;
            case 10:szVal = "AmpelChart"; break;
            case 11:szVal = "CScatterChart"; break;
            case 12:szVal = "MapChart"; break;
            case 13:szVal = "HAreaChart"; break;
            case 14:szVal = "VAreaChart"; break;
            case 15:szVal = "VPictChart"; break;
            case 16:szVal = "HPictChart"; break;
            case 17:szVal = "TachoChart"; break;
            case 19:szVal = "XYZChart"; break;
            case 18:szVal = "PortFolioPieChart"; break;
            case 20:szVal = "VStackedPictChart"; break;
            case 21:szVal = "HStackedPictChart"; break;
            default:
                szVal = new Short(nType).toString();
                szVal = "Unknown ChartType: ".concat(szVal);
                break;
        }
        WriteString(szVal);
    }

    /**
     * Delegates to the table-driven WriteFlags, which writes one DrawTextFlag element per matching
     * entry of CConstants.xlatDrawTextFlags.
     */
    public void WriteDrawTextFlags(int nFlags) throws CIOException {
        WriteFlags(nFlags, "DrawTextFlag", CConstants.xlatDrawTextFlags);
    }

    /**
     * Known styles get the code appended to the name, so 0 writes "BOX_STYLE0" and 1 writes
     * "TREE_STYLE1".
     */
    public void WriteDisplayStyle(int nStyle) throws CIOException {
        String szVal = null;
        switch(nStyle){
            case 0:
                szVal = "BOX_STYLE".concat(new Integer(nStyle).toString());
                break;
            case 1:
                szVal = "TREE_STYLE".concat(new Integer(nStyle).toString());
                break;
            default:
                szVal = new Integer(nStyle).toString();
                szVal = "Unknown Display Style: ".concat(szVal);
                break;
        }
        WriteString(szVal);
    }

    /**
     * Same pattern as WriteDisplayStyle: 2 writes "ORGANIGRAM2", and 5 writes "Unknown Sum Style:
     * 5".
     */
    public void WriteSumStyle(int nStyle) throws CIOException {
        String szVal = null;
        switch(nStyle){
            case 0:
                szVal = "SUM_FIRST".concat(new Integer(nStyle).toString());
                break;
            case 1:
                szVal = "SUM_LAST".concat(new Integer(nStyle).toString());
                break;
            case 2:
                szVal = "ORGANIGRAM".concat(new Integer(nStyle).toString());
                break;
            default:
                szVal = new Integer(nStyle).toString();
                szVal = "Unknown Sum Style: ".concat(szVal);
                break;
        }
        WriteString(szVal);
    }

    /**
     * Looks up the exact value in CConstants.xlatHierarchySelectType; WriteValue throws when no
     * entry matches.
     */
    public void WriteHierarchySelectType(int nHST) throws CIOException {
        WriteValue(nHST, CConstants.xlatHierarchySelectType);
    }

    /**
     * Pushes a new node. The first node opened on an empty stack creates nothing. It takes the
     * document's root element, after replacing the whole document with one parsed from pNSpace
     * when that is non-null, and pNodeName only labels the stack entry. Later nodes become
     * namespaced elements when iOpenFlags is 1, and attribute entries for any other flag.
     */
    public int OpenNode( String pNodeName, int iOpenFlags, String pNSpace ) throws CIOException {
        if( pNodeName == null ) {
            throw new CIOException();
        }

        if( m_stack.size() == 0 ){
            // the first node replaces the document with the one parsed from pNSpace, if given
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // no external entities or DTDs
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                // DocumentBuilder.parse(String) treats pNSpace as a URI to load, not as XML text.
                // Without it the current document is kept, so in stream mode the root is the SOAP
                // envelope.
                if( pNSpace != null ) {
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    m_pDOMDoc = builder.parse( pNSpace );
                }
                Element pElement = m_pDOMDoc.getDocumentElement();
                CIOXMLNode new_node = new CIOXMLNode( pNodeName, pElement );
                m_stack.Push( new_node );
            }
            catch (Exception e) {
                // Any failure, including a file-mode writer that never got a document, is traced
                // and rethrown as a bare CIOException, with nothing pushed.
                CTraceManager.TraceMsg("OpenNode exception: " + e.getMessage() );
                throw new CIOException();
            }
        } else {
            Element pElement = null;
            if( iOpenFlags == 1 ) {
                // The element is created but not yet attached; CloseNode appends it to its parent.
                pElement = m_pDOMDoc.createElementNS("http://schemas.vendor.example/app/clientCommunication", pNodeName);
            }

            CIOXMLNode new_node = new CIOXMLNode( pNodeName, pElement );

            m_stack.Push( new_node );
        }
        return 0;
    }

    /**
     * Walks rgPairs until an entry whose szText is null, so the array must end with such an entry
     * or indexing runs past its end. Each entry whose value shares any bit with flags writes one
     * element named FlagName holding the entry's text; a multi-bit entry therefore matches when
     * only one of its bits is set.
     */
    void WriteFlags( int flags, String FlagName,
                     CIOxmlTranslatePairs rgPairs[] ) throws CIOException {
        int i = 0;
        CIOxmlTranslatePairs pPair = rgPairs[0];

        while(pPair.szText != null)
        {
            if((flags & pPair.value) != 0){
                OpenNode( FlagName, 1, null );
                WriteString(pPair.szText);
                CloseNode();
            }
            ++i;
            pPair = rgPairs[i];
        }
    }

    /**
     * Scans the same null-terminated table and writes the text of the first entry equal to val;
     * later duplicates are never reached, and no match throws.
     */
    void WriteValue( int val, final CIOxmlTranslatePairs rgPairs[] ) throws CIOException {
        int i = 0;
        CIOxmlTranslatePairs pPair = rgPairs[0];

        while(pPair.szText != null)
        {
            if(val == pPair.value)
            {
                WriteString(pPair.szText);
                return;
            }
            ++i;
            pPair = rgPairs[i];
        }
        throw new CIOException( "writer error in WriteValue" );
    }
    
    /**
     * Escapes text with '|' as the escape mark. '|' becomes "||", and '&', '<', '>' and control
     * codes 1..31 other than tab, line feed and carriage return become '|' followed by their
     * two-digit decimal code, e.g. '&' -> "|38" and char 5 -> "|05". Null input returns null.
     */
    protected String EscapeNonXmlCharacters( String in ) {
        if( in != null ) {
            char in_buff[] = in.toCharArray();
            // special characters become '|' plus their two-digit decimal code, '|' itself is doubled
            int nLenOut = 3*in.length();
            // At most three output characters are produced per input character, so this buffer
            // always has room; the final String takes only the first nIdx characters.
            char out_buff[] = new char[nLenOut];
            char c;
            int nIdx = 0;


            for( int i = 0; i < in_buff.length  ; i++)
            {
                c = in_buff[i];
                switch (c) {
                case  '|':
                    out_buff[nIdx++] = '|';
                    // The second character is written without incrementing, because the shared
                    // nIdx++ after the switch moves past it, as in the other branches.
                    out_buff[nIdx] = '|';
                    break;

                case  '&':
                case  '<':
                case  '>':

                case  (char)1:
                case  (char)2:
                case  (char)3:
                case  (char)4:
                case  (char)5:
                case  (char)6:
                case  (char)7:
                case  (char)8:

                case  (char)11:
                case  (char)12:

                case  (char)14:
                case  (char)15:
                case  (char)16:
                case  (char)17:
                case  (char)18:
                case  (char)19:
                case  (char)20:
                case  (char)21:
                case  (char)22:
                case  (char)23:
                case  (char)24:
                case  (char)25:
                case  (char)26:
                case  (char)27:
                case  (char)28:
                case  (char)29:
                case  (char)30:
                case  (char)31:

                    out_buff[nIdx++] = '|';

                     // Codes below 10 get a leading zero, so every code escape is exactly three
                     // characters long.
                     if( (short)c < 10) {
                         out_buff[nIdx++] = '0';
                         out_buff[nIdx] = (new Integer((int)c).toString()).charAt(0);
                     } else {
                          String strTmp = new Integer((int)c).toString();
                          out_buff[nIdx++] = strTmp.charAt(0);
                          out_buff[nIdx] = strTmp.charAt(1);
                     }

                    break;

                default:
                    out_buff[nIdx] = c;
                }
                nIdx++;
            }

            String szOut = new String(out_buff, 0, nIdx);
            return szOut;
        }
        return null;

    }
};
