/*
 * Draws the reached part as a line, then the whole-number percentage, then the unreached part.
 * Widths are worked out from the current progress and max on each draw. The setters ignore
 * out-of-range values and redraw after each change.
 */
package com.quarotec.androidp2pclientwithlt.DownLoad.update;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Horizontal progress bar with the percentage drawn at the head of the reached part. */
public class NumberProgressBar extends View {

    /**
     * Max starts at 100 and, through setMax, only ever takes positive values, so the divisions in
     * onDraw never divide by zero.
     */
    private int mMax = 100;
    private int mProgress = 0;
    private int mReachedBarColor = Color.rgb(66, 145, 241);
    private int mUnreachedBarColor = Color.rgb(204, 204, 204);
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // The text starts in the reached color; setReachedBarColor later changes only the line,
        // and the text color changes only through setProgressTextColor.
        mTextPaint.setColor(mReachedBarColor);
        mTextPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        // The line is 2 dp thick, and onDraw derives its gaps from this width.
        mBarPaint.setStrokeWidth(2 * density);
    }

    public void setMax(int max) {
        if (max > 0) {
            mMax = max;
            invalidate();
        }
    }

    public void setProgress(int progress) {
        // Values below 0 or above the current max are ignored, so the bar keeps its previous
        // value.
        if (progress >= 0 && progress <= mMax) {
            mProgress = progress;
            invalidate();
        }
    }

    public void setReachedBarColor(int color) {
        mReachedBarColor = color;
        invalidate();
    }

    public void setProgressTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is 1.5 times the text size plus vertical padding, and the width is whatever
        // the parent offers.
        int height = (int) (mTextPaint.getTextSize() * 1.5f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division truncates, so progress 1 of max 3 shows 33%.
        String text = mProgress * 100 / mMax + "%";
        float textWidth = mTextPaint.measureText(text);
        // The gap is twice the stroke width on each side of the text; the text width and both gaps
        // are taken off the bar before scaling. For example, with width 300, no padding, stroke 2,
        // text width 20 and progress 50 of 100: gap 4, reachedEnd (300 - 20 - 8) * 0.5 = 136,
        // textStart 140, unreachedStart 164.
        float gap = mBarPaint.getStrokeWidth() * 2;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        float reachedEnd = left + (right - left - textWidth - gap * 2) * mProgress / mMax;
        // At progress 0, reachedEnd equals left, so no reached line is drawn and the text starts
        // at the left edge after one gap.
        if (reachedEnd > left) {
            mBarPaint.setColor(mReachedBarColor);
            canvas.drawLine(left, centerY, reachedEnd, centerY, mBarPaint);
        }
        float textStart = reachedEnd + gap;
        // Ascent is negative, so subtracting half of descent plus ascent centers the glyphs
        // vertically on the line.
        canvas.drawText(text, textStart, centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        float unreachedStart = textStart + textWidth + gap;
        // At full progress, unreachedStart lands on the right edge and the grey line is skipped.
        if (unreachedStart < right) {
            mBarPaint.setColor(mUnreachedBarColor);
            canvas.drawLine(unreachedStart, centerY, right, centerY, mBarPaint);
        }
    }
}
