/*
 * Builds animations for chart shapes from an animation node. Each static Create entry asserts its
 * inputs, constructs a one-use instance holding the target shape with its fill and pen, and calls
 * ParseAnimation, or ParsePolygonAnimations for polygons. Parsing opens the node and walks its tag
 * sub-nodes, reading from/to, attributeName, duration, time function id, values and class. It then
 * chooses a time function, an animation factory from the container, and a setter picked by
 * attribute name and by which shape field is non-null, and passes them to the factory's
 * CreateAnimation. Polygon points are animated per vertex, with one point setter and one animation
 * for each.
 */
package ralrirex.svgfactory;

import lordeRel.animation.CAnimationSetterFactory;
import lordeRel.animation.CLineSetter;
import lordeRel.animation.CLinearTimeFunction;
import lordeRel.animation.CPieSetter;
import lordeRel.animation.IIAnimationFactory;
import lordeRel.animation.IIDoubleSetter;
import lordeRel.animation.IIPointSetter;
import lordeRel.animation.IITimeFunction;
import lordeRel.geometry.CBoundingRectShapeBase;
import lordeRel.geometry.CEllipse;
import lordeRel.geometry.CLine;
import lordeRel.geometry.CPie;
import lordeRel.geometry.CPolygon;
import lordeRel.geometry.CText;
import lordeRel.gui.IIContainer;
import lordeRel.svg.IISVGFill;

import ralrirex.CIONodeIterator;
import ralrirex.CIOReadNode;

import ixleTo.collections.CFixedArray;
import ixleTo.drawing.CPen;
import ixleTo.drawing.CPoint;
import ixleTo.util.CStringTools;

/**********************************************************************************
	Class CSVGAnimationFactory
	
	Purpose:
	
	Creates animations for instances of:
	-CBoundingRectShapeBase, CText, CEllipse, CLine, CPolygon
	and
	-CPie
**********************************************************************************/

class CSVGAnimationFactory
{
	/**
	 * The node must be valid and not yet opened, because parsing opens and closes it; contextNode
	 * resolves time function ids.
	 */
	public static void CreateBoundingRectShapeAnimations(IIContainer container, CSVGDefinitions contextNode, CBoundingRectShapeBase base, IISVGFill fill, CPen pen, CIOReadNode node, String targetId)
	{
        assert container != null;
		assert node != null;
        assert(node.IsValid());
		assert(base != null);
        assert contextNode != null;
        new CSVGAnimationFactory(container, base, fill, pen).ParseAnimation(node, contextNode, targetId);
	}

	public static void CreatePieAnimations(IIContainer container, CSVGDefinitions contextNode, CPie pie, IISVGFill fill, CPen pen, CIOReadNode node, String targetId)
	{
        assert container != null;
		assert node != null;
        assert(node.IsValid());
		assert(pie != null);
        assert contextNode != null;
        new CSVGAnimationFactory(container, pie, fill, pen).ParseAnimation(node, contextNode, targetId);
	}

	public static void CreateEllipseAnimations(IIContainer container, CSVGDefinitions contextNode, CEllipse ellipse, IISVGFill fill, CPen pen, CIOReadNode node, String targetId)
	{
        assert container != null;
		assert node != null;
        assert(node.IsValid());
		assert(ellipse != null);
        assert contextNode != null;
        new CSVGAnimationFactory(container, ellipse, fill, pen).ParseAnimation(node,  contextNode, targetId);
	}

	public static void CreateTextAnimations(IIContainer container, CSVGDefinitions contextNode, CText text, IISVGFill fill, CPen pen, CIOReadNode node, String targetId)
	{
        assert container != null;
		assert node != null;
        assert(node.IsValid());
		assert(text != null);
        assert contextNode != null;
        new CSVGAnimationFactory(container, text, fill, pen).ParseAnimation(node, contextNode, targetId);
	}

