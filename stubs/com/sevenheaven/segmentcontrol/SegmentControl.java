// Stand-in for sevenheaven's SegmentControl: a row of segments, one selected, reporting taps.
// Segment texts come from android:entries (a string array) or android:text split at '|'.
package com.sevenheaven.segmentcontrol;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SegmentControl extends View {
    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }

    private CharSequence[] texts = new CharSequence[0];
    private int selectedIndex;
    private OnSegmentControlClickListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int color = 0xFF3E8EDE;

    public SegmentControl(Context context) {
        this(context, null);
    }

    public SegmentControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor, android.R.attr.entries, android.R.attr.text});
            CharSequence[] entries = a.getTextArray(1);
            CharSequence text = a.getText(2);
            if (entries != null) texts = entries;
            else if (text != null) texts = text.toString().split("\\|");
            color = a.getColor(0, color);
            a.recycle();
        }
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * density);
        setClickable(true);
    }

    public void setText(CharSequence... texts) {
        this.texts = texts;
        requestLayout();
        invalidate();
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        invalidate();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minW = (int) (texts.length * 72 * density);
        setMeasuredDimension(resolveSize(minW, widthMeasureSpec), resolveSize((int) (34 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = Math.max(1, texts.length);
        float stroke = density;
        float r = 4 * density;
        RectF box = new RectF(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        float w = box.width() / n;
        paint.setStrokeWidth(stroke);
        for (int i = 0; i < texts.length; i++) {
            RectF seg = new RectF(box.left + w * i, box.top, box.left + w * (i + 1), box.bottom);
            if (i == selectedIndex) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(isEnabled() ? color : Color.LTGRAY);
                canvas.drawRect(seg, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(i == selectedIndex ? Color.WHITE : (isEnabled() ? color : Color.GRAY));
            float y = seg.centerY() - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(texts[i].toString(), seg.centerX(), y, paint);
            if (i > 0) {
                paint.setColor(color);
                canvas.drawLine(seg.left, seg.top, seg.left, seg.bottom, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(isEnabled() ? color : Color.GRAY);
        canvas.drawRoundRect(box, r, r, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || texts.length == 0) return false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = (int) (event.getX() / (getWidth() / (float) texts.length));
            index = Math.max(0, Math.min(texts.length - 1, index));
            if (index != selectedIndex) {
                selectedIndex = index;
                invalidate();
            }
            if (listener != null) listener.onSegmentControlClick(index);
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
