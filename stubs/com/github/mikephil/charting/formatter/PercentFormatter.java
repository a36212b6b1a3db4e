// Stand-in for MPAndroidChart's PercentFormatter: writes "12.5 %" when the chart shows percentages.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;

import java.util.Locale;

public class PercentFormatter extends ValueFormatter {
    private final PieChart chart;

    public PercentFormatter(PieChart chart) {
        this.chart = chart;
    }

    @Override
    public String getFormattedValue(float value) {
        // This stub uses no thousands grouping, unlike the library's decimal format.
        return String.format(Locale.getDefault(), "%.1f %%", value);
    }

    @Override
    public String getPieLabel(float value, PieEntry pieEntry) {
        return chart != null && chart.isUsePercentValuesEnabled() ? getFormattedValue(value)
                : super.getFormattedValue(value);
    }
}
