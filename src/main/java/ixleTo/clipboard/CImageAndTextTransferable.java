package ixleTo.clipboard;

import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * CImageAndTextTransferable kapselt ein String und ein Bild in einem Transferable, sodass es in die Systemzwischenablage übergeben werden kann
 */
public class CImageAndTextTransferable implements Transferable 
{

    /**
     * c_String and c_Image are indexes into flavors and must match its order.
     */
    static final int c_String = 0;

    static final int c_Image = 1;

    private final Image m_img;
    private final String m_text;

  /**
   * Konstruktor
   */
    public CImageAndTextTransferable(String theText, Image img) 
    {
        this.m_img = img;
        this.m_text = theText;
    }

    /**
     * The order is fixed: string first, image second, because getTransferData picks entries by
     * c_String and c_Image.
     */
    static DataFlavor flavors[] = { DataFlavor.stringFlavor, DataFlavor.imageFlavor };

    /**
     * Liefert alle unterstützten DataFlavor
     */
    @Override
    public DataFlavor[] getTransferDataFlavors() 
    {
      // Returns a clone so callers cannot reorder the shared static array that getTransferData
      // indexes.
      return flavors.clone();
    }

    /**
     * Überprüft, ob das DataFlavor unterstützt wird
     */
    @Override
    public boolean isDataFlavorSupported(DataFlavor theFlavor) 
    {
      return (theFlavor.equals(DataFlavor.imageFlavor) || theFlavor.equals(DataFlavor.stringFlavor));
    }

    /**
     * Gibt des Bild oder den String frei (polymorph)
     */
    @Override
    public Object getTransferData(DataFlavor theFlavor) throws UnsupportedFlavorException 
    {
      if (theFlavor.equals(flavors[c_String])) 
      {
        return m_text;
      } 
      else if (theFlavor.equals(flavors[c_Image])) 
      {
        return m_img;
      } 
      else 
      {
        throw new UnsupportedFlavorException(theFlavor);
      }
    }
}
