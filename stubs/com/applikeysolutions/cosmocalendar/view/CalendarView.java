// Stand-in for cosmocalendar's CalendarView: a month grid with arrows and swipes between months, marked (connected)
// days and single-day selection.
package com.applikeysolutions.cosmocalendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.applikeysolutions.cosmocalendar.listeners.OnMonthChangeListener;
import com.applikeysolutions.cosmocalendar.model.Day;
import com.applikeysolutions.cosmocalendar.model.Month;
import com.applikeysolutions.cosmocalendar.selection.SingleSelectionManager;
import com.applikeysolutions.cosmocalendar.settings.lists.connected_days.ConnectedDays;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CalendarView extends View {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private static final int ROWS = 8; // header, week days, six weeks
    private final Calendar shownMonth = Calendar.getInstance();
    private final List<ConnectedDays> connectedDays = new ArrayList<>();
    private final SingleSelectionManager selectionManager;
    private OnMonthChangeListener monthChangeListener;
    private int orientation = HORIZONTAL;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private final float density;
    private final String[] weekDays;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
        String[] shortDays = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        weekDays = new String[7];
        for (int i = 0; i < 7; i++) weekDays[i] = shortDays[i + Calendar.SUNDAY];
        toFirstOfMonth(shownMonth);
        selectionManager = new SingleSelectionManager(day -> {
            if (day != null && !sameMonth(day.getCalendar(), shownMonth)) {
                shownMonth.setTimeInMillis(day.getCalendar().getTimeInMillis());
                toFirstOfMonth(shownMonth);
            }
            invalidate();
        });
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                float d = orientation == HORIZONTAL ? vx : vy;
                float other = orientation == HORIZONTAL ? vy : vx;
                if (Math.abs(d) > Math.abs(other)) {
                    changeMonth(d < 0 ? 1 : -1);
                    return true;
                }
                return false;
            }
        });
    }

    public void setCalendarOrientation(int orientation) {
        // Here the orientation only picks which fling axis changes the month, while the library's
        // calendar scrolls its list of months along this axis.
        this.orientation = orientation;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void addConnectedDays(ConnectedDays days) {
        connectedDays.add(days);
        invalidate();
    }

    public void clearConnectedDays() {
        connectedDays.clear();
        invalidate();
    }

    public SingleSelectionManager getSelectionManager() {
        return selectionManager;
    }

    public List<Calendar> getSelectedDates() {
        List<Calendar> out = new ArrayList<>();
        Day d = selectionManager.getSelectedDay();
        if (d != null) out.add((Calendar) d.getCalendar().clone());
        return out;
    }

    private void changeMonth(int delta) {
        shownMonth.add(Calendar.MONTH, delta);
        invalidate();
        if (monthChangeListener != null) monthChangeListener.onMonthChanged(new Month(shownMonth));
    }

    private static void toFirstOfMonth(Calendar c) {
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    private static boolean sameMonth(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.MONTH) == b.get(Calendar.MONTH);
    }

    private float cellW() {
        return getWidth() / 7f;
    }

    private float cellH() {
        return getHeight() / (float) ROWS;
    }

    /** Calendar of the grid cell (row 0..5, col 0..6), which may lie in the month before or after. */
    private Calendar dayAt(int row, int col) {
        Calendar c = (Calendar) shownMonth.clone();
        int lead = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        c.add(Calendar.DAY_OF_MONTH, row * 7 + col - lead);
        return c;
    }

    private ConnectedDays connectedOf(Calendar day) {
        Calendar c = Calendar.getInstance(day.getTimeZone());
        for (ConnectedDays cd : connectedDays) {
            if (cd.getDays() == null) continue;
            for (Long t : cd.getDays()) {
                c.setTimeInMillis(t);
                if (c.get(Calendar.YEAR) == day.get(Calendar.YEAR) && c.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) {
                    return cd;
                }
            }
        }
        return null;
    }

    private void onTap(float x, float y) {
        int row = (int) (y / cellH());
        if (row == 0) {
            if (x < getWidth() / 4f) changeMonth(-1);
            else if (x > getWidth() * 3 / 4f) changeMonth(1);
            return;
        }
        if (row < 2) return;
        int col = Math.min(6, (int) (x / cellW()));
        Calendar c = dayAt(row - 2, col);
        if (!sameMonth(c, shownMonth)) return;
        Day selected = selectionManager.getSelectedDay();
        if (selected == null || !selected.isSameDay(c)) selectionManager.toggleDay(new Day(c));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getDefaultSize((int) (300 * density), widthMeasureSpec);
        int h = resolveSize((int) (ROWS * 40 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cw = cellW();
        float ch = cellH();
        float base = ch / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
        textPaint.setColor(Color.BLACK);
        textPaint.setFakeBoldText(true);
        canvas.drawText("<", cw / 2, base, textPaint);
        canvas.drawText(">", getWidth() - cw / 2, base, textPaint);
        canvas.drawText(new Month(shownMonth).getMonthName(), getWidth() / 2f, base, textPaint);
        textPaint.setFakeBoldText(false);
        textPaint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) canvas.drawText(weekDays[i], cw * i + cw / 2, ch + base, textPaint);

        Day selected = selectionManager.getSelectedDay();
        Calendar today = Calendar.getInstance();
        for (int row = 0; row < 6; row++) {
            for (int col = 0; col < 7; col++) {
                Calendar c = dayAt(row, col);
                if (!sameMonth(c, shownMonth)) continue;
                float cx = cw * col + cw / 2;
                float top = ch * (row + 2);
                boolean isSelected = selected != null && selected.isSameDay(c);
                ConnectedDays cd = connectedOf(c);
                if (isSelected) {
                    fillPaint.setColor(0xFF3E8EDE);
                    canvas.drawCircle(cx, top + ch / 2, Math.min(cw, ch) * 0.42f, fillPaint);
                }
                int color = Color.BLACK;
                if (cd != null) color = isSelected ? Color.WHITE : cd.getTextColor();
                else if (isSelected) color = Color.WHITE;
                textPaint.setColor(color);
                boolean isToday = c.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                        && c.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
                textPaint.setFakeBoldText(isToday);
                canvas.drawText(String.valueOf(c.get(Calendar.DAY_OF_MONTH)), cx, top + base, textPaint);
                if (cd != null) {
                    fillPaint.setColor(isSelected ? Color.WHITE : cd.getTextColor());
                    canvas.drawCircle(cx, top + ch - 6 * density, 2.5f * density, fillPaint);
                }
            }
        }
        textPaint.setFakeBoldText(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
