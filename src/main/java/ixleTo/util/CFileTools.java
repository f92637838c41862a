/*
 * Static helpers for the file system. They locate a user directory with a temp-directory fallback,
 * probe a directory for write access by creating and deleting a test file, and delete a single
 * path. Problems are traced through CTraceManager and turned into return values instead of
 * exceptions, except in GetApplicationDataPath, which always throws CNotImplementedException.
 */
package ixleTo.util;

import java.io.File;
import java.io.FileOutputStream;

import javax.swing.filechooser.FileSystemView;

import ixleTo.CNotImplementedException;
import ixleTo.tracer.CTraceManager;

public class CFileTools
{
    /**
     * The constructor is private because the class only offers static methods.
     */
    private CFileTools()
    {
    }

    public static String GetApplicationDataPath()
    {
        throw new CNotImplementedException();
    }

    /**
     * Tries the FileSystemView default directory first, then the java.io.tmpdir property. If both
     * raise SecurityException, the empty string is returned.
     */
    public static String GetUserPath()
    {
        String l_userPath = "";
        boolean l_userPathParsedSuccessful = false;

        // Security Exception (e.g. in appletmode)
        try
        {
            l_userPath = FileSystemView.getFileSystemView().getDefaultDirectory().getAbsolutePath();
            l_userPathParsedSuccessful = true;

        }
        catch (SecurityException secExc)
        {
            CTraceManager.TraceMsg("SecurityException accessing system-property user.home" + secExc.getMessage());
        }

        if (l_userPathParsedSuccessful == false)
        {
            CTraceManager.TraceMsg("Unable to determine UserPath, defaulting to temp path!");
            try
            {
                l_userPath = System.getProperty("java.io.tmpdir");
                l_userPathParsedSuccessful = true;
            }
            catch (SecurityException secExc)
            {
                CTraceManager.TraceMsg("SecurityException accessing system-property java.io.tmpdir" + secExc.getMessage());
            }
        }
        return l_userPath;
    }

    /**
     * Returns true only when a file named appTestFile can be opened for appending inside the
     * directory and then closed. The directory is created first if it is missing, the result of
     * mkdir is ignored, and the test file is deleted afterwards.
     */
    public static boolean CheckWriteAccess(String i_toCheck)
    {
        boolean l_returnBool = true;
        try
        {
            // Create directory if not already exists
            File l_userDirectory = new File(i_toCheck);
            l_userDirectory.mkdir();

            String l_testFile = i_toCheck + "\\appTestFile";

            FileOutputStream l_fileStream = new FileOutputStream(l_testFile, true);
            if (l_fileStream != null)
            {
                l_fileStream.close();
                l_fileStream = null;

                CFileTools.DeleteFileOrDir(l_testFile);
            }
        }
        catch (Exception e)
        {
            CTraceManager.TraceMsg("Exception writing to user.home: " + e.getMessage());
            l_returnBool = false;
        }

        if (l_returnBool)
        {
            CTraceManager.TraceMsg("checkWriteAccess successfull for " + i_toCheck);
        }

        return l_returnBool;
    }
    
    /**
     * File.delete removes a file or an empty directory. A false result covers both a failed delete
     * and a SecurityException.
     */
    public static boolean DeleteFileOrDir(String i_filename)
    {
    	File l_file = new File(i_filename);
        boolean l_success = false;

        try
        {
        	l_success = l_file.delete();
        }
        catch (SecurityException secExc)
        {
            CTraceManager.TraceMsg("Security-Exception while trying to delete file " + i_filename + " :" + secExc.toString());
        }
        
        return l_success;
    }
}
