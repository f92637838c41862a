/*
 * Sets a JVM heap argument such as -Xmx in the per-user Java deployment.properties file found
 * under the APPDATA environment variable. SetVMHeapSize validates the size and reads the whole
 * file into a string with ReadFileAsString. It builds two keys to look for: one derived from the
 * product entry that matches the running java.version, via GetDeploymentArgsStringJ6, and one
 * built directly from that version. It then rewrites or appends the matching lines and hands the
 * new text to WriteFileFromString, which first renames the old file to a backup. Problems are
 * reported through CTraceManager rather than thrown.
 */
package ixleTo.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;

import ixleTo.tracer.CTraceManager;

/** 
 * Diese Klasse behandelt die Einstellungen der Java Deployment Konfigurationsdatei deployment.properties.
 */
public class CDeploymentPropertiesHandler
{
    /** 
     * Klassen-Standard-Methode zum Auslesen und Ändern der Deployment Konfigurationsdatei deployment.properties. Setzt das mit i_argPrefix angegebene Heap-Argument (z.B. -Xmx oder -Xms).
     * 
     * @param i_maxHeapSize
     *            Heap-Größe in Megabyte
     * @param i_argPrefix
     *            Präfix des zu setzenden Arguments
     */
    public static void SetVMHeapSize(String i_maxHeapSize, String i_argPrefix)
    {
        // Only a string that Integer.parseInt accepts goes on, because the same value is parsed
        // again in the comparison below and written into the file. Anything else leaves the file
        // untouched.
        boolean l_checkPassed = CheckIfVMSizeStringIsValid(i_maxHeapSize);
        if (l_checkPassed == false)
        {
            return;
        }

        String l_fileContents = null;
        String l_propertiesPath = null;

        // *** Read deployment.properties file ***
        String l_appDataEnv = System.getenv("APPDATA");
        // The running JRE's version string selects which args entries belong to this VM.
        String l_jreVersion = System.getProperty("java.version");

        // Without APPDATA there is no path, so the contents stay null and the null check below
        // ends the method.
        if (l_appDataEnv == null)
        {
            CTraceManager.TraceMsg("Error: Environment Variable APPDATA empty. the VM Heap Size cannot be set");
        }
        else
        {
            // Backslash separators build the per-user deployment folder path under APPDATA.
            String l_deploymentFolderPath = l_appDataEnv + "\\Sun\\Java\\Deployment";
            l_propertiesPath = l_deploymentFolderPath + "\\deployment.properties";
            l_fileContents = ReadFileAsString(l_propertiesPath);
        }

        // A missing or unreadable file also ends the method here, so no deployment.properties is
        // ever created from scratch.
        if (l_fileContents == null)
        {
            CTraceManager.TraceMsg("Warning: SetVMHeapSize: fileString is null");
            return;
        }

        // *** modify loaded parameters ***
        StringTokenizer l_tokenizer = new StringTokenizer(l_fileContents, "\r\n");

        // *** prepare strings for search in file ***
        String l_searchJava6String = GetDeploymentArgsStringJ6(l_jreVersion, l_fileContents);
        // The second key is the args property named directly after the running version: a version
        // V gives 'deployment.javapi.jre.V.args='.
        String l_searchJavaString = "deployment.javapi.jre." + l_jreVersion + ".args=";

        // *** modify the string and search for parameters to set ***
        boolean l_foundDeploymentSettings = false;
        // The file is rebuilt line by line with CRLF endings. Blank lines are lost, because the
        // tokenizer treats consecutive CR and LF characters as one delimiter.
        String l_newFileString = new String();
        while (l_tokenizer.hasMoreTokens())
        {
            String l_valueString = l_tokenizer.nextToken();

            // A line matches when it contains either key anywhere, since matching is by substring.
            if ((l_searchJava6String != null && l_valueString.indexOf(l_searchJava6String) != -1) ||
                    (l_searchJavaString != null && l_valueString.indexOf(l_searchJavaString) != -1))
            {
                l_foundDeploymentSettings = true;

                // Whether the prefix occurs in the line decides between appending the argument and
                // replacing its value.
                int l_index = l_valueString.indexOf(i_argPrefix);

                // When the prefix is absent, the argument is appended after a space with an M
                // suffix: prefix -Xmx and size 512 add ' -Xmx512M'.
                if (l_index == -1)
                {
                    // *** append new argument ***
                    l_newFileString += l_valueString + " " + i_argPrefix + i_maxHeapSize + "M" + "\r\n";
                }
                else
                {
                    // *** only the part of the line that starts with the argument to be changed ***
                    String l_heapArgString = l_valueString.substring(l_index);

                    // *** the number part ends at the next space.
                    // If there is no following space, the end of l_heapArgString is the end of the number ***
                    int l_heapArgEndIndex = l_heapArgString.indexOf(" ");

                    // This flag records whether a space followed the old argument, so the rebuilt
                    // line keeps that separator before the rest of the line.
                    boolean bSuffixSpace = false;
                    if (l_heapArgEndIndex == -1)
                    {
                        l_heapArgEndIndex = l_heapArgString.length() - 1;
                    }
                    else
                    {
                        bSuffixSpace = true;
                    }

                    // *** try to parse the number string and compare it to i_maxHeapSize ***
                    int l_heapSizeValue = 0;
                    try
                    {
                        // This reads the digits between the four-character prefix and the unit
                        // letter. For '-Xmx256M -Xms64M' the first space is at offset 8, so
                        // substring(4, 7) yields 256.
                        l_heapSizeValue = Integer.parseInt(l_heapArgString.substring(4, l_heapArgEndIndex - 1));
                    }
                    catch (NumberFormatException e)
                    {
                        // *** the value stays 0, so the entry is replaced with the requested size ***
                        CTraceManager.TraceMsg("Warning: NumberFormatException while parsing the deployment.properties file.");
                    }

                    // Only a different size rewrites the line, and an equal size keeps it
                    // verbatim. A value that failed to parse stays at 0 and counts as different
                    // unless the requested size is also 0.
                    if (Integer.parseInt(i_maxHeapSize) != l_heapSizeValue)
                    {
                        // *** exchange this argument with the new value ***
                        String l_newHeapArgString = l_valueString.substring(0, l_index) + i_argPrefix + i_maxHeapSize + "M";

                        if (bSuffixSpace)
                        {
                            l_newHeapArgString += " ";
                        }

                        // The text after the old argument and its space is reattached. With the
                        // argument at index i and the space at offset 8, the rest starts at i + 9.
                        // Without a space the offset points at the last character, so nothing is
                        // reattached.
                        String l_changedLine = l_newHeapArgString + l_valueString.substring(l_index + l_heapArgEndIndex + 1) + "\r\n";

                        l_newFileString += l_changedLine;

                        CTraceManager.TraceMsg("Info: changed deployment.properties entry: " + l_valueString + " to " + l_changedLine);
                    }
                    else
                    {
                        CTraceManager.TraceMsg("Info: deployment.properties not changed, nothing to be done");
                        l_newFileString += l_valueString + "\r\n";
                    }
                }
            }
            else
            {
                l_newFileString += l_valueString + "\r\n";
            }
        }

        // When no line held either key, one new line per key is appended, each with the prefix and
        // the size followed by M.
        if (!l_foundDeploymentSettings)
        {
            String l_Java6Line = l_searchJava6String + i_argPrefix + i_maxHeapSize + "M" + "\r\n";
            CTraceManager.TraceMsg("Info: added new line to deployment.properties: " + l_Java6Line);
            l_newFileString += l_Java6Line;

            String l_JavaLine = l_searchJavaString + i_argPrefix + i_maxHeapSize + "M" + "\r\n";
            CTraceManager.TraceMsg("Info: added new line to deployment.properties: " + l_JavaLine);
            l_newFileString += l_JavaLine;
        }

        // *** write the file with the new params out ***
        WriteFileFromString(l_newFileString, l_propertiesPath, true);
    }

