/*
 * Serializes a tree of nodes into a binary format held in memory, and copies it to an output
 * stream only on Close. OpenNode and CloseNode keep a stack of CIOBinNode objects. Each node
 * writes a type byte, an ID and a four-byte length placeholder into the one shared
 * CIOStreamBuffer. The typed Write methods append a one-byte tag plus the value to the node on top
 * of the stack. When a node closes, it patches its placeholder with the byte count of its content
 * and passes that count to its parent, so each parent's length covers its children. The
 * domain-specific methods map onto these tagged primitives.
 */
package ralrirex;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Stack;

import javax.imageio.ImageIO;
import javax.imageio.stream.ImageOutputStream;

import ixleTo.tracer.CTraceManager;

public class CIOBinWriter extends CIOWriter
{
   /**
    * Wraps an existing stream; nothing is written to it until Close.
    */
   public CIOBinWriter(BufferedOutputStream outputStream)
   {
      m_OutWriter = new CIOStreamBuffer(new CBinaryWriter());

      m_stack = new CIOBinNodeStack();
      m_OutStream = outputStream;
   }

   /**
    * Opens the named file for writing; if it cannot be opened, the failure is only traced and the
    * stream stays null.
    */
   public CIOBinWriter(String cFileName)
   {
      m_stack = new CIOBinNodeStack();
      m_OutWriter = new CIOStreamBuffer(new CBinaryWriter());
      try
      {
         m_OutStream = new BufferedOutputStream(new FileOutputStream(cFileName));
      }
      catch (FileNotFoundException ex)
      {
         CTraceManager.TraceMsg("Exception while trying to open file " + ex.getMessage());
         m_OutStream = null;
      }

   }

   /**
    * Returns true with no other work, because the constructors already set up the stream and the
    * buffer.
    */
   @Override
   public boolean Open()
   {
      return true;
   }

   /**
    * Copies the bytes collected so far, from position 0 up to the buffer's current position, to
    * the output stream and hands the stream back to the caller; the stream is not flushed or
    * closed here. A write failure is traced and rethrown as CIOException. A node still open at
    * this point keeps its length placeholder unpatched.
    */
   @Override
   public BufferedOutputStream Close() throws CIOException
   {
      CBinaryWriter oWriter = m_OutWriter.GetBinaryWriter();
      byte[] pWriteBuffer = oWriter.getData();
      try
      {
         m_OutStream.write(pWriteBuffer, 0, oWriter.GetCurrentPos());
      }
      catch (IOException ex)
      {
         CTraceManager.TraceMsg("Exception while trying to write to stream" + ex.getMessage());
         throw new CIOException("caught IOException while trying to write to Outputstream " + ex.getMessage());
      }

      return m_OutStream;
   }

   /**
    * Nests a new node under the current top of the stack, or makes it a root when the stack is
    * empty; the node's constructor writes its header at once. Returns 0 on success.
    */
   @Override
   public int OpenNode(int nID, int nNodeType) throws CIOException
   {
      CIOBinNode pParent = null;

      if (m_stack.size() != 0)
      {
         pParent = m_stack.Peek();
      }


      CIOBinNode pNode = new CIOBinNode(nID, nNodeType, m_OutWriter, pParent);

      m_stack.Push(pNode);

      return 0;
   }

   /**
    * Closes the innermost open node. It pops the node first, then lets it patch its length and add
    * that length to its parent, which is now the top. An empty stack throws CIOException.
    */
   @Override
   public int CloseNode() throws CIOException
   {
      if (m_stack.size() == 0)
         throw new CIOException();

      CIOBinNode pNode = m_stack.Peek();
      m_stack.Pop();

      pNode.CloseNode();

      return 0;
   }

   /**
    * Every typed write follows the same layout: a one-byte tag naming the type, then the value,
    * both counted in the top node's length. Writing with no open node throws CIOException. Tags: 1
    * char, 2 short, 3 int, 4 byte, 5 unsigned short, 6 unsigned int, 7 float, 8 double, 9 and 10
    * signed and unsigned 64-bit, 11 blob, 12 string, 13 bool.
    */
   @Override
   public void WriteChar(byte cVal) throws CIOException
   {
      if (m_stack.size() == 0)
         throw new CIOException();

      CIOBinNode pNode = m_stack.Peek();
      pNode.Write((byte) 1);
      pNode.Write(cVal);
   }

