/*
 * Static string helpers: comparison, trimming of arbitrary characters, conversion between strings
 * and numbers, splitting that keeps empty fields, {}-placeholder formatting, URL encoding and
 * Base64 conversion. Most methods delegate to java.lang.String or the JDK and translate its
 * exceptions into CArgumentNullException, CFormatException, CArgumentException or
 * CWrappedException. The thin wrappers without a null check fail with the JDK exception instead.
 */
package ixleTo.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.StringTokenizer;

import ixleTo.CArgumentException;
import ixleTo.CArgumentNullException;
import ixleTo.CFormatException;
import ixleTo.CWrappedException;
import ixleTo.collections.CArrayList;
import ixleTo.collections.CFixedArray;
import ixleTo.math.CMath;


public class CStringTools
{
    /**
     * Selects which ends TrimString works on; EBoth is carried out as EStart followed by EEnd.
     */
    public enum TETrimType
    {
        EStart,
        EEnd,
        EBoth
    };

    /**
     * Both strings are lowercased with Locale.ENGLISH, so the result does not depend on the
     * default locale. A null for either argument raises CArgumentNullException through
     * CParameterChecker.
     */
    public static boolean AreEqualOrdinalIgnoreCase(String i_left, String i_right)
    {
        CParameterChecker.CheckNullParameters("CStringTools.EqualsIgnoreCaseInvariantCulture", i_left, "i_left", i_right, "i_right");

        return i_left.toLowerCase(Locale.ENGLISH).equals(i_right.toLowerCase(Locale.ENGLISH));
    }

    public static boolean AreEqual(String i_left, String i_right)
    {
        CParameterChecker.CheckNullParameters("CStringTools.AreEqual", i_left, "i_left", i_right, "i_right");
        return i_left.equals(i_right);
    }

    public static String Trim(String i_string)
    {
        CParameterChecker.CheckNullParameters("CStringTools.Trim", i_string, "i_string");
        return i_string.trim();
    }

    /** 
     * Diese Klassen-Standard-Methode "trimmt" beliebige Zeichen bei Bedarf vom String weg.
     * 
     * @param i_inputString
     *            Der String der behandelt wird
     * @param i_charsToTrim
     *            Array von Zeichen die entfernt werden können
     * @param i_TrimType
     *            EStart entspricht trim am Anfang, EEnd am Ende und EBoth Beides
     * @return Gibt einen String zurück, der "getrimmt" wurde
     */
    public static String TrimString(String i_inputString, char[] i_charsToTrim, TETrimType i_trimType)
    {
        // The input comes back unchanged when it is null, when no trim characters are given, or
        // when neither end holds any of them.
        String l_ret = i_inputString;

        if (i_inputString != null)
        {
            if (i_charsToTrim != null && i_charsToTrim.length > 0)
            {
                boolean l_retrievedBoth = false;

                int l_length = i_inputString.length();
                // Startindex, Endindex (exklusiv) und Schrittweite des Durchlaufs
                int l_first = -1;
                int l_last = -1;
                int l_step = -1;

                switch (i_trimType)
                {
                // EStart walks forward from index 0 towards the length. EEnd walks backward from
                // the last index towards -1, so the loop never reads at l_last.
                case EStart:
                {
                    l_last = l_length;
                    l_first = 0;
                    l_step = 1;
                }
                break;
                case EEnd:
                {
                    l_first = l_length - 1;
                    l_last = -1;
                    l_step = -1;
                }
                break;
                // EBoth calls itself twice: the string abc wrapped in quote characters, trimmed of
                // the quote, first loses the leading quote and then the trailing one, giving abc.
                // The loop below is then skipped.
                case EBoth:
                    l_retrievedBoth = true;
                    l_ret = TrimString(i_inputString, i_charsToTrim, TETrimType.EStart);
                    l_ret = TrimString(l_ret, i_charsToTrim, TETrimType.EEnd);

                    break;
                }

                if (l_retrievedBoth == false)
                {
                    int i;
                    // After the loop, i is the first position holding a character outside the set,
                    // or l_last when every character matched.
                    for (i = l_first; i != l_last; i = i + l_step)
                    {
                        boolean l_foundCharMatch = false;
                        for (int j = 0; j < i_charsToTrim.length; j = j + 1)
                        {
                            if (i_inputString.charAt(i) == i_charsToTrim[j])
                            {
                                l_foundCharMatch = true;
                            }
                        }
                        if (l_foundCharMatch == false)
                        {
                            break;
                        }
                    }

                    // If i equals l_first, nothing matched. If i equals l_last, the whole string
                    // consists of trim characters and becomes empty, as with '---' trimmed of '-'.
                    // An empty input starts with l_first equal to l_last and stays unchanged.
                    if (i != l_first)
                    {
                        if (i == l_last)
                        {
                            l_ret = "";
                        }
                        else
                        {
                            switch (i_trimType)
                            {
                            case EStart:
                            {
                                l_ret = i_inputString.substring(i, i_inputString.length());
                            }
                            break;
                            case EEnd:
                            {
                                // Here i is the last index to keep, so the end bound is i + 1:
                                // 'ab--' trimmed of '-' at the end stops at i = 1 and keeps 'ab'.
                                l_ret = i_inputString.substring(0, i + 1);
                            }
                            break;
                            case EBoth:
                            {
                            }
                            break;

                            }
                        }
                    }
                }
            }
        }

        return (l_ret);
    }

