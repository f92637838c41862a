/*
 * Declares the output side of the node-based serialization as abstract methods, each of which may
 * throw CIOException. Data goes out as nodes: OpenNode starts one with an id and a type, typed
 * Write calls supply its content, and CloseNode ends it. CIOWriteNode follows this pattern around
 * each single value. Subclasses decide how every value is encoded.
 */
package ralrirex;

import java.awt.Color;
import java.awt.Image;
import java.io.BufferedOutputStream;
import java.util.Date;

/**
 * abstract base class of the binary and the XML writer
 */
public abstract class CIOWriter {

  /**
   * Open reports success as a boolean, while Close hands back a BufferedOutputStream whose content
   * depends on the subclass.
   */
  public abstract boolean Open() throws CIOException;
  public abstract BufferedOutputStream Close() throws CIOException;

  /**
   * Both return an int, but CIOWriteNode discards these results.
   */
  public abstract int OpenNode(int nodeID, int nodeType) throws CIOException;
  public abstract int CloseNode() throws CIOException;

  public abstract void WriteChar(byte value) throws CIOException;
  public abstract void WriteShort(short value) throws CIOException;
  public abstract void WriteInt(int value) throws CIOException;
  /**
   * The 3264 variants take a long rather than an int.
   */
  public abstract void WriteInt3264(long value) throws CIOException;

  public abstract void WriteByte(byte value) throws CIOException;

  public abstract void WriteUShort(short value) throws CIOException;
  public abstract void WriteUInt(int value) throws CIOException;
  public abstract void WriteUInt3264(long value) throws CIOException;

  public abstract void WriteFloat(float value) throws CIOException;
  public abstract void WriteDouble(double value) throws CIOException;

  public abstract void WriteBool(boolean value) throws CIOException;
  public abstract void WriteString(String value) throws CIOException;

  /**
   * The length is a parameter of its own next to the array; the import reply in this code passes
   * the full array length.
   */
  public abstract void WriteBlob(byte[] data, long length) throws CIOException;
  public abstract void WritePict(Image image) throws CIOException;
  public abstract void WriteFileTime(Date time) throws CIOException;

  /**
   * Colours can be given as an int or as a java.awt.Color, and because both overloads are
   * abstract, every subclass must implement both.
   */
  public abstract void WriteColor(int color) throws CIOException;
  public abstract void WriteColor(Color color) throws CIOException;

  /**
   * The format and flag writers from here on take domain types or small integers, and their
   * encoding is left entirely to the subclass.
   */
  public abstract void WritePatternFormat(CPattern pattern) throws CIOException;
  public abstract void WriteNumberFormatSign(CFormatShortValue sign) throws CIOException;
  public abstract void WriteDecimalPlaces(byte decimalPlaces) throws CIOException;
  public abstract void WriteGrouping(byte grouping) throws CIOException;
  public abstract void WriteScale(byte scale) throws CIOException;
  public abstract void WriteTimeFormat(CFormatShortTime timeFormat) throws CIOException;

  public abstract void WriteRasterFlags(byte flags) throws CIOException;
  public abstract void WriteWorksheetType(int type) throws CIOException;
  public abstract void WriteDriverType(short driver) throws CIOException;
  public abstract void WritePrinterState(int state) throws CIOException;
  public abstract void WriteEventType(short eventType) throws CIOException;
  public abstract void WriteCenterState(int state) throws CIOException;
  public abstract void WriteRasterState(int state) throws CIOException;
  public abstract void WriteBlobColumn(int column) throws CIOException;
  public abstract void WriteFrameType(byte frameType) throws CIOException;
  public abstract void WriteGridType(boolean horizontal, boolean vertical) throws CIOException;
  public abstract void WriteJustification(short justification) throws CIOException;
  public abstract void WriteNumOfRows(int rows) throws CIOException;
  public abstract void WriteShowType(short showType) throws CIOException;
  public abstract void WriteBlobType(short blobType) throws CIOException;
  public abstract void WriteChartType(short chartType) throws CIOException;
  public abstract void WriteDrawTextFlags(int flags) throws CIOException;
  public abstract void WriteHierarchySelectType(int type) throws CIOException;
  public abstract void WriteDisplayStyle(int displayStyle) throws CIOException;
  public abstract void WriteSumStyle(int sumStyle) throws CIOException;

}
