/*
 * Mutable holder of one light's settings: byte intensities, a color, position, direction,
 * orientation and spot-cone values.
 */
package ralrirex;

import java.awt.Color;

class CGLLightDefs
{

	/**
	 * Zeroes intensities, direction, cone and orientation fields and clears the flags; the
	 * remaining fields keep Java defaults of null or zero.
	 */
	public CGLLightDefs()
	{
		ambient = 0;
		diffuse = 0;
		specular = 0;
		direction_x = 0;
		direction_y = 0;
		direction_z = 0;
		fixedcone = false;
		cutoff = 0;
		exponent = 0;
		glactive = false;
		dospot = false;
		dir = 0;
		hOrient = 0;
		vOrient = 0;
	}

	public byte ambient;
	public Color color;
	public byte diffuse;
	public byte specular;
	public boolean glactive;
	public int position_x, position_y, position_z;
	public int direction_x, direction_y, direction_z, conepos_x, conepos_y;
	public short dir;
	public short cutoff, exponent, constatt;
	public int hOrient, vOrient;
	public boolean fixedcone, dospot;
}
