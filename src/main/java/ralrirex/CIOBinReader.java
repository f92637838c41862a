/*
 * Parses a binary document held wholly in memory, made of nested nodes, each with a 9-byte header
 * (type byte, 4-byte ID, 4-byte content length) followed by typed items and child nodes. Open
 * checks the fixed signature and the root header. Navigation then has two steps: GetFirstSubNode
 * or SetCurrentNode selects a node by its absolute offset into m_pCurrentNode, and OpenNode pushes
 * that offset onto m_stack so it becomes the node being read. Each typed read works in the node on
 * top of the stack, scanning forward from m_nCurrentPos for the next item of the requested type
 * and moving the cursor past it. The many specific Read methods wrap one primitive read each, and
 * ReadDMField combines navigation and reads to fill a field chosen by the current node's ID.
 */
package ralrirex;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Stack;

import javax.imageio.ImageIO;
import javax.imageio.stream.ImageInputStream;

import ixleTo.CInOutParam;
import ixleTo.COutParam;
import ixleTo.tracer.CTraceManager;

/**
 * Item sizes used by both scanners: a type byte followed by 1 byte (CHAR, BYTE, BOOL), 2 bytes
 * (SHORT, USHORT), 4 bytes (INT32, UINT32, FLOAT) or 8 bytes (DOUBLE, INT3264, UINT3264); a BLOB
 * has an 8-byte length plus that many bytes, and a STRING a 4-byte char count plus two bytes per
 * char.
 */
public class CIOBinReader extends CIOReader {

  /**
   * Raw Stack that boxes int node offsets so callers push and pop primitive ints; Pop and Peek on
   * an empty stack throw the Stack exception, which is why most callers check size first.
   */
  protected class CInt32Stack extends Stack {
    public int Pop() {
      return ((Integer) super.pop()).intValue();
    }

    public int Peek() {
      return ((Integer) super.peek()).intValue();
    }

    public void Push(int value) {
      super.push(new Integer(value));
    }

    public CInt32Stack() {

    }
  }

  /**
   * Absolute offsets of the opened nodes; the top entry is the node that all typed reads and
   * sub-node searches work in.
   */
  protected CInt32Stack m_stack;

  /**
   * Moves m_nCurrentPos forward inside the top node until it sits on an item whose type byte
   * equals targetType, and returns true with the cursor on that type byte. Each non-matching item
   * is skipped by its size, and child nodes are skipped whole by their header length. If a skip
   * reaches or passes the content length, the cursor is restored and false is returned, so a
   * failed search leaves the position untouched. An unknown type byte throws.
   */
  private boolean FindNextDataPosition(int targetType) throws CIOException {
    byte lNext = 0;
    int pList = m_stack.Peek();
    int listsize = (int) GetNodeLength(pList);
    int SavedPos = m_nCurrentPos;
    // Content starts standardoffset bytes after the node's header, so the absolute position is
    // node offset + 9 + cursor.
    reader.Seek(pList + standardoffset + m_nCurrentPos);
    lNext = reader.ReadByte();
    while (lNext != targetType) {

      switch (lNext) {

        // ONODE
        case -128:
        // LNODE
        case 64:
          // After the type byte come the ID and the length; the skip covers the 9 header bytes
          // plus the content, e.g. a child of length 20 at cursor 5 moves the cursor to 34.
          reader.ReadUInt();
          int iLen = reader.ReadUInt();
          m_nCurrentPos += standardoffset + iLen;

          break;
        // CHAR
        case 0x01:
          m_nCurrentPos += 2;
          break;
        // SHORT
        case 0x02:
          m_nCurrentPos += 3;
          break;
        // INT32
        case 0x03:
          m_nCurrentPos += 5;
          break;
        // BYTE
        case 0x04:
          m_nCurrentPos += 2;
          break;
        // USHORT
        case 0x05:
          m_nCurrentPos += 3;
          break;
        // UINT32
        case 0x06:
          m_nCurrentPos += 5;
          break;
        // FLOAT
        case 0x07:
          m_nCurrentPos += 5;
          break;
        // DOUBLE
        case 0x08:
          m_nCurrentPos += 9;
          break;
        // INT3264
        case 0x09:
          m_nCurrentPos += 9;
          break;
        // UINT3264
        case 0x0a:
          m_nCurrentPos += 9;
          break;
        // BLOB
        case 0x0b:
          // The reader now sits just past the type byte, so the next 8 bytes are the length; a
          // 100-byte blob moves the cursor by 1 + 8 + 100 = 109.
          m_nCurrentPos += 1;
          long iCurLen = 0;
          iCurLen = reader.ReadUInt64();
          m_nCurrentPos += 8;
          m_nCurrentPos += iCurLen;
          break;
        // STRING
        case 0x0c:
          // The count is in chars of two bytes each, so a count of 3 moves the cursor by 1 + 4 + 6
          // = 11.
          m_nCurrentPos += 1;
          int CurLen = 0;
          CurLen = reader.ReadInt();
          m_nCurrentPos += 4;
          m_nCurrentPos += CurLen * 2;
          break;
        // BOOL
        case 0x0d:
          m_nCurrentPos += 2;
          break;
        default:
          throw new CIOException();
      }

      // Landing at or past the end means this node holds no further item of the wanted type.
      if (m_nCurrentPos >= listsize) {
        m_nCurrentPos = SavedPos;
        return false;
      }

      reader.Seek(pList + standardoffset + m_nCurrentPos);
      lNext = reader.ReadByte();
    }
    return true;
  }

