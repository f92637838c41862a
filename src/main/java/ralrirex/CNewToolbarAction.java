/*
 * Reads a toolbar description from a server node into parallel arrays of ids, spacings, tooltips
 * and images, one slot per tag-224 entry. `DeSerialize` must run before `execute`. `execute`
 * passes the arrays to the band box only while the app's toolbar flag is set.
 */
package ralrirex;

import java.awt.Image;

import ixleTo.tracer.CTraceManager;

class CNewToolbarAction extends CAction {
	/* constructor */
	public CNewToolbarAction(CClientApplet app) {
		super(app);
	}

	public void DeSerialize(CIODeSerializer cioDSer, CIOReadNode node) throws CIOException {
		CIONodeIterator iter = node.GetNodeIterator(1, -1);
		CIOReadNode Curr = null;
		int ID;
		int shift;

		ID = -1;
		shift = -1;

		// Arrays are sized by the count of all children, but `index` advances only for tag-224
		// entries, so any other children leave trailing slots at 0 or null.
		NumOfImages = iter.ListSize();
		// With no children the arrays stay null and `NumOfImages` is 0.
		if (NumOfImages > 0) {
			ID_List = new int[NumOfImages];
			SpaceList = new int[NumOfImages];
			ImageList = new Image[NumOfImages];
			TextList = new String[NumOfImages];

			int index = 0;

			for (Curr = iter.First(); iter.IsEnd() == false; Curr = iter.Next()) {
				if (Curr.IsValid()) {
					switch (Curr.Open()) {
					case 224:
						// GetDataFromEntry
						CIONodeIterator iter2 = Curr.GetNodeIterator(2, -1);
						CIOReadNode Curr2 = null;
						// Sub-tags fill the current slot; a missing sub-tag leaves that slot's id
						// or spacing at 0 and its tooltip null.
						for (Curr2 = iter2.First(); iter2.IsEnd() == false; Curr2 = iter2.Next()) {
							if (Curr2.IsValid()) {
								switch (Curr2.Open()) {
								case 221:
									ID_List[index] = Curr2.ReadInt();
									break;
								case 434:
									int Offset = Curr2.ReadInt();
									SpaceList[index] = Offset;
									break;
								case 456:
									// get tooltip
									String tip = Curr2.ReadString();
									TextList[index] = tip;
									break;
								default:
									break;
								}
								Curr2.Close();
							}
						}
						// GetImage
						Image actImage = Curr.ReadPict(null);
						ImageList[index] = actImage; // store Image
						index++;

						break;
					default:
						break;
					}
					Curr.Close();
				}
			}
		}
	}

	public void execute(boolean flag) {
		CTraceManager.TraceMsg("CNewToolbarAction start:");
		// When the flag is off, the parsed data is kept but never applied.
		if (app.toolBarFlag == true) {
			app.getBandBox().SetImages(NumOfImages, ImageList, ID_List, TextList, SpaceList);
		}
		CTraceManager.TraceMsg("CNewToolbarAction end:");
	}

	private Image[] ImageList = null;
	private String[] TextList = null;
	private int[] ID_List = null;
	private int[] SpaceList = null;
	private int NumOfImages;
}
