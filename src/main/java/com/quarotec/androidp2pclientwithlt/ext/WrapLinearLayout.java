/*
 * Flow layout that places children left to right and wraps to a new row when the next child would
 * pass the available width. onMeasure takes the full width from the spec and asks getWrapHeight
 * for the height. onLayout repeats the same wrap test to position children. Both use a single
 * child's height as the row height, so rows line up only when children are equally tall.
 */
package com.quarotec.androidp2pclientwithlt.ext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class WrapLinearLayout extends ViewGroup {
	public WrapLinearLayout(Context context) {
		super(context);
	}

	public WrapLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public WrapLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);

		// The width is the spec's size whatever its mode, so under wrap_content the view still
		// claims the full offered width.
		int height = getWrapHeight(widthMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, height);
	}

	// height of all lines, children wrapped to a new line when the width is exceeded
	private int getWrapHeight(int spec) {
		int width = MeasureSpec.getSize(spec);
		int height = 0;
		int lineNum = 1;
		int lineSpace = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			WrapLayoutParams param = (WrapLayoutParams) view.getLayoutParams();
			int w = view.getMeasuredWidth() + param.leftMargin + param.rightMargin;
			int h = view.getMeasuredHeight() + param.topMargin + param.bottomMargin;
			lineSpace += w;
			if (lineSpace > width) {
				lineNum++;
				lineSpace = w;
			}
			// Height is the last child's height times the row count. With width 300 and three
			// children each 120 wide, the third overflows (360 > 300), giving two rows and height
			// 2h. No children gives 0.
			height = height = h * lineNum;
		}
		return height;
	}


	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int line = 0;
		int xPos = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			WrapLayoutParams param = (WrapLayoutParams) view.getLayoutParams();
			int w = view.getMeasuredWidth() + param.leftMargin + param.rightMargin;
			int h = view.getMeasuredHeight() + param.bottomMargin + param.topMargin;
			
			// A child wider than the row wraps even at the start of a row, leaving that row empty,
			// which matches the extra line counted in getWrapHeight.
			if (xPos + w > r - l) {
				line++;
				xPos = 0;
			}
			int yPos = line * h;
			view.layout(xPos + param.leftMargin, yPos + param.topMargin,
					xPos + param.leftMargin + view.getMeasuredWidth(),
					yPos + param.topMargin + view.getMeasuredHeight());
			xPos += w;
		}
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		// Gives inflated children WrapLayoutParams, which the casts in getWrapHeight and onLayout
		// require; any child without them makes those casts throw ClassCastException.
		return new WrapLayoutParams(getContext(), attrs);
	}

	public class WrapLayoutParams extends MarginLayoutParams {

		public WrapLayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);
		}
	}
}
