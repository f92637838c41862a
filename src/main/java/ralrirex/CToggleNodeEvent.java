/*
 * Builds a request that toggles a tree node. WriteEventRequest wraps its own parameters between
 * the common open step and the close step: the row alone for a plain tree, or row, dimension and
 * level for a multi-hierarchy tree.
 */
package ralrirex;

/*-------------------------------------------------------------------*
 | CToggleNodeEvent 
 *-------------------------------------------------------------------*/
public class CToggleNodeEvent extends CIOEventRequest
{
    public CToggleNodeEvent(String sessionID, String docName, int objectID, 
                            boolean isDirect, int eventID, int row, int dimension, 
                            int level, boolean isMultiHier, CClientApplet applet)
  {
    super(sessionID, docName, objectID, eventID, isDirect, applet);
    m_level = level;
    m_row = row;
    m_dimi = dimension; 
    m_isMultiHier = isMultiHier;    
  }

/*-------------------------------------------------------------------*
 | CToggleNodeEvent.WriteEventRequest
 |
 |   write event data and generate node tree
 *-------------------------------------------------------------------*/
  public void WriteEventRequest(CIOSerializer destSerializer) throws CIOException
  { 
    OpenSendEventNodesAndWriteCommonData(destSerializer);
    // For a multi-hierarchy tree the row, dimension and level are inserted as ints, followed by
    // the constant 42 twice; otherwise only the row is sent, as its decimal string.
    if (m_isMultiHier)
    {
      sendEventParamNode.InsertInt(384, 1, m_row);
      sendEventParamNode.InsertInt(101, 1, m_dimi);
      sendEventParamNode.InsertInt(277, 1, m_level);
      sendEventParamNode.InsertInt(277, 1, 42);
      sendEventParamNode.InsertInt(277, 1, 42);
      
    }
    else
      sendEventParamNode.InsertString(540, 
                                 1, (new Integer(m_row)).toString());
    CloseSendEventNodes(destSerializer);
  } 
  

  int m_row = 0;
  int m_dimi = 0;
  boolean m_isMultiHier = false;
  int m_level = 0;
}
