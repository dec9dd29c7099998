package org.alsator.android.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具。Time stamps from the server are epoch seconds held as text; all dates are shown in the
 * device's time zone.
 */
public class DateUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 友好时间: 刚刚, N分钟前, N小时前 (within a day), 昨天, N天前 (under 30 days); older or future
     * dates as yyyy-MM-dd.
     */
    public static String FriendlyDate(Date date) {
        return friendly(date, "yyyy-MM-dd");
    }

    /**
     * Like FriendlyDate for a time stamp in epoch seconds, with older dates in the given format.
     * A time stamp that is not a number gives "".
     */
    public static String friendlyDate(String seconds, String format) {
        Date date = toDate(seconds);
        return date == null ? "" : friendly(date, format);
    }

    /**
     * Formats a time stamp in epoch seconds, e.g. ("0", "yyyy-MM-dd") in UTC gives 1970-01-01.
     * A time stamp that is not a number gives "".
     */
    public static String timeStamp2Date(String seconds, String format) {
        Date date = toDate(seconds);
        return date == null ? "" : new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /**
     * @return the number of calendar days between the two dates, whichever comes first
     */
    public static int daysOfTwo(Date first, Date second) {
        return (int) Math.abs(Math.round((startOfDay(first) - startOfDay(second)) / (double) DAY));
    }

    private static String friendly(Date date, String format) {
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff >= 0) {
            if (diff < MINUTE) {
                return "刚刚";
            }
            if (diff < HOUR) {
                return diff / MINUTE + "分钟前";
            }
            if (diff < DAY) {
                return diff / HOUR + "小时前";
            }
            int days = daysOfTwo(new Date(), date);
            if (days == 1) {
                return "昨天";
            }
            if (days < 30) {
                return days + "天前";
            }
        }
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    private static Date toDate(String seconds) {
        if (seconds == null) {
            return null;
        }
        try {
            return new Date(Long.parseLong(seconds.trim()) * 1000);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
