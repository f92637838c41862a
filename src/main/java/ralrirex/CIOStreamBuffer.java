/*
 * Wraps a binary writer and tracks the byte offset of appended data, so values can be patched at
 * earlier offsets. Each buffered Write forwards to the writer and advances the position by the
 * value's size. WriteToPos seeks to an offset, writes, and seeks back to the tracked position
 * without advancing it.
 */
package ralrirex;

public class CIOStreamBuffer {
	  
	/**
	 * Only buffered writes change this count. Every WriteToPos seeks back to it afterwards.
	 */
	private int m_nCurrentPos;
	private CBinaryWriter m_writer;
	  
	public /*explicit*/ CIOStreamBuffer(CBinaryWriter writer) {
		this.m_writer = writer;
		m_nCurrentPos = 0;
	}
	  
	// BUFFER WRITES
	public void Write(int _val) {
		this.m_writer.Write(_val);
		// Sizes counted are int 4, byte 1, short 2, long 8, float 4 and double 8.
		m_nCurrentPos += 4;
	}
	  
	public void Write(byte _val) {
		this.m_writer.Write(_val);
		++m_nCurrentPos;
	}
	  
	public void Write(short _val) {
		this.m_writer.Write(_val);
		m_nCurrentPos += 2;
	}
	  
	public void Write(long _val) {
		this.m_writer.Write(_val);
		m_nCurrentPos += 8;
	}
	  
	public void Write(float _val) {
		this.m_writer.Write(_val);
		m_nCurrentPos += 4;
	}
	  
	public void Write(double _val) {
		this.m_writer.Write(_val);
		m_nCurrentPos += 8;
	}
	  
	public void Write(byte[] _val, long _size) {
		this.m_writer.Write(_val, (int)_size);
		m_nCurrentPos += (int)_size;
	}
	
	public void Write(char[] _val, int _size) {
		this.m_writer.Write(_val, _size);
		// Each char counts two bytes, so 5 chars advance the position by 10.
		m_nCurrentPos += 2 * _size;
	}
	
	// NON BUFFER WRITES: write at _pos, then return to the current position
	public void WriteToPos(int _val, int _pos) {
		this.m_writer.Seek(_pos);
		this.m_writer.Write(_val);
		// Restores the position so buffered writes continue after the last appended byte. For
		// example, patch offset 0, then resume at 12.
		this.m_writer.Seek(m_nCurrentPos);
	}

	public void WriteToPos(byte _val, int _pos) {
		this.m_writer.Seek(_pos);
		this.m_writer.Write(_val);
		this.m_writer.Seek(m_nCurrentPos);
	}

	public void WriteToPos(short _val, int _pos) {
		this.m_writer.Seek(_pos);
		this.m_writer.Write(_val);
		this.m_writer.Seek(m_nCurrentPos);
	}
	
	public void WriteToPos(long _val, int _pos) {
		this.m_writer.Seek(_pos);
		this.m_writer.Write(_val);
		this.m_writer.Seek(m_nCurrentPos);
	}

	public void WriteToPos(float _val, int _pos) {
		this.m_writer.Seek(_pos);
		this.m_writer.Write(_val);
		this.m_writer.Seek(m_nCurrentPos);
	}

	public void WriteToPos(double _val, int _pos) {
		this.m_writer.Seek(_pos);
		this.m_writer.Write(_val);
		this.m_writer.Seek(m_nCurrentPos);
	}

	public void WriteToPos(byte[] _val, int _size, int _pos) {
		this.m_writer.Seek(_pos);
		this.m_writer.Write(_val, _size);
		this.m_writer.Seek(m_nCurrentPos);
	}
	  
	public int GetCurrentPos() 					{ return m_nCurrentPos; }
	public CBinaryWriter GetBinaryWriter() 		{ return m_writer; }
	
	public byte[] getData() { return m_writer.getData(); }
	
  }