   @Override
   public void WriteShort(short nVal) throws CIOException
   {
      if (m_stack.size() == 0)
         throw new CIOException();

      CIOBinNode pNode = m_stack.Peek();
      pNode.Write((byte) 2);
      pNode.Write(nVal);
   }

   @Override
   public void WriteInt(int nVal) throws CIOException
   {
      if (m_stack.size() == 0)
         throw new CIOException();

      CIOBinNode pNode = m_stack.Peek();
      pNode.Write((byte) 3);
      pNode.Write(nVal);
   }

   /**
    * The value is always written as eight bytes under tag 9, whatever its magnitude.
    */
   @Override
   public void WriteInt3264(long nVal) throws CIOException
   {
      if (m_stack.size() == 0)
      {
         throw new CIOException();
      }

      CIOBinNode pNode = m_stack.Peek();
      pNode.Write((byte) 9);
      pNode.Write(nVal);
   }

   @Override
   public void WriteByte(byte cVal) throws CIOException
   {
      if (m_stack.size() == 0)
         throw new CIOException();

      CIOBinNode pNode = m_stack.Peek();
      pNode.Write((byte) 4);
      pNode.Write(cVal);
   }

   /**
    * Java has no unsigned short, so the same 16 bits are written; only tag 5 marks them as
    * unsigned.
    */
   @Override
   public void WriteUShort(short nVal) throws CIOException
   {
      if (m_stack.size() == 0)
         throw new CIOException();

      CIOBinNode pNode = m_stack.Peek();
      pNode.Write((byte) 5);
      pNode.Write((short) nVal);
   }

   /**
    * Same four bytes as WriteInt; only tag 6 instead of 3 marks the value as unsigned.
    */
   @Override
   public void WriteUInt(int nVal) throws CIOException
   {
      if (m_stack.size() == 0)
         throw new CIOException();

      CIOBinNode pNode = m_stack.Peek();
      pNode.Write((byte) 6);
      pNode.Write(nVal);
   }

   @Override
   public void WriteUInt3264(long nVal) throws CIOException
   {
      if (m_stack.size() == 0)
         throw new CIOException();

      CIOBinNode pNode = m_stack.Peek();
      pNode.Write((byte) 10);
      pNode.Write(nVal);
   }

   @Override
   public void WriteFloat(float fVal) throws CIOException
   {
      if (m_stack.size() == 0)
         throw new CIOException();

      CIOBinNode pNode = m_stack.Peek();
      pNode.Write((byte) 7);
      pNode.Write(fVal);
   }

   @Override
   public void WriteDouble(double dVal) throws CIOException
   {
      if (m_stack.size() == 0)
         throw new CIOException();

      CIOBinNode pNode = m_stack.Peek();
      pNode.Write((byte) 8);
      pNode.Write(dVal);
   }

   /**
    * True becomes byte 1 and false becomes byte 0, after tag 13.
    */
   @Override
   public void WriteBool(boolean bVal) throws CIOException
   {
      if (m_stack.size() == 0)
         throw new CIOException();

      CIOBinNode pNode = m_stack.Peek();
      byte c;

      if (bVal == true)
         c = 1;
      else
         c = 0;
      pNode.Write((byte) 13);
      pNode.Write(c);
   }

   /**
    * Layout: tag 12, a four-byte count of characters including a terminating zero, then the
    * characters at two bytes each. For "ab" the count is 3 and the node grows by 1 + 4 + 6 = 11
    * bytes. A null string writes count 0 and no characters, so it differs from an empty string,
    * whose count is 1.
    */
   @Override
   public void WriteString(String cVal) throws CIOException
   {
      if (m_stack.size() == 0)
         throw new CIOException();

      CIOBinNode pNode = m_stack.Peek();
      int nLen = 0;
      pNode.Write((byte) 12);

      if (cVal != null)
      {
         nLen   = cVal.length() + 1;
         pNode.Write(nLen);
         pNode.Write(cVal);
      }
      else
      {
         pNode.Write(nLen);
      }
   }

