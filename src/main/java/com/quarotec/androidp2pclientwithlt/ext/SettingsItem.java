/*
 * A vertical LinearLayout that builds one settings row in code. From top to bottom it holds a top
 * divider (hidden at first), a horizontal row and a bottom divider. The row holds a left icon, a
 * title that takes the spare width, a right-aligned text, a right icon that defaults to the
 * platform play icon, and a switch (hidden at first). initMine fills the row in one call, and the
 * setters change single parts and return this for chaining. Sizes given in dp pass through dp(),
 * and colour setters take colour resource ids.
 */
package com.quarotec.androidp2pclientwithlt.ext;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.suke.widget.SwitchButton;

/**
 * One row of a settings list: left icon, title, right text, and on the right an arrow (or another
 * icon) or a switch, with a divider below. The setters return the item so rows can be built in
 * one chain; sizes are in dp, text sizes in sp.
 */
public class SettingsItem extends LinearLayout {

	public interface OnRootClickListener {
		void onRootClick(View v);
	}

	public interface OnArrowClickListener {
		void onArrowClick(View v);
	}

	/**
	 * The horizontal row; click listeners and the padding setters act on it rather than on the
	 * outer layout.
	 */
	private LinearLayout mRoot;
	private ImageView mIvLeftIcon;
	private TextView mTvContent;
	private TextView mTvRightText;
	private ImageView mIvRightIcon;
	private SwitchButton mSwitchButton;
	private View mDividerTop;
	private View mDividerBottom;

	public SettingsItem(Context context) {
		super(context);
		init();
	}

