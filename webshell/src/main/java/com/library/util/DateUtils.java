/*
 * Formats epoch milliseconds in several fixed patterns, parses the full date-time pattern back to
 * milliseconds, and compares timestamps. Each call builds its own SimpleDateFormat, so no
 * formatter is shared between threads. Formatting and the day comparison use the device time zone,
 * and some methods return fallback values such as an empty string, 0 or the text NULL instead of
 * throwing.
 */
package com.library.util;

import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 主要用来处理时间
 *
 */
public class DateUtils {

    /** 时间格式 */
    private static String FORMAT_01 = "yyyy-MM-dd HH:mm:ss" ;
    public static final String FORMAT_02 = "yyyy年MM月dd日 HH:mm" ;
    public static final String FORMAT_05 = "yyyy-MM-dd" ;
    public static final String FORMAT_HOUR = "HH:mm" ;
    public static final String FORMAT_YEAR = "yyyy MM.dd" ;

    public static String getFormat01ByMills(long time) {
        SimpleDateFormat format = new SimpleDateFormat(FORMAT_01, Locale.getDefault());
        return format.format(new Date(time));
    }
    public static String getFormat02ByMills(long time) {
        SimpleDateFormat format = new SimpleDateFormat(FORMAT_02, Locale.getDefault());
        return format.format(new Date(time));
    }
    public static String getFormat05ByMills(Long time) {
        // Both null and 0 give an empty string, so the epoch instant itself is never shown.
        if (time == null || time == 0) {
            return "";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FORMAT_05, Locale.getDefault());
        return simpleDateFormat.format(new Date(time));
    }

    public static String getFormatYearByMills(long time) {
        SimpleDateFormat format = new SimpleDateFormat(FORMAT_YEAR, Locale.getDefault());
        return format.format(new Date(time));
    }
    public static String getFormatHourByMills(long time) {
        SimpleDateFormat format = new SimpleDateFormat(FORMAT_HOUR, Locale.getDefault());
        return format.format(new Date(time));
    }

    public static long getFormatMillsByString(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        // Parses with the default locale; empty text or text that fails to parse yields 0, the
        // same value as the epoch.
        SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_01);
        Date date;
        long millionSeconds = 0;
        try {
            date = formatter.parse(time);
            millionSeconds = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millionSeconds;
    }

    /** 判断是否是同一天 */
    public static boolean isSameDay(long startDate, long endDate) {
        // Compares calendar dates in the device time zone, so 23:30 and 00:30 the next day count
        // as different days even though they are one hour apart.
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(startDate);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(endDate);

        int year1 = cal1.get(Calendar.YEAR);
        int month1 = cal1.get(Calendar.MONTH);
        int day1 = cal1.get(Calendar.DAY_OF_MONTH);
        int year2 = cal2.get(Calendar.YEAR);
        int month2 = cal2.get(Calendar.MONTH);
        int day2 = cal2.get(Calendar.DAY_OF_MONTH);
        return year1 == year2 && month1 == month2 && day1 == day2;
    }

    /**
     * 根据时间戳差
     *
     * @param enMillisecond 结束毫秒
     * @param stMillisecond 开始毫秒
     * @return 相差的天数
     */
    public static int differentDaysByMillisecond(long enMillisecond, long stMillisecond) {
        // Integer division truncates toward zero: 36 hours (129,600,000 ms) gives 1, and minus 36
        // hours gives -1.
        return (int) ((enMillisecond - stMillisecond) / (1000 * 60 * 60 * 24));
    }


    /**
     * 判断,需要比对的两个日期是否小于或等于24小时
     *
     * @return 状态, true : 在24小时内, false : 不在24小时内
     */
    public static boolean timeLess24Hours(long date1, long date2) {
        Log.d("TAG","date1"+date1 +" date2"+date2);
        // Only the upper bound is checked, so a date1 earlier than date2 also counts as within 24
        // hours; a difference of exactly 86,400,000 returns true.
        long diff = date1 - date2;
        long date24 = 60 * 60 * 24 * 1000;
        Log.d("TAG","deff:"+diff +"  date24:"+date24);
        return diff <= date24;
    }

    /**
     * 根据时间戳得到Calender
     *
     * @param millisecond 毫秒
     * @return Calender
     */
    public static Calendar getCalendarByTime(long millisecond) {
        Date d = new Date(millisecond);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        return calendar;
    }

    public static String formatUTC(long millSec, String format) {
        if (TextUtils.isEmpty(format)) {
            // A null or empty format falls back to yyyy-MM-dd HH:mm:ss.
            format = FORMAT_01;
        }
        SimpleDateFormat sdf = null;
        try {
            sdf = new SimpleDateFormat(format, Locale.CHINA);
        } catch (Throwable e) {

        }
        // An invalid pattern makes the constructor throw, which leaves sdf null and returns the
        // text NULL; otherwise the long is formatted as milliseconds in the device time zone.
        return sdf == null ? "NULL" : sdf.format(millSec);
    }

    /** 获取距当前时间的描述（刚刚、几秒前、几分钟前等） */
    public static String getRecentTimeSpanByNow(long time) {
        long span = System.currentTimeMillis() - time;
        // A future time gives a negative span, so it also returns 刚刚.
        if (span < 1000) {
            return "刚刚";
        } else if (span < 60 * 1000) {
            return String.format(Locale.getDefault(), "%d秒前", span / 1000);
        } else if (span < 60 * 60 * 1000) {
            // Example: a span of 90,000 ms is under an hour, so this returns 90,000 / 60,000 =
            // 1分钟前.
            return String.format(Locale.getDefault(), "%d分钟前", span / (60 * 1000));
        } else if (span < 60 * 60 * 24 * 1000) {
            return String.format(Locale.getDefault(), "%d小时前", span / (60 * 60 * 1000));
        } else if (span < 60 * 60 * 24 * 30 * 1000L) {
            return String.format(Locale.getDefault(), "%d天前", span / (60 * 60 * 24 * 1000));
        } else if (span < 60 * 60 * 24 * 30 * 12 * 1000L) {
            // A month counts as 30 days and a year as 360; the L suffix keeps products such as
            // 2,592,000,000 from overflowing int.
            return String.format(Locale.getDefault(), "%d月前", span / (60 * 60 * 24 * 30 * 1000L));
        } else if (span > 60 * 60 * 24 * 30 * 12 * 1000L) {
            return String.format(Locale.getDefault(), "%d年前", span / (60 * 60 * 24 * 30 * 12 * 1000L));
        }
        // Reached only when the span is exactly 360 days, and then gives the date as yyyy-MM-dd.
        return String.format("%tF", time);
    }
}
