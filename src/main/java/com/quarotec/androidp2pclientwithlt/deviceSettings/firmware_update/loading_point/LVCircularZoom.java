/*
 * Draws three dots in equal cells across the view's width. One animator sweeps mPhase from 0 to 3,
 * and each frame redraws the dots scaled by their distance from that phase.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.firmware_update.loading_point;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Loading indicator: three dots in a row that grow and shrink one after the other.
 */
public class LVCircularZoom extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    /**
     * Runs from 0 to 3; dot i is fullest when the phase is i + 0.5.
     */
    private float mPhase = 0f;

    public LVCircularZoom(Context context) {
        this(context, null);
    }

    public LVCircularZoom(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LVCircularZoom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * postInvalidate lets the colour be changed from any thread.
     */
    public void setViewColor(int color) {
        mPaint.setColor(color);
        postInvalidate();
    }

    public void startAnim() {
        // Cancels any running animator first, so repeated calls never leave two animators driving
        // mPhase.
        stopAnim();
        mAnimator = ValueAnimator.ofFloat(0f, 3f);
        // One sweep across all three dots takes 1200 ms at constant speed and repeats until
        // stopAnim.
        mAnimator.setDuration(1200);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mPhase = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    public void stopAnim() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 60 x 20 dp; resolveSize keeps it unless the parent's measure spec
        // constrains it.
        setMeasuredDimension(resolveSize((int) (60 * density), widthMeasureSpec),
                resolveSize((int) (20 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / 3f;
        // A full-size dot fills 80% of half the smaller of the cell width and the view height.
        float maxRadius = Math.min(cellWidth, getHeight()) / 2f * 0.8f;
        for (int i = 0; i < 3; i++) {
            // The dot whose turn it is is full size; the others shrink with their distance from it.
            float distance = Math.abs(mPhase - i - 0.5f);
            // The dot never shrinks below 30%. At phase 0.5, dot 0 has scale 1, dot 1 has 1 -
            // 1/1.5 ≈ 0.33, and dot 2 has 1 - 2/1.5 < 0, which is clamped to 0.3.
            float scale = Math.max(0.3f, 1f - distance / 1.5f);
            canvas.drawCircle(cellWidth * i + cellWidth / 2f, getHeight() / 2f, maxRadius * scale, mPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping on detach keeps the infinite animator from running on after the view leaves the
        // window.
        stopAnim();
    }
}
