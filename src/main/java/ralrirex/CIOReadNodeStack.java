/*
 * Stack of read nodes whose Push, Pop and Peek forward to java.util.Stack.
 */
package ralrirex;

import java.util.Stack;

public class CIOReadNodeStack extends Stack<CIOReadNode> {
	public CIOReadNode Pop() {
		return super.pop();
	}

	public CIOReadNode Peek() {
		return super.peek();
	}

	public void Push(CIOReadNode node) {
		super.push(node);
	}
}
