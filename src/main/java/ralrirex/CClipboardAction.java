/*
 * Reads an object id and a worksheet name from a node tree, and when run asks that object in that
 * document to put its data on the clipboard. If no worksheet name was read, or no document has
 * that name, execute does nothing apart from tracing.
 */
package ralrirex;

import ixleTo.tracer.CTraceManager;

/**
 * Kopiert ein bestimmtes Objekt in die Zwischenablage
 */
class CClipboardAction extends CAction {
    private String m_workSheet = null;
    private int m_objID = 0;

/**
 * erzeugt ein neues CClipboardAction-Objekt
 */
    public CClipboardAction(CClientApplet app) {
        super(app);
    }

/**
 * Liest dieses Actionobjekt aus einem XML-Reader
 * @param deserializer CIODeSerializer
 * @param action CIOReadNode
 */
    public void DeSerialize(CIODeSerializer deserializer, CIOReadNode action) throws CIOException {
        // Each valid child node is opened to get its tag, read according to that tag and closed
        // again. Unknown tags are skipped, so tag order in the stream does not matter, and a
        // repeated tag overwrites the earlier value.
        CIONodeIterator it = action.GetNodeIterator(1, -1);

        int level = -1;
        CIOReadNode node = it.First();
        while (!it.IsEnd()) {
            if (node.IsValid()) {
                switch (node.Open()) {
                    case 326:
                        m_objID = node.ReadInt();
                        break;
                    case 520:
                        m_workSheet = node.ReadString();
                        break;
                    default:
                        break;
                }
                // Close pairs with the Open in the switch and runs for every valid node, including
                // skipped tags.
                node.Close();
            }
            node = it.Next();
        }
    }

    public void execute(boolean lastaction) {
        CTraceManager.TraceMsg("CopyToClipboard-Action");
        CTraceManager.TraceMsg("Object: " + m_objID);
        CTraceManager.TraceMsg("Document: " + m_workSheet);
        if (m_workSheet != null) {
            CDocSheet doc = app.GetMainPanel().getDocumentByName(m_workSheet);
            if (doc != null) {
                // If the stream had no id tag, m_objID keeps its default of 0.
                CObject o = (CObject) doc.getObject(m_objID);
                o.SetClipBoardData();
            }
        }
    }

}