	public static void CreateLineAnimations(IIContainer container, CSVGDefinitions contextNode, CLine line, CPen pen, CIOReadNode node, String targetId)
	{
        assert container != null;
		assert node != null;
        assert(node.IsValid());
		assert(line != null);
        assert contextNode != null;
        new CSVGAnimationFactory(container, line, pen).ParseAnimation(node, contextNode, targetId);
	}

	/**
	 * Polygons take no targetId, so the slider-handle handling never applies to them.
	 */
	public static void CreatePolygonAnimations(IIContainer container, CSVGDefinitions contextNode, CPolygon poly, IISVGFill fill, CPen pen, CIOReadNode node)
	{
        assert container != null;
		assert node != null;
		assert(node.IsValid());
		assert(poly != null);
        assert contextNode != null;
        new CSVGAnimationFactory(container, poly, fill, pen).ParsePolygonAnimations(node, contextNode);
	}

/**
 * Only the shape field that matches the constructor is set; CreateSetter relies on the other shape
 * fields staying null when it chooses a setter.
 */
private
	/**
	Constructor.
	 */

	CSVGAnimationFactory(IIContainer container, CBoundingRectShapeBase rect, IISVGFill fill, CPen pen)
	{
		assert(rect != null);
		m_container = container;
		m_rect = rect;
		m_fill = fill;
		m_pen = pen;
	}

	/**
	Constructor.
	 */

	private CSVGAnimationFactory(IIContainer container, CPie pie, IISVGFill fill, CPen pen)
	{
		assert(pie != null);
		m_container = container;
		m_pie = pie;
		m_fill = fill;
		m_pen = pen;
	}

	/**
	Constructor.
	 */

	private CSVGAnimationFactory(IIContainer container, CEllipse ellipse, IISVGFill fill, CPen pen)
	{
		assert(ellipse != null);
        m_container = container;
		m_ellipse = ellipse;
		m_fill = fill;
		m_pen = pen;
	}

	/**
	Constructor.
	 */

	private CSVGAnimationFactory(IIContainer container, CText text, IISVGFill fill, CPen pen)
	{
		// No shape field is stored for the text; only the fill and pen take part in setter
		// selection.
		assert(text != null);
		m_container = container;
		m_fill = fill;
		m_pen = pen;
	}

	/**
	Constructor.
	 */

	private CSVGAnimationFactory(IIContainer container, CLine line, CPen pen)
	{
		assert(line != null);
		m_container = container;
		m_line = line;
		//a line has no fill.
		m_fill = null;
		m_pen = pen;
	}

	/**
	Constructor.
	 */

	private CSVGAnimationFactory(IIContainer container, CPolygon poly, IISVGFill fill, CPen pen)
	{
		assert(poly!= null);
		m_container = container;
		m_polygon = poly;
		m_fill = fill;
		m_pen = pen;
	}