   /**
    * Layout: tag 11, the length as an eight-byte value, then the bytes of pData; the copy uses
    * nLen cast to int.
    */
   @Override
   public void WriteBlob(byte[] pData, long nLen) throws CIOException
   {
      if (m_stack.size() == 0)
         throw new CIOException();

      CIOBinNode pNode = m_stack.Peek();

      long nLength = nLen;
      pNode.Write((byte) 11);
      pNode.Write(nLength);
      pNode.Write(pData, (int) nLen);
   }

   /**
    * Encodes the image as PNG in memory and stores the bytes as a blob entry. The image must be a
    * BufferedImage, or the cast throws ClassCastException. Encoding failures become CIOException,
    * and an image that encodes to zero bytes writes nothing.
    */
   @Override
   public void WritePict(Image anImage) throws CIOException
   {
      long length = 0;        
      byte[] blob = null;
      ByteArrayOutputStream imageStream = new ByteArrayOutputStream();
      ImageOutputStream imios;
      try
      {
          //try to write the Image into the ByteArrayOutput - Stream.
         imios = ImageIO.createImageOutputStream(imageStream);
         ImageIO.write((BufferedImage) anImage, "png", imios);
         imios.close();
      }
      catch (IOException exc)
      {
         CTraceManager.TraceMsg("caught IOException while trying to read picture from response: " + exc.getMessage());

         throw new CIOException("caught IOException while trying to read picture from response: " + exc.getMessage());
      }

          //convert the stream to a byte[] and save the length.
      blob = imageStream.toByteArray();
      length = blob.length;

      if (blob != null && length > 0)
      {
         this.WriteBlob(blob, length);
      }
   }

   /**
    * Subtracts CConstants.TicksFrom0001To1970 from the date's milliseconds and writes the 64-bit
    * difference as two unsigned-int entries, low half first. A difference of 0x100000005 gives dw1
    * = 5 and dw2 = 1.
    */
   @Override
   public void WriteFileTime(Date cTime) throws CIOException
   {
      int dw1 = (int) ((cTime.getTime() - CConstants.TicksFrom0001To1970)) ;
      int dw2 = (int) ((cTime.getTime() - CConstants.TicksFrom0001To1970) >> 32);
      WriteUInt(dw1);
      WriteUInt(dw2);
   }

   @Override
   public void WriteColor(int crColor) throws CIOException
   {
      WriteUInt(crColor);
   }

   /**
    * getRGB packs alpha, red, green and blue into one int, which goes out as an unsigned-int
    * entry.
    */
   @Override
   public void WriteColor(Color pColor) throws CIOException
   {
      WriteColor(pColor.getRGB());
   }

   /**
    * The number of entries varies: a pattern string followed by a short, or nothing at all when
    * there is no pattern.
    */
   @Override                                                            
   public void WritePatternFormat(CPattern _CPattern) throws CIOException
   {
      if (_CPattern.HasPattern())
      {
         WriteString(_CPattern.GetPattern());
         WriteShort(_CPattern.GetFormat());
      }
   }
   
   /**
    * This value and the decimal places, grouping and scale below are each stored as a single char
    * entry with tag 1.
    */
   @Override
   public void WriteNumberFormatSign(CFormatShortValue oSign) throws CIOException
   {
      WriteChar(oSign.Val);
   }

   @Override
   public void WriteDecimalPlaces(byte bDecimalPlaces) throws CIOException
   {
      WriteChar(bDecimalPlaces);
   }

   @Override
   public void WriteGrouping(byte bGrouping) throws CIOException
   {
      WriteChar(bGrouping);
   }

   @Override
   public void WriteScale(byte bScale) throws CIOException
   {
      WriteChar(bScale);
   }

   /**
    * Writes the seven fields as seven char entries in this fixed order; reordering them changes
    * the binary layout.
    */
   @Override
   public void WriteTimeFormat(CFormatShortTime oTimeFormat) throws CIOException
   {
      WriteChar(oTimeFormat.Tag);
      WriteChar(oTimeFormat.Monat);
      WriteChar(oTimeFormat.Woche);
      WriteChar(oTimeFormat.Quartal);
      WriteChar(oTimeFormat.Halbjahr);
      WriteChar(oTimeFormat.Jahr);
      WriteChar(oTimeFormat.Trennzeichen);
   }
   
   /**
    * These methods each forward one value to the matching tagged primitive, and that primitive
    * fixes the tag and width. For example, WriteWorksheetType uses tag 6 while WritePrinterState
    * uses tag 3.
    */
   @Override
   public void WriteRasterFlags(byte bFlags) throws CIOException
   {
      WriteByte(bFlags);
   }

