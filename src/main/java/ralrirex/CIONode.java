/*
 * Base node state shared by readers and writers: ID, node type, open flag and the attached reader
 * or writer. A node counts as valid unless all five fields match the shared emptyNode, which holds
 * the defaults set by Init.
 */
package ralrirex;

public class CIONode
{
   public CIONode()
   {
      Init();
   }

   public class CSaveActionType
   {
      public final static int SaveOnClose = 1;
      public final static int NoSave = 2;
   }

   public void Close(CSaveActionType eAction)
   {
   }

   public boolean IsValid()
   {
      return !this.equals(emptyNode);
   }

   protected void Init()
   {
      m_pReader = null;
      m_pWriter = null;
      m_nodeType = CIONodeType.Element;
      m_nID = -1;
      m_bNodeOpen = false;
   }

   //operator ==
   public boolean equals(CIONode aIONode)
   {
      return (m_nID == aIONode.m_nID &&
              m_bNodeOpen == aIONode.m_bNodeOpen &&
              m_nodeType == aIONode.m_nodeType &&
              m_pWriter == aIONode.m_pWriter &&
              m_pReader == aIONode.m_pReader);
   }

   public class CIONodeType
   {
      public final static int Element = 1;
      public final static int Attribute = 2;
   }

   protected int m_nID;
   protected boolean m_bNodeOpen;
   protected int m_nodeType;
   protected CIOWriter m_pWriter;
   protected CIOReader m_pReader;
   static public CIONode emptyNode = new CIONode();
}