	/**
	 * Attributes are read in whatever order the sub-nodes appear. Afterwards the method uses
	 * either a values list or a from/to pair, never both.
	 */
	private void ParseAnimation(CIOReadNode node, CSVGDefinitions contextNode, String targetId)
	{
        // These stay 0.0 when no from/to tag appears, so without values the animation then runs
        // from 0.0 to 0.0.
        double fromOpacity = 0.0;
        double toOpacity = 0.0;
        String sClassName = "";
		int iDuration = 0;
		String sTimeFuncId = null;
		String sValues = null;
		String sAttributeName = null;
		IIDoubleSetter opacitySetter = null;

		// Open returns the node's tag id; 954 is the only kind accepted here.
		int res = node.Open();
		assert(res == 954);

	    // 2: tag node type
	    CIONodeIterator iterator = node.GetNodeIterator(2, -1);
        CIOReadNode subNode = iterator.First();
		// The loop ends on IsEnd rather than on a null node; invalid sub-nodes are skipped without
		// being opened.
		while(!iterator.IsEnd())
        {
            if(subNode.IsValid())
            {
                res = subNode.Open();
                switch(res)
                {
                // Start and end tags carry no data and are only opened and closed.
                case 953: // start animation tag
                case 1072: // end animation tag
					break;
                case 956: // from attribute
                    fromOpacity =  subNode.ReadDouble();
                    break;
                case 957: // to attribute
                    toOpacity = subNode.ReadDouble();
                    break;
				case 955: // attributeName attribute
					sAttributeName = subNode.ReadString();
					// The setter is built as soon as the name is read, so the fill, pen and shape
					// fields must already be set by the constructor.
					opacitySetter = CreateSetter(sAttributeName);
					break;
                case 958: // duration attribute
					{
                    	String sDuration = subNode.ReadString();
						// The parsed duration is used only when no time function id is given.
						iDuration = CSVGFactoryHelper.ParseDuration(sDuration);
					}
                    break;
				case 1004: // time function attribute
					sTimeFuncId = subNode.ReadString();
					break;
				case 1069: // values attribute
					sValues = subNode.ReadString();
					break;
				case 1076: // class attribute
					sClassName = subNode.ReadString();
					break;
                default:
                    // An unknown tag id trips the assertion; with assertions disabled it is
                    // ignored, and the sub-node is still closed.
                    assert false;
                    break;
                }
                subNode.Close();
            }

            subNode = iterator.Next();
        };

		// A setter is required, and either a named time function or a positive duration must be
		// present.
		assert(opacitySetter != null);
		assert((sTimeFuncId != null) || (iDuration > 0));
		IITimeFunction timeFunc = null;
		// A named time function from the definitions takes priority. Otherwise a linear function
		// of the duration is built; for example, a parsed 2000 gives CLinearTimeFunction(2000).
		if(sTimeFuncId != null)
		{
			timeFunc = contextNode.GetTimeFunctionByID(sTimeFuncId);
		}
		else
		{
			timeFunc = new CLinearTimeFunction(iDuration);
		}

        IIAnimationFactory animationFactory = null;
        // The default empty class name selects the container's regular animation factory.
        animationFactory = GetAnimationFactoryByAnimationClass(sClassName);
		
		assert(animationFactory != null);

		//HACK: create the values parameter if targetId is "sliderHandle".
		if(				(targetId != null)
					&&	(targetId.equals("sliderHandle") == true)
					&&	(sValues == null))
		{
		    // For a slider handle without values, from/to become a two-entry list. For example,
		    // from 0.0 and to 1.0 give "0.0;1.0", so the values branch below is taken.
		    sValues = "";
			sValues += fromOpacity;
			sValues += ";";
			sValues += toOpacity;
		}
		
		//if we have values we do not have from/to and vice versa.
		if(sValues != null)
		{
		    // For the slider handle, the values and duration are also stored on the container's
		    // motion chart model before the animation is created.
		    LookForSliderHandleValues(targetId, iDuration, sValues, sAttributeName);
 			animationFactory.CreateAnimation(sValues, timeFunc, opacitySetter);
		}
		else
		{
		    // Uses the from/to doubles, which are 0.0 for any tag that was missing.
		    animationFactory.CreateAnimation(fromOpacity, toOpacity, timeFunc, opacitySetter);
		}

		// Closes the node opened at the start, after all of its sub-nodes have been read.
		node.Close();
	}

	/**
	 * Only the exact class "motionChartAnimation" selects the motion chart factory; any other
	 * name, including the empty default, uses the regular one.
	 */
	private IIAnimationFactory GetAnimationFactoryByAnimationClass(String sClassName)
    {
        IIAnimationFactory animationFactory;
		if(CStringTools.AreEqual(sClassName, "motionChartAnimation"))
			animationFactory = m_container.GetMotionChartAnimationFactory();
		else
			animationFactory = m_container.GetAnimationFactory();
        return animationFactory;
    }
    
    /**
     * Acts only when the target is the slider handle and an attributeName was read; the values
     * string is stored unparsed.
     */
    private void LookForSliderHandleValues(String targetId, int duration, String sValues, String sAttributeName)
    {
		if(				(targetId != null)
				    &&	(targetId.equals("sliderHandle") == true)
					&&	(sAttributeName != null))
		{
			m_container.GetMotionChartModel().SetSliderHandleValues(sValues);
			m_container.GetMotionChartModel().SetAnimationDuration(duration);
		}
    }

