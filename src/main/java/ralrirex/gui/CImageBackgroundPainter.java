/*
 * Paints a control background in two layers. The first layer is either a transparent pass done by
 * the owning object or the plain back colour through the superclass. The second is an optional
 * background image laid out by an integer pattern format. The image, format, transparency flag and
 * object come from the setters or the four-argument constructor and are read on every
 * DrawBackground call.
 */
package ralrirex.gui;

import lordeRel.gui.CBackgroundImage;

import ralrirex.CObject;

import ixleTo.drawing.CColor;
import ixleTo.drawing.CGraphics;
import ixleTo.drawing.CImage;
import ixleTo.drawing.CImageFormat;
import ixleTo.drawing.CRectangle;
import ixleTo.drawing.TEImageOutputStyle;
import ixleTo.tracer.CTraceManager;

public class CImageBackgroundPainter extends CSimpleBackgroundPainter {

	public CImageBackgroundPainter(){
		super();
	}
	
	//TODO retrieve background image directly from CObjProp
	public CImageBackgroundPainter(CObject i_object, CBackgroundImage i_backgroundImage, CColor i_backcolor, int i_patternFormat) {	
		super();
		m_object = i_object;
		m_img = i_backgroundImage;
		m_backColor = i_backcolor;
		m_patternFormat = i_patternFormat;
	}
	
	public void DrawBackground(CGraphics i_graph, CRectangle i_rect, int i_cornerX, int i_cornerY) {
		// A null graphics or rectangle only traces a warning, and nothing is drawn.
		if (i_graph == null || i_rect == null) {
			CTraceManager.TraceMsg("Warning: Encountered Problem while trying"+
					"to DrawBackground with CImageBackgroundPainter");
		} else {
			if (m_transparent) {
				// When transparent, the back colour is skipped, and the object paints its
				// transparent look only if its document's GetAppNet() reports no transparent
				// control support.
				if (m_object != null && !m_object.GetDoc().GetAppNet().IsTransparentControlSupport()) {
					m_object.PaintTransparentObject(i_graph);
				}
			} else {
				if (m_backColor != null){
					super.DrawBackground(i_graph, i_rect, i_cornerX, i_cornerY);
				}
			}
			
			if (m_img != null) {
				CImage bgImg = null;
				CImageFormat imgFormat = null;
				// Formats 3 and 6 centre the source image and 2 and 5 tile it. Formats 0, 1 and 4
				// draw an image fetched at the rectangle's width and height with the scaled style.
				// Any other value draws the source with imgFormat still null.
				switch (m_patternFormat) {
					case 6:
					case 3: //centered
						imgFormat = new CImageFormat(TEImageOutputStyle.ECentered);
						bgImg = m_img.GetSource();
						break;
					case 5: //tiled
					case 2: //tiled
						imgFormat = new CImageFormat(TEImageOutputStyle.ETiled);
						bgImg = m_img.GetSource();
						break;
					case 4: //stretched
					case 1: //stretched
					case 0: //fixed
						imgFormat = new CImageFormat(TEImageOutputStyle.EScaled);
						bgImg = m_img.GetImage(
							i_rect.GetWidth(),
							i_rect.GetHeight(), 
							i_graph.GetTextrenderingHint());
						break;
					default:
						bgImg = m_img.GetSource();
						break;
				}
				i_graph.DrawImage(bgImg, i_rect, imgFormat);
			}
		}
	}

	public void SetBackgroundImage(CBackgroundImage i_img) {
		m_img = i_img;
	}

	public void SetBackgroundImageFormat(int i_patternFormat) {
		m_patternFormat = i_patternFormat;
	}


	public void SetTransparent(boolean i_transparent) {
		m_transparent = i_transparent;
	}

	public void SetObject(CObject i_object) {
		m_object = i_object;
	}
	
	private CBackgroundImage m_img;

	private int m_patternFormat;

	private boolean m_transparent = false;

	/**
	 * Package-private; this is the object asked to paint itself when the painter is transparent.
	 */
	CObject m_object;
}
