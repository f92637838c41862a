/*
 * Defines the program's shared constants as static fields: object type codes, property keys, event
 * ids, alignment, frame and print codes, status codes, colors, and the XML namespace strings used
 * for SOAP messages. The int, long, byte, float and String finals all have constant initializers,
 * so Java inlines them into every class that reads them, and changing a value means recompiling
 * those classes too. The Color objects and the three translation tables are not compile-time
 * constants and are built when the class is first initialized. The static initializer fills each
 * table with name-to-value pairs of CIOxmlTranslatePairs and ends each one with an entry whose
 * name is null.
 */
package ralrirex;

import java.awt.Color;

import ixleTo.tracer.CTraceManager;

/**
 * Every member is static and no instance state exists, so the class is used only through its name.
 */
public class CConstants {

	/**
	 * In the BC type codes, a derived kind keeps its base code in the low 16 bits and puts a
	 * variant number in the high 16. For example, BCTextEdit 0x00010001 & 0xFFFF = 1 = BCText, and
	 * BCButton 0x00050003 & 0xFFFF = 3 = BCTable. A new variant must reuse its base in the low
	 * word and take an unused high word.
	 */
	public static final int BCUndefined  = -1 ;
	public static final int BCUserClass  = 0 ;
	public static final int BCText       = 1 ;
	public static final int BCTextEdit   = 0x00010001 ;
	public static final int BCPict       = 2 ;
	public static final int BCTable      = 3 ;
	public static final int BCVertHeader = 0x00010003 ;
	public static final int BCHoriHeader = 0x00020003 ;
	public static final int BCPopup      = 0x00030003 ;
	public static final int BCSingle     = 0x00040003 ;
	public static final int BCButton     = 0x00050003 ;                            
	public static final int BCTaste      = 0x00090003 ;                            
	public static final int BCCheckBox   = 0x00060003 ;                            
	public static final int BCRadioButton= 0x00070003 ;                            
	public static final int BCWSEvent    = 0x00080003 ;                            
	/**
	 * The high word here is hex 0x0010, which is 16, not 10. This keeps it clear of the sibling
	 * variants 1 through 9 under base 3.
	 */
	public static final int BCTaskObject = 0x00100003 ;                            
	
	public static final int BCChart      = 4 ;
	public static final int BCXYChart    = 0x00010004 ;
	public static final int BCMLine      = 8 ;
	public static final int BCVLine      = 0x00010008 ;
	public static final int BCHLine      = 0x00020008 ;
	/**
	 * 0x00000010 is 16. It is also the base that BCHTMLObject carries in its low word: 0x00010010
	 * & 0xFFFF = 0x10.
	 */
	public static final int BCOLEObject  = 0x00000010 ;
	public static final int BCHTMLObject = 0x00010010 ;

	/**
	 * The hierarchy codes put flags in the top byte and keep base 3 in the low word. Vert uses
	 * 0x03 = 0x01|0x02 and Hori uses 0x05 = 0x01|0x04. BCHierPopup is 0x02000000 | BCPopup
	 * (0x00030003), so its top byte lacks the 0x01 bit that the other three share.
	 */
	public static final int BCHierObject     = 0x01000003 ;
	public static final int BCHierVertObject = 0x03000003 ;
	public static final int BCHierHoriObject = 0x05000003 ;
	public static final int BCHierPopup      = 0x02030003 ;

	/**
	 * These use the same top bytes as BCHierVertObject and BCHierHoriObject (0x03 and 0x05) but
	 * have 9 in the low word instead of 3.
	 */
	public static final int JavAppMultiVert = 0x03000009; 
	public static final int JavAppMultiHori = 0x05000009; 


	/**
	 * The property keys are all distinct, so each value names exactly one property. They fall into
	 * a few bands: below 0x100, 0x100 to 0x11F, and 0x200/0x201. A new key must not reuse any
	 * value listed here.
	 */
	public static final int KEY_COLWIDTH               = 0x48 ;
	public static final int KEY_ROWHEIGHT              = 0x15 ;
	public static final int KEY_TABLECENTER            = 0x51 ;
	public static final int KEY_BACKGROUND             = 0x09 ;
	public static final int KEY_TEXTCOLOR              = 0x10 ;
	public static final int KEY_FONT                   = 0x08 ;
	public static final int KEY_VSENABLED              = 0x13 ;   
	public static final int KEY_HSENABLED              = 0x14 ;     
	public static final int KEY_YSETTING               = 0x12 ;
	public static final int KEY_EDITENABLED            = 0x100 ;

	public static final int KEY_HORISCROLLDEPENDENCE   = 0x101 ;
	public static final int KEY_VERTSCROLLDEPENDENCE   = 0x102 ;
	public static final int KEY_EVENTS                 = 0x103 ;
	public static final int KEY_FRAME                  = 0x29 ;
	public static final int KEY_PATTERN                = 0x104 ;
	public static final int KEY_OBJPOSITION            = 0x105 ;
	public static final int KEY_BASETYPE               = 0x106 ;
	public static final int KEY_BORDER                 = 0x107 ;                                  

