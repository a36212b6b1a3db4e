/*
 * Shows an explanation while a permission is still missing, in a plain untitled dialog stretched
 * across the top of the window. The caller keeps the returned dialog and dismisses it once the
 * answer arrives. PermissionsUtil.requestPermissions can take it as its tipDialog argument for
 * this.
 */
package com.quarotec.androidp2pclientwithlt.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * 申请权限时在顶部显示用途说明
 */
public class PermissionMaskUtils {

    /**
     * 权限未授予时显示说明框并返回它, 已授予返回null
     */
    public static Dialog showTips(Activity activity, String permission, String tips) {
        // A null return tells the caller there is nothing to dismiss later.
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        int pad = DensityUtils.dp2px(activity, 16);
        TextView tv = new TextView(activity);
        tv.setText(tips);
        tv.setTextColor(Color.BLACK);
        tv.setBackgroundColor(Color.WHITE);
        tv.setPadding(pad, pad, pad, pad);
        Dialog dialog = new Dialog(activity);
        // The title feature has to be dropped before setContentView, because the platform throws
        // if it is requested after content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(tv);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Top gravity with full width turns the default centred dialog into a banner across
            // the top edge.
            lp.gravity = Gravity.TOP;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        dialog.show();
        return dialog;
    }
}