	/**
	 * Uses the same tag walk as ParseAnimation, but the outcome depends on attributeName: "points"
	 * animates the vertices, and anything else is treated as opacity.
	 */
	private void ParsePolygonAnimations(CIOReadNode node, CSVGDefinitions contextNode)
	{
		CFixedArray<CPoint> fromPoints = null;
        CFixedArray<CPoint> toPoints = null;
        String sValues = null;
		int iDuration = 0;
		String sTimeFuncId = null;
		String attributeName = null;
        String sClassName = "";
        String fromPointsString = null;
        String toPointsString = null;
        // These start at -1.0 and keep that value when no from/to tag appears.
        double fromOpacity = -1.0;
        double toOpacity = -1.0;

		int res = node.Open();
		assert(res == 954);
	
		//Iterate over all subnodes
		CIONodeIterator iterator = node.GetNodeIterator(2, -1);
        CIOReadNode subNode = iterator.First();
		while(!iterator.IsEnd())
        {
            if(subNode.IsValid())
            {
                res = subNode.Open();
                switch(res)
                {
                case 953: // start animation tag
                case 1072: // end animation tag
                    break;
				case 955: // attributeName attribute
					attributeName = subNode.ReadString();
					break;
                case 956: // from attribute
				    {
                        fromPointsString = subNode.ReadString();
				        // The same sub-node is read twice, first as a string and then as a double.
				        // Both results are kept, and attributeName later decides which one is
				        // used.
				        fromOpacity = subNode.ReadDouble();
				    }
                    break;
                case 957: // to attribute
				    {
                        toPointsString = subNode.ReadString();
				        toOpacity = subNode.ReadDouble();
				    }
                    break;
                case 958: // duration attribute
					{
                    	String sDuration = subNode.ReadString();
						iDuration = CSVGFactoryHelper.ParseDuration(sDuration);
					}
                    break;
				case 1004: // time function attribute
					sTimeFuncId = subNode.ReadString();
					break;
				case 1069: // values attribute
					sValues = subNode.ReadString();
					break;
				case 1076: // class attribute
					sClassName = subNode.ReadString();
					break;
                default:
                    assert false;
                    break;
                }
                subNode.Close();
            }

			subNode = iterator.Next();

		};

		IITimeFunction timeFunc = null;

		// As in ParseAnimation, a named time function wins over a linear one built from the
		// duration.
		if(sTimeFuncId != null)
		{
			timeFunc = contextNode.GetTimeFunctionByID(sTimeFuncId);
		}
		else
		{
			timeFunc = new CLinearTimeFunction(iDuration);
		}

		// An attributeName tag is required; without one, attributeName is null and this call
		// throws a NullPointerException.
		if(attributeName.equals("points"))
		{
			// Without a values list, the from and to point strings are parsed into arrays and
			// animated pairwise.
			if(sValues == null)
			{
			    fromPoints = CSVGFactoryHelper.CreatePointArrayFromString(fromPointsString);
			    toPoints = CSVGFactoryHelper.CreatePointArrayFromString(toPointsString);
				CreateSettersAndAnimationsForPoints(fromPoints, toPoints, timeFunc);
			}
			else
			{
				CreateSettersAndAnimationsForPoints(sValues, timeFunc, sClassName);
			}
		}
		else
		{
			// Any attribute other than points must be opacity, and the setter then covers both the
			// fill and the pen.
			assert(attributeName.equals("opacity"));

            IIAnimationFactory animationFactory = null;
            animationFactory = GetAnimationFactoryByAnimationClass(sClassName);
			assert(animationFactory != null);

			IIDoubleSetter opacitySetter = CreateSetter(attributeName);
			if(sValues != null)
				animationFactory.CreateAnimation(sValues, timeFunc, opacitySetter);
			else
			    animationFactory.CreateAnimation(fromOpacity, toOpacity, timeFunc, opacitySetter);
		}

		node.Close();
	}

