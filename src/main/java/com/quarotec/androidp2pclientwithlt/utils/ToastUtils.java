/*
 * Shows short text toasts through a lazily created shared instance that remembers its last toast.
 * Each new message replaces the one on screen instead of queuing behind it.
 */
package com.quarotec.androidp2pclientwithlt.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 只显示文字的提示
 */
public class ToastUtils {
    private static ToastUtils toastEmail;
    private Toast toast;

    public static ToastUtils getToastEmail() {
        if (toastEmail == null) {
            toastEmail = new ToastUtils();
        }
        return toastEmail;
    }

    public void ToastShowNoPic(Context context, String title, String msg) {
        // An empty title gives only the message; otherwise the title and message go on two lines.
        String text = TextUtils.isEmpty(title) ? msg : title + "\n" + msg;
        if (toast != null) {
            toast.cancel();
        }
        // The application context keeps the toast from holding a reference to a finishing
        // activity.
        toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
