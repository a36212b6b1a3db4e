/*
 * Holds one month's year, zero-based month and its list of DayData cells.
 */
package com.fenveto.xtmcalendarpickerlib.calender.bean;

import java.util.List;

public class MonthData {
    public int year;
    public int month;
    public List<DayData> days;
}
