/*
 * A FrameLayout overlay that starts hidden and clickable, with a centred ProgressBar. The timed
 * show() posts mTick on the main looper once a second. Each tick lowers mRemainTime and reports
 * it, and fires onLoadingInterval when the count is a multiple of mInterval. At zero, the tick
 * hides the overlay and reports the timeout. hide() and detaching both cancel the pending tick,
 * and hide() also drops the listener.
 */
package com.quarotec.androidp2pclientwithlt.ext;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A full-size waiting overlay with a spinner. It swallows touches while shown. The timed show
 * counts down once a second, calls back every interval seconds and reports the timeout.
 */
public class LoadingSpinView extends FrameLayout {

	public interface OnLoadingStatusListener {
		void onLoadingInterval();

		void onLoadingRemainTime(int remainTime);

		void onLoadingTimeout();
	}

	/**
	 * Bound to the main looper, so ticks and listener calls run on the UI thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private int mRemainTime;
	private int mInterval;
	private OnLoadingStatusListener mListener;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			mRemainTime--;
			// Copied before hide() clears mListener, so the timeout still reaches the listener
			// that started this countdown.
			OnLoadingStatusListener listener = mListener;
			if (mRemainTime <= 0) {
				hide();
				if (listener != null) {
					listener.onLoadingTimeout();
				}
				return;
			}
			if (listener != null) {
				listener.onLoadingRemainTime(mRemainTime);
				// Example: totalTime 30 and interval 10 report 29 down to 1 once a second, with
				// onLoadingInterval at 20 and 10. The tick that reaches 0 reports only the
				// timeout.
				if (mInterval > 0 && mRemainTime % mInterval == 0) {
					listener.onLoadingInterval();
				}
			}
			mHandler.postDelayed(this, 1000);
		}
	};

	public LoadingSpinView(Context context) {
		super(context);
		init();
	}

	public LoadingSpinView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LoadingSpinView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setVisibility(GONE);
		// Clickable so the overlay takes taps instead of passing them to views underneath.
		setClickable(true);
		if (getChildCount() == 0) {
			addView(new ProgressBar(getContext()), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		}
	}

	public void show() {
		setVisibility(VISIBLE);
		bringToFront();
	}

	/**
	 * Shows the spinner for totalTime seconds, calling the listener every interval seconds.
	 */
	public void show(int totalTime, int interval, OnLoadingStatusListener listener) {
		// Cancels any countdown already running so only one tick chain exists; the new values
		// replace the old.
		mHandler.removeCallbacks(mTick);
		mRemainTime = totalTime;
		mInterval = interval;
		mListener = listener;
		show();
		if (listener != null) {
			// The starting value is reported at once; the first decrement comes one second later.
			listener.onLoadingRemainTime(mRemainTime);
		}
		mHandler.postDelayed(mTick, 1000);
	}

	public void hide() {
		mHandler.removeCallbacks(mTick);
		mListener = null;
		setVisibility(GONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While visible every touch is consumed, blocking the views behind the overlay.
		return getVisibility() == VISIBLE || super.onTouchEvent(event);
	}

	@Override
	protected void onDetachedFromWindow() {
		mHandler.removeCallbacks(mTick);
		super.onDetachedFromWindow();
	}
}
