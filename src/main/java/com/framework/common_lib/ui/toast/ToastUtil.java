package com.framework.common_lib.ui.toast;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.framework.common_lib.util.AppUtils;

/** Short toasts from any thread. */
public class ToastUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showShort(CharSequence text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppUtils.getApp(), text, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> Toast.makeText(AppUtils.getApp(), text, Toast.LENGTH_SHORT).show());
        }
    }
}
