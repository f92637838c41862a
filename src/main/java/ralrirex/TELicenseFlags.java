/*
 * Bit flags, each a distinct single bit, so several can be combined with OR.
 */
package ralrirex;

class TELicenseFlags
{
  static final int EEnterprise=1;
  static final int EEngage=16;
  static final int ESpotlight=256;
  static final int EExcelAnalytics=4096;
  static final int EEdge=65536;
  static final int EOEM=1048576;
};
