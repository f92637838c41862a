/*
 * TexturePaint subclass whose createContext only forwards to TexturePaint, so it paints the same
 * way; its image and anchor are fixed at construction, which is why CTextureBrush builds a new one
 * to move the anchor.
 */
package ixleTo.drawing;

import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;

public class SimpleTexturePaint extends TexturePaint {

	public SimpleTexturePaint(BufferedImage txtr, Rectangle2D anchor) {
		super(txtr, anchor);
	}

    @Override
	public PaintContext createContext(ColorModel cm, Rectangle deviceBounds,
			Rectangle2D userBounds, AffineTransform xform, RenderingHints hints) {
		return super.createContext(cm, deviceBounds, userBounds, xform, hints);
	}

}
