/*
 * A plain record of a document name, an ID, and vertical and horizontal scroll positions.
 */
package ralrirex;

class CObjectInfo {
	public String DocName;
	public int ID;
	public int vScroll;
	public int hScroll;
}