	public SettingsItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Truncates toward zero: 0.8dp is 1px at density 2.0 but 0px at density 1.0.
	 */
	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	private void init() {
		setOrientation(VERTICAL);
		setBackgroundColor(Color.WHITE);

		mDividerTop = new View(getContext());
		mDividerTop.setBackgroundColor(0xFFE5E5E5);
		mDividerTop.setVisibility(GONE);
		addView(mDividerTop, new LayoutParams(LayoutParams.MATCH_PARENT, dp(0.8f)));

		mRoot = new LinearLayout(getContext());
		mRoot.setOrientation(HORIZONTAL);
		mRoot.setGravity(Gravity.CENTER_VERTICAL);
		mRoot.setPadding(dp(16), dp(10), dp(16), dp(10));
		addView(mRoot, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		mIvLeftIcon = new ImageView(getContext());
		// Children of the row get LinearLayout params, which setLeftIconSize and setRightIconSize
		// cast back to.
		mRoot.addView(mIvLeftIcon, new LayoutParams(dp(24), dp(24)));

		mTvContent = new TextView(getContext());
		mTvContent.setTextColor(Color.BLACK);
		mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		// Zero width with weight 1 lets the title take whatever width the other children leave,
		// pushing the right text and icons to the end.
		LayoutParams contentLp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
		contentLp.leftMargin = dp(12);
		mRoot.addView(mTvContent, contentLp);

		mTvRightText = new TextView(getContext());
		mTvRightText.setTextColor(Color.GRAY);
		mTvRightText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
		mRoot.addView(mTvRightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		mIvRightIcon = new ImageView(getContext());
		mIvRightIcon.setImageResource(android.R.drawable.ic_media_play);
		LayoutParams rightLp = new LayoutParams(dp(16), dp(16));
		rightLp.leftMargin = dp(8);
		mRoot.addView(mIvRightIcon, rightLp);

		mSwitchButton = new SwitchButton(getContext());
		mSwitchButton.setVisibility(GONE);
		mRoot.addView(mSwitchButton, new LayoutParams(dp(48), dp(28)));

		mDividerBottom = new View(getContext());
		mDividerBottom.setBackgroundColor(0xFFE5E5E5);
		// Unlike the top divider, the bottom one is visible from the start.
		addView(mDividerBottom, new LayoutParams(LayoutParams.MATCH_PARENT, dp(0.8f)));
	}

	public SettingsItem initMine(int iconRes, String content, String rightText, boolean showArrow) {
		// Delegates with the switch hidden.
		return initMine(iconRes, content, rightText, showArrow, false);
	}

	/**
	 * @param iconRes 0 for no left icon
	 */
	public SettingsItem initMine(int iconRes, String content, String rightText, boolean showArrow, boolean showSwitch) {
		// The image changes only for a non-zero id; with 0 the previous image stays but the icon
		// is hidden.
		if (iconRes != 0) {
			mIvLeftIcon.setImageResource(iconRes);
		}
		showLeftIcon(iconRes != 0);
		mTvContent.setText(content);
		mTvRightText.setText(rightText);
		// Arrow and switch are set independently, so both show when both flags are true.
		mIvRightIcon.setVisibility(showArrow ? VISIBLE : GONE);
		mSwitchButton.setVisibility(showSwitch ? VISIBLE : GONE);
		return this;
	}

	public SettingsItem showLeftIcon(boolean show) {
		mIvLeftIcon.setVisibility(show ? VISIBLE : GONE);
		return this;
	}

	public SettingsItem setLeftIcon(int iconRes) {
		mIvLeftIcon.setImageResource(iconRes);
		return this;
	}

	public SettingsItem setLeftIconSize(int widthDp, int heightDp) {
		// setLayoutParams is called again after the change so the row lays out with the new size.
		LayoutParams lp = (LayoutParams) mIvLeftIcon.getLayoutParams();
		lp.width = dp(widthDp);
		lp.height = dp(heightDp);
		mIvLeftIcon.setLayoutParams(lp);
		return this;
	}

	public SettingsItem setRightIconSize(int widthDp, int heightDp) {
		LayoutParams lp = (LayoutParams) mIvRightIcon.getLayoutParams();
		lp.width = dp(widthDp);
		lp.height = dp(heightDp);
		mIvRightIcon.setLayoutParams(lp);
		return this;
	}

	public SettingsItem setIvRightIcon(int iconRes) {
		mIvRightIcon.setImageResource(iconRes);
		// Setting an icon also makes it visible, even if initMine or setSwitchButton hid it.
		mIvRightIcon.setVisibility(VISIBLE);
		return this;
	}

	public ImageView getIvRightIcon() {
		return mIvRightIcon;
	}

	public SettingsItem setRootPaddingTopBottom(int topDp, int bottomDp) {
		// Left and right padding keep their current pixel values; only top and bottom are
		// replaced.
		mRoot.setPadding(mRoot.getPaddingLeft(), dp(topDp), mRoot.getPaddingRight(), dp(bottomDp));
		return this;
	}

	public SettingsItem setRootPaddingLeftRight(int leftDp, int rightDp) {
		mRoot.setPadding(dp(leftDp), mRoot.getPaddingTop(), dp(rightDp), mRoot.getPaddingBottom());
		return this;
	}

	public SettingsItem setTextContent(String content) {
		mTvContent.setText(content);
		return this;
	}

	public SettingsItem setTextContentSize(int sp) {
		mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		return this;
	}

	/**
	 * colorRes must be a colour resource id, not an ARGB value; it is resolved through
	 * ContextCompat.
	 */
	public SettingsItem setTextContentColor(int colorRes) {
		mTvContent.setTextColor(ContextCompat.getColor(getContext(), colorRes));
		return this;
	}

	public SettingsItem setRightText(String text) {
		mTvRightText.setText(text);
		return this;
	}

	public SettingsItem setRightTextColor(int colorRes) {
		mTvRightText.setTextColor(ContextCompat.getColor(getContext(), colorRes));
		return this;
	}

	public SettingsItem setRightTextGravity(int gravity) {
		// Vertical centring is always added, so callers pass only a horizontal gravity.
		mTvRightText.setGravity(gravity | Gravity.CENTER_VERTICAL);
		return this;
	}

	/**
	 * Both Boolean arguments are unboxed, so neither may be null.
	 */
	public SettingsItem showDivider(Boolean top, Boolean bottom) {
		mDividerTop.setVisibility(top ? VISIBLE : GONE);
		mDividerBottom.setVisibility(bottom ? VISIBLE : GONE);
		return this;
	}

	/**
	 * A height of 0 hides the divider.
	 */
	public SettingsItem setDividerBottomHeight(float heightDp) {
		LayoutParams lp = (LayoutParams) mDividerBottom.getLayoutParams();
		lp.height = dp(heightDp);
		mDividerBottom.setLayoutParams(lp);
		mDividerBottom.setVisibility(heightDp > 0 ? VISIBLE : GONE);
		return this;
	}

	public SettingsItem setDividerBottomColor(int colorRes) {
		// Takes a colour resource id, like the other colour setters.
		mDividerBottom.setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
		return this;
	}

	/**
	 * Shows the switch instead of the arrow and returns it.
	 */
	public SwitchButton setSwitchButton() {
		// The right icon is hidden so only the switch occupies the end of the row.
		mIvRightIcon.setVisibility(GONE);
		mSwitchButton.setVisibility(VISIBLE);
		return mSwitchButton;
	}

	public SwitchButton getSwitchButton() {
		return mSwitchButton;
	}

	/**
	 * Clicks on the row go to the listener with the row's tag set to tag (an index, or the item the
	 * row shows).
	 */
	public SettingsItem setOnRootClickListener(final OnRootClickListener listener, Object tag) {
		// The tag is stored on the row layout, which is the view passed to the listener, so the
		// listener reads it back with v.getTag().
		mRoot.setTag(tag);
		// listener must not be null; it is called only when the row is tapped.
		mRoot.setOnClickListener(v -> listener.onRootClick(v));
		return this;
	}

	/**
	 * Clicks on the right icon go to the listener with the icon's tag set to tag.
	 */
	public SettingsItem setOnArrowClickListener(final OnArrowClickListener listener, Object tag) {
		// The tag goes on the right icon, which is the view handed to the listener; taps on the
		// rest of the row do not reach this listener.
		mIvRightIcon.setTag(tag);
		mIvRightIcon.setOnClickListener(v -> listener.onArrowClick(v));
		return this;
	}
}
