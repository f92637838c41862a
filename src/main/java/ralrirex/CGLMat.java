/*
 * Mutable holder for material intensities, shininess and a type byte.
 */
package ralrirex;

class CGLMat
{
	public byte ambient;
	public byte diffuse;
	public byte specular;
	public short shininess;
	public byte type;

	public CGLMat()
	{
	}
}
