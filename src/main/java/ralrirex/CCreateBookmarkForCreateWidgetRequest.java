/*
 * Completes widget creation once the bookmark for a data source's document exists. It extracts
 * object ids from the bookmark XML and stores the Base64 bookmark, a filter XML and object infos
 * on the data source info. It then takes a screenshot of the document and starts the JavaScript
 * wizard with the data source XML and the Base64 screenshot.
 */
package ralrirex;

import lordeRel.IIStartJavaScript;
import lordeRel.widget.CWidgetSourceInfoBase;

import ixleTo.collections.CArrayList;
import ixleTo.drawing.CImage;
import ixleTo.util.CStringTools;

public class CCreateBookmarkForCreateWidgetRequest extends CCreateBookmarkRequestBase
{
	private CWidgetSourceInfoBase m_dataSourceInfo;
	
    public CCreateBookmarkForCreateWidgetRequest(CClientApplet app, CWidgetSourceInfoBase dataSourceInfo)
    {
        super(app, dataSourceInfo.GetDocument());
        m_dataSourceInfo = dataSourceInfo;
    }
    
	@Override
	protected void OnCreateBookmarkCompleted(byte[] bookmark)
	{
		// The helpers return an empty list, not null, when nothing is found.
		CArrayList<Integer> filterObjList = GetFilterObjectsFromBookmark(bookmark);
		
		String enBookmarkBase64 = CStringTools.GetBASE64StringFromByteArray(bookmark);
		m_dataSourceInfo.SetBookmark(enBookmarkBase64);
		
		CDocSheet doc = GetApp().GetMainPanel().getDocumentByName(m_dataSourceInfo.GetDocument());
		
		// The screenshot is taken from the same document the filters and object infos come from.
		CImage screenShot = doc.CreateScreenShotImage();
		
		String filterString = "";		
		if (filterObjList != null)
		{
			filterString = doc.CreateFilterXmlForWidgetWizard(filterObjList);
		}				
		
		m_dataSourceInfo.SetFilters(filterString);
		
		m_dataSourceInfo.SetObjectsInfosForWidgetWizard(doc.CreateObjectInfosforWidgetWizard());		
		StartWidgetCreation(GetApp(), m_dataSourceInfo, screenShot);
	}

    private CArrayList<Integer> GetFilterObjectsFromBookmark(byte[] bookmark)
    {
    	CArrayList<Integer> result = new CArrayList<Integer>();
    	
    	// If no reader can be created, the result stays empty.
    	CIOXMLReader xml = CIOXMLReader.CreateCIOXMLReaderFromByteArray(bookmark );
    	if(xml != null)
    	{
    		CIODeSerializer ds = new CIODeSerializer(xml);
    		CIOReadNode bookmarkNode = ds.GetNode();
    		if(bookmarkNode.IsValid())
    		{
    			bookmarkNode.Open();
    			
    			// Descends from the bookmark node to tag 113 and then tag 324, closing each level
    			// in reverse order of opening.
    			CIOReadNode uiStateNode = bookmarkNode.GetFirstSubNode(1, 113);
    			if(uiStateNode.IsValid())
    			{
    				uiStateNode.Open();

    				// ParseBookmarkObjects accepts an invalid node and then returns an empty list.
    				CIOReadNode hiddenObjectsNode = uiStateNode.GetFirstSubNode(1, 324);   					
					result = ParseBookmarkObjects(hiddenObjectsNode);
    				
    				uiStateNode.Close();
    			}		
    			
    			bookmarkNode.Close();
    		}
    	}
    	
    	return result;
	}
    
    private CArrayList<Integer> ParseBookmarkObjects(CIOReadNode objectsNode)
    {
    	CArrayList<Integer> result = new CArrayList<Integer>();
    	if(objectsNode != null && objectsNode.IsValid())
		{
			objectsNode.Open();
			CIONodeIterator it = objectsNode.GetNodeIterator(1, -1);
			int level = -1;
			
			CIOReadNode propNode = it.First();
			while (!it.IsEnd())
			{
				if (propNode.IsValid())
				{
					level = propNode.Open();
															
					switch(level)
					{
						// Tags 297, 298 and 370 all contribute their id; other tags are skipped.
						case 297:
						case 298:
						case 370:
							int id = GetIdAttribute(propNode);
							// -1 marks a missing id and is not added; duplicate ids are kept.
							if(id != -1)
							{
								result.Add(id);
							}
							break;						
						default:
							break;																					
					}
					
					propNode.Close();				
				}
				
				propNode = it.Next();
			}		

			objectsNode.Close();
		}

    	return result;
    }
    
    private int GetIdAttribute(CIOReadNode node)
    {
    	int result = -1;
    	// The id comes from subnode 326, looked up with first argument 2.
    	CIOReadNode id = node.GetSubNodeByID(2, 326);
		if(id.IsValid())
		{
			id.Open();
			result = id.ReadInt();
			id.Close();
		}
    	
    	return result;
    }
    
	private static void StartWidgetCreation(IIStartJavaScript jsStarter, CWidgetSourceInfoBase dataSourceInfo, CImage screenShot)
    {
		String screenShotBase64 = screenShot.ConvertImageToBase64String();
    	// The wizard function receives the data source XML and the Base64 screenshot as its two
    	// arguments.
    	jsStarter.StartJS("StartWigetCreationWizard", new Object[]{ dataSourceInfo.BuildDataSourceXml(), screenShotBase64});
    }
}