  /**
   * Returns 0 without moving the cursor when no CHAR remains. A CHAR that is found but would run
   * past the content end throws; e.g. at cursor 10 the check needs 12 <= length, and the cursor
   * ends at 12.
   */
  @Override
  public byte ReadChar() throws CIOException {
    int len = 0;
    int pList = m_stack.Peek();
    int listsize = (int) GetNodeLength(pList);
    byte lResult = 0;

    if (FindNextDataPosition(0x01)) {
      if (m_nCurrentPos + 1 + 1 > listsize) {
        throw new CIOException();
      }

      // Reposition on the start of the item the search found before reading it.
      reader.Seek(pList + standardoffset + m_nCurrentPos);
      // skip the type byte
      byte b = (byte) reader.ReadByte();

      lResult = reader.ReadByte();
      m_nCurrentPos += 1 + 1;
    }
    return (lResult);
  }

  /**
   * Same steps as ReadChar with a 2-byte payload: a found item needs 3 bytes before the node end
   * and moves the cursor by 3; with none left the result is 0.
   */
  @Override
  public short ReadShort() throws CIOException {
    int len = 0;
    int pList = m_stack.Peek();
    int listsize = (int) GetNodeLength(pList);
    short lResult = 0;

    if (FindNextDataPosition(0x02)) {
      if (m_nCurrentPos + 2 + 1 > listsize) {
        throw new CIOException();
      }

      reader.Seek(pList + standardoffset + m_nCurrentPos);
      byte b = (byte) reader.ReadByte();

      lResult = (short) reader.ReadShort();
      m_nCurrentPos += 2 + 1;
    }
    return (lResult);
  }

  /**
   * Signed 4-byte read that uses 5 bytes of the node; returns 0 when no INT32 item remains.
   */
  @Override
  public int ReadInt() throws CIOException {
    int len = 0;
    int pList = m_stack.Peek();
    int listsize = (int) GetNodeLength(pList);
    int lResult = 0;

    if (FindNextDataPosition(0x03)) {
      if (m_nCurrentPos + 4 + 1 > listsize) {
        throw new CIOException();
      }

      reader.Seek(pList + standardoffset + m_nCurrentPos);
      byte b = (byte) reader.ReadByte();

      lResult = (int) reader.ReadInt();
      m_nCurrentPos += 4 + 1;
    }
    return (lResult);
  }

  /**
   * Reads the 8-byte INT3264 form and uses 9 bytes of the node.
   */
  @Override
  public long ReadInt3264() throws CIOException {
    int len = 0;
    int pList = m_stack.Peek();
    int listsize = (int) GetNodeLength(pList);
    long lResult = 0;

    if (FindNextDataPosition(0x09)) {
      if (m_nCurrentPos + 8 + 1 > listsize) {
        throw new CIOException();
      }

      reader.Seek(pList + standardoffset + m_nCurrentPos);
      byte b = (byte) reader.ReadByte();

      lResult = (long) reader.ReadInt64();
      m_nCurrentPos += 8 + 1;
    }
    return (lResult);
  }

  /**
   * Searches for type 0x04, which differs from CHAR (0x01), so a CHAR item is never returned here
   * even though both carry one byte.
   */
  @Override
  public byte ReadByte() throws CIOException {
    int len = 0;
    int pList = m_stack.Peek();
    int listsize = (int) GetNodeLength(pList);
    byte lResult = 0;

    if (FindNextDataPosition(0x04)) {
      if (m_nCurrentPos + 1 + 1 > listsize) {
        throw new CIOException();
      }

      reader.Seek(pList + standardoffset + m_nCurrentPos);
      byte b = (byte) reader.ReadByte();

      lResult = (byte) reader.ReadByte();
      m_nCurrentPos += 1 + 1;
    }
    return (lResult);
  }

  /**
   * Any nonzero payload byte gives true; with no BOOL item left the result is false.
   */
  @Override
  public boolean ReadBool() throws CIOException {
    int len = 0;
    int pList = m_stack.Peek();
    int listsize = (int) GetNodeLength(pList);
    boolean lResult = false;

    if (FindNextDataPosition(0x0d)) {
      if (m_nCurrentPos + 1 + 1 > listsize) {
        throw new CIOException();
      }

      reader.Seek(pList + standardoffset + m_nCurrentPos);
      byte b = (byte) reader.ReadByte();

      lResult = (byte) reader.ReadByte() != 0;
      m_nCurrentPos += 1 + 1;
    }
    return (lResult);
  }

  /**
   * The value is narrowed to short, so a stored 65535 comes back as -1; callers that need the
   * unsigned value mask it with 0xFFFF.
   */
  @Override
  public short ReadUShort() throws CIOException {
    int len = 0;
    int pList = m_stack.Peek();
    int listsize = (int) GetNodeLength(pList);
    short lResult = 0;

    if (FindNextDataPosition(0x05)) {
      if (m_nCurrentPos + 2 + 1 > listsize) {
        throw new CIOException();
      }

      reader.Seek(pList + standardoffset + m_nCurrentPos);
      byte b = (byte) reader.ReadByte();

      lResult = (short) reader.ReadUShort();
      m_nCurrentPos += 2 + 1;
    }
    return lResult;
  }

  /**
   * Returned as int, so values above 2^31 - 1 appear negative; ReadFileTime masks the low word for
   * that reason.
   */
  @Override
  public int ReadUInt() throws CIOException {
    int len = 0;
    int pList = m_stack.Peek();
    int listsize = (int) GetNodeLength(pList);
    int lResult = 0;

    if (FindNextDataPosition(0x06)) {
      if (m_nCurrentPos + 4 + 1 > listsize) {
        throw new CIOException();
      }

      reader.Seek(pList + standardoffset + m_nCurrentPos);
      byte b = (byte) reader.ReadByte();

      lResult = (int) reader.ReadUInt();
      m_nCurrentPos += 4 + 1;
    }
    return (lResult);
  }

