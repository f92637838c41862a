/*
 * Turns text and numbers into display strings for AWT painting. DrawText splits text through
 * getStringList, which breaks it at line breaks and then word-wraps each piece by summing
 * FontMetrics character widths, and places every line with getDx. Double2Txt formats a double by
 * the rules of a CNumberFormat: it scales the value, picks a DecimalFormat pattern and corrects
 * binary rounding noise. It then passes the text through CheckSpecialCases, SetGrouping, sign
 * placement and DoPrefixPostfix, in that order. The separator characters come from the static
 * CApplications.decimalPoint and thousandsSeparator fields, read on every call, and only their
 * first characters are used.
 */
package ralrirex;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Vector;

import ixleTo.math.CMath;
import ixleTo.util.CStringTools;

public class CTextTools{
    
    /**
     * Draws or only measures word-wrapped text inside r and returns the height of all lines in
     * pixels, or -1 when g, text or r is null or r is empty. Each line takes ascent plus descent,
     * so three lines with ascent 10 and descent 3 give 39. With bOnlyCalculate set nothing is
     * painted but the same height comes back, so a caller can size a box before drawing into it.
     */
    static public int DrawText(Graphics g, String text, Rectangle r, int hAlign, boolean bOnlyCalculate){
        int retval = -1;

        if (g != null && text != null && r != null && !r.isEmpty()){
            retval = 0;

            java.awt.FontMetrics fm = g.getFontMetrics();
            //------------- get the metrics and initialize variables -----------------------
            int desc = fm.getDescent();
            int asce = fm.getAscent();
            int x = r.x;
            int y = r.y;

            //------------- get the wrapped string List
            String[] sl = getStringList(g, text, r.width, null);
            // last_y is never changed here, so line i's baseline sits (i + 1) full line heights
            // below r.y; even the first baseline is ascent plus descent down, not just one ascent.
            int last_y = 0; 

            //------------- iterate over the whole String List
            for (int i = 0; i < sl.length; i++){
                // Lines wider than r.width are not clipped; getDx just places them at the left
                // inset.
                int dx = getDx(hAlign, r.width, fm.stringWidth(sl[i]));

                if (!bOnlyCalculate){
                    g.drawString(sl[i], x + dx, y + last_y + (i + 1) * (desc + asce));
                }
                retval = (i + 1) * (desc + asce) + last_y;
            }
        }

        return retval;
    }

    //----------------------------------------------------------------------------------------
    private static int getDx(int hAlign, int rWidth, int tWidth)
    //----------------------------------------------------------------------------------------
    {
        // Horizontal offset of a line of width tWidth inside rWidth. hAlign -1 and any unknown
        // value give a left inset of 2, 0 centres but never goes below 2, and 1 right-aligns with
        // 1 pixel spare. For rWidth 100 and tWidth 40, centring gives 30 and right alignment gives
        // 59.
        int dx;

        // A line wider than the box starts at the left inset whatever the alignment; right
        // alignment would otherwise give a negative offset.
        if (tWidth > rWidth){
            return 2;
        }

        // -1 = left, 0 = center, 1 = right
        switch (hAlign){
        case -1:
            dx = 2;
            break;
        case 0:
            dx = Math.max(2, (rWidth - tWidth) / 2);
            break;
        case 1:
            dx = rWidth - tWidth - 1;
            break;
        default:
            dx = 2;
            break;
        }

        return dx;
    }

