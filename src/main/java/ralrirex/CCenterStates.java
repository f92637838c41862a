package ralrirex;

/**
    Contains the states of Center-Tool Boxes
*/
class CCenterStates
{

      /** Box is in normal state (not minimized, not maximized, no auto hide )*/
   public static final int DOCNORMAL    = 0;

      /** Box is minimized*/
   public static final int DOCMINIMIZED = 1;

      /** Box is maximized*/
   public static final int DOCMAXIMIZED = 2;

      /** Box is auto hidden*/
   public static final int DOCAUTOCENTER= 3;

}
