/*
 * Base for replies to the request the processor handled last. The constructor records that
 * request's ID, and the ID whose name is that request's name plus "Param". Write delegates to the
 * subclass. A subclass first calls OpenUserInformationNodesAndWriteCommonData, then adds its
 * values to m_ReplyNode, then calls CloseUserInformationNodes. Parsing a response always throws.
 */
package ralrirex;

import ixleTo.util.CStringTools;

public abstract class CUserInformationReply implements _IRequest
{
  public CUserInformationReply( int operationID, IIRequestProcessor iprocessor, CClientApplet app )
  {
    this              .operationID      = operationID;
    this              .app              = app;
    // The processor must already hold a last request, since its ID is read here without a null
    // check.
    this              .oldRequest       = iprocessor .GetLastRequest().GetID();
    // The param ID comes from the request's name: a request named X gives the ID registered for
    // "XParam".
    this              .oldRequestParam  = CIOID.GetID( CIOID.GetString( this.oldRequest ) + "Param" );
  }


  public void Write( CIOSerializer oStream ) throws CIOException
  {
    WriteUserInformationReply( oStream );
  }


  public void ParseResponse( CIODeSerializer oStream ) throws CIOException
  {
    // Replies expect no response, so being asked to parse one is an error.
    throw new CIOException( "tried to Deserialize response to UserInformationReply with UserInformationReply Object!" );
  }


  protected abstract void WriteUserInformationReply( CIOSerializer oStream ) throws CIOException;


  public int    GetID               ()  { return operationID; }
  public boolean GetIsDirect                ()  { return false; }
  public boolean GetShouldWait              ()  { return false; }
  public boolean ShouldChangeStatusBar        ()  { return true; }
  public boolean WaitForReplies             ()  { return false; }
  public boolean GetNeedsSynchronization    ()  { return true; }


  protected void OpenUserInformationNodesAndWriteCommonData( CIOSerializer oStream ) throws CIOException
  {
    m_oldOperationTag = oStream.CreateElement( oldRequest );
    m_oldOperationParamTag = oStream.CreateElement( oldRequestParam );
    CIORequestTools.WriteSessionToken( m_oldOperationParamTag, app.GetSessionToken() );
    m_UserInformationTag = oStream.CreateElement( 664 );
    // The session ID string is parsed as an int, so a non-numeric ID makes this throw
    // NumberFormatException.
    m_UserInformationTag.InsertInt(411, 1, Integer.parseInt(app.GetSessionID()) );

    // The reply element is opened last, inside the others, so subclass values land innermost.
    m_ReplyNode = oStream.CreateElement( operationID );
  }


  protected void CloseUserInformationNodes( CIOSerializer oStream ) throws CIOException
  {
    // Nodes close innermost first, the reverse of the opening order; any node still null is
    // skipped.
    if(m_ReplyNode           != null)   oStream.CloseNode( m_ReplyNode        );
    if(m_UserInformationTag     != null)   oStream.CloseNode( m_UserInformationTag  );
    if(m_oldOperationParamTag != null)   oStream.CloseNode( m_oldOperationParamTag );
    if(m_oldOperationTag      != null)   oStream.CloseNode( m_oldOperationTag   );
  }


  protected CClientApplet app               = null ;
  /**
   * Stays null until OpenUserInformationNodesAndWriteCommonData runs; subclasses write their
   * values into it.
   */
  protected CIOWriteNode  m_ReplyNode       = null ;

    @Override
    public String GetRequestInfos()
    {
        return CStringTools.Format("UserInformationReply(SessionID={};type={};", app.GetSessionID(), this.getClass().toString());
    }


  private int   operationID               = -1   ;
  private int   oldRequest                = -1   ;
  private int   oldRequestParam           = -1   ;
  private CIOWriteNode  m_oldOperationTag       = null   ;
  private CIOWriteNode  m_oldOperationParamTag  = null   ;
  private CIOWriteNode  m_UserInformationTag       = null   ;
}
