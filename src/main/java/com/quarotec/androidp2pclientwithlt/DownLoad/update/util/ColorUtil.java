package com.quarotec.androidp2pclientwithlt.DownLoad.update.util;

import android.graphics.Color;

public class ColorUtil {

    /** True when the color is light, so text on it should be dark. */
    public static boolean isTextColorDark(int color) {
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance > 0.5;
    }
}
