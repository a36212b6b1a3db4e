/*
 * Draws a 7-by-24 grid of on/off cells below a row of hour labels, with day numbers 1 to 7 in a
 * left margin, and lets touch and drag change cells. The constructor builds all 168 cells once,
 * week by week, so the cell for week w and hour h is always at index w*24+h; setDataCeilList and
 * ceilAt both depend on that order. onSizeChanged gives each cell its rectangle, onDraw paints
 * those rectangles, and onTouchEvent finds the touched cell through ceilAt. getDataCeilList
 * returns the live list, so a caller that edits it edits the grid.
 */
package com.quarotec.androidp2pclientwithlt.new_module.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A week-by-hour grid (7 rows, week 0..6, by 24 columns, hour 0..23) for a custom arming
 * schedule. Touching a cell turns it on or off, and dragging paints the same state over the cells
 * passed. The cells are kept in order week by week, hour 0 to 23 within a week.
 */
public class WeekHourDrawView extends View {

    /**
     * One grid cell: its on-screen rectangle, its week row and hour column, and whether it is on;
     * label stays null for the cells this view builds.
     */
    public static class Ceil {
        public RectF rect;
        public String label;
        public int week;
        public int hour;
        public boolean isCheck;

        public Ceil(RectF rect, String label) {
            this.rect = rect;
            this.label = label;
        }
    }

    private static final int WEEKS = 7;
    private static final int HOURS = 24;
    private final ArrayList<Ceil> mCeils = new ArrayList<>();
    private final Paint mOnPaint = new Paint();
    private final Paint mOffPaint = new Paint();
    private final Paint mGridPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Left margin for the week numbers, 24dp; cell widths are taken from the width left after it.
     */
    private final float mLabelWidth;
    /**
     * Row height used only for measuring; drawing and hit tests split the real height into 8 rows
     * instead.
     */
    private final float mCellHeight;
    /**
     * State that a drag paints, chosen at ACTION_DOWN and reused for every cell the finger enters.
     */
    private boolean mPaintState;
    /**
     * Last cell changed in the current gesture, so moves inside one cell do not set it and redraw
     * again and again.
     */
    private Ceil mLastCeil;

    public WeekHourDrawView(Context context) {
        this(context, null);
    }

