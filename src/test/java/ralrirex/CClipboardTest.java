package ralrirex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.util.zip.Inflater;

import standin.CStandInServer;

/** F1, F2: objects copied to the system clipboard with Ctrl+C and action 805, a text pasted into a table with Ctrl+V. */
public class CClipboardTest
{
    static final String SCENARIO = "src/test/resources/dnd/dnd.scenario";

    /** The cells of the input list (765) an event carries, as "col,row:text" separated by blanks. */
    static String Inputs(CStandInServer.CNode i_param) throws Exception
    {
        Inflater inflater = new Inflater();
        inflater.setInput((byte[]) i_param.Find(765).Find(80).Value());
        ByteArrayOutputStream list = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!inflater.finished())
        {
            list.write(buffer, 0, inflater.inflate(buffer));
        }
        StringBuilder cells = new StringBuilder();
        for (Object item : CStandInServer.Decode(list.toByteArray()).Find(765).m_items)
        {
            if (item instanceof CStandInServer.CNode)
            {
                CStandInServer.CNode cell = (CStandInServer.CNode) item;
                cells.append(cells.length() == 0 ? "" : " ").append(cell.Find(351).Value()).append(',').append(cell.Find(352).Value())
                        .append(':').append(cell.Find(456).Value());
            }
        }
        return cells.toString();
    }
}