  /**
   * The 8-byte unsigned value is returned in a long, so its top bit shows as the sign.
   */
  @Override
  public long ReadUInt3264() throws CIOException {
    int len = 0;
    int pList = m_stack.Peek();
    int listsize = (int) GetNodeLength(pList);
    long lResult = 0;

    if (FindNextDataPosition(0x0a)) {
      if (m_nCurrentPos + 8 + 1 > listsize) {
        throw new CIOException();
      }

      reader.Seek(pList + standardoffset + m_nCurrentPos);
      byte b = (byte) reader.ReadByte();

      lResult = (long) reader.ReadUInt64();
      m_nCurrentPos += 8 + 1;
    }
    return (lResult);
  }

  /**
   * 4-byte FLOAT that uses 5 bytes of the node; returns 0 when none remains.
   */
  @Override
  public float ReadFloat() throws CIOException {
    int len = 0;
    int pList = m_stack.Peek();
    int listsize = (int) GetNodeLength(pList);
    float lResult = 0;

    if (FindNextDataPosition(0x07)) {
      if (m_nCurrentPos + 4 + 1 > listsize) {
        throw new CIOException();
      }

      reader.Seek(pList + standardoffset + m_nCurrentPos);
      byte b = (byte) reader.ReadByte();

      lResult = (float) reader.ReadFloat();
      m_nCurrentPos += 4 + 1;
    }

    return (lResult);
  }

  /**
   * 8-byte DOUBLE that uses 9 bytes of the node; returns 0 when none remains.
   */
  @Override
  public double ReadDouble() throws CIOException {
    int len = 0;
    int pList = m_stack.Peek();
    int listsize = (int) GetNodeLength(pList);
    double lResult = 0;

    if (FindNextDataPosition(0x08)) {
      if (m_nCurrentPos + 8 + 1 > listsize) {
        throw new CIOException();
      }

      reader.Seek(pList + standardoffset + m_nCurrentPos);
      byte b = (byte) reader.ReadByte();

      lResult = (double) reader.ReadDouble();
      m_nCurrentPos += 8 + 1;
    }
    return lResult;
  }

  /**
   * Byte offset of the next item inside the top node's content, measured from just after its
   * header; OpenNode and CloseNode reset it to 0.
   */
  protected int m_nCurrentPos;

  /**
   * The stored count includes a terminating char, which is cut off; e.g. a count of 4 gives a
   * 3-char string and moves the cursor by 1 + 4 + 8 = 13. A count of zero or less returns null and
   * moves only past the type byte and the count. With no STRING left, null is returned and the
   * cursor stays.
   */
  @Override
  public String ReadString() throws CIOException {
    int len = 0;
    int pList = m_stack.Peek();
    int listsize = (int) GetNodeLength(pList);
    String lResult = null;

    if (FindNextDataPosition(0x0c)) {
      reader.Seek(pList + standardoffset + m_nCurrentPos);
      byte b = (byte) reader.ReadByte();

      int len2 = reader.ReadInt();
      lResult = null;

      if (len2 > 0) {
        char[] chars = reader.ReadChars(len2);
        lResult = new String(chars);
        // drop the terminating character
        lResult = lResult.substring(0, lResult.length() - 1);
        m_nCurrentPos += len2 * 2 + 1 + 4;
      }
      else {
        m_nCurrentPos += 1 + 4;
      }
    }
    return (lResult);
  }

  /**
   * pLen is set only when a blob is found; otherwise null is returned and pLen keeps its old
   * value, so callers preset it to 0 and test it afterwards. A 100-byte blob at cursor 0 needs 109
   * <= node length and leaves the cursor at 109.
   */
  @Override
  public byte[] ReadBlob(CInOutParam<Integer> pLen) throws CIOException {
    long blen = 0;
    int pList = m_stack.Peek();
    int listsize = (int) GetNodeLength(pList);
    byte[] lRet = null;

    if (FindNextDataPosition(0x0b)) {
      reader.Seek(pList + standardoffset + m_nCurrentPos);
      byte b = (byte) reader.ReadByte();

      blen = reader.ReadUInt64();
      if (m_nCurrentPos + blen + 1 + 8 > listsize) {
        throw new CIOException();
      }

      lRet = reader.ReadBlob((int) blen);
      pLen.SetValue((int) blen);
      m_nCurrentPos += (int) blen + 1 + 8;
    } // else leave lRet untouched (null)
    return (lRet);
  }

  /**
   * The whole document in memory; it stays null only when the file-name constructor gets null, and
   * Open then throws.
   */
  protected CBinaryReader reader;

  /**
   * Copies every byte still available in the stream into the reader; an IOException is only
   * traced, and any bytes not filled stay zero.
   */
  public CIOBinReader(ByteArrayInputStream pStream) {
    this.m_InStream = pStream;
    byte[] pReadData = new byte[pStream.available()];
    try {
      this.m_InStream.read(pReadData);
    }
    catch (IOException exception) {
      CTraceManager.TraceMsg("Exception while reading InStream" + exception.getMessage());
    }

    reader = new CBinaryReader(pReadData);
    m_stack = new CInt32Stack();
  }

  /**
   * Wraps the given buffer directly and starts with an empty node stack.
   */
  public CIOBinReader(byte[] buffer, long size) {
    reader = new CBinaryReader(buffer);
    m_stack = new CInt32Stack();
  }

