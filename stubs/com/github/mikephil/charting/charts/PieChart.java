// Stand-in for MPAndroidChart's PieChart: draws the slices of a PieData (as values or percentages), a legend,
// and an optional description and centre hole.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * This stub handles no touch input, so slices cannot be rotated by dragging or highlighted by
 * tapping, unlike the library's chart.
 */
public class PieChart extends View {
    private PieData data;
    private boolean drawHole = true;
    private boolean usePercentValues;
    private boolean drawEntryLabels = true;
    private float rotationAngle = 270f;
    private final Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private final float density;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = getResources().getDisplayMetrics().density;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
        invalidate();
    }

    /** Degrees clockwise from 3 o'clock where the first slice starts. */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
        invalidate();
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
        invalidate();
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data this stub draws nothing, where the library's chart writes its no-data text
        // instead.
        if (data == null || data.getDataSet() == null) return;
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float legendH = 18 * density;
        float size = Math.min(getWidth(), getHeight() - legendH) - 8 * density;
        if (size <= 0) return;
        float cx = getWidth() / 2f;
        float cy = (getHeight() - legendH) / 2f;
        float r = size / 2;
        box.set(cx - r, cy - r, cx + r, cy + r);
        float sum = set.getYValueSum();

        float angle = rotationAngle;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size() && sum > 0; i++) {
            float sweep = entries.get(i).getValue() / sum * 360f;
            paint.setColor(set.getColor(i));
            canvas.drawArc(box, angle, sweep, true, paint);
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, r * 0.5f, paint);
        }

        // values and entry labels in the middle of each slice
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(set.getValueTextSize() * density);
        angle = rotationAngle;
        for (int i = 0; i < entries.size() && sum > 0; i++) {
            PieEntry e = entries.get(i);
            float sweep = e.getValue() / sum * 360f;
            if (sweep > 0) {
                double mid = Math.toRadians(angle + sweep / 2);
                float dist = drawHole ? r * 0.75f : r * 0.6f;
                float x = cx + (float) (Math.cos(mid) * dist);
                float y = cy + (float) (Math.sin(mid) * dist);
                paint.setColor(set.getValueTextColor());
                if (set.isDrawValuesEnabled()) {
                    float v = usePercentValues ? e.getValue() / sum * 100f : e.getValue();
                    canvas.drawText(data.getValueFormatter().getPieLabel(v, e), x, y, paint);
                }
                if (drawEntryLabels && e.getLabel() != null) {
                    canvas.drawText(e.getLabel(), x, y + paint.getTextSize(), paint);
                }
            }
            angle += sweep;
        }

        // legend: a colour square and the label of each slice
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(11 * density);
        float x = 4 * density;
        float y = getHeight() - legendH / 2;
        for (int i = 0; i < entries.size(); i++) {
            paint.setColor(set.getColor(i));
            canvas.drawRect(x, y - 4 * density, x + 8 * density, y + 4 * density, paint);
            x += 12 * density;
            paint.setColor(Color.DKGRAY);
            String label = entries.get(i).getLabel() == null ? "" : entries.get(i).getLabel();
            canvas.drawText(label, x, y + 4 * density, paint);
            x += paint.measureText(label) + 12 * density;
        }
        if (description.isEnabled()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setColor(Color.GRAY);
            canvas.drawText(description.getText(), getWidth() - 4 * density, getHeight() - 4 * density, paint);
        }
    }
}
