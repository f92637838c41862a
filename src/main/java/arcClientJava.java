import ralrirex.CClientApplet;

/**
 * Applet for to show an interactive Arc chart or map.
 *
 */
public class arcClientJava extends CClientApplet
{ 
    /**
	 * For serialisation support.
	 */
	private static final long serialVersionUID = 5135794663702077303L;

}
