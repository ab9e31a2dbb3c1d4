package com.syrerio.xtela.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/** Time stamps as text in the universal form "yyyy-MM-dd HH:mm:ss", always in GMT.
 */
public class DateUtility
{
    private static final String UNIVERSAL_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String getUniversalDateTimeFormat()
    {
        return UNIVERSAL_FORMAT;
    }

    public static String timestampToString(long millis)
    {
        return gmtFormat().format(new Date(millis));
    }

    /** The milliseconds of a universal time stamp; text that does not parse gives the current time.
     */
    public static long stringToTimestamp(String stamp)
    {
        try
        {
            return gmtFormat().parse(stamp).getTime();
        }
        catch (ParseException e)
        {
            return System.currentTimeMillis();
        }
    }

    private static SimpleDateFormat gmtFormat()
    {
        SimpleDateFormat df = new SimpleDateFormat(UNIVERSAL_FORMAT);
        df.setTimeZone(TimeZone.getTimeZone("GMT"));
        return df;
    }
}
