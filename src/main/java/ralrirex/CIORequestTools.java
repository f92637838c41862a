/*
 * Writes session data into a request's parameter node: the session ID as an integer under ID 411,
 * then the token under ID 700.
 */
package ralrirex;

import ixleTo.util.CStringTools;

class CIORequestTools {

	  public static void WriteSessionInformation(/*ref*/CIOWriteNode operationParam, String strSessionID, String strSessionToken)
	  {
	    // Integer.parseInt throws NumberFormatException for a null or non-numeric session ID.
	    operationParam.InsertInt(411, 1, Integer.parseInt(strSessionID));
	    WriteSessionToken(/*ref*/operationParam, strSessionToken);
	  }

	  public static void WriteSessionToken(/*ref*/CIOWriteNode operationParam, String strSessionToken)
	  {
	    // Null or empty tokens are skipped.
	    if (!CStringTools.IsNullOrEmpty(strSessionToken))
	      operationParam.InsertString(700, 1, strSessionToken);
	  }
}
