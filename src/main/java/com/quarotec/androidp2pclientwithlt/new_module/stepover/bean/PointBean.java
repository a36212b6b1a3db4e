package com.quarotec.androidp2pclientwithlt.new_module.stepover.bean;

import android.content.Context;

/**
 * One end of a boundary line, in pixels of the video view, with the radius within which a touch
 * takes hold of it.
 */
public class PointBean {
    private int pointCenterX;
    private int pointCenterY;
    private final int radius;

    public PointBean(Context context, int pointCenterX, int pointCenterY, int radius) {
        this.pointCenterX = pointCenterX;
        this.pointCenterY = pointCenterY;
        this.radius = radius;
    }

    public int getPointCenterX() {
        return pointCenterX;
    }

    public int getPointCenterY() {
        return pointCenterY;
    }

    public int getRadius() {
        return radius;
    }

    public void moveTo(int x, int y) {
        pointCenterX = x;
        pointCenterY = y;
    }

    /** Whether (x, y) lies within twice the radius of the point, so a finger can take it. */
    public boolean isTouched(float x, float y) {
        float dx = x - pointCenterX;
        float dy = y - pointCenterY;
        return dx * dx + dy * dy <= 4f * radius * radius;
    }
}
