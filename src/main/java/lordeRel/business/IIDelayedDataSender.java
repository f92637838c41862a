package lordeRel.business;

import ixleTo.drawing.CPoint;

/**
 * Sends command strings to the server together with the event location.
 */
public interface IIDelayedDataSender {
	// Send data to the server.
	// strCmdString - the command to send to the server
	// location - the location of the event
	public void SendDataToServer(String strCmdString, CPoint location);
}
