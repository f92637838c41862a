/*
 * When a document's bookmark is ready, encodes it as Base64 and calls the JavaScript function
 * CreateBookmarkCompleted with that string and the document name.
 */
package ralrirex;

import ixleTo.util.CStringTools;

public class CCreateBookmarkForUrlStateRequest extends CCreateBookmarkRequestBase {

	
    public CCreateBookmarkForUrlStateRequest(CClientApplet app, String document)
    {
        super(app, document);
    }
    
	@Override
	protected void OnCreateBookmarkCompleted(byte[] bookmark)
	{
		String enBookmarkBase64 = CStringTools.GetBASE64StringFromByteArray(bookmark);
		Object[] params = { enBookmarkBase64, m_document };
		GetApp().StartJS("CreateBookmarkCompleted", params);
	}
}
