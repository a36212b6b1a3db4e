// Stand-in for cosmocalendar's selection manager: one selected day at a time.
package com.applikeysolutions.cosmocalendar.selection;

import com.applikeysolutions.cosmocalendar.model.Day;

public class SingleSelectionManager {
    public interface OnDaySelectedListener {
        void onDaySelected(Day day);
    }

    private Day selected;
    private final OnDaySelectedListener listener;

    public SingleSelectionManager(OnDaySelectedListener listener) {
        this.listener = listener;
    }

    /** Selects the day, or clears the selection if it is the one already selected. */
    public void toggleDay(Day day) {
        selected = selected != null && selected.isSameDay(day.getCalendar()) ? null : day;
        listener.onDaySelected(selected);
    }

    public Day getSelectedDay() {
        return selected;
    }
}
