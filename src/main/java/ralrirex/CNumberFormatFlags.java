package ralrirex;

/**
 * Integer codes for the byte fields of CNumberFormat.
 */
class CNumberFormatFlags {
    /** use normal sign pos= +, neg= - */
    final static public int nf_normalsign   = 0;

    /** use postfix for sign */
    final static public int nf_postsign     = 1;

    /** use brackets for negative numbers*/
    final static public int nf_brackets     = 2;

    final static public int nf_showplus     = 2;

    /** no number grouping */
    final static public int nf_nogroup      = 0;

    /** use grouping mode: 123.456.789,12345 */
    final static public int nf_group        = 1;

    /** use grouping mode: 123.45 */
    final static public int nf_group2       = 2;

    /** use grouping mode: 1,234,567,890.12345 */
    final static public int nf_group3       = 3;

    /** automatic number of decimal places */
    final static public int nf_auto         = -1;

    final static public int nf_db           = -2;

    /** no scaling */
    final static public int nf_noscale      = 0;

    /** percentage values  */
    final static public int nf_percent      = 1;

    /** scaling by factor 1000 */
    final static public int nf_1000         = 2;

    /** scaling by factor 1000000 */
    final static public int nf_1000000      = 3;

}
