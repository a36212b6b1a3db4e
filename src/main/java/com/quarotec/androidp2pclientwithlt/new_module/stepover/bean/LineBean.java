package com.quarotec.androidp2pclientwithlt.new_module.stepover.bean;

import android.content.Context;

/**
 * One line-crossing boundary: its two ends in pixels of the video view, the crossing direction
 * that alarms (0 both ways, 1 from the left of start-to-end, 2 from the right), and the
 * per-line settings the device keeps (day/night switches, sensitivity, target type mask).
 */
public class LineBean {
    private final PointBean startPoint;
    private final PointBean endPoint;
    private final int index;
    private boolean select;
    private int direction;
    private int enableDay = 1;
    private int enableLight = 1;
    private int sensitivity = 50;
    private int type = 16;

    public LineBean(Context context, PointBean startPoint, PointBean endPoint, int index) {
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.index = index;
    }

    public PointBean getStartPoint() {
        return startPoint;
    }

    public PointBean getEndPoint() {
        return endPoint;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getEnableDay() {
        return enableDay;
    }

    public void setEnableDay(int enableDay) {
        this.enableDay = enableDay;
    }

    public int getEnableLight() {
        return enableLight;
    }

    public void setEnableLight(int enableLight) {
        this.enableLight = enableLight;
    }

    public int getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
