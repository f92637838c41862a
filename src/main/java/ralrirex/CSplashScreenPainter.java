/*
 * Paints the splash screen onto a CGraphics. The start image is centred, and the text is laid out
 * upward from its bottom edge: license line, login name, client and server version, and a product
 * list whose boxes are filled or outlined from bits of the product configuration. The two fonts
 * are created and disposed inside each DrawSplashScreen call. The private draw helpers read those
 * fonts, so they work only while that call is running.
 */
package ralrirex;

import ixleTo.TEVersionType;
import ixleTo.drawing.CBrush;
import ixleTo.drawing.CColor;
import ixleTo.drawing.CFont;
import ixleTo.drawing.CFontStyle;
import ixleTo.drawing.CGraphics;
import ixleTo.drawing.CImage;
import ixleTo.drawing.CPen;
import ixleTo.drawing.CPoint;
import ixleTo.drawing.CRectangle;
import ixleTo.drawing.CSize;
import ixleTo.drawing.CSolidBrush;
import ixleTo.drawing.CStringFormat;
import ixleTo.drawing.TEGraphicsUnit;
import ixleTo.drawing.TEStandardColors;
import ixleTo.drawing.TEStringAlignment;
import ixleTo.drawing.TEStringTrimming;
import ixleTo.drawing.TEWordWrapMode;

public class CSplashScreenPainter
{
  public CSplashScreenPainter (CClientApplet app)
  {
	m_app=app;
   }
  
  /**
   * license -1 suppresses the license line and a null loginName suppresses the user line; the
   * other lines are always drawn.
   */
  public void DrawSplashScreen (CGraphics g, String loginName, int license, int productCfg)
  {
	int width=-1;
	int height=-1;
	
	CImage PicLogo=ResourceCache.GetStartImage(m_app.GetProduct());
	if (PicLogo!=null)
	  {
        width=PicLogo.GetWidth();
		height=PicLogo.GetHeight();
	  }
	int x0=0;
	int y0=0;
	
	// With the image, e.g. a 800x600 applet and a 400x300 image give x0=200 and y0=150. The origin
	// then moves to the image's bottom-left plus 10, i.e. (210, 450).
	if (PicLogo!=null)
	  {
		// Picture
	    x0=(m_app.GetWidth()-width)/2;
	    y0=(m_app.GetHeight()-height)/2;
	    g.DrawImage(PicLogo,new CPoint(x0,y0));
	    y0 += height;
	    x0 += 10;
	  }
	else
	  {
		// No Picture
		x0 = m_app.GetWidth() / 2 - 20;
		y0 = m_app.GetHeight() / 2 - 10;
		// Without an image, the origin is set near the centre and width and height come from the
		// applet, so the layout below still has a reference point.
		width = m_app.GetWidth() - 20;
		height = m_app.GetHeight() - 20;
	  }			
    
	m_font=new CFont ("Arial", new CFontStyle(false, false, false),11.0f,TEGraphicsUnit.EPixel);
	m_headingFont=new CFont("Arial", new CFontStyle(false, false, false),13.0f,TEGraphicsUnit.EPixel);
	// Line pitch is 1.2 times the font height, truncated; e.g. height 13 gives 15.
	m_lineHeight=(int) (m_font.GetHeight() * 1.2);
	try
	{
	  // Text: Start of 1st line: license type...
      int y1 = y0 - 5 - c_infoHeight - c_TextPadding * 2;
	  // The license line sits above the last two lines: with y0=450, 450-5-80-3*2 gives y1=359.
	  CPoint l0=new CPoint(x0+c_padding, y1);	  
      DrawLicenseType(g, l0, license, productCfg);
						
	  // Text: Start of 2nd line: Loginname...
      int y2 = y0 - m_lineHeight * 3 - 5;
	  l0=new CPoint(x0 + c_padding, y2);
	  if (loginName!=null)
		{
	      String userName = m_app.GetRalrirexStrings().getMessageString(51535) + ": " + loginName;
	      CStringFormat sf = new CStringFormat(TEStringAlignment.ENear, TEStringAlignment.ENear,	TEWordWrapMode.ESingleLine, TEStringTrimming.EEllipsisCharacter, new CSize());
		  // The user line is clipped with an ellipsis so it stops before the product column that
		  // starts at width-210.
		  int l = width - 210 - c_padding;
	      CRectangle r0 = new CRectangle(l0, new CSize(l, m_lineHeight));
          g.DrawString(userName, m_font, m_textColor, r0,sf);
	    }

      // Text: Start of 3rd line: Versionstring of the ralrirex client applet...
      int y3 = y0 - m_lineHeight * 2 - 5;
      l0 = new CPoint(x0 + c_padding, y3);
	  String versionString=m_app.GetPlatformSpecificClientName() + " " + m_app.GetVersion();
	  
	  // ServerInfo...
	  long serverVer=m_app.GetServerVersion();
	  // A server version of 0 leaves the server part out of the version string.
	  if (serverVer!=0)
	    {
		  String serverVerString=CClientApplet.MakeVersionString(serverVer,TEVersionType.EEntire);
		  versionString+=" (ralrirex Application Server: "+ serverVerString +")";
        } 
      g.DrawString(versionString, m_font, m_textColor, l0);

      // Heading of the product list...
      int x1 = x0 + width - 210;
      y1 = y0 - 5 - c_infoHeight - c_TextPadding * 2;
      l0 = new CPoint(x1 - c_TextPadding, y1);

	  g.DrawString(m_app.GetRalrirexStrings().getMessageString(51565), m_headingFont, m_textColor,	l0);

      // Draw the product list...
      CPoint l1 = new CPoint(x1, y1 + m_lineHeight);
	  DrawProductList(g, l1, productCfg);
    }
	finally
	{
      // Disposed in finally so the fonts are released even if a draw call throws.
      m_font.Dispose();
	  m_headingFont.Dispose();
	}
  }		