    public WeekHourDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mLabelWidth = 24 * density;
        mCellHeight = 28 * density;
        mOnPaint.setColor(0xFF2E7DFF);
        mOffPaint.setColor(0xFFEEEEEE);
        mGridPaint.setColor(Color.WHITE);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextSize(10 * density);
        // Rectangles start empty and get their bounds only in onSizeChanged.
        for (int w = 0; w < WEEKS; w++) {
            for (int h = 0; h < HOURS; h++) {
                Ceil c = new Ceil(new RectF(), null);
                c.week = w;
                c.hour = h;
                mCeils.add(c);
            }
        }
    }

    /** The grid's cells (the view's own list). */
    public ArrayList<Ceil> getDataCeilList() {
        return mCeils;
    }

    /** Takes the checked state of each given cell, matched by week and hour. */
    public void setDataCeilList(ArrayList<Ceil> list) {
        // Entries outside week 0..6 or hour 0..23 are skipped, cells missing from the list keep
        // their state, and for a duplicate the last entry wins; e.g. a list holding only week 2
        // hour 5 checked touches index 2*24+5 = 53 and leaves the other 167 cells as they were.
        boolean[] state = new boolean[WEEKS * HOURS];
        boolean[] given = new boolean[WEEKS * HOURS];
        for (Ceil c : list) {
            if (c.week >= 0 && c.week < WEEKS && c.hour >= 0 && c.hour < HOURS) {
                state[c.week * HOURS + c.hour] = c.isCheck;
                given[c.week * HOURS + c.hour] = true;
            }
        }
        for (Ceil c : mCeils) {
            int i = c.week * HOURS + c.hour;
            if (given[i]) {
                c.isCheck = state[i];
            }
        }
        invalidate();
    }

    public void all() {
        for (Ceil c : mCeils) {
            c.isCheck = true;
        }
        invalidate();
    }

    public void reverse() {
        for (Ceil c : mCeils) {
            c.isCheck = !c.isCheck;
        }
        invalidate();
    }

    public void clear() {
        for (Ceil c : mCeils) {
            c.isCheck = false;
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit the screen width is used; the height is 8 rows, the hour-label row
        // plus 7 week rows, e.g. 28dp at density 2 gives 56 * 8 = 448 px.
        int w = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getResources().getDisplayMetrics().widthPixels : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(w, (int) (mCellHeight * (WEEKS + 1)));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Row 0 holds the hour labels, so week w lands in row w+1; e.g. width 1080 with a 48 px
        // margin gives cells (1080 - 48) / 24 = 43 px wide.
        float cellW = (w - mLabelWidth) / HOURS;
        float cellH = h / (float) (WEEKS + 1);
        for (Ceil c : mCeils) {
            float left = mLabelWidth + c.hour * cellW;
            float top = (c.week + 1) * cellH;
            c.rect.set(left, top, left + cellW, top + cellH);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellW = (getWidth() - mLabelWidth) / HOURS;
        float cellH = getHeight() / (float) (WEEKS + 1);
        // Labels only every second hour (0, 2, ..., 22), set at the left edge of their column with
        // the baseline at 0.7 of the top row.
        for (int h = 0; h < HOURS; h += 2) {
            canvas.drawText(String.valueOf(h), mLabelWidth + h * cellW, cellH * 0.7f, mTextPaint);
        }
        for (int w = 0; w < WEEKS; w++) {
            // Weeks 0..6 are shown as 1..7, with the baseline 0.7 of a row into each week row.
            canvas.drawText(String.valueOf(w + 1), 0, (w + 1.7f) * cellH, mTextPaint);
        }
        for (Ceil c : mCeils) {
            // Fill first, then the white stroke over it, so neighbouring cells show a visible
            // border.
            canvas.drawRect(c.rect, c.isCheck ? mOnPaint : mOffPaint);
            canvas.drawRect(c.rect, mGridPaint);
        }
    }

    /**
     * Inverts the onSizeChanged layout; returns null before layout (zero size), in the label
     * column or hour row, and past the right or bottom edge. E.g. with 43 px cells, a 48 px margin
     * and 56 px rows, x = 273 gives hour (273 - 48) / 43 = 5 and y = 130 gives week 130 / 56 - 1 =
     * 1.
     */
    private Ceil ceilAt(float x, float y) {
        float cellW = (getWidth() - mLabelWidth) / HOURS;
        float cellH = getHeight() / (float) (WEEKS + 1);
        if (cellW <= 0 || cellH <= 0 || x < mLabelWidth || y < cellH) {
            return null;
        }
        int hour = (int) ((x - mLabelWidth) / cellW);
        int week = (int) (y / cellH) - 1;
        if (hour >= HOURS || week >= WEEKS) {
            return null;
        }
        return mCeils.get(week * HOURS + hour);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Ceil c = ceilAt(event.getX(), event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false for a down outside the cells means the view gets no further
                // events of that gesture.
                if (c == null) {
                    return false;
                }
                // Keeps a scrolling parent from taking the drag over as a scroll.
                getParent().requestDisallowInterceptTouchEvent(true);
                // The drag state is the opposite of the first cell's, so a drag that starts on an
                // off cell turns cells on.
                mPaintState = !c.isCheck;
                c.isCheck = mPaintState;
                mLastCeil = c;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves outside the grid or within the same cell change nothing; each newly
                // entered cell gets mPaintState even if it already has it.
                if (c != null && c != mLastCeil) {
                    c.isCheck = mPaintState;
                    mLastCeil = c;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clears the last cell so the next gesture starts fresh.
                mLastCeil = null;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
