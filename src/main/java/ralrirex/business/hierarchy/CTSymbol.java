/*
 * Gathers integer codes for symbol shapes as public constants, with values 1 to 13 for single
 * shapes and 0 for the all-symbols value; nothing else is defined here.
 */
package ralrirex.business.hierarchy;

public class CTSymbol {

	public final static int _Ellipse 		 = 1;
	public final static int _Square 		 = 2;
	public final static int _TriAngle		 = 3;
	public final static int _Cross   		 = 4;
	public final static int _BoldCross   	 = 5;
	public final static int _HollowEllipse   = 6;
	public final static int _BoldEllipse   	 = 7;
	public final static int _HollowSquare  	 = 8;
	public final static int _BoldSquare   	 = 9;
	public final static int _HollowTriAngle  = 10;
	public final static int _BoldTriAngle 	 = 11;
	public final static int _Star 			 = 12;
	public final static int _Diamond   	 	 = 13;
	public final static int _AllSymbols   	 = 0;

}
