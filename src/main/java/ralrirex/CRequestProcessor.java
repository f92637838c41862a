/*
 * Sends client requests to a server over HTTP and routes each response back to the request that
 * produced it. Event and dynamic requests enter through ProcessEventOrDynaRequest, go through
 * SendRequest and SendRequestImpl, which serialize, post with retries and redirects, and screen
 * the reply for CGI messages, user-information requests and wait-for-server notices; surviving
 * bytes are deserialized and parsed on the thread the application chooses. A user-information
 * request can leave the sending thread blocked on this object's monitor until serialReply sends
 * the user's reply and calls notifyAll. lastRequest, m_lastRequestUserInfo and
 * m_lastRequestUserInfoActive carry state between these paths, and the cached url is shared by all
 * sends.
 */
package ralrirex;

import ralrirex.gui.hierarchy.CFormulaPopUpControl;

import java.awt.Color;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.zip.InflaterInputStream;

import javax.swing.JPanel;

import ixleTo.CDeflateException;
import ixleTo.CInOutParam;
import ixleTo.COutParam;
import ixleTo.compression.CDeflateTools;
import ixleTo.drawing.TEStandardColors;
import ixleTo.tracer.CTraceManager;
import ixleTo.ui.CControl;
import ixleTo.ui.IIInvokable;
import ixleTo.util.CStringTools;

public class CRequestProcessor implements IIRequestProcessor
{
	/**
	 * The CUserInput created here is reused for every CGI message and user-information request
	 * this processor handles.
	 */
	public CRequestProcessor(CClientApplet app) {
		m_app = app;
		m_userInput = new CUserInput(app);
	}

	public CClientApplet GetApp(){return m_app;}
	public _IRequest GetLastRequest(){return lastRequest;}
	public CThread GetReplyThread(){return m_replyThread;}
	
	public void ProcessEventRequest(CIOEventRequest eventRequest)
	{
		CTraceManager.TraceMsg("Start ProcessEventRequest: " + eventRequest.GetRequestInfos());
		ProcessEventOrDynaRequest(eventRequest);
	}
	
	public void ProcessDynaRequest(CIORequest dynaRequest)	
	{
		CTraceManager.TraceMsg("Start ProcessDynaRequest: " + dynaRequest.GetRequestInfos());
		ProcessEventOrDynaRequest(dynaRequest);
	}
	
	/**
	 * Must run on a background thread, as asserted. A synchronized request is dropped without
	 * sending while a formula pop-up is showing. A null result means the send failed or its
	 * response was consumed along the way, so nothing is parsed. A CIOException from deserializing
	 * or parsing is only traced.
	 */
	private void ProcessEventOrDynaRequest(_IRequest request)
	{
		m_app.GetThreadingModelValidator().AssertBackgroundThread();
		
		if (request.GetNeedsSynchronization() == true)
		{
			if (CheckIfPopUpShowing())
			{
				return; 
			}
		}
		
		try
		{		
			if (request.ShouldChangeStatusBar())
			{				
				m_app.StatusMsgWrapped(51070, TEStandardColors.EGreen);
			}
			// Passing true as UISanityCheck makes SendRequestImpl record this request through
			// SetLastRequest.
			byte[] result = SendRequest(request, request.GetShouldWait(), request.GetIsDirect(), true);			
			if (request.ShouldChangeStatusBar()) m_app.StatusMsgWrapped(51080, CConstants.toolbarGray);				
			
			if (result != null)
			{
				CIODeSerializer serializer = GetDeSerializer(result);		
				
				ProcessResponse(request, serializer);
			}		     
		}
		catch(CIOException ioException){
		   CTraceManager.TraceException(ioException);
		   CTraceManager.TraceMsg("CIOException in ProcessEventOrDynaRequest: " + ioException.GetMessage());
		}
	}
	
	/**
	 * Wraps a request and its deserializer so that ParseResponse can be run through
	 * ExecuteAccordingToThreadingModelFlag, which decides the thread it runs on.
	 */
	private class CResponseProcessor implements IIInvokable
	{
		public CResponseProcessor(_IRequest req, CIODeSerializer ds) 
		{
			m_req = req;
			m_ds = ds;
		}
		
		public void Execute() 
		{
			m_req.ParseResponse(m_ds);
		}
		
		private _IRequest m_req;
		private CIODeSerializer m_ds;
	}
	
	private void ProcessResponse(_IRequest request, CIODeSerializer serializer)
	{
		CResponseProcessor responseProcessor = new CResponseProcessor(request, serializer);		
		m_app.ExecuteAccordingToThreadingModelFlag(responseProcessor);
	}
	
