// Stand-in for scaletimebar's RecordDataExistTimeSegment: one recorded (or alarm) span on the playback timeline.
package com.ljfxyj2008.scaletimebar;

public class RecordDataExistTimeSegment {
    public static final int DEFAULT_COLOR = 0xFF3E8EDE;

    private long startTimeInMillisecond;
    private long endTimeInMillisecond;
    private int color = DEFAULT_COLOR;
    private int drawLayer;

    public RecordDataExistTimeSegment(long startTimeInMillisecond, long endTimeInMillisecond) {
        this.startTimeInMillisecond = startTimeInMillisecond;
        this.endTimeInMillisecond = endTimeInMillisecond;
    }

    public long getStartTimeInMillisecond() {
        return startTimeInMillisecond;
    }

    public void setStartTimeInMillisecond(long startTimeInMillisecond) {
        this.startTimeInMillisecond = startTimeInMillisecond;
    }

    public long getEndTimeInMillisecond() {
        return endTimeInMillisecond;
    }

    public int getColor() {
        return color;
    }

    /** Colour the span is filled with. */
    public void setColor(int color) {
        this.color = color;
    }

    public int getDrawLayer() {
        return drawLayer;
    }

    /** Spans of a higher layer are drawn over those of a lower one. */
    public void setDrawLayer(int drawLayer) {
        this.drawLayer = drawLayer;
    }
}