  /**
   * Mutates r0 in place: each call moves it right by c_size+c_padding-c_TextPadding (65 px), so
   * successive calls on the same rectangle draw the 58 px boxes side by side.
   */
  private void DrawProductSymbol (CGraphics g, String productName, CRectangle r0, boolean bEnabled, CBrush brush)
  {
	r0.SetX (r0.GetX()+c_size+c_padding-c_TextPadding);

	CRectangle r1 = new CRectangle (r0);

    CColor color=m_textColor;
	if (bEnabled)
	  g.FillRectangle (brush, r1);
	else
	  {
		color = CColor.GetColor (TEStandardColors.EGray);
		g.DrawRectangle (new CPen(color), r1);
      }
 	CStringFormat sf = new CStringFormat(TEStringAlignment.ENear, TEStringAlignment.EFar, TEWordWrapMode.EWrap, TEStringTrimming.ENone, new CSize());
	r1.Inflate(-c_TextPadding, -c_TextPadding);
	g.DrawString(productName, m_font, color, r1, sf);
  }

  private void DrawProductList(CGraphics g, CPoint l0, int productCfg) {
	CRectangle r0 = new CRectangle(l0.GetX() - c_size - c_padding, l0.GetY() + c_TextPadding, c_size, c_size);

	// Each flag tests a single configuration bit, e.g. productCfg 0x11 enables the first two
	// products and leaves the third outlined in gray.
	boolean bIO =(productCfg & 0x1)==1;
	boolean bEngage =(productCfg & 0x10)==16;
	boolean bEdge =(productCfg & 0x10000)==65536;

	DrawProductSymbol(g, "ralrirex Enterprise", r0, bIO, new CSolidBrush (new CColor(0, 154, 220)));
	DrawProductSymbol(g, "ralrirex Engage", r0, bEngage, new CSolidBrush (new CColor(255, 135, 0)));
	DrawProductSymbol(g, "ralrirex Edge", r0, bEdge, new CSolidBrush (new CColor(255, 185, 0)));
  }

  /**
   * 300 draws the plain service label in the normal font. 301, 303 and 304 draw the named license,
   * then " - ", then the service label in the heading font, with an "OEM " prefix when bit
   * 0x100000 is set. Any other value leaves licenseName empty.
   */
  private void DrawLicenseType (CGraphics g, CPoint l0, int license, int productCfg)
  {
	if (license!=-1)
	  {
	    boolean bPlain=false;
	    boolean bOEM=(productCfg & 0x100000)==1048576;
		String licenseName="";
		switch (license)
		{
		  case 300: bPlain=true; break;
		  case 301: licenseName=m_app.GetRalrirexStrings().getMessageString(51550); break;
		  case 302: break;
		  case 303: licenseName=m_app.GetRalrirexStrings().getMessageString(51560); break;
		  case 304: licenseName=m_app.GetRalrirexStrings().getMessageString(51555); break;
        }
	  	
		// 302 skips the combined line; only the OEM text below can still be drawn for it.
		if (license!=302)
		  {
			String serviceLabel=m_app.GetRalrirexStrings().getMessageString(51545);
			if (bPlain)
			  {
				g.DrawString(serviceLabel, m_font, m_textColor, l0);
			  }
			else
			  {
				if (bOEM)
                  g.DrawString("OEM " + licenseName + " - " + serviceLabel, m_headingFont, m_textColor, l0);
				else
				  g.DrawString(licenseName + " - " + serviceLabel, m_headingFont, m_textColor, l0);
			  }
		  }

		// Drawn at the same point l0 as the line above.
		if (bOEM)
	      g.DrawString("OEM", m_headingFont, m_textColor, l0);
	  }
  }

private CColor m_textColor = CColor.GetColor (TEStandardColors.EWhite);
private CClientApplet m_app;
private int m_lineHeight;
private int c_size = 58;
private int c_infoHeight = 80;
private int c_padding = 10;
private int c_TextPadding = 3;
private CFont m_font;
private CFont m_headingFont;
}
