package com.quarotec.androidp2pclientwithlt.utils;

import android.view.View;

/**
 * A short press effect: the view grows to the given scale and back within the duration, then the
 * listener runs.
 */
public class LittleScaleAnimation {

    public interface LittleScaleInterface {
        void onAnimationEnd(View v);
    }

    public static void animate(final View v, final long duration, float scale, final LittleScaleInterface listener) {
        v.animate().scaleX(scale).scaleY(scale).setDuration(duration / 2).withEndAction(() ->
                v.animate().scaleX(1f).scaleY(1f).setDuration(duration / 2).withEndAction(() -> {
                    if (listener != null) listener.onAnimationEnd(v);
                }).start()).start();
    }
}
