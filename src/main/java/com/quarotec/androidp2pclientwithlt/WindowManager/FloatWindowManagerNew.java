/*
 * Shows text over other apps. createWindow builds a full-width, top-aligned, non-focusable
 * TextView holding the app name and the given data, and adds it through the window manager. The
 * static sWindow acts as a one-at-a-time lock: while it is set, further calls return at once, and
 * a tap removes the view and clears the field.
 */
package com.quarotec.androidp2pclientwithlt.WindowManager;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.quarotec.androidp2pclientwithlt.R;

/**
 * Floating window for a device's call event (the AlarmEvent payload "call"): one window at a time
 * over other apps, closed by a tap. Without the overlay permission nothing is shown.
 */
public class FloatWindowManagerNew {
    private static TextView sWindow;

    public static void createWindow(Context context, String data, int from) {
        // Below API 23 no permission check is made; from API 23 the call returns when overlay
        // drawing is not allowed.
        if (sWindow != null || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context))) {
            return;
        }
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // API 26 and up require TYPE_APPLICATION_OVERLAY, while older levels use TYPE_PHONE.
        // FLAG_NOT_FOCUSABLE leaves key input with the window beneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        TextView view = new TextView(context);
        view.setText(context.getString(R.string.app_name) + "\n" + data);
        // Alpha 0xE0 is 224 of 255, about 88% opaque.
        view.setBackgroundColor(0xE0202020);
        view.setTextColor(0xFFFFFFFF);
        // Padding is in raw pixels, not dp, so it looks smaller on denser screens.
        view.setPadding(32, 32, 32, 32);
        view.setOnClickListener(v -> {
            wm.removeView(sWindow);
            sWindow = null;
        });
        sWindow = view;
        wm.addView(view, params);
    }
}