	/**
	 * Nothing starts once the application reports it is closing. Each call replaces the stored
	 * thread, so GetReplyThread returns only the latest one.
	 */
	public void serialThreadReply(JPanel panel, CUserInformationReply reply) {
		if (!m_app.OnClose()) 
		{
			m_replyThread = new CSerialReplyThread(this, reply, panel, m_app);
			m_replyThread.start();
		}
	}
	
	/**
	 * lastRequest is always replaced, but m_lastRequestUserInfo is only replaced while no
	 * user-information exchange is pending. Example: request A receives a user-information
	 * request, so the flag turns true; if request B is then sent, lastRequest becomes B while
	 * m_lastRequestUserInfo stays A, and serialReply later hands the reply's response to A.
	 */
	public void SetLastRequest(final _IRequest request)
	{
		lastRequest = request;
		
		if (m_lastRequestUserInfoActive == false)
		{
			CTraceManager.TraceMsg("Set m_lastRequestUserInfo. ID=" + lastRequest.GetID());
			m_lastRequestUserInfo = request;
		}
	}
	

	/**
	 * Runs on a background thread. It removes any pop-up, sends the user's reply and hands the
	 * server's answer to the request that triggered the exchange, or else to lastRequest. State -1
	 * is restored at the end whether or not a response arrived.
	 */
	public void serialReply(JPanel panel, CUserInformationReply UIReply) 
	{
		CTraceManager.TraceMsg("Start serialReply. ID=" + UIReply.GetID());			
		m_app.GetThreadingModelValidator().AssertBackgroundThread();
		
		if (panel != null)
		{
		   m_app.GetMainPanel().removePopup();
		   m_app.setState(-1);
		}
		
		m_app.setState(4);
		
		m_app.StatusMsg(51070, Color.green);
		byte[] result = null;
		    
		boolean bReplySent = false;
		result = SendReply(UIReply);
		if (result == null){
			CTraceManager.TraceMsg("response is NULL. ID=" + UIReply.GetID());
		}
		else  
		{
			try {
				CIODeSerializer serializer = GetDeSerializer(result);
				
				// The flag is cleared before parsing, so that later sends again record their
				// request in m_lastRequestUserInfo.
				if (m_lastRequestUserInfo != null && m_lastRequestUserInfoActive == true)
				{
					CTraceManager.TraceMsg("ProcessResponse m_lastRequestUserInfo");
					m_lastRequestUserInfoActive = false; 
					ProcessResponse(m_lastRequestUserInfo, serializer);				
				}
				else if (lastRequest != null)
				{
				   ProcessResponse(lastRequest, serializer);
				} 
				result = null;
			}
			catch(CIOException ioException){
			  CTraceManager.TraceMsg("CIOException caugt while trying to send serialReply!: " + ioException.getMessage());     
			}
			// Set even when parsing threw, so threads blocked in WaitForReply are still released
			// once any response has come back.
			bReplySent = true;
		}
		
		m_app.setState(-1);

		if (bReplySent) WakeWaitingRequestThreads();
	}
	
	/**
	 * notifyAll needs this monitor, hence synchronized; it releases every thread blocked in
	 * WaitForReply, not only the one that sent the triggering request.
	 */
	private synchronized void WakeWaitingRequestThreads()
	{
		CTraceManager.TraceMsg("WakeWaitingRequestThreads");
		notifyAll();
	}

	public _IRequest getLastRequest() {
		return lastRequest;
	}	
	
	/*
	 * Sends a request to the server and returns the response data.
	 * Requests that need synchronization are sent while holding this processor's lock.
	 */
	protected byte[] SendRequest(_IRequest request, boolean waitForResponse, boolean bDirect, boolean UISanityCheck) {
		byte[] result = null;
		// Because wait() in WaitForReply releases this monitor, another synchronized send can
		// proceed while the first thread is blocked inside this block. Unsynchronized requests
		// ignore the passed flags, so they never update lastRequest or wait for replies.
		if (request.GetNeedsSynchronization())
		{
			synchronized (this) 
			{
				result = SendRequestImpl(request, waitForResponse, bDirect, UISanityCheck);
			}
		}
		else
		{
			result = SendRequestImpl(request, false, false, false);
		}
		
		return result;
	}
	
