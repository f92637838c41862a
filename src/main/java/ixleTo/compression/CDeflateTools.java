package ixleTo.compression;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Adler32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import ixleTo.CArgumentNullException;
import ixleTo.CDeflateException;

/**
 * Static helpers for zlib-format streams; the output of Compress is what Uncompress reads.
 */
public class CDeflateTools
{
	/**
	 * Liest Deflate-komprimierte Daten und gibt sie als uncompressed byte[]
	 * zurück.
	 * 
	 * @param srcArray
	 *            Daten compressed als Array
	 * @param origLength
	 *            originale Laenge nach uncompressed
	 * @return Ein byte Array mit den uncompressed Daten
	 */
	public static byte[] Uncompress(byte[] srcArray, int origLength)
	{
        if ( srcArray == null )
            throw new CArgumentNullException("CDeflateTools.Uncompress called mit null srcArray.");

        // Erzeuge einen Inflater
		ByteArrayInputStream bais = new ByteArrayInputStream(srcArray, 0, srcArray.length);
		InflaterInputStream iis = new InflaterInputStream(bais);

		// Lese aus Input Stream in byte Array
		byte[] dstByteArray = new byte[origLength];
		// Counts the bytes still missing; the write offset is origLength - varLen. A negative
		// origLength already fails at the allocation above, outside the try, so that error is not
		// wrapped.
		int varLen = origLength;
		try
		{
			// read may return fewer bytes than asked for, so this loops until the buffer is full
			// or the stream ends. With origLength 0 nothing is read and an empty array is
			// returned.
			while (varLen > 0)
			{
				int actLen = iis.read(dstByteArray, origLength - varLen, varLen);
				if (actLen <= 0)
					break;
				varLen -= actLen;
			}
			// Laenge nicht korrekt uncompressed
			if (varLen != 0)
				throw new CDeflateException("CDeflatorTools.Uncompress error - Length of Uncompressed Data does not match i_origLen");
		}
		catch (Exception e)
		{
			// This also catches the length mismatch thrown above, so that message arrives with
			// this prefix.
			throw new CDeflateException("CDirectDeflator Read error - " + e.getMessage(), e);
		}

		return dstByteArray;
	}

    /**
     * Komprimiert byte[] i_src
     * @param i_src Daten als byte Array
     * @return Compressed Data als byte Array
     */
    public static byte[] Compress(byte[] i_src)
    {
        if ( i_src == null )
            throw new CArgumentNullException("Compress called with null i_src.");

        // Erzeuge Output Stream
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DeflaterOutputStream ios = new DeflaterOutputStream(baos);

        // Schreibe in output stream
        try
        {
            ios.write(i_src, 0, i_src.length);
            // close finishes the deflate stream and writes its trailer; calling toByteArray before
            // it would give incomplete data. Empty input still yields a non-empty result.
            ios.close();
            return baos.toByteArray();
        }
        catch (IOException e)
        {
            throw new CDeflateException(e.toString());
        }

    }

	/**
	 * Berechnet die Adler32 Prüfsumme von einem byte[].
	 * @param data Daten als byte[]
	 * @return Prüfsumme von data als byte Array
	 */
	public static byte[] Adler(byte[] data)
	{
		Adler32 adler = new Adler32();
		adler.update(data);
		long adlerval = adler.getValue();

		// Big-endian order: a checksum of 0x01020304 becomes {1, 2, 3, 4}.
		byte[] bytes = new byte[4];
		bytes[0] = (byte)(adlerval >> 24);
		bytes[1] = (byte)(adlerval >> 16);
		bytes[2] = (byte)(adlerval >> 8);
		bytes[3] = (byte)adlerval;
		return bytes;
	}

	private CDeflateTools()
	{
	}

}