	public static final int KEY_TABLECELLCOLOR         = 0x49 ;
	public static final int KEY_DOCCOORD               = 0x01 ; 
	public static final int KEY_TOOLBARBITMAPS         = 0x200 ;
	public static final int KEY_IMAGEREFS              = 0x201 ;                                  


	public static final int KEY_INPUTOBJECT            = 0x108 ;           
	public static final int KEY_SELECTIONENABLED       = 0x109 ;          
	/**
	 * 0x110 is 272. The key numbers jump from 0x109 to 0x110 because these are hex values, not
	 * decimal.
	 */
	public static final int KEY_HIERSELSTATE           = 0x110 ;         
	public static final int KEY_LOCALINPUT             = 0x111 ;         
	public static final int KEY_NOPRINT                = 0x112 ;            
	public static final int KEY_TABLECELLTEXTCOLOR     = 0x113 ;               
	public static final int KEY_ACTIVATEEVENT          = 0x114 ;           
	public static final int KEY_TEXTOBJECTFLAG         = 0x115 ;
	public static final int KEY_ZOOMVALUE              = 0x116 ;
	public static final int KEY_PASSWORDFLAG           = 0x117 ;         
	public static final int KEY_PRINTDEF               = 0x118 ;
	public static final int KEY_INVISIBLE              = 0x119 ;
	public static final int KEY_DOCTITLE               = 0x11A ;

	public static final int KEY_ADDITIONELIMAGES       = 0x11B ;

	public static final int KEY_LINESANDICONS          = 0x11C ;

	public static final int KEY_SEARCHSTATE            = 0x11D ;

	public static final int KEY_NUMBERFORMAT           = 0x11E ;        

	public static final int KEY_TRANSPARENTTEXT        = 0x11F ;


	/**
	 * Event ids come in two ranges, 1 to 15 and 100 upward. These numbers differ from the _EventOn
	 * codes further down, so one kind cannot stand in for the other without a mapping.
	 */
	public static final int EID_SWITCH                =  1 ;
	public static final int EID_CLICK                 =  2 ;
	public static final int EID_OPENNODE              =  3 ;
	public static final int EID_CLOSENODE             =  4 ;
	public static final int EID_INPUT                 =  5 ;
	public static final int EID_SWITCH_HIERPOPUP      =  6 ;
	public static final int EID_MOUSE_ENTER           =  7 ;
	public static final int EID_MOUSE_EXIT            =  8 ;
	public static final int EID_CHECK                 =  9 ;
	public static final int EID_UNCHECK               =  10 ;
	public static final int EID_SELECTNODE            =  11 ;
	public static final int EID_VSCROLL               =  12 ;
	public static final int EID_HSCROLL               =  13 ;
	public static final int EID_INPUTINIT             =  14 ;

	public static final int EID_OPENSTARTDOC          = 100 ;           
	public static final int EID_INFO                  = 101 ;                   
	public static final int EID_PRINTERNAME           = 102 ;            
	public static final int EID_SENDUSERPARAM         = 103 ;          
	public static final int EID_DOCACTIVATE           = 104 ;            
	public static final int EID_USERTOOLBAR           = 105 ;          
	public static final int EID_USERBUTTONACTION      = 106 ;        
	public static final int EID_SENDAPPLETPROPS       = 107 ;        
	public static final int EID_AFTERPRINTPAGE        = 109 ;
	public static final int EID_BUTTONCLICK           = 110 ;
	public static final int EID_DOCCLOSE              = 111 ;
	public static final int EID_DOCSETTINGS           = 112 ;
	public static final int EID_PDFPRINT              = 113 ;
	public static final int EID_INITSSOWITHJAVASCRIPT = 114 ;
	/**
	 * 15 continues the low range after EID_INPUTINIT = 14, even though it is declared among the
	 * 100-range ids.
	 */
	public static final int EID_Multiselection        =  15 ;
	public static final int EID_DROP                  = 115 ;
	public static final int EID_OPENBOOKMARK          = 117 ;

	/**
	 * JF_LEFT, JF_CENTER and JF_RIGHT run -1, 0, 1, with JF_AUTO = 3. The other alignment codes
	 * use a hundreds digit for the edge and the last digit for the position. For example,
	 * 0x64..0x67 is 100..103 for the vertical group, 0x12C..0x12F is 300..303 for bottom, and
	 * 0x190..0x193 is 400..403 for top, each in the order left, center, right, auto.
	 */
	public static final int JF_LEFT     = -1 ;
	public static final int JF_CENTER    = 0 ;           
	public static final int JF_RIGHT     = 1 ;           
	public static final int JF_AUTO      = 3 ;
	/**
	 * 0x68 is 104, one past JF_VERTAUTO (103), and 0xC8 below is 200. These two horizontal codes
	 * sit outside the 0..3 pattern of the other groups.
	 */
	public static final int JF_HORICENTER= 0x68 ;
	public static final int JF_VERTLEFT  = 0x64 ;
	public static final int JF_VERTCENTER= 0x65 ;
	public static final int JF_VERTRIGHT = 0x66 ;
	public static final int JF_VERTAUTO  = 0x67 ;
	public static final int JF_HORILEFT  = 0xC8 ;
	public static final int JF_BOTTOMLEFT  = 0x12C ;
	public static final int JF_BOTTOMCENTER= 0x12D ;
	public static final int JF_BOTTOMRIGHT = 0x12E ;
	public static final int JF_BOTTOMAUTO  = 0x12F ;
	public static final int JF_TOPLEFT  = 0x190 ;
	public static final int JF_TOPCENTER= 0x191 ;
	public static final int JF_TOPRIGHT = 0x192 ;
	public static final int JF_TOPAUTO  = 0x193 ;

