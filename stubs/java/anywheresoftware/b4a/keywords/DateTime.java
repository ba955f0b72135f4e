// Stand-in for the B4A runtime's DateTime keyword (ticks = epoch milliseconds, local time zone): written from this app's callers.
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTime {
    public static final long TicksPerSecond = 1000L;
    public static final long TicksPerMinute = 60 * TicksPerSecond;
    public static final long TicksPerHour = 60 * TicksPerMinute;
    public static final long TicksPerDay = 24 * TicksPerHour;

    private static String dateFormat = "MM/dd/yyyy";
    private static String timeFormat = "HH:mm:ss";

    public static long getNow() { return System.currentTimeMillis(); }

    public static String getDateFormat() { return dateFormat; }
    public static void setDateFormat(String pattern) { dateFormat = pattern; }
    public static String getTimeFormat() { return timeFormat; }
    public static void setTimeFormat(String pattern) { timeFormat = pattern; }

    /** The date part of ticks, in DateFormat. */
    public static String Date(long ticks) { return new SimpleDateFormat(dateFormat).format(new Date(ticks)); }

    /** The time part of ticks, in TimeFormat. */
    public static String Time(long ticks) { return new SimpleDateFormat(timeFormat).format(new Date(ticks)); }

    /** Parses a date written in DateFormat into ticks. */
    public static long DateParse(String date) throws ParseException {
        return new SimpleDateFormat(dateFormat).parse(date).getTime();
    }
}
