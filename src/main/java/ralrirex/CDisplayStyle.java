package ralrirex;

/**
 * Display style constants numbered from 0, with EALL_STYLES last.
 */
public class CDisplayStyle {

    public final static int EBOX_STYLE = 0;
    public final static int ETREE_STYLE = 1;
    public final static int EALL_STYLES = 2;
}
