package ralrirex.business.properties;

import ralrirex.CTextTools;

/**
 * Version class according to the scheme <MajorVersion>.<MinorVersion>.<ServicePack>.<ReleaseVersion> <ReleaseCandidateOrBetaString>
 *
 */
public class CVersion implements Comparable
{
	private boolean m_releaseCandidate;
	private boolean m_beta;
    private int m_majorVersion;
    private int m_minorVersion;
    private int m_servicePack;
    private int m_release;
    private int m_build;

    private static final String V_RELEASE_CANDIDATE = "Release Candidate";
    private static final String V_BETA = "beta";
    private static final int majorMask = 0xff000000;
    private static final int minorMask = 0x00ff0000;
    private static final int servicePackMask = 0x0000ff00;
    private static final int releaseMask = 0x000000ff;
    
    /**
     * default constructor initialising all values with zero 
     */
    public CVersion()
    {
    	// All parts zero and neither the beta nor the release candidate flag set.
    	Init(0,0,0,0,0,false,false);
    }
   
    /**
     * constructor initialising the version fields of the version object
     * 
     * @param i_majorVersion major sub-version
     * @param i_minorVersion minor sub-version
     * @param i_servicePack service pack
     * @param i_release release number
     */
    public CVersion(int i_majorVersion, int i_minorVersion, int i_servicePack, int i_release)
    {
    	Init(i_majorVersion, i_minorVersion, i_servicePack, i_release,0,false,false);
    }

    
    /**
     * constructor initialising the version fields of the version object
     * 
     * @param i_majorVersion major sub-version
     * @param i_minorVersion minor sub-version
     * @param i_servicePack service pack
     * @param i_release release number
     * @param i_build build number
     */
    public CVersion(int i_majorVersion, int i_minorVersion, int i_servicePack, int i_release, int i_build)
    {
    	Init(i_majorVersion, i_minorVersion, i_servicePack, i_release, i_build,false,false);
    }

    
    /**
     * constructor initialising the version fields of the version object
     * 
     * @param i_majorVersion major sub-version
     * @param i_minorVersion minor sub-version
     * @param i_servicePack service pack
     * @param i_release release number
     * @param i_build build number
     * @param i_beta is version a beta version
     * @param i_releaseCandidate is version a release candidate
     */
    public CVersion(int i_majorVersion, int i_minorVersion, int i_servicePack, int i_release, int i_build, boolean i_releaseCandidate, boolean i_beta)
    {
    	Init(i_majorVersion, i_minorVersion, i_servicePack, i_release, i_build, i_releaseCandidate, i_beta);
    }

    /**
     * constructor creating a version object from the version string
     * @param i_version
     */
    public CVersion(String i_version)
    {
    	// Starting from zeros means missing parts stay 0, and a null string yields 0.0.0.0.
    	Init(0, 0, 0, 0, 0, false, false);
    	if (i_version != null)
    	{
			// Matches the version as a String without a trailing suffix, splits up all parts separated by . or a space
			String[] versionArray = i_version.replaceAll("[^0-9. ].*$", "").split("[. ]");
			
			// Index of the last numeric version part to parse
			int maxValidElements = Math.min(3, versionArray.length - 1);
			
			// Combined number: release * 100 + build when at least 100, otherwise the release alone
			int build = 0;
			
			for (int i = 0; i <= maxValidElements; i++)
			{
				switch (i)
				{
				case 0:	//major version
					m_majorVersion = Integer.parseInt(versionArray[0]);
					break;
				case 1: //minor version
					m_minorVersion = Integer.parseInt(versionArray[1]);
					break;
				case 2: //service pack
					m_servicePack = Integer.parseInt(versionArray[2]);
					break;
				case 3: //release and build
					build = Integer.parseInt(versionArray[3]);
					break;
				default:
					break;
				}
			}

			// A fourth part of 1203 gives release 12, build 3. A fourth part of 42 gives release
			// 42, build 0, which toString prints back as 4200.
			if (build >= 100)
			{
				m_release = build / 100; //release
				m_build = build % 100; //build
			}
			else
			{
				m_release = build; //release
				m_build = 0; //build
			}
			
			// Both flags are searched in the whole original string, not in the stripped one.
			if (CTextTools.contains(i_version, V_RELEASE_CANDIDATE))
				m_releaseCandidate = true;
			
			if (CTextTools.contains(i_version, V_BETA))
				m_beta = true;
		}
    }
    
