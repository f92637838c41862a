/*
 * Represents one open node of a CIOWriter output. The constructor opens the node on the writer at
 * once, and Close ends it. Each Insert method writes a complete child node holding one value,
 * calling OpenNode, one typed Write and CloseNode in that order. The writer gets no reference to
 * this object, so nesting follows only the order of calls on the writer.
 */
package ralrirex;

/**
 * node that is written through a CIOWriter; opened on construction, closed by Close(int)
 */
public class CIOWriteNode extends CIONode
{
   public CIOWriteNode(CIOWriter writer, int nodeID, int nodeType) throws CIOException
   {
      m_pWriter = writer;
      m_nID = nodeID;
      m_nodeType = nodeType;
      m_pWriter.OpenNode(nodeID, nodeType);
      // Set only after OpenNode has returned; if OpenNode throws, the constructor fails and no
      // node object exists.
      m_bNodeOpen = true;
   }

   public void Close(int saveAction) throws CIOException
   {
      // A second Close does nothing, so CloseNode is called at most once per node.
      if (!m_bNodeOpen)
      {
         return;
      }
      m_pWriter.CloseNode();
      m_bNodeOpen = false;
   }

   public void InsertInt(int nodeID, int nodeType, int value) throws CIOException
   {
      m_pWriter.OpenNode(nodeID, nodeType);
      m_pWriter.WriteInt(value);
      m_pWriter.CloseNode();
   }

   public void InsertString(int nodeID, int nodeType, String value) throws CIOException
   {
      m_pWriter.OpenNode(nodeID, nodeType);
      m_pWriter.WriteString(value);
      m_pWriter.CloseNode();
   }

   public void InsertBool(int nodeID, int nodeType, boolean value) throws CIOException
   {
      m_pWriter.OpenNode(nodeID, nodeType);
      m_pWriter.WriteBool(value);
      m_pWriter.CloseNode();
   }

   public void InsertDouble(int nodeID, int nodeType, double value) throws CIOException
   {
      m_pWriter.OpenNode(nodeID, nodeType);
      m_pWriter.WriteDouble(value);
      m_pWriter.CloseNode();
   }

   /**
    * The int length widens to the long that WriteBlob takes.
    */
   public void InsertBlob(int nodeID, int nodeType, byte[] data, int length) throws CIOException
   {
      m_pWriter.OpenNode(nodeID, nodeType);
      m_pWriter.WriteBlob(data, length);
      m_pWriter.CloseNode();
   }
}
