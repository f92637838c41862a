/*
 * Collects string entries with numeric IDs from the server's reply and, when executed, adds each
 * one to the app's string table. DeSerialize fills a map keyed by ID, and execute copies every map
 * entry in no defined order.
 */
package ralrirex;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ixleTo.tracer.CTraceManager;

/**
 * The class <code>CSetClientStringsAction</code>
 * registers the client strings sent by the server
 */
class CSetClientStringsAction extends CAction
{

	/**
	 * Never cleared, so a second DeSerialize adds to the entries already held.
	 */
	private Map messagesmap = new HashMap();

	/**
	 * Constructor:
	 * @param app
	 */
	public CSetClientStringsAction( CClientApplet app )
	{
		super( app );
	}

	/**
	 * DeSerialize
	 */
	@Override
	public void DeSerialize( CIODeSerializer iODeserial, CIOReadNode iOParamNode ) throws CIOException
	{
		String str = null;
		CIONodeIterator iONodeIterator = iOParamNode.GetNodeIterator( 1, 705 );
		CIOReadNode iONode = iONodeIterator.First();
		long id = 0;

		while( !iONodeIterator.IsEnd() )
		{
			if( iONode.IsValid() )
			{
				iONode.Open();
				str = iONode.ReadString();

				// An entry without a valid ID sub-node is skipped; a repeated ID keeps the last
				// string read.
				CIOReadNode idNode = iONode.GetSubNodeByID( 2, 705 );
				if( idNode.IsValid() )
				{
					idNode.Open();
					id = idNode.ReadInt();
					idNode.Close();
					messagesmap.put( new Long( id ), str );
				}

				iONode.Close();
			}

			iONode = iONodeIterator.Next();
		}
	}

	/**
	 * execute
	 */
	@Override
	public void execute( boolean withBoxID )
	{
		CTraceManager.TraceMsg( "CSetClientStringsAction start:" );

		for( Iterator i = messagesmap.keySet().iterator(); i.hasNext(); )
		{
			Long id = ( Long )i.next();
			String message = ( String )messagesmap.get( id );
			app.GetRalrirexStrings().AddString( id.longValue(), message );
		}

		CTraceManager.TraceMsg( "CSetClientStringsAction end:" );
	}
}
