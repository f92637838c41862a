/*
 * Sends a drop event (code 115) with the dropped text and position. After the reply it passes the
 * text to a delayed data sender, if one was given, unless the main panel reports the drop as
 * cancelled.
 */
package ralrirex;

import lordeRel.business.IIDelayedDataSender;

import ixleTo.drawing.CPoint;

public class CDropEvent extends CIOEventRequest {

	public CDropEvent(String name, String text, int eventMsg, boolean SyncExecute, String data, int XPos, int YPos, IIDelayedDataSender dataSender, CClientApplet app) {
		super(name, text, eventMsg, 115, SyncExecute, app);
		m_text = data;
		m_xPos = XPos;
		m_yPos = YPos;
		m_dataSender = dataSender;
	}
	
	public void WriteEventRequest(CIOSerializer Ser) {
		OpenSendEventNodesAndWriteCommonData(Ser);
        
		// With a delayed sender the text goes out after the reply, so the request carries an empty
		// string.
		if (m_dataSender != null) {
			sendEventParamNode.InsertString(456, (short)1, "");
		} else {
			sendEventParamNode.InsertString(456, (short)1, m_text);
		}
		sendEventParamNode.InsertInt(351, (short)1, m_yPos);	// top
		sendEventParamNode.InsertInt(352, (short)1, m_xPos);	// left
		
        CloseSendEventNodes(Ser);
	}

	public void ParseResponse(CIODeSerializer Des) {
		super.ParseResponse(Des);
		if (m_app.GetMainPanel().IsDropCancelled())
			return;
		// Example: a drop at server position (3, 5) is passed on as cell point (2, 4).
		if (m_dataSender != null)
			m_dataSender.SendDataToServer(m_text, new CPoint(m_xPos - 1, m_yPos - 1));	// the server's positions count from 1, the cells from 0
	}	
	
	String m_text = null;
	int m_xPos = 0;
	int m_yPos = 0;
	IIDelayedDataSender m_dataSender;
}
