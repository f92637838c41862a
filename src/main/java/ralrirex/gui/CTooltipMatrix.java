/*
 * Holds a grid of tooltip texts read from a serialized node, stored row by row in one array, and
 * returns the text for a given column and row.
 */
package ralrirex.gui;

import ralrirex.CIONodeIterator;
import ralrirex.CIOReadNode;

import ixleTo.collections.CFixedArray;

public class CTooltipMatrix
{
	
/**
 * Liest eine Tooltip-Matrix aus dem uebergebenen Knoten.
 */
public CTooltipMatrix( CIOReadNode mapNode)
{
	// Attribute
	CIONodeIterator it = mapNode.GetNodeIterator( 2);
	CIOReadNode node = it.First();
	while( !it.IsEnd())
	{
		switch( node.Open())
		{
		
		// xMax
		case 317:
			m_numCols = node.ReadInt();
			break;
		// yMax
		case 320:
			m_numRows = node.ReadInt();
			break;
			
		default:
			break;
		}
		node.Close();
		node = it.Next();
	}
	
	
	// Liste der Tooltip-Texte
	it = mapNode.GetNodeIterator( 1);
	// The array is sized from the list length and filled by list position. num advances for every
	// child, so an entry with another token leaves its slot without a text.
	m_tooltips = new CFixedArray<String>( it.ListSize());
	int num = 0;
	node = it.First();
	while( !it.IsEnd())
	{
		
		switch( node.Open())
		{
		case 846:
			m_tooltips.SetAt( node.ReadString(), num);
			break;

		default:
			break;
		}
		node.Close();
		node = it.Next();
		num++;
	}

	
}

public String GetTooltip( int xPos, int yPos)
{
	// Uses a row-major index, so with 3 columns, column 1 of row 2 is entry 7. If the size
	// attributes are missing, both counts stay 0 and every lookup returns an empty string.
	if( xPos < m_numCols && yPos < m_numRows && (yPos*m_numCols+xPos) < m_tooltips.GetCount())
		return m_tooltips.At( yPos*m_numCols+xPos);
	else
		return "";
	
}

private int m_numCols = 0;
private int m_numRows = 0;
private CFixedArray<String> m_tooltips;
}