   @Override
   public void WriteWorksheetType(int nType) throws CIOException
   {
      WriteUInt(nType);
   }

   @Override
   public void WriteDriverType(short nDriver) throws CIOException
   {
      WriteShort(nDriver);
   }

   @Override
   public void WritePrinterState(int nState) throws CIOException
   {
      WriteInt(nState);
   }

   @Override
   public void WriteEventType(short nEventType) throws CIOException
   {
      WriteShort(nEventType);
   }

   @Override
   public void WriteCenterState(int nState) throws CIOException
   {
      WriteInt(nState);
   }

   @Override
   public void WriteRasterState(int nState) throws CIOException
   {
      WriteInt(nState);
   }

   @Override
   public void WriteBlobColumn(int nColumn) throws CIOException
   {
      WriteInt(nColumn);
   }

   @Override
   public void WriteFrameType(byte bFrameType) throws CIOException
   {
      WriteByte(bFrameType);
   }

   /**
    * Packs the two flags into one byte entry: horizontal sets 0x02 and vertical sets 0x04, so both
    * give 0x06 and neither gives 0. Bit 0x01 is never set.
    */
   @Override
   public void WriteGridType(boolean bHoriz, boolean bVert) throws CIOException
   {
      byte bVal = 0;

      if (bHoriz == true)
         bVal |= 0x02;
      if (bVert == true)
         bVal |= 0x04;

      WriteByte(bVal);
   }

   @Override
   public void WriteJustification(short nJustif) throws CIOException
   {
      WriteShort(nJustif);
   }

   @Override
   public void WriteNumOfRows(int nNum) throws CIOException
   {
      WriteInt(nNum);
   }

   @Override
   public void WriteShowType(short nShowType) throws CIOException
   {
      WriteShort(nShowType);
   }

   @Override
   public void WriteBlobType(short nBlobType) throws CIOException
   {
      WriteShort(nBlobType);
   }

   @Override
   public void WriteChartType(short nChartType) throws CIOException
   {
      WriteShort(nChartType);
   }

   @Override
   public void WriteDrawTextFlags(int nFlags) throws CIOException
   {
      WriteInt(nFlags);
   }

   @Override
   public void WriteHierarchySelectType(int type) throws CIOException
   {
      WriteInt(type);
   }

   @Override
   public void WriteDisplayStyle(int displayStyle) throws CIOException
   {
      WriteInt(displayStyle);
   }

   @Override
   public void WriteSumStyle(int sumStyle) throws CIOException
   {
      WriteInt(sumStyle);
   }

   /**
    * Typed wrapper over the raw java.util.Stack. Pop and Peek throw EmptyStackException on an
    * empty stack, which is why the writer checks size() first.
    */
   private class CIOBinNodeStack extends Stack
   {
      public CIOBinNodeStack()
      {
         super();
      }

      public CIOBinNode Pop()
      {
         return (CIOBinNode) super.pop();
      }

      public CIOBinNode Peek()
      {
         return (CIOBinNode) super.peek();
      }

      public void Push(CIOBinNode aNode)
      {
         super.push(aNode);
      }
   }

   /**
    * One open node in the output. m_nLength holds Integer.MAX_VALUE until the first content
    * arrives, which separates an untouched node from one with zero bytes counted. Every numeric or
    * byte Write first swaps that sentinel for 0.
    */
   private class CIOBinNode
   {
      public CIOBinNode(int nID, int nType, CIOStreamBuffer writer, CIOBinNode pParent) throws
         CIOException
      {
         this.writer = writer;
         m_nLength = Integer.MAX_VALUE;
         m_father = pParent;

         // A node without a parent starts the output with a fixed ASCII header and its terminating
         // zero byte, so each root opened on an empty stack writes the header again.
         if (m_father == null)
         {
            byte[] ch;
            try
            {
               ch = "ARCPLANBINFORMAT:5.0.0\0".getBytes("US-ASCII");
            }
            catch (UnsupportedEncodingException ex)
            {
               CTraceManager.TraceMsg("UnsupportedEncodingException in CIOBinNode: " + ex.getMessage() );
               ch = null;
            }
            int nLength = "ARCPLANBINFORMAT:5.0.0".length() + 1; // including the terminating null
            writer.Write(ch, nLength);
         }

         
         // Element nodes get type byte -128 (0x80) and attributes get 64 (0x40); any other node
         // type throws CIOException.
         byte cType = -1;

         if (nType == CIONode.CIONodeType.Element)
         {
            cType = -128;
         }
         else if (nType == CIONode.CIONodeType.Attribute)
         {
            cType = 64;
         }

         if (cType == -1)
            throw new CIOException();

         int nID2 = nID;
         writer.Write(cType); //ELEMENT
         writer.Write(nID2);

         // placeholder, the real length is written in CloseNode
         pos_for_length_entry = writer.GetCurrentPos();
         writer.Write(Integer.MAX_VALUE);
         
         // type byte + id + length entry
         if(m_father != null)
            m_father.AddToLength(9);
      }