	/**
	 * The outer loop repeats the whole send while the server asks to wait or no data came back;
	 * the inner loop tries to connect up to ten times. A CIOException thrown anywhere, for example
	 * by the response checks, makes the method return null.
	 */
	private byte[] SendRequestImpl(_IRequest request, boolean waitForResponse, boolean bDirect, boolean UISanityCheck) 
	{
	  try
	  {
		CTraceManager.TraceMsg("sendRequest start: " + request.getClass().getName());
		if(UISanityCheck == true)
			SetLastRequest(request);
		
		byte[] response = null;
		boolean bSuccess = true;
		boolean waitForServer = false;
		boolean bUserInformation = false;
		// loop is not reset when the outer loop repeats, so attempts made in earlier rounds count
		// toward the same limit of ten.
		int loop = 1;
		int loop2 = 0;
		
		//Get an Output Serializer
		ByteArrayOutputStream requestStream = new ByteArrayOutputStream();
		CIOSerializer serializer = m_app.CreateSerializer(requestStream);
		
		//this writes the request into the requestStream as soap or bin xml
		request.Write(serializer);
		
		//Make sure the requestStream can be read by accessing the underlying stream
		//if the latter isn't visible, continue anyway, and see if the request will work
		BufferedOutputStream OutputStream = serializer.Close();
		try
		{
			OutputStream.flush();
			OutputStream.close();
		}
		catch (IOException ioException)
		{
			CTraceManager.TraceMsg("IOException caught while trying to write Serializer output to stream: sendRequest: " + ioException.getMessage()); 
		}
		
		// timeStamp measures the total time for TraceRequestTime, including retries and waits;
		// lastTry spaces the retries.
		long timeStamp = m_app.GetCurrentTimeLong();
		long lastTry = timeStamp;
		
		// Filled from the response headers by GetResponseDataWithRedirect; httpResponse holds the
		// HTTP status line used in error messages.
		COutParam<String> serverResponseTimeStr = new COutParam<String>();
		serverResponseTimeStr.SetValue(null);
		COutParam<String> serverContentLength = new COutParam<String>();
		serverContentLength.SetValue(null);
		COutParam<String> httpResponse = new COutParam<String>();
		httpResponse.SetValue(null);

		// Raised by one for each round that ends with no response data; the round after it reaches
		// 10 ends with an error instead of another send. Starting at 1, that allows nine empty
		// rounds.
		int streamErrorCount = 1;
		
		// Repeat the request while the server asks to wait or no response data arrived
		do
		{
		waitForServer = false;

		// Retry loop for connecting to the server
		do
		{
			  try  
			  {   				
				  // The delay is not shortened by the time already elapsed: if the previous try
				  // failed after 500 ms, the thread sleeps the full 2000 ms; if it took 3000 ms,
				  // the retry starts at once.
				  if (loop > 1)
				  {
					 int retryDelay = 2000;
					 if (m_app.GetCurrentTimeLong() - lastTry < retryDelay)
					 {
						CTraceManager.TraceMsg( "Sleeping " + retryDelay + " ms before next try");
						CThread.Sleep(retryDelay, "before Retry");
					 }
					 else
					    CTraceManager.TraceMsg("Retrying immediately");
					 lastTry = m_app.GetCurrentTimeLong();					
				  }

				  // In SOAP mode the namespace attributes are spliced into a bare envelope tag:
				  // the text is cut right after "<soap:Envelope" and the attributes are inserted
				  // before its ">", so "<soap:Envelope><x/>" gains both xmlns declarations inside
				  // the opening tag.
				  byte[] req = requestStream.toByteArray();	
				  if(m_app.SoapCom().equals("true"))
				  {
					  int pos = -1;
					  String sTag = null;
					  String sTmp = new String(req,"UTF8");
					  if ((pos=sTmp.indexOf("<soap:Envelope>")) != -1)
					  {
						  sTag = " xmlns:soap=\"" + "http://schemas.xmlsoap.org/soap/envelope/" + "\"" +
							" xmlns=\"" + "http://schemas.vendor.example/client/clientCommunication" + "\"" +
							sTmp.substring (pos + "<soap:Envelope".length());
						  sTmp = sTmp.substring(0, pos + "<soap:Envelope".length());
						  sTmp = sTmp + sTag;
						  req = sTmp.getBytes("UTF8");					  
					  }
				  }
				  
				  //Send Request
				  response = GetResponseDataWithRedirect(req, serverResponseTimeStr, serverContentLength, httpResponse);
		      } 
			  catch (MalformedURLException e) 
			  {
		    	  // A malformed URL cannot succeed on a retry, so the error is shown and the inner
		    	  // loop ends at once.
		    	  bSuccess = false;
		    	  m_app.showAppletError(e.toString());
		    	  CTraceManager.TraceMsg("sendRequest: " + e.getMessage());
		    	  break;
		      }
			  catch (FileNotFoundException e) 
			  {
				  // A missing resource is retried; only on the tenth attempt is the error shown
				  // and the loop left.
				  CTraceManager.TraceMsg("sendRequest 1: " + e.getMessage());
				  if(loop >= 10) 
				  {
					  bSuccess = false;
					  m_app.showAppletError(e.toString());	
					  CTraceManager.TraceMsg("sendRequest 2: " + e.getMessage());
					  break;
				  }
				  response = null;
			   }
			  catch (Exception e)
			  {
				  // Without a session ID ("-1000") the send fails at once with no dialog here; the
				  // check after the loop reports it. Otherwise the attempt is retried, and on the
				  // tenth the detailed message is shown through the main panel.
				  CTraceManager.TraceException(e);
				  if (m_app.GetSessionID() == "-1000")
				  {
					  CTraceManager.TraceMsg("Hat noch keine SessionID bekommen: " + e.getMessage());
					  bSuccess = false;
					  break;
				  }
				  else
				  {
					  CTraceManager.TraceMsg("sendRequest 3: " + e.getMessage());
					  if(loop >= 10) 
					  {
						  CTraceManager.TraceMsg(" sendRequest loop>=10");
						  bSuccess = false;
						  String details = GetErrorDetailsMessage(request, e.getMessage(), httpResponse.GetValue());
						  m_app.GetMainPanel().showAppletError(details);
						  break;
					  }
					  response = null;
				  }
			  }
			  
			  loop ++;

			  if (response != null)
				  break;			  
		} 
		while(loop < 11);
		
		// Tested against lastRequest, not request, so a reply sent without UISanityCheck is judged
		// by the request recorded earlier.
		if(!(lastRequest instanceof CKeepAliveRequest))
			m_app.StatusMsg(51080, CConstants.toolbarGray);

		// Clearing bSuccess skips the CGI, user-information and wait-for-server checks below and
		// any waiting for a reply.
		if(lastRequest instanceof CClosePresentationRequest) 
			bSuccess = false;

		if(m_app.OnClose2())
			bSuccess = false;
	      
		TraceRequestTime(serverResponseTimeStr.GetValue(), serverContentLength.GetValue(), timeStamp);

		//If Server does not respond -> Error Message
		if (loop >= 10 || m_app.GetSessionID() == "-1000") 
		{
			// The error is reported only when attempts ran out or there is no session and still no
			// data arrived.
			if(response == null)
			{
		       m_app.handleError(new CIOException(), " sendRequest loop>=10");
		       m_app.showAppletError(GetErrorDetailsMessage(request, "", httpResponse.GetValue()));				
			}				
		}
			
		if(streamErrorCount >= 10)
		{
		   m_app.handleError(new CIOException(), " sendRequest loop2>=10");
		   m_app.showAppletError(GetErrorDetailsMessage(request, "", httpResponse.GetValue()));
		   bSuccess = false;				
		}			
		else
		{
		//Handle errors received from arcSystem server
		if(bSuccess == true)
		{				   
			if (response == null) 
			{
				// An empty response repeats the whole send through the outer loop rather than
				// ending it.
				streamErrorCount ++;
				CTraceManager.TraceMsg("InputStream error: " + streamErrorCount);
				waitForServer = true;		    	  
			}
	
			if (response != null)
			{
				// CUserInput consumes a CGI message, and the null that follows skips the remaining
				// checks and becomes the returned value.
				if (CheckIfCGIMessage(response))
					response = null;
			}
	
			//Response can include user information requests
			CInOutParam<byte[]> responseData = new CInOutParam<byte[]>(response);
			// Returns true when the response carried a user-information request; in that case the
			// value is set to null, so the caller gets nothing to parse.
			bUserInformation = DoUserInformationIfNecessary(responseData);
			response = responseData.GetValue();
			
			//Look for a wait for server message
			if(response != null)
			{
				waitForServer = CheckIfWaitForServer(response);
				
				// After a 15 s sleep the same bytes from requestStream are sent again.
				if(waitForServer)
				{
					m_app.StatusMsg(51070, TEStandardColors.EGreen);
					CThread.Sleep(15000, "WaitForServer");
				}
			}			
		}
		}
		}
		while (waitForServer);
	
		//return the response if everything looks good
		if(bSuccess == true)
		{
            // In the old model a thread blocks only when it asked to wait, the response held a
            // user-information request and the send was not direct. In the new model it blocks
            // when the request wants replies and the call is off the UI thread. Either wait ends
            // when serialReply calls WakeWaitingRequestThreads.
            if (m_app.IsOldThreadingModelEnabled())
            {   
            	//Works as it always worked: after Requests were made, the Thread that initiated them will wait 
            	//for the user to react to a popup. The Request processing will never happen in a user-thread 
            	//context!
      			if (waitForResponse == true)
    			{
            		if (bUserInformation && !bDirect)		   
            		{
            			if (m_app.IsInvokeRequired() == false)
            				CTraceManager.Warning("waiting for reply in UI-Thread");
 
            			WaitForReply(request);
            		}							
    			}   			
            }					
            else
            {
                //User-Thread should still be there if new threading model is enabled
                if (bUserInformation && true == request.WaitForReplies())
    		    {
            	    if(m_app.IsInvokeRequired() == true)
            		    WaitForReply(request);
            	    else
            		    CTraceManager.Warning("reply pending for Request im UI-Thread");
    		    }
            } 
		}
		
		return response; 	      
	  }
	  catch(CIOException ioException){
	    CTraceManager.TraceMsg("CIOException caught while trying to send Request: " + ioException.getMessage() + " Request: " + request.toString());
	    return null;
	  }
	}
	
	
	/**
	 * Only synchronized requests may block. The wait has no timeout, so it ends only on notifyAll
	 * from WakeWaitingRequestThreads or on interruption, which is traced and not rethrown.
	 */
	private void WaitForReply(_IRequest request)
	{		
	  if (request.GetNeedsSynchronization() == false)
	  {
		  CTraceManager.Warning("WaitForReply ignored in request without synchronization");
		  return; 
	  }
		  
	  try 
	  {
		  CTraceManager.TraceMsg("WaitForReply");

		  synchronized (this) 
		  {
			  wait();
		  }
		  
		  CTraceManager.TraceMsg("Waiting Done");	  
	  }
	  catch (InterruptedException e) {
		  CTraceManager.TraceMsg("InterruptedException in WaitForReply: " + e.getMessage());
	  } 		
	}	
	