    /**
     * constructor creating a version object from bit masked integer
     * first 8 bits are major version
     * 2nd 8 bits are minor version
     * 3rd 8 bits are service pack
     * 4th 8 bits are release number
     * 
     * @param i_version
     */
    public CVersion(int i_version)
    {
    	// For example, 0x01020304 gives 1.2.3 with release 4, build 0 and no flags.
    	m_releaseCandidate = false;
        m_beta = false;
        m_majorVersion = (i_version & majorMask) >> 24;
        m_minorVersion = (i_version & minorMask) >> 16;
        m_servicePack = (i_version & servicePackMask) >> 8;
        m_release = (i_version & releaseMask);
        m_build = 0;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        String rc;
        // Joins release and build the same way the string constructor splits them: release 12,
        // build 3 prints as 1203. This only reads back unchanged while build is below 100. The
        // flag text is appended with no separator, e.g. "1.2.3.1203beta", and the string
        // constructor still strips it at the first letter.
        int lbuild = m_release * 100 + m_build;
        rc = m_majorVersion + "." + m_minorVersion + "." + m_servicePack + "." +  lbuild;
        if (m_beta) rc += V_BETA;
        if(m_releaseCandidate) rc += V_RELEASE_CANDIDATE;
        return rc;
    }

    /**
     * Indicates whether some other object is "equal to" this one.
     * 
     * Used for a (<code>==</code>) comparison.
     * 
     * @param obj the reference object with which to compare
     * @return <code>true</code> if this object is the same as the obj argument; <code>false</code> otherwise.
     */
    public boolean equals(Object obj)
    {
        // All seven fields must match, so the same numbers with different flags are not equal.
        if(obj instanceof CVersion) {
            CVersion lVersion = (CVersion) obj;
            return m_releaseCandidate == lVersion.m_releaseCandidate
            && m_beta == lVersion.m_beta
            && m_majorVersion == lVersion.m_majorVersion
            && m_minorVersion == lVersion.m_minorVersion
            && m_servicePack == lVersion.m_servicePack
            && m_release == lVersion.m_release
            && m_build == lVersion.m_build;
        } else
        return false;
    }

    /**
     * Compares this object with the specified object for order. Returns a negative integer, zero, or a positive integer as this object is less than, equal to, or greater than the
     * specified object.
     * 
     * Used for an ordering comparison.
     * 
     * @param obj the reference object with which to compare
     * @return a negative integer, zero, or a positive integer as this object is less than, equal to, or greater than the specified object.
     */
    public int compareTo(Object obj) throws ClassCastException
    {
    	// A non-CVersion argument throws ClassCastException from the cast. A null argument fails
    	// inside LowerThan with NullPointerException.
    	if(this.equals(obj))
            return 0;
		else if(LowerThan((CVersion) obj))
            return -1;
		else
            return 1;
    }

    private void Init(int i_majorVersion, int i_minorVersion, int i_servicePack, int i_release, int i_build, boolean i_releaseCandidate, boolean i_beta)
    {
    	m_releaseCandidate = i_releaseCandidate;
        m_beta = i_beta;
        m_majorVersion = i_majorVersion;
        m_minorVersion = i_minorVersion;
        m_servicePack = i_servicePack;
        m_release = i_release;
        m_build = i_build;
    }
    
    /**
     * Compares the most significant part first and stops at the first difference. The beta and
     * release candidate flags decide only when all five numbers are equal.
     */
    private boolean LowerThan(CVersion i_version)
    {
    	if(m_majorVersion < i_version.m_majorVersion)
            return true;
		else if(m_majorVersion != i_version.m_majorVersion)
            return false;
		else if(m_minorVersion < i_version.m_minorVersion)
            return true;
		else if(m_minorVersion != i_version.m_minorVersion)
            return false;
		else if(m_servicePack < i_version.m_servicePack)
            return true;
		else if(m_servicePack != i_version.m_servicePack)
            return false;
		else if(m_release < i_version.m_release)
            return true;
		else if(m_release != i_version.m_release)
            return false;
		else if(m_build < i_version.m_build)
            return true;
		else if(m_build != i_version.m_build) 
        {
            return false;
        }
		// with equal numbers a beta or release candidate is lower than a version without that flag
        else if(m_beta && !i_version.m_beta)
            return true;
		else
            return m_releaseCandidate && !i_version.m_releaseCandidate;
    }
}
