package ralrirex;

/**
 * An abstract base class for types we use to implement DynaRequests
 */
public abstract class CIORequest implements _IRequest {
	
	public CIORequest(int id, boolean isDirect, boolean shouldWait, CClientApplet app) {
		this.id = id;
		// The parameter and response IDs are looked up by name: for an id whose string is "Foo",
		// idParam is the ID of "FooParam" and responseID that of "FooResponse".
		this.idParam = CIOID.GetID(CIOID.GetString(id) + "Param");
		this.responseID = CIOID.GetID(CIOID.GetString(id) + "Response");
		SetIsDirect(isDirect);
		SetShouldWait(shouldWait);
		SetApp(app);
	}
	
	public CClientApplet GetApp() {
		return app;
	}

	public void SetApp(CClientApplet app) {
		this.app = app;
	}
	
	/**
	 * @return unique request id
	 */
	public /*virtual*/ int GetID() {
		return id;
	}

	/**
	 * @return true for requests that wait for a reply from the server
	 */
	public /*virtual*/ boolean WaitForReplies() {
		return true;
	}

	/**
	 * @return true for requests that need to be synchronized with other requests
	 */
	public /*virtual*/ boolean GetNeedsSynchronization() {
		return true;
	}
	
	/**
	 * @return a result object (only used if the object is used as a parameter in a GenericRequest)
	 */
	public /*virtual*/ Object GetResult() {
		return null;
	}
	
	/**
	 * Writes the request by calling WriteDynaRequest of the derived request class.
	 */
	public /*virtual*/ void Write(CIOSerializer _rIO) {
		WriteDynaRequest(_rIO);
	}
	
	/**
	 * Parses the response by calling ParseDynaRequestResponse of the derived request class.
	 */ 
	public /*virtual*/ void ParseResponse(CIODeSerializer _rIO) {
		ParseDynaRequestResponse(_rIO);
	}
	
	/**
	 *  Open both the operation and the operationParam  node for writing and attach ID's
	 */ 
	protected void WriteEntryNodes(/*ref*/CIOSerializer _rIO) {
		// The operation node must be created before operationParam; CloseEntryNodes relies on this
		// order.
		operation = _rIO.CreateElement(id);
		operationParam = _rIO.CreateElement(idParam);
	}
	
    /**
	 *  Close both the operation and the operationParam node for writing.
	 */ 
	protected void CloseEntryNodes(/*ref*/CIOSerializer _rIO) {
		// Closes in reverse order of creation, since the serializer only closes the node on top of
		// its stack and throws otherwise.
		if (operationParam != null)
			_rIO.CloseNode(operationParam);
		if (operation != null) 
			_rIO.CloseNode(operation);
	}
	
	/**
	 * Writes sessionToken and sessionID to the operationParam node
	 */
	protected void WriteSessionInformation() throws CIOException {
		// Needs WriteEntryNodes to have run first, so that operationParam is set, and a non-null
		// app.
		CIORequestTools.WriteSessionInformation(/*ref*/this.operationParam, app.GetSessionID(), app.GetSessionToken());
	}
	
	/** 
	 * @return Request informations of DynaRequests as string
	 */
	public /*virtual*/ String GetRequestInfos() {
		return "";
	}

	/**
	 * Opens responseOperation for reading and moves resultNode to the return value of the operation
	 */
	protected CIOReadNode TraverseToResultNode(/*ref*/CIODeSerializer  _rIO) {
		// With a null deserializer or an invalid node, resultNode is returned unchanged.
		if (_rIO != null) {
			responseOperation = _rIO.GetNode();
			if (responseOperation.IsValid()) {
				int answerID = responseOperation.Open();
				// Besides responseID, any ID accepted by IsUserInformationResponse passes.
				if ((answerID != responseID) && !IsUserInformationResponse(answerID)) {
					// The node is closed before throwing so it is not left open.
					responseOperation.Close();
					throw new CIOException("wrong answer in DynaRequestResponse. Current ResponseID=" + answerID);
				}
				resultNode = responseOperation.GetSubNodeByID(1, -1);
			}
		}
		return resultNode;
	}
	
	/**
	 * Close responseOperation node if it is not null
	 */
	protected void CloseResponseNode() {
		if (responseOperation != null)
			responseOperation.Close();
	}
	
	/**
	 * @return if the request was sent directly (without any checkings) to the server
	 */	 
	public /*virtual*/ boolean GetIsDirect() {
		return isdirect;
	}

	public void SetIsDirect(boolean val) {
		isdirect = val;
	}

	/**
	 * @return If the next request should wait for the response of this one
	 */
	public /*virtual*/ boolean GetShouldWait() {
		return doWait;
	}

	public void SetShouldWait(boolean val) {
		doWait = val;
	}


	/**
	 * @return if during writing/reading of this request the status bar should change
	 */
	public /*virtual*/ boolean ShouldChangeStatusBar() {
		return true;
	}

	
	public abstract void WriteDynaRequest(CIOSerializer _rIO) throws CIOException;

	public abstract void ParseDynaRequestResponse(CIODeSerializer _rIO) throws CIOException;

	
	/**
	 * @return true if answerId might be an ok response which does not need to be checked
	 */
	protected /*virtual*/ boolean IsUserInformationResponse(int answerID) {
		switch (answerID)
		{
			// Subclasses may override this to accept further IDs.
			case 668:
			case 674:
				return true;

		}
		return false;
	}

	/**
	 * @return Get the sessionID String (saved within the applet class) or an empty String
	 */
	protected /*virtual*/ String GetSessionIDString () 
	{
		return (app != null) ? app.GetSessionID() : "";
	}

	
	// constructor values
	private int id = -1;
	private int idParam = -1;
	private int responseID = -1;
	boolean isdirect = false;
	boolean doWait = false;


	// parameters
	private CClientApplet app;

	// operation nodes
	/** operation node */
	protected CIOWriteNode operation = null;
	/** operationParam node */
	protected CIOWriteNode operationParam = null;

	/** Is filled with the response reader node. */
	CIOReadNode responseOperation = null;
	
	/** is filled with the correct result node from the response reader */
	protected CIOReadNode resultNode = null;

}
