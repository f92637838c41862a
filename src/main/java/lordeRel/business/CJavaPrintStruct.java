/*
 * Holds the options of one print request as public fields; the constructor sets them to null, zero
 * and false, and CDelayedActionList queues these for later.
 */
package lordeRel.business;

import ixleTo.collections.CFixedArray;

public class CJavaPrintStruct {	
	public String docName;
	public int numOfSwitchObjects;
	public CFixedArray<Integer> switchObjects;
	public boolean dontScroll;
	public boolean serverBased;
	public boolean showDialog;
	
	public CJavaPrintStruct() {
		docName = null;
		numOfSwitchObjects = 0;
		switchObjects = null;
		dontScroll = false;
		serverBased = false;
		showDialog = false;
	}
}
