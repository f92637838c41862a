package ralrirex;

import java.awt.Color;
import java.awt.Image;
import java.util.ArrayList;
import java.util.Date;
import java.util.Stack;

import ixleTo.CInOutParam;
import ixleTo.COutParam;

/**
 * abstract class in which methods for both readers are implemented
 */
public abstract class CIOReader {

  /**
   * Node stack shared by reader subclasses; the SOAP XML reader's Close only clears it.
   */
  protected Stack m_stack;

  /**
   * _currentNodeID is filled with the current value, new level is opened
   * @return success (bool)
   */
  public abstract boolean Open() throws CIOException;	

  /**
   * basic Close method for the both readers, implementation is inherited by inheriting classes
   */
  public abstract void Close() throws CIOException;

  /**
   * returns current node or -1 (if error occurs)
   * @return node ID (int)
   */
  public abstract int GetCurrentNodeID() throws CIOException;

  /**
   * opens the first child node
   */
  public abstract void OpenNode() throws CIOException;  

  /**
   * closes current node
   */
  public abstract void CloseNode() throws CIOException;   

  /**
   * finds all child nodes of provided node
   * @param _eNodeID Nodelevel
   * @param _nNodeNameSpaceID namespace-ID
   * @throws CIOException 
   */
  public abstract ArrayList GetSubNodeList(int _eNodeID, int _nNodeNameSpaceID) throws CIOException;

  /**
   * Returns the first child node
   * @param _eNodeID Nodelevel
   * @param _nNodeNameSpaceID namespace-ID
   */
  public abstract Object GetFirstSubNode(int _eNodeID, int _nNodeNameSpaceID) throws CIOException;   

  /**
   * Returns the ID of a node
   * @param pNode The node which is given by GetFirstSubNode()
   */
  public abstract int GetNodeID(Object pNode, int _nNodeNameSpaceID) throws CIOException;  

  /**
   * @param pNewNode Init an instance of a node (like Element)
   */
  public abstract void SetCurrentNode(Object pNewNode);	

  
  // ---------- Read functions for primitive data types -----------
  public abstract byte ReadChar() throws CIOException;
  /**
   * The 3264 variants return long, so a value of either width fits in the result.
   */
  public abstract short ReadShort() throws CIOException;
  public abstract int  ReadInt() throws CIOException;
  public abstract long ReadInt3264() throws CIOException;
  
  public abstract byte ReadByte() throws CIOException;
  
  /**
   * Java has no unsigned types and these return the same width as the signed reads, so callers
   * needing the full range mask the result, e.g. (short)-1 & 0xFFFF gives 65535.
   */
  public abstract short ReadUShort() throws CIOException;
  public abstract int  ReadUInt() throws CIOException;
  public abstract long ReadUInt3264() throws CIOException;

  public abstract float ReadFloat() throws CIOException;
  public abstract double ReadDouble() throws CIOException;

  public abstract boolean ReadBool() throws CIOException;

  
  // ---------- Read function for special types ---------------
  
  /**
   * Reads a blob from the current node
   * @param pNodeSize Returns the size of the buffer
   */
  public abstract byte[] ReadBlob(CInOutParam<Integer> pNodeSize) throws CIOException;  

  public abstract String ReadString() throws CIOException;

  /**
   * reads image object from the current node
   * @throws CIOException 
   * @param pImage Image object
   */
  public abstract Image ReadPict(Image pImage) throws CIOException;
  /**
   * This overload passes null, so every ReadPict implementation must accept a null image and build
   * the result itself.
   */
  public Image ReadPict() throws CIOException { return ReadPict(null); };

  /**
   * Reads a date/time object
   * @param fileTime : The date/time object
   * @throws CIOException 
   */
  public abstract Date ReadFileTime(Date fileTime) throws CIOException;
  /**
   * Unlike the buffer overloads, this passes a fresh Date rather than null, so implementations may
   * fill the given object.
   */
  public Date ReadFileTime() throws CIOException { return ReadFileTime(new Date()); };


  // --------- Read functions for colors -------------

  /**
   * Reads rgb values
   * @param _pdwVal : Integer buffer which stores rgb values
   * @throws CIOException 
   */
  public abstract int ReadRGBColor(int[] _pdwVal) throws CIOException;
  /**
   * This and the other no-argument overloads below pass null as the buffer, so each abstract
   * variant must handle a missing buffer and still return the read value.
   */
  public int ReadRGBColor() throws CIOException { return ReadRGBColor(null); }

  /**
   * Reads a color
   * @throws CIOException 
   */
  public abstract Color ReadColor() throws CIOException;

 
  // --------- Read functions for different formats -------------
  /**
   * Reads a pattern format
   * @throws CIOException 
   */
  public abstract CPattern ReadPatternFormat() throws CIOException; 
 
