/*
 * Integer codes for blob kinds. The later constants are aliases that reuse the values of earlier
 * ones; only BLOB_CHAR adds a new value, 9.
 */
package ralrirex;

class CBlobTypes
{
   public static final int BLOB_UNDEFINED = 0;
   public static final int BLOB_BILD = 1;
   public static final int BLOB_TEXT = 2;
   public static final int BLOB_DATEI = 3;
   public static final int BLOB_INSIGHT_DOC = 4;
   public static final int BLOB_INSIGHT_LIB = 5;
   public static final int BLOB_TIME = 6;
   public static final int BLOB_NEUDATEI = 7;
   public static final int BLOB_OLE = 8;
   /**
    * Value 9 is skipped here and defined as BLOB_CHAR below.
    */
   public static final int BLOB_DATA = 10;
   public static final int BLOB_JPEG = 11;
   public static final int BLOB_GIF = 12;
   public static final int BLOB_PNG = 13;
   public static final int BLOB_INTBILD = 14;
   
   /**
    * These aliases share values with the names above. A switch cannot list both an alias and its
    * original as separate cases, and a stored code cannot tell which name was used.
    */
   public static final int       BLOB_INDEXCOL  = CBlobTypes.BLOB_NEUDATEI;          // 7  // Index und hohe Farben Bild
   public static final int       BLOB_BINARY    = CBlobTypes.BLOB_OLE;               // 8  // data    
   public static final int       BLOB_CHAR      = 9;                                 // char byte array
   public static final int       BLOB_DALBINARY = CBlobTypes.BLOB_INSIGHT_LIB; // 5
   public static final int       BLOB_DAL       = CBlobTypes.BLOB_INSIGHT_DOC; // 4
   // conversion for BMP
   public static final int       BLOB_FILEBMP   = CBlobTypes.BLOB_DATEI;             // 3

}
