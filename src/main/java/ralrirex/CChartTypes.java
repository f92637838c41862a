package ralrirex;

/**
 * Contains the definition of the different chart Types.
 *
 */
class CChartTypes
{
   /**  Maximum number of different chart Types. */
   public static final int MaxChartTypes = 20;

   /**  Undefined chart Type. */
   public static final int _UndefinedChartType = -1;

   /**  Normal Bar Chart. */
   public static final int VBarChart  =  0;

   /**  Normal Line Chart. */
   public static final int VLineChart  = 1;

   /** Normal Symbol Chart. */
   public static final int VSymbolChart   = 2;

   /**  Vertical Stacked Bar Chart. */
   public static final int VStackedBarChart =3;

   /**  Pie Chart. */
   public static final int PieChart  = 4;

   /**  Horizontal Bar Chart. */
   public static final int HBarChart  = 5;

   /**  Horizontal Line Chart. */
   public static final int HLineChart = 6;

   /**  Horizontal Stacked Bar Chart. */
   public static final int HStackedBarChart = 7;


   /**
    * The values are plain int identifiers. EXYZChart reuses 19 from XYZChart, so the two can't be
    * told apart by value or appear as separate case labels in one switch.
    */
   public static final int PortFolioChart = 8;

   /**  Horizontal Symbol Chart. */
   public static final int HSymbolChart = 9;

   /**  Ampel Chart. */
   public static final int AmpelChart = 10;

   /**  Scatter Chart. */
   public static final int CScatterChart = 11;

   /**  Map Chart. */
   public static final int MapChart = 12;

   /**  Horizontal Area Chart. */
   public static final int HAreaChart = 13;

   /**  Vertical Area Chart. */
   public static final int VAreaChart = 14;

   /**  Vertical Picture Chart. */
   public static final int VPictChart = 15;

   /**  Horizontal Picture Chart. */
   public static final int HPictChart = 16;

   /**  Tachometer Chart. */
   public static final int TachoChart = 17;

   /**  Portfolio Pie Chart. */
   public static final int PortFolioPieChart = 18;

   /**  XYZ Chart. */
   public static final int XYZChart = 19;

   /**  EXYZ Chart. */
   public static final int EXYZChart = 19;

   /**  EVStacked Picture Chart. */
   public static final int EVStackedPictChart = 20;

   /**  EHStacked Picture Chart. */
   public static final int EHStackedPictChart = 21;

} // end class CChartTypes
