package ralrirex.gui.hierarchy;

import ralrirex.business.hierarchy.CMenuHierarchyProperties;
import ralrirex.business.hierarchy.CPopupModel;

/**
 * The hierarchy view is responsible for creating the painter
 * and the hierarchy properties and assigning models to it.
 */
public class CMenuPopupView extends CHierarchyLikeView
{

	public CMenuPopupView(CPopupModel model, CPopupControl control)
	{
		super(model, control);
	}
	
	/**
	 * Creates a painter and the hierarchy properties. The association to the
	 * control showing the hierarchy is also created.
	 */
	@Override
	protected void CreatePainterAndPaintProperties() 
	{
		// The constructor only accepts a CPopupModel, so the cast below holds.
		CPopupModel model;

		// hierarchy properties not initialized?
		if (GetHierarchyProperties() == null || GetPainter() == null)
		{
			// Both objects are recreated if either is missing, so the painter always uses the
			// current properties.
			model = (CPopupModel)GetModel();
			
			SetProperties(new CMenuHierarchyProperties(model, model.GetProp().GetPopupRowHeight(), model.GetProp().GetPopupColumnWidth(), GetControl(), model.GetPopupBackgroundColor()));
			// Must follow SetProperties, because the painter receives the properties just set.
			SetPainter(new CMenuPopupPainter((CMenuHierarchyProperties)GetHierarchyProperties(), model, GetNodeListManager()));	        
			
	        // hide lines and disable opening/closing by default
			model.GetProp().SetHideLines(1, true);
			// These defaults are applied only on first creation, so later changes survive repeated
			// calls.
			model.GetProp().SetAllowOpenClose(0, false);
		}
		
	    // if hierarchyProperties change, model has changed too
		GetHierarchyProperties().SetDataChanged(true);        
	}
}
