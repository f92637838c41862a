/*
 * Gathers hierarchy menu IDs sent by the server and, when executed, hands each one in order to the
 * main panel's show list.
 */
package ralrirex;

import ixleTo.collections.CArrayList;
import ixleTo.tracer.CTraceManager;

/**
 * show hierarchy menus
 *
 */
class CShowHierarchyMenuPopupAction extends CAction
{

	/**
	 * Constructor:
	 * @param app
	 */
	public CShowHierarchyMenuPopupAction( CClientApplet app )
	{
		super( app );
	}


	/**
	 * DeSerialize
	 */
	@Override
	public void DeSerialize( CIODeSerializer iODeserial, CIOReadNode iOParamNode ) throws CIOException
	{
		int nPID = -1;
		CIONodeIterator iONodeIterator = iOParamNode.GetNodeIterator( 1, -1 );
		CIOReadNode iONode = iONodeIterator.First();

		while( !iONodeIterator.IsEnd() ) // fill arraylist with HierarchyMenu ids
		{
			if( iONode.IsValid() )
			{
				// Only children whose Open returns 920 contribute an ID; other children are opened
				// and closed without being read.
				switch( iONode.Open() )
				{
					case 920:
						m_showHierMenuList.Add( iONode.ReadInt() );
						break;
				}
				iONode.Close();
			}

			iONode = iONodeIterator.Next();
		}
		CTraceManager.TraceMsg( "Deserializing OpenHierarchyMenuAction - hierMenuIDList Count: " + m_showHierMenuList.GetCount() );
	}


	/**
	 * execute
	 */
	@Override
	public void execute( boolean withBoxID )
	{

		// The list is cleared neither here nor in DeSerialize, so each run adds every ID collected
		// so far, in arrival order.
		for( int i = 0; i < m_showHierMenuList.GetCount(); i++ )
		{
			app.GetMainPanel().AddToShowHierMenuList( m_showHierMenuList.At( i ).intValue() );
		}

	}


	//members
	/**
	 * list of hierarchy menu ids to show
	 */
	private CArrayList<Integer> m_showHierMenuList = new CArrayList<Integer>();
}
