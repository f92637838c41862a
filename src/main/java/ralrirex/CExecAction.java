/*
 * Collects command strings from an action node and, when executed, passes each one in order to the
 * main panel's doExec. Entries containing "excel" plus the site placeholder or the pivoting
 * parameter are rewritten first. A path from an environment variable is put in front, and the
 * placeholder is replaced with the masked applet URL.
 */
package ralrirex;

import java.util.ArrayList;

import ixleTo.collections.CFixedArray;
import ixleTo.tracer.CTraceManager;
import ixleTo.util.CStringTools;
import ixleTo.util.CSystem;

class CExecAction extends CAction {

    public CExecAction(CClientApplet app) {
        super(app);
        execList = new ArrayList();
    }
    
    /**
     * Each child with ID 600 adds one entry, duplicates included; other IDs are ignored.
     */
    public void DeSerialize(CIODeSerializer Des, CIOReadNode Act) throws CIOException {
        CIONodeIterator childIt = Act.GetNodeIterator(1, -1);
        int propID = -1;
        CIOReadNode propNode = childIt.First();
        while (!childIt.IsEnd()) {
            if (propNode.IsValid()){
                switch (propNode.Open()) {
                    case 600:	// PATH
                        execList.add(propNode.ReadString());
                        break;
                    default:
                        break;
                }
                propNode.Close();
            } 
            propNode = childIt.Next();
        }   
    }
    
	public void execute(boolean clickAllowed) {
		CTraceManager.TraceMsg("CExecAction start:");
		for (int i = 0; i < execList.size(); i++) {
			String element = (String) (execList.get(i));
			// Rewriting happens at execution time, so the environment variable and URL are read on
			// every run.
			element = ReplaceAndPasteExcelURL(element);
			app.GetMainPanel().doExec(element, false);
		}
		CTraceManager.TraceMsg("CExecAction end:");
	}
    
	private String ReplaceAndPasteExcelURL(String entry) {

		String retVal = entry;
		
		// "excel" is matched regardless of case, while the two markers must match exactly.
		if ((entry.toLowerCase().indexOf("excel") >= 0) 
				&& ((entry.indexOf("?ralrirexCGIsite?") >= 0) || (entry.indexOf("ralrirexPivoting=") >= 0))) {
			// the Excel path is read from the environment variable and put in front of the entry
			String excelPath = null;
			String ralrirexExcelEnvCmd = "ralrirex_Excel_Analytics";

			String ralrirexExcelEnv = CSystem.GetEnvironmentVariable(ralrirexExcelEnvCmd);
			
			// The variable is a semicolon-separated list of tag=value pairs. Only Path is used and
			// the others are traced; pairs that do not split into exactly two parts are skipped,
			// and a repeated Path keeps the last value.
			if (ralrirexExcelEnv != null) {
				char[] splitChars = { ';' };
				CFixedArray values = CStringTools.SplitString(ralrirexExcelEnv, splitChars);
				for (int i = 0; i < values.GetCount(); i++) {
					String str = (String)values.At(i);
					if ((str != null) && (str.length() > 0)) {
						splitChars = new char[] {'='};
						CFixedArray list = CStringTools.SplitString(str, splitChars);
						if (list.GetCount() == 2) {
							String tag = (String) list.At(0);
							String val = (String) list.At(1);
							if (tag.equals("Version")) {
								CTraceManager.TraceMsg(ralrirexExcelEnvCmd + " environment variable, version: " + val);
							} else if (tag.equals("type")) {
								CTraceManager.TraceMsg(ralrirexExcelEnvCmd + " environment variable, Excel version: " + val);
							} else if (tag.equals("Path")) {
								excelPath = val;
								CTraceManager.TraceMsg(ralrirexExcelEnvCmd + " environment variable, path: " + excelPath);
							}
						}
					}
				}
			} else {
				// Without the variable, message 51600 is shown and an empty path is used, so the
				// entry is still rewritten, just with no prefix.
				CTraceManager.TraceMsg(ralrirexExcelEnvCmd + " environment variable not found.");
				app.showAppletMessage(51600);
				excelPath = "";
			}

			// If the variable exists but has no Path tag, excelPath stays null and the entry is
			// returned unchanged.
			if (excelPath != null) {
				// replace the "?ralrirexCGIsite?" string in the entry string
				
				String urlMaskedNew = app.MaskSlashesAndSpaces(app.GetUrlString());
				
				// The entry's first character is dropped and a quote goes before the path.
				// Example: path C:\Off\ with entry "excel.exe ?ralrirexCGIsite?/x gives
				// "C:\Off\excel.exe followed by the masked URL and /x.
				excelPath = "\"" + excelPath + entry.replace("?ralrirexCGIsite?",
						urlMaskedNew).substring(1);
				retVal = excelPath;
			}
		}
		return retVal;
	}
    private ArrayList execList = null;
}