    /**
     * Splits str at line breaks and wraps each piece to at most iMaxSize pixels, breaking at
     * blanks. The result is never null: a null str, a null g or an empty text gives one empty
     * string. Blank input lines stay as empty entries, and "ab\n" gives "ab" and an empty line. If
     * nMaxWidth is given, only its element 0 is updated, to the larger of its old value and the
     * widest line's stringWidth. With every character 10 pixels wide and iMaxSize 50, "aa bb cc"
     * becomes "aa" and "bb cc".
     */
    static public String[] getStringList(Graphics g, String str, int iMaxSize, int[] nMaxWidth){
        String as_string[];
        String _differentWords = null;
        int _index = 0;
        int _index2 = 0;
        boolean _bRepeat = false;
        int _nWidth = 0;
        String strValue = null;
        FontMetrics fm = null;
        Vector _enters = new Vector();

        as_string = new String[1];
        as_string[0] = new String("");

        if (str == null){
            return as_string;
        }

        if (g != null){
            fm = g.getFontMetrics();
        }

        // tabs to spaces
        strValue = str.replace('\t', ' ');

        // Tabs were turned into single spaces above, so the wrapping treats them as break points
        // like any blank.
        if (fm != null && strValue.length() > 0){
            // split the text at the line breaks
            while (_index < strValue.length()){
                // Each CR or LF ends a segment. A CR directly followed by LF, or an LF followed by
                // CR, is consumed as one break, so "a\r\nb" gives "a" and "b" with no extra empty
                // line, while "a\n\nb" keeps an empty line between them.
                if (strValue.charAt(_index) == '\r' || strValue.charAt(_index) == '\n'){
                    if (_index - 1 >= _index2){
                        // Substring
                        _differentWords = strValue.substring(_index2, _index);
                    } else{
                        // Nothing
                        _differentWords = new String("");
                    }

                    _enters.addElement(_differentWords);
                    _index2 = _index + 1;

                    if (_index < strValue.length() - 1
                            && (strValue.charAt(_index) == '\n' && strValue.charAt(_index + 1) == '\r' || strValue.charAt(_index) == '\r' && strValue.charAt(_index + 1) == '\n')){

                        _index2++;
                    }
                    _index = _index2;
                } else{
                    _index++;
                }
            }

            // The text after the last break is always added, even when it is empty, so a text
            // ending in a newline yields a trailing empty line.
            _differentWords = strValue.substring(_index2, _index);
            _enters.addElement(_differentWords);

            // wrap every line that is wider than iMaxSize
            int j = 0;
            // Each line is removed from the vector and replaced in place by its wrapped pieces. j
            // always points just past the pieces inserted so far, so after the loop j equals the
            // vector size and sizes the result array.
            for (; j < _enters.size();){
                _differentWords = (String)_enters.elementAt(j);
                String _val = null;

                _enters.removeElementAt(j);

                _index2 = 0;
                _bRepeat = false;
                _nWidth = 0;

                // Empty lines are put back unchanged, so blank lines survive the wrapping.
                if (_differentWords.length() == 0){
                    _enters.insertElementAt(_differentWords, j++);
                    continue;
                }

                for (_index = 0; _index < _differentWords.length(); _index++){
                    _nWidth += fm.charWidth(_differentWords.charAt(_index));

                    // On overflow, _index steps back from the overflowing character to the nearest
                    // blank after the start of the current piece. The piece then ends before that
                    // blank, and the blank itself appears in neither piece.
                    if (_nWidth > iMaxSize){
                        _bRepeat = true;

                        int _overflow = _index;

                        // go back to the last blank of the current line
                        while (_index > _index2){
                            _index--;
                            if (_differentWords.charAt(_index) == ' '){
                                break;
                            }
                        }

                        // no blank found: break at the next blank instead
                        if (_index == _index2){
                            // When the current piece has no blank, or one only at its very first
                            // position, the break moves forward to the first blank at or after the
                            // overflowing character, so an overlong word stays whole and
                            // overshoots iMaxSize. If no blank follows, _bRepeat is cleared and
                            // the loop runs out, leaving the whole rest as the last piece.
                            int _next;
                            for (_next = _overflow; _next < _differentWords.length() && _differentWords.charAt(_next) != ' '; _next++){
                            }

                            _index = Math.min(_next, _differentWords.length() - 1);
                            _bRepeat = _next < _differentWords.length();
                        }

                    }
                    if (_bRepeat == true){
                        _bRepeat = false;

                        // Widths are then summed again from _index2, the character after the
                        // dropped blank, so the characters between that blank and the overflow
                        // point are measured a second time for the next piece.
                        _enters.insertElementAt(_differentWords.substring(_index2, _index), j++);
                        _index2 = _index + 1;

                        _nWidth = 0;
                    }
                }
                // What remains after the last break becomes the final piece. It is skipped when
                // empty, which happens when the last break fell on a trailing blank.
                _val = _differentWords.substring(_index2, _index);

                if (_val.length() > 0){
                    _enters.insertElementAt(_val, j++);
                }
            }

            as_string = new String[j];

            String tmpStr;
            int cnt = 0;
            for (int k = 0; k < _enters.size();){
                tmpStr = (String)_enters.elementAt(k);
                as_string[k++] = tmpStr;

                if (nMaxWidth != null){
                    nMaxWidth[cnt] = Math.max(nMaxWidth[cnt], fm.stringWidth(tmpStr));
                }
            }
        }

        return as_string;
    }

    /**
     * Returns true when b occurs in a at some start index below a.length(), trying regionMatches
     * at each position in turn. An empty b matches any non-empty a, but an empty a gives false
     * even for an empty b; a null a or b throws NullPointerException.
     */
    public static boolean contains(String a, String b){
        int i = 0;

        while (i < a.length()){            
            if (a.regionMatches(i, b, 0, b.length())){
                return true;
            }
            i++;
        }

        return false;
    }

    /**
     * Digit limit used in two places: Double2Txt switches to scientific notation for magnitudes
     * outside 1e-14 to 1e14, and GetRealPrecisionPattern caps integer plus fraction digits with
     * it. The field is public and not final, so changing it changes both.
     */
    public static int M_MAXIMUM_PRECISION = 14;

