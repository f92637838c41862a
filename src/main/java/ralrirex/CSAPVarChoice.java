/*
 * AWT choice list for one variable row of CSAPVarDlg; picking an item copies that string into the
 * row's edit field at index ind.
 */
package ralrirex;

import java.awt.Choice;
import java.awt.Event;

class CSAPVarChoice extends Choice  {

	int ind;
	CSAPVarDlg myOwner;

	private static final long serialVersionUID = 5614361412296655804L;


	public CSAPVarChoice(CSAPVarDlg myOwner, int ind)
	{
		super();
		this.ind = ind;
		this.myOwner = myOwner;
	}

	public boolean action (Event evt, Object what)
	{
		if (what instanceof String)
			myOwner.setEditText(ind, (String) what);
		return false;
	}

}
