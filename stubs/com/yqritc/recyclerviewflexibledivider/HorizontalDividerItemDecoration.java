// Stand-in for yqritc's flexible-divider HorizontalDividerItemDecoration: a thin line under each list row.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int size;

    private HorizontalDividerItemDecoration(Builder b) {
        paint.setColor(b.color);
        size = b.size;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // In this stub every row gets the gap, the last one too. The library leaves the last row
        // without a divider unless showLastDivider() is set.
        outRect.set(0, 0, 0, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom() + (int) child.getTranslationY();
            c.drawRect(left, top, right, top + size, paint);
        }
    }

    public static class Builder {
        private final int color = 0x1F000000;
        private final int size;

        public Builder(Context context) {
            size = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