  /**
   * Loads the whole file into memory. Read errors are only traced, not thrown, and a null name
   * leaves reader null, which Open turns into a CIOException.
   */
  public CIOBinReader(String filename) {
    if (filename != null) {
      byte[] pReadData = null;

      m_szFileName = filename;

      try {
        File file = new File(filename);
        pReadData = new byte[(int) file.length()];

        FileInputStream in = new FileInputStream(file);
        in.read(pReadData);
        in.close();
      }
      catch (FileNotFoundException e) {
        CTraceManager.TraceMsg("File not found while reading stream" + e.getMessage());
      }
      catch (IOException e) {
        CTraceManager.TraceMsg("Exception while reading stream" + e.getMessage());
      }

      reader = new CBinaryReader(pReadData);
    }
    m_stack = new CInt32Stack();
  }

  protected ByteArrayInputStream m_InStream;
  protected String m_szFileName;
  /**
   * Absolute offset of the node selected for the next OpenNode or ID lookup; set by Open,
   * GetFirstSubNode, SetCurrentNode and CloseNode.
   */
  protected int m_pCurrentNode;
  /**
   * ID of the root node as read by Open; it decides whether Open descends further.
   */
  protected int m_RootNodeID;

  /**
   * Reads the fixed signature string and its terminating zero byte (23 bytes) and compares them
   * exactly, then reads the root header that follows. The root must be an ONODE. The method
   * returns false on every path that does not throw.
   */
  @Override
  public boolean Open() throws CIOException {
    if (reader == null) {
      throw new CIOException();
    }
    
    byte[] buffer = null;
    byte Data = 0;
    reader.Seek(0);

    buffer = reader.ReadBlob("ARCPLANBINFORMAT:5.0.0".length() + 1);

    String buff = null;
    try {
      buff = new String(buffer, "US-ASCII");
    }
    catch (UnsupportedEncodingException ex) {
      CTraceManager.TraceMsg("UnsupportedEncodingException" + ex.getMessage());
      throw new CIOException("caught an UnsupportedEncodingException while trying to convert Formatinfo to JavaUnicode!");
    }

    if (!buff.equals("ARCPLANBINFORMAT:5.0.0\0")) {
      throw new CIOException("NO Binary5 Data");
    }

    // Root header: type byte, ID, then content length, which is dropped here because GetNodeLength
    // rereads it when needed.
    Data = reader.ReadByte();
    m_RootNodeID = reader.ReadUInt(); // Root Node ID
    reader.ReadUInt(); // Root Node size

    // the root must be an ONODE
    byte bTypeOut = Data == -128 ? (byte) 1 : (byte) -1;

    if (bTypeOut == -1) {
      throw new CIOException();
    }

    // The root header starts right after the 23 signature bytes.
    m_pCurrentNode = "ARCPLANBINFORMAT:5.0.0".length() + 1;
    
    // For root ID 735 it opens the root, then its first ONODE child with ID 736, then that node's
    // first ONODE child of any ID, leaving three offsets on the stack; for other IDs nothing is
    // opened.
    if (m_RootNodeID == 735) {
      
      OpenNode(); //RootNode open
      
      GetFirstSubNode(1, 736);
      
      OpenNode();

      GetFirstSubNode(1, -1);
      
      OpenNode();
    }
    
    return false;
  }

  @Override
  public void Close() {
  }

  /**
   * Reports the ID of the selected node, which after GetFirstSubNode can differ from the node on
   * top of the stack.
   */
  @Override
  public int GetCurrentNodeID() throws CIOException {
    return GetNodeID(m_pCurrentNode);
  }

  /**
   * Pushes the selected node so reads go into it, restarting the cursor at its first item; offset
   * 0 counts as no selection.
   */
  @Override
  public void OpenNode() throws CIOException {
    if (m_pCurrentNode == 0) {
      throw new CIOException();
    }

    m_stack.Push(m_pCurrentNode);
    m_nCurrentPos = 0;
  }

  /**
   * Pops the top node and reselects the parent, but the parent's cursor restarts at 0 rather than
   * where it was, so reads in the parent after closing a child scan again from its first item.
   * Closing the last node leaves m_pCurrentNode on the popped node.
   */
  @Override
  public void CloseNode() throws CIOException {
    if (m_stack.size() == 0) {
      throw new CIOException();
    }

    m_stack.Pop();
    if (m_stack.size() != 0) {
      m_pCurrentNode = m_stack.Peek();
    }
    m_nCurrentPos = 0;
  }

  /**
   * A type byte with either of its top two bits set passes the first test, but only exactly 0x80
   * (ONODE) or 0x40 (LNODE) is accepted, so 0xC0 throws; primitive type bytes throw as well.
   */
  int GetNodeID(int pNode) throws CIOException {
    byte Data = 0;
    int ID = -1;

    reader.Seek(pNode);
    Data = reader.ReadByte();
    if ((Data & 0xC0) != 0) { // ONODE|LNODE
      ID = reader.ReadUInt();
      int bTypeOut = Data == -128 ? 1 : Data == 64 ? 2 : -1;

      if (bTypeOut == -1) {
        throw new CIOException();
      }
    }
    else {
      throw new CIOException();
    }
    return (ID);
  }

  @Override
  public void SetCurrentNode(Object pos) {
    m_pCurrentNode = ((Integer) pos).intValue();
  }

  /**
   * Returns the content length, which excludes the 9-byte header; the ID is read and dropped.
   */
  int GetNodeLength(int pNode) throws CIOException {
    byte Data = 0;
    int CurrentPos = 0;

    reader.Seek(pNode);

    Data = reader.ReadByte();
    if ((Data & 0xC0) != 0) // ONODE|LNODE
    {
      reader.ReadUInt();
      CurrentPos = reader.ReadUInt();
    }
    else {
      throw new CIOException();
    }
    return (CurrentPos);
  }