    /**
     * Builds a DecimalFormat pattern with 15 integer positions and as many decimals as fit so that
     * integer plus fraction digits stay within M_MAXIMUM_PRECISION; zero gives "0". For 12345.6
     * with iPrecision 14 the exponent is 4, and 4 + 14 exceeds 14, so the decimals drop to 14 - 5
     * = 9 and the pattern ends in "0." followed by nine zeros.
     */
    private static String GetRealPrecisionPattern(double dblValue, int iPrecision) // iPrecision=the number of digits following the decimal place
    {
        String strPattern = "";

        if (dblValue == 0){
            strPattern = "0";
            return strPattern;
        }

        int iDecimal = 0;
        if (Math.abs(dblValue) > Math.pow(10, M_MAXIMUM_PRECISION) || Math.abs(dblValue) < Math.pow(10, -M_MAXIMUM_PRECISION)){
            iDecimal = Math.min(iPrecision, M_MAXIMUM_PRECISION);
        } else{
            iDecimal = Math.min(M_MAXIMUM_PRECISION, iPrecision);

            // The cast truncates toward zero, so 0.3 and 9.9 both get exponent 0 and keep all 14
            // decimals, and 0.05 gets -1.
            int iExp = (int)Math.log10(Math.abs(dblValue));

            if (iExp + iDecimal > M_MAXIMUM_PRECISION){
                iDecimal = Math.max(0, M_MAXIMUM_PRECISION - (iExp + 1));
            }
        }

        int iOffset = 15;

        StringBuilder sb = new StringBuilder();

        // One '#' here plus 13 from the loop, then the '0': 14 optional digits and one mandatory
        // digit before the point.
        sb.append("#");
        for (int i = 1; i < iOffset - 1; i++){
            sb.append("#");
        }
        sb.append("0");

        if (iDecimal > 0){
            sb.append(".");
            for (int i = 0; i < iDecimal; i++){
                sb.append("0");
            }
        }

        strPattern = sb.toString();

        return strPattern;
    }

