/*
 * Integer codes for CLoginMixedDialog's userType argument, choosing which login types it offers.
 */
package ralrirex;

class CLoginUserTypes
{
	 public static final int WindowsUserOnly=0;
	 public static final int RalrirexUserOnly=1;
	 public static final int WindowsOrRalrirexUser=2;
	 public static final int WindowsWithIntegratedOptionOrRalrirexUser=3;
}
