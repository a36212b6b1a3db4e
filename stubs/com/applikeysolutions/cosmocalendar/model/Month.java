// Stand-in for cosmocalendar's Month: the month shown, named "yyyy-MM" as the app's listeners split it.
package com.applikeysolutions.cosmocalendar.model;

import java.util.Calendar;
import java.util.Locale;

public class Month {
    private final Calendar firstDay;

    public Month(Calendar firstDay) {
        this.firstDay = (Calendar) firstDay.clone();
    }

    public Calendar getFirstDay() {
        return firstDay;
    }

    public String getMonthName() {
        return String.format(Locale.US, "%04d-%02d", firstDay.get(Calendar.YEAR), firstDay.get(Calendar.MONTH) + 1);
    }
}
