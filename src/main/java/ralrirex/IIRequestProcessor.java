/*
 * Contract of the component that processes requests and replies. CUserInformationReply calls
 * GetLastRequest in its constructor to address its reply to that request.
 */
package ralrirex;

import javax.swing.JPanel;

/**
 * This interface declares the methods that are needed to process requests.
 */
public interface IIRequestProcessor
{
    CClientApplet   GetApp()                   ;
    _IRequest       GetLastRequest()           ;
    CThread         GetReplyThread()           ;
    void            ProcessEventRequest(CIOEventRequest eventrequest)             ;
    void            ProcessDynaRequest(CIORequest request)                         ;
    void            serialThreadReply( javax.swing.JPanel doc, CUserInformationReply reply);
    void            serialReply( javax.swing.JPanel doc, CUserInformationReply reply);
}
