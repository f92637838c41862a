/*
 * Bit-flag constants for extra display options; each is a distinct power of two, so flags combine
 * by OR.
 */
package ralrirex;

class CExtraTypes
{

	public static final int ExtraShowAll = 1;
	public static final int ExtraShowPlusMinus = 2;
	public static final int ExtraShowIndividual = 4;
	public static final int ExtraShowSumIfMoreThanOne = 8;
	public static final int ExtraShowNoSelection = 16;

	public CExtraTypes()
	{
		super();
	}
}
