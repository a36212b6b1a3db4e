/*
 * Builds a settings row in code: a black label TextView on the left and a single-line,
 * right-aligned EditText that takes the rest of the width. The builder-style setters return the
 * same view, so calls can be chained. The field's starting text colour and background are saved
 * once in init, so later calls can restore them after changing them. setContentEditable switches
 * focus, cursor, long-press and underline together, and shake plays a short sideways wobble.
 */
package com.quarotec.androidp2pclientwithlt.ext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A labelled one-line field of the settings screens: the label on the left, the value on the
 * right. A value that is not editable still takes clicks (to open a chooser).
 */
public class SjLineEdit extends LinearLayout {
	private TextView mLeftTextView;
	private EditText mInputEdit;
	/**
	 * Text colour of a new EditText, saved so resetContenColor can undo setContenColor.
	 */
	private int mDefaultContentColor;
	/**
	 * The EditText's own background, saved so setContentEditable(true) can put it back after false
	 * removed it.
	 */
	private Drawable mDefaultBackground;

	public SjLineEdit(Context context) {
		super(context);
		init();
	}

	public SjLineEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		// Only this constructor reads android:hint from the XML; the three-argument one does not.
		TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
		mInputEdit.setHint(a.getText(0));
		a.recycle();
	}

	public SjLineEdit(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// 12dp in pixels; at a density of 2 this gives 24 px on the sides and 12 px at the top and
		// bottom.
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
		setPadding(pad, pad / 2, pad, pad / 2);

		mLeftTextView = new TextView(getContext());
		mLeftTextView.setTextColor(Color.BLACK);
		addView(mLeftTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		mInputEdit = new EditText(getContext());
		mInputEdit.setSingleLine(true);
		mInputEdit.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
		// A width of 0 with weight 1 makes the field fill the space the label leaves.
		addView(mInputEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		mDefaultContentColor = mInputEdit.getCurrentTextColor();
		mDefaultBackground = mInputEdit.getBackground();
	}

	public SjLineEdit initTextInput(int labelRes) {
		mLeftTextView.setText(labelRes);
		return this;
	}

	public SjLineEdit setContentEditable(boolean editable) {
		mInputEdit.setFocusable(editable);
		mInputEdit.setFocusableInTouchMode(editable);
		mInputEdit.setCursorVisible(editable);
		mInputEdit.setLongClickable(editable);
		// A null background drops the underline, so a read-only value looks like plain text.
		mInputEdit.setBackground(editable ? mDefaultBackground : null);
		return this;
	}

	public TextView getLeftTextView() {
		return mLeftTextView;
	}

	public EditText getInputEdit() {
		return mInputEdit;
	}

	public String getInputString() {
		return mInputEdit.getText().toString();
	}

	public void setContent(String content) {
		mInputEdit.setText(content);
	}

	public void setContenColor(int color) {
		mInputEdit.setTextColor(color);
	}

	public void resetContenColor() {
		mInputEdit.setTextColor(mDefaultContentColor);
	}

	public void setMaxInputLen(int maxLen) {
		// Replaces any filters already set, not just an earlier length limit.
		mInputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLen)});
	}

	/**
	 * Shakes the field sideways to point at a wrong value.
	 */
	public void shake() {
		// The start and end X (0 to 10 px) combine with the interpolator below to make a swing of
		// about -10 to +10 px.
		TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
		shake.setDuration(500);
		// Five sine cycles in 500 ms, so each swing back and forth takes about 100 ms, and the
		// field ends where it started.
		shake.setInterpolator(new CycleInterpolator(5));
		startAnimation(shake);
	}
}
