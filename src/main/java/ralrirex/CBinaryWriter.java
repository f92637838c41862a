/*
 * Writes primitives in big-endian byte order into a growable byte array, advancing a cursor. Every
 * write first makes sure the array is large enough, doubling it when needed. getData returns the
 * whole backing array, which can be longer than what was written, so after sequential writes
 * GetCurrentPos gives the used length. Seek moves the cursor with no bound check, and the next
 * write grows the array to cover the new position.
 */
package ralrirex;

public class CBinaryWriter
{
   /**
    * Holds the received data.
    */
   private byte[] m_data;

   /**
    * Counts the Position.
    */
   private int m_currentPos;

   private static final int Factor = 2;

   /**
    * Writing starts at offset 0 of the given array. Once the array has to grow, a new array
    * replaces it, and the caller's array is no longer updated.
    */
   public CBinaryWriter(byte[] data)
   {
      m_data = data;
      m_currentPos = 0;
   }

   public CBinaryWriter()
   {
      m_data = new byte[2048];
      m_currentPos = 0;
   }

   public void Seek(int pos)
   {
      m_currentPos = pos;
   }
   
   public int GetCurrentPos()
   {
      return m_currentPos;
   }
   
   public void Write(byte value)
   {
      checkArraySizeAndIncreaseifNecessary(m_currentPos + 1);
      
      m_data[m_currentPos++] = (byte) value;
   }

   public void Write(short value)
   {
      checkArraySizeAndIncreaseifNecessary(m_currentPos + 2);
      
      // High byte first: 0x1234 is stored as 0x12, then 0x34.
      m_data[m_currentPos++] = (byte) (value >> 8);
      m_data[m_currentPos++] = (byte) (value);
   }

   public void Write(int value)
   {
      checkArraySizeAndIncreaseifNecessary(m_currentPos + 4);
      
      m_data[m_currentPos++] = (byte) (value >> 24);
      m_data[m_currentPos++] = (byte) (value >> 16);
      m_data[m_currentPos++] = (byte) (value >> 8);
      m_data[m_currentPos++] = (byte) (value);
   }

   public void Write(long value)
   {
      checkArraySizeAndIncreaseifNecessary(m_currentPos + 8);
      
      m_data[m_currentPos++] = (byte) (value >> 56);
      m_data[m_currentPos++] = (byte) (value >> 48);
      m_data[m_currentPos++] = (byte) (value >> 40);
      m_data[m_currentPos++] = (byte) (value >> 32);
      m_data[m_currentPos++] = (byte) (value >> 24);
      m_data[m_currentPos++] = (byte) (value >> 16);
      m_data[m_currentPos++] = (byte) (value >> 8);
      m_data[m_currentPos++] = (byte) (value);
   }

   public void Write(float value)
   { 
      this.Write(Float.floatToIntBits(value));
   }

   public void Write(double value)
   {
      this.Write(Double.doubleToLongBits(value));
   }

   /**
    * count may be smaller than value.length. If count is larger, the array grows first and then
    * indexing value throws.
    */
   public void Write(byte[] value, int count)
   {
      checkArraySizeAndIncreaseifNecessary(m_currentPos + count);
     
      for (int i = 0; i < count; i++)
      {
         m_data[m_currentPos++] = value[i];
      }
   }

   /**
    * Each char goes through the short writer, so count chars produce 2 * count bytes. Capacity is
    * checked per char.
    */
   public void Write(char[] value, int count)
   {
      for (int i = 0; i < count; i++)
      {
         this.Write((short) value[i]);
      }
   }

   public byte[] getData()
   {
      return m_data;
   }
   
   /**
    * Doubles until the requested size fits. Example: length 2048 with size 5000 grows to 4096,
    * then 8192. Math.max(1, ...) stops a zero-length array from staying at zero. All old bytes are
    * copied.
    */
   void checkArraySizeAndIncreaseifNecessary(int size)
   {
      int length = m_data.length;
      if (size > length)
      {  
         while (size > length)
         {
            length = Math.max(1, length * Factor);
         }
         byte[] temp = new byte[length];
         int old_length = m_data.length;
         System.arraycopy(m_data, 0, temp, 0, old_length);
         m_data = temp;
      }   
   }
}