    /**
     * Formats dblValue by the rules in numericFormat, or a default CNumberFormat when it is null.
     * The fields used are scale, decimalPlaces (-1 for up to 14 significant digits, 0 to 14 for
     * fixed places), grouping, positive and negative sign styles, prefix and postfix. Never
     * returns null.
     */
    static public String Double2Txt(double dblValue, CNumberFormat numericFormat){
        DecimalFormat decFormat = null;
        String strPattern = new String();
        boolean bScientific = false;
        final double EPSILON = 0.1;
        boolean noCommaNeeded = false;
        double precision = EPSILON;

        // The charAt(0) calls below need both CApplications strings to be non-empty.
        String decimalPoint = CApplications.decimalPoint;
        String thousandPoint = CApplications.thousandsSeparator;

        DecimalFormatSymbols ds = new DecimalFormatSymbols();        
        ds.setGroupingSeparator(thousandPoint.charAt(0));
        ds.setDecimalSeparator(decimalPoint.charAt(0));

        if (numericFormat == null){
            numericFormat = new CNumberFormat();
        }

        // Scale 1 multiplies by 100, 2 and 3 divide by a thousand and a million, and any other
        // value divides by CMath.Pow(10, scale - 10). SetGrouping reads the same scale again to
        // place group marks for 2 and 3.
        switch (numericFormat.scale){
        case 0:
            break;
        case 1:
            dblValue *= 100;
            break;
        case 2:
            dblValue /= 1000;
            break;
        case 3:
            dblValue /= 1000000;
            break;
        default:
            dblValue /= CMath.Pow(10, (numericFormat.scale - 10));
            break;
        }

        // Magnitudes above 1e14 or below 1e-14 take the scientific branch; zero never does, so it
        // goes through the normal patterns.
        if (Math.abs(dblValue) > Math.pow(10, M_MAXIMUM_PRECISION) || Math.abs(dblValue) < Math.pow(10, -M_MAXIMUM_PRECISION)){
            if (dblValue != 0){
                bScientific = true;
            }
        }

        if (!bScientific){
            switch (numericFormat.decimalPlaces){
            case -1:
                strPattern = GetRealPrecisionPattern(dblValue, M_MAXIMUM_PRECISION); // needed to simulate a "REAL" precision of double values (14)
                break;
            case 0:
                // Fixed patterns carry 14 optional and one required integer digit, then exactly
                // decimalPlaces decimals. A decimalPlaces value outside -1 to 14 leaves strPattern
                // as it was initialised.
                strPattern = "##############0";
                break;
            case 1:
                strPattern = "##############0.0";
                break;
            case 2:
                strPattern = "##############0.00";
                break;
            case 3:
                strPattern = "##############0.000";
                break;
            case 4:
                strPattern = "##############0.0000";
                break;
            case 5:
                strPattern = "##############0.00000";
                break;
            case 6:
                strPattern = "##############0.000000";
                break;
            case 7:
                strPattern = "##############0.0000000";
                break;
            case 8:
                strPattern = "##############0.00000000";
                break;
            case 9:
                strPattern = "##############0.000000000";
                break;
            case 10:
                strPattern = "##############0.0000000000";
                break;
            case 11:
                strPattern = "##############0.00000000000";
                break;
            case 12:
                strPattern = "##############0.000000000000";
                break;
            case 13:
                strPattern = "##############0.0000000000000";
                break;
            case 14:
                strPattern = "##############0.00000000000000";
                break;

            default:
                break;
            }
        } else{
            // scientific notation
            bScientific = true;
            // Only decimalPlaces -1 gets an exponent pattern. Values 0 to 14 reuse the fixed
            // patterns, so a huge or tiny value is then written out in plain digits, and -2 or
            // other values keep the initial pattern.
            if (numericFormat.decimalPlaces != -2){
                switch (numericFormat.decimalPlaces){
                case -1:
                    // The three zeros after E make the exponent show at least three digits.
                    strPattern = "#.##############E000";
                    break;
                case 0:
                    strPattern = "##############0";
                    break;
                case 1:
                    strPattern = "##############0.0";
                    break;
                case 2:
                    strPattern = "##############0.00";
                    break;
                case 3:
                    strPattern = "##############0.000";
                    break;
                case 4:
                    strPattern = "##############0.0000";
                    break;
                case 5:
                    strPattern = "##############0.00000";
                    break;
                case 6:
                    strPattern = "##############0.000000";
                    break;
                case 7:
                    strPattern = "##############0.0000000";
                    break;
                case 8:
                    strPattern = "##############0.00000000";
                    break;
                case 9:
                    strPattern = "##############0.000000000";
                    break;
                case 10:
                    strPattern = "##############0.0000000000";
                    break;
                case 11:
                    strPattern = "##############0.00000000000";
                    break;
                case 12:
                    strPattern = "##############0.000000000000";
                    break;
                case 13:
                    strPattern = "##############0.0000000000000";
                    break;
                case 14:
                    strPattern = "##############0.00000000000000";
                    break;
                default:
                    break;
                }
            }
        }

        decFormat = new DecimalFormat(strPattern, ds);

        // compensate rounding errors of the binary representation
        // (e.g. 123.45 -> 123.44999999999999)
        if (!bScientific){
            if (numericFormat.decimalPlaces >= 0){
                // precision is one tenth of a unit in the last shown decimal, 0.001 for two
                // places. With decimalPlaces -1 it stays at EPSILON, but then no nudge is made.
                precision = Math.pow(0.1, numericFormat.decimalPlaces + 1);
            }

            // The nudge adds one part in 1e15 of the value, moving it away from zero. It applies
            // only for 0 to 13 fixed places and only while it stays below precision; for two
            // places that limits it to magnitudes under 1e12.
            double small = dblValue * 1e-15;
            if (numericFormat.decimalPlaces < 14 && numericFormat.decimalPlaces > -1 && dblValue > 0 && small < precision){
                dblValue += small;
            }

            if (numericFormat.decimalPlaces < 14 && numericFormat.decimalPlaces > -1 && dblValue < 0 && small > -precision){
                dblValue += small;
            }
        }

        // calculate the final number string
        String strValue = CheckSpecialCases(decFormat.format(dblValue), dblValue);

        // The exponent letter is lower-cased. Above 1e24 only the first E is replaced and a plus
        // sign is added, so those exponents read "e+"; values between 1e14 and 1e24 and all tiny
        // values get no plus sign.
        if (bScientific){
            if (dblValue > 1e24){
                strValue = strValue.replaceFirst("E", "e+");
            } else{
                strValue = strValue.replace('E', 'e');
            }
        }

        // For decimalPlaces -1, trailing zeros are cut. Then a run of eight 9s or eight 0s just
        // before the last two digits is taken as binary noise, and the value is formatted again
        // with three fewer decimals. For 12.340000000005 the run of zeros is found, nine decimals
        // give 12.340000000, and stripping zeros leaves 12.34.
        if (numericFormat.decimalPlaces == -1 && bScientific == false){
            int index;

            // The strip runs only when the text has a decimal point, so integer zeros as in 1000
            // are kept. It can leave a bare decimal point, which is removed after SetGrouping.
            if (strValue.indexOf(decimalPoint) != -1){
                index = strValue.length() - 1;
                while (index > 0 && strValue.charAt(index) == '0'){
                    strValue = strValue.substring(0, strValue.length() - 1);
                    index--;
                }
            }

            index = strValue.indexOf(decimalPoint);
            if (index != -1){
                // iend is the third character from the end, and the loops check the eight
                // characters ending there; ibeg > 0 needs a text of at least twelve characters.
                short iend = (short)(strValue.length() - 1 - 2);
                short ibeg = (short)(iend - 8);
                if (ibeg > 0){
                    boolean all9Flag = true;
                    short i2;
                    for (i2 = iend; i2 > ibeg; i2--){
                        if (strValue.charAt(i2) != '9'){
                            all9Flag = false;
                        }
                    }

                    if (all9Flag == false){
                        all9Flag = true;
                        for (i2 = iend; i2 > ibeg; i2--){
                            if (strValue.charAt(i2) != '0'){
                                all9Flag = false;
                            }
                        }
                    }

                    if (all9Flag){
                        // The substring includes the point, so nPlaces comes out as the number of
                        // decimals minus three.
                        int nPlaces = strValue.substring(index, strValue.length()).length();
                        nPlaces = nPlaces - 3 - 1;
                        if (nPlaces >= 0){
                            String strNewPattern = "#############0.";
                            for (int j = 0; j < nPlaces; j++){
                                strNewPattern = strNewPattern.concat("0");
                            }

                            DecimalFormat decFormat2 = new DecimalFormat(strNewPattern, ds);
                            strValue = decFormat2.format(dblValue);

                            // With no decimals left, noCommaNeeded makes SetGrouping start
                            // counting digits from the last character even if a decimal point is
                            // present.
                            if (nPlaces == 0){
                                noCommaNeeded = true;
                            } else{
                                // The separator the new format produced is looked for as '.' or
                                // ',', then replaced by decimalPoint before trailing zeros are
                                // cut.
                                index = strValue.indexOf('.');
                                if (index == -1){
                                    index = strValue.indexOf(',');
                                }

                                if (index != -1){
                                    String strTmpWithoutLastDecimal = strValue.substring(index + 1);
                                    String strTmpBeforeDecimal = strValue.substring(0, index);
                                    strValue = strTmpBeforeDecimal.concat(decimalPoint);
                                    strValue = strValue.concat(strTmpWithoutLastDecimal);
                                }

                                index = strValue.length() - 1;
                                while (index > 0 && strValue.charAt(index) == '0'){
                                    strValue = strValue.substring(0, strValue.length() - 1);
                                    index--;
                                }
                            }
                        }
                    }
                }
            }
        }

        // SetGrouping gets the text before any sign style, prefix or postfix is applied, so a
        // leading '-' is still in place.
        strValue = SetGrouping(strValue, numericFormat, noCommaNeeded);

        // Strip the last characters if they are the decimal point or thousand
        // separator
        int iPos = strValue.length() - 1;
        // Needs at least two characters, so a one-character result is never cut.
        if (iPos > 0){
            if (strValue.charAt(iPos) == decimalPoint.charAt(0) || strValue.charAt(iPos) == thousandPoint.charAt(0)){
                strValue = strValue.substring(0, iPos);
            }
        }

        // Sign styles are skipped for texts that IsZeroString treats as zero, so "0.00" gets
        // neither a plus sign nor parentheses.
        if (!IsZeroString(strValue)){
            if (dblValue >= 0){
                // positive 1 appends '+', 2 prepends it, and any other value adds nothing. The
                // test uses the nudged value, which has the same sign as the formatted one.
                switch (numericFormat.positive){
                case 1:
                    strValue = strValue.concat("+");
                    break;
                case 2:
                    strValue = "+".concat(strValue);
                    break;
                }
            }

            if (dblValue < 0){
                // negative 1 turns -123.45 into 123.45-, and 2 turns it into (123.45); any other
                // value keeps the leading minus.
                switch (numericFormat.negative){
                case 1:
                    // isn't it "-123.45"? lets correct it by removing
                    // leading "-"

                    if (strValue.charAt(0) == '-'){
                        strValue = strValue.substring(1);
                    }
                    strValue = strValue.concat("-");
                    break;
                case 2:
                    if (strValue != null && strValue.length() > 0){
                        if (strValue.charAt(0) == '-'){
                            strValue = ("(" + strValue.substring(1)).concat(")");
                        }

                        // A negative value whose text starts with 0 and has no minus is also
                        // wrapped in parentheses.
                        if (strValue.charAt(0) == '0'){
                            strValue = "(" + strValue + ")";
                        }
                    }
                    break;
                }
            }
        }

        // Prefix and postfix rules run last, on the fully signed text.
        strValue = CTextTools.DoPrefixPostfix(strValue, numericFormat.prefix, numericFormat.postfix);

        if (strValue == null){
            strValue = "";
        }

        return strValue;
    }

