/*
 * Formats an epoch value as a date, or as date and time, in the default locale's default style.
 * The argument is read as milliseconds, as Date expects, and each call builds a fresh formatter.
 */
package com.zalmelix.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    public static String getDateFromUnix(long unixTime){
        DateFormat sdf = SimpleDateFormat.getDateInstance();
        Date resultDate = new Date(unixTime);
        return sdf.format(resultDate);
    }

    public static String getDateTimeFromUnix(long unixTime){
        DateFormat sdf = SimpleDateFormat.getDateTimeInstance();
        Date resultDate = new Date(unixTime);
        return sdf.format(resultDate);
    }

}