    public static boolean IsNullOrEmpty(String i_string)
    {
        return i_string == null || i_string.length() == 0;
    }

    public static String StringFromInt(int i_int)
    {
        return Integer.toString(i_int);
    }

    public static String StringFromLong(long i_long)
    {
        return Long.toString(i_long);
    }

    public static String StringFromBool(boolean i_bool)
    {
        return Boolean.toString(i_bool);
    }

    /**
     * Formats with up to 15 fraction digits. Small values switch to a pattern with one integer
     * digit, at most four fraction digits and an exponent of at least two digits, so 0.00001234
     * gives 1.234E-05. Both 0.0 and -0.0 compare equal to 0.0 and give '0'.
     */
    public static String StringFromDouble(double i_double)
    {
        // Bei genau 0 immer den String 0 zurückgeben
        if(i_double == 0.0)
        {
        	return "0";
        }
        
        // Locale für den US-Dezimalpunkt - für internationale Zahlen
        NumberFormat l_numberFormat = NumberFormat.getInstance(new Locale("en-US"));
        
        // 15 Nachkommastellen vergeben
        l_numberFormat.setMaximumFractionDigits(15);

        // Sehr kleine Beträge (unter 0.0001) als Exponentialzahl ausgeben
        if(CMath.Abs(i_double) < 0.0001)
        {
        	l_numberFormat = new DecimalFormat("0.####E00", DecimalFormatSymbols.getInstance(new Locale("en-US")));
        }
        	
        return l_numberFormat.format(i_double);
    }

    /**
     * A null string raises CArgumentNullException. A string that Double.valueOf rejects raises
     * CFormatException carrying the original exception, and any other exception is wrapped in
     * CWrappedException.
     */
    public static Double DoubleFromString(String i_string)
    {
        if (i_string == null)
        {
            throw new CArgumentNullException("i_string is empty or null");
        }

        Double l_ret = null;
        try
        {
            l_ret = Double.valueOf(i_string);
        }
        catch (NumberFormatException e)
        {
            throw new CFormatException(e.getMessage(), e);
        }
        catch (Exception e)
        {
            throw new CWrappedException(e.getMessage(), e);
        }

        return l_ret;
    }

    /**
     * Follows the same contract as DoubleFromString, but parses with Float.valueOf.
     */
    public static Float FloatFromString(String i_string)
    {
        if (i_string == null)
        {
            throw new CArgumentNullException("i_string is empty or null");
        }

        Float l_ret = null;
        try
        {
            l_ret = Float.valueOf(i_string);
        }
        catch (NumberFormatException e)
        {
            throw new CFormatException(e.getMessage(), e);
        }
        catch (Exception e)
        {
            throw new CWrappedException(e.getMessage(), e);
        }

        return l_ret;
    }

