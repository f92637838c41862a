/*
 * Round-trips one request through the client's serializer and deserializer, in a binary and in an
 * XML format. Write builds an operation element with a Param child holding one value of each type
 * and a nested element, closing nodes innermost first. Read walks the bytes back and collects each
 * value in a map keyed by its id, using keys 0 and 1 for the ids of the operation and its Param.
 * Check compares that map with what Write put in, so the two tests differ only in the writer and
 * reader pair.
 */
package ralrirex;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** A request written by the client's serializer is read back by its deserializer with the same ids and values. */
public class CIOSerializationTest
{
    /**
     * Holds 0 and the byte 0xFF (-1 as a Java byte), so both ends of the unsigned range pass
     * through the blob.
     */
    private static final byte[] BLOB = { 0, 1, 2, (byte) 0xFF, 60, 38 };

    private static byte[] Write(CIOWriter i_writer, ByteArrayOutputStream i_bytes) throws Exception
    {
        CIOSerializer serializer = new CIOSerializer(i_writer, 3);
        CIOWriteNode operation = serializer.CreateElement(567);
        // The Param element's id comes from the operation's name plus "Param" through CIOID; Check
        // expects it to read back as 586.
        CIOWriteNode param = serializer.CreateElement(CIOID.GetID(CIOID.GetString(567) + "Param"));
        // Each Insert takes the value's id, a second number, then the value. The number is 1 for
        // the Param values and the nested string and 2 for the nested int, and Read asks
        // GetSubNodeByID for the same 2 and 1.
        param.InsertInt(411, 1, -7);
        // Holds <, & and >, which XML must escape, and a |, so both readers must give the string
        // back unchanged.
        param.InsertString(520, 1, "Start <&> |x");
        param.InsertBool(569, 1, true);
        param.InsertDouble(690, 1, 2.5);
        param.InsertBlob(74, 1, BLOB, BLOB.length);
        CIOWriteNode nested = serializer.CreateElement(324);
        nested.InsertInt(326, 2, 5);
        nested.InsertString(589, 1, "inner");
        // Closed innermost first: nested, then param, then operation.
        serializer.CloseNode(nested);
        serializer.CloseNode(param);
        serializer.CloseNode(operation);
        // What Close returns is flushed so the BufferedOutputStream passes every byte on before
        // toByteArray reads them.
        serializer.Close().flush();
        return i_bytes.toByteArray();
    }

    private static Map<Integer, Object> Read(CIOReader i_reader) throws Exception
    {
        Map<Integer, Object> values = new HashMap<Integer, Object>();
        CIODeSerializer deserializer = new CIODeSerializer(i_reader);
        // Open returns the node's id, stored under key 0 for the operation and key 1 for its
        // Param.
        CIOReadNode operation = deserializer.GetNode();
        values.put(0, operation.Open());
        CIOReadNode param = operation.GetSubNodeByID(1, -1);
        values.put(1, param.Open());
        CIONodeIterator iterator = param.GetNodeIterator(1, -1);
        // The loop stops on IsEnd rather than on a null node.
        for (CIOReadNode node = iterator.First(); !iterator.IsEnd(); node = iterator.Next())
        {
            int id = node.Open();
            switch (id)
            {
                case 411: values.put(id, node.ReadInt()); break;
                case 520: values.put(id, node.ReadString()); break;
                case 569: values.put(id, node.ReadBool()); break;
                case 690: values.put(id, node.ReadDouble()); break;
                case 74: values.put(id, node.ReadBlobAsByteArray()); break;
                // The nested element's two children are reached directly by number and id rather
                // than by iteration, each opened, read and closed in turn.
                case 324:
                    CIOReadNode attribute = node.GetSubNodeByID(2, 326);
                    attribute.Open();
                    values.put(326, attribute.ReadInt());
                    attribute.Close();
                    CIOReadNode inner = node.GetSubNodeByID(1, 589);
                    inner.Open();
                    values.put(589, inner.ReadString());
                    inner.Close();
                    break;
            }
            // Each node is closed, including one whose id the switch does not list.
            node.Close();
        }
        return values;
    }

    private static void Check(Map<Integer, Object> i_values)
    {
        assertEquals(567, i_values.get(0));
        assertEquals(586, i_values.get(1));
        assertEquals(-7, i_values.get(411));
        assertEquals("Start <&> |x", i_values.get(520));
        assertEquals(true, i_values.get(569));
        // 2.5 is exact in binary floating point, so comparing the double for equality holds.
        assertEquals(2.5, i_values.get(690));
        assertArrayEquals(BLOB, (byte[]) i_values.get(74));
        assertEquals(5, i_values.get(326));
        assertEquals("inner", i_values.get(589));
    }

    @Test
    public void BinaryRequestReadsBack() throws Exception
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The writer gets the buffered stream, while Write takes the bytes from the
        // ByteArrayOutputStream beneath it after flushing.
        byte[] message = Write(new CIOSoapBinWriter(new BufferedOutputStream(bytes), "SRV"), bytes);
        Check(Read(new CIOBinReader(message, message.length)));
    }

    @Test
    public void XmlRequestReadsBack() throws Exception
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The XML writer gets null as its second argument, where the binary writer gets a name.
        byte[] message = Write(new CIOSoapXMLWriter(new BufferedOutputStream(bytes), null), bytes);
        Check(Read(new CIOSoapXMLReader(new ByteArrayInputStream(message))));
    }
}
