// Stand-in for MPAndroidChart's Description: the chart's corner caption.
package com.github.mikephil.charting.components;

public class Description {
    private boolean enabled = true;
    private String text = "Description Label";

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getText() {
        return text;
    }
}
