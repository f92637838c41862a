/*
 * Request contract: Write serializes it, ParseResponse reads the reply, and getters expose an id,
 * info text and flags.
 */
package ralrirex;

public interface _IRequest
{
  void Write(CIOSerializer i_Dest);

  void ParseResponse( CIODeSerializer i_Response );

  int GetID();

  boolean GetIsDirect();

  boolean GetShouldWait();

  boolean ShouldChangeStatusBar();

  boolean WaitForReplies();

  boolean GetNeedsSynchronization();
  String  GetRequestInfos();
}
