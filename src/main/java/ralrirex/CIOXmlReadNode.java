/*
 * Wraps a DOM node as a CIOReadNode. It walks the tree by returning new wrappers for child and
 * sibling nodes, each with an id looked up from its element name.
 */
package ralrirex;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * read node over a DOM node of the XML readers
 */
public class CIOXmlReadNode extends CIOReadNode
{
	protected Node m_node;

	public CIOXmlReadNode(Node node, CIOReader reader, int id)
	{
		super(reader, id);
		m_node = node;
	}

	/**
	 * Shares the other wrapper's DOM node, so both see the same tree; only the reader and the id
	 * can differ.
	 */
	public CIOXmlReadNode(CIOXmlReadNode node, CIOReader reader, int id)
	{
		this(node.m_node, reader, id);
	}

	public CIOXmlReadNode getFirstChild()
	{
		return Wrap(m_node.getFirstChild());
	}

	public CIOXmlReadNode getNextSibling()
	{
		return Wrap(m_node.getNextSibling());
	}

	public CIOXmlReadNode getPreviousSibling()
	{
		return Wrap(m_node.getPreviousSibling());
	}

	public short getNodeType()
	{
		return m_node.getNodeType();
	}

	public String getName()
	{
		return m_node.getNodeName();
	}

	/**
	 * Elements yield the concatenated text of all their descendants; other nodes yield their own
	 * DOM value, such as a text node's characters.
	 */
	public String getValue()
	{
		return (m_node.getNodeType() == Node.ELEMENT_NODE) ? m_node.getTextContent() : m_node.getNodeValue();
	}

	public String getInnerText()
	{
		return m_node.getTextContent();
	}

	public NamedNodeMap getAttributes()
	{
		return m_node.getAttributes();
	}

	/**
	 * Null ends navigation. Non-element nodes such as text or comments get the id -1 instead of a
	 * lookup.
	 */
	private CIOXmlReadNode Wrap(Node node)
	{
		if (node == null)
		{
			return null;
		}
		int id = (node.getNodeType() == Node.ELEMENT_NODE) ? CIOID.GetID(node.getNodeName()) : -1;
		return new CIOXmlReadNode(node, m_pReader, id);
	}
}
