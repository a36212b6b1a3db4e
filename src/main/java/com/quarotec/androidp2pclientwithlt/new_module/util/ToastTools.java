/*
 * Builds a rounded, colored TextView and shows it as a centered custom toast; the three public
 * methods differ only in background color.
 */
package com.quarotec.androidp2pclientwithlt.new_module.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 带底色的提示: 成功为绿色, 警告为橙色, 普通为灰色
 */
public class ToastTools {

    public static void showSuccessTips(Context context, String msg, int duration) {
        show(context, msg, duration, 0xFF2E9B4F);
    }

    public static void showWarningTips(Context context, String msg, int duration) {
        show(context, msg, duration, 0xFFE67E22);
    }

    public static void showTips(Context context, String msg, int duration) {
        show(context, msg, duration, 0xFF555555);
    }

    @SuppressWarnings("deprecation")
    private static void show(Context context, String msg, int duration, int color) {
        // With no context nothing is shown.
        if (context == null) return;
        float density = context.getResources().getDisplayMetrics().density;
        // Padding of 16dp by 10dp, e.g. 48 by 30 px at density 3.
        int padH = (int) (16 * density), padV = (int) (10 * density);
        TextView tv = new TextView(context);
        tv.setText(msg);
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(padH, padV, padH, padV);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadius(8 * density);
        tv.setBackground(bg);
        // The toast is built with the application context, not the one passed in.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(tv);
        // Any duration other than LENGTH_LONG is shown as LENGTH_SHORT.
        toast.setDuration(duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