    /**
     * True when the text starts with '0' and holds nothing but '0', ',' and '.'. These two
     * separator characters are fixed here and not read from CApplications. A text starting with a
     * sign, a parenthesis or a prefix counts as non-zero.
     */
    private static boolean IsZeroString(String str){
        boolean bResult = false;

        if (str != null && str.startsWith("0")){
            bResult = true;
            for (int i = 1; i < str.length(); i++){
                if (str.charAt(i) != ',' && str.charAt(i) != '.' && str.charAt(i) != '0'){
                    // not of zero
                    bResult = false;
                    break;
                }
            }
        }

        return bResult;
    }

    /**
     * Drops the minus from a negative value that rounds to zero, so -0.001 with two places shows
     * 0.00 instead of -0.00. Only values in (-1, 0] are checked, and only when every character is
     * '0', the decimal point or '-'.
     */
    private static String CheckSpecialCases(String strValue, double dblValue){
        boolean bRet = false;
        String strNewValue = strValue;

        String decimalPoint = CApplications.decimalPoint;
        if (dblValue <= 0 && dblValue > -1 && strValue.charAt(0) == '-'){
            for (int i = 0; i < strValue.length(); i++){
                if (strValue.charAt(i) == '0' || strValue.charAt(i) == decimalPoint.charAt(0) || strValue.charAt(i) == '-'){
                    bRet = true;
                } else{
                    bRet = false;
                    break;
                }
            }
            if (bRet){
                strNewValue = strValue.substring(1);
            }
        }

        return strNewValue;
    }

