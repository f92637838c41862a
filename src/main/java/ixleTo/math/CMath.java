/*
 * Forwards numeric operations to java.lang.Math behind static methods with capitalized names, with
 * overloads for int, long, float and double where provided. Each method returns exactly what the
 * matching Math call returns, including its edge cases for NaN, infinity and overflow.
 */
package ixleTo.math;

//*******************************************************************************************

public class CMath
//*****************************************************************************************
//^^
//* Beschreibung      : Die Math-Klasse enthält Methoden zum durchführen grundlegender numerischer Operationen wie die elementaren 
//                    exponentiellen, Quadratwurzel- und Trigonometrischen Funktionen
//^^
{
  //========================================================================
  //- statische Methoden ===================================================
  //========================================================================
	public static int Abs(int i_value)
	{
		
		// Math.abs(Integer.MIN_VALUE) stays negative because the positive value does not fit in an
		// int; the long overload behaves the same way for Long.MIN_VALUE.
		return Math.abs(i_value);
	}
	//========================================================================

	public static long Abs(long i_value)
	
	{
		
		return Math.abs(i_value);
	}
	//========================================================================
	
	public static float Abs(float i_value)
	{		
		return Math.abs(i_value);
	}
	//========================================================================
	
	public static double Abs(double i_value)
	{		
		return Math.abs(i_value);
	}
	//========================================================================

	public static double Ceiling(double i_value)
	{		
		// Rounds toward positive infinity: 1.2 gives 2.0, -1.2 gives -1.0.
		return Math.ceil(i_value);
	}
	//========================================================================
	
	public static double Round(double i_value)
	{		
		// Math.round returns a long that is widened back to double; halves round up, so 2.5 gives
		// 3.0 and -2.5 gives -2.0.
		return Math.round(i_value);
	}
	//========================================================================
	
	public static double Floor(double i_value)
	{		
		// Rounds toward negative infinity: -1.2 gives -2.0.
		return Math.floor(i_value);
	}
	
	//========================================================================
	
	public static double Max(double i_val1, double i_val2)
	{		
		// If either argument is NaN the result is NaN.
		return Math.max(i_val1, i_val2);
	}
	//========================================================================

	public static int Max(int i_val1, int i_val2)
	{		
		return Math.max(i_val1, i_val2);
	}
	//========================================================================
		
	public static long Max(long i_val1, long i_val2)
	{		
		return Math.max(i_val1, i_val2);
	}
	//========================================================================
	
	public static double Min(double i_val1, double i_val2)
	{		
		// As with Max, a NaN argument makes the result NaN; -0.0 counts as smaller than 0.0.
		return Math.min(i_val1, i_val2);
	}
	
	//*******************************************************************************************
	public static float Min(float i_val1, float i_val2)
	{		
		return Math.min(i_val1, i_val2);
	}
	//========================================================================
	
	public static int Min(int i_val1, int i_val2)
	{		
		return Math.min(i_val1, i_val2);
	}

	//========================================================================
	
	public static long Min(long i_val1, long i_val2)
	{		
		return Math.min(i_val1, i_val2);
	}
	
	//========================================================================

	public static double Pow(double i_base, double i_exponent)
	{		
		// For example Pow(2, 10) gives 1024.0, and a negative base with a fractional exponent
		// gives NaN.
		return Math.pow(i_base, i_exponent);
	}
	//========================================================================

	public static double Sqrt(double i_value)
	{		
		// Negative input gives NaN.
		return Math.sqrt(i_value);
	}
	//========================================================================

	public static double Cos(double i_value)
	{		
		// The argument is in radians, so Cos(Math.PI) gives -1.0; Sin takes radians the same way.
		return Math.cos(i_value);
	}
	//========================================================================

	public static double Sin(double i_value)
	{		
		return Math.sin(i_value);
	}
	//========================================================================

}
