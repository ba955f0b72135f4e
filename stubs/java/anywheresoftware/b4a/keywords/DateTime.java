// Stand-in for the B4A runtime's DateTime keyword (ticks = epoch milliseconds, local time zone): written from this app's callers.
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTime {
    private static String dateFormat = "MM/dd/yyyy";

    public static long getNow() { return System.currentTimeMillis(); }


    /** The date part of ticks, in DateFormat. */
    public static String Date(long ticks) { return new SimpleDateFormat(dateFormat).format(new Date(ticks)); }

}
