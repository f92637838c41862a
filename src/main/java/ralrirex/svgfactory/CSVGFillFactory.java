/*
 * Turns the fill string of a shape node into a fill object, choosing by the form of the string. A
 * "PictRef" reference gives a texture brush source, a "url(#g" prefix a linear gradient source, a
 * "url(#hatch" prefix a hatch brush, and any other value is parsed as a color for a solid brush.
 * Brush sources and hatch brushes are resolved through the shared definitions, so the definitions
 * they refer to must already have been read.
 */
package ralrirex.svgfactory;

import lordeRel.gui.CTextureBrushSource;
import lordeRel.gui.IIBrushSource;
import lordeRel.svg.CSVGBrushFill;
import lordeRel.svg.CSVGBrushSourceFill;
import lordeRel.svg.IISVGFill;

import ralrirex.CIOReadNode;

import ixleTo.drawing.CColor;
import ixleTo.drawing.CSolidBrush;
import ixleTo.drawing.CTextureBrush;
import ixleTo.util.CStringTools;

class CSVGFillFactory
{
	/**
	 * A fill equal to this value is treated as no fill at all.
	 */
	static String DEFAULT_TRANSPARENCYREPLACEMENT_COLOR = "#fefffe";

    public static IISVGFill CreateFillFromAttributes(CSVGDefinitions definitions, CIOReadNode objectNode)
    {
        assert(definitions != null);
		assert(objectNode != null);
		assert(objectNode.IsValid());
		String fill = ReadFillAttribute(objectNode);
		
		if(fill == null)
		{
			return null;
		}
		
		// Returning null here, as for a missing attribute, lets a caller such as the ellipse
		// factory drop a shape that also has no stroke.
		if(fill.equals(DEFAULT_TRANSPARENCYREPLACEMENT_COLOR))
		{
			return null;
		}
		
    	// The "PictRef" test runs first and matches anywhere in the string. The two url prefixes
    	// do not overlap, because "url(#hatch" does not start with "url(#g".
    	if(CStringTools.Contains(fill, "PictRef"))
    	{
			CTextureBrushSource brushSource = definitions.CreateTextureBrushSource(fill);
    		return new CSVGBrushSourceFill(brushSource);
    	}
		else if(CStringTools.StartWith(fill, "url(#g"))
    	{
			IIBrushSource brushSource = definitions.CreateLinearGradientBrushSource(fill);
	    	return new CSVGBrushSourceFill(brushSource);
    	}
    	else if(CStringTools.StartWith(fill, "url(#hatch"))
    	{
			CTextureBrush textureBrush = definitions.CreateHatchBrush(fill);
			return new CSVGBrushFill(textureBrush);
    	}
    	else
    	{
			CColor color = new CColor(fill);
			CSolidBrush brush = new CSolidBrush(color);
			return new CSVGBrushFill(brush);
    	}
    }
    
    /**
     * Returns null when the sub-node is invalid or opens with a different tag ID. Whenever the
     * sub-node was opened, it is closed.
     */
    private static String ReadFillAttribute(CIOReadNode objectNode)
    {
	   	CIOReadNode fillNode = objectNode.GetSubNodeByID(2, 953);
	   	assert(fillNode != null);
	   	
	   	String fill = null;
	   	if(fillNode.IsValid())
	   	{
	   		if(fillNode.Open() == 953)
	   		{
	   			fill = fillNode.ReadString();
	   		}
	   		fillNode.Close();
	   	}
		
	   	return fill;
    }
}
