// Stand-in for PreviewSeekBar 2.x's PreviewSeekBar: the seek bar inside a PreviewSeekBarLayout.
package com.github.rubensousa.previewseekbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

public class PreviewSeekBar extends AppCompatSeekBar {
    public PreviewSeekBar(Context context) {
        super(context);
    }

    public PreviewSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** X of the thumb's centre, in this view's coordinates. */
    float thumbCenterX() {
        int range = getMax() - getMinCompat();
        float f = range <= 0 ? 0 : (getProgress() - getMinCompat()) / (float) range;
        return getPaddingLeft() + f * (getWidth() - getPaddingLeft() - getPaddingRight());
    }

    private int getMinCompat() {
        return android.os.Build.VERSION.SDK_INT >= 26 ? getMin() : 0;
    }
}