	/**
	 * These repeat the center member of each group: 101 = JF_VERTCENTER (0x65), 301 =
	 * JF_BOTTOMCENTER (0x12D) and 401 = JF_TOPCENTER (0x191). Testing against either name gives
	 * the same result.
	 */
	public static final int JF_VERTDEFAULT   = 0 ;
	public static final int JF_VERTMIDDLE    = 101 ;
	public static final int JF_VERTBOTTOM    = 301 ;
	public static final int JF_VERTTOP       = 401 ;


	/**
	 * Frame style numbers run from 0 to 11.
	 */
	public static final int FF_3D1       = 0 ;
	public static final int FF_1Point    = 1 ;                  
	public static final int FF_2Point    = 2 ;                  
	public static final int FF_1PointDot = 3 ;               
	public static final int FF_3D2       = 4 ;                  
	public static final int FF_3D3       = 5 ;                  
	public static final int FF_3D4       = 6 ;
	public static final int FF_BUTTON    = 7 ;
	public static final int FF_BUTTON2   = 8 ;
	/**
	 * FF_OPENGL_PLAIN and FF_OPENGLPLAIN are both 11, so the two names are interchangeable in
	 * comparisons.
	 */
	public static final int FF_OPENGL_PLAIN = 11 ;                
	public static final int FF_HIERPOPUP = 9 ;
	public static final int FF_OPENGL    = 10 ;
	public static final int FF_OPENGLPLAIN = 11 ;

	/**
	 * This block holds three independent sequences that each restart at 0: TYPE through _BAD
	 * (0..9), METHOD through BAD (0..13), and START through BADCODE (0..9). Their values overlap,
	 * so a value only means something together with the sequence it came from.
	 */
	public static final int TYPE         = 0 ;
	public static final int LENS         = 1 ;
	public static final int STORED       = 2 ;
	public static final int TABLE        = 3 ;
	public static final int BTREE        = 4 ;
	public static final int DTREE        = 5 ;
	public static final int CODES        = 6 ;
	public static final int DRY          = 7 ;
	public static final int _DONE        = 8 ;
	public static final int _BAD         = 9 ;
	public static final int METHOD       = 0 ;
	public static final int FLAG         = 1 ;
	public static final int DICT4        = 2 ;
	public static final int DICT3        = 3 ;
	public static final int DICT2        = 4 ;
	public static final int DICT1        = 5 ;
	public static final int DICT0        = 6 ;
	public static final int BLOCKS       = 7 ;
	public static final int CHECK4       = 8 ;
	public static final int CHECK3       = 9 ;
	public static final int CHECK2       = 10 ;
	public static final int CHECK1       = 11 ;
	/**
	 * DONE is 12 and BAD is 13 in the second sequence, while _DONE is 8 and _BAD is 9 in the
	 * first. The underscore picks the sequence.
	 */
	public static final int DONE         = 12 ;
	public static final int BAD          = 13 ;
	public static final int START        = 0 ;
	public static final int LEN          = 1 ;
	public static final int LENEXT       = 2 ;
	public static final int DIST         = 3 ;
	public static final int DISTEXT      = 4 ;
	public static final int COPY         = 5 ;
	public static final int LIT          = 6 ;
	public static final int WASH         = 7 ;
	public static final int END          = 8 ;
	public static final int BADCODE      = 9 ;

	/**
	 * Only the values 1, 3 and 4 are named here. No constant has the value 2.
	 */
	public static final int MB_OKCANCEL  = 1 ;

	public static final int MB_YESNOCANCEL = 3 ;
	public static final int MB_YESNO     = 4 ;
	/**
	 * These use the same 0..4 numbering as the flush parameter of the zlib library, from no flush
	 * up to finish.
	 */
	public static final int  Z_NO_FLUSH = 0 ;
	public static final int  Z_PARTIAL_FLUSH = 1 ;
	public static final int  Z_SYNC_FLUSH = 2 ;
	public static final int  Z_FULL_FLUSH = 3 ;
	public static final int  Z_FINISH = 4 ;