    /**
     * Only NumberFormatException is translated into CFormatException, so '12a' or a value beyond
     * the int range fails that way.
     */
    public static int IntFromString(String i_string)
    {
        if (i_string == null)
        {
            throw new CArgumentNullException("i_string is empty or null");
        }
        int l_ret = 0;
        try
        {
            l_ret = Integer.parseInt(i_string);
        }
        catch (NumberFormatException e)
        {
            throw new CFormatException(e.getMessage(), e);
        }

        return l_ret;
    }

    public static boolean StartWith(String i_string, String i_substring)
    {
        return i_string.startsWith(i_substring);
    }

    /**
     * With delimiters, the tokenizer returns each delimiter as a token, and the second pass turns
     * those into fields so empty fields survive: 'a,,b' with ',' gives a, empty, b, and ',a' gives
     * empty, a. Without delimiters it splits on whitespace and drops empty fields. It returns null
     * for a null string, and also when no delimiters are given and the string holds no tokens.
     */
    public static CFixedArray<String> SplitString(String i_string, char[] i_delimiters)
    {
        CFixedArray<String> l_ret = null;

        if (i_string == null)
        {
            return null;
        }

        StringTokenizer l_tokenizer = null;
        String l_str = null;
        if (i_delimiters != null)
        {
            l_str = new String(i_delimiters);
            l_tokenizer = new StringTokenizer(i_string, l_str, true);
        }
        else
        {
            l_tokenizer = new StringTokenizer(i_string);
        }

        int l_index = 0;
        // The count is taken before any nextToken call, because countTokens only counts the tokens
        // still ahead.
        int l_length = l_tokenizer.countTokens();
        CFixedArray<String> l_array = null;

        if (l_tokenizer != null)
        {
            if (l_tokenizer.countTokens() > 0)
            {
                l_array = new CFixedArray<String>(l_length);
            }
        }

        for (l_index = 0; l_index < l_length; l_index++)
        {
            String l_token = l_tokenizer.nextToken();
            l_array.SetAt(l_token, l_index);
        }

        l_ret = l_array;

        CArrayList<String> l_nonTokenRemovedList = new CArrayList<String>();
        if (i_delimiters != null)
        {
            l_str = new String(i_delimiters);
            if (l_array == null)
            {
                l_array = new CFixedArray<String>(0);
            }

            for (int i = 0; i < l_array.GetCount(); i++)
            {
                // Every token is either a single delimiter character or a run without any
                // delimiter, so containment in the delimiter string identifies the delimiter
                // tokens.
                if (l_str.contains(l_array.At(i)))
                {
                    // A delimiter at either end stands for an empty field before or after it, and
                    // two adjacent delimiters stand for one empty field between them.
                    if (i == 0 || i == l_array.GetCount() - 1)
                    {
                        l_nonTokenRemovedList.Add("");
                    }

                    if (i + 1 < l_array.GetCount())
                    {
                        if (l_str.contains(l_array.At(i + 1)))
                        {
                            l_nonTokenRemovedList.Add("");
                        }
                    }

                }
                else
                {
                    l_nonTokenRemovedList.Add(l_array.At(i));
                }
            }

            l_ret = new CFixedArray<String>(l_nonTokenRemovedList.GetCount());
            for (int i = 0; i < l_nonTokenRemovedList.GetCount(); i++)
            {
                l_ret.SetAt(l_nonTokenRemovedList.At(i), i);
            }
        }

        return l_ret;
    }

    /**
     * The end index is the start plus the length, so String.substring throws when that range
     * leaves the string.
     */
    public static String SubString(String i_string, int i_startIndex, int i_length)
    {
        return i_string.substring(i_startIndex, i_startIndex + i_length);
    }

    public static String SubString(String i_string, int i_startIndex)
    {
        return i_string.substring(i_startIndex);
    }

