// Stand-in for xw.repo's BubbleSeekBar: a seek bar that shows its value in a bubble over the thumb while dragged.
// Range from android:min / android:max (default 0..100), changed at run time through getConfigBuilder().
package com.xw.repo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * The library's BubbleSeekBar extends View and draws its own track. This stub extends
 * AppCompatSeekBar instead, so SeekBar methods such as setMax and getProgress come from the
 * platform.
 */
public class BubbleSeekBar extends AppCompatSeekBar {

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    public static class OnProgressChangedListenerAdapter implements OnProgressChangedListener {
        @Override
        public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        }

        @Override
        public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
        }

        @Override
        public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        }
    }

    /** Changes the range; build() applies it. */
    public class ConfigBuilder {
        private int min = minCompat();
        private int max = getMax();

        public ConfigBuilder min(float min) {
            this.min = (int) min;
            return this;
        }

        public ConfigBuilder max(float max) {
            this.max = (int) max;
            return this;
        }

        public void build() {
            int value = getProgress();
            // Below API 26 the new minimum is dropped, because SeekBar has no setMin there. The
            // library's min works at any API level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) setMin(min);
            setMax(max);
            setProgress(value);
        }
    }

    private boolean tracking;
    private OnProgressChangedListener listener;
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bubblePaint.setColor(0xFF3E8EDE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int p, boolean fromUser) {
                if (listener != null) {
                    int v = getProgress();
                    // Here progressFloat is always the integer progress. The library passes
                    // fractional values when it is set to float type.
                    listener.onProgressChanged(BubbleSeekBar.this, v, v, fromUser);
                    if (!fromUser) listener.getProgressOnFinally(BubbleSeekBar.this, v, v, false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tracking = true;
                invalidate();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tracking = false;
                invalidate();
                if (listener != null) {
                    int v = getProgress();
                    listener.getProgressOnActionUp(BubbleSeekBar.this, v, v);
                    listener.getProgressOnFinally(BubbleSeekBar.this, v, v, true);
                }
            }
        });
    }

    public ConfigBuilder getConfigBuilder() {
        return new ConfigBuilder();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public void setProgress(float progress) {
        setProgress(Math.round(progress));
    }

    private int minCompat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? getMin() : 0;
    }

    /** The bubble follows the thumb by itself here; kept for callers that scroll the container. */
    public void correctOffsetWhenContainerOnScrolling() {
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!tracking || getThumb() == null) return;
        Rect b = getThumb().getBounds();
        float cx = getPaddingLeft() - getThumbOffset() + b.centerX();
        float r = Math.min(getHeight() / 2f, textPaint.getTextSize() * 1.2f);
        float cy = r;
        canvas.drawCircle(cx, cy, r, bubblePaint);
        canvas.drawText(String.valueOf(getProgress()), cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
