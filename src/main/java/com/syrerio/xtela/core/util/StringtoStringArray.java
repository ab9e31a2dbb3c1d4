package com.syrerio.xtela.core.util;

import java.util.Vector;

/** Joins string arrays into one delimited string and splits them again.
 */
public class StringtoStringArray
{
    /** The elements joined by the delimiter; null gives "".
     */
    public static String stringArraytoString(String[] array, String delimiter)
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; array != null && i < array.length; i++)
        {
            if (i > 0)
            {
                sb.append(delimiter);
            }
            sb.append(array[i]);
        }
        return sb.toString();
    }

    /** The parts between the delimiters; null or "" gives an empty array.
     */
    public static String[] stringtoStringArray(String s, String delimiter)
    {
        Vector parts = new Vector();
        if (s != null && s.length() > 0)
        {
            int start = 0;
            int at;
            while ((at = s.indexOf(delimiter, start)) >= 0)
            {
                parts.addElement(s.substring(start, at));
                start = at + delimiter.length();
            }
            parts.addElement(s.substring(start));
        }
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }

    /** The parts of a string in which each part is followed by the delimiter, as the report
     *  adapters' statistics store their lists: no empty last part; "" gives an empty array.
     */
    public static String[] terminatedStringtoStringArray(String s, String delimiter)
    {
        String[] parts = stringtoStringArray(s, delimiter);
        if (parts.length == 0 || parts[parts.length - 1].length() > 0)
        {
            return parts;
        }
        String[] result = new String[parts.length - 1];
        System.arraycopy(parts, 0, result, 0, result.length);
        return result;
    }
}
