/*
 * Holds integer IDs for data-source drivers as constants; the class has no state or behaviour.
 */
package ralrirex;

class CDBConnectDrivers {

    // driver IDs
    public static final int MaxDriver        =  33;
    public static final int SQLSDriver       =   1;
    public static final int ODBCDriver       =   2;
    public static final int MAC_ODBCDriver   =   3;
    public static final int MAC_DALDriver    =   4;
    public static final int ISObjectDriver   =   5;
    public static final int SAPDriver        =   6;
    public static final int MIKDriver        =   7;
    public static final int MCubeDriver      =   8;
    public static final int OIWDriver        =   9;
    /**
     * Hierarchy entries such as SAPHier, BIWHier, MDXHier and NewBIWHier share one numbering with
     * the drivers, so a new ID must not reuse any value in 1 to 33.
     */
    public static final int SAPHier          =  10;
    public static final int ALEADriver       =  11;
    public static final int EXPRESSDriver    =  12;
    public static final int ESSBASEDriver    =  13;
    public static final int BIWDriver        =  14;
    public static final int MIKOLAPDriver    =  15;
    public static final int TM1Driver        =  16;
    public static final int BIWHier          =  17;
    public static final int MDXHier          =  18;
    public static final int DYNADriver       =  19;
    public static final int HYPERIONDriver   =  20;
    public static final int SAPQueryDriver   =  21;
    public static final int XMLDriver        =  22;
    public static final int NewBIWHier       =  23;
    public static final int OLAPODBCDriver	 =	24;
    public static final int XMLONLINEDriver  =  25;
    public static final int WEBSERVICEDriver =  26;
    public static final int SAPSEMDriver     =  27;
    public static final int HFMDriver        =  28;
    public static final int IBMOLAPDriver    =  29;
    public static final int ORACLEDriver     =  30;
    public static final int LDAPDriver       =  31;
    public static final int CubeViewsDriver  =  32;
    public static final int ORACLEOLAPDMLDriver	= 33;

    // OLAP driver IDs
    public static final int OLAPDBDriver		 = 1000;
    public static final int OLAPBIWDriver		 = 1001;
    public static final int OLAPTM1Driver		 = 1003;
    public static final int OLAPMSDriver         = 1004;
    public static final int OLAPUniversal        = 1005;
    public static final int BWNativeDriver	 = 1006;
    public static final int MICROSTRATDriver	 = 1007;
    public static final int XMLADriver		 = 1008;
    public static final int ORACLEOLAPDriver	 = 1101;

    /**
     * These two IDs lie above both ranges, so they match none of the defined drivers above.
     */
    public static final int UNDEFINEDDRIVER	 = 10000;
    public static final int UNDEFINEDOLAPDRIVER	 = 10001;
}