	/**
	 * These values fit the usual LZW layout. ALPHABITS = 8 gives 2^8 = 256 literal codes, so the
	 * first free codes are 256 (CLEARCODE) and 257 (EOICODE). MAXBITS = 12 gives 2^12 = 4096 =
	 * MAXLISTINDEX entries.
	 */
	public static final int MAXLISTINDEX  = 4096 ;
	public static final int ALPHABITS     = 8 ;
	public static final int CLEARCODE     = 256 ;
	public static final int EOICODE       = 257 ; 
	public static final int MODULOFACTOR  = 128 ;
	public static final int MAXBITS       = 12 ;
	public static final int SHEETCACHESIZE           = 10 ;
	public static final int NAVIGATECACHESIZE        = 20 ;
	public static final int TOOLBARHEIGHT            = 49 ; 
	public static final int STATUSBARHEIGHT          = 18 ; 
	public static final int NUMOFTOOLIMAGES          = 8 ; 
	public static final int BUTTONSIZE               = 26 ; 
	public static final int ADDVBUTTONSIZE           = 14 ; 
	public static final int ADDHBUTTONSIZE           = 20 ; 
	public static final int SPACESIZE                = 12 ; 
	public static final int ICONSIZE                 = 26 ; 
	public static final int CTRLSIZE                 = 13 ;
	public static final int BLOCKSIZE                = 100000 ;
	/**
	 * SCROLLSIZE, verticalScrollbarWidth and horizontalScrollbarHeight are three separate
	 * constants that all equal 17. Changing one does not change the others.
	 */
	public static final int SCROLLSIZE               =17 ;
	public static final int verticalScrollbarWidth   = 17;
	public static final int horizontalScrollbarHeight = 17;
	public static final int TITLEBARHEIGHT            = 20;
	public static final int NEWBROWSERWINDOW	= 171 ;
	public static final int THISBROWSERWINDOW   = 172 ;
	/**
	 * 0xFFFFFF is 16777215, with all three 8-bit color channels at 255.
	 */
	public static final int TRANSPARENT			= 0xFFFFFF ;
	public static final int c_indent            = 30 ;

	/**
	 * These event codes use their own numbering. For example, input is 0 here but EID_INPUT is 5,
	 * while click is 2 in both schemes. The value 13 is not assigned, and the _WSEvent codes start
	 * at 100.
	 */
	public static final int _EventNotDefined     = -1 ;
	public static final int _EventOnInput        =  0 ;
	public static final int _EventOnChange       =  1 ;
	public static final int _EventOnClick        =  2 ;
	public static final int _EventOnCheck        =  3 ;
	public static final int _EventOnUnCheck      =  4 ;
	public static final int _EventOnSwitch       =  5 ;
	public static final int _EventOnShowAll      =  6 ;
	public static final int _EventOnExit         =  7 ;
	public static final int _EventOnMouseIn      =  8 ;
	public static final int _EventOnMouseOut     =  9 ;
	public static final int _EventOnComment      = 10 ;
	public static final int _EventOnInputInit    = 11 ;
	public static final int _EventOnButtonClick  = 12 ;
	public static final int _EventOnDrop         = 14 ;
	public static final int _WSEventOnOpen       = 100 ;
	public static final int _WSEventOnClose      = 101 ;
	public static final int _WSEventAfterPrintPage = 102 ;
	public static final int _WSEventOnKeyDown    = 103 ;
	public static final int _WSEventOnActivate   = 104 ;

	/**
	 * The browser identifiers and the operating-system identifiers reuse the same small integers.
	 * For example, WINDOWS = 1 = MSIE4, MAC = 2 = MSIE3 and SUN = 3 = NETSCAPE4, so a value must
	 * be read together with the field it was stored in.
	 */
	public static final int OTHER        = -1 ;
	public static final int MSIE4        =  1 ;
	public static final int MSIE3        =  2 ;
	public static final int NETSCAPE4    =  3 ;
	public static final int NETSCAPE3    =  4 ;
	public static final int WINDOWS      =  1 ;
	public static final int MAC          =  2 ;
	public static final int MACOSX       =  4 ;
	public static final int NETSCAPE406  =  5 ;
	public static final int OPERA402     =  6 ;
	public static final int NETSCAPE6    =  7 ;
	public static final int SUN          =  3 ;
	public static final int SUN_1_3      = 13 ;
	public static final int SUN_1_4      = 14 ;
	public static final int SAFARI       =  8 ;
	public static final int FIREFOX      =  9 ;
	
	/**
	 * Cell value kinds run without gaps from 0 to 14.
	 */
	public static final int VEmpty       =  0 ;
	public static final int VDouble      =  1 ;
	public static final int VChar        =  2 ;
	public static final int VImage       =  3 ;
	public static final int VLink        =  4 ;
	public static final int VTime        =  5 ;                            
	public static final int VCheck       =  6 ;
	public static final int VGifImage    =  7 ;
	public static final int VJpgImage    =  8 ;
	public static final int VSum            = 9 ;
    public static final int VOpenSum        = 10 ;
    public static final int VCloseSum       = 11 ;
    public static final int VMultirow       = 12 ;
    
