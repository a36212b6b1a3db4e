/*
 * Each call formats or parses with a new SimpleDateFormat, using the default locale and the
 * phone's time zone. The time-zone helper also reads the phone's default zone.
 */
package com.quarotec.androidp2pclientwithlt.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间戳与日期字符串的转换
 */
public class DateUtils {

    /**
     * 日期字符串转为时间戳(秒), 解析失败返回""
     */
    public static String date2TimeStamp(String date, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
            // Milliseconds are divided by 1000, dropping any fraction of a second. A null date or
            // a bad pattern also lands in the catch and gives an empty string.
            return String.valueOf(sdf.parse(date).getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 时间戳(毫秒)转为日期, 默认格式 yyyy-MM-dd
     */
    public static String timeStamp2Date(long millis, String format) {
        // A null or empty format falls back to the default pattern.
        return format(millis, TextUtils.isEmpty(format) ? "yyyy-MM-dd" : format);
    }

    /**
     * 时间戳(毫秒)转为日期时间, 默认格式 yyyy-MM-dd HH:mm:ss
     */
    public static String timeStamp2Date2(long millis, String format) {
        return format(millis, TextUtils.isEmpty(format) ? "yyyy-MM-dd HH:mm:ss" : format);
    }

    /**
     * 时间戳(毫秒)转为日期, 默认格式 yyyy-MM-dd
     */
    public static String timeStamp3Date(long millis, String format) {
        return format(millis, TextUtils.isEmpty(format) ? "yyyy-MM-dd" : format);
    }

    private static String format(long millis, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Returns midnight at the start of the date's day in the phone's time zone.
     */
    public static Date getStartOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /**
     * 手机时区与设备时区之差(秒), 设备时区 ipcTimeZone 以 UTC-12 起算的分钟数表示(如 UTC+8 为 1200),
     * 手机时区取 year-month-day(月从1开始) 当天的偏移(含夏令时)
     */
    public static int offsetPhoneAndIpc(int year, int month, int day, int ipcTimeZone) {
        Calendar c = Calendar.getInstance();
        c.clear();
        // clear() resets the milliseconds and other fields first, and the month is made
        // zero-based; the phone offset is taken at noon of that day.
        c.set(year, month - 1, day, 12, 0, 0);
        int phoneOffsetMin = TimeZone.getDefault().getOffset(c.getTimeInMillis()) / 1000 / 60;
        int ipcOffsetMin = ipcTimeZone - 12 * 60;
        // For example, a phone at UTC+8 (480 min) and ipcTimeZone 1200 give 0, while ipcTimeZone
        // 720 (UTC+0) gives (480 - 0) * 60 = 28800 seconds.
        return (phoneOffsetMin - ipcOffsetMin) * 60;
    }
}
