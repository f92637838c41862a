/*
 * Licence type codes, numbered 300 to 304, with 300 meaning undefined.
 */
package ralrirex;

class CLicenseType {
    public static final int LicenseTypeUndefined = 300;
    public static final int Evaluation           = 301;
    public static final int Productive           = 302;
    public static final int TestingOrBackUp      = 303;
    public static final int Partner              = 304;
}
