package lordeRel.widget;

import ixleTo.drawing.CRectangle;
import ixleTo.util.CStringTools;

public class CWidgetAreaImageSourceInfo extends CWidgetSourceInfoBase
{
	public CWidgetAreaImageSourceInfo(String application, String document, CRectangle areaImageRect)
	{
		super(application, document);
		
		assert areaImageRect != null;
		
		m_areaImageRect = areaImageRect;
	}

	@Override
	protected String GetRootNodeName()
	{
		return "areaImageSource";
	}

	@Override
	protected String GetActionParametersElementsString()
	{
		return CStringTools.Format(
										"<areaImageRect x=\"{}\" y=\"{}\" width=\"{}\" height=\"{}\"></areaImageRect>",
										CStringTools.StringFromInt(m_areaImageRect.GetX()),
										CStringTools.StringFromInt(m_areaImageRect.GetY()),
										CStringTools.StringFromInt(m_areaImageRect.GetWidth()), 
										CStringTools.StringFromInt(m_areaImageRect.GetHeight())
																																																										);
	}
	
	
	private CRectangle m_areaImageRect = null;
}
