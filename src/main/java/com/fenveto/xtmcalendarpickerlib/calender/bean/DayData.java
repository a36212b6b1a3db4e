/*
 * Value object for one calendar cell: a date held as year, Calendar-style zero-based month and
 * day, plus flags for whether the cell belongs to the shown month and whether it is selected.
 * Equality and hashing use only the date, and the date can be turned into a Calendar and compared
 * with today.
 */
package com.fenveto.xtmcalendarpickerlib.calender.bean;

import java.util.Calendar;
import java.util.Objects;

public class DayData {
    public int year;
    public int month;
    public int day;
    public boolean isCurrentMonth;
    public boolean isSelect;


    public DayData(int year, int month, int day, boolean isCurrentMonth) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.isCurrentMonth = isCurrentMonth;
    }

    // 重写 equals 方法，用于判断两个 DayData 对象是否相等
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DayData)) {
            return false;
        }
        DayData other = (DayData) obj;
        // The two flags are ignored, so a selected and an unselected cell for the same date are
        // equal and a HashSet keeps only one of them.
        return this.year == other.year
                && this.month == other.month
                && this.day == other.day;
    }

    // 重写 hashCode 方法，用于生成哈希码
    @Override
    public int hashCode() {
        return Objects.hash(year, month, day);
    }

    public Calendar getCalendar(){
        // getInstance starts from the current moment, so the time-of-day fields keep the current
        // time; a day past the month's end rolls forward under the default lenient Calendar, e.g.
        // month 1 with day 30 becomes a March date.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR,year);
        calendar.set(Calendar.MONTH,month);
        calendar.set(Calendar.DATE,day);
        return calendar;
    }


    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    @Override
    public String toString() {
        return "DayData{" +
                "year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", isCurrentMonth=" + isCurrentMonth +
                ", isSelect=" + isSelect +
                '}';
    }

    /**
     * 判断当前日期是否在今天之后。
     * 此方法通过获取当前日历对象和当前系统时间的日历对象，比较它们的年、月、日信息，
     * 从而判断当前日期是否在今天之后。
     *
     * @return 如果当前日期在今天之后，则返回true；否则，返回false。
     */
    public boolean isAfterToday() {
        Calendar currentCalendar = getCalendar(); // 获取当前日历对象
        Calendar today = Calendar.getInstance(); // 获取当前系统时间的日历对象
        // Fields are read back after that normalization, so a rolled-over date is compared as the
        // date it became; a date equal to today returns false.
        if (currentCalendar.get(Calendar.YEAR) > today.get(Calendar.YEAR)) { // 判断年份是否大于今天
            return true;
        } else if (currentCalendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)) { // 判断年份是否等于今天
            if (currentCalendar.get(Calendar.MONTH) > today.get(Calendar.MONTH)) { // 判断月份是否大于今天
                return true;
            } else if (currentCalendar.get(Calendar.MONTH) == today.get(Calendar.MONTH)) { // 判断月份是否等于今天
                if (currentCalendar.get(Calendar.DAY_OF_MONTH) > today.get(Calendar.DAY_OF_MONTH)) { // 判断日期是否大于今天
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

}
