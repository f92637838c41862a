/*
 * Mutable holder of per-object drawing settings: frame, texture, pattern, colors, grid bytes and a
 * CGLMat material reference.
 */
package ralrirex;

import java.awt.Color;
import java.awt.Image;

class CGLObjectDefs
{

	public CGLObjectDefs()
	{
	}

	public short frametype, size;
	public Image texture;
	public String pattern;
	public short patternformat;
	public int gldocsettings;
	public int style;
	public Color color, color2, gridcolor;
	public byte horigrid, vertgrid, grid3d, noraster, emission;
	public CGLMat mat;
}
