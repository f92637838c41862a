/*
 * Reads a document's background colour and name from a server node, then applies the colour to
 * that document if it exists and records the name in the main panel's open-document list.
 */
package ralrirex;

import java.awt.Color;

class COpenDocAction extends CAction {

	/* Constructor */
	public COpenDocAction(CClientApplet app) {
		super(app);
	}

	public void DeSerialize(CIODeSerializer cioDSer, CIOReadNode node) throws CIOException {
		CIONodeIterator iter = node.GetNodeIterator(1, -1);
		CIOReadNode Curr = null;
		boolean Ok = true;

		for (Curr = iter.First(); iter.IsEnd() == false; Curr = iter.Next()) {
			// Unlike the other actions, any invalid child aborts the whole parse with an
			// exception.
			if (Curr.IsValid() == false) {
				throw new CIOException("Missing Worksheet Tag in OpenDocAction");
			}

			switch (Curr.Open()) {
			case 468:
				docBackColor = Curr.ReadColor();
				break;

			case 520:
				docName = Curr.ReadString();
				break;

			default:
				break;
			}

			Curr.Close();
		}
	}

	public void execute(boolean flag) {
		// The colour is applied only if the document already exists, but the name is added to the
		// list in every case.
		if (app.GetMainPanel().getDocumentByName(docName) != null)
			app.GetMainPanel().getDocumentByName(docName).SetDocBackColor(docBackColor);
		app.GetMainPanel().AddToOpenDocList(docName);
	}

	private String docName;
	private Color docBackColor;
}
