package ralrirex;

import java.io.BufferedOutputStream;

/**
 * serializer writing nodes through a CIOWriter
 */
public class CIOSerializer {

  protected CIOWriter m_pWriter;
  protected CIOWriteNodeStack m_ioNodes;

  protected int m_SaveAction;

  public class CSerializerKind {
	public static final int SaveDocument = 1;
	public static final int SaveLibrary = 2;
	public static final int InternalResponse = 3;
  }

  
  /**
   *  Constructor
   */
  public CIOSerializer(CIOWriter _pWriter, int _eKind) throws CIOException {
	  // m_SaveAction is 1 (CSerializerKind.SaveDocument) and is passed to every node's Close.
	  m_SaveAction = 1;
	  m_ioNodes = new CIOWriteNodeStack();
	  m_pWriter = _pWriter;
	  // The writer is opened here; Close returns its stream.
	  m_pWriter.Open();
  }

  /**
   * creates an output node. From here on the element can be filled.
   */
  public CIOWriteNode CreateIONode(int _eNodeID, int _eNamespaceID) throws CIOException {
    CIOWriteNode pNewNode = new CIOWriteNode(m_pWriter, _eNodeID, _eNamespaceID);
    m_ioNodes.Push(pNewNode);
    return pNewNode;
  }

  /** create an element node */
  public CIOWriteNode CreateElement(int _eNodeID) throws CIOException {
    return CreateIONode(_eNodeID, 1);
  }

  /** create an attribute node */
  public CIOWriteNode CreateAttribute(int _eNodeID) throws CIOException {
    return CreateIONode(_eNodeID, 2);
  }

  /**
   * @param _ioNode The node that finishes now.
   * a node of output io */
  public void CloseNode(CIONode _ioNode) throws CIOException {
    // Nodes close strictly last-in, first-out. An empty stack or a node that is not on top throws
    // and leaves the stack unchanged.
    if(m_ioNodes.size() == 0) {
	  throw new CIOException();
    }
	
    CIOWriteNode pNode = m_ioNodes.Peek();
    if(pNode != _ioNode) {
      throw new CIOException();
    }
    
    m_ioNodes.Pop();
	// The node is popped before it is closed.
	pNode.Close(m_SaveAction);
  }
  
  /**
   * Closes the serializer and returns the internal ostream.
   */
  public BufferedOutputStream Close() throws CIOException {
  	return m_pWriter.Close();
  }

}
