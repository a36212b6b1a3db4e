/*
 * Zooms and pans the children of this layout by setting each child's scale and translation. Pinch
 * and double tap change mScale through setScale, and one-finger drags change the translation
 * through onScroll. Both paths end in apply, which clamps the translation so the zoomed picture
 * still covers the layout. The layout intercepts every touch, so its children never get touches
 * directly. It also turns the ViewPager2's swiping off while zoomed and asks its parent not to
 * intercept.
 */
package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.live_player_view.LivePlayerView;

/**
 * Holds a player's video view and lets the user zoom it with two fingers (1x to 4x) and pan it
 * while zoomed; a double tap zooms in or back out. Taps and double taps go to the gesture
 * listener. While the picture is zoomed the surrounding ViewPager2 does not swipe.
 */
public class ZoomLayout extends RelativeLayout {
    private static final float MAX_SCALE = 4f;

    /**
     * 1 means unzoomed; setScale keeps it between 1 and MAX_SCALE.
     */
    private float mScale = 1f;
    /**
     * Pan offsets in pixels, the same for every child; both reset to 0 at 1x.
     */
    private float mTransX = 0f;
    private float mTransY = 0f;
    private LivePlayerView.IGestureDetectListener mGestureListener;
    private ViewPager2 mViewPager2;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public ZoomLayout(Context context) {
        super(context);
        init(context);
    }

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZoomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is relative to the last event, so it multiplies: 2.0 times 1.1 gives
                // 2.2.
                setScale(mScale * detector.getScaleFactor());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mGestureListener != null) {
                    // Passes 0 to the listener.
                    mGestureListener.click(0);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A toggle: any zoom above 1x goes back to 1x, and 1x goes to 2x; the listener
                // gets the new scale.
                setScale(mScale > 1f ? 1f : 2f);
                if (mGestureListener != null) {
                    mGestureListener.doubleClick(0, mScale);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // No panning at 1x, since apply would clamp any offset to 0.
                if (mScale <= 1f) {
                    return false;
                }
                // The distances are the old position minus the new one, so subtracting them moves
                // the picture with the finger.
                mTransX -= distanceX;
                mTransY -= distanceY;
                apply();
                return true;
            }
        });
    }

    public void setGestureDetectListener(LivePlayerView.IGestureDetectListener listener) {
        mGestureListener = listener;
    }

    public void setViewPager2(ViewPager2 viewPager2) {
        mViewPager2 = viewPager2;
    }

    private void setScale(float scale) {
        // Clamps the scale: 5 becomes 4 and 0.8 becomes 1.
        mScale = Math.max(1f, Math.min(MAX_SCALE, scale));
        if (mScale == 1f) {
            mTransX = 0f;
            mTransY = 0f;
        }
        if (mViewPager2 != null) {
            // The pager swipes only at 1x, so a drag on a zoomed picture pans it instead of
            // changing pages.
            mViewPager2.setUserInputEnabled(mScale == 1f);
        }
        apply();
    }

    /**
     * Scales every child about the centre and keeps the zoomed picture covering the layout.
     */
    private void apply() {
        // The overhang on each side is size × (scale − 1) / 2; with a width of 1000 and a scale of
        // 2, the X offset stays between -500 and 500.
        float maxX = getWidth() * (mScale - 1f) / 2f;
        float maxY = getHeight() * (mScale - 1f) / 2f;
        mTransX = Math.max(-maxX, Math.min(maxX, mTransX));
        mTransY = Math.max(-maxY, Math.min(maxY, mTransY));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setScaleX(mScale);
            child.setScaleY(mScale);
            child.setTranslationX(mTransX);
            child.setTranslationY(mTransY);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Always intercepts, so every touch reaches onTouchEvent and these detectors.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // Also stops other parents, not just the pager, from taking a pinch or a pan on a zoomed
        // picture.
        if (event.getPointerCount() > 1 || mScale > 1f) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Consumes every event, so the gesture stays with this layout to the end.
        return true;
    }
}