	/**
	 * Pairs vertex i of the from array with vertex i of the to array, creating one setter and one
	 * animation per vertex; a triangle gives three animations. This method uses the regular
	 * animation factory whatever the class name.
	 */
	private void CreateSettersAndAnimationsForPoints(CFixedArray<CPoint> fromPoints, CFixedArray<CPoint> toPoints, IITimeFunction timeFunc)
    {
		assert(fromPoints != null);
		assert(toPoints != null);
		assert(fromPoints.GetCount() == toPoints.GetCount());

        int count = fromPoints.GetCount();
        IIAnimationFactory animationFactory = null;
        animationFactory = m_container.GetAnimationFactory();
		assert(animationFactory != null);

        for (int i = 0; i < count; i++)
        {
            IIPointSetter pointSetter = CAnimationSetterFactory.CreatePolygonPointSetter(i, m_polygon);
            animationFactory.CreateAnimation(fromPoints.At(i), toPoints.At(i), timeFunc, pointSetter);
        }
    }

	/**
		Creates settters and animations for points from rbf chunk.
		Points are saved per animation step.
		e.g.:
		sPoints = "from-x, from-y; end-x1, end-y1; end-x2, end-y2; end-xN, end-yN"
		where N is the number of animation-steps
	
		@param sPoints Points in one string, see above.
		@param timeFunc Time function.
		@param sClassName Animation class selecting the animation factory.
	 */
	private void CreateSettersAndAnimationsForPoints(String sPoints, IITimeFunction timeFunc, String sClassName)
	{
		assert(sPoints != null);

		//split up the point string.
		//each token is a new animation step.
		char [] seperator = {';'};
		// Trimming leading and trailing ';' avoids empty first or last tokens, so "A;B;" yields
		// two steps, A and B.
		sPoints = CStringTools.TrimString(sPoints, seperator, CStringTools.TETrimType.EBoth);
        CFixedArray<String> sTargetPoints = CStringTools.SplitString(sPoints, seperator);
		int iAnimationsteps = sTargetPoints.GetCount();
		// Entry s holds the whole polygon's points at animation step s.
		CFixedArray<CFixedArray<CPoint>> animationValues = new CFixedArray<CFixedArray<CPoint>>(iAnimationsteps);

		//convert the strings into arrays of points to avoid continous parsing
		for(int i=0; i<iAnimationsteps; i++)
		{
			String sActPoint = sTargetPoints.At(i);
			animationValues.SetAt(CSVGFactoryHelper.CreatePointArrayFromString(sActPoint), i);
		}

		//now iterate over all points.
		//we have to create a setter and an animation for this animationstep.
		//the animation will contain the target values of the whole polygon!
		int iPoints = animationValues.At(0).GetCount();
		// Every step must list as many points as the first step, because each vertex animation
		// takes one point from every step.
		for(int i=0; i<iAnimationsteps; i++)
		{
			assert(animationValues.At(i).GetCount() == iPoints);
		}

        IIAnimationFactory animationFactory = null;
		animationFactory = GetAnimationFactoryByAnimationClass(sClassName);
		assert(animationFactory != null);

		// Transposes the step-major table into per-vertex value lists. With 3 steps and 4
		// vertices, 4 animations are created, each with 3 points.
		for(int i=0; i<iPoints; i++)
		{
		    //the setter sets the proper point of the polygon.
			//create the setter.
			IIPointSetter pointSetter = CAnimationSetterFactory.CreatePolygonPointSetter(i, m_polygon);
		   
		    //create the animation.
		    //return value for each animation-step is the array list for the point of the i-th index (from the polygon p)
		    CFixedArray<CPoint> vals = new CFixedArray<CPoint>(iAnimationsteps);
			for(int p=0; p<iAnimationsteps; p++)
			{
		    	// vals[p] is vertex i at step p.
		    	vals.SetAt(animationValues.At(p).At(i), p);
			}

			animationFactory.CreateAnimation(vals, timeFunc, pointSetter);
		}
	}