  @Override
  public ArrayList GetSubNodeList(int pCurrentNode, int iNodeID) throws CIOException {

    // No limit: every matching child of the top node is listed.
    return GetSubNodeList(pCurrentNode, iNodeID, -1);
  }

  /**
   * Scans the whole content of the top node from its start, without using or changing
   * m_nCurrentPos. It collects the absolute offsets, as Integer, of direct children whose kind
   * matches pCurrentNode (1 = ONODE, 2 = LNODE) and whose ID matches iNodeID (-1 = any). Children
   * are skipped whole, so grandchildren are never listed. An iLen of -1 means no limit; otherwise
   * the scan stops once that many are found.
   */
  public ArrayList GetSubNodeList(int pCurrentNode, int iNodeID, int iLen) throws CIOException {
    if (m_stack.size() == 0) {
      throw new CIOException();
    }

    int savedPosNode = -1;
    int CurrentPos = 0;
    byte Data = 0;
    int DataOut = 0;

    int pList = m_stack.Peek();
    int listsize = GetNodeLength(pList);
    ArrayList SubList = new ArrayList();
    Object pResultElement;

    int CurrentListSize = 0;

    while (CurrentPos < listsize) {
      reader.Seek(pList + CurrentPos + standardoffset);
      Data = reader.ReadByte();
      // Sign extension makes 0x80 negative, so masking with ~0x3F catches both node type bytes and
      // any byte with a top bit set.
      if ((Data & ~0x3F) != 0) {
        byte bTypeOut = (byte) (Data == -128 ? 1 : Data == 64 ? 2 : -1);

        if (bTypeOut == -1) {
          throw new CIOException();
        }

        DataOut = reader.ReadUInt();
        int fieldlength = reader.ReadUInt();

        // collect matching sub nodes by type and id (-1 matches any id)
        if ((bTypeOut == pCurrentNode) && (DataOut == iNodeID || iNodeID == -1)) {
          // Offset of the child's header, the form that OpenNode and GetNodeID expect.
          int pElement = pList + CurrentPos + standardoffset;
          if ((int) pElement != 0) {
            pResultElement = new Integer(pElement);
            SubList.add(pResultElement);
            savedPosNode = CurrentPos + pList + standardoffset;

            if (iLen != -1 && SubList.size() >= iLen) {
              return SubList;
            }
          }
        }
        CurrentPos += standardoffset + fieldlength;
      }
      else {

        // These skip sizes repeat those in FindNextDataPosition; a change to the item layout has
        // to be made in both places.
        switch (Data) {
          // CHAR
          case 0x01:
            CurrentPos += 2;
            break;
          // SHORT
          case 0x02:
            CurrentPos += 3;
            break;
          // INT32
          case 0x03:
            CurrentPos += 5;
            break;
          // BYTE
          case 0x04:
            CurrentPos += 2;
            break;
          // USHORT
          case 0x05:
            CurrentPos += 3;
            break;
          // UINT32
          case 0x06:
            CurrentPos += 5;
            break;
          // FLOAT
          case 0x07:
            CurrentPos += 5;
            break;
          // DOUBLE
          case 0x08:
            CurrentPos += 9;
            break;
          // INT3264
          case 0x09:
            CurrentPos += 9;
            break;
          // UINT3264
          case 0x0a:
            CurrentPos += 9;
            break;
          // BLOB
          case 0x0b:
            CurrentPos++;
            long iCurLen = 0;
            iCurLen = reader.ReadUInt64();
            CurrentPos += 8;
            CurrentPos += iCurLen;
            break;
          // STRING
          case 0x0c:
            CurrentPos++;
            int CurLen = reader.ReadInt();
            CurrentPos += 4;
            CurrentPos += CurLen * 2;
            break;
          // BOOL
          case 0x0d:
            CurrentPos += 2;
            break;
          default:
            throw new CIOException(); // unknown Data
        }
      }
    }

    return SubList;
  }

  /**
   * Selects the match but does not open it: m_pCurrentNode gets its offset and the same Integer is
   * returned. When nothing matches, it returns null and m_pCurrentNode keeps its old value, so
   * callers test for null before OpenNode when the child is optional.
   */
  @Override
  public Object GetFirstSubNode(int pCurrentNode, int iNodeID) throws CIOException {
    ArrayList templist = null;

    if (m_stack.size() == 0) {
      throw new CIOException();
    }
    templist = GetSubNodeList(pCurrentNode, iNodeID, 1);
    if (templist.size() > 0) {
      m_pCurrentNode = ((Integer) templist.get(0)).intValue();
      return templist.get(0);
    }
    return null;
  }

  /**
   * Returns the ID of the node at the given Integer offset and throws for IDs above 1171.
   */
  @Override
  public int GetNodeID(Object posi, int iNodeID) throws CIOException {
    int returnBTypeOut = (Integer) posi;
    returnBTypeOut = GetNodeID(returnBTypeOut);
    if (returnBTypeOut > 1171) {
      throw new CIOException();
    }
    return returnBTypeOut;
  }