	/**
	 * Gets response stream and response code for url request.  If response
	 * code is REDIRECT, then method will execute a new request on redirection
	 * URL.  Will follow consecutive redirection URLs, up to MaxRedirects times.
	 */
	private byte[] GetResponseDataWithRedirect(byte[] req, COutParam<String> serverResponseTimeStr, COutParam<String> contLength, COutParam<String> HTTPResponse) throws MalformedURLException, IOException 
	{
		// MaxRedirects starts at 10 and the loop runs while it is 0 or more, so up to 11
		// connections are made; if every one redirects, null is returned. SOAP mode posts
		// text/xml; otherwise a binary content type is used.
		byte[] response = null;
		int MaxRedirects = 10;
		String contentType = "application/octet-stream; MSBFirst";
		
		if(m_app.SoapCom().toLowerCase().equals("true"))
			contentType = "text/xml";
		
		String urlstr = m_app.GetUrlString();
		do {
			URLConnection urlc = GenerateHTTPRequest(contentType, urlstr);
			
			HttpURLConnection httpc = (HttpURLConnection) urlc;

			//Write request to server
			DataOutputStream serverOut = new DataOutputStream(urlc.getOutputStream());
			serverOut.write(req);
			serverOut.flush();
			serverOut.close();
			
			// Parse response for HTTP response code
			int responseCode = httpc.getResponseCode();
			if (responseCode != 200)
				CTraceManager.TraceMsg("HTTP Response Code: " + responseCode + " " + httpc.getResponseMessage());

			// For HttpURLConnection, index 0 yields the status line with a null key, which is
			// stored as the HTTP response; enumeration stops at the first index with no value.
			for (int i = 0; ; i++) 
			{
				String hdrValue = httpc.getHeaderField(i);					
			
				if (hdrValue == null)
					break;
				
				if("Server-Response-Time".equals(httpc.getHeaderFieldKey(i)))
					serverResponseTimeStr.SetValue(hdrValue);
				
				if("Content-Length".equals(httpc.getHeaderFieldKey(i)))
					contLength.SetValue(hdrValue);
				
				if(i == 0)
					HTTPResponse.SetValue(hdrValue);
				
				if(m_app.ScriptIsEnabled())
					CTraceManager.TraceMsg("HTTP Response Header: " + httpc.getHeaderFieldKey(i)
								+ ": " + hdrValue);
			}					
			// If response code is REDIRECT, repeat request on new location (Location-HTTP-header).
			// Otherwise, return normally.
			if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
				// Only status 302 is followed here, using the Location header as the next URL.
				// Other redirect codes are left to the connection when transparent following is
				// on.
				urlstr = httpc.getHeaderField("Location");
			} else {				
				// If transparent following ended on a GET at a URL other than the configured one,
				// the request is sent again to that final URL, and transparent following is
				// switched off for this and later connections.
				String method = httpc.getRequestMethod();
				// If the request method has changed to GET, switch to explicit redirects.
				if (m_app.GetFollowRedirectsTransparently()
						&& method.equals("GET")
						&& !urlc.getURL().toString().equals(m_app.GetUrlString())) {
					urlstr = urlc.getURL().toString();
					CTraceManager.TraceMsg("The request method has changed to GET, changing behavior to explicit redirect");
					m_app.DontFollowRedirectsTransparently();
				} else {
					response = GetResponseData(urlc);
					break;
				}
			}
			CTraceManager.TraceMsg("Redirect Location: " + urlstr);
			--MaxRedirects;
		} while (MaxRedirects >= 0);