    /**
     * Inserts group marks into a formatted number by copying it backwards into a 300-character
     * buffer filled from the right. grouping 1 or 3 puts thousandsSeparator between groups of
     * three integer digits. grouping 2 writes the apostrophe notation, where marks after the first
     * become runs of apostrophes that grow by one per group and the scale shifts where the runs
     * start. Other grouping values return the text unchanged.
     */
    private static String SetGrouping(String pstrValue, CNumberFormat pNumericFormat, boolean bNoNeededFlag){
        char _ca[] = new char[300];
        String _sCurrentValue = new String(pstrValue);
        boolean _bNoDecimals = bNoNeededFlag;
        int _iCountDigits = 0;
        // A count of 4 means three digits were already copied, so the mark goes in front of the
        // fourth.
        int _iGroupingSize = 4;
        int _iIndent = 0;
        int _curPos;
        int _iDecPos = 0;
        int _iInsertApostroph = 0;
        int _nSpaces = -1;

        String decimalPoint = CApplications.decimalPoint;
        String thousandPoint = CApplications.thousandsSeparator;

        if (_sCurrentValue.indexOf(decimalPoint) == -1){
            _bNoDecimals = true;
        }

        // Counting starts at the character before the decimal point, or at the last character when
        // there is none; the point itself is not counted. With ',' as separator, 1234567.89
        // becomes 1,234,567.89.
        if (pNumericFormat.grouping == 1 || pNumericFormat.grouping == 3){
            _curPos = 299;

            for (_iDecPos = _sCurrentValue.length() - 1; _iDecPos >= 0; _iDecPos--){
                if (_bNoDecimals){
                    _iCountDigits++;
                }

                // look for decimal point
                if (_sCurrentValue.charAt(_iDecPos) == decimalPoint.charAt(0)){
                    _bNoDecimals = true;
                }

                // When the fourth counted character is a minus, no mark is written, so -123 does
                // not become -,123.
                if (_iCountDigits == _iGroupingSize && (_sCurrentValue.charAt(_iDecPos) != '-')){
                    _ca[_curPos] = thousandPoint.charAt(0);
                    _curPos--;
                    _iCountDigits = 1;
                }

                // A separator already in the text at a group boundary is dropped and the count
                // reset, so grouping an already grouped number does not double the marks.
                if (_iCountDigits == 1 && _sCurrentValue.charAt(_iDecPos) == thousandPoint.charAt(0)){
                    _iCountDigits--;
                } else{
                    _ca[_curPos] = _sCurrentValue.charAt(_iDecPos);
                    _curPos--;
                }
            }

            char _ca2[] = new char[299 - _curPos];
            System.arraycopy(_ca, _curPos + 1, _ca2, 0, 299 - _curPos);
            _sCurrentValue = new String(_ca2);
        }

        if (_sCurrentValue.indexOf(decimalPoint) == -1){
            _bNoDecimals = false;
        }

        // _iIndent starts at -1 or 0 and gains 1 for scale 2 and 2 for scale 3. In the apostrophe
        // notation it decides whether a group mark is the thousands separator or a run of
        // apostrophes, and whether the decimal point itself is replaced.
        _iIndent = _bNoDecimals ? -1 : 0;

        switch (pNumericFormat.scale){
        case 2:
            _iIndent++;
            break;
        case 3:
            _iIndent += 2;
            break;
        }

        if (_sCurrentValue.indexOf(decimalPoint) == -1){
            _bNoDecimals = true;
        }

        if (pNumericFormat.grouping == 2){

            //------------ comma table --------------------------------------------------------

            _curPos = 299;

            for (_iDecPos = _sCurrentValue.length() - 1; _iDecPos >= 0; _iDecPos--){
                if (_bNoDecimals){
                    _iCountDigits++;
                }

                // look for decimal point
                if (_sCurrentValue.charAt(_iDecPos) == decimalPoint.charAt(0)){
                    _bNoDecimals = true;
                }

                // At each group boundary an indent of 0 or less writes the thousands separator and
                // a positive indent writes that many apostrophes; _nSpaces remembers the indent of
                // the first apostrophe run.
                if (_iCountDigits == 4 && (_sCurrentValue.charAt(_iDecPos) != '-')){
                    if (_iIndent <= 0){
                        _ca[_curPos] = thousandPoint.charAt(0);
                        _curPos--;
                    } else{
                        if (_nSpaces == -1){
                            _nSpaces = _iIndent;
                        }

                        for (int i = 0; i < _iIndent; i++){
                            _ca[_curPos] = '\'';
                            _curPos--;
                        }
                    }

                    _iIndent++;
                    _iCountDigits = 1;
                }

                // This branch fires only on the decimal point: counting begins at the character
                // before it, so the count is still zero there. With a positive indent the point
                // becomes the thousands separator when the indent is 1, or indent - 1 apostrophes
                // otherwise.
                if (_iDecPos < _sCurrentValue.length() - 1 && _iCountDigits == 0 && _bNoDecimals && _iIndent > 0){
                    if (_iIndent == 1){
                        _ca[_curPos] = thousandPoint.charAt(0);
                        _curPos--;
                    } else{
                        for (int i = 0; i < _iIndent - 1; i++){
                            _ca[_curPos] = '\'';
                            _curPos--;
                        }
                    }
                } else{
                    _ca[_curPos] = _sCurrentValue.charAt(_iDecPos);
                    _curPos--;
                }
            }

            char _ca2[] = new char[299 - _curPos];
            System.arraycopy(_ca, _curPos + 1, _ca2, 0, 299 - _curPos);
            _sCurrentValue = new String(_ca2);

            String _sValue = _sCurrentValue;

            int iPos = _sValue.length() - 1;
            if (iPos > 0){
                // One trailing apostrophe, decimal point or separator left by the marks is cut.
                if (_sValue.charAt(iPos) == '\'' || _sValue.charAt(iPos) == decimalPoint.charAt(0) || _sValue.charAt(iPos) == thousandPoint.charAt(0)){
                    _sValue = _sValue.substring(0, _sValue.length() - 1);
                }
            }

            //------------ adjust the decimal point for kilo and mega scaling
            if ((pNumericFormat.scale == 2 || pNumericFormat.scale == 3) && _iInsertApostroph == 0){
                // For scale 2 and 3 a remaining decimal point becomes a group mark. With no
                // apostrophe run it turns into the separator for scale 2 or an apostrophe for
                // scale 3, and after a first run of 1 into the separator. After a longer run the
                // point stays and _nSpaces - 1 apostrophes follow it.
                iPos = _sValue.indexOf(decimalPoint.charAt(0));
                if (iPos != -1){
                    if (_nSpaces == -1){
                        if (pNumericFormat.scale == 2){
                            _sValue = _sValue.replace(decimalPoint.charAt(0), thousandPoint.charAt(0));
                        } else{
                            _sValue = _sValue.replace(decimalPoint.charAt(0), '\'');
                        }
                    } else if (_nSpaces == 1){
                        _sValue = _sValue.replace(decimalPoint.charAt(0), thousandPoint.charAt(0));
                    } else if (_nSpaces >= 2){
                        String _sValue2 = _sValue.substring(iPos + 1);
                        _sValue = _sValue.substring(0, iPos + 1);
                        for (int i = 1; i < _nSpaces; i++){
                            _sValue = _sValue.concat("'");
                        }

                        _sValue = _sValue.concat(_sValue2);
                    }
                }
            }

            int size = _sValue.length();
            int j = 0;

            for (int i = 0; i < size; i++){
                // Each apostrophe that ends a run gets a space after it, so a run of two becomes
                // two apostrophes and a space.
                if (_sValue.charAt(i) == '\'' && _sValue.charAt(i + 1) != '\''){
                    _ca[j] = '\'';
                    j = j + 1;
                    _ca[j] = ' ';
                    j = j + 1;
                } else{
                    _ca[j] = _sValue.charAt(i);
                    j = j + 1;
                }
            }
            char _ca3[] = new char[j];
            System.arraycopy(_ca, 0, _ca3, 0, j);
            _sCurrentValue = new String(_ca3);
        }

        return _sCurrentValue;
    }

