/*
 * Places HH:mm:ss strings on today's date, either to test whether now falls inside a window or to
 * round a time for display, and rounds a Date to the nearest minute or hour. isLive works in the
 * broadcast zone, and roudTime works in the device's default zone.
 */
package com.zalrotra.tv.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class TimeUtil {

    public static String TAG = "TimeUtil";

    /**
     * The zone of the broadcast's schedule times.
     */
    public static final String BROADCAST_ZONE = "America/Sao_Paulo";

    /**
     * The test is strict: for a window of 10:00:00 to 11:00:00, a current time of 10:30 in that
     * zone gives true, and exactly 10:00:00 gives false. A window that crosses midnight, such as
     * 23:00:00 to 01:00:00, gives false, and so does a parse failure.
     */
    public static  boolean isLive(String fromTime, String toTime) {

        String dateFormate = "dd-MMM-yyyy";

        TimeZone timeZone = TimeZone.getTimeZone(BROADCAST_ZONE);

        SimpleDateFormat sdf = new SimpleDateFormat(dateFormate + " HH:mm:ss");
        SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormate);
        // Today's date and the given times are read in the broadcast zone, not the device's.
        sdf.setTimeZone(timeZone);
        dateFormat.setTimeZone(timeZone);

        Date now = new Date();

        Calendar cal = Calendar.getInstance(timeZone);
        cal.setTime(now);
        // br is the same instant as now, and the zone only affects the formatters.
        Date br = cal.getTime();
        try {

            Date fromTimeDate = sdf.parse(String.format("%s %s", dateFormat.format(br), fromTime));
            Date toTimeDate = sdf.parse(String.format("%s %s", dateFormat.format(br), toTime));

            return fromTimeDate.before(br) && toTimeDate.after(br);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The result is rounded to the minute and printed as HH:mm: 14:59:45 gives 15:00 and 14:59:29
     * gives 14:59. A parse error gives an empty string.
     */
    public static String roudTime(String toTime) {
        String dateFormate = "dd-MMM-yyyy";

        SimpleDateFormat sdf = new SimpleDateFormat(dateFormate + " HH:mm:ss");
        SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormate);
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

        Date now = new Date();

        Calendar cal = Calendar.getInstance();
        cal.setTime(now);
        Date calendar = cal.getTime();

        try {

            Date toTimeDate = sdf.parse(String.format("%s %s", dateFormat.format(calendar), toTime));

            toTimeDate = TimeUtil.toNearestWholeMinute(toTimeDate);
            return timeFormat.format(toTimeDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Seconds of 30 or more round up, then the seconds are zeroed and the milliseconds are left as
     * they are. For example, 12:10:30 becomes 12:11:00.
     */
    public static Date toNearestWholeMinute(Date d) {
        Calendar c = new GregorianCalendar();
        c.setTime(d);
        if (c.get(Calendar.SECOND) >= 30){
            c.add(Calendar.MINUTE, 1);
        }
        c.set(Calendar.SECOND, 0);
        return c.getTime();
    }

    /**
     * The same rule applies one unit up: 10:45:12 becomes 11:00:00, and 23:40 rolls over to 00:00
     * on the next day.
     */
    public static Date toNearestWholeHour(Date d) {
        Calendar c = new GregorianCalendar();
        c.setTime(d);
        if (c.get(Calendar.MINUTE) >= 30){
            c.add(Calendar.HOUR, 1);
        }
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return c.getTime();
    }
}
