/*
 * Wraps an AWT drag-over event with the same effect, data and coordinate accessors as the drop
 * wrapper, but built on DropTargetDragEvent. GetEffect reports the currently chosen drop action
 * mapped to TEDragDropEffect, and SetEffect answers each drag-over with acceptDrag.
 */
package ixleTo.ui.events;

import java.awt.dnd.DropTargetDragEvent;

import ixleTo.drawing.CPoint;
import ixleTo.ui.dnd.CTransferableWrapper;
import ixleTo.ui.dnd.IIDataObject;

public class CDragOverEvent
{

	public CDragOverEvent(Object i_sender, DropTargetDragEvent i_args)
	{
		m_sender = i_sender;
		m_platFormEventArgs = i_args;
	}
	
	
	public Object GetSender()
	{
		return m_sender;
	}
	
	
	public TEDragDropEffect GetEffect()
	{
		// getDropAction is the action currently selected, for example by modifier keys. A value
		// outside the three exact cases reads as NONE.
		switch(m_platFormEventArgs.getDropAction())
		{
			case java.awt.dnd.DnDConstants.ACTION_COPY:
				return TEDragDropEffect.EDragDropEffect_COPY;
				
			case java.awt.dnd.DnDConstants.ACTION_MOVE:
				return TEDragDropEffect.EDragDropEffect_MOVE;								
				
			case (java.awt.dnd.DnDConstants.ACTION_COPY_OR_MOVE):
				return TEDragDropEffect.EDragDropEffect_COPY_OR_MOVE;
				
			default:
				return TEDragDropEffect.EDragDropEffect_NONE;
		}
	}

	
	public void SetEffect(final TEDragDropEffect i_effect)
	{
		int dndConstantsDropAction;
		switch(i_effect)
		{
			case EDragDropEffect_COPY:
				dndConstantsDropAction = java.awt.dnd.DnDConstants.ACTION_COPY;				
				break;
				
			case EDragDropEffect_MOVE:	
				dndConstantsDropAction = java.awt.dnd.DnDConstants.ACTION_MOVE;
				break;
				
			case EDragDropEffect_COPY_OR_MOVE:
				dndConstantsDropAction = java.awt.dnd.DnDConstants.ACTION_COPY_OR_MOVE;
				break;
				
			case EDragDropEffect_NONE:
			default:
				dndConstantsDropAction = java.awt.dnd.DnDConstants.ACTION_NONE;
				break;								
		}
		
		// NONE is passed to acceptDrag as ACTION_NONE; there is no rejectDrag branch here, unlike
		// CDragEnterEvent.
		m_platFormEventArgs.acceptDrag(dndConstantsDropAction);			
	}
		
		
	public IIDataObject GetDataObject()
	{
		return new CTransferableWrapper(m_platFormEventArgs.getTransferable());
	}
	
	
	public CPoint GetCoordinates()
	{
		// The location is in the drop target component's coordinates.
		return new CPoint(m_platFormEventArgs.getLocation().x, m_platFormEventArgs.getLocation().y);
	}
	
	
	///////////////////  p r i v a t e     s e c t i o n   ///////////////////
	
	private DropTargetDragEvent m_platFormEventArgs;
	private Object m_sender;
    
}
