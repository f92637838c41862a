package ralrirex;

import java.util.Stack;

/**
 * stack of the open write nodes of a CIOSerializer
 */
public class CIOWriteNodeStack extends Stack<CIOWriteNode>
{
	/**
	 * Pop and Peek throw EmptyStackException on an empty stack, as Stack does.
	 */
	public CIOWriteNode Pop()
	{
		return super.pop();
	}

	public CIOWriteNode Peek()
	{
		return super.peek();
	}

	public void Push(CIOWriteNode node)
	{
		super.push(node);
	}
}