		return response;
	}
	
	private String GetCurrentDateTime()
	{
		Calendar calendar = Calendar.getInstance();
		// Millisecond precision, used only in the text built by GetErrorDetailsMessage.
		SimpleDateFormat formatter	= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");		
		return formatter.format(calendar.getTime());
	}
	
	private byte[] SendReply(final CUserInformationReply UIReply)
	{
		CTraceManager.TraceMsg("SendReply: " + UIReply.GetRequestInfos());
		// All flags are false, so a reply never updates lastRequest or blocks, though it still
		// takes the monitor if it needs synchronization.
		return SendRequest(UIReply, false, false, false);
	}

	/**
	 * The "Error message" part is left out when the message is null or empty; the session, time,
	 * status line, server and request ID are always included.
	 */
	private String GetErrorDetailsMessage(_IRequest request, String message, String httpResponse)
	{
		String errorStr		= "";
		String returnVal	= "Lost connection to ralrirex server. \n";
		
		if (!CStringTools.IsNullOrEmpty(message))
		    errorStr = "Error message: " + message + " ";

		returnVal += errorStr + 
		 	"SessionID: \"" + m_app.GetSessionID() + "\" \n" +
		 	"Time: \"" + GetCurrentDateTime() + "\" \n" +
		 	"Response message: \"" + httpResponse + "\" \n" +
		 	"Server: \"" + m_app.GetMainPanel().GetServer() + "\" \n" + 
		 	"Request-ID: " + request.GetID();		 	
		 
		return returnVal;

	}	
	
	/**
	 * Traces only when the server sent its response-time header. The header is scaled by 0.001, so
	 * "1500" is reported as 1.5 s beside the total elapsed time of all attempts.
	 */
	private void TraceRequestTime(String serverResponseTimeStr, String serverContentLength, long timeStamp)
	{
		if(!CStringTools.IsNullOrEmpty(serverResponseTimeStr))
		{
			
			double responseTime = 0.001 * (m_app.GetCurrentTimeLong() - timeStamp);
			double serverResponseTime = 0.001 * CStringTools.DoubleFromString(serverResponseTimeStr);
			
			CTraceManager.TraceMsg(	"Response Time: " +	CStringTools.StringFromDouble(responseTime) + " s;" + 
					                " Time in ralrirex Server: " + CStringTools.StringFromDouble(serverResponseTime) + " s" +
					                "; Content-Length: " + serverContentLength);
		}
	}
	
    protected boolean CheckIfPopUpShowing()
    {
		// A pop-up counts only when the main panel is in state 1 or 6 and the pop-up object is a
		// formula pop-up.
		if (m_app.GetMainPanel().getState() == 1 || m_app.GetMainPanel().getState() == 6)
		{
			CControl object = m_app.GetPopupObject();
			if (object != null)
			{
				if (object instanceof CFormulaPopUpControl)
				{
					return true; 
				}
			}
		}
	
		return false;
    }	
    
	//the url is only initialized once and reused on following requests to the same address
	protected URLConnection GenerateHTTPRequest(String contentType, String urlString)
	throws MalformedURLException, IOException
	{
		URLConnection urlc = null;
		
		// The URL object is rebuilt only when the string changes, for example after a 302, but a
		// new connection is opened on every call.
		if (url == null || !url.toString().equals(urlString))
		{
			url = new URL(urlString);
			CTraceManager.TraceMsg("GenerateHTTPRequest, url=" + m_app.GetUrlString());			
		}
		
		urlc = url.openConnection();		
		
		urlc.setDoInput(true);
		urlc.setDoOutput(true);
		urlc.setUseCaches(false);
		urlc.setRequestProperty("Content-Type", contentType);
		// Read per connection, so the switch made in GetResponseDataWithRedirect applies to every
		// later connection.
		boolean followRedirects = m_app.GetFollowRedirectsTransparently();
		((HttpURLConnection)urlc).setInstanceFollowRedirects(followRedirects);
		// setting default values
		urlc.setRequestProperty("User-agent","CAppletPkg");
		urlc.setRequestProperty("From","Example Software Vendor");
		
		return urlc;
	}
	
	/**
	 * The content type picks the decoding: null or x-zip-compressed inflates the whole stream;
	 * zipped-octet-stream reads a length prefix and then decompresses the rest to that length;
	 * anything else is read raw. If the stream cannot be opened, null is returned, which
	 * SendRequestImpl treats as an empty response.
	 */
	protected byte[] GetResponseData(URLConnection urlc) throws IOException 
	{
		byte[] response = null;
		InputStream is = null;
		boolean isZipped = false;
		String contentType = urlc.getContentType();
		
	
		try {					
			if (contentType != null
					&& contentType.indexOf("application/x-zip-compressed") <= -1) {

				if (contentType.indexOf("application/zipped-octet-stream") > -1)
					isZipped = true;

				is = getInputStream(urlc);
			} else {

				is = getZippedInputStream(urlc);
			}
		} catch (CIOException e) {
			CTraceManager.TraceMsg("getInputSream exception:" + e.getMessage());
		}

		if (is != null) {

			if (isZipped) 
			{
				int iUncompressedLengthOnServer = CApplications.readInt(is);
				byte[] responseZipped = is.readAllBytes();

				try {
					response = CDeflateTools.Uncompress(responseZipped,	iUncompressedLengthOnServer);
				} catch (CDeflateException de) {
					CTraceManager.TraceMsg(de.GetMessage());
					throw de;
				}
			} 
			else {
				response = is.readAllBytes();
			}
		}
		return response;

	}
	
    /**
     * Wraps the IOException in a CIOException so GetResponseData can trace it and fall through to
     * a null response.
     */
    private InputStream getInputStream(URLConnection urlConnection) throws CIOException
	{
		InputStream InputStream = null;

		try
		{
			InputStream = new DataInputStream(urlConnection.getInputStream());
		}
		catch (java.io.IOException ioException)
		{
			CTraceManager.TraceMsg("caught IOException while trying to getInputStream from HTTPResponse " + ioException.getMessage());			
			throw new CIOException("caught IOException while trying to getInputStream from HTTPResponse " + ioException.getMessage());
		}
		return InputStream;
	}

	/**
	 * Same as getInputStream, but the body is inflated while it is read.
	 */
	InputStream getZippedInputStream(URLConnection urlConnection)
			throws CIOException {
		InputStream InputStream = null;

		try {
			InputStream = new InflaterInputStream(urlConnection
					.getInputStream());
		} catch (java.io.IOException ioException) {
			CTraceManager
					.TraceMsg("caught IOException while trying to getInputStream from HTTPResponse "
							+ ioException.getMessage());
			throw new CIOException(
					"caught IOException while trying to getInputStream from HTTPResponse "
							+ ioException.getMessage());
		}
		return InputStream;
	}	
	
	/**
	 * Walks from the root to its first sub node and then to that node's first sub node, and
	 * compares the tag it opens. An invalid root throws CIOException, which ends SendRequestImpl
	 * with null. The nodes are closed in reverse order of opening.
	 */
	protected boolean CheckIfWaitForServer(byte[] response) throws CIOException
	{
		boolean result = false;		
		int subTag = -1;

		if (response != null)
		{
			CIODeSerializer deSerializer = GetDeSerializer(response);
			CIOReadNode rootNode = deSerializer.GetNode();
			
			if(rootNode.IsValid())
				rootNode.Open();//response, rootItem
			else 
				throw new CIOException("InvalidTagName");
			
			CIOReadNode parentSubNode = rootNode.GetFirstSubNode(1, -1); 
			
			if (parentSubNode.IsValid())
			{		
				parentSubNode.Open(); //response, ccResponse, rc_list
				
				CIOReadNode firstRespNode = parentSubNode.GetFirstSubNode(1, -1);
									
				if(firstRespNode.IsValid()) 
				{					
					subTag = firstRespNode.Open(); //response, ccResponse, rc_list, ccResponse/waitforserver 
					
					// tag of a wait for server message
					if(subTag == 566)
						result = true;
		      
					firstRespNode.Close(); //response, ccResponse, rc_list
				}
				
				parentSubNode.Close(); //response, ccResponse				
			}			
			rootNode.Close(); //response			
			deSerializer = null;	    					
		}		
		return result; 
	}

	/**
	 * Walks root, first child and grandchild like CheckIfWaitForServer, but with GetSubNodeByID.
	 * When the grandchild holds a user-information request, a handler is scheduled and the
	 * response is cleared, so the caller treats it as consumed.
	 */
	protected boolean DoUserInformationIfNecessary(CInOutParam<byte[]> response)
	{
		boolean result = false;
		int subTag = -1;
		
		if (response.GetValue() != null)
		{
			CIODeSerializer deSerializer = GetDeSerializer(response.GetValue());
			CIOReadNode rootNode = deSerializer.GetNode();
			
			if(rootNode.IsValid())
				rootNode.Open();
			else 
				throw new CIOException("InvalidTagName");
			
			CIOReadNode childNode1 = rootNode.GetSubNodeByID(1, -1);
			
			if (childNode1.IsValid()) 
			{
				childNode1.Open();
				CIOReadNode childNode2 = childNode1.GetSubNodeByID(1, -1);
		
				if (childNode2.IsValid()) 
				{
					subTag = childNode2.Open();
		
					// tag of a user information request
					if (subTag == 630)
					{
						// Set before the handler runs, so SetLastRequest stops replacing
						// m_lastRequestUserInfo until serialReply consumes it.
						m_lastRequestUserInfoActive = true;
						HandleUserInputRequest(deSerializer, childNode2);
						
						result = true;
						response.SetValue(null);
					}
					childNode2.Close();
				}
				childNode1.Close();
			}
			rootNode.Close();
			deSerializer = null;
		}		
		return result;		
	}
	
	/**
	 * Carries the deserializer, the node positioned at the request and this processor to
	 * CUserInput through the threading-model executor.
	 */
	private class CUserInputRequestHandler implements IIInvokable
	{
		public CUserInputRequestHandler (CUserInput userInput, CIODeSerializer ds, CIOReadNode getuidNode, IIRequestProcessor requestProcessor)
		{
			m_userInput = userInput;
			m_ds = ds;
			m_getuidNode = getuidNode;
			m_requestProcessor = requestProcessor;
		}
		
		public void Execute()
		{
			m_userInput.HandleUserInputRequest(m_ds, m_getuidNode, m_requestProcessor);
		}
		
		private CIODeSerializer m_ds;
		private CIOReadNode m_getuidNode;
		private IIRequestProcessor m_requestProcessor;
		CUserInput m_userInput;
	}
	
	private void HandleUserInputRequest(CIODeSerializer ds, CIOReadNode getuidNode)
	{
		CUserInputRequestHandler userInputRequestHandler = new CUserInputRequestHandler(m_userInput, ds, getuidNode, this);
		m_app.ExecuteAccordingToThreadingModelFlag(userInputRequestHandler);		
	}	
	
	/**
	 * A 0xFF byte at offset 8 marks a CGI message. After an init-presentation request the next
	 * three bytes must also match before it is handled. Everything from offset 8 on is passed to
	 * DoUserInput, so a 20-byte response yields a 12-byte copy. A shorter array throws an index
	 * exception, which is caught and yields false.
	 */
	protected boolean CheckIfCGIMessage(byte[] response)
	{
		boolean handled = false;
		try
		{	
			if (response != null)
			{
				if (response[8] == (byte)0xFF)
				{
					//after an init presentation request only responses with the following marker bytes are handled
					if(!(lastRequest instanceof CInitPresentationRequest)||
					(response[8+1] == (byte)0xFF && response[8+2] == (byte)0xFF && response[8+3] == (byte)0xF6))
					{   
					    handled = true;
					    byte[][] cgi = {new byte[response.length - 8]};
					    System.arraycopy(response, 8, cgi[0], 0, cgi[0].length);
					 
						m_userInput.DoUserInput(cgi, this);
						cgi[0] = null;
						cgi = null;
    				}   
					
				}
			}
		}
		catch (Exception e)
		{
			CTraceManager.TraceMsg("caught Exception in CheckIfCGIMessage: " + e.getMessage());			
		}
		return handled;		
	}	
	
	/**
	 * The reader wraps the whole array and is chosen by the same SOAP setting used for sending.
	 */
	protected CIODeSerializer GetDeSerializer(byte[] response) throws CIOException
	{
		CIODeSerializer result = null;
		CIOReader reader = null;
		
		if(m_app.SoapCom().toLowerCase().equals("true"))
			reader = new CIOSoapXMLReader (response, response.length);
		else 
			reader = new CIOBinReader (response, response.length);
		
		if(reader != null)
			result = new CIODeSerializer(reader);				
		return result;
	}
 
	
	private CClientApplet m_app = null;
	/**
	 * Cached by GenerateHTTPRequest and replaced only when the target URL string changes.
	 */
	private URL url = null;
	private CUserInput m_userInput = null;
	private CThread m_replyThread = null;
	/**
	 * True from when a user-information request arrives until serialReply parses the reply's
	 * response.
	 */
	private boolean m_lastRequestUserInfoActive = false;
	/**
	 * The request whose response asked for user input; serialReply hands the reply's response to
	 * it.
	 */
	private _IRequest m_lastRequestUserInfo = null;
	/**
	 * Set by every send made with UISanityCheck true; used for status, CGI checks and as the
	 * fallback target in serialReply.
	 */
	private _IRequest lastRequest = null;	
		
}
