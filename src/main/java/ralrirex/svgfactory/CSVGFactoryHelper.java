/*
 * Static parsing helpers shared by the SVG factories: they convert duration strings to
 * milliseconds, build sampled time functions, read point lists and read one string attribute
 * sub-node.
 */
package ralrirex.svgfactory;

import lordeRel.animation.CSamplesTimeFunction;
import lordeRel.animation.IITimeFunction;

import ralrirex.CIOReadNode;

import ixleTo.collections.CFixedArray;
import ixleTo.drawing.CPoint;
import ixleTo.util.CStringTools;

class CSVGFactoryHelper
{
	/**
	 * Strips trailing 's' characters and converts seconds to whole milliseconds, cutting off any
	 * fraction. For example, "1.5s" becomes 1500 and "0.0004s" becomes 0.
	 */
	public static int ParseDuration(String durationString)
	{
		assert (durationString != null);
		assert (CStringTools.EndsWith(durationString, "s")); //$NON-NLS-1$
		String doubleValue = CStringTools.TrimString(durationString, new char[] { 's' }, CStringTools.TETrimType.EEnd);
		float duration = CStringTools.FloatFromString(doubleValue);
		return (int)(duration*1000);
	}

	/**
	 * Splits the value string on spaces into doubles and wraps them, with the duration, in a
	 * sampled time function. The first sample must be 0 and the last must be 1, so "0 0.5 1"
	 * passes, while "0.2 1" fails the first assertion when assertions are enabled.
	 */
	public static IITimeFunction CreateTimeFunctionFromSamples(int durationInMs, String valueString)
	{
		assert (durationInMs > 0);
		assert (valueString != null);
		
        CFixedArray valueList = CStringTools.SplitString(valueString, new char[] {' '});
        CFixedArray samples = new CFixedArray(valueList.GetCount());
        String s;
        for(int i=0; i<valueList.GetCount(); i++)
        {
            s = (String)valueList.At(i);
            samples.SetAt(CStringTools.DoubleFromString(s), i);
        }
        
        assert(((Double)samples.At(0)).doubleValue() == 0.0);
        assert(((Double)samples.At(samples.GetCount()-1)).doubleValue() == 1);
        
        IITimeFunction timeFunction = new CSamplesTimeFunction(durationInMs, samples);
        return timeFunction;
	}
	
	/**
	 * Trims outer spaces, splits on spaces into "x,y" pairs and parses each pair as integers. For
	 * example, " 10,20 30,40 " gives the points (10,20) and (30,40). Each pair must have exactly
	 * two comma-separated parts.
	 */
	public static CFixedArray<CPoint> CreatePointArrayFromString(String pointsString)
	{
		assert(pointsString != null);
		// Parse the points String into x and y int values
		char[] blanks = new char[] { ' ' };
		String tempString = CStringTools.TrimString(pointsString, blanks, CStringTools.TETrimType.EBoth);
		CFixedArray<String> pointStrings = CStringTools.SplitString(tempString, blanks);
		int nPoints = pointStrings.GetCount();
		CFixedArray<CPoint> points = new CFixedArray<CPoint>(nPoints);
		char[] comma = new char[] {','};
		Integer x;
		Integer y;

		for(int i = 0; i < nPoints; i++)
		{
			CFixedArray<String> pointCoordinates = CStringTools.SplitString(pointStrings.At(i), comma);
			assert(pointCoordinates.GetCount() == 2);
			x = CStringTools.IntFromString(pointCoordinates.At(0));
			y = CStringTools.IntFromString(pointCoordinates.At(1));
			CPoint temp = new CPoint(x.intValue(), y.intValue());
			points.SetAt(temp, i);
		}
		return points;
	}

	/**
	 * Returns the string stored in the sub-node that GetSubNodeByID finds, or null when that
	 * sub-node is invalid.
	 */
	public static String ReadPointerEventsAttribute(CIOReadNode objectNode)
    {
    	CIOReadNode pointerEventsNode = objectNode.GetSubNodeByID(2, 1036);
    	if(pointerEventsNode.IsValid())
    	{
    		int tagID = pointerEventsNode.Open();
    		assert(tagID == 1036);
    		String string = pointerEventsNode.ReadString();
    		pointerEventsNode.Close();
    		return string;
    	}
    	return null;
    }
}