    /**
     * Derives the args key from the product entry of the running version. It finds '.product='
     * followed by the version, backs up to the CRLF before that line, cuts the key up to and
     * including '=', and replaces 'product' with 'args', so 'x.jre.2.product=V' gives
     * 'x.jre.2.args='. A product entry on the very first line has no preceding CRLF and is not
     * found, and null is returned whenever a step finds nothing.
     */
    private static String GetDeploymentArgsStringJ6(String i_jreVersion, String i_fileString)
    {
        String l_searchString = null;

        // *** Search for the product string: ***
        int l_index = i_fileString.indexOf(".product=" + i_jreVersion);
        if (l_index != -1)
        {
            // *** Go backward to the start of the line ***
            String l_lineStartSearchString = i_fileString.substring(0, l_index);
            int l_lineStart = l_lineStartSearchString.lastIndexOf("\r\n");
            if (l_lineStart != -1)
            {
                // *** Go from line start to the '='-character ***
                l_lineStartSearchString = i_fileString.substring(l_lineStart + "\r\n".length());
                int l_rightBound = l_lineStartSearchString.indexOf("=");
                if (l_rightBound != -1)
                {
                    // *** cut the product string and search it ***
                    int l_searchStringLength = l_rightBound + l_lineStart + "=".length() + "\r\n".length();
                    l_searchString = i_fileString.substring(l_lineStart + "\r\n".length(), l_searchStringLength);

                    // *** Replace "product" with "args" because we set the java 6 parameters ***
                    l_searchString = l_searchString.replaceFirst("product", "args");
                }
            }
        }

        if (l_searchString == null)
        {
            CTraceManager.TraceMsg("Warning: SetVMHeapSize: could not fing Java 6 arg string");
        }

        return (l_searchString);
    }