    public static final int VPngImage       = 13 ;
    public static final int VImageFromEmf   = 14 ;
   

	/**
	 * The nf_ number-format codes are bytes, and several groups share values: 0 is nf_noscale,
	 * nf_nogroup and nf_normalsign; 1 is nf_group, nf_postsign and nf_percent; 2 is nf_group2,
	 * nf_showplus, nf_brackets and nf_1000. Each group therefore describes a separate aspect of a
	 * format.
	 */
	static public final byte nf_noscale      =  0 ; 
	static public final byte nf_auto         = -1 ;
	static public final byte nf_db           = -2 ;
	static public final byte nf_group        = +1 ;
	static public final byte nf_group2       = +2 ;
	static public final byte nf_group3       = +3 ;
	static public final byte nf_nogroup      =  0 ;
	static public final byte nf_normalsign   =  0 ;
	static public final byte nf_postsign     =  1 ;
	static public final byte nf_showplus     =  2 ;

	static public final byte nf_brackets     =  2 ;

	static public final byte nf_percent      =  1 ;                   
	static public final byte nf_1000         =  2 ;
	static public final byte nf_1000000      =  3 ;                     
	/**
	 * This one is an int rather than a byte like the other nf_ values.
	 */
	static public final int  nf_db_scale     = 10 ;



	/**
	 * Request kinds are numbered 1 to 9 without gaps.
	 */
	public static final int OBJECTLISTREQ			=  1 ;
	public static final int OBJECTPROPREQ			=  2 ;
	public static final int OBJECTCONTREQ			=  3 ;
	public static final int EVENTREQ				=  4 ;
	public static final int INITPRESENTATION		=  5 ;
	public static final int CLOSEPRESENTATION		=  6 ;
	public static final int DIREVENTREQ				=  7 ;
	public static final int DELETEFILE				=  8 ;
	public static final int KEEPALIVE				=  9 ;
	
	/**
	 * The numbers are declared out of order: _Active is 2 and _Edit is 3.
	 */
	public static final int _Free        =  0 ;
	public static final int _Selected    =  1 ;
	public static final int _Edit        =  3 ;
	public static final int _Active      =  2 ;

	/**
	 * _FREE (-2) differs from _Free (0) only in case. Choosing the wrong one still compiles but
	 * compares against a different number.
	 */
	public static final int _FREE       = -2 ; 
	public static final int _Release    = -1 ; 


	/**
	 * These states run without gaps from 0 to 10.
	 */
	public static final int _Enabled     = 0 ;
	public static final int _FormulaPopup= 1 ;
	public static final int _EditBox     = 2 ;
	public static final int _Dialog      = 3 ;
	public static final int _ServerContact = 4 ;
	public static final int _DoAction    = 5 ;
	public static final int _Popup    = 6 ;
	public static final int _MouseMoveEvent = 7;
	public static final int _Disabled   = 8 ;
	public static final int _FreePopup   = 9 ;
	public static final int _FreeEdit    = 10 ;
	
	
	public static final int _DYN          = 1 ;
	public static final int _USER         = 2 ;
	public static final int _PASSWORD     = 3 ;
	public static final int _CLIENTTIME   = 4 ;
	public static final int _PREVIOUSTIME = 5 ;
	public static final int _PREVIOUSPROCESSTIME = 6 ;
	public static final int _PARAM        = 7 ;
	public static final int _INPUT        = 8 ;
	public static final int _DATAARRAY   = 9 ;
	
	
	/**
	 * The signs pair the operations: enter is negative and exit is positive. The delete forms
	 * double them, so _DELETEENTER = 2 × _ENTER = -2 and _DELETEEXIT = 2 × _EXIT = 2.
	 */
	public static final int _ENTER  = -1;
    public static final int _EXIT   = 1 ;
	public static final int _GET    = 0 ;
	public static final int _CHECK  = 3 ;
	public static final int _DELETEENTER = -2;
	public static final int _DELETEEXIT  = 2;

	
	
	/**
	 * Each print option is a single bit from 0x01 to 0x200, so options combine with OR. For
	 * example, Raster plus PrintHCenter gives 0x01 | 0x04 = 0x05.
	 */
	public static final int PrintRaster      = 0x01;
    public static final int DocRaster        = 0x02;
    public static final int PrintHCenter     = 0x04;
    public static final int PrintVCenter     = 0x08;
    public static final int Obj2Raster       = 0x10;
    public static final int NoPrint3d        = 0x20;
    public static final int SubstituteFonts  = 0x40;
    public static final int Size2Screen      = 0x80;
    public static final int Size2PrintSize   = 0x100;
	public static final int TwoColorPrint    = 0x200;
	