    /**
     * Adds a prefix and a postfix to a formatted value. A plain prefix or postfix is attached as
     * is, and a null one adds nothing. One that starts with a backslash or slash followed by two
     * digits is a cut code: the digits, read through CStringTools.SubString, give a count, and the
     * text after the three code characters is what gets attached.
     */
    public static String DoPrefixPostfix(String pstrResult, String pstrPrefix, String pstrPostfix){

        int iPrefixLength = 0;
        int iPostfixLength = 0;
        String strDummy = "";
        String strOutTxt = "";
        String strPrefix = "";
        String strPostfix = "";

        // prefix ############################################################
        if (pstrPrefix != null){
            if (pstrPrefix.length() >= 3 && pstrPrefix.startsWith("\\") && pstrPrefix.charAt(1) >= '0' && pstrPrefix.charAt(1) <= '9' && pstrPrefix.charAt(2) >= '0'
                    && pstrPrefix.charAt(2) <= '9'){
                iPrefixLength = (Double.valueOf(CStringTools.SubString(pstrPrefix, 1, 2))).intValue();
                strPrefix = CStringTools.SubString(pstrPrefix, 3);
            } else if (pstrPrefix.length() >= 3 && pstrPrefix.startsWith("/") && pstrPrefix.charAt(1) >= '0' && pstrPrefix.charAt(1) <= '9' && pstrPrefix.charAt(2) >= '0'
                    && pstrPrefix.charAt(2) <= '9'){
                iPrefixLength = - 1 * (Double.valueOf(CStringTools.SubString(pstrPrefix, 1, 2))).intValue();
                strPrefix = CStringTools.SubString(pstrPrefix, 3);
            }

            // A backslash code gives a positive count and a slash code a negative one. A count
            // that reaches the result's length empties the result for a backslash code and keeps
            // it whole for a slash code.
            if (iPrefixLength > 0){
                if (iPrefixLength < pstrResult.length()){
                    strDummy = CStringTools.SubString(pstrResult, iPrefixLength);
                } else{
                    strDummy = "";
                }
            } else{
                if (iPrefixLength < 0){
                    if (-1 * iPrefixLength < pstrResult.length()){
                        strDummy = CStringTools.SubString(pstrResult, 0, -1 * iPrefixLength);
                    } else{
                        strDummy = pstrResult;
                    }
                } else{
                    // Without a code the whole prefix string goes in front; strPrefix stays empty,
                    // so the prefix is not added twice.
                    strDummy = pstrPrefix + pstrResult;
                }
            }
        } else{
            strDummy = pstrResult;
        }
        strOutTxt = strPrefix + strDummy;

        // postfix ############################################################
        if (pstrPostfix != null){
            if (pstrPostfix.length() >= 3 && pstrPostfix.startsWith("\\") && pstrPostfix.charAt(1) >= '0' && pstrPostfix.charAt(1) <= '9' && pstrPostfix.charAt(2) >= '0'
                    && pstrPostfix.charAt(2) <= '9'){
                iPostfixLength = (Double.valueOf(CStringTools.SubString(pstrPostfix, 1, 2))).intValue();
                strPostfix = CStringTools.SubString(pstrPostfix, 3);
            } else if (pstrPostfix.length() >= 3 && pstrPostfix.startsWith("/") && pstrPostfix.charAt(1) >= '0' && pstrPostfix.charAt(1) <= '9' && pstrPostfix.charAt(2) >= '0'
                    && pstrPostfix.charAt(2) <= '9'){
                iPostfixLength = - 1 * (Double.valueOf(CStringTools.SubString(pstrPostfix, 1, 2))).intValue();
                strPostfix = CStringTools.SubString(pstrPostfix, 3);
            }

            // Postfix counts work from the end: a backslash code keeps SubString(strOutTxt, 0,
            // length - count) and a slash code keeps SubString(strOutTxt, length + count). Again,
            // a count reaching the length empties the text or keeps it whole.
            if (iPostfixLength > 0){
                if (iPostfixLength < strOutTxt.length()){
                    strDummy = CStringTools.SubString(strOutTxt, 0, strOutTxt.length() - iPostfixLength);
                } else{
                    strDummy = "";
                }
            } else{
                if (iPostfixLength < 0){
                    if (-1 * iPostfixLength < strOutTxt.length()){
                        strDummy = CStringTools.SubString(strOutTxt, strOutTxt.length() + iPostfixLength);
                    } else{
                        strDummy = strOutTxt;
                    }
                } else{
                    if (pstrPostfix != null){
                        strDummy = strOutTxt + pstrPostfix;
                    } else{
                        strDummy = strOutTxt;
                    }
                }
            }
        } else{
            strDummy = strOutTxt;
        }
        // strPostfix is empty unless a code was parsed, so a plain postfix is appended only once,
        // in the branch above.
        strOutTxt = strDummy + strPostfix;

        return strOutTxt;
    }

}
