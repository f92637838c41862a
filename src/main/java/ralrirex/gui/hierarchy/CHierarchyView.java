package ralrirex.gui.hierarchy;

import ralrirex.business.hierarchy.CBoxHierarchyProperties;
import ralrirex.business.hierarchy.CTreeHierarchyProperties;
import ralrirex.business.hierarchy.IIHierarchyModel;

/**
 * A CHierarchyView is the node tree view of a CHierarchyControl.
 *
 * It draws the hierarchy either in box style or in tree style.
 *
 * @see CHierarchyControl
 */
public class CHierarchyView extends CHierarchyLikeView {
	
	/**
	 * Constructor.
	 * @param hierarchyModel
	 * @param control 
	 */		
	public CHierarchyView(IIHierarchyModel hierarchyModel, CHierarchyControl control) {
		super(hierarchyModel, control);
	}

	/**
	 * Unlike the popup view, this rebuilds the painter and properties on every call. It uses a
	 * fixed row height of 22 and column width of 12, with the model's background color.
	 */
	protected void CreatePainterAndPaintProperties() {
		if ( GetModel().GetProp().m_displayStyle == 0 ) //box style
		{
			this.SetProperties(new CBoxHierarchyProperties(this.GetModel(),22,12,GetControl(),GetModel().GetBackgroundColor()));//props of container
			this.SetPainter(new CBoxHierarchyPainter((CBoxHierarchyProperties)this.GetHierarchyProperties(),this.GetNodeListManager(),GetModel().MatchesBaseType(83886083)));//paints of view			
		} else // tree style 
		{
			this.SetProperties(new CTreeHierarchyProperties(this.GetModel(),22,12,false,GetControl(),GetModel().GetBackgroundColor()));
			this.SetPainter(new CTreeHierarchyPainter((CTreeHierarchyProperties)this.GetHierarchyProperties(),this.GetModel(),this.GetNodeListManager(),GetModel().MatchesBaseType(83886083)));
		}
			// The data is marked changed so the new painter recalculates.
			GetHierarchyProperties().SetDataChanged(true);
	}
}