  /**
   * Reads a number format sign
   * @param _pFormat : buffer for the read value
   * @throws CIOException 
   */
  public abstract byte ReadNumberFormatSign(byte[] _pFormat) throws CIOException;
  public byte ReadNumberFormatSign() throws CIOException { return ReadNumberFormatSign(null); }
  
  public abstract byte ReadDecimalPlaces(byte[] _pnDec) throws CIOException;
  public byte ReadDecimalPlaces() throws CIOException { return ReadDecimalPlaces(null); }
  
  public abstract byte ReadGrouping(byte[] _pnGrouping) throws CIOException;
  public byte ReadGrouping() throws CIOException { return ReadGrouping(null); }
  
  public abstract byte ReadScale(byte[] _pnFormat) throws CIOException;
  public byte ReadScale() throws CIOException { return ReadScale(null); }
  
  /** 
   * Reads a time format
   * @param _tFormat The time format structure
   */
  public abstract CFormatShortTime ReadTimeFormat(CFormatShortTime _tFormat) throws CIOException;
  /**
   * A new CFormatShortTime is passed instead of null, so implementations can fill the given
   * structure and return it.
   */
  public CFormatShortTime ReadTimeFormat() throws CIOException { return ReadTimeFormat(new CFormatShortTime()); }

 
  // --------- Functions for special data types ------------
  public abstract byte ReadRasterFlags(byte[] _pDefault) throws CIOException;
  public byte ReadRasterFlags() throws CIOException { return ReadRasterFlags(null); }

  public abstract int ReadWorksheetType(int[] _pdwDefault) throws CIOException;
  public int ReadWorksheetType() throws CIOException { return ReadWorksheetType(null); }
  
  public abstract short ReadDriverType(short[] _pDefault) throws CIOException;
  public short ReadDriverType() throws CIOException { return ReadDriverType(null); }
  
  public abstract int ReadPrinterState(int[] _pdwState) throws CIOException;
  public int ReadPrinterState() throws CIOException { return ReadPrinterState(null); }
  
  public abstract short ReadEventType(short[] _pwDefault) throws CIOException;
  public short ReadEventType() throws CIOException { return ReadEventType(null); }
  
  public abstract int ReadCenterState(int[] _pdwState) throws CIOException;
  public int ReadCenterState() throws CIOException { return ReadCenterState(null); }
  
  public abstract int ReadRasterState(int[] _pnValue) throws CIOException;
  public int ReadRasterState() throws CIOException { return ReadRasterState(null); }
  
  public abstract int ReadBlobColumn(int[] _pnValue) throws CIOException;
  public int ReadBlobColumn() throws CIOException { return ReadBlobColumn(null); }
  
  public abstract byte ReadFrameType(byte[] _pbType) throws CIOException;
  public byte ReadFrameType() throws CIOException { return ReadFrameType(null); }
  
  /**
   * Two values come back through the out parameters; nothing is returned.
   */
  public abstract void ReadGridType(COutParam<Boolean>  _pbRows, COutParam<Boolean>  _pbColumns) throws CIOException;
  public abstract byte ReadHierarchySelectType() throws CIOException;
  
  public abstract int ReadNumOfRows(int[] _pnValue) throws CIOException;
  public int ReadNumOfRows() throws CIOException { return ReadNumOfRows(null); }
  
  /**
   * Delegates to the abstract ReadChartType(short[]) declared further down with a null buffer.
   */
  public short ReadChartType() throws CIOException { return ReadChartType(null); }
  
  public abstract short ReadShowType(short[] _pwValue) throws CIOException;
  public short ReadShowType() throws CIOException { return ReadShowType(null); }
  
  public abstract short ReadBlobType(short[] _pwValue) throws CIOException;
  public short ReadBlobType() throws CIOException { return ReadBlobType(null); }
  
  public abstract short ReadChartType(short[] _pwValue) throws CIOException;
  
  public abstract boolean ReadDMField(CDMField pField, boolean bRead, COutParam<Boolean> _rbFoundAxisRef) throws CIOException;
  
  public abstract int ReadDisplayStyle(int[] _pValue) throws CIOException;
  public int ReadDisplayStyle() throws CIOException { return ReadDisplayStyle(null); }

  public abstract int ReadSumStyle(int[] _pValue) throws CIOException;
  public int ReadSumStyle() throws CIOException { return ReadSumStyle(null); }

  public abstract int ReadWordWrapMode() throws CIOException;
  public abstract TEBackgroundTypes ReadBackgroundType() throws CIOException;
  public abstract int ReadDrawTextFlags(int[] _pdwCommand) throws CIOException;
  public int ReadDrawTextFlags() throws CIOException { return ReadDrawTextFlags(null); }

}