	/**
	 * Tree line and glyph codes run 1 to 9 and then 11 to 13. The value 10 is not assigned.
	 */
	public static final int _EDGEDOWN       = 1 ;  
	public static final int _TEE            = 2 ;  
	public static final int _LINEV          = 3 ;  
	public static final int _MCLOSED        = 4 ;  
	public static final int _MOPEN          = 5 ;  
	public static final int _BLOCK          = 6 ;  
	public static final int _EDGEUP         = 7 ;  
	public static final int _MSTR           = 8 ;  
	public static final int _LINEH          = 9 ;
	public static final int _SBLOCK          = 11;
	public static final int _HBLOCK         = 12;
	public static final int _TRUEEDGEUP         = 13;
	
	
	public static final int WSTYPE_STANDARD   = 1;
	public static final int WSTYPE_NOBORDER   = 2;
	public static final int WSTYPE_DIALOG     = 3;
	public static final int WSTYPE_DISABLED   = 4;
	
	
	/**
	 * java.awt.Color objects cannot be changed after construction, so each shared instance built
	 * here serves every reader without copying.
	 */
	public static final int RGB_MAX               = 255;
	public static final Color toolbarGray         = new Color( 212,208,203 );
	public static final Color lightRed            = new Color( 255,224,224 );
	public static final Color lightGreen          = new Color( 224,255,224 );
	public static final Color lightBlue           = new Color( 224,240,255 );
	public static final Color lightCyan           = new Color( 224, 255, 255 );
	public static final Color darkerLightBlue     = new Color( 154, 205, 255 );
	public static final Color darkBlue            = new Color( 0, 0, 130);
	public static final Color lightGrey           = new Color( 224, 224, 224 );
	public static final Color darkGrey            = new Color( 160, 160, 160 );
	public static final Color lightBrown           = new Color( 255, 240, 224 );
	public static final Color lightYellow          = new Color( 255, 255, 224 );


	/**
	 * Driver identifiers are sparse, ranging from 6 to 1006, so they act as keys rather than as
	 * dense indexes.
	 */
	public static final int SAPDriver        =   6; 
	public static final int OIWDriver        =   9; 
	public static final int ALEADriver       =  11;
	public static final int ESSBASEDriver    =  13;
	public static final int MIKOLAPDriver    =  15;
	public static final int TM1Driver        =  16;
	public static final int SAPQueryDriver   =  21;
	public static final int SAPSEMDriver     =  27;
	public static final int IBMOLAPDriver    =  29;
	public static final int NoDriverClientLogin = 38; 
		
	public static final int BWNativeDriver   =  1006;
	
	
	public static final int AUTHWINDOWS    =  243;
	public static final int AUTHARCPLAN    =  244;
	



	
	
	/**
	 * These identifiers mostly step by 10 from 51010, with some in-between values such as 51465,
	 * 51525 and 51541 to 51545. Every value must stay distinct, so a new one has to avoid all the
	 * numbers already taken, including the odd ones.
	 */
	public static final int print          =  51010;             
	public static final int back           =  51020;              
	public static final int forward        =  51030;           
	public static final int refresh        =  51040;           
	public static final int cancel         =  51050;              
	public static final int password       =  51060;              
	public static final int contactServer  =  51070;
	public static final int done           =  51080;                 
	public static final int home           =  51090;                 
	public static final int backtostart    =  51100;           
	public static final int backtodoc      =  51110;           
	public static final int message        =  51120;                 
	public static final int question       =  51130;                
	public static final int login          =  51140; 
	public static final int printState     =  51150;           
	public static final int info           =  51160;                 
	public static final int sapvardlg      =  51170;            
	public static final int input          =  51180;                 
	public static final int user_name      =  51190;            
	public static final int selectPrinter  =  51200;            
	public static final int printerError   =  51210;             
	public static final int printing       =  51220;    
	public static final int evaluation     =  51230;      
	public static final int scriptMessage1    =  51240;
	public static final int scriptMessage2    =  51250;
	public static final int client         =  51260;      
	public static final int language	   =  51270;      
	public static final int domain         =  51280;      
	public static final int statusbarMessage4Scripting  = 51290;
	public static final int ServerContactLost = 51300;
	
	/**
	 * 60000 lies outside the 51010-based range that the neighbouring identifiers use.
	 */
	public static final int MemoryOverload  = 60000;
	public static final int yes			  = 51310;
	public static final int no			  = 51320;
	
	public static final int Change_Password = 51330;
	public static final int Change_PasswordHdr = 51340;
	public static final int new_Password = 51350;
	public static final int old_Password = 51360;
	public static final int confirmation = 51370;
	public static final int ChangePasswordError = 51380;
	public static final int Enter_User    = 51390;
	public static final int PWD_Mismatch = 51400;
    
    public static final int ServerException     = 51410;
    public static final int ServerOverload      = 51420;
    public static final int ServerExcession     = 51430;
    public static final int evalExpired         = 51440;
    public static final int suppressed         = 51450;
    public static final int overwrite         = 51460;
    public static final int AllFiles         = 51465;
    
