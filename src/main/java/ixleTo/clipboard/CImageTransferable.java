/*
 * Wraps one AWT Image as a Transferable for the system clipboard. It offers only the image flavor,
 * and getTransferData hands back the stored image object itself with no conversion.
 */
package ixleTo.clipboard;

import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * CImageTransferable kapselt ein Bild in einem Transferable, sodass es in die Systemzwischenablage übergeben werden kann
 */
public class CImageTransferable implements Transferable
{
    private final Image m_img;

    public CImageTransferable(Image i_image)
    {
        m_img = i_image;
    }

    @Override
    public DataFlavor[] getTransferDataFlavors()
    {
        return new DataFlavor[] { DataFlavor.imageFlavor };
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor i_flavor)
    {
        return DataFlavor.imageFlavor.equals(i_flavor);
    }

    @Override
    public Object getTransferData(DataFlavor i_flavor) throws UnsupportedFlavorException
    {
        // Any other flavor, including null, fails this check and ends in
        // UnsupportedFlavorException rather than a converted result.
        if (!isDataFlavorSupported(i_flavor))
        {
            throw new UnsupportedFlavorException(i_flavor);
        }
        return m_img;
    }
}
