/*
 * Loads an image stored under the /ralrirex/resources/ classpath folder. The stream is read in
 * 1024-byte chunks into a growing byte array, which is then handed to the default AWT toolkit. A
 * missing resource or any exception yields null.
 */
package ralrirex.resources;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.InputStream;

import ixleTo.tracer.CTraceManager;

public final class CResources
{
	public Image loadImageResource(String resId)
	{
		Image img = null;
		Class c = this.getClass();
		try
		{
			InputStream ins = c.getResourceAsStream("/ralrirex/resources/" + resId);		
			if (ins != null)
			{
				byte[] imgData = new byte[0];
				byte[] buffer = new byte[1024];
				int r;
				while((r = ins.read(buffer)) > 0)
				{
					// Each chunk reallocates the whole array, so a 3000-byte file is built in
					// three growing copies.
					byte[] newImgData = new byte[imgData.length + r];
					System.arraycopy(imgData, 0, newImgData, 0, imgData.length);
					System.arraycopy(buffer, 0, newImgData, imgData.length, r);
					imgData = newImgData;
				}
				img = Toolkit.getDefaultToolkit().createImage(imgData);
				
				ins.close();
			}
			
		}
		catch(Exception e)
		{
			CTraceManager.TraceMsg("caught Exception while trying to load resource: "+ e.getMessage());
			img = null;
		}
		return img;
	}	
}