	/**
	 * The opacity names are checked first, so they work for any shape. Other names go to the
	 * setter of the shape field that is non-null, tested in the order rect, pie, line, then
	 * ellipse.
	 */
	private IIDoubleSetter CreateSetter(String attributeName)
	{
		if(attributeName.equals("opacity"))
		{
			return CreateOpacitySetter(m_fill, m_pen);
		}
		else if(attributeName.equals("fill-opacity"))
		{
			return CreateOpacitySetter(m_fill, null);
		}
		else if(attributeName.equals("stroke-opacity"))
		{
			return CreateOpacitySetter(null, m_pen);
		}
		else if(m_rect != null)
		{
			return CreateBoundingRectShapeSetter(attributeName, m_rect);
		}
		else if(m_pie != null)
		{
		    // Pie angles get their own setters; other names are handled as bounding-rect
		    // attributes of the pie.
		    if(attributeName.equals("startAngle") || attributeName.equals("sweepAngle"))
		    {
    			return CreateAngleSetter(attributeName);
		    }
		    else
		    {
		        //startX, startY, endX, endY.
    			return CreateBoundingRectShapeSetter(attributeName, m_pie);
		    }
		}
	    else if(m_line != null)
		{
			return CreateLineSetter(attributeName);
		}
        else
        {
			assert(m_ellipse != null);
            return CreateEllipseShapeSetter(attributeName);
        }
	}

private
	/**
	Creates an opacity setter for a given fill and/or a given pen.
	@param fill
	@param pen
	 */

	IIDoubleSetter CreateOpacitySetter(IISVGFill fill, CPen pen)
	{
		// opacity passes both fill and pen, fill-opacity only the fill, and stroke-opacity only
		// the pen, with null for the part left out.
		return CAnimationSetterFactory.CreateSetterForOpacity(fill, pen);
	}

	private IIDoubleSetter CreateBoundingRectShapeSetter(String attributeName, CBoundingRectShapeBase rect)
	{
        assert(attributeName != null);
        assert(rect != null);

		return CAnimationSetterFactory.CreateSetterForBoundingRectShape(rect, attributeName);
	}
    
    private IIDoubleSetter CreateEllipseShapeSetter(String attributeName)
	{
        assert(attributeName != null);
	    assert(m_ellipse != null);

		return CAnimationSetterFactory.CreateSetterForEllipse(m_ellipse, attributeName);
	}

	private IIDoubleSetter CreateAngleSetter(String attributeName)
	{
		assert(attributeName != null);
		assert(m_pie != null);
	
		// Past the assertion, any name other than startAngle is treated as sweepAngle.
		if(attributeName.equals("startAngle"))
		{
			return CPieSetter.CreatePieStartAngleSetter(m_pie);
		}
        else
        {
	        //sweep angle.
	        assert(attributeName.equals("sweepAngle"));
	        return  CPieSetter.CreatePieSweepAngleSetter(m_pie);
        }
	}
    
	private IIDoubleSetter CreateLineSetter(String attributeName)
	{
		assert(attributeName != null);
		assert(m_line != null);
	
		// Names other than x1, y1 and x2 fall through to the y2 setter.
		if(attributeName.equals("x1"))
		{
			return CLineSetter.CreateX1Setter(m_line);
		}
        else if(attributeName.equals("y1"))
        {
	        return CLineSetter.CreateY1Setter(m_line);
        }
        else if(attributeName.equals("x2"))
        {
	        return CLineSetter.CreateX2Setter(m_line);
        }
        else
        {
	        assert(attributeName.equals("y2"));
	        return CLineSetter.CreateY2Setter(m_line);
        }
	}

	//data
	private IIContainer m_container;
	/**
	 * At most one of these shape fields is set, depending on the constructor used; CreateSetter
	 * tests them for non-null to choose the setter.
	 */
	private CBoundingRectShapeBase m_rect;
	private CEllipse m_ellipse;
	private CPie m_pie;
	private CLine m_line;
	private CPolygon m_polygon;
	/**
	 * Null for lines, and possibly for other shapes; opacity setters receive it exactly as it is.
	 */
	private IISVGFill m_fill;
	private CPen m_pen;
};
