package ralrirex;

/**
 * Reads big-endian values one after another from a byte array. Every read checks the end first and
 * throws CIOException, so a failed read leaves the position unchanged.
 */
public class CBinaryReader
{
   /**
    * Holds the received data.
    */
   private byte[] m_data;

   /**
    * Counts the Position.
    */
   private int m_currentPos;

   public CBinaryReader(byte[] data)
   {
      m_data = data;
      m_currentPos = 0;
   }

   public int GetCurrentPos()
   {
      return m_currentPos;
   }

   /**
    * The position is not checked here; the next read checks it against the end of the data.
    */
   public void Seek(int pos)
   {
      this.m_currentPos = pos;
   }

   /**
    * Reads Blob from internal data.
    * 
    * @param nBytes The number of bytes to read.
    * @return byte[] The blob.
    */
   public byte[] ReadBlob(int nBytes) throws CIOException
   {
      // Check if we could read the bytes.
      if (m_currentPos + nBytes > m_data.length)
      {
         throw new CIOException(
               "Passed end of datablock while trying to read " + nBytes
                     + " byte(s)! Pos :" + m_currentPos);
      }

      // A count of 0 returns an empty array and leaves the position unchanged.
      byte[] rc = new byte[nBytes];
      System.arraycopy(m_data, m_currentPos, rc, 0, nBytes);
      m_currentPos += nBytes;
      return rc;
   }

   /**
    * Reads char from internal data.
    * 
    * @param nChars The number of chars to read.
    * @return char[] The chars.
    */
   public char[] ReadChars(int nChars) throws CIOException
   {
      // Check if we could read the bytes.
      if (m_currentPos + nChars * 2 > m_data.length)
      {
         throw new CIOException(
               "Passed end of datablock while trying to read " + nChars * 2
                     + " byte(s)! Pos :" + m_currentPos);
      }

      // Each char is two big-endian bytes, so 0x00 0x41 reads as 'A'. The length check covers all
      // of them before any are read.
      char[] rc = new char[nChars];

      for (int i = 0; i < nChars; i++)
      {
         rc[i] = (char) (ReadShort() & 0xffff);
      }

      return rc;
   }

   /**
    * Reads byte from internal data.
    * 
    * @return byte The byte.
    */
   public byte ReadChar() throws CIOException
   {
      // Check if we could read the bytes.
      if (m_currentPos + 1 > m_data.length)
      {
         throw new CIOException(
               "Passed end of datablock while trying to read 1 byte! Pos :"
                     + m_currentPos);
      }
      else
      {
         // Returns one raw byte, unlike ReadChars, which reads two bytes per char.
         return m_data[m_currentPos++];
      }
   }

   /**
    * Reads byte from internal data.
    * 
    * @return byte The byte.
    */
   public byte ReadByte() throws CIOException
   {
      return ReadChar();
   }

   /**
    * Reads short from internal data.
    * 
    * @return short The short.
    */
   public short ReadShort() throws CIOException
   {
      // Check if we could read the bytes.
      if (m_currentPos + 2 > m_data.length)
      {
         throw new CIOException(
               "Passed end of datablock while trying to read " + 2
                     + " bytes! Pos :" + m_currentPos);
      }
      else
      {
         // The first byte is the high byte, which relies on Java evaluating left to right. Masking
         // stops sign extension: 0x12 0x34 gives 0x1234, and 0xFF 0xFE gives -2.
         return (short) (((m_data[m_currentPos++] & 0x00FF) << 8) + (m_data[m_currentPos++] & 0x00FF));
      }
   }

   /**
    * Reads short from internal data.
    * 
    * @return short The unsigned short.
    */
   public short ReadUShort() throws CIOException
   {
      // Same bits as ReadShort, so 0xFF 0xFF gives -1. Callers mask with 0xFFFF to get 65535.
      return ReadShort();
   }

   /**
    * Reads int from internal data.
    * 
    * @return int The int.
    */
   public int ReadInt() throws CIOException
   {
      // Check if we could read the bytes.
      if (m_currentPos + 4 > m_data.length)
      {
         throw new CIOException(
               "Passed end of datablock while trying to read " + 4
                     + " bytes! Pos :" + m_currentPos);
      }
      else
      {
         return ((m_data[m_currentPos++] & 0x000000FF) << 24)
               + ((m_data[m_currentPos++] & 0x000000FF) << 16)
               + ((m_data[m_currentPos++] & 0x000000FF) << 8)
               + (m_data[m_currentPos++] & 0x000000FF);

      }
   }

   /**
    * Reads int from internal data.
    * 
    * @return int The unsigned int.
    */
   public int ReadUInt() throws CIOException
   {
      // Values above 0x7FFFFFFF come back negative; mask with 0xFFFFFFFFL for the unsigned value.
      return ReadInt();
   }

   /**
    * Reads long from internal data.
    * 
    * @return long The long.
    */
   public long ReadInt64() throws CIOException
   {
      // Check if we could read the bytes.
      if (m_currentPos + 8 > m_data.length)
      {
         throw new CIOException(
               "Passed end of datablock while trying to read " + 8
                     + " bytes! Pos :" + m_currentPos);
      }
      else
      {
         return ((m_data[m_currentPos++] & 0x00000000000000FFL) << 56)
               + ((m_data[m_currentPos++] & 0x00000000000000FFL) << 48)
               + ((m_data[m_currentPos++] & 0x00000000000000FFL) << 40)
               + ((m_data[m_currentPos++] & 0x00000000000000FFL) << 32)
               + ((m_data[m_currentPos++] & 0x00000000000000FFL) << 24)
               + ((m_data[m_currentPos++] & 0x00000000000000FFL) << 16)
               + ((m_data[m_currentPos++] & 0x00000000000000FFL) << 8)
               + (m_data[m_currentPos++] & 0x00000000000000FFL);
      }
   }

   /**
    * Reads long from internal data.
    * 
    * @return long The unsigned long.
    */
   public long ReadUInt64() throws CIOException
   {
      // Values above Long.MAX_VALUE come back negative.
      return ReadInt64();
   }

   /**
    * Reads float from internal data.
    * 
    * @return float The float.
    */
   public float ReadFloat() throws CIOException
   {
      // Check if we could read the bytes.
      if (m_currentPos + 4 > m_data.length)
      {
         throw new CIOException(
               "Passed end of datablock while trying to read " + 4
                     + " bytes! Pos :" + m_currentPos);
      }
      else
      {
         // The 4 bytes are taken as IEEE 754 float bits, in the same big-endian order as ReadInt.
         return Float.intBitsToFloat(this.ReadInt());
      }
   }

   /**
    * Reads double from internal data.
    * 
    * @return double The double.
    */
   public double ReadDouble() throws CIOException
   {
      // Check if we could read the bytes.
      if (m_currentPos + 8 > m_data.length)
      {
         throw new CIOException(
               "Passed end of datablock while trying to read " + 8
                     + " bytes! Pos :" + m_currentPos);
      }
      else
      {
         // The 8 bytes are taken as IEEE 754 double bits, in the same big-endian order as
         // ReadInt64.
         return Double.longBitsToDouble(this.ReadInt64());
      }
   }
}
