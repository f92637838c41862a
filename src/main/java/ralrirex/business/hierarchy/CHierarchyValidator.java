/*
 * Connects a hierarchy object to the validator interface. It runs the object's own validation only
 * when the object is visible or the main panel is printing, and only when the application state is
 * not 1 or 3.
 */
package ralrirex.business.hierarchy;

import ralrirex.CClientApplet;
import ralrirex.CDocSheet;
import ralrirex.CObjProp;
import ralrirex.CObject;

import ixleTo.ui.IIValidator;

class CHierarchyValidator implements IIValidator
{
	public CHierarchyValidator(IIHierarchyModel i_model, CObject i_pObject)
	{
		m_model = i_model;
		m_obj = i_pObject;

		// The document is fetched first because the application is taken from it.
		m_doc = m_model.GetDocument();

		m_prop = m_model.GetProp();
		m_app = m_doc.GetAppNet();
	}

	//
	// IIValidator implementation
	//
	public void ProcessCheckValidation()
	{
		if (m_obj.IsVisible() || m_app.GetMainPanel().IsPrinting())
		{
			switch (m_app.GetState())
			{
			case 1:
			case 3:
				break;
			default:
				CheckValidation();
				break;
			}
		}
	}

	private void CheckValidation()
	{
		m_obj.checkValidation();
	}

	//
	// Variable declaration
	//
	IIHierarchyModel m_model;
	CDocSheet m_doc;
	CObjProp m_prop;
	CClientApplet m_app;
	CObject m_obj;
}
