/*
 * Plain holder for one input: document name, object ID, x and y position, and its text.
 */
package ralrirex;

class CInputInfo {
    public String docName;
    public int ObjID;
    public int x;
    public int y;
    public String text;

    public CInputInfo(String docName, int ObjId, int x, int y, String text) {
        this.docName = docName;
        ObjID = ObjId;
        this.x = x;
        this.y = y;
        this.text = text;
    }
}
