package lordeRel.widget;

import ixleTo.util.CStringBuilder;
import ixleTo.util.CStringTools;

public abstract class CWidgetSourceInfoBase
{
	public CWidgetSourceInfoBase(String application, String document)
	{
		assert !CStringTools.IsNullOrEmpty(application);
		assert !CStringTools.IsNullOrEmpty(document);
		
		m_application = application;
		m_document = document;
	}
	
	public String BuildDataSourceXml()
	{
		CStringBuilder stringBuilder = new CStringBuilder();
		
		stringBuilder.Append("<data>");
		
		stringBuilder.Append("<" + GetRootNodeName() + ">");
		stringBuilder.Append(GetActionParametersElementsString());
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
		stringBuilder.Append("</" + GetRootNodeName() + ">");

		if (!CStringTools.IsNullOrEmpty(m_filters))
		{
			stringBuilder.Append(m_filters);
		}
		stringBuilder.Append(m_objectsInfos);
		stringBuilder.Append("</data>");

		return stringBuilder.GetOutputAsString();
	}

	public String GetDocument()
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
	
	public void SetObjectsInfosForWidgetWizard(String objectsInfos)
	{
		m_objectsInfos = objectsInfos;
	}
	
	public void SetFilters(String filters)
	{
		m_filters = filters;
	}
	
	protected abstract String GetRootNodeName();
	protected abstract String GetActionParametersElementsString();
	
	private String m_application = "";
	private String m_document = "";
	private String m_bookmark = "";
	private String m_objectsInfos = "";
	private String m_filters = "";
}