    public static final int bold                 = 51470;
    public static final int italic               = 51480;
    public static final int underline            = 51490;
    public static final int indent               = 51500;
    public static final int removeIndent         = 51510;
    public static final int bullet               = 51520;
    public static final int highlight            = 51525;
    /**
     * user (51531) is declared before cMaxSession (51530), and licenseOwner is 51535. These are
     * three distinct numbers squeezed into the gap below 51540.
     */
    public static final int user                 = 51531;   
    public static final int licenseOwner         = 51535;  
    public static final int cMaxSession          = 51530;   
    public static final int c_noChoice          = 51540;
    public static final int c_ok                = 51541;
    public static final int c_abort             = 51542;
    public static final int c_noChoiceInfo      = 51543;
    public static final int cOnlyMobileClientAllowed = 51544;
    public static final int notForPrUsage       = 51545;
    public static final int evaluationVersion   = 51550;
    public static final int partnerVersion      = 51555;
    public static final int testOrBackupVersion = 51560;
    public static final int licenseProducts   = 51565;
    public static final int windowsIntegrated   = 51570;
    
    public static final int EAEnvVarNotFound = 51600; 
    public static final int EAJRE14 = 51610; 
    

	/**
	 * 16777215 is 2^24 - 1, the largest value that fits in 24 bits.
	 */
	public static final int MAX_STRLEN        = 16777215;

	/**
	 * Negative status codes come in two bands, -1 to -6 and -111 to -115. Neither band overlaps
	 * any positive identifier.
	 */
	public static final int c_TOO_MANY_USERS       = -1 ;
	public static final int c_INITSESSION_GENERIC_ERROR = -2;
	public static final int c_CLIENT_TOO_OLD = -3 ;
	public static final int c_SERVER_TOO_OLD = -4 ;
	public static final int c_SERVER_RETURNED_NO_DATA = -5 ;
	public static final int c_NO_SERVER_AVAILABLE = -6 ;
    public static final int c_MEMORYOVERFLOWFLAG   = -111;
    public static final int c_EXCESSIONFLAG        = -112;
    public static final int c_EXPIREDFLAG          = -113;
    public static final int c_MAXSESSIONFLAG       = -114;
    public static final int c_OnlyMobileClientAllowed = -115;
	/**
	 * 0x10009 is 0x10000 plus 9, the tab character code, with bit 16 set on top to mark the
	 * shifted form.
	 */
	public static final int c_TabWithShift         = 0x10009;
	 
	
	/**
	 * These text flags are single bits that combine with OR. The four alignment bits, 0x01 to
	 * 0x08, appear in xlatDrawTextFlags. UNDERLINE (0x10) and STRIKEOUT (0x20) extend the same bit
	 * set without overlapping them.
	 */
	public static final int DT_RIGHT=   0x02;
	public static final int DT_CENTER=  0x01;
	public static final int DT_VCENTER= 0x04;
	public static final int DT_BOTTOM=  0x08;
	public static final int STRIKEOUT=  0x20;
	public static final int UNDERLINE=  0x10;
	
	public static final String dynaSightBINFormatVersionInfo = "ARCPLANBINFORMAT:5.0.0" ;
	
	/**
	 * Dividing by 10,000,000 gives 62,135,596,800 seconds, which is 719,162 days of 86,400 seconds
	 * each, when a tick is 100 nanoseconds.
	 */
	public static final long TicksFrom0001To1970 = 621355968000000000L;
	
	/**
	 * These are the namespace URIs of the SOAP 1.1 envelope, XML Schema, XML Schema instance, WSDL
	 * and its SOAP 1.1 and 1.2 bindings.
	 */
	public static final String soapEnvelopeURI      = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String dynaSightURI         = "http://schemas.vendor.example/product/clientCommunication";
	public static final String xsdURI               = "http://www.w3.org/2001/XMLSchema";
	public static final String xsiURI               = "http://www.w3.org/2001/XMLSchema-instance";
	public static final String wsdlURI              = "http://schemas.xmlsoap.org/wsdl/";
	public static final String wsdlSoapURI          = "http://schemas.xmlsoap.org/wsdl/soap/";
	public static final String wsdlSoap12URI        = "http://schemas.xmlsoap.org/wsdl/soap12/";
	/**
	 * A minimal SOAP 1.1 message with a UTF-8 XML declaration and an empty Body element. Its xsi,
	 * xsd and soap prefixes are bound to the same namespaces as xsiURI, xsdURI and
	 * soapEnvelopeURI.
	 */
	public static final String soapBones  = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
	"<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
			"xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" " +
			"xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">" +
			"<soap:Body></soap:Body></soap:Envelope>";
	
	public static final String ralrirexCGIsite  = "?ralrirexCGIsite?";
	public static final int LF_FACESIZE = 32;
	
	public static final int TOPLEVELITEM = 99;	
	public static final int MAXIMAGESIZE  = 2000000;
	
	
	/**
	 * These tables are not final, so any code can replace them. The static block below creates
	 * them at a fixed size and fills them. In each table the last slot holds a null name and 0,
	 * after the real pairs.
	 */
	public static  CIOxmlTranslatePairs[] xlatDrawTextFlags;
	public static  CIOxmlTranslatePairs[] xlatPrinterState;
	public static  CIOxmlTranslatePairs[] xlatHierarchySelectType;

	
	
