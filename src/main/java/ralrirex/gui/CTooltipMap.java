/*
 * Turns a Base64-encoded XML blob into a list of tooltip matrices indexed by data type, plus a
 * transposed flag, and answers lookups by data type and cell. ReadFromString is the only way to
 * build an instance. A null or empty string yields a map with no matrices, so every lookup returns
 * an empty string.
 */
package ralrirex.gui;

import ralrirex.CIODeSerializer;
import ralrirex.CIONodeIterator;
import ralrirex.CIOReadNode;
import ralrirex.CIOXMLReader;

import com.sun.org.apache.xerces.internal.impl.dv.util.Base64;

import java.io.ByteArrayInputStream;

import ixleTo.collections.CArrayList;
import ixleTo.ui.IITooltipMap;
import ixleTo.util.CStringTools;

public class CTooltipMap implements IITooltipMap
{
    
/**
 * CTooltipMap constructor.
 */
private CTooltipMap( CArrayList<CTooltipMatrix> tooltips, boolean isTransposed)
{
	m_tooltips = tooltips;
	m_isTransposed = isTransposed;
}


/**
 * Liest eine Map aus einer serialized-BLOB und erzeugt daraus ein CTooltipMap-Objekt.
 * 
 * @param serializedMap  Der String mit den serialisierten Daten.
 * @return Das erzeugte CTooltipMap-Objekt.
 */
public static CTooltipMap ReadFromString( String serializedMap)
{
	
	// Auf null oder leeren String pruefen
	if( CStringTools.IsNullOrEmpty( serializedMap))
		return new CTooltipMap( new CArrayList<CTooltipMatrix>(), false);
	
	// The root node is opened before its attributes and children are read and closed after them.
	byte[] decodedData = Base64.decode( serializedMap);
	ByteArrayInputStream outputStream = new ByteArrayInputStream( decodedData);
	
	CIOXMLReader reader = new CIOXMLReader( outputStream);
	
	CIOReadNode mapNode = ( new CIODeSerializer( reader)).GetNode();
	
	int rootToken = mapNode.Open();
	// This check runs only when Java assertions are enabled; otherwise any root token is read the
	// same way.
	assert rootToken == 1080;
	
	CArrayList<CTooltipMatrix> tooltips = new CArrayList<CTooltipMatrix>();
	boolean isTransposed = false;
	
	// Attribute
	CIONodeIterator it = mapNode.GetNodeIterator( 2);
	CIOReadNode node = it.First();
	// Every attribute node is opened and closed whatever its token, but only 1081 is read.
	while( !it.IsEnd())
	{
		switch( node.Open())
		{
		
		// Tranposed Flag
		case 1081:
			isTransposed = node.ReadBool();
			break;
			
		default:
			break;
		}
		node.Close();
		node = it.Next();
	}
	
	// Liste der Tooltip-Matrizen
	it = mapNode.GetNodeIterator( 1);
	node = it.First();
	while( !it.IsEnd())
	{
		// Invalid nodes are skipped without being opened. Valid nodes with a token other than 846
		// are opened and closed but add nothing.
		if( node.IsValid())
		{			
			switch( node.Open())
			{
			case 846:
				
				tooltips.Add( new CTooltipMatrix( node));
				break;

			default:
				break;
			}
			node.Close();
		}
		node = it.Next();
	}
	mapNode.Close();
		
	return new CTooltipMap( tooltips, isTransposed);
}


@Override
public String GetTooltip( int dataType, int xPos, int yPos)
{
	// A data type past the list yields an empty string. With the flag set, GetTooltip(0, 2, 5)
	// asks matrix 0 for column 5, row 2.
	if( dataType < m_tooltips.GetCount())
	{
		if(  m_isTransposed)
			return m_tooltips.At( dataType).GetTooltip( yPos, xPos);
		else
			return m_tooltips.At( dataType).GetTooltip( xPos, yPos);
	}
	else
		return "";
}

// ------------------------------------------------------------------------
// Member
// ------------------------------------------------------------------------
private CArrayList<CTooltipMatrix> m_tooltips;
private boolean m_isTransposed = false;
}
