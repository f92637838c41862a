/*
 * Loads an image resource from the classpath through the current thread's context class loader,
 * decodes it with ImageIO and wraps it in a CImage. A missing resource gives null, while
 * undecodable data or a read error raises CArgumentException.
 */
package ixleTo.resources;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import ixleTo.CArgumentException;
import ixleTo.drawing.CImage;

public class CResourceManager
{

  //========================================================================
  //- Methoden =============================================================
  //========================================================================

  public static CImage GetImage(String i_resourceName)
  //-------------------------------------------------------------------------
  //^^
  //* Rückgabewerte     : Im CImage-Objekt gewrapptes platformspezifisches Bild
  //* Bemerkungen       : Gibt null zurück, falls kein Bild unter dem übergebenen Pfad gefunden wurde
  //^^
  {
    // A null name is rejected before any lookup.
    if (i_resourceName == null || i_resourceName == "")
    {
      throw new CArgumentException("Parameter 'i_resourceName' darf nicht leer oder null sein");
    }
    
    CImage returnValue = null;

    try
    {
      // The name is a slash-separated classpath path, looked up by the context class loader.
      InputStream resourceStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(i_resourceName);
      // No resource under that name: the method skips decoding and returns null.
      if (resourceStream != null)
      {
        BufferedImage loadedImage = ImageIO.read(resourceStream);
        // ImageIO.read returns null when no registered reader recognizes the data.
        if (loadedImage == null)
        {
          throw new CArgumentException("Fehler beim Laden der embedded Resource '" + i_resourceName + "' in ein CImage Objekt. ");
        }
  
        returnValue = new CImage(loadedImage);
      }      
    }
    catch (IOException e)
    {
      // The IOException is kept as the cause.
      throw new CArgumentException("Fehler beim Laden der embedded Resource in ein CImage Objekt. " + e.getMessage(), e);
    }
    
    return returnValue;
  }

}
