/*
 * Calendar helpers in the default time zone: one matches the date digits of two strings, and the
 * others find the start of a day in milliseconds or in seconds.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.util;

import java.util.Calendar;

public class DateTimeUtil {

    /**
     * date1 (如 "yyyy-MM-dd HH:mm:ss") 与 date2 (如 "yyyyMMdd") 的年月日是否相同
     */
    public static boolean compareIfSameDay(String date1, String date2) {
        if (date1 == null || date2 == null) return false;
        // Non-digits are dropped, so the two formats may differ; fewer than 8 digits in either
        // value gives false.
        String d1 = date1.replaceAll("[^0-9]", "");
        String d2 = date2.replaceAll("[^0-9]", "");
        if (d1.length() < 8 || d2.length() < 8) return false;
        return d1.substring(0, 8).equals(d2.substring(0, 8));
    }

    /**
     * year-month-day(月从1开始) 0点的毫秒时间
     */
    public static long getDateTimeMillisAt0Hour(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the milliseconds, which set() leaves alone.
        c.clear();
        c.set(year, month - 1, day, 0, 0, 0);
        return c.getTimeInMillis();
    }

    /**
     * year-month-day(月从1开始) 次日0点的毫秒时间
     */
    public static long getDateTimeMillisNext24Hour(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, 0, 0, 0);
        // add rolls across month and year ends, so a month's last day yields the next month's
        // first day.
        c.add(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }

    /**
     * millis 所在当天0点的时间(秒)
     */
    public static int getDateTimeMillisAtCurrentDayFirstTime(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return (int) (c.getTimeInMillis() / 1000);
    }
}