  /**
   * Decodes the next BLOB with ImageIO, with the disk cache switched off for the read and restored
   * afterwards. Returns null when there is no blob or it is empty; ImageIO.read also returns null
   * when no installed decoder recognises the bytes. Decoding IOExceptions are traced and rethrown
   * as CIOException.
   */
  @Override
  public Image ReadPict(Image pPict) throws CIOException {

    Image retImage; // return value

    CInOutParam<Integer> parIntLen = new CInOutParam(new Integer(0));

    byte[] blobBytes;
    BufferedImage blobData;

    blobBytes = ReadBlob(parIntLen); // got Data

    // if len != 0
    if (parIntLen.GetValue() > 0) { // number of bytes in image file
      ByteArrayInputStream blobStream = null;

      try {
        // disable the disk cache while decoding
        boolean cacheflag = ImageIO.getUseCache();
        ImageIO.setUseCache(false);

        blobStream = new ByteArrayInputStream(blobBytes); // get ByteArrayStream
        ImageInputStream iis = ImageIO.createImageInputStream(blobStream);
        blobData = ImageIO.read(iis); // read image from ByteArrayStream

        retImage = blobData; // assign image to return object

        ImageIO.setUseCache(cacheflag);
      }
      catch (IOException e) {
        CTraceManager.TraceMsg("caught IOException while trying to read picture from response: " + e.getMessage());
        throw new CIOException("caught IOException while trying to read picture from response: " + e.getMessage());
      }
      if (pPict != null) {
        retImage = blobData;
      }
    }
    else {
      retImage = null;
    }
    blobBytes = null; // no longer needed
    blobData = null; // no longer needed
    return retImage;
  }

  @Override
  public Date ReadFileTime(Date returndate) throws CIOException {
    if (m_stack.size() == 0) {
      throw new CIOException("stack empty");
    }

    // Java evaluates the left operand first, so the first UINT32 is the low word and the second
    // the high word. The low word is masked because ReadUInt returns a signed int, where
    // 0xFFFFFFFF would otherwise add -1. The sum is offset by CConstants.TicksFrom0001To1970 and
    // passed to Date as milliseconds.
    long time = ((long) ReadUInt() & 0xFFFFFFFFL) + ((long) ReadUInt() << 32) + CConstants.TicksFrom0001To1970;

    returndate = new Date(time);

    return returndate;
  }

  /**
   * Reads one UINT32 as an ARGB value, and Color(t, true) takes its top byte as alpha. Alpha 253
   * becomes 255 by setting bit 25, e.g. 0xFD112233 becomes 0xFF112233; other values pass through
   * unchanged. pCol, when given, receives the same value in slot 0.
   */
  @Override
  public int ReadRGBColor(int[] pCol) throws CIOException {
    if (m_stack.size() == 0) {
      throw new CIOException("stack empty");
    }
    int t = 0;
    t = ReadUInt();
    Color c = new Color(t, true);
    if (c.getAlpha() == 253) {
      t |= 1 << 25; // flag colours stored with alpha 253
    }
    if (pCol != null)
      pCol[0] = t;

    return t;
  }

  /**
   * Builds a Color that keeps the top byte of the read value as alpha.
   */
  @Override
  public Color ReadColor() throws CIOException {
    int t = 0;
    t = ReadRGBColor();
    Color c = new Color(t, true);
    return c;
  }

  /**
   * The percentage SHORT is read only after a non-null name; a missing or empty name gives a
   * pattern with percentage 0 and leaves any SHORT unread.
   */
  @Override
  public CPattern ReadPatternFormat() throws CIOException {
    if (m_stack.size() == 0) {
      throw new CIOException("stack empty");
    }

    CPattern defaultPattern = null;
    String Name = ReadString();

    short iColorPercentage = 0;
    if (Name != null)
      iColorPercentage = ReadShort();

    defaultPattern = new CPattern(Name, iColorPercentage);

    return defaultPattern;
  }

  /**
   * Takes the next CHAR item in the open node; the optional array receives a copy in slot 0.
   */
  @Override
  public byte ReadNumberFormatSign(byte[] pSign) throws CIOException {
    if (m_stack.size() == 0) {
      throw new CIOException("stack empty");
    }
    byte t = 0;
    t = ReadChar();
    if (pSign != null)
      pSign[0] = t;
    return t;
  }

  /**
   * Uses the same CHAR search as ReadNumberFormatSign, so calling these readers in a different
   * order from the stored items swaps their values.
   */
  @Override
  public byte ReadDecimalPlaces(byte[] pDec) throws CIOException {
    if (m_stack.size() == 0) {
      throw new CIOException("stack empty");
    }
    byte t = 0;
    t = ReadChar();
    if (pDec != null)
      pDec[0] = t;
    return t;
  }

  @Override
  public byte ReadGrouping(byte[] pGroup) throws CIOException {
    if (m_stack.size() == 0) {
      throw new CIOException("stack empty");
    }
    byte t = 0;
    t = ReadChar();
    if (pGroup != null)
      pGroup[0] = t;
    return t;
  }

  @Override
  public byte ReadScale(byte[] pScale) throws CIOException {
    if (m_stack.size() == 0) {
      throw new CIOException("stack empty");
    }
    byte t = 0;
    t = ReadChar();
    if (pScale != null)
      pScale[0] = t;
    return t;
  }

  /**
   * Reads seven CHAR items one after another and fills the fields in the order listed, so the node
   * must hold them in that order. The result is a new object, and the argument is not filled.
   */
  @Override
  public CFormatShortTime ReadTimeFormat(CFormatShortTime pShortTime) throws CIOException {
    if (m_stack.size() == 0) {
      throw new CIOException("stack empty");
    }

    CFormatShortTime shortTime = new CFormatShortTime();

    shortTime.Tag = ReadChar();
    shortTime.Monat = ReadChar();
    shortTime.Woche = ReadChar();
    shortTime.Quartal = ReadChar();
    shortTime.Halbjahr = ReadChar();
    shortTime.Jahr = ReadChar();
    shortTime.Trennzeichen = ReadChar();

    pShortTime = shortTime;
    return shortTime;
  }

  /**
   * Reads a BYTE item (0x04), not a CHAR, unlike the number-format readers.
   */
  @Override
  public byte ReadRasterFlags(byte[] pFlags) throws CIOException {
    if (m_stack.size() == 0) {
      throw new CIOException("stack empty");
    }
    byte t = 0;
    t = ReadByte();
    if (pFlags != null)
      pFlags[0] = t;
    return t;
  }

