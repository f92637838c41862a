/*
 * Walks serialized data read by a CIOReader, handing out nodes in order and requiring them back in
 * reverse order. GetNode and ReleaseNode share a stack of open nodes, so a node can be released
 * only while it is the innermost one.
 */
package ralrirex;

public class CIODeSerializer
{
   public CIODeSerializer(CIOReader pReader) throws CIOException
   {
      m_pReader = pReader;
      m_ioNodes = new CIOReadNodeStack();
      if (m_pReader != null)
         m_pReader.Open();
   }

   public CIOReadNode GetNode() throws CIOException
   {
      CIOReadNode node;
      int nID = m_pReader.GetCurrentNodeID();

      // An ID of -2 means no node is available; null is returned and nothing is pushed.
      if (nID == -2)
      {
         return null;
      }
      node = new CIOReadNode(m_pReader, nID);

      m_ioNodes.Push(node);

      return node;
   }

   public void ReleaseNode(CIOReadNode pNode) throws CIOException
   {
      if (m_ioNodes.size() == 0)
         throw new CIOException();
      else
      {
         CIOReadNode pNode2 = m_ioNodes.Peek();
         if (pNode2 != pNode)
            throw new CIOException();

         m_ioNodes.Pop();
         pNode2.Close();
      }
   }

   public CIOReader GetReader()
   {
      return m_pReader;
   }

   protected CIOReader m_pReader;
   protected CIOReadNodeStack m_ioNodes;
}