	public static final int _PATTERNFORMATUNSET        = 0 ;
	public static final int _PATTERNZOOM               = 1 ;
	public static final int _PATTERNTILE               = 2 ;
	public static final int _PATTERNCENTER             = 3 ;
	/**
	 * Each doc-zoom variant is its base mode plus 3: zoom 1 becomes 4, tile 2 becomes 5, and
	 * center 3 becomes 6.
	 */
	public static final int _PATTERNZOOMWITHDOCZOOM    = 4 ;
	public static final int _PATTERNTILEWITHDOCZOOM    = 5 ;
	public static final int _PATTERNCENTERWITHDOCZOOM  = 6 ;
	
	public static final float c_lineSpacing = 1.5f;
	public static final int  c_popupMaxWidth = 600;
	public static final int  POPUPROWHEIGHT = 22;
	public static final int  POPUPCOLUMNWIDTH = 12;
	
	/**
	 * Size modes are numbered 0 to 4 without gaps.
	 */
	public static final int c_AdjustToAvaliableSpace = 0;
	public static final int c_AdjustToContent        = 1;
	public static final int c_AdjustToLayoutObject   = 2;
	public static final int c_FixedSize              = 3;
	public static final int c_FixedSizeAndPosition   = 4;
	
	

	
		
	
     static {
     	// Any exception while building the tables is only traced, so class initialization still
     	// succeeds. Slots assigned before the failure keep their pairs, and later slots stay null.
     	try{
     		
     		// Each array length is the number of real pairs plus one for the closing null-named
     		// entry. Adding a pair means enlarging the array and keeping that entry last.
     		xlatDrawTextFlags = new CIOxmlTranslatePairs[5] ;
     		xlatPrinterState  = new CIOxmlTranslatePairs[11] ;
     		xlatHierarchySelectType = new CIOxmlTranslatePairs[4] ;
     		
     		// Only the four alignment bits get text names here. UNDERLINE and STRIKEOUT have no
     		// entry in this table.
     		xlatDrawTextFlags[0] = new CIOxmlTranslatePairs( "Center" ,DT_CENTER);
     		xlatDrawTextFlags[1] = new CIOxmlTranslatePairs( "Right"  ,DT_RIGHT);
     		xlatDrawTextFlags[2] = new CIOxmlTranslatePairs( "VCenter",DT_VCENTER);
     		xlatDrawTextFlags[3] = new CIOxmlTranslatePairs( "Bottom" ,DT_BOTTOM);
     		// The null name and 0 value close the table and do not stand for any flag.
     		xlatDrawTextFlags[4] = new CIOxmlTranslatePairs( null     , 0);     	     		
     		
     		
			
     		// Each of the ten print bits, from 0x01 to 0x200, gets one name, in ascending bit
     		// order.
     		xlatPrinterState[0] = new CIOxmlTranslatePairs( "Raster"         ,PrintRaster);
     		xlatPrinterState[1] = new CIOxmlTranslatePairs( "DocRaster"      ,DocRaster);
     		xlatPrinterState[2] = new CIOxmlTranslatePairs( "PrintHCenter"   ,PrintHCenter);
     		xlatPrinterState[3] = new CIOxmlTranslatePairs( "PrintVCenter"   ,PrintVCenter);
     		xlatPrinterState[4] = new CIOxmlTranslatePairs( "Obj2Raster"     ,Obj2Raster);
     		xlatPrinterState[5] = new CIOxmlTranslatePairs( "NoPrint3d"      ,NoPrint3d);
     		xlatPrinterState[6] = new CIOxmlTranslatePairs( "SubstituteFonts",SubstituteFonts);
     		xlatPrinterState[7] = new CIOxmlTranslatePairs( "Size2Screen"    ,Size2Screen);
     		xlatPrinterState[8] = new CIOxmlTranslatePairs( "Size2PrintSize" ,Size2PrintSize);
     		xlatPrinterState[9] = new CIOxmlTranslatePairs( "TwoColorPrint"  ,TwoColorPrint);
     		xlatPrinterState[10]= new CIOxmlTranslatePairs( null             , 0);   
     		
     		

     		
			
			
     		// The selection types use the literal values 0, 1 and 2 instead of named constants
     		// from this class.
     		xlatHierarchySelectType[0] = new CIOxmlTranslatePairs( "HierMultiSelect",0);
     		xlatHierarchySelectType[1] = new CIOxmlTranslatePairs( "HierSingleSelect",1);
     		xlatHierarchySelectType[2] = new CIOxmlTranslatePairs( "HierNoSelect",2);
     		xlatHierarchySelectType[3] = new CIOxmlTranslatePairs( null     , 0);     		
     		
     		
     		
     		
     	} 
     	catch(Exception e){
    		// The exception's message is appended to a fixed prefix. If getMessage() returns null,
    		// string concatenation writes the word null.
    		CTraceManager.TraceMsg("Constants exception" + e.getMessage() );   		
     	}
     	
     }
     

	
}