  /**
   * Reads an unsigned UINT32; values above 2^31 - 1 come back negative.
   */
  @Override
  public int ReadWorksheetType(int[] pType) throws CIOException {
    if (m_stack.size() == 0) {
      throw new CIOException("stack empty");
    }
    int t = 0;
    t = ReadUInt();
    if (pType != null)
      pType[0] = t;

    return t;
  }

  /**
   * Takes the next SHORT item; driver, event, show, blob and chart types all share this search, so
   * each call consumes whichever SHORT comes next.
   */
  @Override
  public short ReadDriverType(short[] pType) throws CIOException {
    if (m_stack.size() == 0) {
      throw new CIOException("stack empty");
    }
    short t = 0;
    t = ReadShort();
    if (pType != null)
      pType[0] = t;
    return t;
  }

  /**
   * Signed INT32, copied into slot 0 of the array when one is given.
   */
  @Override
  public int ReadPrinterState(int[] pPtiPrinterState) throws CIOException {
    if (m_stack.size() == 0) {
      throw new CIOException("stack empty");
    }
    int t = 0;
    t = ReadInt();
    if (pPtiPrinterState != null)
      pPtiPrinterState[0] = t;

    return t;
  }

  @Override
  public short ReadEventType(short[] pType) throws CIOException {
    if (m_stack.size() == 0) {
      throw new CIOException("stack empty");
    }
    short t = 0;
    t = ReadShort();
    if (pType != null)
      pType[0] = t;
    return t;
  }

  @Override
  public int ReadCenterState(int[] pCenter) throws CIOException {
    if (m_stack.size() == 0) {
      throw new CIOException("stack empty");
    }
    int t = 0;
    t = ReadInt();
    if (pCenter != null)
      pCenter[0] = t;
    return t;
  }

  @Override
  public int ReadRasterState(int[] pPtiState) throws CIOException {
    if (m_stack.size() == 0) {
      throw new CIOException("stack empty");
    }
    int t = 0;
    t = ReadInt();
    if (pPtiState != null)
      pPtiState[0] = t;
    return t;
  }

  @Override
  public int ReadBlobColumn(int[] col) throws CIOException {
    if (m_stack.size() == 0) {
      throw new CIOException("stack empty");
    }

    int t = 0;
    t = ReadInt();
    if (col != null)
      col[0] = t;
    return t;
  }

  @Override
  public byte ReadFrameType(byte[] pFrameType) throws CIOException {
    if (m_stack.size() == 0) {
      throw new CIOException("stack empty");
    }
    byte t = 0;
    t = ReadByte();
    if (pFrameType != null)
      pFrameType[0] = t;
    return t;
  }

  /**
   * Bit 1 (value 2) sets bHorz and bit 2 (value 4) sets bVert, while other bits play no part; e.g.
   * 0x06 gives both true and 0x01 gives both false.
   */
  @Override
  public void ReadGridType(COutParam<Boolean> bHorz, COutParam<Boolean> bVert) throws CIOException {
    byte tempByte;
    if (m_stack.size() == 0) {
      throw new CIOException("stack empty");
    }
    tempByte = ReadByte();
    if ((tempByte & (1 << 1)) != 0)
      bHorz.SetValue(true);
    else
      bHorz.SetValue(false);
    if ((tempByte & (1 << 2)) != 0)
      bVert.SetValue(true);
    else
      bVert.SetValue(false);
  }

  /**
   * Keeps only the low 8 bits of the INT32, so 300 becomes 44.
   */
  @Override
  public byte ReadHierarchySelectType() throws CIOException {
    if (m_stack.size() == 0) {
      throw new CIOException("stack empty");
    }
    byte t = 0;
    t = (byte) ReadInt();
    return t;
  }

  @Override
  public int ReadNumOfRows(int[] pRows) throws CIOException {
    if (m_stack.size() == 0) {
      throw new CIOException("stack empty");
    }
    int t = 0;
    t = ReadInt();
    if (pRows != null)
      pRows[0] = t;
    return t;
  }

  @Override
  public short ReadShowType(short[] pShowType) throws CIOException {
    if (m_stack.size() == 0) {
      throw new CIOException("stack empty");
    }
    short t = 0;
    t = ReadShort();
    if (pShowType != null)
      pShowType[0] = t;
    return t;
  }

  @Override
  public short ReadBlobType(short[] pBlobType) throws CIOException {
    if (m_stack.size() == 0) {
      throw new CIOException("stack empty");
    }
    short t = 0;
    t = ReadShort();
    if (pBlobType != null)
      pBlobType[0] = t;
    return t;
  }

  @Override
  public short ReadChartType(short[] pType) throws CIOException {

    if (m_stack.size() == 0) {
      throw new CIOException("stack empty");
    }
    short t = 0;
    t = ReadShort();
    if (pType != null)
      pType[0] = t;
    return t;
  }

  @Override
  public int ReadDrawTextFlags(int[] pFlags) throws CIOException {
    if (m_stack.size() == 0) {
      throw new CIOException("stack empty");
    }
    int t = 0;
    t = ReadInt();
    if (pFlags != null)
      pFlags[0] = t;
    return t;
  }

  @Override
  public int ReadDisplayStyle(int[] pStyle) throws CIOException {

    if (m_stack.size() == 0) {
      throw new CIOException("stack empty in ReadDisplayStyle");
    }

    int t = 0;
    t = ReadInt();
    if (pStyle != null)
      pStyle[0] = t;
    return t;
  }

