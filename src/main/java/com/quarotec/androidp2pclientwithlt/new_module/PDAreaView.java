/*
 * Corners are stored in percent. px and py scale them to the current size for onDraw and the hit
 * tests, and toPercent turns a touch back into clamped percent. On ACTION_DOWN, onTouchEvent picks
 * a corner through nearestPoint or an edge through nearestEdge. ACTION_MOVE moves that Point in
 * place, and ACTION_UP or ACTION_CANCEL releases it. Callers fill the shape through initDraw or
 * resetPoints and may read mPoints directly.
 */
package com.quarotec.androidp2pclientwithlt.new_module;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the alarm area (a polygon) over the video and lets the user edit it: dragging a corner
 * moves it, touching near an edge adds a corner there (up to the limit given to initDraw; past it
 * the event listener is told). mPoints holds the corners in percent of the view (0..100).
 */
public class PDAreaView extends View {

    public interface EventListener {
        void onPointLimit();
    }

    public List<Point> mPoints = new ArrayList<>();
    /**
     * Checked only before a corner is inserted, so the points passed to initDraw or resetPoints
     * are not cut down to this limit.
     */
    private int mMaxPoints = 10;
    private EventListener mEventListener;
    /**
     * The corner under the finger during a gesture. It is the same Point object stored in mPoints,
     * so moving it moves the corner.
     */
    private Point mDragPoint;
    private final float mTouchRadius;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PDAreaView(Context context) {
        this(context, null);
    }

    public PDAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTouchRadius = 20 * density;
        mLinePaint.setColor(Color.GREEN);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(2 * density);
        mFillPaint.setColor(0x3300FF00);
        mFillPaint.setStyle(Paint.Style.FILL);
        mPointPaint.setColor(Color.WHITE);
        mPointPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Starts drawing in the given mode (1: polygon) from the given corners, with at most
     * maxPoints corners.
     */
    public void initDraw(int mode, List<Point> points, int maxPoints) {
        mMaxPoints = maxPoints;
        resetPoints(points);
    }

    public void resetPoints(List<Point> points) {
        // Each corner is copied into a new Point with both coordinates clamped to 0..100, e.g.
        // (120, -5) becomes (100, 0), so edits never change the caller's Point objects.
        mPoints = new ArrayList<>();
        for (Point p : points) {
            mPoints.add(new Point(clamp(p.x), clamp(p.y)));
        }
        invalidate();
    }

    public void setEventListener(EventListener listener) {
        mEventListener = listener;
    }

    private static int clamp(int v) {
        return Math.max(0, Math.min(100, v));
    }

    private int viewWidth() {
        // Before layout, getWidth() is 0, so the screen width stands in. viewHeight then uses
        // 0.5625 of it, e.g. 1080 gives 607.
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    private int viewHeight() {
        return getHeight() > 0 ? getHeight() : (int) (viewWidth() * 0.5625f);
    }

    private float px(Point p) {
        return p.x * viewWidth() / 100f;
    }

    private float py(Point p) {
        return p.y * viewHeight() / 100f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent unless it is unconstrained. Height is taken only when exact;
        // otherwise it is width × 9 / 16, e.g. 1080 gives 607 by integer division.
        int w = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getResources().getDisplayMetrics().widthPixels : MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : w * 9 / 16;
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPoints.isEmpty()) {
            return;
        }
        Path path = new Path();
        for (int i = 0; i < mPoints.size(); i++) {
            Point p = mPoints.get(i);
            if (i == 0) {
                path.moveTo(px(p), py(p));
            } else {
                path.lineTo(px(p), py(p));
            }
        }
        // close() joins the last corner back to the first. The fill is drawn before the outline so
        // the line stays visible on top.
        path.close();
        canvas.drawPath(path, mFillPaint);
        canvas.drawPath(path, mLinePaint);
        for (Point p : mPoints) {
            canvas.drawCircle(px(p), py(p), mTouchRadius / 3f, mPointPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDragPoint = nearestPoint(x, y);
                // Corners take priority over edges. With fewer than two corners there is no edge,
                // so a touch away from every corner starts nothing.
                if (mDragPoint == null && mPoints.size() >= 2) {
                    int edge = nearestEdge(x, y);
                    if (edge >= 0) {
                        if (mPoints.size() >= mMaxPoints) {
                            if (mEventListener != null) {
                                mEventListener.onPointLimit();
                            }
                        } else {
                            mDragPoint = toPercent(x, y);
                            // Inserting at edge + 1 puts the new corner between corners edge and
                            // edge + 1; for the closing edge it lands at the end. As mDragPoint,
                            // it keeps being dragged by the same gesture.
                            mPoints.add(edge + 1, mDragPoint);
                            invalidate();
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragPoint != null) {
                    Point p = toPercent(x, y);
                    mDragPoint.set(p.x, p.y);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragPoint = null;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private Point toPercent(float x, float y) {
        // Rounds to the nearest percent and clamps, so dragging past a side pins the corner there;
        // e.g. x = -30 in a 1080-pixel view gives -3, then 0.
        return new Point(clamp(Math.round(x * 100f / viewWidth())), clamp(Math.round(y * 100f / viewHeight())));
    }

    private Point nearestPoint(float x, float y) {
        Point best = null;
        // Starts from the squared touch radius, so only corners inside it count. Because the test
        // is <=, a later corner wins a tie.
        float bestD = mTouchRadius * mTouchRadius;
        for (Point p : mPoints) {
            float dx = px(p) - x;
            float dy = py(p) - y;
            float d = dx * dx + dy * dy;
            if (d <= bestD) {
                bestD = d;
                best = p;
            }
        }
        return best;
    }

    /** The index of the edge (from corner i to i+1) within the touch radius of (x, y), or -1. */
    private int nearestEdge(float x, float y) {
        int best = -1;
        float bestD = mTouchRadius;
        for (int i = 0; i < mPoints.size(); i++) {
            Point a = mPoints.get(i);
            // The modulo wraps the last corner to the first, so the closing edge is tested too.
            Point b = mPoints.get((i + 1) % mPoints.size());
            float ax = px(a), ay = py(a), bx = px(b), by = py(b);
            float dx = bx - ax, dy = by - ay;
            float len2 = dx * dx + dy * dy;
            // t is the touch's projection onto the edge, clamped to 0..1 so the nearest point
            // stays on the segment; a zero-length edge uses t = 0. E.g. a = (0, 0), b = (100, 0)
            // and touch (30, 10) give t = 0.3 and distance 10.
            float t = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((x - ax) * dx + (y - ay) * dy) / len2));
            float cx = ax + t * dx - x, cy = ay + t * dy - y;
            float d = (float) Math.sqrt(cx * cx + cy * cy);
            if (d <= bestD) {
                bestD = d;
                best = i;
            }
        }
        return best;
    }
}
