/*
 * Codes for the kinds of user-information requests: the default string entry is 0, and every other
 * kind is a distinct negative number from -1 to -23.
 */
package ralrirex;

class CGetUserInformationTypes
{

	public CGetUserInformationTypes()
	{
	}

	/**
	 * Only the default is zero, so the sign alone separates the plain string request from all
	 * special kinds.
	 */
	public static final int GUI_Default = 0; // string
	public static final int GUI_Logon = -1;
	public static final int GUI_Question = -2; // cancel|ok
	public static final int GUI_Message = -3; // ok
	public static final int GUI_SAPVariable = -4; // int
	public static final int GUI_Popupmenu = -5; // int
	public static final int GUI_Textentry = -6; // string
	public static final int GUI_DomainLogon = -7;
	public static final int GUI_UserPrinter = -8;
	public static final int GUI_PrintStateDialog = -9;
	public static final int GUI_ShowAppletError = -10;
	public static final int GUI_FileToApplet = -11;
	public static final int GUI_FileFromApplet = -12;
	
	public static final int GUI_ClientParameter = -13;
	public static final int GUI_UserFunction = -14;
	public static final int GUI_LogonMixed = -15;	   
	public static final int GUI_DomainLogonMixed = -16;
	public static final int GUI_SAPCookie = -17;			 		 // Cookie-Authentifizierung
	public static final int GUI_WebServerVariable = -18;          // Server-Variable
	public static final int GUI_Mkdir = -19;					// Ordner anlegen
	public static final int GUI_StartJS = -20;					// Java-Skript execute
	/**
	 * CGetKeychainReply answers this kind by writing the positive operation code 21.
	 */
	public static final int GUI_GetKeychain = -21;					// Clientseitige Speicherung
	public static final int GUI_ClientStoreKey = -22;
    public static final int GUI_LogonMixedKeepLogin    = -23;

}
