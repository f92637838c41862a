/*
 * Fills one print structure from a server node: switch-object IDs, a show-dialog flag, a
 * server-based flag, a document name and a no-scroll flag. `execute` hands that same structure
 * instance to the main panel, so repeated runs pass the same object.
 */
package ralrirex;

import lordeRel.business.CJavaPrintStruct;

import ixleTo.collections.CFixedArray;
import ixleTo.tracer.CTraceManager;

class COpenPrintDocAction extends CAction {

	/* Constructor */
	public COpenPrintDocAction(CClientApplet app) {
		super(app);
		jPS = new CJavaPrintStruct();
	}

	public void DeSerialize(CIODeSerializer cioDSer, CIOReadNode node) throws CIOException {
		CIONodeIterator iter = node.GetNodeIterator(1, -1);
		CIOReadNode Curr = null;
		Object tempPointer = null;
		int i;

		for (Curr = iter.First(); iter.IsEnd() == false; Curr = iter.Next()) {
			if (Curr.IsValid()) {
				switch (Curr.Open()) {
				case 595:
					i = 0;
					CIONodeIterator iter2 = Curr.GetNodeIterator(1, -1);
					// The count is the number of all children, while `i` counts only tag-596
					// children, in reading order.
					jPS.numOfSwitchObjects = iter2.ListSize();
					// With no children, `switchObjects` is left as the structure holds it.
					if (jPS.numOfSwitchObjects > 0) {
						jPS.switchObjects = new CFixedArray<Integer>(jPS.numOfSwitchObjects);
						CIOReadNode curr2 = null;
						for (curr2 = iter2.First(); iter2.IsEnd() == false; curr2 = iter2.Next()) {
							if (curr2.IsValid()) {
								switch (curr2.Open()) {
								case 596:
									int object = curr2.ReadInt();
									jPS.switchObjects.SetAt(object, i++);
									break;
								default:
									break;
								}

								curr2.Close();
							}
						}
					}
					break;
				case 594:
					jPS.showDialog = Curr.ReadBool();
					break;
				case 593:
					jPS.serverBased = Curr.ReadBool();
					break;
				case 520:
					jPS.docName = Curr.ReadString();
					break;
				case 592:
					// The value is stored inverted: reading true sets `dontScroll` to false.
					jPS.dontScroll = !(Curr.ReadBool());
					break;
				}
				Curr.Close();
			}
		}
	}

	public void execute(boolean flag) {
		CTraceManager.TraceMsg("COpenPrintDocAction start:");
		app.GetMainPanel().addJavaPrintStruct(jPS);
		CTraceManager.TraceMsg("COpenPrintDocAction end:");
	}

	private CJavaPrintStruct jPS;
}
