/*
 * Checks that CDeflateTools round-trips data and rejects an expected length that does not match.
 */
package ixleTo.compression;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.charset.StandardCharsets;

import ixleTo.CDeflateException;

import org.junit.jupiter.api.Test;

/** The client unpacks zipped server answers ("application/zipped-octet-stream") with CDeflateTools. */
public class CDeflateToolsTest
{
    @Test
    public void UnpacksWhatItPackedAndRefusesAWrongLength()
    {
        // The repeated words make the input compressible.
        byte[] answer = "ARCPLANBINFORMAT:5.0.0 the same text again and again and again".getBytes(StandardCharsets.US_ASCII);
        byte[] packed = CDeflateTools.Compress(answer);
        assertArrayEquals(answer, CDeflateTools.Uncompress(packed, answer.length));
        // Asking for one byte more than the packed data holds must throw CDeflateException instead
        // of returning shorter or padded data.
        assertThrows(CDeflateException.class, () -> CDeflateTools.Uncompress(packed, answer.length + 1));
    }
}
