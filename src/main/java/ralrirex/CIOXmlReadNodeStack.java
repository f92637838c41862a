package ralrirex;

import java.util.Stack;

/**
 * stack of the open nodes of a CIOXMLReader
 */
public class CIOXmlReadNodeStack extends Stack<CIOXmlReadNode>
{
	/**
	 * Pop and Peek throw EmptyStackException on an empty stack, as Stack does.
	 */
	public CIOXmlReadNode Pop()
	{
		return super.pop();
	}

	public CIOXmlReadNode Peek()
	{
		return super.peek();
	}

	public void Push(CIOXmlReadNode node)
	{
		super.push(node);
	}
}
