package ixleTo.drawing;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import ixleTo.CArgumentException;
import ixleTo.CArgumentNullException;
import ixleTo.CWrappedException;
import ixleTo.IIDisposable;
import ixleTo.tracer.CTraceManager;


/**
 * parent: ixleTo.IIDisposable
 */
public final class CImage implements IIDisposable
{
	// constructor
	public CImage(BufferedImage i_bitmap)
	{
		if ( i_bitmap == null )
			throw new CArgumentNullException("CImage.CImage( BufferedImage ): Der Parameter i_bitmap darf nicht null sein.");

		// The bitmap is stored, not copied, so drawing on it changes this image.
		this.m_platformImage = i_bitmap;
	}
	
	public CImage(Image platformImage)
	{
		// A null platformImage fails with NullPointerException at getWidth.
		if (platformImage instanceof BufferedImage)
			this.m_platformImage = (BufferedImage) platformImage;
		else 
		{
			// Other image types are drawn once into an ARGB buffer, so the rest of the class only
			// deals with BufferedImage.
			BufferedImage bufferedImage = new BufferedImage(
					platformImage.getWidth(null), 
					platformImage.getHeight(null), 
					BufferedImage.TYPE_INT_ARGB);

			Graphics2D g2 = bufferedImage.createGraphics();
			g2.drawImage(platformImage, 0, 0, null);
			g2.dispose();
			this.m_platformImage = bufferedImage;
		}
	}

	/**
	 * Erzeugt ein Image mit der angegebenen Weite und Hoehe.
	 * 
	 * @param i_width
	 *            Weite des zu erzeugenden Images
	 * @param i_height
	 *            Hoehe des zu erzeugenden Images
	 */

	public static CImage GetImageFromRectangle(int i_width, int i_height)
	{
		// The image starts fully transparent. Both sizes must be positive, otherwise BufferedImage
		// throws IllegalArgumentException.
		return new CImage(new BufferedImage(i_width, i_height, BufferedImage.TYPE_INT_ARGB));
	}

    /**
     * Erstellt ein CImage mit der gewuenschten Groesse, so dass das Bild i_imageToScale
     * drauf gezeichnet werden kann.
     *
     * @param  i_imageToScale   das original Bild
     * @param  i_newWidth       breite der Bitmap
     * @param  i_newHeight      hoehe der Bitmap
     * @param  i_hint           wird nicht verwendet
     *
     * @return                  Bitmap in den neuen Ausmassen i_newWidth x i_newHeight Pixel
     */
	public static CImage CreateScaledImage(CImage i_imageToScale, int i_newWidth, int i_newHeight, TETextrenderingHint i_hint)
    {
        if (i_imageToScale != null)
        {
            CImage imageCopy;
            if (i_newWidth == i_imageToScale.GetWidth() && i_newHeight == i_imageToScale.GetHeight())
            {
            	// The same size returns the input itself, not a copy, so drawing on the result
            	// changes the original.
            	imageCopy = i_imageToScale;
            }
            else
            {
            	Image scaledImage = i_imageToScale.m_platformImage.getScaledInstance(i_newWidth, i_newHeight, Image.SCALE_SMOOTH);
            	imageCopy = new CImage(scaledImage);
            }
            return imageCopy;
        }
        else
        {
            return null;
        }
    }

	/**
	 * Diese Methode liefert die Weite in Pixeln
	 * @return       Weite in Pixeln
	 */
	public int GetWidth()
	{
		return m_platformImage.getWidth();
	}

	/**
	 * Diese Methode liefert die Hoehe in Pixeln
	 * @return        Hoehe in Pixeln
	 */
	public int GetHeight()
	{
		return m_platformImage.getHeight();
	}

	public BufferedImage GetPlatformImage()
	{
		return m_platformImage;
	}

    public String ConvertImageToBase64String()
    {
    	final String returnType  =   "png";
    	  try
    {
    	ByteArrayOutputStream os = new ByteArrayOutputStream();
        ImageIO.write(m_platformImage, returnType, os);
        byte[] imageBinary = os.toByteArray();
        // MIME encoding with 76-character lines. FromBase64String uses the MIME decoder, which
        // skips the line breaks, so the two round-trip.
        String base64Encoded = java.util.Base64.getMimeEncoder(76, System.lineSeparator().getBytes()).encodeToString(imageBinary);
    	return base64Encoded;
    }
	    catch (IOException e)
		{
			throw new CWrappedException(
				"IOException in ConvertImageToBase64String. " + e.getMessage(),
				e); 
		}
    }

	@Override
	public void Dispose()
	{
		// nothing to do
	}

	public static CImage FromBase64String(String base64Image)
	{
		Image image = null;
		try
		{
			// Invalid Base64 throws IllegalArgumentException, which is not caught here.
			byte[] imageArray = java.util.Base64.getMimeDecoder().decode(base64Image);
			ByteArrayInputStream bais = new ByteArrayInputStream(imageArray);
			// Reads entirely in memory without the disk cache; the previous setting is put back
			// afterwards.
			boolean useCache = ImageIO.getUseCache();
			ImageIO.setUseCache(false);
			
			image =  ImageIO.read(ImageIO.createImageInputStream(bais));
			ImageIO.setUseCache(useCache);
		}
		catch (IOException e)
		{
			String errorMessage = "caught IOException while trying to read picture from response: " + e.getMessage();
			CTraceManager.TraceMsg(errorMessage); 
			throw new CArgumentException(errorMessage);
		}
		return new CImage(image);
	}

	// members
	BufferedImage m_platformImage;
}