      public void Write(byte cValue)
      {
         if (m_nLength == Integer.MAX_VALUE)
            m_nLength = 0;

         m_nLength += 1;
         writer.Write(cValue);
      }

      public void Write(short nValue)
      {
         if (m_nLength == Integer.MAX_VALUE)
            m_nLength = 0;

         m_nLength += 2;
         writer.Write(nValue);
      }

      public void Write(int nValue)
      {
         if (m_nLength == Integer.MAX_VALUE)
            m_nLength = 0;

         m_nLength += 4;
         writer.Write(nValue);
      }
      
      public void Write(long nValue)
      {
         if (m_nLength == Integer.MAX_VALUE)
            m_nLength = 0;

         m_nLength += 8;
         writer.Write(nValue);
      }

      public void Write(float fValue)
      {
         if (m_nLength == Integer.MAX_VALUE)
            m_nLength = 0;

         m_nLength += 4;
         writer.Write(fValue);
      }

      public void Write(double dValue)
      {
         if (m_nLength == Integer.MAX_VALUE)
            m_nLength = 0;

         m_nLength += 8;
         writer.Write(dValue);
      }

      public void Write(byte[] pData, int nLen)
      {
         if (m_nLength == Integer.MAX_VALUE)
            m_nLength = 0;

         m_nLength += nLen;
         writer.Write(pData, nLen);
      }

      /**
       * Copies the characters into a zero-terminated char array and counts two bytes per char. It
       * does not clear the Integer.MAX_VALUE sentinel itself; WriteString always writes the tag
       * and count first, which already did that.
       */
      public void Write(String cValue)
      {
         int nLen3 = cValue.length();
         int i;
         int nLen = nLen3   + 1;         // room for the terminating null
         char[] cString = new char[nLen];
         i = 0;
         char[] aCharBuffer = cValue.toCharArray();
         while( i < nLen-1 )
         {
            cString[i] = aCharBuffer[i];
            i++;
         }
         cString[nLen-1] = 0;

         // two bytes per char
         m_nLength += nLen * 2;

         writer.Write(cString, nLen);
      }

      /**
       * Patches this node's placeholder with its content length and adds that length to the
       * parent; an untouched node adds nothing and gets 0 written. The parent already counted the
       * 9 header bytes, so an element holding one attribute with a single int ends up at 9 + 5 =
       * 14 bytes.
       */
      public void CloseNode()
      {
         if (m_father != null && m_nLength != Integer.MAX_VALUE)
            m_father.AddToLength(m_nLength);

         if (m_nLength == Integer.MAX_VALUE)
            m_nLength = 0;

         writer.WriteToPos(m_nLength, pos_for_length_entry);
      }

      /**
       * Called by children: the sentinel is replaced by the first amount, and later amounts add
       * up.
       */
      public void AddToLength(int nLength)
      {
         if (m_nLength == Integer.MAX_VALUE)
            m_nLength = nLength;
         else
            m_nLength += nLength;
      }

      /**
       * Buffer offset of the four-byte length placeholder that CloseNode patches.
       */
      private int pos_for_length_entry;
      private int m_nLength;
      private CIOBinNode m_father;
      private CIOStreamBuffer writer;
   }

   /**
    * Destination for the buffered bytes; null when the file constructor could not open its file.
    */
   private BufferedOutputStream m_OutStream;
   /**
    * Shared in-memory buffer that every node of this writer writes into.
    */
   private CIOStreamBuffer m_OutWriter;
   private CIOBinNodeStack m_stack;
};
