/*
 * Loads shared images once, when the class is initialised, through CResourceManager, and exposes
 * them as static fields. GetStartImage picks the start image by browser name.
 */
package ralrirex;

import ixleTo.drawing.CImage;
import ixleTo.resources.CResourceManager;
import ixleTo.util.CStringTools;

public class ResourceCache {

  public static final CImage c_arrow = CResourceManager.GetImage("ralrirex/resources/arrow.gif");
  public static final CImage c_arrowWhite = CResourceManager.GetImage("ralrirex/resources/arrow_White.gif");

  public static final CImage c_dropdownSingleSelection = CResourceManager.GetImage("ralrirex/resources/SingleSelection_01.bmp");
  public static final CImage c_dropdownSingleSelection_Active = CResourceManager.GetImage("ralrirex/resources/SingleSelection_01_Active.bmp");
  public static final CImage c_dropdownMultiSelection = CResourceManager.GetImage("ralrirex/resources/MultiSelection_01.bmp");
  public static final CImage c_dropdownMultiSelection_Active = CResourceManager.GetImage("ralrirex/resources/MultiSelection_01_Active.bmp");

  public static final CImage c_standard_BackgroundLeftBorderImage = CResourceManager.GetImage("ralrirex/resources/blueGradient.jpg");
   public static final CImage c_standard_SelectionSymbol = CResourceManager.GetImage("ralrirex/resources/SelectOne.gif");
  public static final CImage c_standard_InactiveSelectionSymbol = CResourceManager.GetImage("ralrirex/resources/SelectChild.gif");
  public static final CImage c_standard_SelectionSymbolWithChildren = CResourceManager.GetImage("ralrirex/resources/SelectAll.gif");
  /**
   * Loads the same file as c_standard_InactiveSelectionSymbol.
   */
  public static final CImage c_standard_SelectionSymbolNone = CResourceManager.GetImage("ralrirex/resources/SelectChild.gif");
  public static final CImage c_standard_OpenNodeSymbol      = CResourceManager.GetImage("ralrirex/resources/minus.gif");
  public static final CImage c_standard_CloseNodeSymbol     = CResourceManager.GetImage("ralrirex/resources/plus.gif");
  public static final CImage c_radioButton = CResourceManager.GetImage("ralrirex/resources/radioButton.gif");

  public static final CImage c_startImage = CResourceManager.GetImage("ralrirex/resources/startClient.png");
  /**
   * Unlike the other fields this is not final, so GetStartImage returns whatever value it holds at
   * call time.
   */
  public static CImage c_startImageEdge = CResourceManager.GetImage("ralrirex/resources/startEdge.jpg");

  static public CImage GetStartImage(String browser)
  {
    // Only a browser value equal to "edge" selects the edge image; any other value, such as
    // "chrome", gets c_startImage.
    if (CStringTools.AreEqual(browser, "edge"))
      return c_startImageEdge;
    else
      return c_startImage;
  }
}
