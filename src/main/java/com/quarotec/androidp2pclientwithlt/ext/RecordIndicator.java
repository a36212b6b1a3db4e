/*
 * A text view that stays hidden until Show(). It then rewrites its text every 500 ms with a dot
 * that alternates filled and hollow, and the minutes and seconds since Show(). Hide() and
 * detaching cancel the repeating tick.
 */
package com.quarotec.androidp2pclientwithlt.ext;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * The "REC" mark shown while a recording runs: a red dot that blinks and the time recorded so
 * far, counted from Show().
 */
public class RecordIndicator extends AppCompatTextView {
	private long mStartTime;
	private boolean mDotOn;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			// Uses the monotonic clock, so wall-clock changes do not affect the count. Example:
			// 125 s elapsed shows 02:05.
			long seconds = (SystemClock.elapsedRealtime() - mStartTime) / 1000;
			// Toggling every 500 ms makes the dot blink once per second.
			mDotOn = !mDotOn;
			setText(String.format(Locale.US, "%s REC %02d:%02d", mDotOn ? "\u25CF" : "\u25CB", seconds / 60, seconds % 60));
			postDelayed(this, 500);
		}
	};

	public RecordIndicator(Context context) {
		super(context);
		init();
	}

	public RecordIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RecordIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		setTextColor(Color.RED);
		setGravity(Gravity.CENTER);
		setVisibility(GONE);
	}

	public void Show() {
		// Cancels a running tick, so a second Show() restarts the clock without starting a second
		// chain.
		removeCallbacks(mTick);
		mStartTime = SystemClock.elapsedRealtime();
		mDotOn = false;
		setVisibility(VISIBLE);
		// Run directly so text appears at once rather than after a delay; with mDotOn reset to
		// false, the first frame shows a filled dot.
		mTick.run();
	}

	public void Hide() {
		removeCallbacks(mTick);
		setVisibility(GONE);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(mTick);
		super.onDetachedFromWindow();
	}
}
