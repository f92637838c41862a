package ixleTo.util;

import java.util.StringTokenizer;

import ixleTo.collections.CFixedArray;

/** 
 * Enthält Methoden für die Argumentenzerlegung die unter allen Plattformen identisch ablaufen soll.
 */
public class CArgumentsSplitter
{
    /** 
     * Diese Klassen-Methode zerlegt den i_argsString in Token und prüft gleichzeitig auf gültige Token-Begrenzer, rücksichtlich auf eventuelle Anführungsstriche in der Argumentenzeile
     * 
     * @param i_argsString
     *            Der Argumentenstring
     * @return Gibt die Argumente zurück
     */
    public static CFixedArray<String> GetArgumentsFromString(String i_argsString)
    {
        // Separators outside quotes are replaced by newlines in a copy, so the tokenizer splits
        // only there. For example a,"b c" d gives a, b c and d.
        char[] l_newArgsString = i_argsString.toCharArray();
        int l_originalLen = i_argsString.length();
        boolean l_enclosedIntoQuotationMarks = false;

        for (int l_index = 0; l_index < l_originalLen; ++l_index)
        {
            if (l_newArgsString[l_index] == '\"')
            {
                // Each quote toggles the state. An unmatched quote keeps the rest of the line in
                // one token.
                l_enclosedIntoQuotationMarks = !l_enclosedIntoQuotationMarks;
            }

            if ((l_newArgsString[l_index] == ',' || l_newArgsString[l_index] == ' ') && l_enclosedIntoQuotationMarks == false)
            {
                l_newArgsString[l_index] = '\n';
            }
        }

        String l_str = new String(l_newArgsString);
        // Newline is the only delimiter, so runs of separators produce no empty tokens. A newline
        // already in the input also splits.
        StringTokenizer l_tokenizer = new StringTokenizer(l_str, "\n", false);

        int l_index = 0;
        CFixedArray<String> l_arguments = new CFixedArray<String>(l_tokenizer.countTokens());
        while (l_tokenizer.hasMoreTokens())
        {
            String l_tmp = l_tokenizer.nextToken();
            // All leading and trailing quote characters are removed, not just one pair.
            l_tmp = CStringTools.TrimString(l_tmp, new char[] {'\"'}, CStringTools.TETrimType.EBoth);
            l_arguments.SetAt(l_tmp, l_index++);
        }

        return (l_arguments);
    }
}
