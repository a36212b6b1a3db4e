/*
 * Builds a loading dialog entirely in code, with no layout resource: a white rounded vertical
 * panel holding a spinner above the message, already shown when it is returned.
 */
package com.quarotec.androidp2pclientwithlt.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DialogUtils {

    /**
     * 创建并显示一个带转圈和提示文字的等待框
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        // Puts 16 dp of padding around the panel and half of it as the gap above the text.
        int pad = DensityUtils.dp2px(context, 16);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(DensityUtils.dp2px(context, 8));
        layout.setBackground(bg);

        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar);
        TextView tipText = new TextView(context);
        tipText.setText(msg);
        tipText.setTextColor(Color.DKGRAY);
        tipText.setGravity(Gravity.CENTER);
        tipText.setPadding(0, pad / 2, 0, 0);
        layout.addView(tipText);

        Dialog loadingDialog = new Dialog(context);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(layout);
        // The back key dismisses it, but taps outside do not.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        Window window = loadingDialog.getWindow();
        if (window != null) {
            // A transparent window background leaves the rounded white panel as the only visible
            // box.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // The dialog is already showing on return, so the caller keeps it only to dismiss it
        // later.
        loadingDialog.show();
        return loadingDialog;
    }
}
