// Stand-in for cosmocalendar's Day: one calendar day.
package com.applikeysolutions.cosmocalendar.model;

import java.util.Calendar;

public class Day {
    private final Calendar calendar;

    public Day(Calendar calendar) {
        this.calendar = (Calendar) calendar.clone();
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public boolean isSameDay(Calendar other) {
        return calendar.get(Calendar.YEAR) == other.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR);
    }
}
