/*
 * Reads environment variables and formats the current time, returning null instead of throwing
 * when a variable is unavailable.
 */
package ixleTo.util;

import java.util.Calendar;
import java.util.Date;

import ixleTo.tracer.CTraceManager;

public class CSystem
{
    public static String GetEnvironmentVariable(String i_environmentVariableName)
    {
        CParameterChecker.CheckNullParameters("CSystem.GetEnvironmentVariable(String)", i_environmentVariableName, "i_name");

        String l_environmentString = null;
        try
        {
            // Check for JRE 1.4
            if (System.getProperty("java.version").indexOf("1.4") >= 0)
            {
                CTraceManager.TraceMsg("Unable to retrieve environment variable :" + i_environmentVariableName + " because Java RE 1.4 is used");
            }
            else
            {
                l_environmentString = System.getenv(i_environmentVariableName);
            }
        }
        catch (SecurityException e)
        {
            CTraceManager.TraceMsg("Unable to retrieve environment variable :" + i_environmentVariableName + " Access denied.");
        }

        return (l_environmentString);
    }

    public static String GetCurrentDateTimeAsString()
    {
        Date l_date = Calendar.getInstance().getTime();
        // Renders the current local time as year-month-day hours:minutes:seconds.milliseconds,
        // with zero-padded fields and a 24-hour clock.
        return String.format("%1$tY-%1$tm-%1$td %1$tH:%1$tM:%1$tS.%1$tL", l_date);
    }
}
