/*
 * Painting properties for the box layout: they set the structure line pen to dark gray and choose
 * background colors, cycling through five fixed standard colors per child only for horizontal
 * hierarchies whose model reports IsCreatedBefore50, and white otherwise.
 */
package ralrirex.business.hierarchy;

import lordeRel.gui.CScrollablePanel;

import ixleTo.drawing.CColor;
import ixleTo.drawing.CPen;
import ixleTo.drawing.TEStandardColors;

/**
 * The class CBoxHierarchyProperties implements hierarchy painting properties specific to
 * layout Box (horizontal/vertical).
 *
 */
public class CBoxHierarchyProperties extends CHierarchyObjectProperties
{
  /**
   * Read from the model once in the constructor, so a later change of the model's flag is not seen
   * here.
   */
  protected boolean    m_isCreatedBefore50;

  public CBoxHierarchyProperties(IIHierarchyModel i_modelData, 
                                 int i_displayedDimension, int i_textSize, CScrollablePanel i_panel, CColor i_color)
  {
    super(i_modelData, i_displayedDimension, i_textSize, i_panel, i_color );
    m_isCreatedBefore50 =  i_modelData.IsCreatedBefore50();
    // set structure line pen
    m_structureLinePen = new CPen( CColor.GetColor( TEStandardColors.EDarkGray ) );
  }
  ///////////////////////////////////////////////////////////////////

  public int GetMaxTextWidth(int i_depth)
  {
    // Returns -1 for every depth; this layout computes no text width.
    return -1;
  }
  ///////////////////////////////////////////////////////////////////

  protected CColor GetStandardBackgroundColor( int i_kidIndex, int i_maxDepth )
  {
    if( m_isCreatedBefore50 && IsHorizontal() )
    {
      // The child index picks a color modulo 5, e.g. kid 7 gives 7%5=2 and the third color;
      // i_maxDepth is unused. A negative index gives a negative remainder, matches no case and
      // falls through to white.
      switch( i_kidIndex%5 )
      {
        case 0:
        return CColor.GetColor( TEStandardColors.EArcLightRed );
        case 1:
        return CColor.GetColor( TEStandardColors.EArcLightBrown );
        case 2:
        return CColor.GetColor( TEStandardColors.ELightYellow );
        case 3:
        return CColor.GetColor( TEStandardColors.ELightGreen );
        case 4:
        return CColor.GetColor( TEStandardColors.ELightCyan );
      }
    }

    return CColor.GetColor( TEStandardColors.EWhite );
  }

}
