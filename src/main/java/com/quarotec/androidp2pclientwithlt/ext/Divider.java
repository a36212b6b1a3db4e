package com.quarotec.androidp2pclientwithlt.ext;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A line of a given colour and height (px) under every row of a vertical list; height 0 draws
 * nothing.
 */
public class Divider extends RecyclerView.ItemDecoration {
	private final Paint mPaint = new Paint();
	private final int mHeight;

	private Divider(int color, int height) {
		mPaint.setColor(color);
		mHeight = height;
	}

	public static Builder builder() {
		return new Builder();
	}

	public static class Builder {
		private int color = 0xFFE5E5E5;
		private int height = 1;

		public Builder color(int color) {
			this.color = color;
			return this;
		}

		public Builder height(int height) {
			this.height = height;
			return this;
		}

		public Divider build() {
			return new Divider(color, height);
		}
	}

	@Override
	public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
		// Only the bottom offset is set, so the gap also follows the last row.
		outRect.set(0, 0, 0, mHeight);
	}

	@Override
	public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
		if (mHeight <= 0) {
			return;
		}
		// Only attached children get a line. Each line spans the list width minus its horizontal
		// padding and runs from the child's bottom edge down mHeight px.
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			int top = child.getBottom();
			c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mHeight, mPaint);
		}
	}
}