  @Override
  public int ReadSumStyle(int[] pStyle) throws CIOException {
    if (m_stack.size() == 0) {
      throw new CIOException("stack empty");
    }

    int t = 0;
    t = ReadInt();
    if (pStyle != null)
      pStyle[0] = t;
    return t;
  }

  /**
   * Unlike most wrappers here, it takes no out-array and returns the INT32 directly.
   */
  @Override
  public int ReadWordWrapMode() throws CIOException {
    if (m_stack.size() == 0) {
      throw new CIOException("stack empty");
    }

    int t = 0;
    t = ReadInt();
    return t;
  }

  /**
   * Maps the next INT32 through TEBackgroundTypes.get.
   */
  @Override
  public TEBackgroundTypes ReadBackgroundType() throws CIOException {
    if (m_stack.size() == 0) {
      throw new CIOException("stack empty");
    }

    return TEBackgroundTypes.get(ReadInt());
  }

  /**
   * The ID comes from m_pCurrentNode while every read works in the top of the stack, so the field
   * node should be selected and opened before the call. Each known ID sets pField.Typ and reads
   * its payload; an unknown ID leaves pField unchanged. The result is true on every path that does
   * not throw.
   */
  @Override
  public boolean ReadDMField(CDMField pField, boolean bTab, COutParam<Boolean> bIsLocked) throws CIOException {
    boolean result = true;
    
    switch (GetCurrentNodeID()) {

      case 509: 
        pField.Typ = 9;
        pField.Text = ReadString();
        break;
        
      case 488:
        pField.Typ = 2;
        // With bTab, the string goes through CApplications.DecodePassword before it is stored.
        if (bTab) // format string
        {
          pField.Text = CApplications.DecodePassword((ReadString()));
        }
        else
          pField.Text = ReadString();
        break;
        
      case 501:
        pField.Typ = 2;
        pField.Text = ReadString();
        break;
        
      case 502:
        pField.Typ = 10;
        pField.Text = ReadString();
        break;
        
      case 489:
        pField.Typ = 11;
        pField.Text = ReadString();
        break;
        
      case 511:
        // The type sits in an LNODE 471 child. Closing that child resets the cursor, so the DOUBLE
        // is found by a fresh scan of this node from its start, and only for a nonzero type.
        GetFirstSubNode(2, 471);
        
        OpenNode();
        
        pField.Typ = ReadShort();
        
        CloseNode();
        
        if (pField.Typ != 0) {
          pField.Zahl = ReadDouble();
        }
        
        break;

      case 698:
        // Type 1 reads a number, 2 and 9 read text, 4 reads a link and then its text; any other
        // type falls back to 0 without reading further.
        pField.Typ = ReadShort();
        switch (pField.Typ) {
          case 1:
            pField.Zahl = ReadDouble();
            break;
          case 2:
            if (bTab) // format string
            {
              pField.Text = CApplications.DecodePassword((ReadString()));
            }
            else
              pField.Text = ReadString();
            break;
          case 4: //hyperlink
            pField.Link = new CHyperLink(ReadString());
            pField.Text = ReadString();
            break;
          case 9:
            pField.Text = ReadString();
            break;
          default:
            pField.Typ = 0; // Text
        } //switch
        break;
        
        case 496: // picture
        {
          pField.Typ = 3;
          pField.ImageData = ReadImageData();
          
          // The lock flag is read only when an LNODE 1115 child exists and bIsLocked is given, but
          // the search reselects the node in either case.
          if (GetFirstSubNode(2, 1115) != null) {
            if (bIsLocked != null) {
              OpenNode();
              bIsLocked.SetValue(ReadBool());
              CloseNode();
            }
          } //getfirst
        }
        break;

        case 500: // hyperlink
        {
          pField.Typ = 4;
          // URL
          GetFirstSubNode(1, 478);
          OpenNode();
          pField.Link = new CHyperLink(ReadString());
          CloseNode();
          // Text
          GetFirstSubNode(1, 455);

          OpenNode();
          pField.Text = ReadString();
          CloseNode();

          // Icon
          if ((GetFirstSubNode(1, 224)) != null) {
            OpenNode();
            pField.ImageData = ReadImageData();
            CloseNode();
          }
        }
        break;

        case 346: // picture with a picture type sub node
        {
          // pictType comes from an LNODE 471 child. Only for type 1 is the image data under ONODE
          // 347 kept; any other type, or no 347 child, leaves ImageData null.
          GetFirstSubNode(2, 471);
          OpenNode();
          short pictType = ReadShort();
          pField.Typ = 3;
          CloseNode();

          if (GetFirstSubNode(1, 347) != null) {
            OpenNode();
            if (pictType == 1) {
              pField.ImageData = ReadImageData();
            }
            else {
              pField.ImageData = null;
              CTraceManager.TraceMsg("Andere picttype als 1 wird nicht unterst\u00fctzt!");
            }
            CloseNode();
          }
          else {
            pField.ImageData = null;
          }
        }
        break;

        case 490: // raw blob
        {
          // Typ 14 is set only for a non-empty blob; otherwise pField stays as it was.
          CInOutParam<Integer> bufLen = new CInOutParam<Integer>(new Integer(0));
          byte[] blob = ReadBlob(bufLen);
          if (bufLen.GetValue() > 0) {
            pField.Typ = 14;
            pField.ImageData = blob;
          }
        }
        break;
      default:
        break;
    } // Switch
    
    return result;
  }

  /**
   * Returns the next blob, or null when none remains; its length is discarded.
   */
  private byte[] ReadImageData() {
    CInOutParam<Integer> bufLen = new CInOutParam<Integer>(new Integer(0));
    return ReadBlob(bufLen);
  }

  /**
   * Node header size: 1 type byte, a 4-byte ID and a 4-byte content length.
   */
  final int standardoffset = 9;
}
