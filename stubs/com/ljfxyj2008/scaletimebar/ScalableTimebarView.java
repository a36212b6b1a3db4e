// Stand-in for scaletimebar's ScalableTimebarView: the playback timeline (time scale, record spans, centre cursor,
// drag to seek, pinch or buttons to zoom).
package com.ljfxyj2008.scaletimebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class ScalableTimebarView extends View {

    public interface OnBarMoveListener {
        /** While dragging: visible left and right edge, time under the cursor. */
        void onBarMove(long screenLeftTime, long screenRightTime, long currentTime);

        /** The finger was lifted after a drag. */
        void OnBarMoveFinish(long screenLeftTime, long screenRightTime, long currentTime);
    }

    public interface OnBarScaledListener {
        void onBarScaled(long screenLeftTime, long screenRightTime, long currentTime);

        void onBarScaleFinish(long screenLeftTime, long screenRightTime, long currentTime);
    }

    private static final long MINUTE = 60_000L;
    private static final long HOUR = 60 * MINUTE;
    /** Visible spans the zoom buttons step through, widest first. */
    private static final long[] SPANS = {24 * HOUR, 12 * HOUR, 6 * HOUR, 2 * HOUR, HOUR, 30 * MINUTE, 10 * MINUTE};
    /** Tick steps, the smallest that leaves room for the labels is used. */
    private static final long[] TICKS = {MINUTE, 5 * MINUTE, 10 * MINUTE, 30 * MINUTE, HOUR, 2 * HOUR, 4 * HOUR};

    private long mostLeftTime;
    private long mostRightTime = 24 * HOUR;
    private long currentTime;
    private long visibleSpan = SPANS[2];

    private final List<RecordDataExistTimeSegment> segments = new ArrayList<>();
    private OnBarMoveListener moveListener;
    private OnBarScaledListener scaledListener;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint segmentPaint = new Paint();
    private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    private final ScaleGestureDetector scaleDetector;
    private final int touchSlop;
    private float downX;
    private long downTime;
    private boolean dragging;
    private boolean scaling;

    public ScalableTimebarView(Context context) {
        this(context, null);
    }

    public ScalableTimebarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScalableTimebarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(density);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        cursorPaint.setColor(Color.RED);
        cursorPaint.setStrokeWidth(2 * density);
        cursorPaint.setTextSize(11 * density);
        cursorPaint.setTextAlign(Paint.Align.CENTER);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                scaling = true;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setSpan((long) (visibleSpan / detector.getScaleFactor()));
                if (scaledListener != null) {
                    scaledListener.onBarScaled(getScreenLeftTime(), getScreenRightTime(), currentTime);
                }
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (scaledListener != null) {
                    scaledListener.onBarScaleFinish(getScreenLeftTime(), getScreenRightTime(), currentTime);
                }
            }
        });
    }

    /** Sets the whole range the cursor may move in and where it stands. */
    public void initTimebarLengthAndPosition(long mostLeftTime, long mostRightTime, long currentTime) {
        this.mostLeftTime = mostLeftTime;
        this.mostRightTime = Math.max(mostLeftTime, mostRightTime);
        this.currentTime = clamp(currentTime);
        invalidate();
    }

    public long getMostLeftTimeInMillisecond() {
        return mostLeftTime;
    }

    public long getMostRightTimeInMillisecond() {
        return mostRightTime;
    }

    public long getCurrentTimeInMillisecond() {
        return currentTime;
    }

    /** Moves the cursor (e.g. as playback advances); ignored while the user drags the bar. */
    public void setCurrentTimeInMillisecond(long time) {
        if (dragging) return;
        currentTime = clamp(time);
        invalidate();
    }

    public void setRecordDataExistTimeClipsList(List<RecordDataExistTimeSegment> list) {
        segments.clear();
        addRecordDataExistTimeClipsList(list);
    }

    public void addRecordDataExistTimeClipsList(List<RecordDataExistTimeSegment> list) {
        if (list != null) segments.addAll(list);
        Collections.sort(segments, new Comparator<RecordDataExistTimeSegment>() {
            @Override
            public int compare(RecordDataExistTimeSegment a, RecordDataExistTimeSegment b) {
                return Integer.compare(a.getDrawLayer(), b.getDrawLayer());
            }
        });
        invalidate();
    }

    /** The record spans shown, lowest layer first. */
    public List<RecordDataExistTimeSegment> getRecordDataExistTimeClipsList() {
        return new ArrayList<>(segments);
    }

    /** One zoom step: in shows a shorter span, out a longer one. */
    public void scaleByPressingButton(boolean zoomIn) {
        int i = 0;
        while (i < SPANS.length - 1 && SPANS[i] > visibleSpan) i++;
        // i: first step not wider than the current span
        int next = zoomIn ? (SPANS[i] < visibleSpan ? i : i + 1) : i - 1;
        next = Math.max(0, Math.min(SPANS.length - 1, next));
        setSpan(SPANS[next]);
        if (scaledListener != null) {
            scaledListener.onBarScaled(getScreenLeftTime(), getScreenRightTime(), currentTime);
            scaledListener.onBarScaleFinish(getScreenLeftTime(), getScreenRightTime(), currentTime);
        }
    }

    /** The view was resized (e.g. full screen); redraws for the new width. */
    public void setScreenChanged() {
        requestLayout();
        invalidate();
    }

    public void setOnBarMoveListener(OnBarMoveListener listener) {
        moveListener = listener;
    }

    public void setOnBarScaledListener(OnBarScaledListener listener) {
        scaledListener = listener;
    }

    private void setSpan(long span) {
        visibleSpan = Math.max(SPANS[SPANS.length - 1], Math.min(SPANS[0], span));
        invalidate();
    }

    private long clamp(long t) {
        return Math.max(mostLeftTime, Math.min(mostRightTime, t));
    }

    private double pixelsPerMs() {
        return getWidth() <= 0 ? 0 : getWidth() / (double) visibleSpan;
    }

    private long getScreenLeftTime() {
        return currentTime - visibleSpan / 2;
    }

    private long getScreenRightTime() {
        return currentTime + visibleSpan / 2;
    }

    private float xOf(long time) {
        return (float) (getWidth() / 2f + (time - currentTime) * pixelsPerMs());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = resolveSize((int) (60 * density), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) return;
        long left = getScreenLeftTime();
        long right = getScreenRightTime();
        float spanTop = h * 0.45f;
        float spanBottom = h - 2 * density;

        // record spans, lower layers first
        for (RecordDataExistTimeSegment s : segments) {
            long a = Math.max(s.getStartTimeInMillisecond(), Math.max(left, mostLeftTime));
            long b = Math.min(s.getEndTimeInMillisecond(), Math.min(right, mostRightTime));
            if (b <= a) continue;
            segmentPaint.setColor(s.getColor());
            canvas.drawRect(xOf(a), spanTop, Math.max(xOf(b), xOf(a) + 1), spanBottom, segmentPaint);
        }

        // scale: ticks with labels
        canvas.drawLine(0, spanTop, w, spanTop, linePaint);
        float labelWidth = textPaint.measureText("00:00") * 2;
        long tick = TICKS[TICKS.length - 1];
        for (long t : TICKS) {
            if (t * pixelsPerMs() >= labelWidth) {
                tick = t;
                break;
            }
        }
        Calendar cal = Calendar.getInstance();
        long offset = cal.getTimeZone().getOffset(left);
        long first = ((left + offset) / tick) * tick - offset;
        for (long t = first; t <= right; t += tick) {
            if (t < mostLeftTime || t > mostRightTime) continue;
            float x = xOf(t);
            canvas.drawLine(x, spanTop - 8 * density, x, spanTop, linePaint);
            canvas.drawText(hhmm(cal, t), x, spanTop - 11 * density, textPaint);
            long half = tick / 2;
            float hx = xOf(t + half);
            canvas.drawLine(hx, spanTop - 4 * density, hx, spanTop, linePaint);
        }

        // cursor in the middle, with the time it points at
        float cx = w / 2f;
        canvas.drawLine(cx, cursorPaint.getTextSize() + 2 * density, cx, h, cursorPaint);
        cal.setTimeInMillis(currentTime);
        canvas.drawText(String.format(Locale.US, "%02d:%02d:%02d", cal.get(Calendar.HOUR_OF_DAY),
                cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND)), cx, cursorPaint.getTextSize(), cursorPaint);
    }

    private static String hhmm(Calendar cal, long t) {
        cal.setTimeInMillis(t);
        return String.format(Locale.US, "%02d:%02d", cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downTime = currentTime;
                dragging = false;
                scaling = false;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (scaling || event.getPointerCount() > 1) return true;
                float dx = event.getX() - downX;
                if (!dragging && Math.abs(dx) < touchSlop) return true;
                dragging = true;
                double pps = pixelsPerMs();
                if (pps > 0) {
                    currentTime = clamp(downTime - (long) (dx / pps));
                    invalidate();
                    if (moveListener != null) {
                        moveListener.onBarMove(getScreenLeftTime(), getScreenRightTime(), currentTime);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (moveListener != null) {
                        moveListener.OnBarMoveFinish(getScreenLeftTime(), getScreenRightTime(), currentTime);
                    }
                }
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return true;
        }
    }
}
