package ixleTo.ui.events;

import ixleTo.ui.dnd.TEDataFlavor;

/**
 * Filled by a DragStart listener; until SetDataObject is called the data stays null and the flavor
 * EText.
 */
public class CDragStartEvent
{

   
    
    /**
     * No setter clears this flag again.
     */
    public void CancelDragStart()
    {
       m_isCanceled = true;
    }

    
    public void SetDataObject(final Object i_data, final TEDataFlavor i_flavor)
    {
		m_flavor = i_flavor;
		m_data = i_data;
    }

    
    public boolean IsCanceled()
    {
        return m_isCanceled;
    }

	
	public Object GetDataObject()
	{
		return m_data;
	}
	
	
	public TEDataFlavor GetFlavor()
	{
		return m_flavor;
	}

	
	    ///////////////////  p r i v a t e     s e c t i o n   ///////////////////
    
    private boolean m_isCanceled = false;
	private Object m_data = null;
	private TEDataFlavor m_flavor = TEDataFlavor.EText;

}
