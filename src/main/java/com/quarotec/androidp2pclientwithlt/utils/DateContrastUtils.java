/*
 * Counts days between two dates in two ways: by day-of-year and year lengths, or by the raw
 * millisecond difference.
 */
package com.quarotec.androidp2pclientwithlt.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期比较
 */
public class DateContrastUtils {

    /**
     * date2比date1多的天数, 按日历日计算
     */
    public static int differentDays(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        int day1 = cal1.get(Calendar.DAY_OF_YEAR);
        int day2 = cal2.get(Calendar.DAY_OF_YEAR);
        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        // Within one year the result is just the day-of-year difference, ignoring the time of day.
        if (year1 == year2) {
            return day2 - day1;
        }
        int sign = 1;
        if (year1 > year2) {
            // The swap makes year1 the earlier year, and sign restores a negative result.
            Calendar t = cal1; cal1 = cal2; cal2 = t;
            int ty = year1; year1 = year2; year2 = ty;
            int td = day1; day1 = day2; day2 = td;
            sign = -1;
        }
        int days = 0;
        Calendar c = (Calendar) cal1.clone();
        // Adds the length of each whole year from year1 up to year2 minus one (365 or 366). For
        // example, day 360 of a 365-day year to day 5 of the next year gives 365 + 5 - 360 = 10.
        for (int y = year1; y < year2; y++) {
            c.set(Calendar.YEAR, y);
            days += c.getActualMaximum(Calendar.DAY_OF_YEAR);
        }
        return sign * (days + day2 - day1);
    }

    /**
     * date2比date1多的天数, 按毫秒差计算
     */
    public static int differentDaysByMillisecond(Date date1, Date date2) {
        // Counts whole 24-hour spans, truncated toward zero: 47 hours gives 1.
        return (int) ((date2.getTime() - date1.getTime()) / (1000L * 3600 * 24));
    }
}
