/*
 * A picture object for charts whose only difference is asking for its contents to be invalidated
 * when scrolling.
 */
package ralrirex;

public class CChartObject extends CPictureObject
{
   private static final long serialVersionUID = 7873214361596451828L;

   public CChartObject( CDocSheet pdoc, CObjProp pProp )
   {
      super( pdoc, pProp );     
   }

   
   public boolean InvalidateObjectContentsWhenScrolling()
   {
      return true;
   }

}
