package ralrirex;

/**
 * Walks the element children (node type 1) of a parent node, optionally only those with a given
 * name. A null current node means the end.
 */
public class CXMLSubNodeIterator
{
    public class CIterateDirection
    {
        public static final byte IterateDown  = 1;
        public static final byte IterateUp    = 2;
    }

    private String               m_szNodeName   = null;


    private CIOXmlReadNode   m_pParentNode = null;
    private CIOXmlReadNode   m_pCurrentNode= null;

    /**
     * The parent stays null, so First(), IsBegin() and Last() would throw NullPointerException
     * here.
     */
    public CXMLSubNodeIterator(){
        m_pCurrentNode = null;
    }

    /**
     * No name filter is set, so every element child matches. With a null pNode the iterator is
     * simply at its end.
     */
    public CXMLSubNodeIterator(CIOXmlReadNode pNode)
    {
        m_pCurrentNode = null;

        if(pNode != null)
        {
            m_pCurrentNode = pNode.getFirstChild();

            // skip all child nodes that are no element nodes
            while(m_pCurrentNode != null && m_pCurrentNode.getNodeType() != 1 )
            {
                m_pCurrentNode = m_pCurrentNode.getNextSibling();
            }

            m_pParentNode = pNode;
        }
    }

    /**
     *
     *
     * @param pNode -
     * @param szNodeName -
     */
    public CXMLSubNodeIterator(CIOXmlReadNode pNode, String szNodeName)
    {
        m_pCurrentNode = null;

        if(szNodeName != null)
        {
            // Names are matched exactly and case-sensitively through compareTo.
            m_szNodeName = new String(szNodeName); // only if there is a name to search for.
        }

        m_pParentNode = pNode;
        // Unlike the one-argument constructor, a null pNode makes First() throw
        // NullPointerException here.
        m_pCurrentNode = First();
    }


    /**
     * Copy constructor
     *
     * @param iterator the data members of this iterator are copied.
     */
    public CXMLSubNodeIterator(CXMLSubNodeIterator iterator)
    {
        // The copy refers to the same nodes but moves its cursor independently of the original.
        m_pCurrentNode = null;

        if(iterator.m_szNodeName != null)
        {
            m_szNodeName = new String(iterator.m_szNodeName);
        }

        m_pCurrentNode = iterator.m_pCurrentNode;
        m_pParentNode = iterator.m_pParentNode;
    }

    /*###############################################################################################*/
    /*######                                                                                   ######*/
    /*######                                     Operations                                    ######*/
    /*######                                                                                   ######*/
    /*###############################################################################################*/

    /**
     * Checks if we are at the beginning of the nodes which satisfy the iteration pattern.

     * @return boolean
     */
    public boolean IsBegin()
    {
        // First() moves the cursor, so the position is saved and restored around the comparison.
        CIOXmlReadNode pCurrent = m_pCurrentNode;
        boolean bBegin = pCurrent == First();
        m_pCurrentNode = pCurrent;
        return bBegin;
    }


    /**
     * Checks if we are at the end of the nodes which satisfy the iteration pattern.

     * @return boolean
     */
    public boolean IsEnd()
    {
        return m_pCurrentNode == null;
    }

    /**
     * Positions the cursor on the first node which satisfies the iterate pattern.

     * @return CIOXmlReadNode
     */
    public CIOXmlReadNode First()
    {
        m_pCurrentNode = m_pParentNode.getFirstChild();

        while(m_pCurrentNode != null &&
                (
                m_pCurrentNode.getNodeType() != 1 ||
                (
                m_szNodeName != null &&
                m_pCurrentNode.getName().compareTo(m_szNodeName) != 0
                )
                )
            )
        {
            m_pCurrentNode = m_pCurrentNode.getNextSibling();
        }

        return m_pCurrentNode;
    }

    /**
     * Use this method to access the last node which satisfies the iterate pattern.
     *
     * @return CIOXmlReadNode - the last element which satisfies the iterator criteria or null if the last element is not found.
     */
    public CIOXmlReadNode Last()
    {
        // Starts from the current position, not from the first node. If already at the end, it
        // returns null and stays at the end.
        CIOXmlReadNode pLastValid = m_pCurrentNode;

        while(!IsEnd())
        {
            pLastValid = m_pCurrentNode;
            Next();
        }

        m_pCurrentNode = pLastValid;

        return m_pCurrentNode;
    }

    /**
     * By using this method the user can ask for the previous/next node, depending on
     * the value of the parameter the iteration traverses down or up respectively.

     * @param eDirection
     * @return CIOXmlReadNode
     */
    public CIOXmlReadNode Iterate(byte eDirection)
    {
        // Once at the end the cursor stays there, so Previous() cannot step back from the end.
        if(m_pCurrentNode != null)
        {
            // IterateUp moves to the next sibling. Any other value moves to the previous sibling.
            m_pCurrentNode = (eDirection == CIterateDirection.IterateUp) ?
                    m_pCurrentNode.getNextSibling() :
                    m_pCurrentNode.getPreviousSibling();

            while(m_pCurrentNode != null &&
                    (
                    m_pCurrentNode.getNodeType() != 1 ||
                    (
                    m_szNodeName != null &&
                    m_pCurrentNode.getName().compareTo(m_szNodeName) != 0
                    )
                    )
                )
            {
                m_pCurrentNode = (eDirection == CIterateDirection.IterateUp) ?
                        m_pCurrentNode.getNextSibling() :
                        m_pCurrentNode.getPreviousSibling();
            }
        }

        return m_pCurrentNode;
    }

    /**
     * @return CIOXmlReadNode -  the next element satisfying the iterate pattern, or null if there is none.
     */
    public CIOXmlReadNode Next()
    {
        return Iterate(CIterateDirection.IterateUp);
    }

    /**
     * @return CIOXmlReadNode -  the previous element satisfying the iterate pattern, or null if there is none.
     */
    public CIOXmlReadNode Previous()
    {
        return Iterate(CIterateDirection.IterateDown);
    }

}
