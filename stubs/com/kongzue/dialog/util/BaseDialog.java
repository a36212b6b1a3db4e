// Stand-in for kongzue DialogV3's BaseDialog: common base of the stand-in dialogs, each built on android.app.AlertDialog.
package com.kongzue.dialog.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.kongzue.dialog.interfaces.OnDismissListener;

public abstract class BaseDialog {
    protected final Context context;
    protected AlertDialog dialog;
    private OnDismissListener onDismissListener;

    protected BaseDialog(Context context) {
        this.context = context;
    }

    protected AlertDialog.Builder newBuilder(DialogSettings.THEME theme) {
        return new AlertDialog.Builder(context, theme == DialogSettings.THEME.DARK
                ? AlertDialog.THEME_DEVICE_DEFAULT_DARK : AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
    }

    protected void attach(AlertDialog d) {
        dialog = d;
        d.setOnDismissListener(di -> onDismissed());
    }

    public void show() {
        dialog.show();
        styleButton(dialog.getButton(DialogInterface.BUTTON_POSITIVE), v -> onOk(v));
        styleButton(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), v -> onCancel(v));
    }

    private interface Click {
        boolean keep(View v);
    }

    private void styleButton(Button b, Click click) {
        if (b == null) return;
        applyText(b, DialogSettings.buttonTextInfo);
        // A listener that returns true keeps the dialog open.
        b.setOnClickListener(v -> {
            if (!click.keep(v)) doDismiss();
        });
    }

    protected boolean onOk(View v) {
        return false;
    }

    protected boolean onCancel(View v) {
        return false;
    }

    protected void onDismissed() {
        if (onDismissListener != null) onDismissListener.onDismiss();
    }

    protected void setDismissListener(OnDismissListener l) {
        onDismissListener = l;
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    public void doDismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    protected int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.getResources().getDisplayMetrics());
    }

    protected static void applyText(TextView tv, TextInfo info) {
        if (tv != null && info != null && info.getFontSize() > 0) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, info.getFontSize());
        }
    }
}
