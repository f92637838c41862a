/*
 * Server-driven action that asks the main panel to show an input box on a worksheet cell.
 * DeSerialize reads the worksheet text, object ID, column and row from the action node. execute
 * then packs these values into a list and hands it to the main panel.
 */
package ralrirex;

import ixleTo.collections.CArrayList;
import ixleTo.tracer.CTraceManager;

class CInputBoxAction
    extends CAction {

    public CInputBoxAction(CClientApplet app) {
        super(app);
    }

    /**
     * Children with an unlisted ID are opened and closed without being read. Fields with no
     * matching node keep their defaults of null or 0. The position value becomes the column and
     * the status ID becomes the row.
     */
    public void DeSerialize(CIODeSerializer serializer, CIOReadNode node) throws CIOException {
        CIONodeIterator iter = node.GetNodeIterator(1, -1);
        int objType = -1;

        CIOReadNode curNode = iter.First();
        while (!iter.IsEnd()) {
            if (curNode.IsValid()) {
                switch (curNode.Open()) {
                case 520: // VAL_Text:
                    workSheet = curNode.ReadString();
                    break;
                case 326: // VAL_ObjectID:
                    objID = curNode.ReadInt();
                    break;
                case 59: // VAL_Position:
                    col = curNode.ReadInt();
                    break;
                case 384: // VAL_StatusID:
                    row = curNode.ReadInt();
                    break;
                }
                curNode.Close();
            }
            curNode = iter.Next();
        }
    }

    public void execute(boolean recursive) {
        CTraceManager.TraceMsg("- Action: InputBox:");
        CTraceManager.TraceMsg("Object: " + objID);
        int column = this.col;
        int row = this.row;

        // Without worksheet text the action adds nothing.
        if (workSheet != null) {

            // The list is positional: worksheet, object ID, column, row. Object 12 at column 3,
            // row 4 becomes worksheet text, 12, 3, 4.
            CArrayList list = new CArrayList();
            list.Add(workSheet);
            list.Add(new Integer(objID));
            list.Add(new Integer(column));
            list.Add(new Integer(row));

            // Adds the Position and Worksheet to show the InputField on
            app.GetMainPanel().AddToInputBoxList(list);

        }
    }

    private String  workSheet   = null;
    private int     objID       = 0;
    private int     col         = 0;
    private int     row         = 0;
}
