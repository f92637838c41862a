/*
 * Hierarchy view for the formula popup. On first access it builds the formula popup properties and
 * painter, and it wires the painter to the control's paint node, root flag and control. It also
 * looks up popup nodes by display row.
 */
package ralrirex.gui.hierarchy;

import ralrirex.business.hierarchy.CFormulaPopupModel;
import ralrirex.business.hierarchy.CFormulaPopupProperties;
import ralrirex.business.hierarchy.CPopupModel;

import ixleTo.collections.IIIterator;

public class CFormulaPopUpView extends CHierarchyLikeView
    {
    public CFormulaPopUpView( CPopupModel model, CPopupControl control )
        {
        super( model, control );
        }

	//**************************************************************************

	@Override
	protected void CreatePainterAndPaintProperties()
	{
		// The painter and properties are built only once, but each call still marks the data as
		// changed so the painter rebuilds its list.
		if ( GetHierarchyProperties() == null || GetPainter() == null )
		{
			SetProperties( new CFormulaPopupProperties( (CFormulaPopupModel)GetModel(), 22 , 12, GetControl(), ((CFormulaPopupModel)GetModel()).GetPopupBackgroundColor() ) );
			// GetNodeListManager runs the lazy validation again, and this does not recurse because
			// the base view sets its valid flag before calling this method.
			CFormulaPopUpPainter painter = new CFormulaPopUpPainter( (CFormulaPopupProperties)GetHierarchyProperties(), (CPopupModel)GetModel(), GetNodeListManager() );

			// The control must be a CFormulaPopUpControl, or this cast fails.
			CFormulaPopUpControl control = (CFormulaPopUpControl)GetControl();
		    painter.SetPaintNode( control.GetPaintNode() );
			painter.SetIsRootNode( control.IsHierarchieRootNode() );
		    painter.SetControl( control );

			SetPainter( painter );
		}
		GetHierarchyProperties().SetDataChanged( true );
	}


	//**************************************************************************

	public CFormulaPopUpNode GetPaintNodeByRow( int row )
	{
		CFormulaPopUpNode paintNode = null;

		// A null iterator means the row has no paint node, and the method then returns null.
		IIIterator it = GetNodeListManager().GetFirstPaintNodeForRow( row );
		if ( it != null )
			paintNode = (CFormulaPopUpNode)it.CurrentItem();

		return paintNode;
	}

	//**************************************************************************

	}
