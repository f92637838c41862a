/*
 * Last-in first-out stack over java.util.Stack, where Peek and Pop throw
 * CInvalidOperationException when it is empty. Iteration runs from top to bottom, in the order Pop
 * would return elements, over a copied CArrayList, so later pushes or pops are not seen.
 */
package ixleTo.collections;

import java.util.Iterator;
import java.util.Stack;

import ixleTo.CInvalidOperationException;

public class CStack<T> implements IIStack<T> {
	public void Push(T obj) {
		m_platformStack.push(obj);
	}
	public T Peek() throws CInvalidOperationException {
		if (m_platformStack.isEmpty()) {
			throw new CInvalidOperationException("Stack ist leer!");
		}
		return m_platformStack.peek();
	}

	public T Pop() throws CInvalidOperationException {
		if (m_platformStack.isEmpty()) {
			throw new CInvalidOperationException("Stack ist leer!");
		}
		return m_platformStack.pop();
	}

	public void Clear() {
		m_platformStack.clear();
	}
	public int GetCount() {
		return m_platformStack.size();
	}

	public boolean Contains(T i_item) {
		return m_platformStack.contains(i_item);
	}
	public IIIterator<T> GetIterator() {
		return new CIterator<T>(this.getCArrayListOfElements());
	}

	public Iterator iterator() {
		return this.getCArrayListOfElements().iterator();
	}

	/**
	 * The Stack's own iterator runs from the first pushed element upward, so the copy is reversed:
	 * pushing 1, 2, 3 gives [3, 2, 1].
	 */
	private CArrayList<T> getCArrayListOfElements() {
		CArrayList<T> list = new CArrayList<T>();
		Iterator<T> iter = m_platformStack.iterator();

		while (iter.hasNext()) {
			list.Add(iter.next());
		}

		list.Reverse();

		return list;
	}

	/**
	 * Stack.clone copies the underlying array, so the two stacks change independently while
	 * sharing element objects.
	 */
	public Object Clone() {
		CStack stack = new CStack<T>();
		stack.m_platformStack = (Stack<T>) this.m_platformStack.clone();

		return stack;
	}

	private Stack<T> m_platformStack = new Stack<T>();
}
