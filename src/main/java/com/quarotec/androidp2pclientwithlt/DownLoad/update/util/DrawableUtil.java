/*
 * Builds a filled GradientDrawable with one corner radius, in pixels, applied to all four corners.
 */
package com.quarotec.androidp2pclientwithlt.DownLoad.update.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableUtil {

    /** A filled rounded rectangle. */
    public static Drawable getDrawable(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }
}
