package com.jaldezo.ltcodec;

import android.hardware.Camera;
import android.util.Log;

import java.util.List;

public class CameraUtils {

    private static final String TAG = "CameraUtils";

    /**
     * Sets the preview size to the exact size asked for when the camera offers it, otherwise to
     * the camera's preferred preview size.
     */
    public static void choosePreviewSize(Camera.Parameters parms, int width, int height) {
        Camera.Size ppsfv = parms.getPreferredPreviewSizeForVideo();
        for (Camera.Size size : parms.getSupportedPreviewSizes()) {
            if (size.width == width && size.height == height) {
                parms.setPreviewSize(width, height);
                return;
            }
        }
        Log.w(TAG, "Unable to set preview size to " + width + "x" + height);
        if (ppsfv != null) {
            parms.setPreviewSize(ppsfv.width, ppsfv.height);
        }
    }

    /**
     * Picks a fixed fps range equal to the desired rate (in fps*1000) when the camera has one;
     * otherwise keeps the current range. Returns the rate used, in fps*1000.
     */
    public static int chooseFixedPreviewFps(Camera.Parameters parms, int desiredThousandFps) {
        List<int[]> supported = parms.getSupportedPreviewFpsRange();
        if (supported != null) {
            for (int[] entry : supported) {
                if (entry[0] == entry[1] && entry[0] == desiredThousandFps) {
                    parms.setPreviewFpsRange(entry[0], entry[1]);
                    return entry[0];
                }
            }
        }
        int[] tmp = new int[2];
        parms.getPreviewFpsRange(tmp);
        int guess = tmp[0] == tmp[1] ? tmp[0] : tmp[1] / 2;
        Log.d(TAG, "Couldn't find match for " + desiredThousandFps + ", using " + guess);
        return guess;
    }
}
