/*
 * Holds one value whose Typ picks the meaningful field: 1 uses Zahl, 2 uses Text and 4 uses Link,
 * while any other type renders as an empty string.
 */
package ralrirex;

public class CDMField {

    public int Typ = 0;
    public String Text;
    public double Zahl;
    public CHyperLink Link;
    public byte[] ImageData;

    private void InitBlock() {
        Typ = 0;
    }

    public CDMField() {
        InitBlock();
    }

    /**
     * The image bytes are duplicated into a new array, while Text and Link refer to the same
     * objects as the source.
     */
    public CDMField(CDMField DMF) {
        Typ = DMF.Typ;
        Text = DMF.Text;
        Zahl = DMF.Zahl;
        Link = DMF.Link;
        
        if (DMF.ImageData == null)
        	ImageData = null;
        else {
        	ImageData = new byte[DMF.ImageData.length];
        	System.arraycopy(DMF.ImageData, 0, ImageData, 0, DMF.ImageData.length);
        }
    }

    /**
     * A string value sets Typ 2, so toString returns it unchanged.
     */
    public CDMField(String Wert) {
        Typ = 2;
        Text = Wert;
    }

    public String ToString() {
        return toString();
    }

    /**
     * Numbers are formatted with a freshly built default CNumberFormat.
     */
    public String toString() {
        switch (Typ) {
        	case 1:		// number
            		return toString(new CNumberFormat());
        	case 2:		// text
            		return Text;
        	case 4:		// link
            		return Link.toString();
        	default:
        			return "";
        	}
    }

    public String toString(CNumberFormat Format) {
        switch (Typ) {
        	case 1:
        		return CTextTools.Double2Txt(Zahl, Format);
        	case 2:
        		return Text;
            case 4:
            		return Link.toString();
            default:
            		return "";        	
        }
    }
}
