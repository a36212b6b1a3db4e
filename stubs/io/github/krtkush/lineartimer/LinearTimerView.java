// Stand-in for LinearTimer's LinearTimerView: a circle whose arc fills as the timer runs.
package io.github.krtkush.lineartimer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class LinearTimerView extends View {
    private final Paint basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private float sweep;

    public LinearTimerView(Context context) {
        this(context, null);
    }

    public LinearTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This stub fixes the stroke width at 4 dp and the two colours in code and does not read
        // styling from attrs, unlike the library's view, which takes its radius, stroke width and
        // colours from XML attributes.
        float w = 4 * getResources().getDisplayMetrics().density;
        basePaint.setStyle(Paint.Style.STROKE);
        basePaint.setStrokeWidth(w);
        basePaint.setColor(Color.LTGRAY);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(w);
        arcPaint.setColor(0xFF3E8EDE);
    }

    /** Degrees of the circle filled, 0..360. */
    void setSweep(float sweep) {
        this.sweep = sweep;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = arcPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        box.set((getWidth() - size) / 2 + half, (getHeight() - size) / 2 + half,
                (getWidth() + size) / 2 - half, (getHeight() + size) / 2 - half);
        canvas.drawArc(box, 0, 360, false, basePaint);
        canvas.drawArc(box, -90, sweep, false, arcPaint);
    }
}
