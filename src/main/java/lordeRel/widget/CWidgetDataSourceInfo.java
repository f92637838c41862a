package lordeRel.widget;

import ixleTo.util.CStringBuilder;
import ixleTo.util.CStringTools;

public class CWidgetDataSourceInfo
{
	public CWidgetDataSourceInfo(String application, String document, int objectID)
	{
		assert !CStringTools.IsNullOrEmpty(application);
		assert !CStringTools.IsNullOrEmpty(document);
		assert objectID > 0;
		
		m_application = application;
		m_document = document;
		m_objectID = objectID;
	}
	
	public String BuildDataSourceXml()
	{
		CStringBuilder stringBuilder = new CStringBuilder();
		
		stringBuilder.Append("<data>");
		
		stringBuilder.Append("<widgetSource>");
		stringBuilder.Append("<objectId>" + m_objectID + "</objectId>");
		stringBuilder.Append("<document>" + m_document + "</document>");
		stringBuilder.Append("<application>" + m_application + "</application>");
		if (CStringTools.IsNullOrEmpty(m_bookmark))
		{
			stringBuilder.Append("<bookmark></bookmark>");
		}
		else
		{
			stringBuilder.Append("<bookmark>" + m_bookmark + "</bookmark>");
		}
		stringBuilder.Append("</widgetSource>");
		
		if (!CStringTools.IsNullOrEmpty(m_filters))
		{
			stringBuilder.Append(m_filters);
		}
		stringBuilder.Append(m_objectsInfos);
		stringBuilder.Append("</data>");

		return stringBuilder.GetOutputAsString();
	}

	public String  GetDocument()
	{
		return m_document;
	}
	
	public String GetBookmark()
	{
		return m_bookmark;
	}

	public void SetBookmark(String bookmark)
	{
		m_bookmark = bookmark;
	}
	
	public int GetObjectID()
	{
		return m_objectID;
	}

	public void SetObjectsInfosForWidgetWizard(String objectsInfos)
	{
		m_objectsInfos = objectsInfos;
	}
	
	public void SetFilters(String filters)
	{
		m_filters = filters;
	}
	
	
	private String m_application = "";
	private String m_document = "";
	private String m_bookmark = "";
	private int  m_objectID = 0;
	private String m_objectsInfos = "";
	private String m_filters = "";
}
