/*
 * Draws a centred text line with BARS vertical bars on each side, whose heights come from mLevels.
 * startRecord starts mWave, which fills every level with a random value, redraws, and reschedules
 * itself every 150 ms while mRecording is true. stopRecord ends the loop and flattens all bars to
 * the rest level of 0.2. Pending runs are also removed on detach.
 */
package com.quarotec.androidp2pclientwithlt.ext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.Random;

/**
 * The talk indicator: a line of text with moving sound-wave bars on both sides while recording.
 */
public class LineWaveVoiceView extends View {
	private static final int BARS = 8;
	private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Random mRandom = new Random();
	/**
	 * Entries 0 to BARS-1 drive the left bars and BARS to 2*BARS-1 the right bars; each is a
	 * fraction of the bar's maximum half-height.
	 */
	private final float[] mLevels = new float[BARS * 2];
	private String mText = "";
	private boolean mRecording;

	private final Runnable mWave = new Runnable() {
		@Override
		public void run() {
			for (int i = 0; i < mLevels.length; i++) {
				// nextFloat is in [0,1), so each level lies in [0.2, 1.0) and no bar drops below
				// the rest height.
				mLevels[i] = 0.2f + 0.8f * mRandom.nextFloat();
			}
			invalidate();
			// mRecording is checked after the redraw, so stopRecord clearing it ends the loop.
			if (mRecording) {
				postDelayed(this, 150);
			}
		}
	};

	public LineWaveVoiceView(Context context) {
		super(context);
		init();
	}

	public LineWaveVoiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LineWaveVoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		mBarPaint.setColor(0xFF2E86DE);
		mBarPaint.setStrokeCap(Paint.Cap.ROUND);
		mTextPaint.setColor(Color.DKGRAY);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
		for (int i = 0; i < mLevels.length; i++) {
			mLevels[i] = 0.2f;
		}
	}

	public void setText(String text) {
		mText = text == null ? "" : text;
		invalidate();
	}

	public void startRecord() {
		mRecording = true;
		// Removing any pending run first keeps repeated starts from running two loops at once.
		removeCallbacks(mWave);
		mWave.run();
	}

	public void stopRecord() {
		mRecording = false;
		removeCallbacks(mWave);
		for (int i = 0; i < mLevels.length; i++) {
			mLevels[i] = 0.2f;
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float w = getWidth(), h = getHeight();
		float cy = h / 2f;
		// The text width plus one view height is kept free in the middle, and side is what remains
		// on each side, never negative. Example: w=400, h=40 and text 120 wide leave side 120 and
		// step 120/9≈13.3, so left bars sit at x≈13.3 to 106.7.
		float textWidth = mTextPaint.measureText(mText) + h;
		float side = Math.max(0, (w - textWidth) / 2f);
		float step = side / (BARS + 1);
		// The stroke is a third of the bar spacing, but at least 2px.
		mBarPaint.setStrokeWidth(Math.max(2f, step / 3f));
		for (int i = 0; i < BARS; i++) {
			// At level 1.0 a bar spans 80% of the view height, centred on cy.
			float half = cy * 0.8f * mLevels[i];
			float xl = step * (i + 1);
			canvas.drawLine(xl, cy - half, xl, cy + half, mBarPaint);
			half = cy * 0.8f * mLevels[BARS + i];
			// The right bars mirror the left, counted inward from the right edge.
			float xr = w - step * (i + 1);
			canvas.drawLine(xr, cy - half, xr, cy + half, mBarPaint);
		}
		Paint.FontMetrics fm = mTextPaint.getFontMetrics();
		// Moving the baseline by half of ascent plus descent centres the glyphs vertically on cy.
		canvas.drawText(mText, w / 2f, cy - (fm.ascent + fm.descent) / 2f, mTextPaint);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(mWave);
		super.onDetachedFromWindow();
	}
}
