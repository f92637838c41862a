/*
 * Reads a cursor-state integer from an action node and, when executed, maps it to one of the
 * applet's default cursor IDs, then makes that the current cursor property.
 */
package ralrirex;

import ixleTo.tracer.CTraceManager;

class CCursorAction extends CAction {

    public CCursorAction(CClientApplet app) {
        super(app);
    }
    
    /**
     * Every valid child is read as an int, so with several children the last one wins; with none,
     * CURSORSTATE keeps its default of 0.
     */
    public void DeSerialize(CIODeSerializer Des, CIOReadNode Act) throws CIOException {
        CIONodeIterator childIt = Act.GetNodeIterator(1, -1);
        CIOReadNode propNode = childIt.First();
        while (!childIt.IsEnd()) {
            if (propNode.IsValid()){
                propNode.Open();
                // parse node (always contained, no need to check for valid attribute)
                CURSORSTATE = propNode.ReadInt();
                propNode.Close();
            }
            propNode = childIt.Next();
        } 
    }
    
    public void execute(boolean clickAllowed) {
    	CTraceManager.TraceMsg("CCursorAction start:");
        // Example: state 5 sets cursor 7, while unlisted states such as 0 or 2 fall through to
        // cursor 0.
        switch(CURSORSTATE){
        case 1: app.SetAppDefaultCursor(2);
        		break;
        case 3: app.SetAppDefaultCursor(3);
        		break;
        case 5: app.SetAppDefaultCursor(7);
        		break;
        case 6: app.SetAppDefaultCursor(8);
        		break;
        case 7: app.SetAppDefaultCursor(10);
				break;
        case 12: app.SetAppDefaultCursor(9);
        		break;
        case 4: app.SetAppDefaultCursor(1);
        		break;
        case 14:app.SetAppDefaultCursor(12);
				break;
        default: app.SetAppDefaultCursor(0);
        		break;
        }
        // Copies the new default into the current cursor so the change takes effect at once.
        app.SetCurrentCursorProperty(app.GetAppDefaultCursor());
        CTraceManager.TraceMsg("CCursorAction end:");
    }
    
    private int CURSORSTATE;
    
}