    public static boolean Contains(String i_string, String i_substring)
    {
        return i_string.contains(i_substring);
    }

    public static boolean IsLetterOrDigit(char i_char)
    {
        return Character.isLetterOrDigit(i_char);
    }

    /** 
     * Diese Methode führt URL-Encoding des Strings mit UTF-8 aus.
     * 
     * @param i_string
     *            der zu kodierende String
     * @return der URL-kodierte String
     */
    public static String UrlEncode(String i_string)
    {
        String l_ret = null;
        try
        {
            // URLEncoder encodes a space as '+' and other characters outside letters, digits and a
            // few marks as %XX of their UTF-8 bytes, so 'a b&c' gives 'a+b%26c'.
            l_ret = URLEncoder.encode(i_string, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            throw new CWrappedException(e.getMessage(), e);
        }

        return l_ret;
    }

    public static int IndexOf(String i_string, String i_substring)
    {
        return i_string.indexOf(i_substring);
    }

    public static int IndexOf(String i_string, String i_substring, int i_startIndex)
    {
        return i_string.indexOf(i_substring, i_startIndex);
    }

    public static boolean EndsWith(String i_string, String i_substring)
    {
        return i_string.endsWith(i_substring);
    }

    public static int Length(String i_string)
    {
        return i_string.length();
    }

    /**
     * new String gives a distinct object with equal content, so an identity comparison with the
     * argument is false.
     */
    public static String CloneString(String i_string)
    {
        return new String(i_string);
    }

    /**
     * Each {} becomes %s and is filled with the parameters in order. Every % in the pattern is
     * doubled first so that it prints literally: Format('{} of {} = 50%', '1', '2') gives '1 of 2
     * = 50%'. Too few parameters raise CArgumentException, and extra ones are ignored.
     */
    public static String Format(String i_format, String... i_parameters)
    {
        String l_ret = null;
        if (i_format == null || i_parameters == null)
        {
            throw new CArgumentNullException("i_format or i_parameters is null.");
        }

        try
        {
            // Platzhalter {} werden in %s umgewandelt
            l_ret = String.format(i_format.replace("%", "%%").replaceAll("\\{\\}", "%s"), (Object[]) i_parameters);

        }
        catch (IllegalFormatException e)
        {
            throw new CArgumentException(e.getMessage(), e);
        }

        return l_ret;
    }

    public static String GetDefaultEncodingStringFromByteArray(byte[] i_byteArray)
    {
        String l_string = null;

        if (i_byteArray == null)
        {
            throw new CArgumentNullException("i_bytes is null");
        }

        // The bytes are decoded with the platform default charset, so the result depends on the
        // machine.
        l_string = new String(i_byteArray);

        return (l_string);
    }

    public static String GetBASE64StringFromByteArray(byte[] i_byteArray)
    {
        String l_encodedString = null;

        if (i_byteArray == null)
        {
            throw new CArgumentNullException("i_bytes is null");
        }
        // Produces MIME Base64 with lines of at most 76 characters, separated by the platform line
        // separator.
        l_encodedString = java.util.Base64.getMimeEncoder(76, System.lineSeparator().getBytes()).encodeToString(i_byteArray);

        return (l_encodedString);
    }

    public static String DecodeBASE64String(String i_string)
    {
        String l_decodedString = null;
        if (i_string == null)
        {
            throw new CArgumentNullException("i_base64String is null");
        }
        try
        {
            // The MIME decoder ignores line separators and other characters outside the Base64
            // alphabet. The bytes become text in the default charset, and any failure turns into
            // CFormatException without its cause.
            byte[] decodedBytes = java.util.Base64.getMimeDecoder().decode(i_string);
            l_decodedString = new String(decodedBytes);
        }
        catch (Exception e)
        {
            throw new CFormatException("i_base64String is not in correct format");
        }
        return (l_decodedString);
    }

    public static String Replace(String i_string, String i_substringToRemove, String i_substringReplacement)
    {
        return i_string.replace(i_substringToRemove, i_substringReplacement);
    }
}