    /**
     * Accepts any string that Integer.parseInt accepts, including negative values and a leading
     * plus sign. A null string fails the parse as well and yields false.
     */
    private static boolean CheckIfVMSizeStringIsValid(String i_vmSizeString)
    {
        boolean l_return = true;

        try
        {
            Integer.parseInt(i_vmSizeString);
        }
        catch (NumberFormatException e)
        {
            l_return = false;
        }

        return (l_return);
    }

    /**
     * Replaces the file contents with the given text. With i_makeBackup the existing file is first
     * renamed, replacing the suffix after the last dot with 'backup', so deployment.properties
     * becomes deployment.backup.
     */
    private static void WriteFileFromString(
            String i_String,
            String i_path,
            boolean i_makeBackup)
    {
        FileWriter l_writer = null;

        File l_file = new File(i_path);

        if (i_makeBackup)
        {
            String l_backupPath = i_path;
            // *** change the file suffix name to "backup" ***
            int l_suffixIndex = l_backupPath.lastIndexOf('.');
            if (l_suffixIndex != -1)
            {
                l_backupPath = l_backupPath.substring(0, l_suffixIndex + 1) + "backup";
            }

            // *** If the backup file already exists, don't override it ***
            boolean l_backupFileExists = false;
            File l_backupFile = new File(l_backupPath);
            if (l_backupFile != null)
            {
                if (l_backupFile.exists())
                {
                    l_backupFileExists = true;
                }
            }

            // An existing backup is kept and never overwritten. In that case, or when the rename
            // fails, the original file is simply overwritten by the writer below.
            if (!l_backupFileExists)
            {
                boolean l_renameSuccess = l_file.renameTo(l_backupFile);
                if (!l_renameSuccess)
                {
                    CTraceManager.TraceMsg("Warning: could not backup the " + i_path + " file.");
                }
                else
                {
                    CTraceManager.TraceMsg("Info: wrote backup of " + i_path + " to " + l_backupPath);
                }
            }
        }

        try
        {
            // FileWriter uses the platform default charset and creates the file anew when the
            // rename has moved it away.
            l_writer = new FileWriter(l_file);
            l_writer.write(i_String);

            CTraceManager.TraceMsg("Info: wrote file: " + i_path);
        }
        catch (IOException e)
        {
            CTraceManager.TraceMsg("Error: Caught IOException while trying to write to " + i_path + "\r\nException: " + e.getMessage());
        }
        finally
        {
            if (l_writer != null)
            {
                try
                {
                    l_writer.close();
                }
                catch (IOException e)
                {
                    CTraceManager.TraceMsg("Error: Caught IOException while trying to close writer");
                }
            }
        }
    }

    /**
     * Returns null when the file is missing or cannot be opened. A read error after opening
     * returns the characters read up to that point.
     */
    private static String ReadFileAsString(String i_path)
    {
        CTraceManager.TraceMsg("Info: Trying to read file: " + i_path);

        FileReader l_reader = null;
        String l_fileString = null;

        File l_properties = new File(i_path);
        char[] datenpuffer = null;
        int l_charCount = 0;

        if (l_properties.exists())
        {
            try
            {
                l_reader = new FileReader(l_properties);

                // The buffer is sized by the byte length of the file. With a multi-byte default
                // charset fewer characters arrive, so the loop counts characters and the string is
                // cut to l_charCount.
                datenpuffer = new char[(int) (l_properties.length())];

                int l_read;
                // read may return fewer characters than requested, so the loop repeats until the
                // buffer is full or the end of the stream reports -1.
                while (l_charCount < datenpuffer.length
                        && (l_read = l_reader.read(datenpuffer, l_charCount, datenpuffer.length - l_charCount)) != -1)
                {
                    l_charCount += l_read;
                }

            }
            catch (FileNotFoundException e)
            {
                CTraceManager.TraceMsg("Error: Could not find " + i_path + "\r\n Exception: " + e.getMessage());
            }
            catch (IOException e)
            {
                CTraceManager.TraceMsg("Error: Caught IOException while trying to read deployment.properties: " + e.getMessage());
            }
            finally
            {
                if (l_reader != null)
                {
                    try
                    {
                        l_reader.close();
                    }
                    catch (IOException e)
                    {
                        CTraceManager.TraceMsg("Error: Caught IOException while trying to close FileReader: " + e.getMessage());
                    }
                }
            }

            if (datenpuffer != null)
            {
                l_fileString = new String(datenpuffer, 0, l_charCount);
            }
        }
        else
        {
            CTraceManager.TraceMsg("Warning: File does not exist: " + i_path);
        }

        return (l_fileString);
    }
}
