/*
 * Stand-in application server: plays the Arc application server, a whole host program that is not to be had here.
 * HTTP on 127.0.0.1, one POST a request in the client's binary protocol ("ARCPLANBINFORMAT:5.0.0"); every request is
 * decoded and printed as an indented tree of node ids and typed values, and answered from a scenario file. A request
 * with Content-Type text/xml (SoapCom=true) is read from the XML form instead (names to ids by ralrirex.CIOID, values
 * as text) and answered in the XML form: unprefixed names, numbers decimal, bools true/false, strings escaped with '|'
 * as CIOXMLWriter does, blobs base64, u32 elements also as colour attributes r g b a; the result node is "Result".
 *
 * Scenario notation ('#' starts a comment):
 *   reply <op> [<id>=<value> ...]     answer to request <op> whose Param node holds these values (e.g. 567 520=Start,
 *     <nodes>                         563 326=1 126=2); several replies with the same key are used in turn, the last
 *   [after                            stays. The nodes become the children of the result node; "after" gives the
 *     <nodes>]...                     answer sent once the client has replied to a dialog (630) asked in <nodes>; each
 *                                     further "after" answers the client's next reply (a dialog asked in turn).
 *   end
 *   raw <op> "text"                   answers <op> with the server's plain error message instead.
 *   picture <name> <file>             answers a GET of cgiSite?dyn=GETPICTURE&...&Param3="<name>" with the file.
 *   auth <user> <password>            every request needs HTTP Basic authentication.
 *   redirect <op>                     answers the first request <op> with 302 to this server's path /moved/...
 * A node is  <id> <type> <value>  or  <id> { <nodes and values> }; an attribute is written @<id>. Types: i8 i16 i32
 * u8 u16 u32 f32 f64 i64 u64 bool str blob (a file path, relative to the scenario, or a node in braces that is sent as
 * a binary message of its own: blob { 946 { ... } }). $session is the session id this
 * server hands out, counting up from 1. The answer's operation id is 668, which the client accepts for every request.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import ralrirex.CIOID;

public class CStandInServer implements HttpHandler
{
    private static final String HEADER = "ARCPLANBINFORMAT:5.0.0\0";
    private static final String[] TYPES = { "", "i8", "i16", "i32", "u8", "u16", "u32", "f32", "f64", "i64", "u64", "blob", "str", "bool" };

    /** One node of a message: element or attribute, with its values and children in order. */
    public static class CNode
    {
        public int m_id;
        public boolean m_attribute;
        public final List<Object> m_items = new ArrayList<Object>();

        public CNode(int i_id, boolean i_attribute)
        {
            m_id = i_id;
            m_attribute = i_attribute;
        }

        /** The first child element or attribute with this id, searched depth first; null if there is none. */
        public CNode Find(int i_id)
        {
            for (Object item : m_items)
            {
                if (item instanceof CNode)
                {
                    CNode node = (CNode) item;
                    CNode found = node.m_id == i_id ? node : node.Find(i_id);
                    if (found != null)
                    {
                        return found;
                    }
                }
            }
            return null;
        }

        public CNode FirstElement()
        {
            for (Object item : m_items)
            {
                if (item instanceof CNode && !((CNode) item).m_attribute)
                {
                    return (CNode) item;
                }
            }
            return null;
        }

        /** The first value of this node (a CValue's content), or null. */
        public Object Value()
        {
            for (Object item : m_items)
            {
                if (item instanceof CValue)
                {
                    return ((CValue) item).m_value;
                }
            }
            return null;
        }

        public void Print(StringBuilder i_out, String i_indent)
        {
            i_out.append(i_indent).append(m_attribute ? "@" : "").append(m_id);
            List<CNode> children = new ArrayList<CNode>();
            for (Object item : m_items)
            {
                if (item instanceof CValue)
                {
                    i_out.append(' ').append(item);
                }
                else
                {
                    children.add((CNode) item);
                }
            }
            i_out.append('\n');
            for (CNode child : children)
            {
                child.Print(i_out, i_indent + "  ");
            }
        }

        @Override
        public String toString()
        {
            StringBuilder out = new StringBuilder();
            Print(out, "");
            return out.toString();
        }
    }

    /** One typed value. */
    public static class CValue
    {
        public int m_type;
        public Object m_value;

        public CValue(int i_type, Object i_value)
        {
            m_type = i_type;
            m_value = i_value;
        }

        @Override
        public String toString()
        {
            if (m_value instanceof byte[])
            {
                return TYPES[m_type] + " " + ((byte[]) m_value).length + " bytes";
            }
            return TYPES[m_type] + " " + (m_value instanceof String ? "\"" + m_value + "\"" : String.valueOf(m_value));
        }
    }

    /** One scenario reply. */
    private static class CReply
    {
        Map<Integer, String> m_match = new HashMap<Integer, String>();
        List<Object> m_nodes = new ArrayList<Object>();
        List<List<Object>> m_afters = new ArrayList<List<Object>>();
        String m_raw;
    }

    private final Map<Integer, LinkedList<CReply>> m_replies = new HashMap<Integer, LinkedList<CReply>>();
    private final Map<Integer, LinkedList<List<Object>>> m_pendingDialogs = new HashMap<Integer, LinkedList<List<Object>>>();
    private final Set<Integer> m_redirects = new HashSet<Integer>();
    private final List<CNode> m_requests = Collections.synchronizedList(new ArrayList<CNode>());
    private final AtomicInteger m_nextSession = new AtomicInteger(1);
    private final ThreadLocal<Integer> m_session = new ThreadLocal<Integer>();
    private final PrintStream m_log;
    private String m_auth;
    private File m_folder;
    private HttpServer m_server;
    private final Map<String, String> m_pictures = new HashMap<String, String>();

    public CStandInServer(File i_scenario, PrintStream i_log) throws IOException
    {
        m_log = i_log;
        m_folder = i_scenario.getAbsoluteFile().getParentFile();
        ReadScenario(new String(Files.readAllBytes(i_scenario.toPath()), StandardCharsets.UTF_8));
    }

    public int Start(int i_port) throws IOException
    {
        m_server = HttpServer.create(new InetSocketAddress("127.0.0.1", i_port), 0);
        m_server.createContext("/", this);
        m_server.setExecutor(Executors.newCachedThreadPool());
        m_server.start();
        return m_server.getAddress().getPort();
    }

    public void Stop()
    {
        m_server.stop(0);
    }

    /** Every request decoded so far, in the order they arrived. */
    public List<CNode> GetRequests()
    {
        return m_requests;
    }

    // scenario

    private void ReadScenario(String i_text)
    {
        List<String> tokens = new ArrayList<String>();
        for (String line : i_text.split("\n"))
        {
            Matcher matcher = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"|([{}])|([^\\s{}\"]+)").matcher(line.replaceFirst("^\\s*#.*", ""));
            while (matcher.find())
            {
                tokens.add(matcher.group(1) != null ? "\"" + matcher.group(1).replace("\\\"", "\"") : matcher.group().trim());
            }
            tokens.add("\n");
        }
        int[] pos = { 0 };
        while (pos[0] < tokens.size())
        {
            String word = tokens.get(pos[0]++);
            if (word.equals("\n"))
            {
                continue;
            }
            if (word.equals("picture"))
            {
                m_pictures.put(tokens.get(pos[0]++), tokens.get(pos[0]++));
                continue;
            }
            if (word.equals("auth"))
            {
                m_auth = Base64.getEncoder().encodeToString((tokens.get(pos[0]++) + ":" + tokens.get(pos[0]++)).getBytes(StandardCharsets.UTF_8));
                continue;
            }
            if (word.equals("redirect"))
            {
                m_redirects.add(Integer.valueOf(tokens.get(pos[0]++)));
                continue;
            }
            CReply reply = new CReply();
            int op = Integer.parseInt(tokens.get(pos[0]++));
            if (word.equals("raw"))
            {
                reply.m_raw = tokens.get(pos[0]++).substring(1);
            }
            else if (word.equals("reply"))
            {
                while (!tokens.get(pos[0]).equals("\n"))
                {
                    String[] match = tokens.get(pos[0]++).split("=", 2);
                    reply.m_match.put(Integer.valueOf(match[0]), match[1].startsWith("\"") ? match[1].substring(1) : match[1]);
                }
                List<Object> target = reply.m_nodes;
                while (true)
                {
                    String next = tokens.get(pos[0]);
                    if (next.equals("\n"))
                    {
                        pos[0]++;
                    }
                    else if (next.equals("end"))
                    {
                        pos[0]++;
                        break;
                    }
                    else if (next.equals("after"))
                    {
                        pos[0]++;
                        target = new ArrayList<Object>();
                        reply.m_afters.add(target);
                    }
                    else
                    {
                        target.add(ParseItem(tokens, pos));
                    }
                }
            }
            else
            {
                throw new IllegalArgumentException("unknown scenario word " + word);
            }
            m_replies.computeIfAbsent(op, k -> new LinkedList<CReply>()).add(reply);
        }
    }

    private Object ParseItem(List<String> i_tokens, int[] i_pos)
    {
        String word = NextToken(i_tokens, i_pos);
        int type = java.util.Arrays.asList(TYPES).indexOf(word);
        if (type == 11 && NextTokenIs(i_tokens, i_pos, "{"))
        {
            i_pos[0]++;
            CValue blob = new CValue(type, ParseItem(i_tokens, i_pos));
            NextToken(i_tokens, i_pos);
            return blob;
        }
        if (type > 0)
        {
            return new CValue(type, NextToken(i_tokens, i_pos));
        }
        boolean attribute = word.startsWith("@");
        CNode node = new CNode(Integer.parseInt(attribute ? word.substring(1) : word), attribute);
        if (NextTokenIs(i_tokens, i_pos, "{"))
        {
            i_pos[0]++;
            while (!NextTokenIs(i_tokens, i_pos, "}"))
            {
                node.m_items.add(ParseItem(i_tokens, i_pos));
            }
            i_pos[0]++;
        }
        else
        {
            node.m_items.add(ParseItem(i_tokens, i_pos));
        }
        return node;
    }

    private static boolean NextTokenIs(List<String> i_tokens, int[] i_pos, String i_token)
    {
        while (i_tokens.get(i_pos[0]).equals("\n"))
        {
            i_pos[0]++;
        }
        return i_tokens.get(i_pos[0]).equals(i_token);
    }

    private static String NextToken(List<String> i_tokens, int[] i_pos)
    {
        NextTokenIs(i_tokens, i_pos, "");
        return i_tokens.get(i_pos[0]++);
    }

    // HTTP

    @Override
    public void handle(HttpExchange i_exchange) throws IOException
    {
        byte[] answer;
        try
        {
            if (m_auth != null && !("Basic " + m_auth).equals(i_exchange.getRequestHeaders().getFirst("Authorization")))
            {
                i_exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"Arc\"");
                i_exchange.sendResponseHeaders(401, -1);
                return;
            }
            if (String.valueOf(i_exchange.getRequestURI().getRawQuery()).startsWith("dyn=GETPICTURE"))
            {
                SendPicture(i_exchange);
                return;
            }
            if (!i_exchange.getRequestMethod().equals("POST"))
            {
                i_exchange.sendResponseHeaders(404, -1);
                return;
            }
            answer = Answer(i_exchange.getRequestBody().readAllBytes(), String.valueOf(i_exchange.getRequestHeaders().getFirst("Content-Type")).startsWith("text/xml"));
            if (answer == null)
            {
                i_exchange.getResponseHeaders().add("Location", "http://" + i_exchange.getRequestHeaders().getFirst("Host") + "/moved" + i_exchange.getRequestURI());
                i_exchange.sendResponseHeaders(302, -1);
                return;
            }
        }
        catch (RuntimeException e)
        {
            e.printStackTrace(m_log);
            i_exchange.sendResponseHeaders(500, -1);
            return;
        }
        finally
        {
            i_exchange.getRequestBody().close();
        }
        i_exchange.getResponseHeaders().add("Content-Type", answer[0] == '<' ? "text/xml" : "application/octet-stream; MSBFirst");
        i_exchange.sendResponseHeaders(200, answer.length);
        OutputStream out = i_exchange.getResponseBody();
        out.write(answer);
        out.close();
    }

    /** Answers a picture by reference (Param3 is its quoted name) with the file the scenario gives for it. */
    private void SendPicture(HttpExchange i_exchange) throws IOException
    {
        Matcher name = Pattern.compile("Param3=\"([^\"]*)\"").matcher(URLDecoder.decode(i_exchange.getRequestURI().getRawQuery(), StandardCharsets.UTF_8));
        String file = name.find() ? m_pictures.get(name.group(1)) : null;
        m_log.println("picture " + i_exchange.getRequestURI() + ": " + file);
        if (file == null)
        {
            i_exchange.sendResponseHeaders(404, -1);
            return;
        }
        byte[] picture = Files.readAllBytes(new File(m_folder, file).toPath());
        i_exchange.getResponseHeaders().add("Content-Type", "image/" + file.substring(file.lastIndexOf('.') + 1));
        i_exchange.sendResponseHeaders(200, picture.length);
        OutputStream out = i_exchange.getResponseBody();
        out.write(picture);
        out.close();
    }

    /** Decodes one request, prints it, and builds the answer the scenario gives for it (null: redirect it). */
    public byte[] Answer(byte[] i_body, boolean i_xml) throws IOException
    {
        CNode request = i_xml ? DecodeXml(i_body) : Decode(i_body);
        m_requests.add(request);
        m_log.print("request:\n" + request);
        m_log.flush();
        CNode op = request.m_id == 735 ? request.Find(736).FirstElement() : request;
        CNode param = op.FirstElement();
        CReply reply;
        List<Object> nodes;
        synchronized (this)
        {
            if (m_redirects.remove(op.m_id))
            {
                m_log.println("redirected " + op.m_id);
                return null;
            }
            if (param != null && param.Find(664) != null && m_pendingDialogs.containsKey(op.m_id))
            {
                reply = null;
                nodes = m_pendingDialogs.get(op.m_id).removeFirst();
                if (m_pendingDialogs.get(op.m_id).isEmpty())
                {
                    m_pendingDialogs.remove(op.m_id);
                }
            }
            else
            {
                reply = FindReply(op.m_id, param);
                nodes = reply == null ? new ArrayList<Object>() : reply.m_nodes;
                if (reply != null && !reply.m_afters.isEmpty())
                {
                    m_pendingDialogs.put(op.m_id, new LinkedList<List<Object>>(reply.m_afters));
                }
            }
        }
        if (reply != null && reply.m_raw != null)
        {
            return RawMessage(reply.m_raw);
        }
        if (op.m_id == 231)
        {
            m_session.set(m_nextSession.getAndIncrement());
        }
        CNode result = new CNode(1, false);
        result.m_items.addAll(nodes);
        CNode answer = new CNode(668, false);
        answer.m_items.add(result);
        CNode body = new CNode(736, false);
        body.m_items.add(answer);
        CNode envelope = new CNode(735, false);
        envelope.m_items.add(body);
        if (i_xml)
        {
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            EncodeXml(envelope, xml);
            return xml.toString().getBytes(StandardCharsets.UTF_8);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(HEADER.getBytes(StandardCharsets.US_ASCII));
        Encode(envelope, new DataOutputStream(bytes));
        return bytes.toByteArray();
    }

    private CReply FindReply(int i_op, CNode i_param)
    {
        LinkedList<CReply> replies = m_replies.get(i_op);
        if (replies == null)
        {
            return null;
        }
        for (CReply reply : replies)
        {
            boolean matches = true;
            for (Map.Entry<Integer, String> match : reply.m_match.entrySet())
            {
                CNode field = i_param == null ? null : i_param.Find(match.getKey());
                matches &= field != null && match.getValue().equals(String.valueOf(field.Value()));
            }
            if (matches)
            {
                if (replies.indexOf(reply) != replies.lastIndexOf(reply) || CountSameKey(replies, reply) > 1)
                {
                    replies.remove(reply);
                }
                return reply;
            }
        }
        return null;
    }

    private static int CountSameKey(List<CReply> i_replies, CReply i_reply)
    {
        int count = 0;
        for (CReply reply : i_replies)
        {
            count += reply.m_match.equals(i_reply.m_match) ? 1 : 0;
        }
        return count;
    }

    /** The server's plain error message: byte 8 is 0xFF, byte 11 0xF6, then the UTF-16 text with its length. */
    private static byte[] RawMessage(String i_text)
    {
        ByteBuffer buffer = ByteBuffer.allocate(16 + 2 * (i_text.length() + 1));
        buffer.put(new byte[8]).putInt(0xFFFFFFF6).putInt(i_text.length() + 1);
        for (char c : i_text.toCharArray())
        {
            buffer.putChar(c);
        }
        return buffer.putChar((char) 0).array();
    }

    // binary form

    public static CNode Decode(byte[] i_body)
    {
        ByteBuffer buffer = ByteBuffer.wrap(i_body);
        byte[] header = new byte[HEADER.length()];
        buffer.get(header);
        if (!HEADER.equals(new String(header, StandardCharsets.US_ASCII)))
        {
            throw new IllegalArgumentException("not ARCPLANBINFORMAT:5.0.0");
        }
        return DecodeNode(buffer);
    }

    private static CNode DecodeNode(ByteBuffer i_buffer)
    {
        int kind = i_buffer.get() & 0xFF;
        CNode node = new CNode(i_buffer.getInt(), kind == 0x40);
        int end = i_buffer.getInt() + i_buffer.position();
        while (i_buffer.position() < end)
        {
            int type = i_buffer.get(i_buffer.position()) & 0xFF;
            if (type == 0x80 || type == 0x40)
            {
                node.m_items.add(DecodeNode(i_buffer));
                continue;
            }
            i_buffer.get();
            Object value;
            switch (type)
            {
                case 1: value = i_buffer.get(); break;
                case 2: value = i_buffer.getShort(); break;
                case 3: value = i_buffer.getInt(); break;
                case 4: value = i_buffer.get() & 0xFF; break;
                case 5: value = i_buffer.getShort() & 0xFFFF; break;
                case 6: value = "0x" + Integer.toHexString(i_buffer.getInt()); break;
                case 7: value = i_buffer.getFloat(); break;
                case 8: value = i_buffer.getDouble(); break;
                case 9: case 10: value = i_buffer.getLong(); break;
                case 11:
                    byte[] blob = new byte[(int) i_buffer.getLong()];
                    i_buffer.get(blob);
                    value = blob;
                    break;
                case 12:
                    int length = i_buffer.getInt();
                    StringBuilder text = new StringBuilder();
                    for (int i = 0; i < length; i++)
                    {
                        text.append(i_buffer.getChar());
                    }
                    value = length == 0 ? null : text.substring(0, length - 1);
                    break;
                case 13: value = i_buffer.get() != 0; break;
                default: throw new IllegalArgumentException("unknown value type " + type);
            }
            node.m_items.add(new CValue(type, value));
        }
        return node;
    }

    private void Encode(CNode i_node, DataOutputStream i_out) throws IOException
    {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(content);
        for (Object item : i_node.m_items)
        {
            if (item instanceof CNode)
            {
                Encode((CNode) item, out);
            }
            else
            {
                EncodeValue((CValue) item, out);
            }
        }
        i_out.writeByte(i_node.m_attribute ? 0x40 : 0x80);
        i_out.writeInt(i_node.m_id);
        i_out.writeInt(content.size());
        content.writeTo(i_out);
    }

    private void EncodeValue(CValue i_value, DataOutputStream i_out) throws IOException
    {
        String text = ValueText(i_value);
        i_out.writeByte(i_value.m_type);
        switch (i_value.m_type)
        {
            case 1: case 4: i_out.writeByte((int) ParseNumber(text)); break;
            case 2: case 5: i_out.writeShort((int) ParseNumber(text)); break;
            case 3: case 6: i_out.writeInt((int) ParseNumber(text)); break;
            case 7: i_out.writeFloat(Float.parseFloat(text)); break;
            case 8: i_out.writeDouble(Double.parseDouble(text)); break;
            case 9: case 10: i_out.writeLong(ParseNumber(text)); break;
            case 11:
                ByteArrayOutputStream message = new ByteArrayOutputStream();
                if (i_value.m_value instanceof CNode)
                {
                    message.write(HEADER.getBytes(StandardCharsets.US_ASCII));
                    Encode((CNode) i_value.m_value, new DataOutputStream(message));
                }
                byte[] blob = i_value.m_value instanceof CNode ? message.toByteArray() : Files.readAllBytes(new File(m_folder, text.startsWith("\"") ? text.substring(1) : text).toPath());
                i_out.writeLong(blob.length);
                i_out.write(blob);
                break;
            case 12:
                String string = text.startsWith("\"") ? text.substring(1) : text;
                i_out.writeInt(string.length() + 1);
                i_out.writeChars(string);
                i_out.writeChar(0);
                break;
            case 13: i_out.writeByte(Boolean.parseBoolean(text) ? 1 : 0); break;
            default: throw new IllegalArgumentException("unknown value type " + i_value.m_type);
        }
    }

    private String ValueText(CValue i_value)
    {
        String text = String.valueOf(i_value.m_value);
        if (text.equals("$session") && m_session.get() != null)
        {
            text = String.valueOf(m_session.get());
        }
        return text;
    }

    private static long ParseNumber(String i_text)
    {
        return i_text.startsWith("0x") ? Long.parseLong(i_text.substring(2), 16) : Long.parseLong(i_text);
    }

    // XML form

    public static CNode DecodeXml(byte[] i_body)
    {
        try
        {
            return DecodeXmlNode(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new java.io.ByteArrayInputStream(i_body)).getDocumentElement(), false);
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException("not XML: " + e);
        }
    }

    private static CNode DecodeXmlNode(Node i_node, boolean i_attribute)
    {
        CNode node = new CNode(CIOID.GetID(i_node.getNodeName().replaceFirst(".*:", "")), i_attribute);
        NamedNodeMap attributes = i_node.getAttributes();
        for (int i = 0; attributes != null && i < attributes.getLength(); i++)
        {
            if (!attributes.item(i).getNodeName().startsWith("xmlns"))
            {
                node.m_items.add(DecodeXmlNode(attributes.item(i), true));
            }
        }
        boolean elements = false;
        for (Node child = i_node.getFirstChild(); child != null; child = child.getNextSibling())
        {
            if (child instanceof Element)
            {
                node.m_items.add(DecodeXmlNode(child, false));
                elements = true;
            }
        }
        String text = i_attribute ? i_node.getNodeValue() : i_node.getTextContent();
        if (!elements && !text.isEmpty())
        {
            Matcher escape = Pattern.compile("\\|(\\||\\d\\d)").matcher(text);
            StringBuilder value = new StringBuilder();
            while (escape.find())
            {
                escape.appendReplacement(value, Matcher.quoteReplacement(escape.group(1).equals("|") ? "|" : String.valueOf((char) Integer.parseInt(escape.group(1)))));
            }
            node.m_items.add(new CValue(12, escape.appendTail(value).toString()));
        }
        return node;
    }

    private void EncodeXml(CNode i_node, StringBuilder i_out) throws IOException
    {
        String name = i_node.m_id == 1 ? "Result" : CIOID.GetString(i_node.m_id);
        if (name == null)
        {
            throw new IllegalArgumentException("no CIOID name for " + i_node.m_id);
        }
        StringBuilder content = new StringBuilder();
        i_out.append('<').append(name);
        for (Object item : i_node.m_items)
        {
            if (item instanceof CNode && ((CNode) item).m_attribute)
            {
                i_out.append(' ').append(CIOID.GetString(((CNode) item).m_id)).append("=\"").append(XmlText((CValue) ((CNode) item).m_items.get(0)).replace("\"", "&quot;")).append('"');
            }
            else if (item instanceof CNode)
            {
                EncodeXml((CNode) item, content);
            }
            else
            {
                CValue value = (CValue) item;
                if (value.m_type == 6)
                {
                    long colour = ParseNumber(ValueText(value));
                    i_out.append(" r=\"").append(colour >> 16 & 0xFF).append("\" g=\"").append(colour >> 8 & 0xFF).append("\" b=\"").append(colour & 0xFF).append("\" a=\"").append(colour >> 24 & 0xFF).append('"');
                }
                content.append(XmlText(value));
            }
        }
        i_out.append('>').append(content).append("</").append(name).append('>');
    }

    private String XmlText(CValue i_value) throws IOException
    {
        String text = ValueText(i_value);
        switch (i_value.m_type)
        {
            case 7: case 8: case 13: return text;
            case 11: return Base64.getEncoder().encodeToString(Files.readAllBytes(new File(m_folder, text.startsWith("\"") ? text.substring(1) : text).toPath()));
            case 12:
                Matcher special = Pattern.compile("[&<>\\x01-\\x08\\x0B\\x0C\\x0E-\\x1F]").matcher((text.startsWith("\"") ? text.substring(1) : text).replace("|", "||"));
                StringBuilder escaped = new StringBuilder();
                while (special.find())
                {
                    special.appendReplacement(escaped, String.format("|%02d", (int) special.group().charAt(0)));
                }
                return special.appendTail(escaped).toString();
            default: return String.valueOf(ParseNumber(text));
        }
    }

    /** Start: CStandInServer <port> <scenario file> */
    public static void main(String[] i_args) throws IOException
    {
        CStandInServer server = new CStandInServer(new File(i_args[1]), System.out);
        int port = server.Start(Integer.parseInt(i_args[0]));
        System.out.println("stand-in server on http://127.0.0.1:" + port + "/ with " + i_args[1]);
    }
}
