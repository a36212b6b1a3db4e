/*
 * Turns both the system back action and a rightward fling on the activity's content view into one
 * callback. The constructor builds a GestureDetector and installs it as the content view's touch
 * listener, so creating a helper replaces any touch listener already set on that view. The owning
 * activity forwards its own back press to handleBackPress. That method reports whether a listener
 * took the press, so the caller can fall back to the default handling.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.group.group_setting;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

// 分组管理对物理返回键和手势事件监听
public class BackPressHelper {
    private final Activity mActivity;
    private OnBackPressListener mListener;
    private GestureDetector mGestureDetector;

    public BackPressHelper(Activity activity, OnBackPressListener listener) {
        this.mActivity = activity;
        this.mListener = listener;
        initGestureDetector();
        setupTouchListener();
    }

    private void initGestureDetector() {
        mGestureDetector = new GestureDetector(mActivity,
                new GestureDetector.SimpleOnGestureListener() {
                    private static final int SWIPE_THRESHOLD = 100;
                    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

                    @Override
                    public boolean onDown(MotionEvent e) {
                        // Returning true on the down event keeps the gesture's later events
                        // flowing to this detector; without it onFling would not fire.
                        return true;
                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2,
                                           float velocityX, float velocityY) {
                        if (e1 == null || e2 == null) return false;

                        float diffX = e2.getX() - e1.getX();
                        // Distances are in pixels and velocity in pixels per second. A fling from
                        // x=50 to x=300 gives diffX=250, past the 100 limit, so it fires the
                        // callback if its speed also exceeds 100. A leftward fling or a short drag
                        // returns false.
                        if (Math.abs(diffX) > SWIPE_THRESHOLD
                                && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                            if (diffX > 0) { // 向右滑动触发返回
                                if (mListener != null) {
                                    mListener.onBackPressed();
                                    return true;
                                }
                            }
                        }
                        return false;
                    }
                });
    }

    private void setupTouchListener() {
        View rootView = mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        });
    }

    /**
     * Returns false only when no listener was given, which lets GroupSetting.onBackPressed fall
     * back to the default back behaviour.
     */
    public boolean handleBackPress() {
        if (mListener != null) {
            mListener.onBackPressed();
            return true;
        }
        return false;
    }

    public interface OnBackPressListener {
        void onBackPressed();
    }
}
